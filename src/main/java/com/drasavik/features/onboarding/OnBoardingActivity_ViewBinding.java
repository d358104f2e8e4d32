/*
 * Fills OnBoardingActivity's bound fields by id and attaches click listeners that call skip. The
 * constructor finds each view and checks its type, keeping each button view so that unbind can
 * detach its listener later. unbind clears the target's fields and then hands off to the base
 * binding, and it can run only once.
 */
package com.drasavik.features.onboarding;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasavik.R;
import com.drasavik.commons.bases.BaseActivity_ViewBinding;
import com.drasavik.commons.widgets.CustomTextViewRobotoRegular;

import me.relex.circleindicator.CircleIndicator;

public class OnBoardingActivity_ViewBinding extends BaseActivity_ViewBinding {
    private OnBoardingActivity target;

    private View gotItBtnView;
    private View getStartedBtnView;

    @UiThread
    public OnBoardingActivity_ViewBinding(OnBoardingActivity target) {
        // The window's decor view is used as the root that all ids are searched under.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OnBoardingActivity_ViewBinding(final OnBoardingActivity target, View source) {
        // The base binding handles the fields declared by the base activity before this class
        // binds its own.
        super(target, source);

        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CircleIndicator.class);
        View view;
        // findRequiredView throws if the id is missing, and the message names the field and method
        // so the error points at the binding. castView then checks the view's type.
        view = Utils.findRequiredView(source, R.id.gotItBtn, "field 'gotItBtn' and method 'skip'");
        target.gotItBtn = Utils.castView(view, R.id.gotItBtn, "field 'gotItBtn'", CustomTextViewRobotoRegular.class);
        // The raw view is kept so unbind can remove its listener after the target's field has been
        // cleared.
        gotItBtnView = view;
        // The debouncing listener drops a repeated click that arrives before clicks are
        // re-enabled, so a quick double tap calls skip once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.skip();
            }
        });
        view = Utils.findRequiredView(source, R.id.getStartedBtn, "field 'getStartedBtn' and method 'skip'");
        target.getStartedBtn = Utils.castView(view, R.id.getStartedBtn, "field 'getStartedBtn'", CustomTextViewRobotoRegular.class);
        getStartedBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.skip();
            }
        });
    }

    @Override
    public void unbind() {
        // Reading target into a local and checking it makes a second unbind throw instead of
        // failing on null fields.
        OnBoardingActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.viewPager = null;
        target.indicator = null;
        target.gotItBtn = null;
        target.getStartedBtn = null;

        gotItBtnView.setOnClickListener(null);
        gotItBtnView = null;
        getStartedBtnView.setOnClickListener(null);
        getStartedBtnView = null;

        // The base unbind runs last, after this class has released its own fields and listeners.
        super.unbind();
    }
}
