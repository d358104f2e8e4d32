/*
 * Turns a failure into user feedback through ErrorCodeUtils.parseThrowable, which calls back with
 * either an error code and message or a raw exception. Expired codes send the user to sign in
 * again. Disconnection codes get no feedback. Other codes show an OK alert with the resolved error
 * text, and exceptions show the generic unknown-error message.
 */
package com.drasavik.commons.throwable;

import android.content.Context;

import com.drasavik.commons.bases.BaseThrowable;
import com.drasavik.commons.utils.AlertUtils;
import com.drasavik.commons.utils.ErrorCodeUtils;
import com.drasavik.features.signinup.SignInSignUpActivity;

public class CommonThrowable extends BaseThrowable {

    public CommonThrowable(Context context, ThrowableTriggered listener) {
        super(context, listener);
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        // The base class receives the throwable first, ahead of the parsing and feedback below.
        super.accept(throwable);
        ErrorCodeUtils.parseThrowable(throwable, new ErrorCodeUtils.ListenerThrowable() {
            @Override
            public void onErrorCode(int code, String message) {
                if (ErrorCodeUtils.isExpired(code)) {
                    SignInSignUpActivity.loginAgain(baseContext);
                } else if (!ErrorCodeUtils.isDisconnected(code)) {
                    // The OK callback is empty, so pressing the button only closes the alert.
                    AlertUtils.showOk(baseContext, ErrorCodeUtils.getError(code, message), new AlertUtils.SingleCallBack() {
                        @Override
                        public void onOk() {

                        }
                    });
                }
            }

            @Override
            public void onException(Throwable throwable) {
                ErrorCodeUtils.showUnknownError(baseContext);
            }
        });

    }

}
