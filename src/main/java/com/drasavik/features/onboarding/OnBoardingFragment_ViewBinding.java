/*
 * Fills OnBoardingFragment's bound fields from a source view supplied by the caller, and wires
 * both buttons to skip. Each button view is kept so that unbind can remove its listener. unbind
 * clears the target's fields and listeners and throws if called a second time. There is no base
 * binding, so this class implements Unbinder itself.
 */
package com.drasavik.features.onboarding;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasavik.R;
import com.drasavik.commons.widgets.CustomTextViewHelveticaBold;
import com.drasavik.commons.widgets.CustomTextViewHelveticaLight;
import com.drasavik.commons.widgets.CustomTextViewHighTide;
import com.drasavik.commons.widgets.CustomTextViewOpenSansSemiBold;
import com.drasavik.commons.widgets.CustomTextViewRobotoRegular;

public class OnBoardingFragment_ViewBinding implements Unbinder {
    private OnBoardingFragment target;

    private View gotItBtnView;
    private View getStartedBtnView;

    @UiThread
    public OnBoardingFragment_ViewBinding(final OnBoardingFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.gotItBtn, "field 'gotItBtn' and method 'skip'");
        target.gotItBtn = Utils.castView(view, R.id.gotItBtn, "field 'gotItBtn'", CustomTextViewRobotoRegular.class);
        gotItBtnView = view;
        // The anonymous listener captures target, so it keeps the fragment reachable until unbind
        // removes it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.skip();
            }
        });
        // These four views only receive page content and have no listeners, so they are looked up
        // and type-checked in one step.
        target.portrait = Utils.findRequiredViewAsType(source, R.id.portrait, "field 'portrait'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", CustomTextViewHelveticaBold.class);
        target.detail = Utils.findRequiredViewAsType(source, R.id.detail, "field 'detail'", CustomTextViewHelveticaLight.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", CustomTextViewHighTide.class);
        view = Utils.findRequiredView(source, R.id.getStartedBtn, "field 'getStartedBtn' and method 'skip'");
        // Here getStartedBtn is checked as an OpenSansSemiBold text view, unlike the RobotoRegular
        // type that the activity's button uses.
        target.getStartedBtn = Utils.castView(view, R.id.getStartedBtn, "field 'getStartedBtn'", CustomTextViewOpenSansSemiBold.class);
        getStartedBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.skip();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OnBoardingFragment target = this.target;
        // A null target means unbind already ran, so a second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.gotItBtn = null;
        target.portrait = null;
        target.title = null;
        target.detail = null;
        target.name = null;
        target.getStartedBtn = null;

        // Removing the listeners drops the captured fragment reference that each view still holds.
        gotItBtnView.setOnClickListener(null);
        gotItBtnView = null;
        getStartedBtnView.setOnClickListener(null);
        getStartedBtnView = null;
    }
}
