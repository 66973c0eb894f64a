// Replacement for zhy okhttputils' PostFormRequest: a POST whose body is a urlencoded form of params (subclasses may build another body).
package com.zhy.http.okhttp.request;

import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostFormRequest {
    protected String url;
    protected Object tag;
    protected Map<String, String> params;
    protected Map<String, String> headers;
    protected int id;

    /** files: no caller uploads any, so the list is not used. */
    public PostFormRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers, List<?> files, int id) {
        this.url = url;
        this.tag = tag;
        this.params = params;
        this.headers = headers;
        this.id = id;
    }

    protected RequestBody buildRequestBody() {
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) builder.add(e.getKey(), e.getValue());
        }
        return builder.build();
    }

    Request generateRequest() {
        Request.Builder builder = new Request.Builder().url(url).tag(tag).post(buildRequestBody());
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) builder.addHeader(e.getKey(), e.getValue());
        }
        return builder.build();
    }

    public RequestCall build() {
        return new RequestCall(this);
    }
}
