/*
 * Exercises phone verification by one-time code against the server, which exposes the last code
 * sent to a number and can expire it. One test starts from the profile's unverified banner,
 * verifies, and expects to return to the profile. The other opens the screen directly and walks
 * through the resend wait, a too-short code, a replaced code and an expired one. The same button
 * first requests a code, then, once the code field shows, submits it.
 */
package com.drasavik.features.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.drasavik.R;
import com.drasavik.commons.manager.UserManager;
import com.drasavik.commons.utils.ResUtils;
import com.drasavik.features.VerifyOtp.VerifyOTPActivity;
import com.drasavik.features.profile.ProfileFragment;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class VerifyOtpTest extends AccountTestCase {

    @Test
    public void verifyThePhoneNumberFromTheProfile() {
        // Signs in as ada, whose profile is expected to show the unverified banner; the test waits
        // until it becomes visible.
        ProfileFragment profile = openProfile(signIn("ada", "reading123"));
        View banner = profile.getView().findViewById(R.id.unverified_block);
        waitFor(() -> banner.getVisibility() == View.VISIBLE);
        profile.getView().findViewById(R.id.profile_verify_button).performClick();

        VerifyOTPActivity otp = next(VerifyOTPActivity.class);
        // The screen shows the number it was given in international form.
        assertEquals("+2348010000001", ((TextView) otp.findViewById(R.id.tv_phone_number)).getText().toString());
        click(otp, R.id.button_phone_otp);
        waitFor(() -> otp.findViewById(R.id.et_otp).getVisibility() == View.VISIBLE);
        // The code is read from the server's record of what it sent to this number.
        type(otp, R.id.et_otp, server.lastOtp("+2348010000001"));
        click(otp, R.id.button_phone_otp);

        waitFor(otp::isFinishing);
        assertEquals(ResUtils.getString(R.string.account_verified), ShadowToast.getTextOfLatestToast());
        // The banner view fetched before verification is now GONE, so the profile updated its
        // state.
        assertEquals(View.GONE, banner.getVisibility());
        // started from the profile: it goes back there, not to a new main screen
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void resentShortWrongAndExpiredCodes() {
        signIn("ngozi", "poems12345");
        String phone = UserManager.getInstance().getUser().getPhoneNumber();
        // as the book page's vote button opens it for an unverified reader
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VerifyOTPActivity.class)
                .putExtra("phone_number", phone).putExtra("from_profile", true);
        // Built directly with the phone and from_profile extras.
        VerifyOTPActivity otp = Robolectric.buildActivity(VerifyOTPActivity.class, intent).setup().get();
        click(otp, R.id.button_phone_otp);
        waitFor(() -> otp.findViewById(R.id.et_otp).getVisibility() == View.VISIBLE);
        String first = server.lastOtp(phone);

        // resend is open after 30 s; the second request first points the reader at Do-Not-Disturb
        View resend = otp.findViewById(R.id.tv_resend_otp);
        // Disabled right after the code is sent; idling the main looper 31 seconds, one past the
        // 30-second wait, enables it.
        assertFalse(resend.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue(resend.isEnabled());
        // The Do-Not-Disturb alert shows before the resend; its negative button goes on with it,
        // and the server then holds a new code.
        click(otp, R.id.tv_resend_otp);
        assertEquals(ResUtils.getString(R.string.otp_dnd_message), alertMessage());
        latestAlert().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitFor(() -> "Otp resent Successfully".equals(ShadowToast.getTextOfLatestToast()));
        String second = server.lastOtp(phone);

        // Five digits are refused on the device by the six-digit rule.
        type(otp, R.id.et_otp, "12345");
        click(otp, R.id.button_phone_otp);
        assertEquals("OTP should be 6 digits", ShadowToast.getTextOfLatestToast());

        // The first code was replaced by the resend, so the server reports it incorrect.
        type(otp, R.id.et_otp, first);
        click(otp, R.id.button_phone_otp);
        assertEquals("The verification code is incorrect.", alertMessage());
        latestAlert().dismiss();

        // Expiring the current code makes even the right one fail; the screen stays open and
        // getCanVoteWithoutVerification stays false.
        server.expireOtp(phone);
        type(otp, R.id.et_otp, second);
        click(otp, R.id.button_phone_otp);
        assertEquals("The verification code has expired.", alertMessage());
        assertFalse(otp.isFinishing());
        assertFalse(UserManager.getInstance().getUser().getCanVoteWithoutVerification());
    }
}
