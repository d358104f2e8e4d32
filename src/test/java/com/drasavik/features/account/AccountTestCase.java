package com.drasavik.features.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.drasavik.AppTestCase;
import com.drasavik.R;
import com.drasavik.commons.manager.UserManager;
import com.drasavik.commons.utils.SharedPrefsUtils;
import com.drasavik.features.profile.ProfileFragment;
import com.drasavik.features.signinup.SignInSignUpActivity;
import com.drasavik.features.signinup.signin.SignInFragment;
import com.drasavik.features.splash.SplashScreenActivity;
import com.drasavik.features.starter.StarterActivity;

import java.util.List;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Helpers for the account jobs: reach the sign-in screen from the splash, fill fields, read dialogs. */
abstract class AccountTestCase extends AppTestCase {

    /** The app's singletons live on from test to test within a class: each test starts signed out. */
    @Before
    public void signedOut() {
        UserManager.getInstance().clearAccount();
    }

    /** The program's start after the first run, with no account: splash, then the sign-in landing screen. */
    protected static SignInSignUpActivity openSignInFromSplash() {
        SharedPrefsUtils.getInstance().setBoolean("FIRST_TIME", false);
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        return next(SignInSignUpActivity.class);
    }

    /** Signs in through the sign-in screen and returns the main screen it goes on to. */
    protected static StarterActivity signIn(String login, String password) {
        SignInSignUpActivity activity = openSignInFromSplash();
        // The landing screen's login button opens SignInFragment. The test waits for it before
        // typing into its fields.
        click(activity, R.id.loginButton);
        shown(activity, SignInFragment.class);
        type(activity, R.id.usernameField, login);
        type(activity, R.id.passwordField, password);
        // next waits for the main screen to be started and fails if a different one starts.
        click(activity, R.id.signInButton);
        return next(StarterActivity.class);
    }

    /** The profile tab of the main screen. */
    protected static ProfileFragment openProfile(StarterActivity starter) {
        click(starter, R.id.navigation_profile);
        return shown(starter, ProfileFragment.class);
    }

    /** Waits until the screen shows a fragment of that type in its container, resumed. */
    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
        waitFor(() -> {
            Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
            // Waiting for resumed ensures the fragment's views exist before the test uses them.
            return type.isInstance(fragment) && fragment.isResumed();
        });
        return (T) activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    /**
     * Sets the text directly; no key events are sent.
     */
    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Clicks a view; first lets ButterKnife's click debouncing (re-armed on the main looper) run. */
    protected static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** The message of the alert the app shows last (not the progress dialog), once it shows. */
    protected static String alertMessage() {
        AlertDialog[] alert = new AlertDialog[1];
        // Waits until an alert is showing, then reads its message.
        waitFor(() -> (alert[0] = latestAlert()) != null);
        return shadowOf(alert[0]).getMessage().toString();
    }

    protected static AlertDialog latestAlert() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Scans newest first. ProgressDialog is a subclass of AlertDialog, so it is excluded by
        // name. Dismissed alerts are skipped.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog dialog = dialogs.get(i);
            if (dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog) && dialog.isShowing()) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    /** How many requests the server has served whose "METHOD /path -> status" line starts so. */
    protected static long served(String request) {
        // Matches by prefix, so "GET /api/x" also counts requests to "GET /api/xyz".
        return server.requests().stream().filter(line -> line.startsWith(request)).count();
    }
}
