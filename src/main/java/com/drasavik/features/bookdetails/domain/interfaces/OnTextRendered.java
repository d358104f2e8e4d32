/*
 * Callback reporting, as a single boolean, the outcome of rendering text.
 */
package com.drasavik.features.bookdetails.domain.interfaces;

public interface OnTextRendered {
    void onRendered(boolean isEnough);
}
