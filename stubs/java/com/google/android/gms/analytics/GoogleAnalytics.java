// Stand-in for Google Analytics (play-services-analytics, an analytics service): its only served build,
// 8.4.0, needs play-services-basement 8.4.0 internals and cannot start beside basement 16.0.1.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
    private static GoogleAnalytics instance;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
