/*
 * Tests that tapping a OneSignal notification starts the screen its additional data points to. A
 * username goes to profile edit, a book id to book details, a refill flag to the refill screen,
 * and a label alone or no data to the starter screen. Each case goes through open, which
 * broadcasts the notification-opened intent to the receiver and returns the single activity intent
 * that results. All cases run in one test method, in sequence.
 */
package com.drasavik.features.onesignalpushnoti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.drasavik.AppTestCase;
import com.drasavik.R;
import com.drasavik.features.bookdetails.BookDetailsActivity;
import com.drasavik.features.payments.RefillManagerActivity;
import com.drasavik.features.profile.ProfileEditActivity;
import com.drasavik.features.starter.StarterActivity;
import com.onesignal.NotificationOpenedReceiver;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class NotificationOpenedHandlerTest extends AppTestCase {

    @Test
    public void aPushOpensTheScreenItsPayloadNames() throws JSONException {
        // FacebookSdk keeps the first test's application, so every payload type is handed over in this one test
        Intent profileIntent = open(new JSONObject().put("username", "tunde_writes").put("label", "New story"));
        assertEquals(ProfileEditActivity.class.getName(), profileIntent.getComponent().getClassName());
        // The profile screen is built from the routed intent itself, so the username must travel
        // as an extra that the screen reads on its own.
        ProfileEditActivity profile = Robolectric.buildActivity(ProfileEditActivity.class, profileIntent).setup().get();
        TextView name = profile.findViewById(R.id.otherProfileName);
        // The name shows up some time after setup, so the check waits until the username from the
        // payload is displayed.
        waitFor(() -> name.getText().toString().equals("tunde_writes"));

        // book_id is sent as the string "3", and the check below reads it back as the long 3.
        // is_purchase arrives as a boolean extra.
        Intent book = open(new JSONObject().put("book_id", "3").put("is_purchase", true));
        assertEquals(BookDetailsActivity.class.getName(), book.getComponent().getClassName());
        assertEquals(3L, book.getLongExtra(BookDetailsActivity.BOOK_ID, 0));
        assertTrue(book.getBooleanExtra(BookDetailsActivity.IS_PURCHASE, false));

        // An empty book_id together with is_refill still routes to the refill screen. The integer
        // 500 arrives as the double extra 500.0.
        Intent refill = open(new JSONObject().put("book_id", "").put("is_refill", true).put("refill_amount", 500));
        assertEquals(RefillManagerActivity.class.getName(), refill.getComponent().getClassName());
        assertEquals(500.0, refill.getDoubleExtra(RefillManagerActivity.REFILL_AMOUNT, 0), 0);

        // A payload with only a label and no routing key falls back to the starter screen.
        assertEquals(StarterActivity.class.getName(), open(new JSONObject().put("label", "Weekend sale")).getComponent().getClassName());
        // With null data, org.json's put drops the "a" key, so the push has no additional data at
        // all.
        Intent plain = open(null);
        assertEquals(StarterActivity.class.getName(), plain.getComponent().getClassName());
        // The intent is started from a receiver rather than an activity, so it must carry
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((plain.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    /**
     * Taps a notification: its content intent, as OneSignal builds it, reaches the manifest's NotificationOpenedReceiver,
     * which hands it to the handler OkadaApp registers. Returns the one screen that the tap starts.
     */
    private static Intent open(JSONObject additionalData) throws JSONException {
        // "custom" holds a JSON string, not a nested object, that wraps the push id under "i" and
        // the additional data under "a".
        JSONObject push = new JSONObject().put("title", "Drasavik").put("alert", "Open the app")
                .put("custom", new JSONObject().put("i", "push-1").put("a", additionalData).toString());
        // The intent names the receiver class directly, so the broadcast reaches only
        // NotificationOpenedReceiver.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(RuntimeEnvironment.getApplication(), NotificationOpenedReceiver.class)
                .putExtra("notificationId", 1).putExtra("onesignal_data", push.toString()));
        Intent started = nextIntent();
        // A second started activity would mean the tap opened more than one screen, so none may
        // remain after the first.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        return started;
    }
}
