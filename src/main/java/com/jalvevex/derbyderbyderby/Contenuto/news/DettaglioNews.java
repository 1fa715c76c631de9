/*
 * Shows the news item the user picked in the list: the title, description, author and image, plus
 * a share button. The item is read from the static NewsFragment.news_scelta, which the list's
 * click handler sets before adding this fragment. onCreateView binds the views and starts loading
 * an interstitial ad. The news is filled in only from the ad listener: after the ad fails to load,
 * after it closes, or when it loads but cannot be shown. Until one of these callbacks fires, the
 * views keep their layout defaults.
 */
package com.jalvevex.derbyderbyderby.Contenuto.news;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalvevex.derbyderbyderby.MainActivity;
import com.jalvevex.derbyderbyderby.R;
import com.jalvevex.derbyderbyderby.utility;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Dettaglio della news scelta dall'utente
 */
public class DettaglioNews extends Fragment {

    View mainView;
    ImageView imageNews, imageShare;
    TextView textTitoloNews, textDescrizioneNews, textAutoreNews;
    InterstitialAd mInterstitialAd;
    ProgressBar progressBar;

    public DettaglioNews() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){

        mainView =  inflater.inflate(R.layout.layout_dettaglio_news, container, false);

        textTitoloNews = (TextView) mainView.findViewById(R.id.textTitoloNews);
        textAutoreNews = (TextView) mainView.findViewById(R.id.textAutoreNews);
        textDescrizioneNews = (TextView) mainView.findViewById(R.id.textDescNews);
        imageNews = (ImageView) mainView.findViewById(R.id.imageNews);
        imageShare = (ImageView) mainView.findViewById(R.id.imageViewShare);
        progressBar = (ProgressBar) mainView.findViewById(R.id.progressBarDNews);

        // Starting the ad here, rather than showing the news at once, is what makes the ad
        // callbacks the only path that reaches mostraNotizia.
        caricaPubblicitaGrande();

        return mainView;
    }

    /**
     * Hides the progress bar, then copies each non-null field of the chosen item into its view, so
     * a missing field leaves that view as the layout defines it.
     */
    public void mostraNotizia(){

        progressBar.setVisibility(View.GONE);

        if(NewsFragment.news_scelta.getTitolo() != null) {
            textTitoloNews.setText(NewsFragment.news_scelta.getTitolo());
            textTitoloNews.setTypeface(MainActivity.getInstance().getFontBold());

            // The title is also sent to the tracker, but only when the item has a title.
            MainActivity.setTracker(NewsFragment.news_scelta.getTitolo());
        }

        if(NewsFragment.news_scelta.getDescrizione() != null) {
            // A newline is added after the description text.
            textDescrizioneNews.setText(NewsFragment.news_scelta.getDescrizione() + "\n");
            textDescrizioneNews.setTypeface(MainActivity.getInstance().getFontRegular());
        }

        if(NewsFragment.news_scelta.getAutore() != null){
            textAutoreNews.setText(NewsFragment.news_scelta.getAutore());
            textAutoreNews.setTypeface(MainActivity.getInstance().getFontItalic());
        }

        if(NewsFragment.news_scelta.getImmagine() != null){
            Glide.with(MainActivity.getInstance()).load(NewsFragment.news_scelta.getImmagine())
                    .crossFade()
                    .into(imageNews);
        }

        imageShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The strings start empty, so sharing an item that has no title or link passes
                // empty strings rather than null to utility.condividi.
                String tit = "";
                String link = "";

                if(NewsFragment.news_scelta.getTitolo() != null){
                    tit = NewsFragment.news_scelta.getTitolo();
                }

                if(NewsFragment.news_scelta.getURLarticolo() != null){
                    link = NewsFragment.news_scelta.getURLarticolo();
                }

                utility.condividi(tit, link);

                // The share event is tracked with the "CONDIVIDI_" prefix, for example
                // "CONDIVIDI_Derby" for a title of "Derby", or the bare prefix when there is no
                // title.
                MainActivity.setTracker("CONDIVIDI_" + tit);
            }
        });
    }

    /**
     * Builds the interstitial with the ad unit id from the string resources, requests an ad, and
     * uses the listener to decide when the news is shown.
     */
    public void caricaPubblicitaGrande(){
        mInterstitialAd = new InterstitialAd(MainActivity.getInstance());
        mInterstitialAd.setAdUnitId(getString(R.string.banner_interstitial));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);

        mInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                // The progress bar stays visible while the ad is about to be shown; onAdOpened
                // hides it again, and mostraNotizia hides it once the news is drawn.
                progressBar.setVisibility(View.VISIBLE);

                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    // If the ad reports loaded but cannot be shown, the news is shown at once so
                    // the screen does not stay blank.
                    mostraNotizia();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);

                mostraNotizia();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();

                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();

                // Closing the ad is the normal way the news gets displayed after a shown ad.
                mostraNotizia();
            }
        });
    }
}
