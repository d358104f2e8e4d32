/*
 * Fills ItemBookSimpleViewHolder's four view fields by looking up their IDs under the row's root
 * view, and nulls them again on unbind. Construction must happen before the holder binds data,
 * because setData dereferences these fields. A binding can be unbound once only, after which the
 * holder's views are gone.
 */
package com.drasavik.features.home.domain.viewholders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasavik.R;

public class ItemBookSimpleViewHolder_ViewBinding implements Unbinder {
    private ItemBookSimpleViewHolder target;

    @UiThread
    public ItemBookSimpleViewHolder_ViewBinding(ItemBookSimpleViewHolder target, View source) {
        this.target = target;

        // The required lookup fails at once if an ID is missing or has the wrong widget type, and
        // the quoted field name appears in that error message.
        target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);
        target.itemPosition = Utils.findRequiredViewAsType(source, R.id.tvPosition, "field 'itemPosition'", TextView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.simpleBookContainer = Utils.findRequiredViewAsType(source, R.id.simpleBookContainer, "field 'simpleBookContainer'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ItemBookSimpleViewHolder target = this.target;
        // Because target is cleared below, a second unbind reaches this check and throws instead
        // of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the holder's references to the row views.
        target.imageView = null;
        target.itemPosition = null;
        target.title = null;
        target.simpleBookContainer = null;
    }
}
