/*
 * Drives MainActivity under Robolectric the way a user would. StartApp's tap and settle helpers
 * find views by their visible text and run the main looper. Each test gets a fresh activity with
 * no active network, so these tests need no feed server. The fragment in R.id.contaner counts as
 * the current screen. Intents started by taps are read from the activity's shadow, toasts from
 * ShadowToast, and analytics events from ShadowLog under the FirebaseAnalytics and Answers tags.
 */
package com.jalvevex.derbyderbyderby;

import static com.jalvevex.derbyderbyderby.StartApp.settle;
import static com.jalvevex.derbyderbyderby.StartApp.tap;
import static com.jalvevex.derbyderbyderby.StartApp.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvevex.derbyderbyderby.Contatti.ContattiFragment;
import com.jalvevex.derbyderbyderby.Contenuto.ContenutoFragment;
import com.jalvevex.derbyderbyderby.Home.HomeFragment;
import com.jalvevex.derbyderbyderby.Info.InfoFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/** The jobs that need no feed: start, drawer, home cities, contacts, info, back and tracking. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppTest {

    /**
     * Recreated before each test, so no screen or back-stack state carries over from one test to
     * the next.
     */
    MainActivity activity;

    /**
     * The network is cleared only after setupActivity has created, started and resumed the
     * activity, so it affects only what later taps open.
     */
    @Before
    public void startOffline() {
        activity = Robolectric.setupActivity(MainActivity.class);
        // No connection: a section opened here starts no request
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    /** Opens the drawer with the hamburger and taps the row of the label. */
    void menu(String label) throws Exception {
        tap(activity, "MENU");
        // The drawer's rows are reachable by find only once its slide has finished; settle draws
        // the frames that move it.
        settle(activity);
        tap(activity, label);
        settle(activity);
    }

    /**
     * The current screen is whatever fragment the container holds; callers test its class.
     */
    Object top() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.contaner);
    }

    /**
     * Each call pops the next intent from the shadow's queue, so calls after several taps must
     * follow the order in which the taps started them.
     */
    Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void startShowsHomeCitiesInLatoAndTheDrawerRowsWithTheirIcons() {
        // texts lists only shown, visible text views in tree order, the banner's text included, so
        // any label added to the home screen changes this list.
        assertEquals(Arrays.asList("MENU", "MILANO", "ROMA", "TORINO", "GENOVA", "NAPOLI", "Banner pubblicitario (stand-in)"),
                texts(activity.getWindow().getDecorView()));
        assertEquals(activity.getFontRegular(), ((TextView) activity.findViewById(R.id.textNapoli)).getTypeface());

        ListView list = activity.findViewById(R.id.left_drawer);
        String[] icons = {"derby", "ultime_notizie", "bilancio_derby", "save_the_date", "derby_racconta", "goal", "editoriali",
                "seriea", "serieb", "pro", "dilettanti", "mondo", "altri_sport", "contatti", "info"};
        // One row per entry of config.voci_menu, in the same order as the icon names above.
        assertEquals(15, list.getAdapter().getCount());
        for (int i = 0; i < 15; i++) {
            // A null convertView makes the adapter build a fresh row, so each row is checked
            // without scrolling it on screen.
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(config.voci_menu[i], ((TextView) row.findViewById(R.id.txtTitoloMenu)).getText().toString());
            ImageView icon = row.findViewById(R.id.imageMenu);
            // The icon is compared by the resource id its drawable was created from, looked up by
            // name; the menu label is the failure message, so a failure names the row.
            assertEquals(config.voci_menu[i], activity.getResources().getIdentifier(icons[i], "drawable", activity.getPackageName()),
                    shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void drawerOpensClosesAndOpensTheSectionOfTheRowOnceClosed() throws Exception {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        View left = activity.findViewById(R.id.layout_left);
        tap(activity, "MENU");
        settle(activity);
        assertTrue(drawer.isDrawerOpen(left));
        // performClick skips touch dispatch, so this checks the click listener on layoutHamb
        // itself.
        activity.findViewById(R.id.layoutHamb).performClick();
        settle(activity);
        assertFalse(drawer.isDrawerOpen(left));

        // Picking a row both closes the drawer and replaces the screen.
        menu(config.CONTATTI);
        assertFalse(drawer.isDrawerOpen(left));
        assertTrue(top() instanceof ContattiFragment);
        menu(config.INFO);
        assertTrue(top() instanceof InfoFragment);
        menu(config.SERIE_A);
        assertTrue(top() instanceof ContenutoFragment);
        assertEquals("SERIE A", ((TextView) activity.findViewById(R.id.textHeader)).getText().toString());
        menu(config.DERBY);
        assertTrue(top() instanceof HomeFragment);
        // The derby row resets config.indexMenu to 0, the index of the first drawer row.
        assertEquals(0, config.indexMenu);

        tap(activity, "MENU");
        settle(activity);
        // With the drawer open, Back closes it instead of acting on the screen, so the activity
        // does not start finishing.
        activity.onBackPressed();
        settle(activity);
        assertFalse(drawer.isDrawerOpen(left));
        assertFalse(activity.isFinishing());

        // Opened by a swipe from the left edge, back closes it and the button closes it in one tap
        for (int round = 0; round < 2; round++) {
            // Half the drawer's height keeps the swipe clear of the corners; x of 1 puts the DOWN
            // inside the left edge.
            float y = drawer.getHeight() / 2f;
            long now = SystemClock.uptimeMillis();
            activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, y, 0));
            // Moves of 20 px every 20 ms, out to 300 px, make a drag long enough that the drawer
            // opens on release.
            for (int x = 20; x <= 300; x += 20)
                activity.dispatchTouchEvent(MotionEvent.obtain(now, now + x, MotionEvent.ACTION_MOVE, x, y, 0));
            activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 320, MotionEvent.ACTION_UP, 300, y, 0));
            settle(activity);
            assertTrue(drawer.isDrawerOpen(left));
            // Cleared so the count below sees only this close; Back that reached the home screen
            // would show the exit toast instead.
            ShadowToast.reset();
            if (round == 0)
                activity.onBackPressed();
            else
                tap(activity, "MENU");
            settle(activity);
            assertFalse(drawer.isDrawerOpen(left));
            assertEquals(0, ShadowToast.shownToastCount());
        }
    }

    @Test
    public void homeCityOpensItsSectionOnTheBackStackAndBackReturns() throws Exception {
        tap(activity, "TORINO");
        settle(activity);
        assertTrue(top() instanceof ContenutoFragment);
        assertEquals("TORINO", ((TextView) activity.findViewById(R.id.textHeader)).getText().toString());
        // One back-stack entry, so Back pops the section instead of asking for a second press to
        // exit.
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());

        activity.onBackPressed();
        settle(activity);
        assertTrue(top() instanceof HomeFragment);
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void contactRowsStartTheirIntents() throws Exception {
        menu(config.CONTATTI);
        // started() right after each tap reads the intent that tap started; tap already idles 200
        // ms, so no settle is needed.
        tap(activity, "www.sitoesempio.example");
        assertEquals("http://www.sitoesempio.example", started().getDataString());
        tap(activity, "info@sitoesempio.example");
        Intent mail = started();
        // The mail row sends an ACTION_SEND whose recipients are a string array in EXTRA_EMAIL.
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("info@sitoesempio.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        tap(activity, "Facebook");
        assertEquals("https://www.facebook.com/paginaesempio/", started().getDataString());
        tap(activity, "Twitter");
        assertEquals("http://twitter.com/paginaesempio", started().getDataString());
    }

    @Test
    public void infoShowsTheVersionAndItsRowsStartTheirIntents() throws Exception {
        menu(config.INFO);
        assertEquals("Versione 1.0", ((TextView) activity.findViewById(R.id.txtVersione)).getText().toString());
        // The developer row uses a mail intent like the contacts one, checked by its first
        // recipient.
        tap(activity, "Scrivi allo sviluppatore");
        assertEquals("developer@mail.example", started().getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        tap(activity, "Privacy policy");
        assertEquals("https://app.example/Privacy.pdf", started().getDataString());
    }

    @Test
    public void backOnHomeAsksForASecondPressWithinTwoSeconds() {
        activity.onBackPressed();
        assertEquals("Clicca ancora per uscire", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // 2100 ms passes the two-second window, so the next press counts as a first one again and
        // only prompts; the press straight after it falls within the window and finishes.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(2100));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    List<String> logged(String tag) {
        // Only INFO messages of the tag, in logging order, so other levels under the same tag
        // don't shift the list.
        return ShadowLog.getLogsForTag(tag).stream().filter(l -> l.type == Log.INFO).map(l -> l.msg).collect(Collectors.toList());
    }

    @Test
    public void screensAndTapsLogTheirEventsThroughBothAnalytics() throws Exception {
        // Cleared so only events from here on count; opening the drawer logs nothing under these
        // tags, as the expected lists show.
        ShadowLog.clear();
        menu(config.CONTATTI);
        tap(activity, "Twitter");
        tap(activity, "Facebook");
        // A FirebaseAnalytics line is the event name, then each bundle key=value; the screen's
        // name uses underscores there and keeps spaces in Answers. TW and FB are the events of the
        // two social rows.
        assertEquals(Arrays.asList("CHI_SIAMO_E_CONTATTI item_name=CHI_SIAMO_E_CONTATTI", "TW item_name=TW", "FB item_name=FB"),
                logged("FirebaseAnalytics"));
        assertEquals(Arrays.asList("CHI SIAMO E CONTATTI", "TW", "FB"), logged("Answers"));
    }
}
