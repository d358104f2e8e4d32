/*
 * Routes a tap on a OneSignal push notification to a screen chosen from the notification's
 * additional data, and records a "Push Clicked" tracker event for book and default pushes.
 * notificationOpened resets the manager and label fields on every call, and openDefault reads
 * them, so openDefault only works after that reset. The payload is checked in a fixed order: a
 * non-empty book_id opens book details, otherwise a username opens the profile editor, otherwise
 * is_refill opens the refill screen, and anything else, including a missing data object, falls
 * back to the starter screen.
 */
package com.drasavik.features.onesignalpushnoti;

import android.content.Context;
import android.content.Intent;

import com.bugsnag.android.Bugsnag;
import com.facebook.FacebookSdk;
import com.drasavik.features.bookdetails.BookDetailsActivity;
import com.drasavik.features.payments.RefillManagerActivity;
import com.drasavik.features.profile.ProfileEditActivity;
import com.drasavik.features.starter.StarterActivity;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import org.json.JSONObject;

/**
 * Notification opened handler
 */

public class NotificationOpenedHandler implements OneSignal.NotificationOpenedHandler {
    /**
     * Used to start every activity, while the intents themselves are built with the FacebookSdk
     * application context.
     */
    private Context context;
    private PushTrackerManager manager;
    private String label;

    public NotificationOpenedHandler(Context context) {
        this.context = context;
    }

    /**
     * This gets fired when a user clicks a push notification
     *
     * @param result onesignal detailed result
     */
    @Override
    public void notificationOpened(final OSNotificationOpenResult result) {
        // A new tracker and the default label are set on every tap, so openDefault sees values
        // from this notification.
        manager = new PushTrackerManager();
        label = PushTrackerManager.NO_LABEL;
        JSONObject data = result.notification.payload.additionalData;

        if (data != null) {
            // Present item given the label
            if (data.has("label")){
                // For example, {"label":"Promo"} gives the label "Promo"; without that key the
                // notification title is used.
                label = data.optString("label");
            }else{
                label = result.notification.payload.title;
            }

            // book id will be string
            String bookId = data.optString("book_id", null);
            String username = data.optString("username",null);
            // optBoolean gives false when the key is missing.
            boolean isPurchase = data.optBoolean("is_purchase");

            boolean isRefill = data.optBoolean("is_refill");
            boolean isCardRefill = data.optBoolean("is_card_refill");
            // optDouble gives NaN when refill_amount is missing, and that NaN is passed on
            // unchanged.
            double refillAmount = data.optDouble("refill_amount");

            // A book id takes priority over username and refill data.
            if (bookId != null && !bookId.contentEquals("")) {
                // Long.parseLong throws for a non-numeric id such as "abc"; the catch reports it
                // to Bugsnag, and then no screen opens and no event is sent.
                try {
                    Intent i = new Intent(FacebookSdk.getApplicationContext(), BookDetailsActivity.class);
                    i.putExtra("book_id", Long.parseLong(bookId));
                    i.putExtra("is_purchase", isPurchase);
                    // send
                    manager.sendPushEvent(label, Long.valueOf(bookId), PushTrackerManager.TYPE_PUSH_CLICKED);
                    // NEW_TASK lets the start work from a context that is not an Activity;
                    // REORDER_TO_FRONT brings an existing BookDetailsActivity forward.
                    i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                } catch (Exception e) {
                    Bugsnag.notify(e);
                }
            } else if (username != null && !username.isEmpty()){
                // The profile and refill branches send no tracker event.
                ProfileEditActivity.start(FacebookSdk.getApplicationContext(), username);
            } else if (isRefill) {
                RefillManagerActivity.startWithAmount(context, refillAmount, isCardRefill);
            } else {
              openDefault();
            }
        } else {
           openDefault();
        }
    }

    /**
     * Relies on manager and label set in notificationOpened; manager is null before the first tap.
     */
    private void openDefault() {
        Intent i = new Intent(FacebookSdk.getApplicationContext(), StarterActivity.class);
        // send
        manager.sendPushEvent(label, PushTrackerManager.NO_BOOK_ID, PushTrackerManager.TYPE_PUSH_CLICKED);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }
}
