/*
 * Turns a GlideUrl into an image byte stream for Glide. loadData copies the URL and headers into
 * an OkHttp request, runs it synchronously, and returns the body wrapped with its declared length.
 * cleanup closes whatever loadData opened, and getId returns the URL's cache key.
 */
package com.cynetia.current.glide;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.util.ContentLengthInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Streams one GlideUrl over OkHttp. The stream and body of the last load are kept in fields, so
 * each load needs its own instance.
 */
public class OkHttpStreamFetcher implements DataFetcher<InputStream> {
    private final GlideUrl glideUrl;
    private final OkHttpClient client;
    private InputStream stream;
    private ResponseBody responseBody;

    public OkHttpStreamFetcher(OkHttpClient client, GlideUrl glideUrl) {
        this.client = client;
        this.glideUrl = glideUrl;
    }

    @Override
    public InputStream loadData(Priority priority) throws Exception {
        Request.Builder requestBuilder = new Request.Builder().url(glideUrl.toStringUrl());

        // Each header entry becomes one addHeader call, which appends to, rather than replaces,
        // any value already set for that name.
        for (Map.Entry<String, String> headerEntry : glideUrl.getHeaders().entrySet()) {
            String key = headerEntry.getKey();
            requestBuilder.addHeader(key, headerEntry.getValue());
        }
        Request request = requestBuilder.build();
        Response response = client.newCall(request).execute();
        // The body is kept before the status check so cleanup can still close it when loadData
        // throws below.
        responseBody = response.body();
        if (!response.isSuccessful()) {
            throw new IOException("Request failed with code: " + response.code());
        }

        // OkHttp reports -1 here when the response does not declare a length.
        long contentLength = responseBody.contentLength();
        stream = ContentLengthInputStream.obtain(responseBody.byteStream(), contentLength);
        return stream;
    }

    @Override
    public void cleanup() {
        // Either field may still be null if loadData failed before assigning it.
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                // closing is best effort
            }
        }
        if (responseBody != null) {
            responseBody.close();
        }
    }

    @Override
    public String getId() {
        return glideUrl.getCacheKey();
    }

    @Override
    public void cancel() {
    }
}
