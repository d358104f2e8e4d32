/*
 * Event carrying a name plus two int byte counts, so far and total. For instance, 512 of 2048
 * would be a quarter of the total.
 */
package com.drasavik.features.library.domain.events;

public class DownloadProgressEvent {
    String name;
    int soFarBytes;
    int totalBytes;

    public DownloadProgressEvent(String name, int soFarBytes, int totalBytes) {
        this.name = name;
        this.soFarBytes = soFarBytes;
        this.totalBytes = totalBytes;
    }

    public String getName() {
        return name;
    }

    public int getSoFarBytes() {
        return soFarBytes;
    }

    public int getTotalBytes() {
        return totalBytes;
    }
}
