/*
 * Starts the main screen with remote config that asks for a forced update. It checks that the
 * update dialog shows the configured message and that declining it finishes the starter activity.
 */
package com.drasavik.features.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.drasavik.features.starter.MainScreenTestCase;
import com.drasavik.features.starter.StarterActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class AppUpdatePromptTest extends MainScreenTestCase {

    @Test
    public void aForcedUpdateFromRemoteConfigClosesTheAppWhenDeclined() {
        StarterActivity starter = openMainScreen("app_update_data", "{\"show_dialog\":true,\"current_app_version_code\":88,"
                + "\"message_if_stale\":\"Version 4.2 is out.\",\"force_update\":true,\"disturbing\":false}");
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Version 4.2 is out.", shadowOf(prompt).getMessage().toString());
        // With force_update true, the negative button is expected to close the app, not just
        // dismiss the dialog.
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(starter::isFinishing);
    }
}
