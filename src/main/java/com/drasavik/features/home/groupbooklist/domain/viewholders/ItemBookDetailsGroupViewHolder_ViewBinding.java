/*
 * Looks up fifteen child views in a list row's view tree by resource id and stores each one in a
 * field of ItemBookDetailsGroupViewHolder. It later sets those fields back to null. The
 * constructor does the binding, and unbind() undoes it once. A binding object serves exactly one
 * holder from construction until unbind().
 */
package com.drasavik.features.home.groupbooklist.domain.viewholders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasavik.R;
import com.drasavik.commons.widgets.CustomTextViewRobotoMedium;
import com.drasavik.commons.widgets.CustomTextViewRobotoRegular;
import com.drasavik.commons.widgets.WrapWidthCircleImageView;

public class ItemBookDetailsGroupViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills. A null value means unbind() has already run.
   */
  private ItemBookDetailsGroupViewHolder target;

  /**
   * Must run on the UI thread. Each lookup searches source by id and throws with the quoted field
   * name if the view is absent or is not the given class. The row layout therefore has to contain
   * every id below with a matching widget type.
   */
  @UiThread
  public ItemBookDetailsGroupViewHolder_ViewBinding(ItemBookDetailsGroupViewHolder target,
      View source) {
    this.target = target;

    // For example, if the layout lacked R.id.bookDetailImageView, construction would stop here and
    // no later field would be set.
    target.bookDetailImageView = Utils.findRequiredViewAsType(source, R.id.bookDetailImageView, "field 'bookDetailImageView'", ImageView.class);
    target.bookDetailTitle = Utils.findRequiredViewAsType(source, R.id.bookDetailTitle, "field 'bookDetailTitle'", TextView.class);
    target.bookDetailDesc = Utils.findRequiredViewAsType(source, R.id.bookDetailDesc, "field 'bookDetailDesc'", TextView.class);
    target.bookDetailPrice = Utils.findRequiredViewAsType(source, R.id.bookDetailPrice, "field 'bookDetailPrice'", CustomTextViewRobotoRegular.class);
    target.bookDetailRatingStars = Utils.findRequiredViewAsType(source, R.id.bookDetailRatingStars, "field 'bookDetailRatingStars'", RatingBar.class);
    target.bookDetailRating = Utils.findRequiredViewAsType(source, R.id.bookDetailRating, "field 'bookDetailRating'", CustomTextViewRobotoRegular.class);
    target.bookDetailUserAvatar = Utils.findRequiredViewAsType(source, R.id.bookDetailUserAvatar, "field 'bookDetailUserAvatar'", WrapWidthCircleImageView.class);
    target.bookDetailUserName = Utils.findRequiredViewAsType(source, R.id.bookDetailUserName, "field 'bookDetailUserName'", CustomTextViewRobotoMedium.class);
    target.bookDetailReadTime = Utils.findRequiredViewAsType(source, R.id.bookDetailReadTime, "field 'bookDetailReadTime'", CustomTextViewRobotoRegular.class);
    target.bookDetailTotalView = Utils.findRequiredViewAsType(source, R.id.bookDetailTotalView, "field 'bookDetailTotalView'", CustomTextViewRobotoRegular.class);
    target.clockIcon = Utils.findRequiredViewAsType(source, R.id.clockIcon, "field 'clockIcon'", ImageView.class);
    target.eyeIcon = Utils.findRequiredViewAsType(source, R.id.eyeIcon, "field 'eyeIcon'", ImageView.class);
    // The declared types must match the layout exactly: container must be a LinearLayout and
    // ownerContainer a FrameLayout.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.ownerContainer = Utils.findRequiredViewAsType(source, R.id.ownerContainer, "field 'ownerContainer'", FrameLayout.class);
    target.locationIcon = Utils.findRequiredViewAsType(source, R.id.locationIcon, "field 'locationIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemBookDetailsGroupViewHolder target = this.target;
    // A second call fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored reference is dropped first, so any later unbind() hits the check above.
    this.target = null;

    // After this, the holder's view fields are null, so code using them after unbind would get a
    // NullPointerException.
    target.bookDetailImageView = null;
    target.bookDetailTitle = null;
    target.bookDetailDesc = null;
    target.bookDetailPrice = null;
    target.bookDetailRatingStars = null;
    target.bookDetailRating = null;
    target.bookDetailUserAvatar = null;
    target.bookDetailUserName = null;
    target.bookDetailReadTime = null;
    target.bookDetailTotalView = null;
    target.clockIcon = null;
    target.eyeIcon = null;
    target.container = null;
    target.ownerContainer = null;
    target.locationIcon = null;
  }
}
