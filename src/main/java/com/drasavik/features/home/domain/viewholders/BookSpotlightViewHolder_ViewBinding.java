/*
 * Connects BookSpotlightViewHolder to its layout by finding the required ImageView
 * bookSpotlightImage on construction; unbind nulls that field and the stored holder, and throws if
 * called again.
 */
package com.drasavik.features.home.domain.viewholders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasavik.R;

public class BookSpotlightViewHolder_ViewBinding implements Unbinder {
  private BookSpotlightViewHolder target;

  @UiThread
  public BookSpotlightViewHolder_ViewBinding(BookSpotlightViewHolder target, View source) {
    this.target = target;

    // Fails with an error naming field 'image' if the view is absent or not an ImageView.
    target.image = Utils.findRequiredViewAsType(source, R.id.bookSpotlightImage, "field 'image'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookSpotlightViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
  }
}
