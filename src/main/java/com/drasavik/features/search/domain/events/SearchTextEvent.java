/*
 * Wraps one text string given at construction; no method changes it afterwards.
 */
package com.drasavik.features.search.domain.events;

public class SearchTextEvent {
    private String text;

    public SearchTextEvent(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
