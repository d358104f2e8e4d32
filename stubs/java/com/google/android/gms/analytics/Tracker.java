// Stand-in for Google Analytics' Tracker (see GoogleAnalytics): hits are written to logcat.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {
    public void send(Map<String, String> hit) {
        Log.i("GoogleAnalytics", "hit " + hit);
    }
}
