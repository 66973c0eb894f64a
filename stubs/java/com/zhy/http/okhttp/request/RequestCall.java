// Replacement for zhy okhttputils' RequestCall: sends one request asynchronously with its own timeouts and
// reports onBefore, onResponse or onError, then onAfter on the main thread.
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    private final PostFormRequest request;
    private long connTimeOut, readTimeOut, writeTimeOut;

    public RequestCall(PostFormRequest request) {
        this.request = request;
    }

    public RequestCall connTimeOut(long ms) {
        connTimeOut = ms;
        return this;
    }

    public RequestCall readTimeOut(long ms) {
        readTimeOut = ms;
        return this;
    }

    public RequestCall writeTimeOut(long ms) {
        writeTimeOut = ms;
        return this;
    }

    public <T> void execute(final Callback<T> callback) {
        OkHttpClient.Builder builder = OkHttpUtils.getInstance().getOkHttpClient().newBuilder();
        if (connTimeOut > 0) builder.connectTimeout(connTimeOut, TimeUnit.MILLISECONDS);
        if (readTimeOut > 0) builder.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
        if (writeTimeOut > 0) builder.writeTimeout(writeTimeOut, TimeUnit.MILLISECONDS);
        final Request req = request.generateRequest();
        final int id = request.id;
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> callback.onBefore(req, id));
        builder.build().newCall(req).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(main, callback, call, e, null, id);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    if (!r.isSuccessful()) throw new IOException("request failed, response's code is: " + r.code());
                    deliver(main, callback, call, null, callback.parseNetworkResponse(r, id), id);
                } catch (Exception e) {
                    deliver(main, callback, call, e, null, id);
                }
            }
        });
    }

    private static <T> void deliver(Handler main, Callback<T> callback, Call call, Exception e, T result, int id) {
        main.post(() -> {
            if (e != null) callback.onError(call, e, id);
            else callback.onResponse(result, id);
            callback.onAfter(id);
        });
    }
}
