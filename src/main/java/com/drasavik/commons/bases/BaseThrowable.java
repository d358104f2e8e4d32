/*
 * An RxJava error consumer. accept logs the throwable under the BaseThrowable tag, then tells the
 * listener, if one was given, that an error happened.
 */
package com.drasavik.commons.bases;

import android.content.Context;
import android.util.Log;

import com.drasavik.commons.throwable.ThrowableTriggered;

import io.reactivex.functions.Consumer;

public class BaseThrowable implements Consumer<Throwable> {

    private static final String TAG = "BaseThrowable";

    /**
     * Stored for subclasses; accept here does not read it.
     */
    protected Context baseContext;
    private ThrowableTriggered listener;

    public BaseThrowable() {
    }

    public BaseThrowable(ThrowableTriggered listener) {
        this.listener = listener;
    }

    public BaseThrowable(Context context, ThrowableTriggered listener) {
        this.baseContext = context;
        this.listener = listener;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        Log.e(TAG, "error in stream", throwable);
        if (listener != null) {
            listener.onThrowable();
        }
    }
}
