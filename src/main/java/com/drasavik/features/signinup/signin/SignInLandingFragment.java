/*
 * Shows the sign-in landing screen and routes each button to the shared sign-in/sign-up presenter.
 * init reads cached Firebase Remote Config flags to show or hide the Facebook and Google buttons,
 * then picks the small or big login layout depending on whether any social button is still
 * visible. Social logins come back through onActivityResult: Facebook results go to the
 * CallbackManager, and Google results are unpacked into an account that is handed to the
 * presenter. The sign-up, login, Facebook and Google actions each check network availability
 * first. onResume re-attaches this fragment as the presenter's view, so most actions need the
 * presenter to have been set beforehand.
 */
package com.drasavik.features.signinup.signin;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.CallbackManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.common.base.Preconditions;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.drasavik.OkadaApp;
import com.drasavik.R;
import com.drasavik.commons.bases.BaseFragment;
import com.drasavik.commons.manager.UserManager;
import com.drasavik.commons.utils.AlertUtils;
import com.drasavik.commons.utils.ToastUtils;
import com.drasavik.data.datamodels.Device;
import com.drasavik.data.sources.remote.api.apimodel.parsemodel.BaseResponse;
import com.drasavik.features.signinup.SignInSignUpActivity;
import com.drasavik.features.signinup.SignInSignUpContract;
import com.drasavik.features.starter.StarterActivity;

public class SignInLandingFragment extends BaseFragment implements SignInSignUpContract.View {

    @BindView(R.id.backBtn)
    LinearLayout backBtn;
    @BindView(R.id.previewButton)
    LinearLayout previewButton;
    @BindView(R.id.facebookButton)
    LinearLayout facebookButton;
    @BindView(R.id.googleButton)
    LinearLayout googleButton;
    @BindView(R.id.layoutSmallLogin)
    LinearLayout smallLoginViewContainer;
    @BindView(R.id.layoutBigLogin)
    LinearLayout bigLoginViewContainer;

    /**
     * Filled in init from the application's cached config and read only there.
     */
    FirebaseRemoteConfig remoteConfig;

    private SignInSignUpContract.Presenter presenter;
    /**
     * Created only when the Facebook flag is on and stays null otherwise, which is why
     * onActivityResult checks it before forwarding.
     */
    private CallbackManager callbackManager;
    /**
     * Request code that tags the Google sign-in intent so onActivityResult can pick out its
     * result; the Google branch ignores every other code.
     */
    private int RC_SIGN_IN = 200;

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_sign_in_landing;
    }


    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    protected void init() {

        remoteConfig = OkadaApp.getInstance().getFirebaseConfigCached();

        // The Facebook button shows only when the remote flag is true; getBoolean returns false
        // for a key with no value, so a missing flag hides the button.
        if (remoteConfig.getBoolean("facebook_login_signup_enabled")) {
            facebookButton.setVisibility(View.VISIBLE);
            initFB();
        } else {
            facebookButton.setVisibility(View.GONE);
        }

        if (remoteConfig.getBoolean("google_login_signup_enabled")) {
            googleButton.setVisibility(View.VISIBLE);
        } else {
            googleButton.setVisibility(View.GONE);
        }


        // INVISIBLE rather than GONE hides the back button but keeps its space in the layout.
        backBtn.setVisibility(View.INVISIBLE);

        // The big layout shows only when both social buttons are hidden. If either is visible, for
        // example Google on and Facebook off, the small layout is used instead.
        if (googleButton.getVisibility() == View.GONE && facebookButton.getVisibility() == View.GONE) {
            smallLoginViewContainer.setVisibility(View.GONE);
            bigLoginViewContainer.setVisibility(View.VISIBLE);
        } else {
            smallLoginViewContainer.setVisibility(View.VISIBLE);
            bigLoginViewContainer.setVisibility(View.GONE);
        }
    }

    private void initFB() {
        callbackManager = CallbackManager.Factory.create();

        // The Facebook callback is registered only if setPresenter has already run. If the
        // presenter arrives after init, no callback is registered.
        if (presenter != null) {
            presenter.registerFacebookCallback(callbackManager);
        }
    }

    @Override
    public void startOtpVerification(String otpCode) {

    }

    @Override
    public void startStarter() {
        StarterActivity.start(mActivity);
        mActivity.finish();
    }

    @Override
    public void startBookDetail(long bookId) {

    }

    @Override
    public void initGoogle(GoogleSignInClient mGoogleSignInClient) {
        // Launches Google's sign-in screen; its result returns to onActivityResult under
        // RC_SIGN_IN.
        startActivityForResult(mGoogleSignInClient.getSignInIntent(), RC_SIGN_IN);
    }

    @Override
    public void showDeviceLimitExceeded(BaseResponse<Device> response) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (callbackManager != null) {
            // Facebook results are forwarded whatever the request code, and the CallbackManager
            // decides whether the result belongs to it.
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }

        if (requestCode == RC_SIGN_IN) {
            // The Task returned from this call is always completed, no need to attach
            // a listener.

            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleGoogleInitResult(task);
        }

    }

    private void handleGoogleInitResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult throws ApiException when sign-in failed. On success the account goes to
            // the presenter; on failure the status code is logged and a short toast is shown.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            presenter.startGoogleAuth(account);

        } catch (ApiException e) {
            // The ApiException status code indicates the detailed failure reason.
            Log.w("SIGN IN FRAG", "signInResult:failed code=" + e.getStatusCode());
            ToastUtils.showShortMessage("Login failed");
        }
    }

    @Override
    public void setPresenter(SignInSignUpContract.Presenter presenter) {
        // Rejects null at once, so a missing presenter fails here rather than at a later call.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showProgressBar(boolean active) {
        showProgressDialog(active);
    }

    @Override
    public void showUsernameError() {

    }

    @Override
    public void showPasswordError() {

    }

    @Override
    public void showEmailError() {

    }

    @Override
    public void showPhoneError() {

    }

    @OnClick({R.id.signUpWithEmail})
    public void handleSignUpClicked() {
        signUpWithEmailClick();
    }

    @OnClick(R.id.signUpWithEmail2)
    public void handleSignUp2Clicked() {
        signUpWithEmailClick();
    }

    /**
     * Both sign-up buttons share this path. With no network only a toast is shown and the
     * presenter is not called.
     */
    public void signUpWithEmailClick() {
        if (OkadaApp.getInstance().isNetworkAvailable()) {
            if (presenter != null) {
                presenter.showSignUp();
            }
        } else {
            AlertUtils.showNoNetworkToast(getContext());
        }
    }

    @OnClick(R.id.loginButton)
    public void handleLoginClick() {
        logInClick();
    }

    @OnClick(R.id.loginButton2)
    public void handleLogin2Click() {
        logInClick();
    }

    /**
     * Shared by both login buttons, with the same network check as sign-up.
     */
    public void logInClick() {
        if (OkadaApp.getInstance().isNetworkAvailable()) {
            if (presenter != null) {
                presenter.showSignIn();
            }
        } else {
            AlertUtils.showNoNetworkToast(getContext());
        }
    }

    @OnClick(R.id.facebookButton)
    public void onFacebookLoginClick() {
        if (OkadaApp.getInstance().isNetworkAvailable()) {
            if (presenter != null) {
                presenter.startFBLogin();
            }
        } else {
            AlertUtils.showNoNetworkToast(getContext());
        }
    }

    @OnClick(R.id.googleButton)
    public void onGoogleLoginClicked() {
        if (OkadaApp.getInstance().isNetworkAvailable()) {
            if (presenter != null) {
                presenter.initGoogleAuthentication();
            }
        } else {
            AlertUtils.showNoNetworkToast(getContext());
        }
    }

    @Override
    public void refillEmail(String email) {

    }

    @Override
    public void refillUsername(String username) {

    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            // Re-attaches this fragment as the presenter's view on every resume, because the
            // sign-up fragment also calls setView. The after-Facebook-registration flag is reset
            // to false here, while the post-Facebook sign-up screen sets it to true.
            presenter.setView(this);
            mActivity.currentFragment = this;
            ((SignInSignUpActivity) mActivity).setAfterRegisterFB(false);
        }
    }

    @Override
    public void showNoNetWork() {
        AlertUtils.showNoNetworkToast(getContext());
    }

    @Override
    public void hideKeyboard() {
    }

    @OnClick(R.id.previewButton)
    public void onPreviewClick() {
        // Clears the stored account, then asks the activity to show category selection with -1L as
        // its argument. Unlike the other actions, this path does no network check.
        UserManager.getInstance().clearAccount();
        ((SignInSignUpActivity) mActivity).showPickCategory(-1L);
    }

}
