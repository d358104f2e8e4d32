/*
 * Shares a single Gson instance and converts between JSON text, typed arrays and Android Bundles.
 * The instance is created lazily on the first getInstance call. The Bundle conversions use
 * org.json rather than Gson, and they go through toJsonObject and jsonToBundle.
 */
package com.drasavik.commons.utils;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    private final Gson gson;
    private static JsonUtils sInstance;

    private JsonUtils() {
        gson = new GsonBuilder().create();
    }

    public static JsonUtils getInstance() {
        if (sInstance == null) {
            sInstance = new JsonUtils();
        }
        return sInstance;
    }

    public Gson getGson() {
        return gson;
    }

    /**
     * Null or empty input counts as invalid. Only JsonSyntaxException counts as failure; other
     * Gson exceptions propagate.
     */
    public boolean isJSONValid(String val, Class<?> clazz) {
        if (TextUtils.isEmpty(val)) {
            return false;
        }
        try {
            getGson().fromJson(val, clazz);
        } catch (JsonSyntaxException ex) {
            return false;
        }
        return true;
    }

    public <T> List<T> stringToArray(String s, Class<T[]> clazz) {
        T[] arr = gson.fromJson(s, clazz);
        // Arrays.asList gives a fixed-size list backed by the parsed array, so add and remove
        // throw.
        return Arrays.asList(arr);
    }

    public String bundleToJsonString(Bundle bundle) {
        JSONObject object = new JSONObject();
        for (String key : bundle.keySet()) {
            try {
                // JSONObject.wrap converts nested collections, maps and arrays. A single failing
                // key makes the whole result the empty string.
                object.put(key, JSONObject.wrap(bundle.get(key)));
            } catch (JSONException e) {
                e.printStackTrace();
                return "";
            }
        }
        return object.toString();
    }

    public Bundle jsonStringToBundle(String source) {
        try {
            JSONObject jsonObject = toJsonObject(source);
            return jsonToBundle(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
            // Returns null rather than an empty Bundle when the source is not a JSON object.
            return null;
        }
    }

    public JSONObject toJsonObject(String source)
            throws JSONException {
        return new JSONObject(source);
    }

    public Bundle jsonToBundle(JSONObject jsonObject)
            throws JSONException {
        Bundle bundle = new Bundle();
        Iterator<String> iter = jsonObject.keys();
        while (iter.hasNext()) {
            String key = iter.next();
            // getString coerces each value to text, so numbers, booleans and nested objects or
            // arrays are stored as strings. A round trip through bundleToJsonString therefore does
            // not keep the original types.
            String value = jsonObject.getString(key);
            bundle.putString(key, value);
        }
        return bundle;
    }
}
