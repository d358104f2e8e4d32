/*
 * Drives the sign-in screens against the server. It covers e-mail and password sign-in reaching
 * the main screen and saving the account, and sign-in started for a book returning to that book.
 * It also covers an empty username refused on the device, a wrong password refused by the server,
 * and three outcomes of forgot-password. Counts of served requests tell checks made on the device
 * from those that reached the server.
 */
package com.drasavik.features.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.drasavik.R;
import com.drasavik.commons.manager.UserManager;
import com.drasavik.commons.utils.ResUtils;
import com.drasavik.commons.utils.SharedPrefsUtils;
import com.drasavik.features.bookdetails.BookDetailsActivity;
import com.drasavik.features.signinup.SignInSignUpActivity;
import com.drasavik.features.signinup.signin.ForgotPasswordFragment;
import com.drasavik.features.signinup.signin.SignInFragment;
import com.drasavik.features.signinup.signin.SignInLandingFragment;
import com.drasavik.features.starter.StarterActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class SignInTest extends AccountTestCase {

    @Test
    public void signInWithEmailAndPasswordGoesToTheMainScreen() {
        SignInSignUpActivity activity = openSignInFromSplash();
        // The landing fragment comes first; loginButton on it swaps in the e-mail form.
        shown(activity, SignInLandingFragment.class);
        click(activity, R.id.loginButton);
        shown(activity, SignInFragment.class);

        type(activity, R.id.usernameField, "ada@example.com");
        type(activity, R.id.passwordField, "reading123");
        click(activity, R.id.signInButton);

        next(StarterActivity.class);
        assertTrue(activity.isFinishing());
        assertEquals("ada", UserManager.getInstance().getUser().getUsername());
        // The account saved under ACCOUNT_INFO contains the e-mail, so the sign-in is persisted,
        // not only held in memory.
        assertTrue(SharedPrefsUtils.getInstance().getString("ACCOUNT_INFO").contains("ada@example.com"));
    }

    @Test
    public void signInAskedForByABookGoesBackToThatBook() {
        // Starts sign-in for book id 3; after success the next started activity must be that
        // book's details rather than the main screen.
        SignInSignUpActivity.startThenBookDetail(RuntimeEnvironment.getApplication(), 3);
        SignInSignUpActivity activity = next(SignInSignUpActivity.class);
        click(activity, R.id.loginButton);
        shown(activity, SignInFragment.class);

        type(activity, R.id.usernameField, "tunde_writes");
        type(activity, R.id.passwordField, "writing123");
        click(activity, R.id.signInButton);

        Intent book = nextIntent();
        assertEquals(BookDetailsActivity.class.getName(), book.getComponent().getClassName());
        // -1 as the default makes a missing extra fail the check.
        assertEquals(3, book.getLongExtra("book_id", -1));
        assertEquals("tunde_writes", UserManager.getInstance().getUser().getUsername());
    }

    @Test
    public void emptyFieldOrWrongPasswordShowsTheMessageAndKeepsNoAccount() {
        SignInSignUpActivity activity = openSignInFromSplash();
        click(activity, R.id.loginButton);
        shown(activity, SignInFragment.class);

        // Baseline taken first so the check compares against login requests already served.
        long logins = served("POST /api/users/login");
        type(activity, R.id.usernameField, "");
        type(activity, R.id.passwordField, "reading123");
        click(activity, R.id.signInButton);
        // An empty username is caught on the device: the toast shows and the login count is
        // unchanged.
        assertEquals(ResUtils.getString(R.string.username_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(logins, served("POST /api/users/login"));

        type(activity, R.id.usernameField, "ada");
        type(activity, R.id.passwordField, "not-her-password");
        click(activity, R.id.signInButton);
        // The wrong password reaches the server, which answers 401; the app shows the error_2000
        // text, keeps no account and stays open.
        assertEquals(ResUtils.getString(R.string.error_2000), alertMessage());
        assertEquals(1, served("POST /api/users/login -> 401"));
        assertNull(UserManager.getInstance().getAccount());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void forgotPasswordMailsAResetLinkThenShowsSignInAgain() {
        SignInSignUpActivity activity = openSignInFromSplash();
        click(activity, R.id.loginButton);
        shown(activity, SignInFragment.class);
        click(activity, R.id.forgotPasswordBtn);
        shown(activity, ForgotPasswordFragment.class);

        // An address with no domain suffix fails local validation, so no forgot-password request
        // is sent.
        type(activity, R.id.emailField, "ngozi@example");
        click(activity, R.id.submitBtn);
        assertEquals(ResUtils.getString(R.string.invalid_email), ShadowToast.getTextOfLatestToast());
        assertEquals(0, served("POST /api/users/forgot-password"));

        // A well-formed address with no account gets the error_2129 alert; it is dismissed so
        // alertMessage can't return it for the next attempt.
        type(activity, R.id.emailField, "nobody@example.com");
        click(activity, R.id.submitBtn);
        assertEquals(ResUtils.getString(R.string.error_2129), alertMessage());
        latestAlert().dismiss();

        // A known address: the form returns to sign-in, the toast quotes the address, and the
        // server's last message to it holds a reset link path.
        type(activity, R.id.emailField, "ngozi@example.com");
        click(activity, R.id.submitBtn);
        shown(activity, SignInFragment.class);
        assertEquals("We have e-mailed your password reset link to ngozi@example.com.", ShadowToast.getTextOfLatestToast());
        assertTrue(server.lastMessageTo("ngozi@example.com").contains("/password/reset/"));
    }
}
