/*
 * Event carrying only a name, read back through getName.
 */
package com.drasavik.features.library.domain.events;

public class DownloadCompletedEvent {
    String name;

    public DownloadCompletedEvent(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
