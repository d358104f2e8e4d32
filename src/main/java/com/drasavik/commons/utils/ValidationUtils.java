package com.drasavik.commons.utils;

import android.text.TextUtils;
import android.util.Patterns;
import android.webkit.URLUtil;

public class ValidationUtils {

    public static boolean isValidEmail(CharSequence email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    // an http(s) address, as opposed to a local file path
    public static boolean url(String url) {
        return URLUtil.isNetworkUrl(url) && Patterns.WEB_URL.matcher(url).matches();
    }
}
