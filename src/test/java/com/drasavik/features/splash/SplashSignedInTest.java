/*
 * A session left by the old app under "session" is exchanged at the splash for a signed-in user.
 * The app goes to StarterActivity, UserManager holds ada, and the stored session becomes an empty
 * string.
 */
package com.drasavik.features.splash;

import static org.junit.Assert.assertEquals;

import com.drasavik.AppTestCase;
import com.drasavik.commons.manager.UserManager;
import com.drasavik.commons.utils.SharedPrefsUtils;
import com.drasavik.features.starter.StarterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SplashSignedInTest extends AppTestCase {

    @Test
    public void oldAppSessionSignsInAndGoesToTheMainScreen() {
        SharedPrefsUtils.getInstance().setBoolean("FIRST_TIME", false);
        SharedPrefsUtils.getInstance().setString("session", "old-app-session-ada");
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        next(StarterActivity.class);
        assertEquals("ada", UserManager.getInstance().getUser().getUsername());
        // The session is cleared once it is exchanged, so a later start has none to send.
        assertEquals("", SharedPrefsUtils.getInstance().getString("session"));
    }
}
