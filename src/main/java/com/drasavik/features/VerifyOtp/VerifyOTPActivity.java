/*
 * Drives a phone-number verification screen that switches between three states: entering a number,
 * confirming a known number, and typing a six-digit code. init builds a VerifyOtpPresenter and
 * wires the buttons to it (requestOTPfor, submitOtp, openHelpForDND). The presenter answers
 * through the VerifyOtpContract.View methods below to switch blocks, run the resend countdown,
 * show dialogs or leave the screen. The flags isEnterOtpBlockShown and phoneNumberChangeBlockShown
 * record which state is visible and decide what the main button does. phoneNumber holds the number
 * that every code request and submission uses.
 */
package com.drasavik.features.VerifyOtp;

import android.os.CountDownTimer;
import android.support.design.widget.TextInputEditText;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.hbb20.CountryCodePicker;
import com.drasavik.R;
import com.drasavik.commons.bases.BaseActivity;
import com.drasavik.commons.manager.UserManager;
import com.drasavik.commons.utils.AlertUtils;
import com.drasavik.commons.utils.ResUtils;
import com.drasavik.commons.utils.schedulers.SchedulerProvider;
import com.drasavik.commons.widgets.CustomTextViewOpenSans;
import com.drasavik.commons.widgets.CustomTextViewOpenSansSemiBold;
import com.drasavik.commons.widgets.NoSpaceEditTextOpenSansLight;
import com.drasavik.data.UserRepository;
import com.drasavik.data.sources.local.UserLocalDataSource;
import com.drasavik.data.sources.remote.UserRemoteDataSource;
import com.drasavik.features.starter.StarterActivity;

public class VerifyOTPActivity extends BaseActivity implements VerifyOtpContract.View {

    @BindView(R.id.et_phone_number)
    TextInputEditText etPhoneNumber;
    @BindView(R.id.phoneField)
    NoSpaceEditTextOpenSansLight phoneField;
    @BindView(R.id.tv_phone_number)
    TextView tvPhoneNumber;
    @BindView(R.id.tv_ChangePhone)
    TextView tvChangePhone;
    @BindView(R.id.layout_phoneBlock)
    LinearLayout phoneBlock;
    @BindView(R.id.phone_block_hint)
    CustomTextViewOpenSans tbPhoneBlock;
    @BindView(R.id.et_otp)
    TextInputEditText editTextOtp;
    @BindView(R.id.tv_otp_text)
    TextView tvOtp;
    @BindView(R.id.tv_resend_otp)
    TextView tvResendOTP;
    @BindView(R.id.img_back_icon)
    View backIcon;
    @BindView(R.id.button_phone_otp)
    CustomTextViewOpenSansSemiBold buttonOtp;
    @BindView(R.id.button_skip)
    Button buttonSkip;

    CountryCodePicker ccp;
    String phoneNumber = "";
    /**
     * True while the number-entry block is visible; the main button then reads a new number from
     * ccp before requesting a code.
     */
    Boolean phoneNumberChangeBlockShown = false;
    private VerifyOtpPresenter otpPresenter;
    /**
     * True once the code-entry block is shown; it turns the main button from requesting a code
     * into submitting one, and makes a repeated showEnterOTPblock call report a resend.
     */
    private boolean isEnterOtpBlockShown = false;
    CountDownTimer countDownTimer;
    /**
     * Read from the from_profile extra; when true, skipping or finishing only closes this screen
     * and does not open StarterActivity.
     */
    Boolean isFromProfile;

    String locale;

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_verify_otp;
    }

    @Override
    protected void init() {

        backIcon.setVisibility(View.INVISIBLE);
        phoneBlock.setVisibility(View.GONE);
        tbPhoneBlock.setVisibility(View.GONE);

        // Registering the carrier field lets the picker join its country code with the typed
        // digits in getFullNumberWithPlus.
        ccp = (CountryCodePicker) findViewById(R.id.ccp);
        ccp.setDetectCountryWithAreaCode(true);
        ccp.registerCarrierNumberEditText(phoneField);

        // The device configuration's country code sets the picker's default country.
        locale = getResources().getConfiguration().locale.getCountry();
        if (locale != null) {
            ccp.setDefaultCountryUsingNameCode(locale);
        }

        setUpPresenter();

        setMaxInputLength();

        setUpSubmitButton();

        // Without a phone_number extra, phoneNumber stays empty and the screen opens straight on
        // the number-entry block instead of the confirmation state.
        if (getIntent().hasExtra("phone_number")) {
            phoneNumber = getIntent().getStringExtra("phone_number");
        }

        isFromProfile = getIntent().getBooleanExtra("from_profile", false);

        if (phoneNumber.isEmpty()) {
            hideEnterOTPblock();
            hideStartVerification();
            showChangePhoneNumberBlock();
        }

        tvPhoneNumber.setText(phoneNumber);

        // From the profile, skip leaves at once; otherwise a confirmation dialog is shown first.
        buttonSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFromProfile) {
                    goToNextScreen();
                } else
                    showSkipNotice();
            }
        });
        // Resend uses the stored phoneNumber, not the text field, so a newly typed number is only
        // used after the main button replaces phoneNumber.
        tvResendOTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (otpPresenter != null) {
                    otpPresenter.requestOTPfor(phoneNumber);
                }
            }
        });
        // Going back to number entry resets isEnterOtpBlockShown, so the main button requests a
        // code again instead of submitting one.
        tvChangePhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideEnterOTPblock();
                showChangePhoneNumberBlock();
            }
        });

    }

    public void setUpPresenter() {
        UserRepository userRepository = UserRepository.getInstance(UserLocalDataSource.getInstance(this, SchedulerProvider.getInstance()),
                UserRemoteDataSource.getInstance());

        otpPresenter = new VerifyOtpPresenter(this, userRepository, SchedulerProvider.getInstance(), UserManager.getInstance().getUser());
        otpPresenter.start();
    }

    /**
     * Caps the code field at six characters; the LengthFilter cuts longer input or pastes to the
     * first six.
     */
    public void setMaxInputLength() {
        int maxLength = 6;
        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(maxLength);
        editTextOtp.setFilters(FilterArray);
    }

    /**
     * One button serves both steps. If the code block is showing, it submits the typed code.
     * Otherwise it requests a code, first replacing phoneNumber from the picker when the
     * number-entry block is open. Example: picker on +91 with 9876543210 typed gives
     * +919876543210, which is displayed and then requested.
     */
    public void setUpSubmitButton() {
        buttonOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEnterOtpBlockShown) {
                    String otp = editTextOtp.getText().toString();
                    if (otpPresenter != null) {
                        otpPresenter.submitOtp(phoneNumber, otp);
                    }
                } else {

                    /* Requesting for Otp, The Otp resend block shown means the user has already requested for OTP
                        But the user can still change the phone number from the change phone block and request for
                        OTP on the changed phone number
                     */
                    if (phoneNumberChangeBlockShown) {
                        String number = phoneField.getText().toString();
                        // An empty field stops here, before phoneNumber is overwritten, so the
                        // previous number stays intact.
                        if (number.isEmpty()) {
                            showToast("Phone number cannot be empty");
                            return;
                        }
                        phoneNumber = ccp.getFullNumberWithPlus();
                        tvPhoneNumber.setText(phoneNumber);
                    }
                    if (otpPresenter != null) {
                        otpPresenter.requestOTPfor(phoneNumber);
                    }

                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        // Releases the presenter's subscriptions before the activity is torn down, so results
        // arriving later do not reach a destroyed view.
        if (otpPresenter != null) {
            otpPresenter.unSubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void setPresenter(VerifyOtpContract.Presenter presenter) {
        // The cast requires the presenter to be a VerifyOtpPresenter; any other Presenter type
        // throws ClassCastException.
        otpPresenter = (VerifyOtpPresenter) presenter;
    }

    @Override
    public void showProgressBar(boolean shouldShow) {

        showProgressDialog(shouldShow);

    }


    @Override
    public void showEnterOTPblock() {
        // A call while the code block is already visible means a code was sent again, so the user
        // gets a resend toast.
        if (isEnterOtpBlockShown) {
            showToast("Otp resent Successfully");
        }
        tvOtp.setVisibility(View.VISIBLE);
        tvOtp.setText(getString(R.string.otp_messaage));
        editTextOtp.setVisibility(View.VISIBLE);
        tvResendOTP.setVisibility(View.VISIBLE);
        buttonOtp.setText(getString(R.string.submit_otp));
        tvPhoneNumber.setVisibility(View.VISIBLE);
        tvChangePhone.setVisibility(View.GONE);
        backIcon.setVisibility(View.GONE);

        isEnterOtpBlockShown = true;
    }

    @Override
    public void hideEnterOTPblock() {

        // Returns to the confirmation state: a prompt, the number with a change link, and a
        // Continue button. The number-entry block keeps whatever visibility it had.
        tvOtp.setText(getString(R.string.start_otp_verification));
        editTextOtp.setVisibility(View.GONE);
        tvResendOTP.setVisibility(View.GONE);
        tvPhoneNumber.setVisibility(View.VISIBLE);
        tvChangePhone.setVisibility(View.VISIBLE);
        isEnterOtpBlockShown = false;
        buttonOtp.setText(getString(R.string.continue_text));
    }

    @Override
    public void showChangePhoneNumberBlock() {
        phoneNumberChangeBlockShown = true;
        phoneBlock.setVisibility(View.VISIBLE);
        // A back icon appears only when there is a previous number to return to; tapping it
        // restores the confirmation state for that number.
        if (!phoneNumber.isEmpty()) {
            backIcon.setVisibility(View.VISIBLE);
            backIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideEnterOTPblock();
                    hideChangePhoneNumberBlock();
                }
            });
        }
        buttonOtp.setText(getString(R.string.continue_text));
        tvPhoneNumber.setVisibility(View.GONE);
        tvChangePhone.setVisibility(View.GONE);
        tvOtp.setText(getString(R.string.change_phone_number_description));
    }

    /**
     * Both methods have empty bodies, so the calls to them in init change nothing on screen.
     */
    @Override
    public void showStartVerification() {
    }

    @Override
    public void hideStartVerification() {
    }

    @Override
    public void showSkipNotice() {
        // The verify button's handler does nothing, so the user stays here; only the skip button
        // moves on.
        AlertUtils.showWithTwoButton(this, R.string.skip_title, R.string.skip_body, R.string.verify, R.string.skip, new AlertUtils.CallBack() {
            @Override
            public void onYes() {

            }

            @Override
            public void onNo() {
                goToNextScreen();
            }
        });
    }

    @Override
    public void showErrorDialog(String title, String message) {
        AlertUtils.showError(this, title, message, "Retry");
    }

    @Override
    public void goToNextScreen() {
        // finish only schedules this activity's removal, so StarterActivity still starts after it.
        finish();
        if (!isFromProfile) {
            StarterActivity.start(this);
        }
    }

    @Override
    public void showOtpSuccess() {
        Toast.makeText(this, getString(R.string.account_verified), Toast.LENGTH_SHORT).show();
        goToNextScreen();
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void hideChangePhoneNumberBlock() {
        phoneNumberChangeBlockShown = false;
        phoneBlock.setVisibility(View.GONE);
        backIcon.setVisibility(View.GONE);
    }

    @Override
    public void setRequestOtpDelay(int millisInFuture, int countDownInterval) {
        tvResendOTP.setEnabled(false);
        tvResendOTP.setTextColor(getResources().getColor(R.color.disabled_text_color));
        countDownTimer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long l) {
                // The null checks skip ticks that arrive after unbind has cleared the view fields.
                if (tvResendOTP != null) {
                    tvResendOTP.setText(ResUtils.format(R.string.otp_resend_copy, new Object[]{String.valueOf(l/countDownInterval)}));
                }
            }

            @Override
            public void onFinish() {
                if (tvResendOTP != null) {
                    tvResendOTP.setTextColor(getResources().getColor(R.color.white));
                    tvResendOTP.setEnabled(true);
                    tvResendOTP.setText(getString(R.string.otp_resend));
                }
            }
        }.start();
    }

    @Override
    public void stopCountDown() {
        // Does nothing if no countdown was ever started.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void showCheckDoNotDisturb() {
        // Yes asks the presenter to open Do Not Disturb help; No goes ahead and requests a code
        // for the stored number.
        AlertUtils.showWithTwoButton(this, R.string.otp_dnd_title, R.string.otp_dnd_message, R.string.show_me, R.string.ok, new AlertUtils.CallBack() {
            @Override
            public void onYes() {
                if (otpPresenter != null) {
                    otpPresenter.openHelpForDND();
                }
            }

            @Override
            public void onNo() {
                // On proceed send OTP
                if (otpPresenter != null) {
                    otpPresenter.requestOTPfor(phoneNumber);
                }
            }
        });
    }
}
