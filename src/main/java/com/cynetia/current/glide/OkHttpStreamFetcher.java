package com.cynetia.current.glide;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.a.c;
import com.bumptech.glide.load.b.d;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.aa;
import okhttp3.ab;
import okhttp3.w;
import okhttp3.y;

/**
 * Streams one model d over OkHttp. The stream and body of the last load are kept in fields, so
 * each load needs its own instance.
 */
public class OkHttpStreamFetcher implements c {
    private final d glideUrl;
    private final w client;
    private InputStream stream;
    private ab responseBody;

    public OkHttpStreamFetcher(w client, d glideUrl) {
        this.client = client;
        this.glideUrl = glideUrl;
    }

    @Override
    public InputStream loadData(Priority priority) throws Exception {
        y.a_2 requestBuilder = new y.a_2().a(glideUrl.b());

        // Every header carried by the model is copied onto the request.
        for (Map.Entry<String, String> headerEntry : glideUrl.c().entrySet()) {
            String key = headerEntry.getKey();
            requestBuilder.b(key, headerEntry.getValue());
        }
        y request = requestBuilder.d();
        aa response = client.a(request).b();
        // The body is kept before the status check so that cleanup can still close it when a
        // failed response throws below.
        responseBody = response.h();
        if (!response.d()) {
            throw new IOException("Request failed with code: " + response.c());
        }

        long contentLength = responseBody.b();
        stream = com.bumptech.glide.g.b_2.a(responseBody.d(), contentLength);
        return stream;
    }

    @Override
    public void cleanup() {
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
        return glideUrl.d();
    }

    @Override
    public void cancel() {
    }
}
