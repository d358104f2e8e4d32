/*
 * Drives the profile tab of the main screen against the test server. It checks that the tab shows
 * the signed-in user's balance, devices, menu and recommendations, and that the verification
 * banner appears only for an unverified account and its button starts the code check. It also
 * checks that visiting the tab twice does not make one menu tap start two screens. Each test
 * builds StarterActivity afresh and waits for the tab's views to fill, because they are set only
 * after the server answers.
 */
package com.drasavik.features.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.drasavik.AppTestCase;
import com.drasavik.R;
import com.drasavik.features.AppSetting.AppSettingsActivity;
import com.drasavik.features.VerifyOtp.VerifyOTPActivity;
import com.drasavik.features.starter.StarterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MyProfileTest extends AppTestCase {

    @Test
    public void profileTabShowsMyAccountFromTheServer() {
        logIn("ada", "reading123");
        // The wallet is credited before the activity is built, so the balance the tab fetches
        // already includes it; 1500 is shown with a grouping separator as "1,500".
        server.creditWallet("ada@example.com", 1500);
        StarterActivity starter = profileTab("ada");
        TextView balance = starter.findViewById(R.id.profileBalance);
        waitFor(() -> balance.getText().toString().contains("1,500"));

        RecyclerView devices = starter.findViewById(R.id.deviceListRecyclerView);
        assertEquals(1, devices.getAdapter().getItemCount());
        RecyclerView menu = starter.findViewById(R.id.recyclerView);
        assertEquals(3, menu.getAdapter().getItemCount());
        RecyclerView recommended = starter.findViewById(R.id.recommendsRecyclerView);
        waitFor(() -> recommended.getAdapter().getItemCount() > 0);

        // Ada's account is unverified, so the banner is visible and its button must start
        // VerifyOTPActivity carrying from_profile and the account's phone number.
        assertEquals(View.VISIBLE, starter.findViewById(R.id.unverified_block).getVisibility());
        starter.findViewById(R.id.profile_verify_button).performClick();
        // getNextStartedActivity reads the intent the click queued on the application without
        // launching the screen.
        Intent verify = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VerifyOTPActivity.class.getName(), verify.getComponent().getClassName());
        assertTrue(verify.getBooleanExtra("from_profile", false));
        assertEquals("+2348010000001", verify.getStringExtra("phone_number"));
    }

    @Test
    public void aVerifiedAccountHasNoVerificationBanner() {
        logIn("tunde_writes", "writing123");
        StarterActivity starter = profileTab("tunde_writes");
        // The same layout for a verified account keeps the banner GONE.
        assertEquals(View.GONE, starter.findViewById(R.id.unverified_block).getVisibility());
    }

    @Test
    public void afterTwoVisitsToTheTabOneMenuTapOpensOneScreen() {
        StarterActivity starter = startAsAda();
        // Profile, home, profile builds the tab twice, so if every visit added its own listener to
        // a menu row, one tap would start two screens.
        tap(starter.findViewById(R.id.navigation_profile));
        tap(starter.findViewById(R.id.navigation_home));
        tap(starter.findViewById(R.id.navigation_profile));
        RecyclerView menu = starter.findViewById(R.id.recyclerView);
        waitFor(() -> menu.findViewHolderForAdapterPosition(1) != null);
        // Intents queued during the visits are dropped so the next one read can only come from the
        // tap.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        click(menu.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.container));
        assertEquals(AppSettingsActivity.class.getName(), nextIntent().getComponent().getClassName());
        // Nothing else is queued, so the single tap started exactly one screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * Switches a new StarterActivity to the profile tab and waits until profileName shows the
     * username, which proves the account data has arrived; the null check covers the moment before
     * the tab's layout exists.
     */
    private static StarterActivity profileTab(String username) {
        StarterActivity starter = Robolectric.buildActivity(StarterActivity.class).setup().get();
        starter.findViewById(R.id.navigation_profile).performClick();
        waitFor(() -> starter.findViewById(R.id.profileName) != null
                && ((TextView) starter.findViewById(R.id.profileName)).getText().toString().equals(username));
        return starter;
    }
}
