/*
 * Runs the app against a FeedServer on a free loopback port that serves a per-test temporary
 * folder, so each test writes exactly the feeds it needs, and a section without a file gets 404.
 * config.base_url is pointed at that server before the activity starts, because the app builds its
 * request URLs from it. feed writes a JSON body holding a time and a data array of items built by
 * item. Tests then open a section by tapping its home city and settle until the progress bars are
 * gone. Refreshes, image loads and late replies arrive from other threads, so those checks poll
 * with waitFor.
 */
package com.jalvevex.derbyderbyderby;

import static com.jalvevex.derbyderbyderby.StartApp.settle;
import static com.jalvevex.derbyderbyderby.StartApp.tap;
import static com.jalvevex.derbyderbyderby.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvevex.derbyderbyderby.Contenuto.CustomTabLayout;
import com.jalvevex.derbyderbyderby.Contenuto.news.DettaglioNews;
import com.sun.net.httpserver.HttpsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.ServerSocket;
import java.nio.file.Files;

import feedserver.FeedServer;

/** The jobs that load a feed from the feed stand-in: section screen, news list and detail, breaking news. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewsTest {

    /**
     * JUnit creates the folder before each test and deletes it after, so feeds never carry over
     * between tests.
     */
    @Rule
    public TemporaryFolder feeds = new TemporaryFolder();
    HttpsServer server;
    String address;
    MainActivity activity;

    @Before
    public void startServerAndApp() throws Exception {
        // Port 0 lets the system pick a free port, which is read back from the server's address.
        server = FeedServer.start(feeds.getRoot(), 0);
        address = "https://localhost:" + server.getAddress().getPort() + "/";
        // Set before the activity is created so every request it builds goes to this server.
        config.base_url = address + "getFeed.php";
        activity = Robolectric.setupActivity(MainActivity.class);
    }

    @After
    public void stopServer() {
        // Stops at once, without waiting for exchanges still in progress.
        server.stop(0);
    }

    void feed(String name, String items) throws Exception {
        // Creates or overwrites the file, so a test can change a feed between two loads.
        Files.write(feeds.getRoot().toPath().resolve(name), ("{\"time\": \"1\", \"data\": [" + items + "]}").getBytes("UTF-8"));
    }

    /**
     * freccia is both the last part of url and the arrow field, with -1 for a row with no arrow.
     * img holds IMG so a test can swap in a real image address. title and desc go into the JSON
     * unescaped, so they must not contain double quotes or backslashes.
     */
    static String item(String title, String desc, int freccia) {
        return "{\"url\": \"https://news.example/" + freccia + "\", \"titl\": \"" + title + "\", \"desc\": \"" + desc
                + "\", \"date\": \"14/12/2026\", \"author\": \"Redazione\", \"img\": \"IMG\", \"freccia\": " + freccia + "}";
    }

    ListView news() {
        return activity.findViewById(R.id.listViewNews);
    }

    /**
     * Taps by visible text, so it serves a home city and a news title alike.
     */
    void open(String city) throws Exception {
        tap(activity, city);
        settle(activity);
    }

    @Test
    public void sectionScreenShowsItsHeaderAndTabsBoundToThePager() throws Exception {
        open("GENOVA");
        assertEquals("GENOVA", ((TextView) activity.findViewById(R.id.textHeader)).getText().toString());
        // The cast checks that the layout's tab bar is the app's subclass.
        TabLayout tabs = (CustomTabLayout) activity.findViewById(R.id.tab_layout);
        ViewPager pager = activity.findViewById(R.id.viewPager);
        assertEquals(2, tabs.getTabCount());
        assertEquals("ARTICOLI", tabs.getTabAt(0).getText().toString());
        assertEquals("BREAKING NEWS", tabs.getTabAt(1).getText().toString());
        // Selecting tab 1 moves the pager, which shows the tabs are bound to it.
        tabs.getTabAt(1).select();
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void newsListLoadsTheSectionFeedAndRefreshes() throws Exception {
        // The file name is the fn value: serieb is the news tab of SERIE B.
        feed("serieb.json", item("Primo", "Uno", 0));
        // getUrl builds fn from section and tab. The news tab uses the section's name, and the
        // breaking tab adds _breaking. d and v carry the platform and the version.
        assertTrue(new RESTmaganer().getUrl(config.RISULTATI_DERBY, config.NEWS).endsWith("?fn=risultati_derby&d=Android&v=1.0"));
        assertTrue(new RESTmaganer().getUrl(config.SERIE_B, config.BREAKING_NEWS).endsWith("?fn=serieb_breaking&d=Android&v=1.0"));

        // Opens the section directly, as a drawer row would, without a tap.
        activity.apriContenuto(config.SERIE_B);
        settle(activity);
        assertEquals(1, news().getCount());
        // getChildAt reads the row actually laid out, so this also checks how the adapter binds an
        // item.
        View row = news().getChildAt(0);
        TextView title = row.findViewById(R.id.textTitolo1);
        assertEquals("Primo", title.getText().toString());
        assertEquals(activity.getFontBold(), title.getTypeface());
        assertEquals("Uno", ((TextView) row.findViewById(R.id.textTitolo2)).getText().toString());

        feed("serieb.json", item("Primo", "Uno", 0) + "," + item("Secondo", "Due", 0));
        // The pull ends in the refresh layout's listener
        SwipeRefreshLayout refresh = activity.findViewById(R.id.refresh);
        // mListener is private in SwipeRefreshLayout, so reflection reaches it; this depends on
        // that field name.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
        // Still refreshing right after the call, before the reply has been handled.
        assertTrue(refresh.isRefreshing());
        // The reply is handled after a network round trip, so the count is polled; 2 shows the
        // refresh fetched the rewritten file.
        assertTrue(waitFor(() -> news().getCount() == 2));
    }

    @Test
    public void newsListShowsErroreServerOnARefusedOrBrokenReplyAndErroreConnessioneOffline() throws Exception {
        // ROMA has no file, so both tabs get 404 and each shows errore_server: two toasts.
        open("ROMA");
        assertEquals(activity.getString(R.string.errore_server), ShadowToast.getTextOfLatestToast());
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(0, news().getCount());

        // A 200 reply that is not JSON also ends in errore_server.
        Files.write(feeds.newFile("napoli.json").toPath(), "<html>Servizio non disponibile</html>".getBytes("UTF-8"));
        // Back returns home so the next city can be tapped.
        activity.onBackPressed();
        open("NAPOLI");
        assertEquals(activity.getString(R.string.errore_server), ShadowToast.getTextOfLatestToast());

        // With no network nothing is requested even though milano.json exists; each tab shows
        // errore_connessione, two toasts again, and hides its progress bar.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        feed("milano.json", item("Primo", "Uno", 0));
        activity.onBackPressed();
        // Reset so the count covers only this opening.
        ShadowToast.reset();
        open("MILANO");
        assertEquals(activity.getString(R.string.errore_connessione), ShadowToast.getTextOfLatestToast());
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(View.GONE, activity.findViewById(R.id.progressBarNews).getVisibility());
        assertEquals(0, news().getCount());
    }

    @Test
    public void aFailedReplyAfterTheUserLeftTheAppOnlyShowsErroreServer() throws Exception {
        // The socket accepts connections but never answers the TLS handshake, so each request
        // hangs until the client gives up.
        try (ServerSocket silent = new ServerSocket(0)) { // takes the requests and answers none
            config.base_url = "https://localhost:" + silent.getLocalPort() + "/getFeed.php";
            // buildActivity keeps the controller, which is needed for pause, stop and destroy
            // later.
            ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
            activity = app.get();
            // No settle here: the progress bars would never go, so settle would wait its full 10
            // s.
            tap(activity, "ROMA");
            assertEquals(View.VISIBLE, activity.findViewById(R.id.progressBarNews).getVisibility());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.progressBarBNews).getVisibility());
            for (int i = 0; i < 3; i++) { // back to home, the exit prompt, exit
                activity.onBackPressed();
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(activity.isFinishing());
            // Destroys the activity while both requests are still out, so their failures arrive
            // after it is gone.
            app.pause().stop().destroy();
            // Reset after the exit so only toasts from the late failures count.
            ShadowToast.reset();
        }
        // One toast per tab; the latest must be errore_server.
        assertTrue(waitFor(() -> ShadowToast.shownToastCount() == 2));
        assertEquals(activity.getString(R.string.errore_server), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void detailShowsTheNewsAfterTheInterstitialAndSharesIt() throws Exception {
        // img points at foto.png on this server, which FeedServer serves by its path.
        feed("torino.json", item("L'anticipo del sabato sera che vale una stagione intera", "Desc", 0).replace("IMG", address + "foto.png"));
        // A drawable from the app's own resources becomes the image body; the path is relative to
        // the module's directory.
        Files.copy(new java.io.File("src/main/res/drawable/goal.png").toPath(), feeds.getRoot().toPath().resolve("foto.png"));
        open("TORINO");
        // Cleared once the section is open, so the first events logged belong to the detail.
        ShadowLog.clear();
        // open taps the title and settles, which also runs the interstitial's posted failure on
        // the looper before the checks.
        open("L'anticipo del sabato sera che vale una stagione intera");

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.contaner) instanceof DettaglioNews);
        assertEquals("L'anticipo del sabato sera che vale una stagione intera",
                ((TextView) activity.findViewById(R.id.textTitoloNews)).getText().toString());
        // The description is shown with a trailing newline.
        assertEquals("Desc\n", ((TextView) activity.findViewById(R.id.textDescNews)).getText().toString());
        assertEquals("Redazione", ((TextView) activity.findViewById(R.id.textAutoreNews)).getText().toString());
        ImageView image = activity.findViewById(R.id.imageNews);
        // The image is fetched from the server off the main thread, so it is polled.
        assertTrue(waitFor(() -> image.getDrawable() != null));
        // Firebase names lose apostrophes and spaces and stop at 39 characters; Answers gets the title
        assertEquals("Lanticipo_del_sabato_sera_che_vale_una_ item_name=Lanticipo_del_sabato_sera_che_vale_una_",
                ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg);
        assertEquals("L'anticipo del sabato sera che vale una stagione intera", ShadowLog.getLogsForTag("Answers").get(0).msg);

        activity.findViewById(R.id.imageViewShare).performClick();
        // The share button starts a chooser that wraps the share intent in EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is a fixed prefix, the title and the item's url.
        assertEquals("Leggi l'articolo L'anticipo del sabato sera che vale una stagione intera https://news.example/0",
                share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("DerbyDerbyDerby", share.getStringExtra(Intent.EXTRA_SUBJECT));

        // Back pops only the detail: the list shows again and the section's entry stays, one left.
        activity.onBackPressed();
        settle(activity);
        assertTrue(news().isShown());
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
    }

    /**
     * Selects the breaking tab and settles so its list is laid out before it is returned.
     */
    ExpandableListView breaking() throws Exception {
        ((CustomTabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(1).select();
        settle(activity);
        return activity.findViewById(R.id.expaBnews);
    }

    @Test
    public void breakingNewsOpensAndClosesARowFlippingItsArrow() throws Exception {
        feed("milano_breaking.json", item("Ultim'ora", "Dettagli", 0));
        open("MILANO");
        ShadowLog.clear();
        ExpandableListView list = breaking();
        // Selecting the tab logs its screen to Answers as the section's name plus _BREAKING.
        assertEquals("MILANO_BREAKING", ShadowLog.getLogsForTag("Answers").get(0).msg);
        // Rows start closed with freccia_giu; opening swaps in freccia_su, and closing swaps it
        // back.
        int down = R.drawable.freccia_giu, up = R.drawable.freccia_su;
        View row = list.getChildAt(0);
        assertEquals(activity.getFontBold(), ((TextView) row.findViewById(R.id.textTitolo)).getTypeface());
        assertEquals("14/12/2026", ((TextView) row.findViewById(R.id.textDataBN)).getText().toString());
        assertEquals(down, shadowOf(((ImageView) row.findViewById(R.id.imageBnews)).getDrawable()).getCreatedFromResId());

        tap(activity, "Ultim'ora");
        settle(activity);
        assertTrue(list.isGroupExpanded(0));
        // The open row's child sits right after its group, at index 1, and is itself a TextView
        // holding desc.
        assertEquals("Dettagli", ((TextView) list.getChildAt(1)).getText().toString());
        assertEquals(up, shadowOf(((ImageView) list.getChildAt(0).findViewById(R.id.imageBnews)).getDrawable()).getCreatedFromResId());

        tap(activity, "Ultim'ora");
        settle(activity);
        assertFalse(list.isGroupExpanded(0));
        assertEquals(down, shadowOf(((ImageView) list.getChildAt(0).findViewById(R.id.imageBnews)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void breakingRowWithNoArrowShowsNone() throws Exception {
        // freccia -1 makes a row with no arrow; desc is empty.
        feed("milano_breaking.json", item("Senza freccia", "", -1));
        open("MILANO");
        ExpandableListView list = breaking();
        assertEquals("Senza freccia", ((TextView) list.getChildAt(0).findViewById(R.id.textTitolo)).getText().toString());
        // No drawable at all, not a blank one.
        assertNull(((ImageView) list.getChildAt(0).findViewById(R.id.imageBnews)).getDrawable());
    }
}
