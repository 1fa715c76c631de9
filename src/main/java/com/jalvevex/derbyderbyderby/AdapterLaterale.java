/*
 * Supplies the rows of the side drawer menu: each row shows one label in the regular Lato font
 * next to an icon chosen by its position. getView reuses recycled rows through a ViewHolder kept
 * in the view's tag, and caricaImmagine turns a drawable name into a resource id at run time. The
 * label array passed in sets the text, while the icon order is fixed in getView, so the two must
 * stay in the same order.
 */
package com.jalvevex.derbyderbyderby;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class AdapterLaterale extends ArrayAdapter<String> {
    String s  = "";
    int imgId = 0;
    Context c;

    public AdapterLaterale(Context con, int textViewResourceId, String[] objects) {
        super(con, textViewResourceId, objects);
        c = con;
    }

    /**
     * Caches the two child views of a row so a recycled row skips the findViewById lookups.
     */
    private class ViewHolder {
        TextView textTitolo;
        ImageView imageIcona;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        // A null convertView means no row is available for reuse, so a new one is inflated and its
        // holder attached as tag; otherwise the holder saved earlier is read back.
        if (convertView == null) {
            LayoutInflater i = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = i.inflate(R.layout.layout_riga_menu, null);
            viewHolder = new ViewHolder();
            viewHolder.textTitolo = (TextView) convertView.findViewById(R.id.txtTitoloMenu);
            viewHolder.imageIcona = (ImageView) convertView.findViewById(R.id.imageMenu);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        s = getItem(position);
        viewHolder.textTitolo.setText(s);
        viewHolder.textTitolo.setTypeface(MainActivity.getInstance().getFontRegular());
        // Icons follow the order of config.voci_menu: position 0 is DERBY with drawable derby,
        // position 5 is RISULTATI DERBY with goal, and position 14 is INFO APP with info.
        if (position==0){
            caricaImmagine(viewHolder.imageIcona, "derby");
        }else if (position==1){
            caricaImmagine(viewHolder.imageIcona, "ultime_notizie");
        }else if (position==2){
            caricaImmagine(viewHolder.imageIcona, "bilancio_derby");
        }else if (position==3){
            caricaImmagine(viewHolder.imageIcona, "save_the_date");
        }else if (position==4){
            caricaImmagine(viewHolder.imageIcona, "derby_racconta");
        }else if (position==5){
            caricaImmagine(viewHolder.imageIcona, "goal");
        }else if (position==6){
            caricaImmagine(viewHolder.imageIcona, "editoriali");
        }else if (position==7){
            caricaImmagine(viewHolder.imageIcona, "seriea");
        }else if (position==8){
            caricaImmagine(viewHolder.imageIcona, "serieb");
        }else if (position==9){
            caricaImmagine(viewHolder.imageIcona, "pro");
        }else if (position==10){
            caricaImmagine(viewHolder.imageIcona, "dilettanti");
        }else if (position==11){
            caricaImmagine(viewHolder.imageIcona, "mondo");
        }else if (position==12){
            caricaImmagine(viewHolder.imageIcona, "altri_sport");
        }else if (position==13){
            caricaImmagine(viewHolder.imageIcona, "contatti");
        }else if (position==14){
            caricaImmagine(viewHolder.imageIcona, "info");
        }

        return convertView;
    }

    /**
     * Resolves the drawable by name, for example "seriea", through getIdentifier, which returns 0
     * when no drawable has that name.
     */
    public void caricaImmagine(ImageView image, String nome){
        imgId = getContext().getResources().getIdentifier(nome, "drawable", getContext().getPackageName());
        image.setImageResource(imgId);
    }
}
