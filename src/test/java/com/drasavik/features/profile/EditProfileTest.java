/*
 * Tests the profile edit screen. A full edit saves through the server and shows on the profile, a
 * blank first name is refused on the device, and tapping location with GPS off offers the location
 * settings. Fields are looked up by adapter position, which equals the ProfileItemType value.
 * editScreen opens the edit screen directly, while the first test reaches it through the profile
 * tab's edit button.
 */
package com.drasavik.features.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.drasavik.AppTestCase;
import com.drasavik.R;
import com.drasavik.commons.manager.UserManager;
import com.drasavik.features.profile.domain.viewholders.ProfileEditItem.ProfileItemType;
import com.drasavik.features.starter.StarterActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

public class EditProfileTest extends AppTestCase {

    /**
     * These bytes are written to the file the gallery result points at, so the avatar upload has
     * content to send.
     */
    private static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n', 0, 0, 0, 13, 'I', 'H', 'D', 'R'};

    @Test
    public void editMyProfileSavesItAndTheProfileShowsIt() throws IOException {
        logIn("ada", "reading123");
        StarterActivity starter = Robolectric.buildActivity(StarterActivity.class).setup().get();
        starter.findViewById(R.id.navigation_profile).performClick();
        // the edit button needs the account that GET api/users/me brings (the loader hides when it is in)
        waitFor(() -> starter.findViewById(R.id.profile_loadingBar) != null
                && starter.findViewById(R.id.profile_loadingBar).getVisibility() == View.GONE);

        starter.findViewById(R.id.editBtn).performClick();
        // The intent is kept so that the edit screen's result can be delivered back to the starter
        // below.
        ShadowActivity.IntentForResult started = shadowOf(starter).getNextStartedActivityForResult();
        ProfileEditActivity edit = Robolectric.buildActivity(ProfileEditActivity.class, started.intent).setup().get();
        RecyclerView fields = edit.findViewById(R.id.editRecyclerView);
        // The first name comes pre-filled from ada's account.
        assertEquals("Ada", field(fields, ProfileItemType.FIRST_NAME).getText().toString());
        field(fields, ProfileItemType.LAST_NAME).setText("Obi-Nwosu");
        field(fields, ProfileItemType.DESCRIPTION).setText("Reads on the train now.");

        field(fields, ProfileItemType.DATE_OF_BIRTH).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at zero, so 4 is May and the field shows "1990-05-12".
        picker.updateDate(1990, 4, 12);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> field(fields, ProfileItemType.DATE_OF_BIRTH).getText().toString().equals("1990-05-12"));

        // Storage permissions are granted so that tapping the avatar starts the gallery pick.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        edit.findViewById(R.id.overlayAvatar).performClick();
        // Waits until the pick intent has been started before taking it.
        waitFor(() -> shadowOf(edit).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult gallery = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        File picked = new File(RuntimeEnvironment.getApplication().getFilesDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            out.write(PNG);
        }
        // Answers the pick with RESULT_OK and the file's Uri, as a gallery would, which starts the
        // avatar upload.
        shadowOf(edit).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        waitFor(() -> server.requests().contains("POST /api/users/upload-avatar -> 200"));

        // Save sends the update and then finishes the edit screen.
        edit.findViewById(R.id.saveBtn).performClick();
        waitFor(edit::isFinishing);
        assertTrue(server.requests().contains("PUT /api/users/update-profile -> 200"));
        // Delivers the edit screen's result to the starter, as Android would, so the profile shows
        // the new data.
        shadowOf(starter).receiveResult(started.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());

        TextView description = starter.findViewById(R.id.profileDescription);
        assertEquals("Reads on the train now.", description.getText().toString());
        assertEquals("Obi-Nwosu", UserManager.getInstance().getUser().getLastName());
        assertEquals("1990-05-12", UserManager.getInstance().getUser().getDateOfBirth());
        // The stored image points at the avatar path that the upload produced.
        assertTrue(UserManager.getInstance().getUser().getImage().contains("api/users/images/avatar-1-"));
    }

    @Test
    public void anEmptyFirstNameIsRefusedBeforeAnythingIsSent() {
        RecyclerView fields = editScreen().findViewById(R.id.editRecyclerView);
        // Counts PUT requests beforehand, so the test can show that the refused save added none.
        long puts = server.requests().stream().filter(r -> r.startsWith("PUT ")).count();
        // A name of only spaces counts as empty.
        field(fields, ProfileItemType.FIRST_NAME).setText("  ");
        ProfileEditActivity edit = (ProfileEditActivity) fields.getContext();
        edit.findViewById(R.id.saveBtn).performClick();
        // Idles the main looper so every effect of the click has run before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        // The error appears in the first-name row's errorHolder, found by the same position rule
        // as the field itself.
        TextView error = fields.findViewHolderForAdapterPosition(ProfileItemType.FIRST_NAME.getValue()).itemView.findViewById(R.id.errorHolder);
        assertEquals(edit.getString(R.string.error_first_name), error.getText().toString());
        assertEquals(View.VISIBLE, error.getVisibility());
        assertFalse(edit.isFinishing());
        assertEquals(puts, server.requests().stream().filter(r -> r.startsWith("PUT ")).count());
    }

    @Test
    public void withLocationOffTheLocationFieldAsksToTurnItOn() {
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // With GPS reported off, tapping location leads to a prompt to turn it on instead of
        // reading a position.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        RecyclerView fields = editScreen().findViewById(R.id.editRecyclerView);
        field(fields, ProfileItemType.LOCATION).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog turnOn = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(fields.getContext().getString(R.string.location_enable_title), shadowOf(turnOn).getTitle().toString());
        // Accepting that prompt starts the system location settings screen.
        turnOn.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
        // The field keeps ada's stored "Lagos", because no new location was read.
        assertEquals("Lagos", field(fields, ProfileItemType.LOCATION).getText().toString());
    }

    /**
     * Signs ada in and opens the edit screen for her current user, returning the started activity.
     */
    private static ProfileEditActivity editScreen() {
        logIn("ada", "reading123");
        ProfileEditActivity.start(RuntimeEnvironment.getApplication(), UserManager.getInstance().getUser());
        return next(ProfileEditActivity.class);
    }

    /**
     * Takes the row whose adapter position equals the type's value and returns its inputField.
     */
    private static EditText field(RecyclerView fields, ProfileItemType type) {
        return fields.findViewHolderForAdapterPosition(type.getValue()).itemView.findViewById(R.id.inputField);
    }
}
