/*
 * Holds one static Context for code that has none at hand. The constructor and init both overwrite
 * the shared value, and get returns null until one of them has run.
 */
package com.drasavik.commons.utils;

import android.content.Context;

public class ContextHelper {

    private static Context context;

    public ContextHelper(Context context) {
        ContextHelper.context = context;
    }

    public static void init(Context context) {
        ContextHelper.context = context;
    }

    public static Context get() {
        return context;
    }
}
