/*
 * Reports upload progress for OkHttp. A request with a body is rebuilt around a
 * CountingRequestBody, whose writeTo wraps the outgoing sink and calls the listener after each
 * chunk written. Requests without a body go on unchanged. The listener runs on whichever thread
 * OkHttp writes the request on.
 */
package com.drasavik.commons.network;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class UpLoadProgressInterceptor implements Interceptor {

    private final UploadListener uploadListener;

    public UpLoadProgressInterceptor(UploadListener uploadListener) {
        this.uploadListener = uploadListener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (request.body() == null) {
            return chain.proceed(request);
        }
        Request progressRequest = request.newBuilder()
                .method(request.method(), new CountingRequestBody(request.body(), uploadListener))
                .build();
        return chain.proceed(progressRequest);
    }

    private static class CountingRequestBody extends RequestBody {

        private final RequestBody delegate;
        private final UploadListener listener;

        CountingRequestBody(RequestBody delegate, UploadListener listener) {
            this.delegate = delegate;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            // May be -1 when the length is unknown; the listener then receives -1 as the total.
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // Read once, so every progress call for this write reports the same total.
            final long contentLength = contentLength();
            Sink countingSink = new ForwardingSink(sink) {
                private long bytesWritten = 0;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    // Counted only after the write succeeds. Example: a 10,000-byte body written
                    // in chunks of 8,192 and 1,808 gives the calls (8192, 10000) and then (10000,
                    // 10000).
                    bytesWritten += byteCount;
                    listener.onRequestProgress(bytesWritten, contentLength);
                }
            };
            BufferedSink bufferedSink = Okio.buffer(countingSink);
            delegate.writeTo(bufferedSink);
            // Flushing pushes the buffered remainder through the counting sink; without it the
            // last bytes might not reach the real sink or be reported.
            bufferedSink.flush();
        }
    }
}
