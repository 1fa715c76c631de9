/*
 * Serves both as a runnable entry point and as the shared toolkit of the UI tests. The helpers
 * find views by their visible text and touch them with real motion events dispatched through the
 * activity. They move time forward by idling the main looper, and they draw frames so that
 * animations such as the drawer's slide advance. Every wait in settle and waitFor is bounded, so a
 * screen that never finishes loading ends the wait rather than hanging the test.
 */
package com.jalvevex.derbyderbyderby;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sun.net.httpserver.HttpsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import feedserver.FeedServer;

/**
 * The app's start (README): runs the feed stand-in on https://localhost:8443 with stubs/feeds,
 * starts MainActivity, taps the texts given in -Dtap (comma separated; "BACK" presses Back),
 * saves the screen to target/screen.png and prints the texts on it. Its helpers serve the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The port is fixed, so only one run can serve at a time; finally stops the server even
        // when a tap fails.
        HttpsServer server = FeedServer.start(new File("stubs/feeds"), 8443);
        config.base_url = "https://localhost:8443/getFeed.php";
        try {
            MainActivity activity = Robolectric.setupActivity(MainActivity.class);
            // A missing or empty property splits into one empty string, which taps nothing but
            // still settles once.
            for (String text : System.getProperty("tap", "").split(",")) {
                if (text.equals("BACK"))
                    activity.onBackPressed();
                else if (!text.isEmpty())
                    tap(activity, text);
                settle(activity);
                // Drains every intent started since the last step; a chooser's wrapped intent is
                // printed as well.
                for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
                    System.out.println("Started: " + started.getAction() + " " + started.getDataString() + " " + started.getExtras());
                    Intent chosen = started.getParcelableExtra(Intent.EXTRA_INTENT);
                    if (chosen != null)
                        System.out.println("  to choose for: " + chosen.getAction() + " " + chosen.getExtras());
                }
            }
            // Twenty rounds of idling plus a 50 ms sleep let background image loads finish and
            // post to the main thread.
            for (int i = 0; i < 20; i++) { // a second for the images
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            View root = activity.getWindow().getDecorView();
            // Drawing a bitmap at the window's size gives real pixels because the class runs in
            // native graphics mode.
            Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(screen));
            // FileOutputStream creates no folders, so target must already exist.
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                screen.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen saved to target/screen.png; texts on screen:");
            for (String text : texts(root))
                System.out.println("  " + text);
            // The latest toast's text is null when no toast was shown.
            if (ShadowToast.getTextOfLatestToast() != null)
                System.out.println("Last toast: " + ShadowToast.getTextOfLatestToast());
        } finally {
            server.stop(0);
        }
    }

    /**
     * Draws a second of frames, as the screen would (the drawer moves as it is drawn), then waits
     * for the progress bars to go.
     */
    static void settle(MainActivity activity) throws InterruptedException {
        View root = activity.getWindow().getDecorView();
        // One throwaway bitmap of the window's size is reused for every frame.
        Canvas frame = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        // 60 frames of 16 ms is about 960 ms of looper time, with a draw after each.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            root.draw(frame);
        }
        // Polls until no ProgressBar is shown. The result of waitFor is not checked, so after 10 s
        // settle returns even if a bar stays.
        waitFor(() -> !loading(root));
    }

    /**
     * Depth-first, true at the first shown ProgressBar; isShown also checks the ancestors, so a
     * bar under a hidden parent does not count.
     */
    static boolean loading(View view) {
        if (view instanceof ProgressBar)
            return view.isShown();
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (loading(((ViewGroup) view).getChildAt(i)))
                    return true;
        return false;
    }

    /** Runs the main looper until the condition holds, for 10 s at most. */
    static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of idling and 20 ms sleep, 10 s in all; the sleep lets other threads,
        // such as network replies, post their work.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Checked once more after the loop, so the caller learns whether the condition held or the
        // time ran out.
        return condition.getAsBoolean();
    }

    /** The texts of the text views a user sees, in screen order. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // A view that is not shown, or has no visible part on screen, is skipped along with its
        // whole subtree.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect()))
            return out;
        // Empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            // Of the screens stacked in R.id.contaner only the top one shows
            for (int i = view.getId() == R.id.contaner ? ((ViewGroup) view).getChildCount() - 1 : 0; i < ((ViewGroup) view).getChildCount(); i++)
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return out;
    }

    /**
     * Uses the same visibility rule as texts but searches children from last to first, so among
     * overlapping views the one drawn on top wins; the text must match exactly.
     */
    static TextView find(View view, String text) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect()))
            return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text))
            return (TextView) view;
        if (view instanceof ViewGroup)
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }

    /** Touches the middle of the text as a finger would, and lets the tap take effect. */
    static void tap(MainActivity activity, String text) {
        // Fails the test when no visible view holds the text, rather than tapping nothing.
        View view = find(activity.getWindow().getDecorView(), text);
        if (view == null)
            throw new AssertionError("not on screen: " + text);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The centre in window coordinates, which the activity's touch dispatch takes.
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The UP comes 50 ms after the DOWN at the same point, short enough to be a tap rather
        // than a long press.
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // A view runs its click after the UP, so 200 ms of looper time lets it happen before the
        // caller checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }
}
