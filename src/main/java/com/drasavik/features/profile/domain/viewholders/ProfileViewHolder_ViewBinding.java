/*
 * Connects a ProfileViewHolder to its row's four views by id, checking each view's type as it is
 * stored; unbind clears them again.
 */
package com.drasavik.features.profile.domain.viewholders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasavik.R;
import com.drasavik.commons.widgets.CustomTextViewRobotoMedium;

public class ProfileViewHolder_ViewBinding implements Unbinder {
    private ProfileViewHolder target;

    @UiThread
    public ProfileViewHolder_ViewBinding(ProfileViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from the source view or the view is not of the
        // given class, naming the field in the message.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", CustomTextViewRobotoMedium.class);
        target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
        target.tvDeviceCount = Utils.findRequiredViewAsType(source, R.id.tv_device_count, "field 'tvDeviceCount'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading target into a local and nulling the field first makes a second unbind fail with
        // IllegalStateException instead of running again.
        ProfileViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.icon = null;
        target.container = null;
        target.tvDeviceCount = null;
    }
}
