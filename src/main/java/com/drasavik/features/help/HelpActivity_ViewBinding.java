/*
 * Binds HelpActivity's five layout fields on top of the fields bound by BaseActivity_ViewBinding,
 * and releases them again. The one-argument constructor uses the window's decor view as the search
 * root. The super constructor runs first, so the base fields are bound before these. unbind clears
 * target and this class's fields before calling super.unbind, and a repeated unbind throws
 * IllegalStateException. Each lookup fails if its id is missing or the view has a different type.
 */
package com.drasavik.features.help;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.drasavik.R;
import com.drasavik.commons.bases.BaseActivity_ViewBinding;

public class HelpActivity_ViewBinding extends BaseActivity_ViewBinding {
    private HelpActivity target;

    @UiThread
    public HelpActivity_ViewBinding(HelpActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HelpActivity_ViewBinding(HelpActivity target, View source) {
        super(target, source);

        this.target = target;

        target.layout_faq = Utils.findRequiredViewAsType(source, R.id.layout_faq, "field 'layout_faq'", LinearLayout.class);
        target.layout_contact_us = Utils.findRequiredViewAsType(source, R.id.layout_contact_us, "field 'layout_contact_us'", LinearLayout.class);
        // The field name differs from the view id; the lookup uses
        // R.id.layout_terms_privacy_policy.
        target.layout_t_and_c = Utils.findRequiredViewAsType(source, R.id.layout_terms_privacy_policy, "field 'layout_t_and_c'", LinearLayout.class);
        target.layout_app_info = Utils.findRequiredViewAsType(source, R.id.layout_app_info, "field 'layout_app_info'", LinearLayout.class);
        target.tv_app_info = Utils.findRequiredViewAsType(source, R.id.tv_app_info, "field 'tv_app_info'", TextView.class);
    }

    @Override
    public void unbind() {
        HelpActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layout_faq = null;
        target.layout_contact_us = null;
        target.layout_t_and_c = null;
        target.layout_app_info = null;
        target.tv_app_info = null;

        super.unbind();
    }
}
