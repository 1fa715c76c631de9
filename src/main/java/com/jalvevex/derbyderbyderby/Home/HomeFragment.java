/*
 * Home screen with five city rows: Milano, Roma, Torino, Genova and Napoli. Each row's label is
 * set in the regular font from the MainActivity instance. Tapping a row opens the content for that
 * city and sends the city's config constant to the tracker. apriContenuto creates a
 * ContenutoFragment carrying the constant under the "sezione" key and adds it on top of the home
 * screen through the activity's fragment manager.
 */
package com.jalvevex.derbyderbyderby.Home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvevex.derbyderbyderby.Contenuto.ContenutoFragment;
import com.jalvevex.derbyderbyderby.MainActivity;
import com.jalvevex.derbyderbyderby.R;
import com.jalvevex.derbyderbyderby.config;

/**
 * Fragment della home page, contiene il menu principale con le sezioni delle città
 */
public class HomeFragment extends Fragment {

    View mainView;
    LinearLayout layoutMilano, layoutRoma, layoutTorino, layoutGenova, layoutNapoli;
    TextView textMilano, textRoma, textTorino, textGenova, textNapoli;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){

        mainView = inflater.inflate(R.layout.layout_home, container, false);

        layoutMilano = (LinearLayout) mainView.findViewById(R.id.layoutMilano);
        textMilano = (TextView) mainView.findViewById(R.id.textMilano);
        // Every label gets the same regular typeface, so each MainActivity font call here expects
        // the fonts to be ready before this view is built.
        textMilano.setTypeface(MainActivity.getInstance().getFontRegular());

        layoutRoma = (LinearLayout) mainView.findViewById(R.id.layoutRoma);
        textRoma = (TextView) mainView.findViewById(R.id.textRoma);
        textRoma.setTypeface(MainActivity.getInstance().getFontRegular());

        layoutTorino = (LinearLayout) mainView.findViewById(R.id.layoutTorino);
        textTorino = (TextView) mainView.findViewById(R.id.textTorino);
        textTorino.setTypeface(MainActivity.getInstance().getFontRegular());

        layoutGenova = (LinearLayout) mainView.findViewById(R.id.layoutGenova);
        textGenova = (TextView) mainView.findViewById(R.id.textGenova);
        textGenova.setTypeface(MainActivity.getInstance().getFontRegular());

        layoutNapoli = (LinearLayout) mainView.findViewById(R.id.layoutNapoli);
        textNapoli = (TextView) mainView.findViewById(R.id.textNapoli);
        textNapoli.setTypeface(MainActivity.getInstance().getFontRegular());

        // In each listener the same config constant is both the section passed to apriContenuto
        // and the name sent to the tracker, so the city opened and the tracked label always match.
        layoutMilano.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                apriContenuto(config.MILANO);

                MainActivity.setTracker(config.MILANO);
            }
        });

        layoutRoma.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                apriContenuto(config.ROMA);

                MainActivity.setTracker(config.ROMA);
            }
        });

        layoutNapoli.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                apriContenuto(config.NAPOLI);

                MainActivity.setTracker(config.NAPOLI);
            }
        });

        layoutGenova.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                apriContenuto(config.GENOVA);

                MainActivity.setTracker(config.GENOVA);
            }
        });

        layoutTorino.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                apriContenuto(config.TORINO);

                MainActivity.setTracker(config.TORINO);
            }
        });

        return mainView;
    }

    /**
     * The section goes in the "sezione" argument key; ContenutoFragment is expected to read it
     * from there, as NewsFragment does with the same key.
     */
    public void apriContenuto(String sezione){
        Fragment contenutoFragment = new ContenutoFragment();

        Bundle bundle = new Bundle();
        bundle.putString("sezione", sezione);
        contenutoFragment.setArguments(bundle);

        // The transaction uses add instead of replace, so the home view stays in the container
        // underneath. It is placed on the back stack under the fragment's class name, so Back pops
        // it and shows the home screen again.
        MainActivity.getInstance().getSupportFragmentManager().beginTransaction().
                add(R.id.contaner, contenutoFragment).addToBackStack(contenutoFragment.getClass().getName()).commit();
    }
}
