/*
 * Looks up CreateBookFragment's recycler view, upload progress layout and progress bar in the
 * given root view and assigns them to the fragment's fields; unbind sets them back to null.
 */
package com.drasavik.features.createbook;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasavik.R;
import com.drasavik.commons.widgets.EmptyRecyclerView;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class CreateBookFragment_ViewBinding implements Unbinder {
    private CreateBookFragment target;

    @UiThread
    public CreateBookFragment_ViewBinding(CreateBookFragment target, View source) {
        this.target = target;

        // Each lookup throws if the ID is missing or the view has the wrong type, and names the
        // field in the message.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EmptyRecyclerView.class);
        target.layoutProgressBarUpload = Utils.findRequiredViewAsType(source, R.id.progressBarUpload, "field 'layoutProgressBarUpload'", FrameLayout.class);
        target.progressBarUpload = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBarUpload'", MaterialProgressBar.class);
    }

    /**
     * Marked CallSuper so a subclass binding must call this to clear these fields.
     */
    @Override
    @CallSuper
    public void unbind() {
        CreateBookFragment target = this.target;
        // Unbinding twice throws, because the target reference is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.layoutProgressBarUpload = null;
        target.progressBarUpload = null;
    }
}
