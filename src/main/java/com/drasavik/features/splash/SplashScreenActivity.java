/*
 * Runs the launch screen. init fills the version label, colours the status bar on API 21 and
 * above, and builds the presenter from singleton repositories and a scheduler provider before
 * starting it. The presenter then drives navigation through this view: it opens onboarding,
 * sign-in/sign-up or the starter screen and calls finishView. None of the start methods finishes
 * the activity on its own, so the presenter decides when to close it. onDestroy tells the
 * presenter to finish before the activity is torn down.
 */
package com.drasavik.features.splash;

import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import com.google.common.base.Preconditions;
import com.drasavik.R;
import com.drasavik.commons.bases.BaseActivity;
import com.drasavik.commons.utils.schedulers.SchedulerProvider;
import com.drasavik.data.AccountRepository;
import com.drasavik.data.AppConfigRepository;
import com.drasavik.data.DisplayRepository;
import com.drasavik.data.sources.local.AccountLocalDataSource;
import com.drasavik.data.sources.remote.AccountRemoteDataSource;
import com.drasavik.data.sources.remote.AppConfigRemoteDataSource;
import com.drasavik.data.sources.remote.DisplayRemoteDataSource;
import com.drasavik.features.onboarding.OnBoardingActivity;
import com.drasavik.features.signinup.SignInSignUpActivity;
import com.drasavik.features.starter.StarterActivity;

public class SplashScreenActivity extends BaseActivity implements SplashScreenContract.View {

    @BindView(R.id.app_version_name)
    TextView appVersionName;
    private SplashScreenContract.Presenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {

        // The label shows a fixed literal rather than a value read from package info.
        appVersionName.setText("4.1.10");

        // Window.setStatusBarColor exists from API 21, and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must
        // be set for that colour to take effect.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorYellowPrimaryDark));
        }

        // The activity is passed twice, once cast as the view and once on its own, alongside the
        // display, account and app-config repositories.
        presenter = new SplashScreenPresenter(
                (SplashScreenContract.View) this,
                this,
                DisplayRepository.getInstance(DisplayRemoteDataSource.getInstance()),
                AccountRepository.getInstance(AccountRemoteDataSource.getInstance(), AccountLocalDataSource.getInstance()),
                AppConfigRepository.getInstance(AppConfigRemoteDataSource.getInstance()),
                SchedulerProvider.getInstance()
        );

        presenter.start();
    }

    @Override
    public void setPresenter(SplashScreenContract.Presenter presenter) {
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showProgressBar(boolean shown) {

    }

    @Override
    public void finishView() {
        finish();
    }

    @Override
    public void startOnBoarding() {
        OnBoardingActivity.start(this);
    }

    @Override
    public void startSignInSignUp() {
        SignInSignUpActivity.start(this);
    }

    @Override
    public void startStarter() {
        StarterActivity.start(this);
    }

    @Override
    public void onDestroy() {
        // This relies on init having assigned presenter. The presenter finishes before
        // super.onDestroy so its cleanup runs while the activity still exists.
        presenter.finish();
        super.onDestroy();
    }

    @Override
    protected void beforeSetLayout() {

    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_splash_lottie;
    }
}
