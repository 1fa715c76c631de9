/*
 * Lists the news of one section, with the section name taken from the fragment arguments that
 * newInstance sets. Each load runs a RESTmaganer.TaskNews, which reports back through a Handler.
 * The handler stops both the progress bar and the pull-to-refresh spinner, then either shows an
 * error toast or rebuilds the adapter from the returned list. The first load happens in
 * onCreateView and later loads come from a swipe refresh, both only when the internet check
 * passes. Tapping a row stores the item in a static field and adds DettaglioNews, which reads that
 * field.
 */
package com.jalvevex.derbyderbyderby.Contenuto.news;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.jalvevex.derbyderbyderby.MainActivity;
import com.jalvevex.derbyderbyderby.R;
import com.jalvevex.derbyderbyderby.RESTmaganer;
import com.jalvevex.derbyderbyderby.config;
import com.jalvevex.derbyderbyderby.model.objNews;
import com.jalvevex.derbyderbyderby.utility;

import java.util.ArrayList;

/**
 * Elenco delle novità per ogni sezione
 */
public class NewsFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener{

    View mainView;
    ListView listview;
    ArrayList<objNews.Datum> lista;
    AdapterNews adapter;
    SwipeRefreshLayout swipeRefreshLayout;
    ProgressBar progressBar;
    Handler handler;
    RESTmaganer rs;
    String sezione;
    /**
     * Static so that DettaglioNews can read the tapped item; it has to be set before the detail
     * fragment is added, and it holds only the last item tapped.
     */
    static objNews.Datum news_scelta;

    public NewsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        mainView =  inflater.inflate(R.layout.layout_news, container, false);

        rs = new RESTmaganer();
        // Needs the arguments Bundle made by newInstance; the section string is passed unchanged
        // to every TaskNews call.
        sezione = getArguments().getString("sezione");

        listview = (ListView) mainView.findViewById(R.id.listViewNews);
        swipeRefreshLayout = (SwipeRefreshLayout) mainView.findViewById(R.id.refresh);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.arancione);
        progressBar = (ProgressBar) mainView.findViewById(R.id.progressBarNews);

        // The handler is created on the thread that runs onCreateView, so its messages are handled
        // there and may update the views. The task's result arrives as a Serializable stored under
        // the "response" key.
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {

                // Both indicators are cleared first, so success and either error case all end with
                // no spinner running.
                progressBar.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);

                objNews response = (objNews) msg.getData().getSerializable("response");

                // A missing response and a response with a null list both show the same
                // server-error toast and leave the current list and adapter unchanged.
                if(response == null){
                    MainActivity.getInstance().showToast(MainActivity.getInstance().getResources().getString(R.string.errore_server));
                }
                else {
                    if (response.getLista() == null) {
                        MainActivity.getInstance().showToast(MainActivity.getInstance().getResources().getString(R.string.errore_server));
                    } else {
                        // Each success replaces the list and builds a new adapter, so a refresh
                        // shows only the latest results rather than adding to the old ones.
                        lista = response.getLista();
                        adapter = new AdapterNews(MainActivity.getInstance(), R.layout.riga_news, lista);
                        listview.setAdapter(adapter);
                    }
                }
            }
        };

        // Without a connection no task starts and the progress bar is never made visible; only a
        // connection-error toast is shown.
        if(utility.ControlloInternet(MainActivity.getInstance())) {
            progressBar.setVisibility(View.VISIBLE);
            RESTmaganer.TaskNews task_news = rs.new TaskNews(MainActivity.getInstance(), handler, sezione, config.NEWS);
            task_news.execute();
        }
        else{
            MainActivity.getInstance().showToast(getResources().getString(R.string.errore_connessione));
        }

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is taken from the list that backs the current adapter, so the tapped
                // position matches the row on screen.
                news_scelta = lista.get(position);

                DettaglioNews dettaglio = new DettaglioNews();
                // The detail fragment is added over this one and placed on the back stack, so Back
                // removes it and shows the list again.
                MainActivity.getInstance().getSupportFragmentManager().beginTransaction().
                        add(R.id.contaner, dettaglio).addToBackStack(dettaglio.getClass().getName()).commit();
            }
        });

        return mainView;
    }

    public static NewsFragment newInstance(String sez){
        NewsFragment fragment = new NewsFragment();

        Bundle bundle = new Bundle();
        bundle.putString("sezione", sez);
        fragment.setArguments(bundle);

        return  fragment;
    }

    @Override
    public void onRefresh() {
        // When offline, the spinner the swipe turned on is switched off right away; unlike the
        // first load, no toast is shown.
        if(utility.ControlloInternet(MainActivity.getInstance())) {
            swipeRefreshLayout.setRefreshing(true);
            RESTmaganer.TaskNews task_news = rs.new TaskNews(MainActivity.getInstance(), handler, sezione, config.NEWS);
            task_news.execute();
        }
        else{
            swipeRefreshLayout.setRefreshing(false);
        }
    }
}
