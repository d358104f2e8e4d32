package com.drasavik.features.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.drasavik.R;
import com.drasavik.commons.widgets.EmptyRecyclerView;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class HomeStoreFragment_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; a null value means the bindings were already cleared.
     */
    private HomeStoreFragment target;

    @UiThread
    public HomeStoreFragment_ViewBinding(HomeStoreFragment target, View source) {
        this.target = target;

        // Each lookup finds the id inside source and casts it to the given class; the quoted field
        // description goes into the exception thrown when the view is absent or of another type.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EmptyRecyclerView.class);
        target.noResultNetwork = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'noResultNetwork'", TextView.class);
        // The field named progressBar is bound to the shimmer container, not to a progress bar.
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.shimmer_view_container, "field 'progressBar'", ShimmerFrameLayout.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.loadingBar = Utils.findRequiredViewAsType(source, R.id.loadingBar, "field 'loadingBar'", MaterialProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeStoreFragment target = this.target;
        // A second unbind call fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field releases the fragment's references to these views.
        target.recyclerView = null;
        target.noResultNetwork = null;
        target.progressBar = null;
        target.swipeRefreshLayout = null;
        target.loadingBar = null;
    }
}
