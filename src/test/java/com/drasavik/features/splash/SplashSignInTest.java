/*
 * Sends the splash to SignInSignUpActivity when no account can be had: either no session is
 * stored, or the stored one is refused by the server, in which case UserManager is left with no
 * account.
 */
package com.drasavik.features.splash;

import static org.junit.Assert.assertNull;

import com.drasavik.AppTestCase;
import com.drasavik.commons.manager.UserManager;
import com.drasavik.commons.utils.SharedPrefsUtils;
import com.drasavik.features.signinup.SignInSignUpActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SplashSignInTest extends AppTestCase {

    @Test
    public void noAccountGoesToSignIn() {
        // With FIRST_TIME false the splash skips onboarding, so the only choice left is whether an
        // account exists.
        SharedPrefsUtils.getInstance().setBoolean("FIRST_TIME", false);
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        next(SignInSignUpActivity.class);
    }

    @Test
    public void oldSessionTheServerRefusesLeavesNoAccount() {
        SharedPrefsUtils.getInstance().setBoolean("FIRST_TIME", false);
        // The server does not know this session, so signing in with it fails.
        SharedPrefsUtils.getInstance().setString("session", "no-such-session");
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        next(SignInSignUpActivity.class);
        assertNull(UserManager.getInstance().getAccount());
    }
}
