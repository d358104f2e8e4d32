/*
 * Event pairing a name with an error message for a failed download; both package-private fields
 * are set once in the constructor.
 */
package com.drasavik.features.library.domain.events;

public class DownloadErrorEvent {
    String name;
    String message;

    public DownloadErrorEvent(String name, String message) {
        this.name = name;
        this.message = message;
    }

    public String getName() {
        return name;
    }

    public String getMessage() {
        return message;
    }
}
