/*
 * Wires every view of a book-details row into the matching fields of ItemBookDetailsViewHolder and
 * later releases them. The constructor runs on the UI thread and resolves each id against the
 * source view, failing fast on any absent or mistyped view. unbind nulls the holder reference
 * before it clears the fields, and a repeated unbind is rejected.
 */
package com.drasavik.features.home.domain.viewholders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasavik.R;
import com.drasavik.commons.widgets.RatioCardView;
import com.drasavik.commons.widgets.WrapWidthCircleImageView;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class ItemBookDetailsViewHolder_ViewBinding implements Unbinder {
  private ItemBookDetailsViewHolder target;

  @UiThread
  public ItemBookDetailsViewHolder_ViewBinding(ItemBookDetailsViewHolder target, View source) {
    this.target = target;

    // Each lookup passes the expected class, so the layout must hold these exact types. That
    // includes the library MaterialRatingBar, WrapWidthCircleImageView for the avatar and
    // RatioCardView for the container; a plain ImageView or CardView in the layout would fail
    // here.
    target.bookDetailImageView = Utils.findRequiredViewAsType(source, R.id.bookDetailImageView, "field 'bookDetailImageView'", ImageView.class);
    target.bookDetailTitle = Utils.findRequiredViewAsType(source, R.id.bookDetailTitle, "field 'bookDetailTitle'", TextView.class);
    target.bookDetailDesc = Utils.findRequiredViewAsType(source, R.id.bookDetailDesc, "field 'bookDetailDesc'", TextView.class);
    target.bookDetailPrice = Utils.findRequiredViewAsType(source, R.id.bookDetailPrice, "field 'bookDetailPrice'", TextView.class);
    target.bookDetailRatingStars = Utils.findRequiredViewAsType(source, R.id.bookDetailRatingStars, "field 'bookDetailRatingStars'", MaterialRatingBar.class);
    target.bookDetailRating = Utils.findRequiredViewAsType(source, R.id.bookDetailRating, "field 'bookDetailRating'", TextView.class);
    target.bookDetailUserAvatar = Utils.findRequiredViewAsType(source, R.id.bookDetailUserAvatar, "field 'bookDetailUserAvatar'", WrapWidthCircleImageView.class);
    target.bookDetailUserName = Utils.findRequiredViewAsType(source, R.id.bookDetailUserName, "field 'bookDetailUserName'", TextView.class);
    target.bookDetailReadTime = Utils.findRequiredViewAsType(source, R.id.bookDetailReadTime, "field 'bookDetailReadTime'", TextView.class);
    target.bookDetailTotalView = Utils.findRequiredViewAsType(source, R.id.bookDetailTotalView, "field 'bookDetailTotalView'", TextView.class);
    target.bookmarkIconBtn = Utils.findRequiredViewAsType(source, R.id.bookmarkIconBtn, "field 'bookmarkIconBtn'", ImageView.class);
    // The id container is also used in the author row, which is safe because each lookup is scoped
    // to this holder's own source view.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RatioCardView.class);
    target.ownerContainer = Utils.findRequiredViewAsType(source, R.id.ownerContainer, "field 'ownerContainer'", FrameLayout.class);
    target.locationIcon = Utils.findRequiredViewAsType(source, R.id.locationIcon, "field 'locationIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemBookDetailsViewHolder target = this.target;
    // Reading the field into a local and nulling it first means a failure while clearing still
    // leaves the binding marked as cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field lets the holder stop referencing its views. Any later use of these
    // fields inside the holder will throw a NullPointerException.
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
    target.bookmarkIconBtn = null;
    target.container = null;
    target.ownerContainer = null;
    target.locationIcon = null;
  }
}
