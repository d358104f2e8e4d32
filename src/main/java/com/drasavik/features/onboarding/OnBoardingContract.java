/*
 * Defines the onboarding presenter, whose one action is getStarted, and the view callbacks it uses
 * to show pages and move to the next screen.
 */
package com.drasavik.features.onboarding;

import com.drasavik.commons.bases.BasePresenter;
import com.drasavik.commons.bases.BaseView;

public interface OnBoardingContract {

    interface Presenter extends BasePresenter {

        void getStarted();
    }

    interface View extends BaseView<Presenter> {
        void showPageOne();

        void showPageTwo();

        void showPageThree();

        void finishView();

        void startSignInSignUp();

        void goToMainApp();
    }
}
