package com.drasavik.features.onesignalpushnoti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.drasavik.AppTestCase;
import com.drasavik.R;
import com.drasavik.features.bookdetails.BookDetailsActivity;
import com.drasavik.features.payments.RefillManagerActivity;
import com.drasavik.features.profile.ProfileEditActivity;
import com.drasavik.features.starter.StarterActivity;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OSNotificationPayload;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class NotificationOpenedHandlerTest extends AppTestCase {

    @Test
    public void aPushOpensTheScreenItsPayloadNames() throws JSONException {
        // FacebookSdk keeps the first test's application, so every payload type is handed over in this one test
        open(new JSONObject().put("username", "tunde_writes").put("label", "New story"));
        ProfileEditActivity profile = next(ProfileEditActivity.class);
        TextView name = profile.findViewById(R.id.otherProfileName);
        waitFor(() -> name.getText().toString().equals("tunde_writes"));

        open(new JSONObject().put("book_id", "3").put("is_purchase", true));
        Intent book = nextIntent();
        assertEquals(BookDetailsActivity.class.getName(), book.getComponent().getClassName());
        assertEquals(3L, book.getLongExtra(BookDetailsActivity.BOOK_ID, 0));
        assertTrue(book.getBooleanExtra(BookDetailsActivity.IS_PURCHASE, false));

        open(new JSONObject().put("book_id", "").put("is_refill", true).put("refill_amount", 500));
        Intent refill = nextIntent();
        assertEquals(RefillManagerActivity.class.getName(), refill.getComponent().getClassName());
        assertEquals(500.0, refill.getDoubleExtra(RefillManagerActivity.REFILL_AMOUNT, 0), 0);

        open(new JSONObject().put("label", "Weekend sale"));
        assertEquals(StarterActivity.class.getName(), nextIntent().getComponent().getClassName());
        open(null);
        Intent plain = nextIntent();
        assertEquals(StarterActivity.class.getName(), plain.getComponent().getClassName());
        assertTrue((plain.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    /** Hands the handler OkadaApp registers a tapped notification, as OneSignal does. */
    private static void open(JSONObject additionalData) {
        OSNotificationOpenResult result = new OSNotificationOpenResult();
        result.notification = new OSNotification();
        result.notification.payload = new OSNotificationPayload();
        result.notification.payload.title = "Drasavik";
        result.notification.payload.additionalData = additionalData;
        new NotificationOpenedHandler(RuntimeEnvironment.getApplication()).notificationOpened(result);
    }
}
