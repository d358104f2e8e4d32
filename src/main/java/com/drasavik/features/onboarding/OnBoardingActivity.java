/*
 * Shows the onboarding pager in a full-screen window and turns a button tap into navigation. init
 * builds the presenter and wires the ViewPager, its adapter and a circle indicator, and a
 * page-change listener switches which of the two buttons is visible. Both buttons call skip, which
 * hands off to the presenter's getStarted. The presenter then calls back goToMainApp or
 * startSignInSignUp, followed by finishView.
 */
package com.drasavik.features.onboarding;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.drasavik.R;
import com.drasavik.commons.bases.BaseActivity;
import com.drasavik.commons.widgets.CustomTextViewRobotoRegular;
import com.drasavik.features.onboarding.domain.adapters.OnBoardingViewPagerAdapter;
import com.drasavik.features.signinup.SignInSignUpActivity;
import com.drasavik.features.starter.StarterActivity;

import me.relex.circleindicator.CircleIndicator;

public class OnBoardingActivity extends BaseActivity implements OnBoardingContract.View {

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.indicator)
    CircleIndicator indicator;
    @BindView(R.id.gotItBtn)
    CustomTextViewRobotoRegular gotItBtn;
    @BindView(R.id.getStartedBtn)
    CustomTextViewRobotoRegular getStartedBtn;
    private OnBoardingViewPagerAdapter adapter;

    @Override
    protected void beforeSetLayout() {
        super.beforeSetLayout();
        // Passing FLAG_FULLSCREEN as both value and mask turns on only that flag and leaves the
        // other window flags as they were.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private OnBoardingContract.Presenter presenter;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers pass a non-Activity context, such as the application
     * context, without startActivity rejecting it.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, OnBoardingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_on_boarding2;
    }

    @Override
    protected void init() {
        // The presenter gets the application context, and this assignment is the only place the
        // field is set during normal startup.
        presenter = new OnBoardingPresenter(this, getApplicationContext());
        initViewPager();

    }

    private void initViewPager() {
        adapter = new OnBoardingViewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // The adapter is attached first so the indicator can read the page count from the pager it
        // is given.
        indicator.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only page selection matters here; scroll offsets and scroll-state changes are
                // ignored.
                showText(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @OnClick({R.id.getStartedBtn, R.id.gotItBtn})
    public void skip() {
        // The null guard keeps a tap that arrives before init has built the presenter from
        // throwing.
        if (presenter != null)
            presenter.getStarted();

    }

    @Override
    public void setPresenter(OnBoardingContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void finishView() {
        finish();
    }

    @Override
    public void startSignInSignUp() {
        SignInSignUpActivity.start(this);
    }

    /**
     * This does not finish the activity; the presenter calls finishView right after.
     */
    @Override
    public void goToMainApp() {
        startActivity(new Intent(getApplicationContext(), StarterActivity.class));
    }


    /**
     * The page content is filled in by OnBoardingFragment, so these view callbacks do nothing in
     * the activity.
     */
    @Override
    public void showPageOne() {

    }

    @Override
    public void showPageTwo() {

    }

    @Override
    public void showPageThree() {

    }

    @Override
    public void showProgressBar(boolean status) {

    }

    /**
     * INVISIBLE keeps each button's layout space, so swapping them does not shift the layout.
     * Position 2 shows gotItBtn, positions 0 and 1 show getStartedBtn, and a position above 2
     * leaves both unchanged.
     */
    public void showText(int position) {
        if (position == 2) {
            gotItBtn.setVisibility(View.VISIBLE);
            getStartedBtn.setVisibility(View.INVISIBLE);
        } else if (position < 2) {
            gotItBtn.setVisibility(View.INVISIBLE);
            getStartedBtn.setVisibility(View.VISIBLE);
        }
    }
}
