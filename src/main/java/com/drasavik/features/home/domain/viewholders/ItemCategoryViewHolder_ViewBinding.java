/*
 * Fills the three view fields of ItemCategoryViewHolder (image, title, container) from the row's
 * root view by ID, and clears them on unbind. The holder's views are usable only between
 * construction and unbind, and unbinding twice throws.
 */
package com.drasavik.features.home.domain.viewholders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasavik.R;

public class ItemCategoryViewHolder_ViewBinding implements Unbinder {
    private ItemCategoryViewHolder target;

    @UiThread
    public ItemCategoryViewHolder_ViewBinding(ItemCategoryViewHolder target, View source) {
        this.target = target;

        // Each lookup requires the ID to exist with the stated widget type, so a layout mismatch
        // fails here rather than later with a null field.
        target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ItemCategoryViewHolder target = this.target;
        // Target is nulled on the first unbind, so this check makes a repeated call throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
        target.title = null;
        target.container = null;
    }
}
