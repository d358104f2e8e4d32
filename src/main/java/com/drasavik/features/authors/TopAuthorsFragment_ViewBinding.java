/*
 * Binds the fragment's recycler view, header and header description from the inflated layout, and
 * clears them again on unbind.
 */
package com.drasavik.features.authors;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bartoszlipinski.recyclerviewheader2.RecyclerViewHeader;
import com.drasavik.R;
import com.drasavik.commons.widgets.EmptyRecyclerView;

public class TopAuthorsFragment_ViewBinding implements Unbinder {
  private TopAuthorsFragment target;

  @UiThread
  public TopAuthorsFragment_ViewBinding(TopAuthorsFragment target, View source) {
    this.target = target;

    // Each lookup is required: if an id is missing or has another type, binding fails at once with
    // the quoted field name in the message instead of leaving a null field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EmptyRecyclerView.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", RecyclerViewHeader.class);
    target.headerDescription = Utils.findRequiredViewAsType(source, R.id.description, "field 'headerDescription'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopAuthorsFragment target = this.target;
    // A second unbind is rejected, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.header = null;
    target.headerDescription = null;
  }
}
