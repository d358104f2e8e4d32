package com.drasavik;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.drasavik.stubs.server.ApiServer;
import com.facebook.internal.FacebookInitProvider;

import java.io.IOException;
import java.net.URI;
import java.time.Duration;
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
    protected static ApiServer server;

    protected AppTestCase() {
        Robolectric.setupContentProvider(FacebookInitProvider.class);
        if (server == null) {
            try {
                server = new ApiServer(URI.create(System.getProperty("okada.api.endpoint")).getPort()).start();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Runs the main looper while the app's background work goes on, until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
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
            return Executors.newSingleThreadExecutor().submit(work).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the next screen that the app starts, and opens it. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Class<T> type) {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        if (!type.getName().equals(started[0].getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getName() + " but " + started[0].getComponent().getClassName() + " started");
        }
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }
}
