/*
 * Wraps Android resource lookups so callers need not hold a Context. Most methods fetch one from
 * ContextHelper.get(), while getDimension, getDimensionPixelSize and getDrawCircle take it as an
 * argument. The format methods combine a string resource or pattern with String.format arguments.
 */
package com.drasavik.commons.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.support.annotation.DimenRes;
import android.support.annotation.PluralsRes;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

public class ResUtils {

    /**
     * Looks the pattern up as a string resource, then hands it to the String overload.
     */
    public static String format(int resId, Object... args) {
        return format(getString(resId), args);
    }

    public static String format(String stringFormat, Object... args) {
        return String.format(stringFormat, args);
    }

    public static String getString(int resId) {
        return ContextHelper.get().getString(resId);
    }

    public String getStringNS(int id) {
        return ContextHelper.get().getString(id);
    }

    public static int getDimens(int id) {
        return ContextHelper.get().getResources().getDimensionPixelSize(id);
    }

    public static int getColor(int id) {
        // ContextCompat picks the color lookup that the running platform version supports.
        return ContextCompat.getColor(ContextHelper.get(), id);
    }

    public static Drawable getDrawable(int id) {
        return ContextCompat.getDrawable(ContextHelper.get(), id);
    }

    /**
     * Builds an oval drawable of the given intrinsic size filled with the given color; equal width
     * and height give a circle.
     */
    public static ShapeDrawable getDrawCircle(Context context, int width, int height, int color) {
        ShapeDrawable shape = new ShapeDrawable(new OvalShape());
        shape.setIntrinsicHeight(height);
        shape.setIntrinsicWidth(width);
        shape.getPaint().setColor(color);
        return shape;
    }

    public static Spanned formatHTML(String htmlText) {
        // Null or empty text yields null rather than an empty Spanned, so callers must check for
        // null.
        if (TextUtils.isEmpty(htmlText)) return null;
        // API 24 added the flags overload, and flag 0 keeps the legacy parsing mode; older devices
        // use the single-argument form.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(htmlText,0) : Html.fromHtml(htmlText);
    }

    public static int getInt(int id) {
        return ContextHelper.get().getResources().getInteger(id);
    }

    public static float getDimension(Context context, @DimenRes int id) {
        return context.getResources().getDimension(id);
    }

    public static int getDimensionPixelSize(Context context, @DimenRes int id) {
        return context.getResources().getDimensionPixelSize(id);
    }

    public static String getQuantityString(@PluralsRes int id, int quantity) {
        // The quantity is passed twice, once to pick the plural form and once as the format
        // argument, so a resource such as "%d books" prints the number.
        return ContextHelper.get().getResources().getQuantityString(id, quantity, quantity);
    }
}
