/*
 * Stand-in for Firebase Analytics, which no registry here serves: events go to the Android log
 * under the tag FirebaseAnalytics.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    public static FirebaseAnalytics getInstance(Context context) {
        if (instance == null)
            instance = new FirebaseAnalytics();
        return instance;
    }

    /**
     * A null params throws here; the real logEvent accepts a null Bundle and checks event names.
     */
    public void logEvent(String name, Bundle params) {
        StringBuilder s = new StringBuilder(name);
        for (String key : params.keySet())
            s.append(' ').append(key).append('=').append(params.get(key));
        Log.i("FirebaseAnalytics", s.toString());
    }
}
