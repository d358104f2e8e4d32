/*
 * Opens a URL in a Custom Tab whose toolbar uses the app's primary color.
 */
package com.drasavik.commons.utils;

import android.content.Intent;
import android.net.Uri;
import android.support.customtabs.CustomTabsIntent;
import android.support.v4.content.ContextCompat;

import com.drasavik.R;

public class WebUtil {
    public static void openWeb(String url) {
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setToolbarColor(ContextCompat.getColor(ContextHelper.get(),R.color.colorPrimary));
        CustomTabsIntent customTabsIntent = builder.build();
        // The new-task flag lets the launch start an activity from a context that need not be an
        // Activity, such as the one ContextHelper returns.
        customTabsIntent.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        customTabsIntent.launchUrl(ContextHelper.get(), Uri.parse(url));
    }
}
