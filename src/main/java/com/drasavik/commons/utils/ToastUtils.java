/*
 * Shows toasts from text or string resource ids. Overloads without a Context use the application
 * instance from OkadaApp.getInstance(), so they need no Activity. showError and every
 * showLongMessage variant use the long duration, and showShortMessage uses the short one. All
 * paths end in one of the two three-argument getToast helpers, which wrap Toast.makeText.
 */
package com.drasavik.commons.utils;

import android.content.Context;
import android.widget.Toast;

import com.drasavik.OkadaApp;

public class ToastUtils {
    public static void showError(String message) {
        getToast(message, OkadaApp.getInstance()).show();
    }

    public static void showShortMessage(String message) {

        getToast(message, OkadaApp.getInstance() , Toast.LENGTH_SHORT).show();
    }

    public static void showShortMessage(int id) {
        getToast(id, OkadaApp.getInstance() , Toast.LENGTH_SHORT).show();
    }

    public static void showLongMessage(String message) {
        getToast(message, OkadaApp.getInstance() , Toast.LENGTH_LONG).show();
    }

    /**
     * An instance method, unlike its static twin, so it needs a ToastUtils object.
     */
    public void showLongMessageA(String message) {
        getToast(message, OkadaApp.getInstance() , Toast.LENGTH_LONG).show();
    }

    public void showLongMessageA(int id) {
        getToast(id, OkadaApp.getInstance() , Toast.LENGTH_LONG).show();
    }

    public static void showLongMessage(int message) {
        getToast(message, OkadaApp.getInstance() , Toast.LENGTH_LONG).show();
    }

    public static void showError(String message, Context context) {
        getToast(message, context).show();
    }

    public static void showShortMessage(String message, Context context) {
        getToast(message, context, Toast.LENGTH_SHORT).show();
    }

    private static Toast getToast(String message, Context context) {
        return getToast(message, context, Toast.LENGTH_LONG);
    }

    private static Toast getToast(String message, Context context, int duration) {
        return Toast.makeText(context,message, duration);
    }

    /**
     * The id is a string resource that Toast.makeText resolves itself.
     */
    private static Toast getToast(int id, Context context, int duration) {
        return Toast.makeText(context,id, duration);
    }
}
