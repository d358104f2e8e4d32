/*
 * Wires ChapterViewHolder's three view fields from its row view and clears them again, and the
 * constructor is marked to run on the UI thread. Each id is looked up with
 * Utils.findRequiredViewAsType, which fails at bind time if the view is missing or has the wrong
 * type. unbind nulls its holder reference before clearing the fields, so a second call throws
 * IllegalStateException.
 */
package com.drasavik.features.createstory.write.chapters.domain.viewholders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasavik.R;

public class ChapterViewHolder_ViewBinding implements Unbinder {
    private ChapterViewHolder target;

    @UiThread
    public ChapterViewHolder_ViewBinding(ChapterViewHolder target, View source) {
        this.target = target;

        target.deleteBtn = Utils.findRequiredViewAsType(source, R.id.deleteBtn, "field 'deleteBtn'", ImageView.class);
        target.itemTitle = Utils.findRequiredViewAsType(source, R.id.itemTitle, "field 'itemTitle'", EditText.class);
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChapterViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.deleteBtn = null;
        target.itemTitle = null;
        target.container = null;
    }
}
