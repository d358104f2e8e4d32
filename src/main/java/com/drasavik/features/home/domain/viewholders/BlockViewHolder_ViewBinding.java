/*
 * Connects BlockViewHolder to its layout: the constructor finds the container, title, subtitle,
 * see-more text and nested EmptyRecyclerView by id and writes them into the holder's fields, and
 * unbind sets them back to null.
 */
package com.drasavik.features.home.domain.viewholders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasavik.R;
import com.drasavik.commons.widgets.EmptyRecyclerView;

public class BlockViewHolder_ViewBinding implements Unbinder {
  private BlockViewHolder target;

  @UiThread
  public BlockViewHolder_ViewBinding(BlockViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is absent or the view has another
    // class.
    target.blockContainer = Utils.findRequiredViewAsType(source, R.id.blockContainer, "field 'blockContainer'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.blockTitle, "field 'title'", TextView.class);
    target.subTitle = Utils.findRequiredViewAsType(source, R.id.blockSubtitle, "field 'subTitle'", TextView.class);
    target.seeMoreBtn = Utils.findRequiredViewAsType(source, R.id.seeMoreBtn, "field 'seeMoreBtn'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.blockRecyclerView, "field 'recyclerView'", EmptyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlockViewHolder target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.blockContainer = null;
    target.title = null;
    target.subTitle = null;
    target.seeMoreBtn = null;
    target.recyclerView = null;
  }
}
