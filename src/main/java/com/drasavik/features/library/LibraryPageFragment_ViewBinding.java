/*
 * Binds LibraryPageFragment's recycler view, coming-soon text, both progress indicators, empty
 * text and swipe-refresh layout from the inflated view by resource id. unbind sets all of them
 * back to null.
 */
package com.drasavik.features.library;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasavik.R;
import com.drasavik.commons.widgets.EmptyRecyclerView;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class LibraryPageFragment_ViewBinding implements Unbinder {
  private LibraryPageFragment target;

  @UiThread
  public LibraryPageFragment_ViewBinding(LibraryPageFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the layout lacks the id or holds a view
    // of another type, so the layout must contain all six views.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EmptyRecyclerView.class);
    target.tvComingSoon = Utils.findRequiredViewAsType(source, R.id.tv_feature_not_completed, "field 'tvComingSoon'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.loadingBar = Utils.findRequiredViewAsType(source, R.id.loadingBar, "field 'loadingBar'", MaterialProgressBar.class);
    target.emptyContent = Utils.findRequiredViewAsType(source, R.id.emptyContent, "field 'emptyContent'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LibraryPageFragment target = this.target;
    // A second unbind throws because the first one already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, which is why showProgress and hideProgress
    // check loadingBar and showProgressBar checks progressBar.
    target.recyclerView = null;
    target.tvComingSoon = null;
    target.progressBar = null;
    target.loadingBar = null;
    target.emptyContent = null;
    target.swipeRefreshLayout = null;
  }
}
