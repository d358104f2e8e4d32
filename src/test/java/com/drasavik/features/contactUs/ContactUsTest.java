/*
 * Robolectric tests of the contact form reached from the Help screen. One test attaches a file
 * through the picker result and checks that sending starts a multi-attachment mail intent carrying
 * the subject. The other checks that an empty subject starts nothing and shows a toast instead.
 */
package com.drasavik.features.contactUs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.drasavik.AppTestCase;
import com.drasavik.R;
import com.drasavik.features.help.HelpActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ContactUsTest extends AppTestCase {

    @Test
    public void aMessageWithAScreenshotGoesOutByEmail() throws IOException {
        HelpActivity.start(RuntimeEnvironment.getApplication(), false);
        next(HelpActivity.class).findViewById(R.id.layout_contact_us).performClick();
        ContactUsActivity contact = next(ContactUsActivity.class);

        tap(contact.findViewById(R.id.attachIcon));
        // Tapping the attach icon starts a picker, and the test captures that intent so it can
        // deliver the result back against it.
        Intent gallery = shadowOf(contact).getNextStartedActivity();
        // Writing three bytes gives the picked file URI an existing, non-empty file behind it.
        File picked = new File(RuntimeEnvironment.getApplication().getFilesDir(), "screenshot.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            out.write(new byte[]{1, 2, 3});
        }
        // RESULT_OK with the file URI as data becomes one attachment row, which the next assertion
        // counts through the list's adapter.
        shadowOf(contact).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        RecyclerView attachments = contact.findViewById(R.id.attachments_recycler_view);
        assertEquals(1, attachments.getAdapter().getItemCount());

        ((EditText) contact.findViewById(R.id.et_contact_us_subject)).setText("Cannot open my book");
        ((EditText) contact.findViewById(R.id.et_contact_us_details)).setText("It stops at page 3.");
        tap(contact.findViewById(R.id.sendIcon));
        // The send tap starts ACTION_SEND_MULTIPLE with a selector whose data is the bare mailto:
        // scheme, so only apps that handle mailto: are offered. EXTRA_STREAM holds the list of
        // attachments, one here.
        Intent email = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, email.getAction());
        assertEquals("mailto:", email.getSelector().getDataString());
        assertEquals("Cannot open my book", email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(1, ((ArrayList<?>) email.getSerializableExtra(Intent.EXTRA_STREAM)).size());
    }

    @Test
    public void noSubjectSendsNothing() {
        HelpActivity.start(RuntimeEnvironment.getApplication(), false);
        next(HelpActivity.class).findViewById(R.id.layout_contact_us).performClick();
        ContactUsActivity contact = next(ContactUsActivity.class);
        ((EditText) contact.findViewById(R.id.et_contact_us_details)).setText("It stops at page 3.");
        tap(contact.findViewById(R.id.sendIcon));
        // With details filled but no subject, no activity is started and the latest toast shows
        // the subject_empty string.
        assertEquals(null, shadowOf(contact).getNextStartedActivity());
        assertEquals(contact.getString(R.string.subject_empty), ShadowToast.getTextOfLatestToast());
    }
}
