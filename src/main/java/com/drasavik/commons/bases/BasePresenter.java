/*
 * Lifecycle hooks of a presenter: start and finish, with subscribe and unSubscribe around its
 * work.
 */
package com.drasavik.commons.bases;

public interface BasePresenter {

    void start();

    void subscribe();

    void unSubscribe();

    void finish();
}
