/*
 * Sign-in screen. It takes a username and password, offers Facebook login when a remote config
 * flag allows it, and links to the forgot-password screen. Each user action checks network
 * availability and then calls the presenter, which reports back through the view contract:
 * validation toasts, navigation to the starter or book-details activity, or a device-limit
 * response. On that response the form is hidden and a list of logged-in devices takes its place,
 * and deviceListShown makes the back button first return to the form. Facebook activity results
 * are forwarded to the CallbackManager that initFB registered with the presenter.
 */
package com.drasavik.features.signinup.signin;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTouch;

import com.facebook.CallbackManager;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.common.base.Preconditions;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.drasavik.OkadaApp;
import com.drasavik.R;
import com.drasavik.commons.NoLastItemDividerItemDecorator;
import com.drasavik.commons.bases.BaseFragment;
import com.drasavik.commons.utils.AlertUtils;
import com.drasavik.commons.utils.KeyboardUtils;
import com.drasavik.commons.utils.ResUtils;
import com.drasavik.commons.utils.ToastUtils;
import com.drasavik.commons.widgets.NoSpaceEditTextOpenSansLight;
import com.drasavik.data.datamodels.Device;
import com.drasavik.data.sources.remote.api.apimodel.parsemodel.BaseResponse;
import com.drasavik.features.bookdetails.BookDetailsActivity;
import com.drasavik.features.profile.domain.adapters.LoggedInDevicesAdapter;
import com.drasavik.features.signinup.SignInSignUpActivity;
import com.drasavik.features.signinup.SignInSignUpContract;
import com.drasavik.features.signinup.domain.events.OnBackIconPress;
import com.drasavik.features.starter.StarterActivity;

import org.greenrobot.eventbus.EventBus;

public class SignInFragment extends BaseFragment implements SignInSignUpContract.View {

    /**
     * Null until setPresenter runs; every use below checks for null first.
     */
    SignInSignUpContract.Presenter presenter;

    @BindView(R.id.blockLoggedInDeviceList) LinearLayout blockLoggedInDeviceList;
    @BindView(R.id.container) ScrollView scrollView;
    @BindView(R.id.tvDeviceLimitMessage) public TextView tvDeviceLimitMessage;
    @BindView(R.id.deviceListRecyclerView) public RecyclerView recyclerViewLoggedInDevices;
    @BindView(R.id.usernameField) NoSpaceEditTextOpenSansLight usernameField;
    @BindView(R.id.passwordField) NoSpaceEditTextOpenSansLight passwordField;
    @BindView(R.id.facebookButton) LinearLayout facebookButton;

    /**
     * True while the device list replaces the form. Only showDeviceLimitView changes it, and
     * onBackPress reads it.
     */
    Boolean deviceListShown = false;


    /**
     * Created in initFB and registered with the presenter; onActivityResult passes activity
     * results to it so the Facebook login can complete.
     */
    private CallbackManager callbackManager;
    /**
     * Replaced by a new instance on each device-limit response.
     */
    private LoggedInDevicesAdapter loggedInDevicesAdapter;
    FirebaseRemoteConfig remoteConfig;


    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_sign_in;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void init() {
        // getBoolean returns false when the key has no value. In that case the button keeps the
        // visibility set in the layout and Facebook is never set up.
        remoteConfig = FirebaseRemoteConfig.getInstance();
        if (remoteConfig.getBoolean("facebook_login_enabled")) {
            facebookButton.setVisibility(View.VISIBLE);
            initFB();
        }
    }

    @Override
    public void initGoogle(GoogleSignInClient mSignInClient) {

    }

    private void initFB() {
        callbackManager = CallbackManager.Factory.create();
        // If no presenter is set yet, the callback manager exists but is not registered.
        if (presenter != null)
            presenter.registerFacebookCallback(callbackManager);
    }

    @OnClick(R.id.facebookButton)
    public void onFacebookLoginClick() {
        if (OkadaApp.getInstance().isNetworkAvailable()) {
            if (presenter != null)
                presenter.startFBLogin();
        } else {
            AlertUtils.showNoNetworkToast(getContext());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Facebook login result reaches this fragment as an activity result and is handed on
        // here; without this call the login would not finish.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void startStarter() {
        StarterActivity.start(mActivity);
        mActivity.finish();
    }

    @Override
    public void startBookDetail(long itemId) {
        // Opens the given item and finishes the host activity so back does not return to sign-in.
        BookDetailsActivity.start(mActivity, itemId);
        mActivity.finish();
    }

    @Override
    public void showDeviceLimitExceeded(BaseResponse<Device> response) {
        // The list view is shown before it is filled, hiding the form scroll view first.
        showDeviceLimitView(true);

        tvDeviceLimitMessage.setText(response.getMessage());

        loggedInDevicesAdapter = new LoggedInDevicesAdapter(getContext());
        // The adapter gets the device info list from the response data only when a presenter is
        // set.
        if (presenter != null && response != null)
            loggedInDevicesAdapter.initData(response.getData().getDeviceInfoList());

        // The list uses a vertical linear layout and a divider decoration built from
        // R.drawable.divider.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        NoLastItemDividerItemDecorator dividerItemDecoration = new NoLastItemDividerItemDecorator(ContextCompat
                .getDrawable(getContext(),
                R.drawable.divider));

        recyclerViewLoggedInDevices.addItemDecoration(dividerItemDecoration);
        recyclerViewLoggedInDevices.setLayoutManager(layoutManager);
        recyclerViewLoggedInDevices.setAdapter(loggedInDevicesAdapter);
        recyclerViewLoggedInDevices.addItemDecoration(dividerItemDecoration);
    }

    // Swaps the sign-in form for the list of logged-in devices, or back
    private void showDeviceLimitView(Boolean isShow) {
        // The flag and both visibilities change together, so onBackPress always matches what is on
        // screen.
        if (isShow) {
            deviceListShown = true;
            scrollView.setVisibility(View.GONE);
            blockLoggedInDeviceList.setVisibility(View.VISIBLE);
        } else {
            deviceListShown = false;
            scrollView.setVisibility(View.VISIBLE);
            blockLoggedInDeviceList.setVisibility(View.GONE);
        }
    }

    @Override
    public void setPresenter(SignInSignUpContract.Presenter presenter) {
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showProgressBar(boolean b) {
        showProgressDialog(b);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume re-points the presenter and the activity's currentFragment at this screen
        // and clears the after-Facebook-register flag.
        if (presenter != null) {
            presenter.setView(this);
            mActivity.currentFragment = this;
            ((SignInSignUpActivity) mActivity).setAfterRegisterFB(false);
        }
    }

    @OnClick(R.id.backBtn)
    public void onBackPress() {
        // While the device list is up, the first back tap only restores the form; otherwise the
        // event is posted on the bus.
        if(deviceListShown)
            showDeviceLimitView(false);
        else
            EventBus.getDefault().post(new OnBackIconPress());
    }

    @OnClick(R.id.signInButton)
    public void onSignInClick() {
        // Both fields are passed as typed, with no trimming here. Problems come back through
        // showUsernameError, showPasswordError or showNoNetWork.
        if (OkadaApp.getInstance().isNetworkAvailable()) {
            if (presenter != null)
                presenter.login(usernameField.getText().toString(), passwordField.getText().toString());
        } else {
            AlertUtils.showNoNetworkToast(getContext());
        }
    }

    @Override
    public void refillUsername(String str) {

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

    }

    @OnTouch(R.id.container)
    public boolean onContainerTouch() {
        // Returns false so the scroll view still handles the touch after the keyboard hides.
        hideKeyboard();
        return false;
    }

    @OnEditorAction(R.id.passwordField)
    protected boolean onDoneToRegister(int actionId) {
        // Done on the password field signs in, exactly like the button. Any other action returns
        // false and is left to the editor.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            onSignInClick();
            return true;
        }
        return false;
    }

    @OnClick(R.id.forgotPasswordBtn)
    public void forgotPassword() {
        // Network is checked even though this only asks the presenter to show the forgot-password
        // screen.
        if (OkadaApp.getInstance().isNetworkAvailable()) {
            if (presenter != null)
                presenter.showForgotPassword();
        } else {
            AlertUtils.showNoNetworkToast(getContext());
        }
    }

    @Override
    public void startOtpVerification(String phone) {

    }

    @Override
    public void hideKeyboard() {
        KeyboardUtils.hideSoftKeyboard(mActivity);
    }


}
