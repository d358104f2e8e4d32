package com.drasavik.features.payments;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.drasavik.AppTestCase;
import com.drasavik.R;
import com.drasavik.commons.utils.SharedPrefsUtils;
import com.drasavik.data.datamodels.Book;
import com.drasavik.data.sources.remote.ApiManager;
import com.drasavik.features.splash.SplashScreenActivity;
import com.drasavik.features.starter.StarterActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Ada signed in, and helpers for the payment screens. The screens a test opens are destroyed after it, so that
 * they leave the EventBus (a singleton that outlives the test) before the next test of the class posts to it.
 */
public abstract class PaymentsTestCase extends AppTestCase {
    protected static final String ADA = "ada@example.com";
    /**
     * Every controller a test builds is kept here so that closeScreens can destroy it.
     */
    private static final List<ActivityController<?>> screens = new ArrayList<>();

    /** Ada signed in (with the Account the login route returns) starts the app: the splash opens the main screen. */
    protected static StarterActivity signInAsAda() {
        logIn("ada", "reading123");
        // Set before the splash is built, which then opens the main screen.
        SharedPrefsUtils.getInstance().setBoolean("FIRST_TIME", false);
        // The splash's controller is kept too, so it is destroyed after the test.
        screens.add(Robolectric.buildActivity(SplashScreenActivity.class).setup());
        return open(StarterActivity.class);
    }

    /** A book as the app has it from the details route. */
    protected static Book book(long id) {
        // blockingFirst waits for the first item the details call emits.
        return ApiManager.getInstance().getApiBooksManager().getBasicDetail(id).blockingFirst().getData();
    }

    /** Waits for the next screen that the app starts, and opens it (AppTestCase.next, keeping its controller). */
    protected static <T extends Activity> T open(Class<T> type) {
        return openController(type).get();
    }

    protected static <T extends Activity> ActivityController<T> openController(Class<T> type) {
        ActivityController<T> controller = Robolectric.buildActivity(type, nextIntent(type)).setup();
        screens.add(controller);
        return controller;
    }

    @After
    public void closeScreens() {
        // Runs pending main-thread work before the screens are destroyed.
        shadowOf(Looper.getMainLooper()).idle();
        // Destroys the newest screen first, the reverse of the order they opened.
        for (int i = screens.size() - 1; i >= 0; i--) {
            screens.get(i).destroy();
        }
        // The list is static and shared by every test, so it is emptied here.
        screens.clear();
    }

    /** The fragment that the screen's fragmentContainer shows, once it is of the given type. */
    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
        Fragment[] top = new Fragment[1];
        waitFor(() -> {
            // Reset on each try, so a fragment that left the container is not kept. The last
            // visible one wins.
            top[0] = null;
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (fragment.getId() == R.id.fragmentContainer && fragment.isVisible()) {
                    top[0] = fragment;
                }
            }
            return type.isInstance(top[0]);
        });
        // The unchecked cast holds because the wait ends only once type.isInstance passes.
        return (T) top[0];
    }

    protected static String text(Fragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    protected static void type(Fragment fragment, int id, String text) {
        ((TextView) fragment.getView().findViewById(id)).setText(text);
    }

    protected static void click(Fragment fragment, int id) {
        click(fragment.getView().findViewById(id));
    }

    /** The message of the dialog that the app shows, once one with a message shows; then closes it. */
    protected static String dialogMessage() {
        Dialog[] dialog = new Dialog[1];
        String[] message = new String[1];
        waitFor(() -> {
            dialog[0] = ShadowDialog.getLatestDialog();
            // A dialog that is hidden or has no message counts as no message, and the wait goes
            // on.
            TextView view = dialog[0] == null || !dialog[0].isShowing() ? null : dialog[0].findViewById(android.R.id.message);
            message[0] = view == null ? "" : view.getText().toString();
            return !message[0].isEmpty();
        });
        // Dismissed so the next call, which skips hidden dialogs, cannot return this one again.
        dialog[0].dismiss();
        return message[0];
    }

    /** Whether the server answered a request with this start ("POST /api/refill/chargeCardAuth -> 402"). */
    protected static boolean served(String request) {
        for (String line : server.requests()) {
            // A prefix match: "GET /api/books/files/" matches any file and any status.
            if (line.startsWith(request)) {
                return true;
            }
        }
        return false;
    }
}
