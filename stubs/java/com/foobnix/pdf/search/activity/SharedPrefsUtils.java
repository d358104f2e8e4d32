// Stand-in for Librera's SharedPrefsUtils (the reader library, not served here): the reading progress (percent) per book file, in its own preferences.
package com.foobnix.pdf.search.activity;

import android.content.Context;
import android.content.SharedPreferences;

import org.ebookdroid.LirbiApp;

public class SharedPrefsUtils {
    private static final String PREF_FILE = "librera_reading_progress";
    private static SharedPrefsUtils instance;

    private final SharedPreferences preferences;

    private SharedPrefsUtils(Context context) {
        preferences = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
    }

    public static synchronized SharedPrefsUtils getInstance() {
        if (instance == null) {
            instance = new SharedPrefsUtils(LirbiApp.getContext());
        }
        return instance;
    }

    public boolean contains(String key) {
        return preferences.contains(key);
    }

    public long getLong(String key) {
        return preferences.getLong(key, 0);
    }

    public void setLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }
}
