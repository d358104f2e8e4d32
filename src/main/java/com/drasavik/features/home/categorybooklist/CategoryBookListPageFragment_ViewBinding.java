/*
 * Binds the fragment's three annotated view fields to views found by id in the given root, and
 * clears them again on unbind. Each lookup requires the view to exist and to have the declared
 * type; otherwise Butter Knife reports an error naming the field.
 */
package com.drasavik.features.home.categorybooklist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasavik.R;
import com.drasavik.commons.widgets.EmptyRecyclerView;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class CategoryBookListPageFragment_ViewBinding implements Unbinder {
  private CategoryBookListPageFragment target;

  @UiThread
  public CategoryBookListPageFragment_ViewBinding(CategoryBookListPageFragment target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EmptyRecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.loadingBar = Utils.findRequiredViewAsType(source, R.id.loadingBar, "field 'loadingBar'", MaterialProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryBookListPageFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of repeating silently; the fields
    // are then nulled so the fragment no longer refers to the old views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.progressBar = null;
    target.loadingBar = null;
  }
}
