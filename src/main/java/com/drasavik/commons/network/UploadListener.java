/*
 * Callback receiving bytes written so far against the total content length.
 */
package com.drasavik.commons.network;

public interface UploadListener {

    void onRequestProgress(long bytesWritten, long contentLength);
}
