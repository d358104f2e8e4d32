/*
 * Checks that the profile menu entry at index 1 opens app settings, and that clicking the first
 * settings row turns the adult content flag on.
 */
package com.drasavik.features.profile;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.drasavik.AppTestCase;
import com.drasavik.OkadaApp;
import com.drasavik.R;
import com.drasavik.features.AppSetting.AppSettingsActivity;

import org.junit.Test;

public class AppSettingsTest extends AppTestCase {

    @Test
    public void settingsFromTheProfileMenuTurnAdultContentOn() {
        tapProfileMenu(1);

        AppSettingsActivity settings = next(AppSettingsActivity.class);
        assertFalse(OkadaApp.getShowAdultContentFlag());
        ListView list = settings.findViewById(android.R.id.list);
        // The rows appear only after the list is laid out, so the click waits for them.
        waitFor(() -> list.getChildCount() > 0);
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        assertTrue(OkadaApp.getShowAdultContentFlag());
    }
}
