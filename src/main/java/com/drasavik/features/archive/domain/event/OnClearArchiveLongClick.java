/*
 * Marker event with no data; its type alone is the message.
 */
package com.drasavik.features.archive.domain.event;

public class OnClearArchiveLongClick {
    public OnClearArchiveLongClick(){};
}
