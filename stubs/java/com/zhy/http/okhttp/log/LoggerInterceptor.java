// Replacement for zhy okhttputils' LoggerInterceptor: logs each request and response (text bodies too) and changes nothing.
package com.zhy.http.okhttp.log;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

public class LoggerInterceptor implements Interceptor {
    private final String tag;

    public LoggerInterceptor(String tag) {
        this.tag = tag;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Log.d(tag, request.method() + " " + request.url() + "\n" + request.headers());
        RequestBody body = request.body();
        if (body != null && isText(body.contentType())) {
            Buffer buffer = new Buffer();
            body.writeTo(buffer);
            Log.d(tag, "requestBody: " + buffer.readUtf8());
        }
        Response response = chain.proceed(request);
        Log.d(tag, response.code() + " " + response.message() + " " + response.request().url());
        if (response.body() != null && isText(response.body().contentType())) {
            Log.d(tag, "responseBody: " + response.peekBody(1024 * 1024).string());
        }
        return response;
    }

    private static boolean isText(MediaType type) {
        return type != null && (type.type().equals("text") || type.subtype().matches(".*(json|xml|html|urlencoded).*"));
    }
}
