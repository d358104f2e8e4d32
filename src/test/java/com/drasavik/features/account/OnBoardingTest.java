/*
 * Checks the first run through the splash screen, which leads to the onboarding pager. One test
 * pages to the last of three pages and taps its button to reach sign-in. The other first stores a
 * session, waits for the login it yields, and goes on to the main screen instead. ownButton finds
 * the activity's buttons beside the pager, since the pages hold views with the same ids.
 */
package com.drasavik.features.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drasavik.R;
import com.drasavik.commons.manager.UserManager;
import com.drasavik.commons.utils.SharedPrefsUtils;
import com.drasavik.features.onboarding.OnBoardingActivity;
import com.drasavik.features.onboarding.OnBoardingFragmentPage3;
import com.drasavik.features.signinup.SignInSignUpActivity;
import com.drasavik.features.splash.SplashScreenActivity;
import com.drasavik.features.starter.StarterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class OnBoardingTest extends AccountTestCase {

    @Test
    public void firstRunPagesThroughOnBoardingToSignIn() {
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        OnBoardingActivity onBoarding = next(OnBoardingActivity.class);
        ViewPager pager = onBoarding.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        // Pages are fragments attached after layout, so the test waits for the first page's title
        // before reading it.
        waitFor(() -> pager.findViewById(R.id.title) != null);
        assertEquals(onBoarding.getString(R.string.on_boarding_title_page_one_offline),
                ((TextView) pager.findViewById(R.id.title)).getText().toString());

        // Jumps to the third page (index 2) and waits until its fragment is resumed before reading
        // the activity's buttons.
        pager.setCurrentItem(2);
        waitFor(() -> onBoarding.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof OnBoardingFragmentPage3 && f.isResumed()));
        View gotIt = ownButton(pager, R.id.gotItBtn);
        // On the last page here, gotIt is visible and getStarted is invisible, not gone.
        assertEquals(View.VISIBLE, gotIt.getVisibility());
        assertEquals(View.INVISIBLE, ownButton(pager, R.id.getStartedBtn).getVisibility());

        gotIt.performClick();
        next(SignInSignUpActivity.class);
        assertTrue(onBoarding.isFinishing());
        // FIRST_TIME reads false even with true as the default, so the flag was written.
        assertFalse(SharedPrefsUtils.getInstance().getBoolean("FIRST_TIME", true));
    }

    @Test
    public void firstRunAfterTheOldAppSignedInGoesOnToTheMainScreen() {
        // A value under the "session" key before splash; the wait below confirms UserManager
        // reports a login without the sign-in screen.
        SharedPrefsUtils.getInstance().setString("session", "old-app-session-ada");
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        OnBoardingActivity onBoarding = next(OnBoardingActivity.class);
        waitFor(() -> UserManager.getInstance().hasLogin());

        // With a login present, getStarted leads to the main screen rather than sign-in.
        ownButton(onBoarding.findViewById(R.id.viewPager), R.id.getStartedBtn).performClick();
        next(StarterActivity.class);
        assertTrue(onBoarding.isFinishing());
    }

    /** The activity's own button beside the pager (the pages hold buttons with the same ids). */
    private static View ownButton(View pager, int id) {
        // Searches only the direct children of the pager's parent, so matches inside a page are
        // skipped; no match fails the test.
        ViewGroup root = (ViewGroup) pager.getParent();
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i).getId() == id) {
                return root.getChildAt(i);
            }
        }
        throw new AssertionError("no button " + id);
    }
}
