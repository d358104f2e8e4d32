/*
 * Binds ContactUsActivity's views and click handlers by ID when constructed and releases them on
 * unbind. The constructor fills the four view fields on the target and attaches debouncing click
 * listeners to the attach and send icons, which call attachClick and sendClick. It keeps those two
 * icon views so that unbind can detach their listeners. unbind clears every field it set and then
 * hands off to the base binding.
 */
package com.drasavik.features.contactUs;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasavik.R;
import com.drasavik.commons.bases.BaseActivity_ViewBinding;

public class ContactUsActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ContactUsActivity target;

    private View view2131296370;
    private View view2131297395;

    @UiThread
    public ContactUsActivity_ViewBinding(ContactUsActivity target) {
        // Uses the window's decor view as the root for all ID lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ContactUsActivity_ViewBinding(final ContactUsActivity target, View source) {
        // Lets the base binding bind its own views before this class binds the contact screen's
        // views.
        super(target, source);
        this.target = target;

        target.etDetails = Utils.findRequiredViewAsType(source, R.id.et_contact_us_details, "field 'etDetails'", EditText.class);
        target.etSubject = Utils.findRequiredViewAsType(source, R.id.et_contact_us_subject, "field 'etSubject'", EditText.class);
        target.tvAppInfo = Utils.findRequiredViewAsType(source, R.id.contact_us_app_info, "field 'tvAppInfo'", TextView.class);
        target.mAttachmentsRV = Utils.findRequiredViewAsType(source, R.id.attachments_recycler_view, "field 'mAttachmentsRV'", RecyclerView.class);
        View viewable;
        viewable = Utils.findRequiredView(source, R.id.attachIcon, "method 'attachClick'");
        view2131296370 = viewable;
        viewable.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.attachClick();
            }
        });
        viewable = Utils.findRequiredView(source, R.id.sendIcon, "method 'sendClick'");
        view2131297395 = viewable;
        viewable.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.sendClick();
            }
        });
    }

    @Override
    public void unbind() {
        ContactUsActivity target = this.target;
        // A second unbind call throws, because the first one clears the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etDetails = null;
        target.etSubject = null;
        target.tvAppInfo = null;
        target.mAttachmentsRV = null;

        // Removing the listeners drops their references to the target activity.
        view2131296370.setOnClickListener(null);
        view2131296370 = null;
        view2131297395.setOnClickListener(null);
        view2131297395 = null;

        super.unbind();
    }
}
