/*
 * Turns failed calls and numeric error codes into messages shown to the user. parseThrowable sorts
 * a Throwable into a code-and-message pair or a raw exception and hands it to a ListenerThrowable.
 * getError(int) maps known codes to string resources, and getError(int, String) uses that map but
 * prefers the caller's message when the code has no mapping. The small predicates compare codes
 * against the ErrorCode constants.
 */
package com.drasavik.commons.utils;

import android.content.Context;
import android.text.TextUtils;

import com.bugsnag.android.Bugsnag;
import com.drasavik.R;
import com.drasavik.data.sources.remote.api.apimodel.parsemodel.BaseResponse;

import java.net.UnknownHostException;

import okhttp3.ResponseBody;

import retrofit2.HttpException;

public class ErrorCodeUtils {

    /**
     * Falls back to the server-supplied text only when the code is unmapped. For example, code 500
     * with "Server down" returns "Server down", while 500 with an empty or null message returns
     * the generic unknown-error text. A mapped code such as LOGIN_INCORRECT always returns its
     * resource text and ignores errorMsg.
     */
    public static String getError(int errorCode, String errorMsg) {
        int error = getError(errorCode);
        if (error == R.string.error_unknown && !TextUtils.isEmpty(errorMsg)) {
            return errorMsg;
        }
        return ResUtils.getString(error);
    }

    public static void showUnknownError(Context context) {
        // The OK callback is empty, so dismissing the dialog only closes it.
        AlertUtils.showOk(context, R.string.error_unknown, new AlertUtils.SingleCallBack() {
            @Override
            public void onOk() {

            }
        });
    }

    /**
     * Every branch checks listenerThrowable for null, so passing null makes this a no-op. Each
     * path calls at most one listener method, once.
     */
    public static void parseThrowable(Throwable e, ListenerThrowable listenerThrowable) {
        if (e instanceof HttpException) { // Access a response error
            // The HTTP error body is expected to hold a BaseResponse with its own code and
            // message, and that code is passed through instead of the HTTP status.
            ResponseBody body = ((HttpException) e).response().errorBody();
            if (body == null) {
                if (listenerThrowable != null) {
                    listenerThrowable.onException(e);
                }
                return;
            }
            try {
                // If the body is empty, Gson returns null and response.getCode() throws. That is
                // caught below like a malformed body.
                BaseResponse response = JsonUtils.getInstance().getGson().fromJson(body.string(), BaseResponse.class);
                if (listenerThrowable != null) {
                    listenerThrowable.onErrorCode(response.getCode(), response.getMessage());
                }
            } catch (Exception ex) {
                if (listenerThrowable != null) {
                    // When the body cannot be parsed, the HTTP status and reason phrase are
                    // reported instead. The parse exception is passed on only when there is no
                    // reason phrase.
                    if (!TextUtils.isEmpty(((HttpException) e).message())) {
                        listenerThrowable.onErrorCode(((HttpException) e).code(), ((HttpException) e).message());
                    } else {
                        listenerThrowable.onException(ex);
                    }
                }
            }


        } else if (e instanceof UnknownHostException) {
            if (listenerThrowable != null) {
                listenerThrowable.onErrorCode(ErrorCode.DISCONNECTED,
                        ResUtils.getString(R.string.error_1234));
            }
        } else if (listenerThrowable != null) {
            listenerThrowable.onException(e);
        }

    }

    public static void notifyException(Exception e) {
        Bugsnag.notify(e);
    }

    public interface ListenerThrowable {
        void onErrorCode(int code, String message);

        void onException(Throwable t);
    }

    /**
     * Returns a string resource id, not text. Any code missing from the switch, including EXPIRED,
     * maps to error_unknown.
     */
    public static int getError(int errorCode) {
        switch (errorCode) {
            case ErrorCode.DISCONNECTED:
                return R.string.error_1234;
            case ErrorCode.LOGIN_INCORRECT:
                return R.string.error_1999;
            case ErrorCode.PASSWORD_INCORRECT:
                return R.string.error_2000;
            case ErrorCode.USERNAME_IS_REQUIRED:
                return R.string.error_2010;
            case ErrorCode.ALREADY_REGISTERED:
                return R.string.error_2032;
            case ErrorCode.PASSWORD_IS_REQUIRED:
                return R.string.error_2040;
            case ErrorCode.NO_USER_WAS_FOUND:
                return R.string.error_2129;
            case ErrorCode.BOOK_FAILED_TO_DOWNLOAD:
                return R.string.error_2631;
            case ErrorCode.EMAIL_TAKEN:
                return R.string.error_2720;
            default:
                return R.string.error_unknown;
        }
    }

    public static boolean isDisconnected(int errorCode) {
        return errorCode == ErrorCode.DISCONNECTED;

    }

    public static boolean isExpired(int code) {
        return code == ErrorCode.EXPIRED;
    }

    public static boolean isSuccess(int code) {
        // Compares against the plain HTTP OK status, not an ErrorCode constant.
        return code == 200;
    }

    public class ErrorCode {
        public static final int DISCONNECTED = 1234;
        public static final int LOGIN_INCORRECT = 1999;
        public static final int PASSWORD_INCORRECT = 2000;
        public static final int USERNAME_IS_REQUIRED = 2010;
        public static final int ALREADY_REGISTERED = 2032;
        public static final int PASSWORD_IS_REQUIRED = 2040;
        public static final int NO_USER_WAS_FOUND = 2129;

        public static final int BOOK_FAILED_TO_DOWNLOAD = 2631;

        public static final int EMAIL_TAKEN = 2720;

        public static final int EXPIRED = 4421;
        public static final int UNKNOWN = 4421;
    }
}
