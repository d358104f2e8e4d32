/*
 * Attaches ReviewHolder's three view fields to views found by id in the given row view, and
 * detaches them again in unbind.
 */
package com.drasavik.features.payments.domain.viewholders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasavik.R;
import com.drasavik.commons.widgets.LetterSpacingTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class ReviewHolder_ViewBinding implements Unbinder {
  private ReviewHolder target;

  @UiThread
  public ReviewHolder_ViewBinding(ReviewHolder target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a wrong view type fails here, and the quoted field
    // name identifies the field in the error.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", CircleImageView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LetterSpacingTextView.class);
    target.positionReview = Utils.findRequiredViewAsType(source, R.id.positionReview, "field 'positionReview'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReviewHolder target = this.target;
    // unbind works only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so this binding no longer refers to the holder after
    // unbinding.
    this.target = null;

    target.avatar = null;
    target.content = null;
    target.positionReview = null;
  }
}
