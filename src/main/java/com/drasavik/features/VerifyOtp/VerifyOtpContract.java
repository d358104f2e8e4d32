/*
 * Defines the two sides of the OTP verification screen. The presenter requests a code for a phone
 * number, checks a submitted code against that number, and opens help about do-not-disturb. The
 * view exposes calls the presenter uses to show or hide the entry, verification and phone-change
 * blocks, run a request countdown, and report toasts, errors and success.
 */
package com.drasavik.features.VerifyOtp;

import com.drasavik.commons.bases.BasePresenter;
import com.drasavik.commons.bases.BaseView;

public interface VerifyOtpContract
{
    interface View extends BaseView<Presenter>
    {

        void hideEnterOTPblock();

        void showChangePhoneNumberBlock();

        void showToast(String message);

        void hideChangePhoneNumberBlock();

        void setRequestOtpDelay(int millisInFuture, int countDownInterval);

        void stopCountDown();

        void showCheckDoNotDisturb();

        void showEnterOTPblock();

        void hideStartVerification();

        void showStartVerification();

        void showSkipNotice();

        void showErrorDialog(String title, String message);

        void goToNextScreen();

        void showOtpSuccess();
    }

    interface Presenter extends BasePresenter
    {

        void requestOTPfor(String number);

        void submitOtp(String phoneNumber, String otp);

        void openHelpForDND();
    }

}
