/*
 * Links an ItemTopDescriptionViewHolder to its layout by finding the required description TextView
 * in the source view and storing it in the holder. unbind clears the target reference and nulls
 * that field, and it throws IllegalStateException if the binding was already cleared.
 */
package com.drasavik.features.chart.book.domain.viewholders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasavik.R;

public class ItemTopDescriptionViewHolder_ViewBinding implements Unbinder {
  private ItemTopDescriptionViewHolder target;

  @UiThread
  public ItemTopDescriptionViewHolder_ViewBinding(ItemTopDescriptionViewHolder target,
      View source) {
    this.target = target;

    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemTopDescriptionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.description = null;
  }
}
