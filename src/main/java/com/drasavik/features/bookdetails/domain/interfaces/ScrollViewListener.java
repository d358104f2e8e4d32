/*
 * Callback receiving a ScrollViewExt's new scroll offsets together with the previous ones.
 */
package com.drasavik.features.bookdetails.domain.interfaces;

import com.drasavik.commons.widgets.ScrollViewExt;

public interface ScrollViewListener {
    void onScrollChanged(ScrollViewExt scrollView, int x, int y, int oldX, int oldY);
}
