/*
 * Password-reset screen: it takes an email address and asks the sign-in/sign-up presenter to start
 * a reset. The presenter is injected through setPresenter and re-attached in onResume. The submit
 * button and the keyboard Done action both go through onSubmitClick, which checks network
 * availability before calling forgotPassword. Back taps are posted as an OnBackIconPress event for
 * whatever subscribes to it. Of the shared view contract, only the no-network, email-error,
 * progress and starter callbacks do anything here; the rest are left empty.
 */
package com.drasavik.features.signinup.signin;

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
import com.drasavik.OkadaApp;
import com.drasavik.R;
import com.drasavik.commons.bases.BaseFragment;
import com.drasavik.commons.utils.AlertUtils;
import com.drasavik.commons.utils.KeyboardUtils;
import com.drasavik.commons.utils.ResUtils;
import com.drasavik.commons.utils.ToastUtils;
import com.drasavik.commons.widgets.EditTextOpenSansLight;
import com.drasavik.data.datamodels.Device;
import com.drasavik.data.sources.remote.api.apimodel.parsemodel.BaseResponse;
import com.drasavik.features.signinup.SignInSignUpActivity;
import com.drasavik.features.signinup.SignInSignUpContract;
import com.drasavik.features.signinup.domain.events.OnBackIconPress;
import com.drasavik.features.starter.StarterActivity;

import org.greenrobot.eventbus.EventBus;

public class ForgotPasswordFragment extends BaseFragment implements SignInSignUpContract.View {

    /**
     * Null until setPresenter runs; each use checks for null, so a tap before injection does
     * nothing.
     */
    SignInSignUpContract.Presenter presenter;

    @BindView(R.id.emailField) EditTextOpenSansLight emailField;

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_forgot_password;
    }

    @Override
    protected void init() {

    }

    @Override
    public void initGoogle(GoogleSignInClient mSignInClient) {

    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * On every resume it points the presenter and the activity's currentFragment at this screen,
     * so presenter callbacks reach the screen now showing. It also clears the activity's
     * after-Facebook-register flag.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.setView(this);
            mActivity.currentFragment = this;
            ((SignInSignUpActivity) mActivity).setAfterRegisterFB(false);
        }
    }

    @Override
    public void setPresenter(SignInSignUpContract.Presenter presenter) {
        // checkNotNull throws NullPointerException on null, so this setter never stores null.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showProgressBar(boolean b) {
        showProgressDialog(b);
    }

    @Override
    public void startBookDetail(long itemId) {

    }

    /**
     * Finishing the host after starting StarterActivity keeps back navigation from returning to
     * this screen.
     */
    @Override
    public void startStarter() {
        StarterActivity.start(mActivity);
        mActivity.finish();
    }

    @OnClick(R.id.backBtn)
    public void onBackPress() {
        // This screen does no navigation itself; whichever subscriber handles OnBackIconPress
        // decides what back means.
        EventBus.getDefault().post(new OnBackIconPress());
    }

    @OnClick(R.id.submitBtn)
    public void onSubmitClick() {
        // With no network only a toast is shown and the presenter is not called. With no presenter
        // the tap is silently dropped.
        if (OkadaApp.getInstance().isNetworkAvailable()) {
            if (presenter != null)
                presenter.forgotPassword(emailField.getText().toString());
        } else {
            AlertUtils.showNoNetworkToast(getContext());
        }
    }

    @Override
    public void refillUsername(String username) {

    }

    @Override
    public void refillEmail(String email) {

    }

    @Override
    public void showNoNetWork() {
        AlertUtils.showNoNetworkToast(getContext());
    }

    @Override
    public void showUsernameError() {

    }

    @Override
    public void showPasswordError() {

    }

    @Override
    public void showEmailError() {
        ToastUtils.showShortMessage(ResUtils.getString(R.string.invalid_email));
    }

    @Override
    public void showDeviceLimitExceeded(BaseResponse<Device> response) {

    }

    @OnTouch(R.id.container)
    public boolean onContainerTouch() {
        // Returning false leaves the touch unconsumed, so the container and its children still
        // receive it after the keyboard hides.
        hideKeyboard();
        return false;
    }

    @Override
    public void hideKeyboard() {
        KeyboardUtils.hideSoftKeyboard(mActivity);
    }

    @OnEditorAction(R.id.emailField)
    protected boolean onDoneToSubmit(int actionId) {
        // Only IME_ACTION_DONE submits and is consumed (true). Other actions return false so the
        // editor keeps its default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            onSubmitClick();
            return true;
        }
        return false;
    }

    @Override
    public void startOtpVerification(String phone) {

    }

    @Override
    public void showPhoneError() {

    }
}
