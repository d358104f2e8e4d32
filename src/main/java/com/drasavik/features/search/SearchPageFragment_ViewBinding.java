/*
 * Fills the fragment's view fields by looking up ids in the given root view and sets them back to
 * null on unbind. Required lookups fail when an id is missing or has the wrong type; optional
 * lookups leave the field null.
 */
package com.drasavik.features.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bartoszlipinski.recyclerviewheader2.RecyclerViewHeader;
import com.drasavik.R;
import com.drasavik.commons.widgets.EmptyRecyclerView;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class SearchPageFragment_ViewBinding implements Unbinder {
  private SearchPageFragment target;

  @UiThread
  public SearchPageFragment_ViewBinding(SearchPageFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EmptyRecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", TextView.class);
    // Optional lookups match the fragment's @Nullable fields, so a layout without a header still
    // binds.
    target.header = Utils.findOptionalViewAsType(source, R.id.header, "field 'header'", RecyclerViewHeader.class);
    target.booksFound = Utils.findOptionalViewAsType(source, R.id.booksFound, "field 'booksFound'", TextView.class);
    target.loadingBar = Utils.findRequiredViewAsType(source, R.id.loadingBar, "field 'loadingBar'", MaterialProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchPageFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.progressBar = null;
    target.emptyView = null;
    target.header = null;
    target.booksFound = null;
    target.loadingBar = null;
  }
}
