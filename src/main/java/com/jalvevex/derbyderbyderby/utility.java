/*
 * Collects static helpers for network status, date and number formatting, the app version, and
 * launching mail, browser and share intents. Several helpers reach a context through
 * MainActivity.getInstance, so they need the activity to have been created.
 */
package com.jalvevex.derbyderbyderby;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;

import java.util.Calendar;
import java.util.Date;

public class utility {

    /**
     * Controllo se siamo connessi a internet
     *
     * @return boolean In base alla connessione del momento
     */
    public static boolean ControlloInternet(Context c) {

        boolean ret;
        ConnectivityManager conMgr = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);

        // True only when an active network exists and reports itself both available and connected;
        // no active network gives false.
        ret = conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected();

        return ret;
    }

    /**
     * ts is Unix seconds, scaled to milliseconds and shown as day/month/year hour:minute in the
     * device's default time zone; "0" gives 01/01/1970 00:00 in UTC, and a null or non-numeric
     * string gives the empty string.
     */
    public static String getTimestampFormatted(String ts) {

        String ts2 = "";
        try {
            long unixTime = Long.parseLong(ts);

            Calendar mydate = Calendar.getInstance();
            mydate.setTimeInMillis(unixTime * 1000);
            ts2 = setNum(mydate.get(Calendar.DAY_OF_MONTH)) + "/" + setNum(mydate.get(Calendar.MONTH) + 1) + "/" + mydate.get(Calendar.YEAR) + " " + setNum(mydate.get(Calendar.HOUR_OF_DAY)) + ":" + setNum(mydate.get(Calendar.MINUTE));

        } catch (Exception e) {

        }

        return ts2;
    }

    /**
     * Pads to two digits: 5 becomes "05", 12 stays "12".
     */
    public static String setNum(int val) {
        return val < 10 ? "0" + val : "" + val;
    }


    public static String getVersionApp() {

        try {
            MainActivity c = MainActivity.getInstance();
            PackageInfo pInfo = c.getPackageManager().getPackageInfo(c.getPackageName(), 0);
            return pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns milliseconds since the Unix epoch, unlike the seconds getTimestampFormatted expects.
     */
    public static long getTS() {
        Date d = new Date();
        return d.getTime();
    }

    public static void inviaMail(String mail) {
        Intent i = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type targets apps that handle email messages.
        i.setType("message/rfc822");
        i.putExtra(Intent.EXTRA_EMAIL, new String[]{mail});
        i.putExtra(Intent.EXTRA_SUBJECT, "DerbyDerbyDerby APP");
        MainActivity.getInstance().startActivity(i);
    }

    public static void apriSitoWeb(String URL, Context context) {
        try {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(URL));
            // NEW_TASK lets a non-activity context start the browser; any failure, such as no app
            // for the URL, is swallowed.
            browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(browserIntent);
        } catch (Exception ex) {

        }
    }

    public static void condividi(String title, String link) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, MainActivity.getInstance().getResources().getString(R.string.app_name));
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Leggi l'articolo " + title + " " + link);
        MainActivity.getInstance().startActivity(Intent.createChooser(sendIntent, "Condividi..."));
    }
}
