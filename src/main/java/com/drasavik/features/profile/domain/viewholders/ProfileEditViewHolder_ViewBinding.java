/*
 * Connects a ProfileEditViewHolder to its row's views. The constructor looks up each required view
 * by id in the source view and stores it, cast to the expected widget type, in the holder's
 * fields; unbind later nulls those fields. unbind may run once, and a second call throws.
 */
package com.drasavik.features.profile.domain.viewholders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasavik.R;
import com.drasavik.commons.widgets.CustomTextViewRobotoMedium;
import com.drasavik.commons.widgets.EditTextRobotoLight;

public class ProfileEditViewHolder_ViewBinding implements Unbinder {
    private ProfileEditViewHolder target;

    @UiThread
    public ProfileEditViewHolder_ViewBinding(ProfileEditViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has a different type, and the quoted
        // field name appears in that error message.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", CustomTextViewRobotoMedium.class);
        target.inputField = Utils.findRequiredViewAsType(source, R.id.inputField, "field 'inputField'", EditTextRobotoLight.class);
        target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
        target.errorHolder = Utils.findRequiredViewAsType(source, R.id.errorHolder, "field 'errorHolder'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProfileEditViewHolder target = this.target;
        // Because target is cleared just below, any later unbind call reaches this check and fails
        // instead of nulling fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.inputField = null;
        target.icon = null;
        target.container = null;
        target.errorHolder = null;
    }
}
