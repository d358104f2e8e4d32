package com.drasavik;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.drasavik.commons.manager.UserManager;
import com.drasavik.commons.utils.SharedPrefsUtils;
import com.drasavik.data.sources.remote.AccountRemoteDataSource;
import com.drasavik.data.sources.remote.api.apimodel.ApiModelLogin;
import com.drasavik.features.splash.SplashScreenActivity;
import com.drasavik.features.starter.StarterActivity;
import com.drasavik.stubs.server.ApiServer;
import com.facebook.internal.FacebookInitProvider;
import com.liulishuo.filedownloader.services.FileDownloadService;

import java.io.IOException;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app as Android starts it (OkadaApp from the manifest), talking to the stand-in API server that
 * surefire's okada.api.endpoint names. Each test class runs in a JVM of its own (see the pom), so the
 * app's singletons start fresh for it. Android starts the content providers of the manifest with the app;
 * Robolectric does not, so the constructor starts Facebook's, which initialises its SDK.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    /**
     * Static, so it is shared by every test in the class's JVM and started only once.
     */
    protected static ApiServer server;

    protected AppTestCase() {
        Robolectric.setupContentProvider(FacebookInitProvider.class);
        if (server == null) {
            try {
                // Listens on the port of the endpoint the app calls, so the app's requests reach
                // it.
                server = new ApiServer(URI.create(System.getProperty("okada.api.endpoint")).getPort()).start();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Runs the main looper while the app's background work goes on, until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) {
        // Fails after 15 seconds of wall-clock time.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Advances the main looper by 20 ms of virtual time, so posted and delayed tasks run.
            // The real sleep below lets background threads progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            // The condition is checked before the deadline, so a condition that holds on the last
            // pass still passes.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs work off the main thread, as Room requires. */
    protected static <T> T background(Callable<T> work) {
        try {
            // get() blocks the test thread until the work finishes. Its exception comes back
            // wrapped in an AssertionError.
            return Executors.newSingleThreadExecutor().submit(work).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the next screen that the app starts, without opening it. */
    protected static Intent nextIntent() {
        Intent[] started = new Intent[1];
        // The array carries the intent out of the lambda. getNextStartedActivity consumes each
        // recorded start, so every start is returned only once.
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Waits for the next screen that the app starts, and opens it. */
    protected static <T extends Activity> T next(Class<T> type) {
        // Goes through nextIntent(type), so a different screen fails the test instead of being
        // opened.
        return Robolectric.buildActivity(type, nextIntent(type)).setup().get();
    }

    /** Waits for the next screen that the app starts, which must be of that type. */
    protected static Intent nextIntent(Class<? extends Activity> type) {
        Intent started = nextIntent();
        if (!type.getName().equals(started.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getName() + " but " + started.getComponent().getClassName() + " started");
        }
        return started;
    }

    /** Signs in with the Account that the login route returns, as the sign-in screen leaves it. */
    protected static void logIn(String username, String password) {
        // The account is set straight away, without going through any screen. The login call
        // blocks on a background thread until its reply arrives.
        UserManager.getInstance().setAccount(background(() -> AccountRemoteDataSource.getInstance()
                .login(new ApiModelLogin(username, password)).blockingFirst().getData()));
    }

    /** The program's start after the first run: the splash, which goes on to the main screen of a signed-in user. */
    protected static StarterActivity startApp() {
        // Marks the first run as done.
        SharedPrefsUtils.getInstance().setBoolean("FIRST_TIME", false);
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        return next(StarterActivity.class);
    }

    /** Ada signed in through the splash, which takes over the old app's session. */
    protected static StarterActivity startAsAda() {
        SharedPrefsUtils.getInstance().setString("session", "old-app-session-ada");
        return startApp();
    }

    /** The titles (R.id.title) of the items that a list shows, in order. */
    protected static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        // Only rows currently laid out are read, so rows scrolled out of view are missing. Rows
        // without R.id.title are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.title);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    /** Ada, signed in, taps an item of the profile tab's menu (0 help, 1 settings). */
    protected static void tapProfileMenu(int position) {
        // Signs in before the main screen is built, so it starts signed in.
        logIn("ada", "reading123");
        StarterActivity starter = Robolectric.buildActivity(StarterActivity.class).setup().get();
        starter.findViewById(R.id.navigation_profile).performClick();
        waitFor(() -> starter.findViewById(R.id.recyclerView) != null);
        RecyclerView menu = starter.findViewById(R.id.recyclerView);
        // The row must already be laid out; otherwise the holder is null.
        menu.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.container).performClick();
    }

    /** Taps a view as a finger does, one frame apart from the next tap (ButterKnife ignores taps within a frame). */
    protected static void tap(View view) {
        view.performClick();
        // Idles after the tap, so a following performClick is accepted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap: ButterKnife's click handlers ignore a tap until the main looper has run after the last one. */
    protected static void click(View view) {
        // Idles before the tap, so the debounce from an earlier click has been re-armed.
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    /**
     * Android creates a started service; Robolectric only records the Intent. Creates FileDownloader's service
     * (in the app's process, as assets/filedownloader.properties asks) once the app has started it.
     */
    protected static void startDownloadService() {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] started = new Intent[1];
        waitFor(() -> {
            // Drains every recorded service start on each pass and keeps the download service's
            // intent.
            for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
                if (intent.getComponent() != null
                        && FileDownloadService.SharedMainProcessService.class.getName().equals(intent.getComponent().getClassName())) {
                    started[0] = intent;
                }
            }
            return started[0] != null;
        });
        // Start flags 0 and start id 1.
        Robolectric.buildService(FileDownloadService.SharedMainProcessService.class, started[0]).create().startCommand(0, 1);
    }
}
