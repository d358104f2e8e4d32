/*
 * Completes sign-up after a Facebook or Google login by asking for a username and email, then
 * sends them to the shared presenter. getData reads the fragment arguments: either a Facebook
 * AccessToken stored as JSON, or a Google token, username and email. init then either asks the
 * presenter for the Facebook account's email or fills the fields from the Google values. The
 * complete button or the keyboard's done action then calls the matching register method. onResume
 * re-attaches this view and marks the activity as being in the after-Facebook-registration state.
 */
package com.drasavik.features.signinup.signup;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTouch;

import com.facebook.AccessToken;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.common.base.Preconditions;
import com.drasavik.R;
import com.drasavik.commons.bases.BaseFragment;
import com.drasavik.commons.utils.AlertUtils;
import com.drasavik.commons.utils.JsonUtils;
import com.drasavik.commons.utils.KeyboardUtils;
import com.drasavik.commons.utils.ResUtils;
import com.drasavik.commons.utils.ToastUtils;
import com.drasavik.commons.widgets.EditTextOpenSansLight;
import com.drasavik.data.datamodels.Device;
import com.drasavik.data.sources.remote.api.apimodel.parsemodel.BaseResponse;
import com.drasavik.features.bookdetails.BookDetailsActivity;
import com.drasavik.features.signinup.SignInSignUpActivity;
import com.drasavik.features.signinup.SignInSignUpContract;
import com.drasavik.features.signinup.domain.events.OnBackIconPress;
import com.drasavik.features.starter.StarterActivity;

import org.greenrobot.eventbus.EventBus;

public class SignUpAfterFBFragment extends BaseFragment implements SignInSignUpContract.View {

    /**
     * These are the bundle keys. FB_TOKEN takes precedence, because getData reads the Google keys
     * only when FB_TOKEN is absent.
     */
    public static final String FB_TOKEN = "fb_token";
    public static final String GOOGLE_TOKEN = "google_token";
    public static final String GOOGLE_USERNAME = "google_username";
    public static final String GOOGLE_EMAIL = "google_email";

    @BindView(R.id.usernameField)
    EditTextOpenSansLight usernameField;
    @BindView(R.id.emailField)
    EditTextOpenSansLight emailField;
    @BindView(R.id.backBtn)
    LinearLayout backBtn;

    /**
     * Parsed from JSON in getData; non-null only when the arguments carried FB_TOKEN.
     */
    private AccessToken fbToken;

    String googleToken;
    String googleEmail;
    String googleUsername;

    SignInSignUpContract.Presenter presenter;

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_sign_up_after_fb;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void init() {
        // Setting the done action here lets onDoneToRegister treat the keyboard's done key as a
        // submit.
        emailField.setImeOptions(EditorInfo.IME_ACTION_DONE);

        backBtn.setVisibility(View.INVISIBLE);

        getData();

        // For Facebook, the email is requested through the presenter rather than taken from the
        // arguments. Both branches are skipped if the presenter is not yet set when init runs.
        if (presenter != null && fbToken != null) {
            presenter.getUserFBEmail(fbToken);
        }

        // The Google values come straight from the arguments; a missing email or username leaves
        // that field empty.
        if (presenter != null && googleToken != null) {
            refillEmail(googleEmail);
            refillUsername(googleUsername);
        }
    }

    private void getData() {
        Bundle bundle = getArguments();

        // With no arguments at all, both tokens stay null, so neither init branch runs and the
        // complete button does nothing.
        if (bundle != null) {
            if (bundle.containsKey(FB_TOKEN)) {
                fbToken = JsonUtils.getInstance()
                        .getGson()
                        .fromJson(bundle.getString(FB_TOKEN), AccessToken.class);
            }
            else {
                // If GOOGLE_TOKEN is absent as well, googleToken is null and the Google branches
                // in init and onCompleteSignUp are skipped.
                googleToken = bundle.getString(GOOGLE_TOKEN);
                googleUsername = bundle.getString(GOOGLE_USERNAME);
                if (googleUsername != null) {
                    // Spaces become underscores, so "first last" becomes "first_last".
                    googleUsername = googleUsername.replace(" ", "_");


                }
                googleEmail = bundle.getString(GOOGLE_EMAIL);
            }
        }
    }

    @Override
    public void setPresenter(SignInSignUpContract.Presenter presenter) {
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.setView(this);
            // Sets the activity flag to true, the opposite of the landing screen, which resets it
            // to false.
            mActivity.currentFragment = this;
            ((SignInSignUpActivity) mActivity).setAfterRegisterFB(true);
        }
    }

    @OnTouch(R.id.container)
    public boolean onContainerTouch() {
        hideKeyboard();
        // Returning false leaves the touch unconsumed, so the container's normal touch handling
        // still runs.
        return false;
    }

    @Override
    public void refillEmail(String email) {
        emailField.setText(email);
    }

    @Override
    public void refillUsername(String username) {
        usernameField.setText(username);
    }

    @Override
    public void startOtpVerification(String otpCode) {

    }

    @Override
    public void startStarter() {
        StarterActivity.start(mActivity);
        mActivity.finish();
    }

    /**
     * Opens the book's details and finishes the sign-up activity, so it is not left behind the new
     * screen.
     */
    @Override
    public void startBookDetail(long bookId) {
        BookDetailsActivity.start(mActivity, bookId);
        mActivity.finish();
    }

    @Override
    public void showDeviceLimitExceeded(BaseResponse<Device> response) {

    }

    @Override
    public void initGoogle(GoogleSignInClient mGoogleSignInClient) {

    }

    @Override
    public void showProgressBar(boolean active) {
        showProgressDialog(active);
    }

    @OnClick(R.id.backBtn)
    public void onBackPress() {
        // Posts an OnBackIconPress event on the default EventBus instead of navigating directly.
        EventBus.getDefault().post(new OnBackIconPress());
    }

    @OnClick(R.id.completeSignUp)
    public void onCompleteSignUp() {
        if (presenter != null) {
            // Facebook is checked first; if neither token is set, the tap does nothing. Field text
            // is passed as typed.
            if (fbToken != null) {
                presenter.registerWithFB(fbToken, usernameField.getText().toString(), emailField.getText().toString());
            }
            else if (googleToken != null) {
                presenter.registerWithGoogle(googleToken, usernameField.getText().toString(), emailField.getText().toString());
            }
        }
    }

    @OnEditorAction(R.id.emailField)
    protected boolean onDoneToRegister(int actionCode) {
        // Only IME_ACTION_DONE submits and is consumed; any other action returns false for default
        // handling.
        if(actionCode == EditorInfo.IME_ACTION_DONE) {
            onCompleteSignUp();
            return true;
        }
        return false;
    }

    @Override
    public void showUsernameError() {
        ToastUtils.showShortMessage(ResUtils.getString(R.string.username_empty));
    }

    @Override
    public void showPasswordError() {
        ToastUtils.showShortMessage(ResUtils.getString(R.string.min_password_length));
    }

    @Override
    public void showEmailError() {
        ToastUtils.showShortMessage(ResUtils.getString(R.string.invalid_email));
    }

    @Override
    public void showPhoneError() {
        ToastUtils.showShortMessage(ResUtils.getString(R.string.invalid_phone));
    }

    @Override
    public void showNoNetWork() {
        AlertUtils.showNoNetworkToast(getContext());
    }

    @Override
    public void hideKeyboard() {
        KeyboardUtils.hideSoftKeyboard(mActivity);
    }
}
