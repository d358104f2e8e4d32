/*
 * Event holding a chosen date as text, stored exactly as given.
 */
package com.drasavik.features.profile.domain.events;

public class OnDatePickerClick {
    private String date;

    public OnDatePickerClick(String date) {
        this.date = date;
    }

    public String getDate() {
        return date;
    }
}
