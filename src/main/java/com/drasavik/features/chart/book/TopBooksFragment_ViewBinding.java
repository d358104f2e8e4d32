/*
 * Binds TopBooksFragment's recyclerView field to the EmptyRecyclerView found in the inflated view,
 * and clears that field on unbind.
 */
package com.drasavik.features.chart.book;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasavik.R;
import com.drasavik.commons.widgets.EmptyRecyclerView;

public class TopBooksFragment_ViewBinding implements Unbinder {
  private TopBooksFragment target;

  @UiThread
  public TopBooksFragment_ViewBinding(TopBooksFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // field in the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EmptyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopBooksFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
