/*
 * Sends one Google Analytics event per push shown or clicked through the app's default tracker.
 * sendPushEvent stores the title, the type and whether a book id was given in fields, then
 * sendTrackerEvent reads those fields, so the two must run in that order. The category is book
 * advert when a book id is given and normal push otherwise; the action is the push type and the
 * label is the push title.
 */
package com.drasavik.features.onesignalpushnoti;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.drasavik.OkadaApp;
import com.drasavik.R;

/**
 * Sends push events
 */

class PushTrackerManager {
    private String pushTitle, pushType;
    private Boolean isBookPushMessage;
    private OkadaApp app;
    private Tracker tracker;

    static final String TYPE_PUSH_SHOWN = "Push Shown", TYPE_PUSH_CLICKED = "Push Clicked";
    /**
     * 0 stands for "no book", so a book whose real id is 0 would be counted as a normal push.
     */
    static final long NO_BOOK_ID = 0;
    static final String NO_LABEL = "Drasavik";

    PushTrackerManager() {
        app = OkadaApp.getInstance();
        tracker = app.getDefaultTracker();
    }

    /**
     * Send push message event
     * @param pushTitle push message title
     * @param bookId book ID if any
     * @param pushType push type shown/clicked
     */
    void sendPushEvent(String pushTitle, long  bookId, String pushType) {
        this.pushTitle = pushTitle;
        this.pushType = pushType;
        setIsBookPush(bookId);
        // send tracker
        sendTrackerEvent();
    }

    private void setIsBookPush(long bookId) {
        // For example, bookId 42 gives true and the book advert category, while 0 gives the normal
        // push category.
        isBookPushMessage = bookId != NO_BOOK_ID;
    }

    private void sendTrackerEvent() {
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory(isBookPushMessage ? app.getString(R.string.event_cat_book_advert) : app.getString(R.string.event_cat_normal_push))
                .setAction(pushType)
                .setLabel(pushTitle)
                .build()
        );
    }
}
