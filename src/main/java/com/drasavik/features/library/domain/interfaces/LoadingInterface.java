/*
 * BookHolder forwards the stories reader's loading callbacks to these two methods.
 */
package com.drasavik.features.library.domain.interfaces;

public interface LoadingInterface {

    void showLoading();

    void hideLoading();
}
