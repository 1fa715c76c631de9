/*
 * Shows news items as list rows, each row holding the item's title in the bold font and its
 * description in the regular font, both fonts taken from the MainActivity instance. getView
 * inflates the row layout only when the list gives no reusable row, and caches the row's two text
 * views so that recycled rows skip the lookups.
 */
package com.jalvevex.derbyderbyderby.Contenuto.news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jalvevex.derbyderbyderby.MainActivity;
import com.jalvevex.derbyderbyderby.R;
import com.jalvevex.derbyderbyderby.model.objNews;

import java.util.ArrayList;

/**
 * Adapter per le novità.
 */
public class AdapterNews extends ArrayAdapter<objNews.Datum> {

    /**
     * Holds the two text views of one row and is stored as that row's tag, so a recycled row gets
     * its views back without calling findViewById again.
     */
    private class ViewHolder{
        TextView textTitolo1, textTitolo2;
    }

    /**
     * The resource id is passed only to the superclass; getView always inflates R.layout.riga_news
     * itself.
     */
    public AdapterNews(Context context, int textViewResourceId, ArrayList<objNews.Datum> lista) {
        super(context, textViewResourceId, lista);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        // A null convertView means the list has no row to reuse, so a new one is inflated and its
        // holder is built; otherwise the holder saved in the tag is reused.
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = vi.inflate(R.layout.riga_news, null);

            viewHolder = new ViewHolder();
            viewHolder.textTitolo1 = (TextView) convertView.findViewById(R.id.textTitolo1);
            viewHolder.textTitolo2 = (TextView) convertView.findViewById(R.id.textTitolo2);

            convertView.setTag(viewHolder);
        }
        else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Both texts are set on every call, recycled rows included, so a reused row never keeps
        // the previous item's title or description.
        viewHolder.textTitolo1.setText(getItem(position).getTitolo());
        viewHolder.textTitolo1.setTypeface(MainActivity.getInstance().getFontBold());

        viewHolder.textTitolo2.setText(getItem(position).getDescrizione());
        viewHolder.textTitolo2.setTypeface(MainActivity.getInstance().getFontRegular());

        return convertView;
    }
}
