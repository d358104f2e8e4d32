/*
 * Static helpers that turn dp and sp sizes into pixels using the context's display metrics, join
 * string lists, map nullable integers to booleans, recast or rebuild list elements, and format
 * counts with thousands grouping or a K/M suffix. The helpers hold no shared state; the JSON-based
 * list conversion uses the Gson instance from JsonUtils.
 */
package com.drasavik.commons.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.common.base.Function;
import com.google.common.collect.Lists;
import com.google.gson.reflect.TypeToken;

import java.text.DecimalFormat;
import java.util.List;

public class ConvertUtils {

    private static final String DECIMAL_FORMAT_WITH_COMA = "#,###";

    public static int dp2pxInt(Context context, float dp) {
        // The cast truncates, and dp2px already added 0.5, so positive results round to nearest:
        // 10dp at density 2.625 gives 26.75, then 26.
        return (int) dp2px(context, dp);
    }

    public static float dp2px(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return dp * scale + 0.5f;
    }

    public static float sp2px(Context context, float sp) {
        float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return sp * scale;
    }

    public static String listToString(List<String> list, String separator) {
        return TextUtils.join(separator, list);
    }

    public static String listToStringWithComma(List<String> list) {
        return listToString(list, ",");
    }

    public static boolean intToBool(Integer i) {
        if (i == null) {
            return false;
        } else {
            // Null, zero and negative values all give false.
            return i > 0;
        }
    }

    public static <V, T> List<T> convertInstanceOfObject(List<V> origList, Class<T> targetClassType) {
        // Lists.transform returns a lazy view, so each cast runs on read; an element of another
        // type fails with ClassCastException where the list is used, not here.
        return Lists.transform(origList, new Function<V, T>() {
            @Override public T apply(@NonNull V from) {
                return (T) from;
            }
        });
    }

    public static <T> List<T> convertFromObject(List<Object> origList, Class<T> targetClassType) {
        // Serializing to JSON and back lets Gson build real targetClassType instances from generic
        // objects; getParameterized supplies List<T>, which erasure would hide.
        String json = JsonUtils.getInstance().getGson().toJson(origList);
        return JsonUtils.getInstance().getGson().fromJson(json,
                TypeToken.getParameterized(List.class, targetClassType).getType());
    }

    public static <V, T> List<T> convertInstanceOfObject(List<V> origList, Class<V> origListClassType, Class<T> targetClassType) {
        return Lists.transform(origList, new Function<V, T>() {
            @Override public T apply(@NonNull V from) {
                return (T) from;
            }
        });
    }

    public static String convertToShortCountMultiples(Integer numberCount) {
        // A null Integer throws NullPointerException on unboxing.
        return convertToShortCountMultiples(Float.valueOf(numberCount));
    }

    public static String convertToShortCountMultiples(Float numberCount) {
        // make a format for number with comma
        DecimalFormat formatter = new DecimalFormat(DECIMAL_FORMAT_WITH_COMA);

        String describeDigit = "";
        double dividedNumberCount = numberCount;

        // check if number count is more than million
        if (numberCount / 1000000f >= 1f) {
            describeDigit = "M";
            dividedNumberCount = numberCount / 1000000f;
        } else if (numberCount / 1000f >= 1f) {
            // number count is more than thousand
            describeDigit = "K";
            dividedNumberCount = numberCount / 1000f;
        }else {
            formatter.applyPattern(DECIMAL_FORMAT_WITH_COMA);
        }

        return String.format("%s%s", formatter.format(dividedNumberCount), describeDigit);
    }

    public static String convertToComaSeparatedText(int count){
        DecimalFormat formatter = new DecimalFormat(DECIMAL_FORMAT_WITH_COMA);
        // For example, 1234567 becomes "1,234,567".
        return formatter.format(count);
    }

}
