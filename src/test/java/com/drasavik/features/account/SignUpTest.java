/*
 * Covers sign-up by e-mail. A valid registration reaches the main screen with the new user stored.
 * Invalid fields are stopped on the device, then a taken username is refused by the server.
 * Served-request counts tell local checks from server ones.
 */
package com.drasavik.features.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.drasavik.R;
import com.drasavik.commons.manager.UserManager;
import com.drasavik.commons.utils.ResUtils;
import com.drasavik.data.datamodels.User;
import com.drasavik.features.signinup.SignInSignUpActivity;
import com.drasavik.features.signinup.signup.SignUpFragment;
import com.drasavik.features.starter.StarterActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SignUpTest extends AccountTestCase {

    @Test
    public void signUpWithEmailRegistersAndGoesOnToTheMainScreen() {
        SignInSignUpActivity activity = openSignInFromSplash();
        click(activity, R.id.signUpWithEmail);
        shown(activity, SignUpFragment.class);

        type(activity, R.id.usernameField, "chidi");
        type(activity, R.id.emailField, "chidi@example.com");
        // Typed with a leading 0; the stored number is expected as +18055550123, the 0 dropped and
        // +1 put in front.
        type(activity, R.id.phoneField, "08055550123");
        type(activity, R.id.passwordField, "stories42");
        click(activity, R.id.registerBtn);

        next(StarterActivity.class);
        User user = UserManager.getInstance().getUser();
        assertEquals("chidi", user.getUsername());
        assertEquals("+18055550123", user.getPhoneNumber());
        assertEquals(1, served("POST /api/users/register -> 200"));
    }

    @Test
    public void signUpRulesAndATakenUsernameShowTheMessages() {
        SignInSignUpActivity activity = openSignInFromSplash();
        click(activity, R.id.signUpWithEmail);
        shown(activity, SignUpFragment.class);

        long registrations = served("POST /api/users/register");
        type(activity, R.id.usernameField, "ada");
        type(activity, R.id.emailField, "not-an-email");
        type(activity, R.id.phoneField, "8055550124");
        // A three-letter password and an e-mail without @ each raise a toast in one click;
        // showedToast is used because the latest toast shows only one, and the register count
        // stays at its baseline.
        type(activity, R.id.passwordField, "abc");
        click(activity, R.id.registerBtn);
        assertTrue(ShadowToast.showedToast(ResUtils.getString(R.string.min_password_length)));
        assertTrue(ShadowToast.showedToast(ResUtils.getString(R.string.invalid_email)));
        assertEquals(registrations, served("POST /api/users/register"));

        // With e-mail and password corrected the request is sent; "ada" is taken, so the server's
        // message is shown and no account is kept.
        type(activity, R.id.emailField, "ada.again@example.com");
        type(activity, R.id.passwordField, "another-pass");
        click(activity, R.id.registerBtn);
        assertEquals("The username has already been taken.", alertMessage());
        assertNull(UserManager.getInstance().getAccount());
    }
}
