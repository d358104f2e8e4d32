/*
 * Drives sign-in, sign-up, social login and password reset for the sign-in screen and its
 * fragments, talking to the account repository through RxJava and reporting each outcome to the
 * view. Facebook and Google sign-ins first try a backend login with the provider token; when the
 * backend says the user is unknown, a remote-config flag decides whether the user is sent to a
 * completion form that then calls the matching register method. Every successful login or
 * registration goes through saveAccount, which stores the user's liked categories, publishes the
 * account, and only then routes to the main app or the category picker. start must run before any
 * Google or social call, since it creates the remote-config handle and the Google client that
 * later steps read.
 */
package com.drasavik.features.signinup;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;

import com.bugsnag.android.Bugsnag;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.reflect.TypeToken;
import com.drasavik.OkadaApp;
import com.drasavik.R;
import com.drasavik.commons.Analytics.MixPanel.MixpanelHelper;
import com.drasavik.commons.constants.Constants;
import com.drasavik.commons.manager.UserManager;
import com.drasavik.commons.utils.AlertUtils;
import com.drasavik.commons.utils.ErrorCodeUtils;
import com.drasavik.commons.utils.JsonUtils;
import com.drasavik.commons.utils.ResUtils;
import com.drasavik.commons.utils.ToastUtils;
import com.drasavik.commons.utils.ValidationUtils;
import com.drasavik.commons.utils.schedulers.BaseSchedulerProvider;
import com.drasavik.data.AccountRepository;
import com.drasavik.data.UserRepository;
import com.drasavik.data.dao.AppDatabase;
import com.drasavik.data.datamodels.Account;
import com.drasavik.data.datamodels.Category;
import com.drasavik.data.datamodels.Device;
import com.drasavik.data.sources.remote.api.apimodel.ApiModelAccessToken;
import com.drasavik.data.sources.remote.api.apimodel.ApiModelEmail;
import com.drasavik.data.sources.remote.api.apimodel.ApiModelLogin;
import com.drasavik.data.sources.remote.api.apimodel.ApiModelRegister;
import com.drasavik.data.sources.remote.api.apimodel.ApiModelSocialRegister;
import com.drasavik.data.sources.remote.api.apimodel.parsemodel.BaseResponse;
import com.drasavik.features.signinup.domain.events.OnAccountSaveDone;
import com.drasavik.features.signinup.signin.ForgotPasswordFragment;
import com.drasavik.features.signinup.signin.SignInFragment;
import com.drasavik.features.signinup.signup.SignUpAfterFBFragment;
import com.drasavik.features.signinup.signup.SignUpFragment;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

public class SignInSignUpPresenter implements SignInSignUpContract.Presenter, SignInSignUpContract.Presenter.OnLoginFinish {

    /**
     * Replaced through setView, so fragments and the activity can each bind themselves while
     * sharing this presenter's state.
     */
    private SignInSignUpContract.View view;
    /**
     * Cast to SignInSignUpActivity for navigation and Facebook login, so it must be that activity
     * or those calls throw ClassCastException.
     */
    private Context context;

    /**
     * Book to open after login; -1 means none, which goaToMainApp maps to the starter screen
     * instead of a book page.
     */
    @NonNull
    private long bookId;
    @NonNull
    private final UserRepository userRepository;
    @NonNull
    private final AccountRepository accountRepository;
    @NonNull
    private final BaseSchedulerProvider schedulerProvider;
    /**
     * Holds every network subscription so unSubscribe can cancel them together when the screen
     * finishes.
     */
    @NonNull
    private CompositeDisposable compositeDisposable;
    private LoginManager loginManager;
    /**
     * Kept from the last Facebook login so loginConsumerError can pass its access token to the
     * Facebook completion form.
     */
    private LoginResult loginResult;

    public String deviceLimitMessage = "";

    GoogleSignInOptions gso;
    GoogleSignInClient mGoogleSignInClient;
    /**
     * Set by startGoogleAuth before the backend call, because googleLoginConsumerError needs it to
     * fill the Google completion form.
     */
    GoogleSignInAccount googleSignInAccount;

    /**
     * Assigned in start; the social error handlers read it, so an error arriving before start
     * would hit a null reference.
     */
    FirebaseRemoteConfig remoteConfig;

    /**
     * Registers itself with the view at once so the view can call back immediately; the disposable
     * container is created here, not in start, so requests made before start are still tracked.
     */
    public SignInSignUpPresenter(SignInSignUpContract.View view, Context context, @NonNull long bookId,
                                 @NonNull UserRepository userRepository, @NonNull AccountRepository accountRepository,
                                 @NonNull BaseSchedulerProvider schedulerProvider) {
        this.view = view;
        this.view.setPresenter(this);
        this.context = context;

        this.bookId = bookId;
        this.userRepository = userRepository;
        this.accountRepository = accountRepository;
        this.schedulerProvider = schedulerProvider;

        this.compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void setView(SignInSignUpContract.View view) {
        this.view = view;
    }

    @Override
    public void start() {
        // Remote-config flags decide whether unknown social users are offered sign-up; they are
        // read later, when an error arrives.
        remoteConfig = FirebaseRemoteConfig.getInstance();


        String serverClientID =  ResUtils.getString(R.string.google_server_client_id);

         // Asks for email, an ID token and a server auth code for the same server client ID;
         // passing false means the code is not forced to carry a refresh token. The server auth
         // code is what GoogleLogin and the completion form send to the backend.
         gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken(serverClientID)
                .requestServerAuthCode(serverClientID, false)
                .build();

        // Build a GoogleSignInClient with the options specified by gso.
        mGoogleSignInClient = GoogleSignIn.getClient(OkadaApp.getContext(), gso);
        // Called last so the Google client and remote config already exist when any subscription
        // logic runs.
        subscribe();
    }

    @Override
    public void finish() {
        // Cancels in-flight requests so their callbacks do not touch a view that is going away.
        unSubscribe();
    }

    @Override
    public void loginSuccess(Account account) {
        Log.d("CHECKING", "LOGIN SUCCESS!!!!");
    }

    /**
     * Starts the Facebook SDK login; the result comes back through the CallbackManager registered
     * in registerFacebookCallback, which forwards success to loginFB.
     */
    @Override
    public void startFBLogin() {

        MixpanelHelper mixpanelHelper = new MixpanelHelper();
        mixpanelHelper.trackFaceBookButtonClicked();


        this.loginManager = LoginManager.getInstance();
        // The SDK needs an Activity to show its login UI, so context must be the sign-in activity.
        loginManager.logInWithReadPermissions((SignInSignUpActivity) context,
                Arrays.asList(Constants.FB_PERMISSION.READ_PERMISSION));
    }

    /**
     * Hands the view the client built in start; if start has not run yet, the view receives null.
     */
    @Override
    public void initGoogleAuthentication() {
        view.initGoogle(mGoogleSignInClient);
    }

    /**
     * Each fragment gets this same presenter, so screens share bookId, the saved login result and
     * the Google account.
     */
    @Override
    public void showSignUp() {
        SignUpFragment fragment = new SignUpFragment();
        fragment.setPresenter(this);
        ((SignInSignUpActivity) context).replaceFragment(fragment, null);
    }

    /**
     * Opens the completion form for a Facebook user the backend does not know, so the user can
     * supply a username and email.
     */
    @Override
    public void showFBSignUp(AccessToken accessToken) {
        SignUpAfterFBFragment fragment = new SignUpAfterFBFragment();
        fragment.setPresenter(this);
        Bundle bundle = new Bundle();
        // convert access token to json to bring it to the signup page
        bundle.putString("fb_token", JsonUtils.getInstance().getGson().toJson(accessToken));
        fragment.setArguments(bundle);
        ((SignInSignUpActivity) context).replaceFragment(fragment, null);
    }

    /**
     * Stores the account first because the error handler of the following login call reads it back
     * if the user turns out not to be registered.
     */
    @Override
    public void startGoogleAuth(GoogleSignInAccount account) {
        googleSignInAccount = account;
        GoogleLogin(account);
    }

    /**
     * Reuses the Facebook completion form for Google, passing the server auth code, display name
     * and email under google_ keys instead of a serialized token.
     */
    public void showGoogleSignUpCompletion(GoogleSignInAccount account) {
        String name = account.getDisplayName();
        String email = account.getEmail();
        String serverAuth = account.getServerAuthCode();

        SignUpAfterFBFragment fragment = new SignUpAfterFBFragment();
        fragment.setPresenter(this);
        Bundle bundle = new Bundle();
        bundle.putString("google_token", serverAuth);
        bundle.putString("google_username", name);
        bundle.putString("google_email", email);
        fragment.setArguments(bundle);
        ((SignInSignUpActivity) context).replaceFragment(fragment, null);
    }

    /**
     * Registers a Google user from the completion form by sending the server auth code with the
     * entered username and email. It reuses googleLogin with a register body; on success the
     * account is saved and the category picker opens for bookId.
     */
    @Override
    public void registerWithGoogle(String token, String username, String email) {

        ApiModelSocialRegister modelSocialRegister = new ApiModelSocialRegister(token, username, email);
        Disposable disposable = accountRepository.googleLogin(modelSocialRegister)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                        new io.reactivex.functions.Consumer<BaseResponse<Account>>() {
                            @Override
                            public void accept(BaseResponse<Account> response) {
                                // A response that is not a success is dropped silently apart from
                                // hiding the progress bar, since only thrown errors reach
                                // signupConsumerError.
                                if (response.isSuccess()) {
                                    saveAccount(response.getData(), new OnAccountSaveDone() {
                                        @Override
                                        public void onSaveDone() {
                                            ((SignInSignUpActivity) context).showPickCategory(bookId);

                                            MixpanelHelper mixpanelHelper = new MixpanelHelper();
                                            mixpanelHelper.setGoogleSignUpStatus("success", "");
                                        }
                                    });
                                }
                                // Runs right away, not after saveAccount finishes, so the bar may
                                // hide while the database write is still going on.
                                hideLoading();

                            }
                        },
                        this.signupConsumerError
                );
        compositeDisposable.add(disposable);
    }

    /**
     * Handles failures of the Google login call. An HTTP error body is parsed as
     * BaseResponse<Device>: device entries mean the account hit its device limit; LOGIN_INCORRECT
     * means the user is not registered. Anything that cannot be read, and any non-HTTP failure
     * such as lost network, ends in the generic unknown-error dialog.
     */
    private Consumer<Throwable> googleLoginConsumerError = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) throws Exception {

            MixpanelHelper mixpanelHelper = new MixpanelHelper();
            // Logged before any branching, so every Google login failure, whatever its kind, is
            // counted.
            mixpanelHelper.setGoogleLoginStatus("failed", throwable.toString());

            hideLoading();
            if (throwable instanceof HttpException) {
                ResponseBody body = ((HttpException) throwable).response().errorBody();
                try {
                    // An anonymous TypeToken subclass keeps the generic argument, so Gson builds a
                    // Device for the data field instead of a plain map.
                    Type type = new TypeToken<BaseResponse<Device>>() {
                    }.getType();

                    // string() consumes the body, so it can be read only once; a null body throws
                    // here and lands in the catch below.
                    BaseResponse restError = JsonUtils.getInstance().getGson().fromJson(body.string(), type);

                    if (!restError.isSuccess()) {
                        // Only a non-empty device list counts as a device-limit error; a Device
                        // with an empty list falls through to the code check.
                        if (restError.getData() != null && ((Device)restError.getData()).getDeviceInfoList().size() > 0) {
                            view.showDeviceLimitExceeded(restError);
                        } else {
                            // Failures with any other error code show nothing beyond the already
                            // hidden progress bar.
                            if (restError.getCode() == ErrorCodeUtils.ErrorCode.LOGIN_INCORRECT) {
                                // USER IS NOT REGISTERED

                                if(remoteConfig.getBoolean("google_login_signup_enabled"))
                                    showGoogleSignUpCompletion(googleSignInAccount);
                                else
                                    AlertUtils.showError(context, "User account is not registered, please register to continue");
                            }
                        }
                    }


                } catch (Exception e) {
                    // Covers a missing body, malformed JSON and a data field that is not a Device,
                    // so a bad error payload never crashes the screen.
                    Bugsnag.notify(e);
                    showUnknownError();
                }
            } else {
                throwable.printStackTrace();
                Log.d("CHECKING", "ERROR!");
                Bugsnag.notify(throwable);

                showUnknownError();
            }
        }
    };

    /**
     * Same decision tree as the Google handler but for Facebook login: device limit first, then
     * LOGIN_INCORRECT, which uses the facebook_login_signup_enabled flag and the token saved in
     * loginResult to open the Facebook completion form.
     */
    private Consumer<Throwable> loginConsumerError = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) throws Exception {

            MixpanelHelper mixpanelHelper = new MixpanelHelper();
            mixpanelHelper.setFacebookLoginStatus("failed", throwable.toString());

            hideLoading();
            if (throwable instanceof HttpException) {
                ResponseBody body = ((HttpException) throwable).response().errorBody();
                try {
                    Type type = new TypeToken<BaseResponse<Device>>() {
                    }.getType();

                    BaseResponse restError = JsonUtils.getInstance().getGson().fromJson(body.string(), type);

                    // A body whose success flag is true shows nothing here; only the bar is
                    // hidden.
                    if (!restError.isSuccess()) {
                        if (restError.getData() != null && ((Device)restError.getData()).getDeviceInfoList().size() > 0) {
                            view.showDeviceLimitExceeded(restError);
                        } else {
                            if (restError.getCode() == ErrorCodeUtils.ErrorCode.LOGIN_INCORRECT) {
                                // USER IS NOT REGISTERED
                                if(remoteConfig.getBoolean("facebook_login_signup_enabled"))
                                    showFBSignUp(loginResult.getAccessToken());
                                else
                                    AlertUtils.showError(context, "User account is not registered, please register to continue");
                            }
                        }
                    }


                } catch (Exception e) {
                    Bugsnag.notify(e);
                    showUnknownError();
                }
            } else {
                throwable.printStackTrace();
                Log.d("CHECKING", "ERROR!");
                Bugsnag.notify(throwable);

                showUnknownError();
            }
        }
    };

    /**
     * Handles failures of Facebook and Google registration. A non-null status field wins: its
     * message is shown and the method returns early. Otherwise LOGIN_INCORRECT opens a
     * duplicated-registration dialog and EMAIL_TAKEN shows the mapped error as a toast; other
     * codes show nothing.
     */
    private Consumer<Throwable> signupConsumerError = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) throws Exception {
            if (throwable instanceof HttpException) {
                ResponseBody body = ((HttpException) throwable).response().errorBody();

                MixpanelHelper mixpanelHelper = new MixpanelHelper();
                // Only HTTP failures are sent to analytics from this handler; network failures are
                // reported to Bugsnag only.
                mixpanelHelper.setFacebookSignUpStatus("failed", throwable.toString());

                try {
                    // Parsed as the raw BaseResponse class, since only the status, message and
                    // code are read here, not the data.
                    BaseResponse baseResponse = JsonUtils.getInstance().getGson().fromJson(body.string(), BaseResponse.class);
                    if (baseResponse.getStatus() != null) {
                        ToastUtils.showLongMessage(baseResponse.getMessage());
                        // Hidden here because the early return skips the hideLoading call at the
                        // end of the method.
                        hideLoading();
                        return;
                    }

                    if (baseResponse.getCode() == ErrorCodeUtils.ErrorCode.LOGIN_INCORRECT) {
                        AlertUtils.showOkCustomButton(context,
                                R.string.error_social_duplicated_register, R.string.try_again,
                                () -> {

                                });
                    }
                    else if (baseResponse.getCode() == ErrorCodeUtils.ErrorCode.EMAIL_TAKEN) {
                        ToastUtils.showLongMessage(ErrorCodeUtils.getError(baseResponse.getCode()));
                    }
                } catch (Exception e) {
                    Bugsnag.notify(e);
                    showUnknownError();
                }

            } else {
                throwable.printStackTrace();
                Bugsnag.notify(throwable);
                Log.d("CHECKING", "ERROR!");

                showUnknownError();
            }
            // Reached on every path except the early return, so the progress bar is hidden
            // whatever kind of error came in.
            hideLoading();
        }
    };

    /**
     * Backend login with Google: the server auth code, not the ID token, is wrapped as the access
     * token. Success saves the account and then goes to the main app; a failure goes to
     * googleLoginConsumerError.
     */
    private void GoogleLogin(GoogleSignInAccount account) {
        view.showProgressBar(true);

        MixpanelHelper mixpanelHelper = new MixpanelHelper();
        mixpanelHelper.trackGoogleUserLogin();

        ApiModelAccessToken google_token = new  ApiModelAccessToken(account.getServerAuthCode());

        // Used only for the debug log below.
        String id = account.getId();

        Log.d("GOOGLE LOGIN d", "- id" +id);

        Disposable disposable = accountRepository.googleLogin(google_token)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                        new io.reactivex.functions.Consumer<BaseResponse<Account>>() {
                            @Override
                            public void accept(BaseResponse<Account> response) {
                                Log.d("CHECKING", "LOGIN FB RESULT: " + response.isSuccess());
                                if (response.isSuccess()) {
                                    saveAccount(response.getData(), new OnAccountSaveDone() {
                                        @Override
                                        public void onSaveDone() {
                                            MixpanelHelper mixpanelHelper = new MixpanelHelper();
                                            mixpanelHelper.setGoogleLoginStatus("success", "");
                                            goToMainApp();
                                        }
                                    });
                                }
                                hideLoading();

                            }
                        },
                        this.googleLoginConsumerError
                );
        compositeDisposable.add(disposable);
    }

    /**
     * Routes the SDK success callback into doLoginFB with this presenter as the listener.
     */
    @Override
    public void loginFB(LoginResult loginResult) {
        doLoginFB(this, loginResult);
    }

    @Override
    public void loginFail(String errorMessage) {

    }

    /**
     * Sends the Facebook access token string to the social endpoint as a login. On success the
     * account is saved and the user goes to the main app; an unknown user comes back as an HTTP
     * error handled by loginConsumerError.
     */
    private void doLoginFB(OnLoginFinish listener, final LoginResult loginResult) {
        Log.d("CHECKING", "FB TOKEN received");
        // Must be stored before the request starts, because the error handler reads it to open the
        // completion form.
        this.loginResult = loginResult;

        MixpanelHelper mixpanelHelper = new MixpanelHelper();
        mixpanelHelper.trackFaceBookUserLogin();

        // Shown only after analytics, and hidden again by the success path or by
        // loginConsumerError.
        view.showProgressBar(true);

        ApiModelAccessToken token = new ApiModelAccessToken(loginResult.getAccessToken().getToken());
        Disposable disposable = accountRepository.socialRegister(token)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                        new io.reactivex.functions.Consumer<BaseResponse<Account>>() {
                            @Override
                            public void accept(BaseResponse<Account> response) throws Exception {
                                Log.d("CHECKING", "LOGIN FB RESULT: " + response.isSuccess());
                                if (response.isSuccess()) {
                                    saveAccount(response.getData(), new OnAccountSaveDone() {
                                        @Override
                                        public void onSaveDone() {
                                            MixpanelHelper mixpanelHelper = new MixpanelHelper();
                                            mixpanelHelper.setFacebookLoginStatus("success", "");
                                            goToMainApp();
                                        }
                                    });
                                }
                                hideLoading();

                            }
                        },
                        loginConsumerError
                );
        compositeDisposable.add(disposable);
    }

    /**
     * Registers a Facebook user from the completion form. Validation and the null-token check both
     * return before the progress bar is shown, so nothing has to be hidden on those paths.
     */
    @Override
    public void registerWithFB(AccessToken accessToken, String userName, String email) {
        if (!validateFBSignUp(userName, email))
            return;
        if (accessToken == null)
            return;

        MixpanelHelper mixpanelHelper = new MixpanelHelper();
        mixpanelHelper.trackFaceBookUserRegister();
        view.showProgressBar(true);
        // Same endpoint as doLoginFB, but with a register body that adds the entered username and
        // email to the token.
        ApiModelSocialRegister modelSocialRegister = new ApiModelSocialRegister(accessToken.getToken(), userName, email);
        Disposable disposable = accountRepository.socialRegister(modelSocialRegister)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                        new io.reactivex.functions.Consumer<BaseResponse<Account>>() {
                            @Override
                            public void accept(BaseResponse<Account> response) throws Exception {
                                // Success leads to the category picker rather than the main app,
                                // since this is a fresh account.
                                if (response.isSuccess()) {
                                    saveAccount(response.getData(), new OnAccountSaveDone() {
                                        @Override
                                        public void onSaveDone() {
                                            ((SignInSignUpActivity) context).showPickCategory(bookId);

                                            MixpanelHelper mixpanelHelper = new MixpanelHelper();
                                            mixpanelHelper.setFacebookSignUpStatus("success", "");
                                        }
                                    });
                                }
                                hideLoading();

                            }
                        },
                        this.signupConsumerError
                );
        compositeDisposable.add(disposable);
    }

    /**
     * Asks the Graph API for the single email field to prefill the form. The callback runs
     * asynchronously; object is null when the request fails, and getString throws JSONException
     * when the response has no email, in which case the field is left unchanged.
     */
    @Override
    public void getUserFBEmail(AccessToken accessToken) {
        view.showProgressBar(true);
        GraphRequest request = GraphRequest.newMeRequest(
                accessToken,
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        try {
                            if (object != null) {
                                String email = object.getString("email");
                                view.refillEmail(email);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Runs on both the found and not-found paths, so the bar shown above is
                        // always cleared once the callback fires.
                        view.showProgressBar(false);
                    }
                }
        );
        Bundle parameters = new Bundle();
        parameters.putString("fields", "email");
        request.setParameters(parameters);
        request.executeAsync();
    }

    /**
     * Every request path in this presenter funnels through this one call to clear the progress
     * bar.
     */
    private void hideLoading() {
        view.showProgressBar(false);
    }

    @Override
    public void showSignIn() {
        SignInFragment fragment = new SignInFragment();
        fragment.setPresenter(this);
        ((SignInSignUpActivity) context).replaceFragment(fragment, null);
    }

    @Override
    public void showForgotPassword() {
        ForgotPasswordFragment fragment = new ForgotPasswordFragment();
        fragment.setPresenter(this);
        ((SignInSignUpActivity) context).replaceFragment(fragment, null);
    }

    /**
     * Must be called with the activity's CallbackManager before startFBLogin, or the login result
     * never reaches loginFB.
     */
    @Override
    public void registerFacebookCallback(CallbackManager callbackManager) {
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                loginFB(loginResult);
            }

            @Override
            public void onCancel() {
                // A cancel does nothing beyond logging; the user stays on the current screen.
                Log.d("CHECKING", "ON FB LOGIN CANCEL");
            }

            @Override
            public void onError(FacebookException e) {
                Log.d("CHECKING", "ON FB LOGIN ERROR: " + e.toString());
                // After an authorization failure, a token still held by the SDK is cleared by
                // logging out, so the next attempt is not made with that token.
                if (e instanceof FacebookAuthorizationException) {
                    if (AccessToken.getCurrentAccessToken() != null) {
                        LoginManager.getInstance().logOut();
                    }
                }
            }
        });
    }

    /**
     * Username/password login. Analytics records the attempt and the progress bar is shown before
     * validation, so a failed validation has to hide the bar itself.
     */
    @Override
    public void login(String username, String password) {

        MixpanelHelper mixpanelHelper = new MixpanelHelper();
        mixpanelHelper.trackUserLogin(username);

        view.hideKeyboard();
        view.showProgressBar(true);
        // Validation reports each bad field through the view; for example an empty username and
        // the password "abc" mark both fields before returning false.
        if (!validateLogin(username, password)) {
            hideLoading();
            return;
        }
        ApiModelLogin requestBody = new ApiModelLogin(username, password);
        Disposable disposable = accountRepository.login(requestBody)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                        new io.reactivex.functions.Consumer<BaseResponse<Account>>() {
                            @Override
                            public void accept(BaseResponse<Account> response) {
                                Log.d("CHECKING", "LOGIN FB NORMAL SUCCESS: " + response.isSuccess());

                                if (response.isSuccess()) {
                                    saveAccount(response.getData(), new OnAccountSaveDone() {
                                        @Override
                                        public void onSaveDone() {

                                            MixpanelHelper mixpanelHelper = new MixpanelHelper();
                                            mixpanelHelper.setLoginStatus("success", "");

                                            goToMainApp();
                                        }
                                    });
                                }

                                hideLoading();
                            }
                        },
                        new io.reactivex.functions.Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                hideLoading();

                                MixpanelHelper mixpanelHelper = new MixpanelHelper();
                                mixpanelHelper.setLoginStatus("failed", throwable.toString());

                                if (throwable instanceof HttpException) {
                                    final ResponseBody body = ((HttpException) throwable).response().errorBody();
                                    try {
                                        Type type = new TypeToken<BaseResponse<Device>>() {
                                        }.getType();

                                        BaseResponse restError = JsonUtils.getInstance().getGson().fromJson(body.string(), type);
                                        // Unlike the social handlers, any non-null data counts as
                                        // a device-limit error, even when its device list is
                                        // empty.
                                        if (!restError.isSuccess()) {
                                            if (restError.getData() != null) {
                                                view.showDeviceLimitExceeded(restError);
                                            } else if (restError.getCode() == ErrorCodeUtils.ErrorCode.LOGIN_INCORRECT) {
                                                // USER IS NOT REGISTERED
                                                AlertUtils.showWithOneButton(context,
                                                        R.string.sign_in_fail_title,
                                                        ErrorCodeUtils.getError(restError.getCode()),
                                                        R.string.try_again, new AlertUtils.SingleCallBack() {
                                                    @Override
                                                    public void onOk() {

                                                    }
                                                });
                                            } else {
                                                AlertUtils.showWithOneButton(context,
                                                        R.string.sign_in_fail_title,
                                                        ErrorCodeUtils.getError(restError.getCode()),
                                                        R.string.try_again, new AlertUtils.SingleCallBack() {
                                                    @Override
                                                    public void onOk() {
                                                    }
                                                });
                                            }
                                        }


                                    } catch (Exception e) {
                                        Bugsnag.notify(e);
                                        showUnknownError();
                                    }
                                } else {
                                    // Non-HTTP failures, such as no network, show a dialog with a
                                    // help button instead of the generic unknown-error one.
                                    Bugsnag.notify(throwable);
                                    throwable.printStackTrace();
                                    Log.d("CHECKING", "ERROR! " + throwable.getMessage());

                                    AlertUtils.showWithHelpButton(context,
                                            R.string.sign_in_fail_title, R.string.error_1999_second);
                                }
                            }
                        }
                );
        compositeDisposable.add(disposable);
    }

    /**
     * Sends a reset request for the email. The trimmed email is only checked for format; the
     * request carries the string as the user typed it. Validation runs before the progress bar is
     * shown, so no hide is needed when it fails.
     */
    @Override
    public void forgotPassword(String email) {
        view.hideKeyboard();
        if (!ValidationUtils.isValidEmail(email.trim())) {
            view.showEmailError();
            return;
        }
        view.showProgressBar(true);
        final ApiModelEmail requestBody = new ApiModelEmail(email);
        Disposable disposable = accountRepository.forgotPassword(requestBody)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                        new io.reactivex.functions.Consumer<BaseResponse<String>>() {
                            @Override
                            public void accept(BaseResponse<String> response) {
                                if (response.isSuccess()) {
                                    // The success data holds the message to show; the application
                                    // context is used so the toast does not depend on the current
                                    // screen.
                                    ToastUtils.showShortMessage(response.getData(), OkadaApp.getContext().getApplicationContext());
                                    // Returns to the sign-in form once the reset request has been
                                    // accepted.
                                    showSignIn();
                                }
                                hideLoading();
                            }
                        },
                        new io.reactivex.functions.Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                hideLoading();
                                if (throwable instanceof HttpException) {
                                    final ResponseBody body = ((HttpException) throwable).response().errorBody();
                                    try {
                                        BaseResponse restError = JsonUtils.getInstance().getGson().fromJson(body.string(), BaseResponse.class);
                                        // The server message is mapped from its code through
                                        // ErrorCodeUtils, not taken from the body's message text.
                                        if (!restError.isSuccess()) {

                                            AlertUtils.showOk(context, ErrorCodeUtils.getError(restError.getCode()),
                                                    new AlertUtils.SingleCallBack() {
                                                        @Override
                                                        public void onOk() {
                                                        }
                                                    });
                                        }
                                    } catch (Exception e) {
                                        Bugsnag.notify(e);
                                        e.printStackTrace();
                                        ErrorCodeUtils.showUnknownError(context);
                                    }
                                } else {
                                    Bugsnag.notify(throwable);
                                    throwable.printStackTrace();
                                    ErrorCodeUtils.showUnknownError(context);
                                    Log.d("CHECKING", "ERROR!");
                                }
                            }
                        }
                );
        compositeDisposable.add(disposable);
    }

    /**
     * Email registration. All fields are validated before analytics and the progress bar, so only
     * a valid form is tracked and sent.
     */
    @Override
    public void register(String username, String password, String phone, String email) {
        view.hideKeyboard();
        if (!validateRegister(username, password, phone, email)) {
            hideLoading();
            return;
        }

        MixpanelHelper mixpanelHelper = new MixpanelHelper();
        mixpanelHelper.trackUserRegister(email,username,phone);

        view.showProgressBar(true);
        ApiModelRegister requestBody = new ApiModelRegister(username, password, phone, email);
        Disposable disposable = accountRepository.register(requestBody)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                        new io.reactivex.functions.Consumer<BaseResponse<Account>>() {
                            @Override
                            public void accept(BaseResponse<Account> response) {
                                Log.d("CHECKING", "REGISTER SUCCESS: " + response.isSuccess());
                                // A response without success is ignored apart from hiding the
                                // progress bar.
                                if (response.isSuccess()) {
                                    saveAccount(response.getData(), new OnAccountSaveDone() {
                                        @Override
                                        public void onSaveDone() {

                                            MixpanelHelper mixpanelHelper = new MixpanelHelper();
                                            mixpanelHelper.setSignUpStatus("success", "");

                                            ((SignInSignUpActivity) context).showPickCategory(bookId);
                                        }
                                    });
                                }
                                hideLoading();
                            }
                        },
                        new io.reactivex.functions.Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                                MixpanelHelper mixpanelHelper = new MixpanelHelper();
                                mixpanelHelper.setSignUpStatus("failed", throwable.toString());

                                hideLoading();
                                if (throwable instanceof HttpException) {
                                    final ResponseBody body = ((HttpException) throwable).response().errorBody();
                                    try {
                                        BaseResponse restError = JsonUtils.getInstance().getGson().fromJson(body.string(), BaseResponse.class);
                                        if (!restError.isSuccess()) {

                                            // Unlike login, registration shows the server's own
                                            // message text instead of mapping its error code.
                                            AlertUtils.showOk(context, restError.getMessage(),
                                                    new AlertUtils.SingleCallBack() {
                                                        @Override
                                                        public void onOk() {
                                                        }
                                                    });
                                        }
                                    } catch (Exception e) {
                                        Bugsnag.notify(e);
                                        e.printStackTrace();
                                        ErrorCodeUtils.showUnknownError(context);
                                    }
                                } else {
                                    Bugsnag.notify(throwable);
                                    throwable.printStackTrace();
                                    Log.d("CHECKING", "ERROR!");
                                    AlertUtils.showWithHelpButton(context,
                                            R.string.sign_up_fail_title, R.string.error_1999_second);


                                }
                            }
                        }
                );
        compositeDisposable.add(disposable);
    }

    /**
     * Stores the account's liked categories on the io scheduler, then publishes the account to
     * UserManager and calls the listener on the ui scheduler. The listener runs only after the
     * database write completes, so the next screen sees both the stored categories and the current
     * account. If the write throws, the account is not published and the listener is not called.
     */
    private void saveAccount(Account account, OnAccountSaveDone listener) {
        // The login time is stamped before the background work, so it is already set when
        // UserManager receives the account.
        account.setLoggedInTimeInMillis(System.currentTimeMillis());

        Completable.fromAction(new Action() {
            @Override
            public void run() throws Exception {
                List<Category> list = new ArrayList<Category>();
                long userId = account.getUser().getId();
                // Only categories marked as liked are kept and tagged with the user's id; for
                // example five categories with two liked store two rows.
                for (Category category : account.getUser().getLikedCategories()) {
                    if (category.isLike()) {
                        category.setBelongToUser(userId);
                        list.add(category);
                    }
                }

                // Deleting that user's rows before inserting replaces the whole stored set, so
                // categories unliked since the last login do not survive.
                AppDatabase.getInstance().categoryDao().delete(userId);
                AppDatabase.getInstance().categoryDao().insertAll(list);
            }
        })
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onComplete() {
                        UserManager.getInstance().setAccount(account);
                        listener.onSaveDone();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * Picks the screen after login: bookId -1 opens the starter screen, and any other value, such
     * as 42, opens that book's detail page.
     */
    private void goToMainApp() {
        if (bookId == -1) {
            view.startStarter();
        } else {
            view.startBookDetail(bookId);
        }
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unSubscribe() {
        // clear disposes every tracked subscription but leaves the container usable, so requests
        // started after finish are still added and tracked.
        compositeDisposable.clear();
    }

    private boolean validateLogin(String username, String password) {
        return validateUsernamePassword(username, password);
    }

    /**
     * Each check runs even after an earlier one fails, so every invalid field is flagged at once;
     * for example an empty phone and the email "abc" both show errors, together with any username
     * or password error.
     */
    private boolean validateRegister(String username, String password, String phone, String email) {
        boolean result = true;
        result = validateUsernamePassword(username, password);
        if (phone.isEmpty()) {
            view.showPhoneError();
            result = false;
        }
        // The empty check comes first, so an empty string gets the email error without depending
        // on how ValidationUtils treats it.
        if (email.isEmpty() || !ValidationUtils.isValidEmail(email)) {
            view.showEmailError();
            result = false;
        }
        return result;
    }

    /**
     * Checks only the username and email, because social sign-up has no password or phone; both
     * checks run so both errors can show together.
     */
    private boolean validateFBSignUp(String username, String email) {
        boolean result = true;
        if (username.isEmpty()) {
            view.showUsernameError();
            result = false;
        }
        if (email.isEmpty() || !ValidationUtils.isValidEmail(email)) {
            view.showEmailError();
            result = false;
        }
        return result;
    }

    /**
     * The password must have at least six characters: "abc12" (five) is rejected and "abc123"
     * passes. The empty check is covered by the length test but is kept explicit.
     */
    private boolean validateUsernamePassword(String username, String password) {
        boolean result = true;
        if (username.isEmpty()) {
            view.showUsernameError();
            result = false;
        }
        if (password.isEmpty() || password.length() < 6) {
            view.showPasswordError();
            result = false;
        }
        return result;
    }

    /**
     * Wraps the shared unknown-error dialog so every error handler shows the same message with the
     * presenter's context.
     */
    private void showUnknownError() {
        ErrorCodeUtils.showUnknownError(context);
    }
}
