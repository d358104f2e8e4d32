/*
 * Contract for the view side of a presenter pair: it receives its presenter of type T and shows or
 * hides a progress bar.
 */
package com.drasavik.commons.bases;

public interface BaseView<T> {

    void setPresenter(T presenter);

    void showProgressBar(boolean show);
}
