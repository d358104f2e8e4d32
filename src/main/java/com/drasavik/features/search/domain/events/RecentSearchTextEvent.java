/*
 * Carries one text string, given at construction and returned unchanged by getText.
 */
package com.drasavik.features.search.domain.events;

public class RecentSearchTextEvent {
    private String text;

    public RecentSearchTextEvent(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
