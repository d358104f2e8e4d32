/*
 * Callback pair for showing and hiding a loading state, with the display left to implementers.
 */
package com.drasavik.commons.interfaces;

public interface LoadingListener {
    void showLoading();

    void hideLoading();
}
