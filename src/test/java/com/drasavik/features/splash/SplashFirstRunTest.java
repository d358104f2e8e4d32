/*
 * On a first run, the splash screen shows the version name, hands off to onboarding and finishes.
 * It also fills the category table in Room and fetches the app configurations from the server. The
 * test first checks that Robolectric built the application as OkadaApp.
 */
package com.drasavik.features.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.drasavik.AppTestCase;
import com.drasavik.OkadaApp;
import com.drasavik.R;
import com.drasavik.data.dao.AppDatabase;
import com.drasavik.features.onboarding.OnBoardingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SplashFirstRunTest extends AppTestCase {

    @Test
    public void appStartsAndFirstRunGoesToOnBoarding() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof OkadaApp);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        assertEquals("4.1.10", ((TextView) splash.findViewById(R.id.app_version_name)).getText().toString());

        // next waits for the onboarding screen, after which the splash must be finishing.
        next(OnBoardingActivity.class);
        assertTrue(splash.isFinishing());
        // The category query runs off the main thread, and the wait ends once at least one row
        // exists.
        waitFor(() -> !background(() -> AppDatabase.getAppDatabase(splash).categoryDao().getAll()).isEmpty());
        assertTrue(server.requests().contains("GET /api/appConfigurations -> 200"));
    }
}
