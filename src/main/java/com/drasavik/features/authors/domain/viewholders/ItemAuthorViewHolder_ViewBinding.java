/*
 * Binds an author row's views onto its holder and routes taps on the follow block and on the row
 * container to onClickFollow and onClickContainer. unbind reverses all of it by nulling the
 * holder's fields and detaching both click listeners, and it may run only once.
 */
package com.drasavik.features.authors.domain.viewholders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasavik.R;

public class ItemAuthorViewHolder_ViewBinding implements Unbinder {
  private ItemAuthorViewHolder target;

  /**
   * Kept so unbind can still remove the click listeners after the holder's own fields have been
   * nulled.
   */
  private View blockFollowView;
  private View containerView;

  @UiThread
  public ItemAuthorViewHolder_ViewBinding(final ItemAuthorViewHolder target, View source) {
    this.target = target;

    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    // Looked up as a plain View so the listener can be attached, then cast to FrameLayout for the
    // field. A wrong type fails here with the quoted name.
    blockFollowView = Utils.findRequiredView(source, R.id.blockFollow, "field 'blockFollow' and method 'onClickFollow'");
    target.blockFollow = Utils.castView(blockFollowView, R.id.blockFollow, "field 'blockFollow'", FrameLayout.class);
    // The debouncing listener drops clicks that arrive before the previous one is re-enabled, so a
    // rapid double tap yields one call.
    blockFollowView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickFollow();
      }
    });
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    // rank is optional: a layout without this id leaves the field null instead of failing, so
    // holder code must cope with a null rank.
    target.rank = Utils.findOptionalViewAsType(source, R.id.rank, "field 'rank'", TextView.class);
    containerView = Utils.findRequiredView(source, R.id.container, "field 'container' and method 'onClickContainer'");
    target.container = Utils.castView(containerView, R.id.container, "field 'container'", LinearLayout.class);
    containerView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickContainer();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemAuthorViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.blockFollow = null;
    target.name = null;
    target.description = null;
    target.rank = null;
    target.container = null;

    blockFollowView.setOnClickListener(null);
    blockFollowView = null;
    containerView.setOnClickListener(null);
    containerView = null;
  }
}
