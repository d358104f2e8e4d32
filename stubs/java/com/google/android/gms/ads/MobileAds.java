// Stand-in for AdMob (play-services-ads, an ad service): its only served build, 8.4.0, needs
// play-services-basement 8.4.0 internals and cannot start beside basement 16.0.1. No ads are shown.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String applicationCode) {
    }
}
