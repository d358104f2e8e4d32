/*
 * Static helpers that each parse a config JSON string and follow one fixed chain of nested keys to
 * a single value. Every helper catches any exception, such as malformed JSON, a missing key, a
 * wrong type or null input, and returns a fixed fallback instead. The parse is repeated for each
 * call, with no caching.
 */
package com.drasavik.data.sources.Configs;

import org.json.JSONObject;

public class ParseConfigResponse {
    /**
     * Returns the MTN denominations array as compact JSON text, so the caller gets a string rather
     * than a list.
     */
    public static String getRechargeCardConfigs(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            return jsonObject
                    .getJSONObject("app")
                    .getJSONObject("rechargeCard")
                    .getJSONObject("providers")
                    .getJSONObject("mtn")
                    .getJSONArray("denominations")
                    .toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getRechargeCardPinLengthConfigs(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            return jsonObject
                    .getJSONObject("app")
                    .getJSONObject("rechargeCard")
                    .getJSONObject("providers")
                    .getJSONObject("mtn")
                    .getJSONArray("pinLengthRange")
                    .toString();
        } catch (Exception e) {
            // Fallback when the range is missing, in the same array form that toString produces.
            return "[16,17]";
        }
    }


    public static long getReferralAmount(String page) {
        try {
            JSONObject response = new JSONObject(page);
            return response.getJSONObject("referralConfig").getLong("refRedeemAmount");
        } catch (Exception e) {
            // Returns 0 both on failure and when the config really holds 0, so callers cannot tell
            // the two apart.
            return 0;
        }
    }

    public static String getAssetBaseUrl(String page) {
        try {
            JSONObject response = new JSONObject(page);
            return response.getJSONObject("assetUrl").getString("host");
        } catch (Exception e) {
            return "";
        }
    }

    public static String getImagePath(String page) {
        try {
            JSONObject response = new JSONObject(page);
            return response.getJSONObject("assetUrl").getJSONObject("paths").getString("publishedBookImages");
        } catch (Exception e) {
            return "";
        }
    }


    public static int getMinRefillNaira(String page) {
        try {
            JSONObject response = new JSONObject(page);
            // This path starts at a top-level "bankCard" object, while getMinRefillDollar looks
            // under "app"; with no top-level "bankCard", the result is 1000.
            return response.getJSONObject("bankCard").getJSONObject("providers").getJSONObject("payStack").getInt("minAmount");
        } catch (Exception e) {
            return 1000;
        }
    }

    public static int getMinRefillDollar(String page) {
        try {
            JSONObject response = new JSONObject(page);
            return response.getJSONObject("app").getJSONObject("bankCard").getJSONObject("providers").getJSONObject("stripe").getInt("minAmount");
        } catch (Exception e) {
            return 5;
        }
    }

    /**
     * Package-private so that LocalConfigsManager can call it; on failure, version 100 is
     * returned.
     */
    static int getCurrentAppVersion(String page) {
        try {
            JSONObject response = new JSONObject(page);
            return response.getJSONObject("app").getJSONObject("currentAppVersion").getInt("android");
        } catch (Exception e) {
            return 100;
        }
    }

    static boolean getShowAdsConfig(String page) {
        try {
            JSONObject response = new JSONObject(page);
            // org.json's getBoolean also accepts the strings "true" and "false" in any case;
            // anything else throws and yields false.
            return response.getJSONObject("app").getBoolean("showAds");
        } catch (Exception e) {
            return false;
        }
    }

}
