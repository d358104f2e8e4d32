/*
 * Binds the five view fields of StoriesFragment by id from the given root view, and clears them
 * again in unbind.
 */
package com.drasavik.features.stories;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasavik.R;
import com.drasavik.commons.widgets.EmptyRecyclerView;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class StoriesFragment_ViewBinding implements Unbinder {
  private StoriesFragment target;

  @UiThread
  public StoriesFragment_ViewBinding(StoriesFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // field in the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EmptyRecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBarCenter, "field 'progressBar'", ProgressBar.class);
    target.loadingBar = Utils.findRequiredViewAsType(source, R.id.loadingBar, "field 'loadingBar'", MaterialProgressBar.class);
    target.layoutProgressBarUpload = Utils.findRequiredViewAsType(source, R.id.progressBarUpload, "field 'layoutProgressBarUpload'", FrameLayout.class);
    target.progressBarUpload = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBarUpload'", MaterialProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoriesFragment target = this.target;
    // A second unbind throws, because the target reference is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are cleared, so the binding no longer holds the
    // fragment and every view field is null afterwards.
    this.target = null;

    target.recyclerView = null;
    target.progressBar = null;
    target.loadingBar = null;
    target.layoutProgressBarUpload = null;
    target.progressBarUpload = null;
  }
}
