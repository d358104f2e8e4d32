/*
 * Defines the contract between the splash view and its presenter. The view can only navigate or
 * finish. The presenter covers routing, display, the current account, category loading and app
 * configuration. loadCategoryList takes the listener type declared in HomeContract, not the nested
 * listener defined here.
 */
package com.drasavik.features.splash;

import com.drasavik.commons.bases.BasePresenter;
import com.drasavik.commons.bases.BaseView;
import com.drasavik.data.datamodels.Category;
import com.drasavik.features.home.HomeContract;

import java.util.List;

public interface SplashScreenContract {

    interface View extends BaseView<Presenter> {

        void finishView();

        void startStarter();

        void startSignInSignUp();

        void startOnBoarding();

    }

    interface Presenter extends BasePresenter {

        void goToIntro();

        void goToLogin();

        void goToMainApp();

        void display();

        void getCurrentAccount();

        void loadCategoryList(HomeContract.Presenter.OnCategoryFinishedListener listener);

        void getAppConfigurations();

        interface OnCategoryFinishedListener {

            void onCategoryFinished(List<Category> categoryList);
        }

    }

}
