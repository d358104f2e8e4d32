/*
 * Describes one book download: path, size and checksum as strings, plus numeric book and device
 * ids. Keys mix camelCase and snake_case, each taken exactly from the field's annotation.
 */
package com.drasavik.data.sources.remote.api.apimodel;

import com.google.gson.annotations.SerializedName;

public class ApiModelDownloadBook {

    @SerializedName("bookMd5") private String bookMd5;
    @SerializedName("bookPath") private String bookPath;
    /**
     * Size is a string, so any arithmetic on it needs parsing first.
     */
    @SerializedName("bookSize") private String bookSize;
    /**
     * The book id is a long while the device id is an int, and each defaults to 0 when its key is
     * absent.
     */
    @SerializedName("book_id") private long bookId;
    @SerializedName("device_id") private int deviceId;

    public ApiModelDownloadBook() {
    }

    public void setBookMd5(String bookMd5) {
        this.bookMd5 = bookMd5;
    }

    public String getBookMd5() {
        return bookMd5;
    }

    public void setBookPath(String bookPath) {
        this.bookPath = bookPath;
    }

    public String getBookPath() {
        return bookPath;
    }

    public void setBookSize(String bookSize) {
        this.bookSize = bookSize;
    }

    public String getBookSize() {
        return bookSize;
    }

    public void setBookId(long bookId) {
        this.bookId = bookId;
    }

    public long getBookId() {
        return bookId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public int getDeviceId() {
        return deviceId;
    }
}
