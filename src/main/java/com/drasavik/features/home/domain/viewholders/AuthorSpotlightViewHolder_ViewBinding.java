/*
 * Connects AuthorSpotlightViewHolder to its layout: the constructor finds the image and three text
 * views by id in the source view and stores them in the holder's fields, and unbind clears those
 * fields and the stored holder.
 */
package com.drasavik.features.home.domain.viewholders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasavik.R;
import com.drasavik.commons.widgets.CustomTextViewRobotoMedium;
import com.drasavik.commons.widgets.CustomTextViewRobotoRegular;

public class AuthorSpotlightViewHolder_ViewBinding implements Unbinder {
  private AuthorSpotlightViewHolder target;

  @UiThread
  public AuthorSpotlightViewHolder_ViewBinding(AuthorSpotlightViewHolder target, View source) {
    this.target = target;

    // Each lookup requires the view to exist with the given class; the quoted field name appears
    // in the error when it does not.
    target.image = Utils.findRequiredViewAsType(source, R.id.authorSpotlightImage, "field 'image'", ImageView.class);
    target.heading = Utils.findRequiredViewAsType(source, R.id.tvHead, "field 'heading'", CustomTextViewRobotoMedium.class);
    target.summary = Utils.findRequiredViewAsType(source, R.id.tvSummary, "field 'summary'", CustomTextViewRobotoRegular.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'type'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthorSpotlightViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.heading = null;
    target.summary = null;
    target.type = null;
  }
}
