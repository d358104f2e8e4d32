/*
 * Decides where the app goes when onboarding ends. getStarted records that onboarding has been
 * seen, then sends the view to the main app or to sign-in depending on whether UserManager has an
 * account, and finally closes the view. start, subscribe, unSubscribe and finish do nothing.
 */
package com.drasavik.features.onboarding;

import android.content.Context;

import com.drasavik.commons.manager.UserManager;
import com.drasavik.commons.utils.SharedPrefsUtils;

public class OnBoardingPresenter implements OnBoardingContract.Presenter {

    private OnBoardingContract.View view;
    private Context context;

    public OnBoardingPresenter(OnBoardingContract.View view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void start() {
        subscribe();

    }

    @Override
    public void getStarted() {
        // The FIRST_TIME flag is cleared before navigating, whichever route is taken.
        SharedPrefsUtils.getInstance().setBoolean("FIRST_TIME", false);
        if ((UserManager.getInstance().getAccount() != null)) {
            goToMainApp();
        } else {
            goToLogin();
        }
        // finishView runs in both branches, after the next screen has been started.
        view.finishView();
    }

    private void goToMainApp() {
        view.goToMainApp();
    }

    private void goToLogin() {
        view.startSignInSignUp();
    }

    @Override
    public void finish() {

    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }
}
