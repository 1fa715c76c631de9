/*
 * Hosts the app's single screen: a left drawer menu, a content area whose fragment changes with
 * the menu choice, and a banner ad. A tap on a drawer row only records the choice and closes the
 * drawer; the drawer listener then opens the section in onDrawerClosed, so the content swaps after
 * the drawer has closed. apriContenuto maps section names from config to a cached fragment or a
 * new ContenutoFragment, then logs the screen to Firebase Analytics and Answers. The activity
 * keeps itself in a static field that other classes reach through getInstance.
 */
package com.jalvevex.derbyderbyderby;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.jalvevex.derbyderbyderby.Contatti.ContattiFragment;
import com.jalvevex.derbyderbyderby.Contenuto.ContenutoFragment;
import com.jalvevex.derbyderbyderby.Home.HomeFragment;
import com.jalvevex.derbyderbyderby.Info.InfoFragment;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;

public class MainActivity extends FragmentActivity {
    RelativeLayout layout_left, layout_tasto;
    ListView mDrawerList;
    FragmentTransaction transaction;
    /**
     * open_menu mirrors whether the drawer is open; menu_click and item_clicked carry a drawer tap
     * until the drawer has closed; doubleBackToExitPressedOnce marks a first back press within the
     * last two seconds.
     */
    boolean open_menu = false, menu_click, doubleBackToExitPressedOnce = false;
    int item_clicked;

    /**
     * Set at the start of onCreate, before the adapter, the fonts and the transactions call
     * getInstance; it stays null until the first onCreate.
     */
    static MainActivity instance;
    DrawerLayout mDrawerLayout;
    AdView adView;
    Fragment homeFragment, infoFragment, contattiFragment;
    Typeface fontBold, fontItalic, fontRegular;
    /**
     * Static so setTracker can log without an activity reference; if getInstance throws in
     * onCreate it stays null and setTracker skips Firebase.
     */
    public static FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        instance = this;

        MobileAds.initialize(getApplicationContext(), getString(R.string.id_app_admob));
        caricaPubblicita();

        try {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        } catch (Exception e){}
        layout_left = (RelativeLayout) findViewById(R.id.layout_left);
        layout_tasto = (RelativeLayout) findViewById(R.id.layoutHamb);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.left_drawer);

        //Carico menu laterale
        AdapterLaterale adapterMenu = new AdapterLaterale(MainActivity.this, R.layout.layout_riga_menu, config.voci_menu);
        mDrawerList.setAdapter(adapterMenu);
        mDrawerList.setOnItemClickListener(new DrawerItemClickListener());

        layout_tasto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onDrawerOpened and onDrawerClosed also set open_menu, whatever opened or closed
                // the drawer.
                if (open_menu){
                    mDrawerLayout.closeDrawer(layout_left);
                    open_menu = false;
                } else {
                    mDrawerLayout.openDrawer(layout_left);
                    open_menu = true;
                }
            }
        });

        /*
        LEFT MENU: APRO LA SEZIONE SCELTA ALLA CHIUSURA
         */
        mDrawerLayout.setDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                // Only a close caused by a row tap opens a section; a close by swipe, back or the
                // hamburger button leaves the content as it is, because menu_click is then false.
                if (menu_click) {
                    menu_click = false;
                    // indexMenu records the chosen position, for example 7 for SERIE A.
                    config.indexMenu = item_clicked;
                    transaction = MainActivity.getInstance().getSupportFragmentManager().beginTransaction();
                    apriContenuto(config.voci_menu[item_clicked]);
                }
                open_menu = false;
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                open_menu = true;
            }
        });

        transaction = MainActivity.getInstance().getSupportFragmentManager().beginTransaction();
        // The home fragment is shown at start with indexMenu 0, matching DERBY at position 0 of
        // the menu.
        config.indexMenu = 0;
        MainActivity.getInstance().getSupportFragmentManager().beginTransaction().replace(R.id.contaner, getHomeFragment()).commit();
    }

    /**
     * Posso crearlo solo una volta, quindi se la variabile è null allora lo creo altrimenti
     * ritorno la variabile
     *
     * @return Fragment
     */
    public Fragment getHomeFragment() {
        if (homeFragment == null) {
            homeFragment = new HomeFragment();

        }
        return homeFragment;
    }

    public Fragment getContattiFragment() {
        if (contattiFragment == null) {
            contattiFragment = new ContattiFragment();

        }
        return contattiFragment;
    }

    public Fragment getInfoFragment() {
        if (infoFragment == null) {
            infoFragment = new InfoFragment();

        }
        return infoFragment;
    }


    /**
     * Each of the three fonts is read from assets on its first call and reused afterwards.
     */
    public Typeface getFontRegular() {
        if (fontRegular == null)
            fontRegular = Typeface.createFromAsset(getInstance().getAssets(), "Lato-Regular.ttf");
        return fontRegular;
    }

    public Typeface getFontBold() {
        if (fontBold == null)
            fontBold = Typeface.createFromAsset(getInstance().getAssets(), "Lato-Bold.ttf");
        return fontBold;
    }

    public Typeface getFontItalic() {
        if (fontItalic == null)
            fontItalic = Typeface.createFromAsset(getInstance().getAssets(), "Lato-Italic.ttf");
        return fontItalic;
    }

    public static MainActivity getInstance() {
        return instance;
    }

    /* The click listener for ListView in the navigation drawer */
    private class DrawerItemClickListener implements ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            selectItem(position);
        }
    }

    /**
     * Does not open the section itself: it stores the position and closes the drawer, and
     * onDrawerClosed does the rest.
     */
    private void selectItem(int position) {
        menu_click = true;
        item_clicked = position;
        open_menu = false;
        mDrawerLayout.closeDrawer(layout_left);

    }


    /*
  APRO UNA SEZIONE
  @params sezione La sezione da aprire
   */
    public void apriContenuto(String sezione) {
        // The back stack is emptied first, so a back press after the switch reaches the
        // double-press exit path in onBackPressed.
        popAllFragmet();
        Fragment fragment = null;
        // The three named sections reuse cached fragments; any other name, such as SERIE A, gets a
        // new ContenutoFragment whose "sezione" argument holds that name.
        if (sezione.equals(config.INFO) || sezione.equals(config.CONTATTI) || sezione.equals(config.DERBY)) {
            if (sezione.equals(config.DERBY)) {
                fragment = getHomeFragment();
            } else if (sezione.equals(config.CONTATTI)) {
                fragment = getContattiFragment();
            } else if (sezione.equals(config.INFO)) {
                fragment = getInfoFragment();
            }
        } else {
            fragment = new ContenutoFragment();

            Bundle params = new Bundle();
            params.putString("sezione", sezione);
            fragment.setArguments(params);
        }

        if (fragment != null) {
            // Insert the fragment by replacing any existing fragment
            MainActivity.getInstance().getSupportFragmentManager().beginTransaction().replace(R.id.contaner, fragment).commit();
        }
        setTracker(sezione);
    }


    public void popAllFragmet() {
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry; the pop is queued, like the
        // commit that follows it.
        MainActivity.getInstance().getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    public void showToast(String msg) {
        Toast.makeText(MainActivity.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }

    public void caricaPubblicita() {
        // Looks up the AdView in the content view, so it needs setContentView to have run;
        // onCreate calls it right after.
        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest;
        adRequest = new AdRequest.Builder()
                .build();

        adView.loadAd(adRequest);

    }

    /*
    SOVRASCRIVO IL COMPORTAMENTO DELLA FRECCIA "BACK" DI ANDROID
     */
    @Override
    public void onBackPressed() {
        // Back first closes the drawer, then pops the back stack, and exits only when both are
        // done and a second press comes within 2000 ms.
        if (open_menu) { //SE IL MENU È APERTO LO CHIUDO
            open_menu = false;
            mDrawerLayout.closeDrawer(layout_left);
        } else { //SE IL MENU È CHIUSO APPLICO LA FUNZIONE STANDARD DELLE ANDROID
            if (MainActivity.getInstance().getSupportFragmentManager().getBackStackEntryCount() >= 1) { //controllo se la "pila" è piena e se lo è elimino l'ultimo fragment
                MainActivity.getInstance().getSupportFragmentManager().popBackStack();
            } else { //se la "pila" è vuota procedo alla chiusura dell'applicazione
                if (doubleBackToExitPressedOnce) {
                    //chiudo
                    super.onBackPressed();
                } else {
                    doubleBackToExitPressedOnce = true;
                    Toast.makeText(this, "Clicca ancora per uscire", Toast.LENGTH_SHORT).show();
                    // The Handler posts to the main thread's looper, so the flag resets two
                    // seconds after the first press even if no other press comes.
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            doubleBackToExitPressedOnce = false;
                        }
                    }, 2000);
                }

            }
        }

    }


    /*
    AdMob
     */
    @Override
    public void onPause() {
        // The ad pauses before the activity pauses, resumes after it resumes and is destroyed
        // before onDestroy, so the AdView follows the activity lifecycle.
        if (adView != null)
            adView.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null)
            adView.resume();
    }

    @Override
    public void onDestroy() {
        if (adView != null)
            adView.destroy();
        super.onDestroy();
    }

    /**
     * Set the tracker of the app
     */
    public static void setTracker(String nameScreen) {

        // Spaces become underscores, apostrophes are dropped and names of 40 or more characters
        // keep their first 39: "CHI SIAMO E CONTATTI" becomes "CHI_SIAMO_E_CONTATTI", 20
        // characters, while a 45-character name is cut to 39.
        String namescreendefault = nameScreen.replace(" ", "_").replace("'","");
        namescreendefault = namescreendefault.length() >= 40 ? namescreendefault.substring(0, 39) : namescreendefault;
        if (mFirebaseAnalytics!=null) {
            Bundle params = new Bundle();
            params.putString("item_name", namescreendefault);
            mFirebaseAnalytics.logEvent(namescreendefault, params);
        }
        // Answers receives the unchanged name, under its own length limit.
        setTrackerFabric(nameScreen);


    }

    public static void setTrackerFabric(String nameScreen) {
        // Names of 99 characters or more are cut to their first 99, so a 120-character name logs
        // 99 and a 98-character one stays whole.
        nameScreen = nameScreen.length() >= 99 ? nameScreen.substring(0, 99) : nameScreen;
        Answers.getInstance().logCustom(new CustomEvent(nameScreen));
    }
}
