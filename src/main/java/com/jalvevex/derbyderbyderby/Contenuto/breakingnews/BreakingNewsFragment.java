/*
 * Loads and shows one section's breaking news. newInstance stores the section in the arguments,
 * and onCreateView starts a RESTmaganer.TaskBreakingNews together with a Handler that receives the
 * result. The handler hides the progress bar, then either shows a server-error toast or installs a
 * new BNewsAdapter over the returned list. A group click toggles the item's arrow value between 0
 * and 2 and refreshes the adapter, while the ExpandableListView itself expands or collapses the
 * row.
 */
package com.jalvevex.derbyderbyderby.Contenuto.breakingnews;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;

import com.jalvevex.derbyderbyderby.MainActivity;
import com.jalvevex.derbyderbyderby.R;
import com.jalvevex.derbyderbyderby.RESTmaganer;
import com.jalvevex.derbyderbyderby.config;
import com.jalvevex.derbyderbyderby.model.objNews;
import com.jalvevex.derbyderbyderby.utility;

import java.util.ArrayList;

public class BreakingNewsFragment extends Fragment {

    View mainView;
    //Model
    ArrayList<objNews.Datum> lista;
    //REST
    RESTmaganer rs;
    /**
     * The no-argument Handler binds to the looper of the thread running onCreateView, so
     * handleMessage runs there and can touch the views.
     */
    Handler handler;

    //Expandable ListView e Adapter
    ExpandableListView expaBnews;
    BNewsAdapter adapter;
    String sezione;

    //PROGRESS BAR
    ProgressBar progressBar;
    int previousGroup = -1;

    public static BreakingNewsFragment newInstance(String sez) {
        BreakingNewsFragment f = new BreakingNewsFragment();
        // The section travels in the arguments bundle, so it is still available if the system
        // recreates the fragment.
        Bundle b = new Bundle();
        b.putString("sezione", sez);
        f.setArguments(b);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.layout_breakingnews, container, false);

        //GET sezione dagli argomenti
        sezione = getArguments().getString("sezione");

        //REST
        rs = new RESTmaganer();

        //Expandable ListView
        expaBnews = (ExpandableListView) mainView.findViewById(R.id.expaBnews);

        //PROGRESS BAR
        progressBar = (ProgressBar) mainView.findViewById(R.id.progressBarBNews);

        //HANDLER PER AGGIORNARE LA LISTA DELLE NEWS
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                //SPENGO LA PROGRESS BAR
                progressBar.setVisibility(View.GONE);

                Bundle respond = msg.getData();
                // The result is read under the key "response". A missing response and a response
                // with a null list both lead to the same toast.
                objNews response = (objNews) respond.getSerializable("response");
                if (response == null) {
                    MainActivity.getInstance().showToast(MainActivity.getInstance().getResources().getString(R.string.errore_server));
                } else if (response.getLista() == null) {
                    MainActivity.getInstance().showToast(MainActivity.getInstance().getResources().getString(R.string.errore_server));
                } else {
                    lista = response.getLista();
                    // Each successful response installs a new adapter, rebuilding the whole list.
                    adapter = new BNewsAdapter(MainActivity.getInstance(), lista);
                    expaBnews.setAdapter(adapter);
                }
            }
        };

        if (utility.ControlloInternet(MainActivity.getInstance())) {
            //ATTIVO LA PROGRESS BAR
            progressBar.setVisibility(View.VISIBLE);
            // The inner-class task is bound to rs and receives the handler for posting its result,
            // along with the section and config.BREAKING_NEWS.
            RESTmaganer.TaskBreakingNews task_news = rs.new TaskBreakingNews(MainActivity.getInstance(),handler,sezione, config.BREAKING_NEWS);
            task_news.execute();
        } else
            MainActivity.getInstance().showToast(getResources().getString(R.string.errore_connessione));


        //Click su ogni elemento della lista
        expaBnews.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

                // Example: a closed item with value 0 becomes 2, and an open item with value 2
                // becomes 0. An item with -1 keeps no arrow.
                if(lista.get(groupPosition).getOpenFreccia() == 0){
                    lista.get(groupPosition).setOpenFreccia(2);
                } else if(lista.get(groupPosition).getOpenFreccia() == 2)
                    lista.get(groupPosition).setOpenFreccia(0);

                adapter.notifyDataSetChanged();

                // Returning false lets the ExpandableListView carry out its default expand or
                // collapse after the arrow has been updated.
                return false;
            }
        });

        return mainView;
    }


}
