/*
 * Handles a failure more bluntly than CommonThrowable. ErrorCodeUtils.parseThrowable reports
 * either a code or an exception, and every outcome except a success code shows the same generic
 * unknown-error message, so the server's message text is never displayed.
 */
package com.drasavik.commons.throwable;

import android.content.Context;

import com.drasavik.commons.bases.BaseThrowable;
import com.drasavik.commons.utils.ErrorCodeUtils;

public class NormalThrowable extends BaseThrowable {

    public NormalThrowable(Context context, ThrowableTriggered listener) {
        super(context, listener);
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        super.accept(throwable);
        ErrorCodeUtils.parseThrowable(throwable, new ErrorCodeUtils.ListenerThrowable() {
            @Override
            public void onErrorCode(int code, String message) {
                // A success code produces no feedback at all.
                if (!ErrorCodeUtils.isSuccess(code)) {
                    ErrorCodeUtils.showUnknownError(baseContext);
                }
            }

            @Override
            public void onException(Throwable throwable) {
                ErrorCodeUtils.showUnknownError(baseContext);
            }
        });
    }
}
