/*
 * No-argument callback that both throwable handlers take in their constructors and pass on to
 * BaseThrowable.
 */
package com.drasavik.commons.throwable;

public interface ThrowableTriggered {

    void onThrowable();

}
