/*
 * Connects the five @BindView fields of ArchiveFragment to views found under the given root by id
 * and expected type. A view that is missing or has the wrong type fails inside the constructor.
 * unbind sets the same fields back to null and works once only.
 */
package com.drasavik.features.archive;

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

public class ArchiveFragment_ViewBinding implements Unbinder {
  private ArchiveFragment target;

  @UiThread
  public ArchiveFragment_ViewBinding(ArchiveFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EmptyRecyclerView.class);
    target.tvComingSoon = Utils.findRequiredViewAsType(source, R.id.tv_feature_not_completed, "field 'tvComingSoon'", TextView.class);
    target.archiveEmpty = Utils.findRequiredViewAsType(source, R.id.archiveEmpty, "field 'archiveEmpty'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.loadingBar = Utils.findRequiredViewAsType(source, R.id.loadingBar, "field 'loadingBar'", MaterialProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArchiveFragment target = this.target;
    // The target reference is cleared before the fields, so a second unbind call throws here
    // rather than running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvComingSoon = null;
    target.archiveEmpty = null;
    target.progressBar = null;
    target.loadingBar = null;
  }
}
