/*
 * Event carrying only a name, read back through getName.
 */
package com.drasavik.features.library.domain.events;

public class DownloadPendingEvent {
    String name;

    public DownloadPendingEvent(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
