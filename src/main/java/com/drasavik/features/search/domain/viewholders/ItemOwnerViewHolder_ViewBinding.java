/*
 * Wires ItemOwnerViewHolder's annotated fields and click handlers to views found under the given
 * root. The constructor looks up each view and attaches click listeners. unbind reverses all of
 * this once and drops every reference, so the holder and its views can be released.
 */
package com.drasavik.features.search.domain.viewholders;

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

public class ItemOwnerViewHolder_ViewBinding implements Unbinder {
  private ItemOwnerViewHolder target;

  private View blockFollowView;

  private View containerView;

  @UiThread
  public ItemOwnerViewHolder_ViewBinding(final ItemOwnerViewHolder target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing from the layout; the quoted text names the
    // field in that error.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    // A single lookup serves both the blockFollow field and the onClickFollow listener, so the raw
    // view is also kept in blockFollowView for unbind.
    view = Utils.findRequiredView(source, R.id.blockFollow, "field 'blockFollow' and method 'onClickFollow'");
    target.blockFollow = Utils.castView(view, R.id.blockFollow, "field 'blockFollow'", FrameLayout.class);
    blockFollowView = view;
    // The debouncing listener drops taps that come in quick succession, so the handler is not run
    // twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFollow();
      }
    });
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    // The optional lookup returns null instead of throwing when the layout has no rank view.
    target.rank = Utils.findOptionalViewAsType(source, R.id.rank, "field 'rank'", TextView.class);
    view = Utils.findRequiredView(source, R.id.container, "field 'container' and method 'onClickContainer'");
    target.container = Utils.castView(view, R.id.container, "field 'container'", LinearLayout.class);
    containerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickContainer();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemOwnerViewHolder target = this.target;
    // A second unbind call throws, because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are reset, so any later unbind fails fast.
    this.target = null;

    target.avatar = null;
    target.blockFollow = null;
    target.name = null;
    target.description = null;
    target.rank = null;
    target.container = null;

    // Listeners are removed so the views no longer hold the anonymous listeners, which reference
    // the holder.
    blockFollowView.setOnClickListener(null);
    blockFollowView = null;
    containerView.setOnClickListener(null);
    containerView = null;
  }
}
