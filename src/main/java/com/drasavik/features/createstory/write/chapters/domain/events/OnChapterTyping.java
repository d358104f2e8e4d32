/*
 * Event carrying the chapter title as typed; it only holds that string and returns it.
 */
package com.drasavik.features.createstory.write.chapters.domain.events;

public class OnChapterTyping {
    String title;

    public OnChapterTyping(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
