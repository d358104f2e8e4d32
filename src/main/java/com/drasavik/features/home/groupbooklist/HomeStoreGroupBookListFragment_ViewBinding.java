/*
 * Looks up the fragment's recycler view, empty-state text, bottom loading bar and progress bar in
 * the given view tree and assigns them to its fields. unbind nulls them again so the fragment no
 * longer holds its views, and throws if the binding was already cleared. The fragment's null check
 * on progressBar relies on this clearing.
 */
package com.drasavik.features.home.groupbooklist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasavik.R;
import com.drasavik.commons.widgets.EmptyRecyclerView;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class HomeStoreGroupBookListFragment_ViewBinding implements Unbinder {
  private HomeStoreGroupBookListFragment target;

  @UiThread
  public HomeStoreGroupBookListFragment_ViewBinding(HomeStoreGroupBookListFragment target,
      View source) {
    this.target = target;

    // Fails if the ID is missing or the view has a different type; the quoted string names the
    // field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EmptyRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", TextView.class);
    target.loadingBar = Utils.findRequiredViewAsType(source, R.id.loadingBar, "field 'loadingBar'", MaterialProgressBar.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeStoreGroupBookListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any second unbind call throw above.
    this.target = null;

    target.recyclerView = null;
    target.emptyView = null;
    target.loadingBar = null;
    target.progressBar = null;
  }
}
