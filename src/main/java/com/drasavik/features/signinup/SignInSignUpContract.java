/*
 * Declares the presenter and view roles for sign-in and sign-up. The presenter covers email,
 * phone, Facebook and Google login or registration, password recovery and screen switching. It
 * reports login outcomes through OnLoginFinish. The view shows field errors and network or
 * device-limit problems, refills fields, and moves on to the starter, book-detail or OTP screens.
 * setView lets a presenter be pointed at a different view after it is built.
 */
package com.drasavik.features.signinup;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.drasavik.commons.bases.BasePresenter;
import com.drasavik.commons.bases.BaseView;
import com.drasavik.data.datamodels.Account;
import com.drasavik.data.datamodels.Device;
import com.drasavik.data.sources.remote.api.apimodel.parsemodel.BaseResponse;

public interface SignInSignUpContract {
    /**
     * Implementations also get whatever lifecycle methods BasePresenter declares, such as the
     * start and finish calls the activity makes.
     */
    interface Presenter extends BasePresenter {
        void register(String username, String email, String password, String accessToken);
        void login(String email, String phoneNumber);
        void showSignIn();
        void showSignUp();
        void startFBLogin();
        void initGoogleAuthentication();
        void startGoogleAuth(GoogleSignInAccount account);
        void registerFacebookCallback(CallbackManager callbackManager);
        void showForgotPassword();
        void forgotPassword(String phoneNumber);
        void getUserFBEmail(AccessToken accessToken);
        void loginFB(LoginResult loginResult);
        void showFBSignUp(AccessToken accessToken);
        void registerWithFB(AccessToken accessToken, String email, String phoneNumber);
        void registerWithGoogle(String accessToken, String email, String phoneNumber);

        /**
         * Lets the presenter be pointed at a view other than the one it was built with.
         */
        void setView(View view);

        /**
         * Callback pair for one login attempt: success gives the Account, failure gives a message
         * to show.
         */
        interface OnLoginFinish {
            void loginSuccess(Account account);
            void loginFail(String errorMessage);
        }
    }

    /**
     * View-side operations the presenter calls; the generic argument ties each view to this
     * Presenter type.
     */
    interface View extends BaseView<Presenter> {
        void showNoNetWork();
        void showUsernameError();
        void showPasswordError();
        void showEmailError();
        void showPhoneError();
        void hideKeyboard();
        void initGoogle(GoogleSignInClient client);
        void startBookDetail(long bookId);
        void startStarter();
        /**
         * Called with a request token, which the next screen receives.
         */
        void startOtpVerification(String requestToken);
        /**
         * Gets the whole Device response so the view can read the details of the limit itself.
         */
        void showDeviceLimitExceeded(BaseResponse<Device> response);
        void refillEmail(String fbEmail);
        void refillUsername(String username);
    }
}
