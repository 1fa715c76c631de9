/*
 * Adapts a list of news items to an expandable list: each item is a group row showing title, date
 * and an arrow, with exactly one child row holding its description. Group and child views are
 * recycled through holders stored in the view tags. The arrow image is chosen from the item's
 * openFreccia value, which the owning fragment flips on click before calling notifyDataSetChanged.
 * The list is held by reference, so changes the caller makes to it appear after the next refresh.
 */
package com.jalvevex.derbyderbyderby.Contenuto.breakingnews;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvevex.derbyderbyderby.MainActivity;
import com.jalvevex.derbyderbyderby.R;
import com.jalvevex.derbyderbyderby.model.objNews;

import java.util.ArrayList;

public class BNewsAdapter extends BaseExpandableListAdapter {

    Context _context;
    /**
     * The initial empty list is replaced by the constructor's argument, which is stored as given.
     */
    ArrayList<objNews.Datum> lista = new ArrayList<>();
    /**
     * These fields only keep the holder from the most recent bind. Each get*View call sets them
     * before use, so they carry no state from one row to the next.
     */
    ViewHolderDesc viewHolderDesc;
    ViewHolderTitolo viewHolderTitolo;

    public BNewsAdapter(Context context, ArrayList<objNews.Datum> l) {
        _context = context;
        lista = l;
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        // The child object is just its index. The description is read from the group item in
        // getChildView.
        return childPosititon;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater)_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // With a null parent, the inflater does not apply layout params from the row's root
            // element.
            convertView = layoutInflater.inflate(R.layout.riga_bnews_desc, null);
            viewHolderDesc = new ViewHolderDesc();
            viewHolderDesc.text = (TextView) convertView.findViewById(R.id.textTitolo);
            convertView.setTag(viewHolderDesc);
        }
        else
            viewHolderDesc = (ViewHolderDesc) convertView.getTag();

        // A group's single child shows that group's description, so the lookup uses groupPosition
        // and ignores childPosition.
        viewHolderDesc.text.setText(lista.get(groupPosition).getDescrizione());
        viewHolderDesc.text.setTypeface(MainActivity.getInstance().getFontRegular());

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group has exactly one child, so any item can expand to show its description.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return lista.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return lista.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.riga_bnews_titolo, null);
            viewHolderTitolo = new ViewHolderTitolo();
            viewHolderTitolo.textTitolo = (TextView) convertView.findViewById(R.id.textTitolo);
            viewHolderTitolo.textData = (TextView) convertView.findViewById(R.id.textDataBN);
            viewHolderTitolo.imageFreccia = (ImageView) convertView.findViewById(R.id.imageBnews);
            convertView.setTag(viewHolderTitolo);
        }
        else
            viewHolderTitolo = (ViewHolderTitolo)convertView.getTag();

        // Arrow state per item: -1 means no arrow, 0 the down arrow, 2 the up arrow.
        // Any other value leaves the image the recycled row showed last.
        viewHolderTitolo.textTitolo.setText(lista.get(groupPosition).getTitolo());
        viewHolderTitolo.textTitolo.setTypeface(MainActivity.getInstance().getFontBold());

        viewHolderTitolo.textData.setText(lista.get(groupPosition).getData());
        viewHolderTitolo.textData.setTypeface(MainActivity.getInstance().getFontRegular());

        //Freccia: -1 nessuna, 0 chiusa, 2 aperta
        if(lista.get(groupPosition).getOpenFreccia() == -1)
            viewHolderTitolo.imageFreccia.setImageResource(0);
        else if(lista.get(groupPosition).getOpenFreccia() == 0)
            caricaImmagine(viewHolderTitolo.imageFreccia,"freccia_giu");
        else if(lista.get(groupPosition).getOpenFreccia() == 2)
            caricaImmagine(viewHolderTitolo.imageFreccia,"freccia_su");

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions and are reported as unstable, so the list does not match rows by
        // id across data changes.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private class ViewHolderDesc {
        TextView text;
    }

    private class ViewHolderTitolo {
        TextView textTitolo, textData;
        ImageView imageFreccia;
    }

    /**
     * Scratch value used only inside caricaImmagine.
     */
    int imgId;

    public void caricaImmagine(ImageView image, String nome){
        // getIdentifier resolves the drawable by name at run time and returns 0 when none exists.
        // setImageResource(0) then leaves the image empty.
        imgId = MainActivity.getInstance().getBaseContext().getResources().getIdentifier(nome, "drawable", MainActivity.getInstance().getBaseContext().getPackageName());
        image.setImageResource(imgId);
    }

}
