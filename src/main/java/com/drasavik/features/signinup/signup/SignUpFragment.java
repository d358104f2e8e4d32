/*
 * Runs the sign-up screen, which collects a username, password, email and phone number and hands
 * them to the shared sign-in/sign-up presenter. The phone field is tied to a country code picker,
 * so registration sends the picker's combined international number rather than the raw field text.
 * A register tap, or Done on the password keyboard, checks the network and then calls
 * presenter.register. The presenter answers through this view: toasts for each validation failure,
 * a progress dialog, and navigation to the starter, book detail or OTP screens. onResume
 * re-attaches this fragment as the presenter's view and marks it as the host activity's current
 * fragment.
 */
package com.drasavik.features.signinup.signup;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTouch;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.common.base.Preconditions;
import com.hbb20.CountryCodePicker;
import com.drasavik.OkadaApp;
import com.drasavik.R;
import com.drasavik.commons.bases.BaseFragment;
import com.drasavik.commons.utils.AlertUtils;
import com.drasavik.commons.utils.KeyboardUtils;
import com.drasavik.commons.utils.ResUtils;
import com.drasavik.commons.utils.ToastUtils;
import com.drasavik.commons.widgets.NoSpaceEditTextOpenSansLight;
import com.drasavik.data.datamodels.Device;
import com.drasavik.data.sources.remote.api.apimodel.parsemodel.BaseResponse;
import com.drasavik.features.VerifyOtp.VerifyOTPActivity;
import com.drasavik.features.bookdetails.BookDetailsActivity;
import com.drasavik.features.signinup.SignInSignUpActivity;
import com.drasavik.features.signinup.SignInSignUpContract;
import com.drasavik.features.signinup.domain.events.OnBackIconPress;
import com.drasavik.features.starter.StarterActivity;

import org.greenrobot.eventbus.EventBus;

public class SignUpFragment extends BaseFragment
        implements SignInSignUpContract.View {

    String locale;
    @BindView(R.id.passwordField)
    NoSpaceEditTextOpenSansLight passwordField;
    @BindView(R.id.usernameField)
    NoSpaceEditTextOpenSansLight usernameField;
    @BindView(R.id.emailField)
    NoSpaceEditTextOpenSansLight emailField;
    @BindView(R.id.phoneField)
    NoSpaceEditTextOpenSansLight phoneField;

    SignInSignUpContract.Presenter presenter;

    /**
     * Looked up by hand in onViewCreated rather than bound by annotation, so it is null until that
     * method runs.
     */
    CountryCodePicker ccp;


    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ccp = (CountryCodePicker) view.findViewById(R.id.ccp);
        ccp.setDetectCountryWithAreaCode(true);
        // Linking phoneField lets the picker read the number typed there; it also lets the picker
        // detect the country from an area code, as enabled on the line above.
        ccp.registerCarrierNumberEditText(phoneField);
        // Locale.getCountry gives a two-letter region code; for example, a device set to en_US
        // yields "US", so the picker starts on the United States.
        locale = getActivity().getResources().getConfiguration().locale.getCountry();
        if (locale != null) {
            ccp.setDefaultCountryUsingNameCode(locale);
        }
    }

    @Override
    protected void init() {
        usernameField.setHint(R.string.username_hint);
        emailField.setHint(R.string.email_hint);
        passwordField.setHint(R.string.password_hint);
        phoneField.setHint(R.string.phone_hint);
    }

    @Override
    public void setPresenter(SignInSignUpContract.Presenter presenter) {
        // checkNotNull throws NullPointerException for a null argument, so this path never stores
        // a null presenter.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void refillUsername(String username) {
    }

    @Override
    public void refillEmail(String email) {

    }

    @Override
    public void initGoogle(GoogleSignInClient googleSignInClient) {
    }

    @Override
    public void showProgressBar(boolean shown) {
        showProgressDialog(shown);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without a presenter nothing is attached, and the host's current fragment and its
        // after-register flag are left untouched.
        if (presenter != null) {
            presenter.setView(this);
            mActivity.currentFragment = this;
            ((SignInSignUpActivity)mActivity).setAfterRegisterFB(false);
        }

    }

    @Override
    public void startStarter() {
        StarterActivity.start(mActivity);
        // Finishing the host removes the sign-in/sign-up screen, so back from the starter screen
        // does not return to this form.
        mActivity.finish();
    }

    @Override
    public void startBookDetail(long bookId) {
        BookDetailsActivity.start(mActivity, bookId);
        mActivity.finish();
    }

    @Override
    public void showDeviceLimitExceeded(BaseResponse<Device> baseResponse) {

    }

    @Override
    public void startOtpVerification(String phoneNumber) {

        // The host is not finished, so back from OTP verification returns to this form; the
        // receiving activity must read the number under the "phone_number" key.
        Intent intent = new Intent(getActivity(), VerifyOTPActivity.class);
        intent.putExtra("phone_number",phoneNumber);
        startActivity(intent);

    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_sign_up;
    }

    @OnTouch(R.id.container)
    public boolean onContainerTouch() {
        hideKeyboard();
        // Returning false leaves the touch unconsumed, so the container's other touch handling
        // still runs after the keyboard is hidden.
        return false;
    }

    @OnClick(R.id.backBtn)
    public void onBackPress() {
        // Back is not handled here; whichever component subscribes to OnBackIconPress on the
        // default bus decides what happens.
        EventBus.getDefault().post(new OnBackIconPress());
    }

    @OnClick(R.id.registerBtn)
    public void onRegisterClick() {
        // When offline, only a toast is shown and the presenter is never called. When online with
        // no presenter yet, the tap does nothing.
        if (OkadaApp.getInstance().isNetworkAvailable()) {
            if (presenter != null) {
                // Arguments go in the order username, password, phone, email. For example, with
                // the picker on +1 and "5551234567" typed, ccp.getFullNumberWithPlus gives
                // "+15551234567".
                presenter.register(usernameField.getText().toString(),
                                   passwordField.getText().toString(),
                                   ccp.getFullNumberWithPlus(),
                                   emailField.getText().toString());
            }
        }
        else AlertUtils.showNoNetworkToast(getContext());
    }

    @OnEditorAction(R.id.passwordField)
    protected boolean onDoneToRegister(int actionId) {
        // Only the Done action registers and returns true, which consumes the event; any other
        // action, such as Next, returns false so the keyboard's default handling still runs.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            onRegisterClick();
            return true;
        } else {
            return false;
        }
    }


    @Override
    public void showUsernameError() {
        // Each show*Error method maps one failed check reported by the presenter to a short toast;
        // the checks themselves happen in the presenter.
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
