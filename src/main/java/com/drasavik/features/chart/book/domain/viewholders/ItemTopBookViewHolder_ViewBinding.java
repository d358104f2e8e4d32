/*
 * Connects an ItemTopBookViewHolder to its layout. The constructor finds each required view by id,
 * stores it in the holder's field, and attaches a debounced click listener to the container that
 * calls the holder's onClickContainer. unbind reverses this by nulling every field and removing
 * the listener, and may be called only once per binding.
 */
package com.drasavik.features.chart.book.domain.viewholders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasavik.R;

public class ItemTopBookViewHolder_ViewBinding implements Unbinder {
  private ItemTopBookViewHolder target;

  private View topBookContainerView;

  @UiThread
  public ItemTopBookViewHolder_ViewBinding(final ItemTopBookViewHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from source or the view is not of the
    // given class, naming the field in the message.
    target.rank = Utils.findRequiredViewAsType(source, R.id.rank, "field 'rank'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.author = Utils.findRequiredViewAsType(source, R.id.author, "field 'author'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.like = Utils.findRequiredViewAsType(source, R.id.like, "field 'like'", ImageView.class);
    target.likeNum = Utils.findRequiredViewAsType(source, R.id.likeNum, "field 'likeNum'", TextView.class);
    target.bookMark = Utils.findRequiredViewAsType(source, R.id.bookMark, "field 'bookMark'", ImageView.class);
    // The container is looked up once as a plain View, so the same reference can be cast for the
    // field and kept in topBookContainerView for removing the listener in unbind.
    view = Utils.findRequiredView(source, R.id.topBookContainer, "field 'topBookContainer' and method 'onClickContainer'");
    target.topBookContainer = Utils.castView(view, R.id.topBookContainer, "field 'topBookContainer'", LinearLayout.class);
    topBookContainerView = view;
    // DebouncingOnClickListener ignores further clicks until the first one has been handled, so a
    // quick double tap opens the details screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickContainer();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemTopBookViewHolder target = this.target;
    // A second call finds target already null and throws, so bindings are never cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rank = null;
    target.avatar = null;
    target.name = null;
    target.author = null;
    target.price = null;
    target.like = null;
    target.likeNum = null;
    target.bookMark = null;
    target.topBookContainer = null;

    // Detached so the container no longer calls back into a holder whose fields are now null.
    topBookContainerView.setOnClickListener(null);
    topBookContainerView = null;
  }
}
