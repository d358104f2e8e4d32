/*
 * Wraps Android SharedPreferences behind typed getters and setters keyed by string. Each instance
 * pairs a Context with a preference file name, and getInstance shares one instance that uses the
 * application object and the package-name file. Preferences are looked up again through getPref on
 * every call, so instances cache no values. Writes use apply, which updates memory at once and
 * saves to disk in the background.
 */
package com.drasavik.commons.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.drasavik.OkadaApp;

public class SharedPrefsUtils {
    private static SharedPrefsUtils instance = null;
    private final Context context;
    /**
     * Set once when the class loads, so the application instance must already exist by then.
     */
    private static final String PREF_FILE = OkadaApp.getInstance().getPackageName();
    private final String fileName;

    private SharedPrefsUtils() {
        context = OkadaApp.getInstance();
        this.fileName = PREF_FILE;
    }

    public static SharedPrefsUtils getInstance() {
        if (instance == null) {
            instance = new SharedPrefsUtils();
        }
        return instance;
    }

    public SharedPrefsUtils(Context context, String fileName) {
        this.context = context;
        this.fileName = fileName;
    }

    public SharedPrefsUtils(Context context) {
        this.context = context;
        this.fileName = PREF_FILE;
    }

    public boolean contains(String key) {
        return getPref().contains(key);
    }

    /**
     * For the package-name default file, the application's own getPreferences is used instead of
     * opening the file by name.
     */
    private SharedPreferences getPref() {
        if (PREF_FILE.equals(fileName)) {
            return OkadaApp.getInstance().getPreferences();
        }
        return getPref(context);
    }

    /**
     * The Context overloads call this directly, so they always open fileName and skip the
     * default-file branch in getPref.
     */
    private SharedPreferences getPref(Context context) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    private SharedPreferences.Editor getEditor() {
        return getPref().edit();
    }

    private SharedPreferences.Editor getEditor(Context context) {
        return getPref(context).edit();
    }

    public void setString(String key, String value) {
        getEditor().putString(key,value).apply();
    }

    public void setLong(String key, long value) {
        getEditor().putLong(key,value).apply();
    }

    public void setInt(String key, int value) {
        getEditor().putInt(key,value).apply();
    }

    public void setBoolean(String key, boolean value) {
        getEditor().putBoolean(key,value).apply();
    }

    public void setBoolean(Context context, String key, boolean value) {
        getEditor(context).putBoolean(key, value).apply();
    }

    public String getString(String key, String defaVal) {
        return getPref().getString(key, defaVal);
    }

    /**
     * Missing keys fall back to an empty string here, 0 for getLong, -1 for getInt and false for
     * getBoolean.
     */
    public String getString(String key) {
        return getPref().getString(key, "");
    }

    public long getLong(String key, long defaVal) {
        return getPref().getLong(key, defaVal);
    }

    public long getLong(String key) {
        return getPref().getLong(key, 0);
    }

    public int getInt(String key, int defaVal) {
        return getPref().getInt(key, defaVal);
    }

    public int getInt(String key) {
        return getPref().getInt(key, -1);
    }

    public boolean getBoolean(String key, boolean defaVal) {
        return getPref().getBoolean(key, defaVal);
    }

    public boolean getBoolean(Context context, String key, boolean value) {
        return getPref(context).getBoolean(key, value);
    }

    public boolean getBoolean(String key) {
        return getPref().getBoolean(key, false);
    }
}
