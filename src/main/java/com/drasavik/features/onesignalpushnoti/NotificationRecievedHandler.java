/*
 * Records a "Push Shown" tracker event each time a OneSignal notification is received, tagged with
 * the book id and label read from the payload's additional data. A new PushTrackerManager is built
 * per notification, so no state carries over between calls.
 */
package com.drasavik.features.onesignalpushnoti;

import com.onesignal.OSNotification;
import com.onesignal.OneSignal;

import org.json.JSONException;

/**
 * Push notification received handler
 */
public class NotificationRecievedHandler implements OneSignal.NotificationReceivedHandler {

    @Override
    public void notificationReceived(OSNotification notification) {
        PushTrackerManager manager = new PushTrackerManager();
        long bookId = PushTrackerManager.NO_BOOK_ID;
        String label = PushTrackerManager.NO_LABEL;

        // The value is parsed from its string form; a non-numeric id is logged and leaves
        // NO_BOOK_ID (0), so the event counts as a normal push.
        if (notification.payload.additionalData != null && notification.payload.additionalData.has("book_id")) {
            try {
                bookId =  Long.valueOf(notification.payload.additionalData.get("book_id").toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (notification.payload.additionalData != null && notification.payload.additionalData.has("label")) {
            try {
                label = notification.payload.additionalData.get("label").toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else{
            // Also reached when additional data is null, so the title is used then too.
            label = notification.payload.title;
        }
        // send
        manager.sendPushEvent(label, bookId, PushTrackerManager.TYPE_PUSH_SHOWN);
    }
}
