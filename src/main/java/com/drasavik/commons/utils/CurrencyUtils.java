/*
 * Formats price strings for display. Prices are parsed with Float.parseFloat, so a null or
 * non-numeric value throws unless an empty check runs first. Empty or zero prices become the free
 * text, or add_to_library when buying. Other prices are grouped with two decimals and placed into
 * a price format resource.
 */
package com.drasavik.commons.utils;

import android.text.TextUtils;

import com.drasavik.R;

import java.text.DecimalFormat;

public class CurrencyUtils {

    public static String priceFormat(String price) {
        // The pattern uses the default locale's separators; for example, "1234.5" becomes
        // "1,234.50" in an English locale.
        DecimalFormat formatter = new DecimalFormat("#,###.00");
        return formatter.format(Float.parseFloat(price));
    }

    /**
     * True only for a non-empty string whose value is not zero; for example, "0.00" gives false,
     * so the price shows as free.
     */
    private static boolean showDollarSymbol(String price) {
        return !TextUtils.isEmpty(price) && Float.parseFloat(price) != 0;
    }

    public static String priceToDisplay(float price) {
        return priceToDisplay(String.valueOf(price));
    }

    public static String priceToBalance(float price, boolean isForeignCurrency) {
        // A zero balance skips formatting and returns String.valueOf(0f), which is "0.0".
        return price == 0 ? String.valueOf(price) : priceToDisplay(String.valueOf(price), isForeignCurrency);
    }

    public static String priceToDisplay(String price, boolean isForeignCurrency) {

        if (!showDollarSymbol(price)) {
            return ResUtils.getString(R.string.free);
        } else {

            // Foreign prices use price_format_other instead of price_format.
            if (isForeignCurrency) {
                return String.format(ResUtils.getString(R.string.price_format_other), priceFormat(price));
            } else {
                return String.format(ResUtils.getString(R.string.price_format), priceFormat(price));
            }

        }

    }


    public static String priceToDisplay(String price) {
        return priceToDisplay(price, false);
    }

    public static String priceToBuy(String price) {
        if (!showDollarSymbol(price)) {
            return ResUtils.getString(R.string.add_to_library);
        } else {
            return String.format(ResUtils.getString(R.string.price_format), priceFormat(price));
        }
    }

    /**
     * Empty counts as free without parsing, and any value equal to zero, such as "0.00", does too.
     */
    public static boolean isFree(String price) {
        return TextUtils.isEmpty(price) || Float.parseFloat(price) == 0;
    }

    /**
     * Always formats, with no free check, unlike priceToDisplay.
     */
    public static String balanceToDisplay(String price) {
        return String.format(ResUtils.getString(R.string.price_format), priceFormat(price));
    }
}
