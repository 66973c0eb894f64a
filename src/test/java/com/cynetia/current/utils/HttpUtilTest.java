package com.cynetia.current.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Dialog;

import com.cynetia.current.AppTestBase;
import com.cynetia.current.base.BaseActivity;
import com.cynetia.current.base.BaseAplication;
import com.cynetia.current.beans.UserInfo;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

/** Both of HttpUtil's paths send the caller's form with the fields it adds, and pass on replies with data. */
public class HttpUtilTest extends AppTestBase {
    private final Map<String, String> received = new HashMap<>();
    private JSONObject heard;

    @Test
    public void sendGetAndSendPostDeliverFormAndJson() throws Exception {
        HttpServer local = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        local.createContext("/", ex -> {
            received.clear();
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (String pair : body.split("&")) {
                String[] kv = pair.split("=", 2);
                received.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : null);
            }
            byte[] reply = (ex.getRequestURI().getPath().equals("/empty")
                    ? "{\"code\":\"0\",\"data\":\"\"}" : "{\"code\":\"0\",\"data\":{\"echo\":\"" + received.get("phone") + "\"}}")
                    .getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, reply.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(reply);
            }
        });
        local.start();
        String base = "http://127.0.0.1:" + local.getAddress().getPort();
        UserInfo user = UserInfo.getInstance();
        user.setManufacturersType("Pixel");
        user.setImei(null);
        user.setChannel("test");
        user.setAppVersionCode("7");
        user.setAccess_token("tok42");
        try {
            for (boolean post : new boolean[]{false, true}) {
                BaseAplication.getInstance().setLoggedIn(post);
                send(post, base + "/any", "13800000001");
                assertEquals("13800000001", heard.getJSONObject("data").getString("echo"));
                assertEquals("android", received.get("phoneType"));
                assertEquals("Pixel", received.get("phoneModel"));
                assertEquals("", received.get("imei"));
                assertEquals("test", received.get("appChannel"));
                assertEquals("7", received.get("appVersion"));
                assertEquals(post ? "tok42" : null, received.get("access_token"));

                send(post, base + "/empty", "13800000002");
                assertEquals("13800000002", received.get("phone"));
                assertNull(heard);
            }
        } finally {
            local.stop(0);
        }
    }

    private void send(boolean post, String url, String phone) {
        heard = null;
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phone);
        HttpUtil.HttpCallback cb = new HttpUtil.HttpCallback() {
            public void onBefore(int id) {}
            public void onError(Call call, Exception e, int id) {}
            public void onResponse(Request request, int id) {}
            public void onJsonResponse(JSONObject response, int id) {
                heard = response;
            }
        };
        if (post) HttpUtil.sendPost(url, params, cb);
        else HttpUtil.sendGet(url, params, cb);
        settle();
    }

    /** Two screens each show the progress dialog and post a form; the replies come back after both are sent. */
    @Test
    public void requestsInFlightTogetherEachReachTheirOwnCaller() throws Exception {
        HttpServer local = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        local.createContext("/", ex -> {
            String echo = "";
            for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&"))
                if (pair.startsWith("phone=")) echo = URLDecoder.decode(pair.substring(6), "UTF-8");
            byte[] reply = ("{\"code\":\"0\",\"data\":{\"echo\":\"" + echo + "\"}}").getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, reply.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(reply);
            }
        });
        local.start();
        Robolectric.buildActivity(BaseActivity.class).setup();
        String[] sent = {"A&B=C+D 张三", "李四"};
        JSONObject[] heard = new JSONObject[2];
        try {
            for (int i = 0; i < 2; i++) {
                int caller = i;
                DialogHelper.showProcessDialog();
                HashMap<String, String> params = new HashMap<>();
                params.put("phone", sent[i]);
                HttpUtil.sendPost("http://127.0.0.1:" + local.getAddress().getPort() + "/any", params, new HttpUtil.HttpCallback() {
                    public void onBefore(int id) {}
                    public void onError(Call call, Exception e, int id) {}
                    public void onResponse(Request request, int id) {}
                    public void onJsonResponse(JSONObject response, int id) {
                        DialogHelper.dismissProcessDialog();
                        heard[caller] = response;
                    }
                });
            }
            settle();
        } finally {
            local.stop(0);
        }
        for (int i = 0; i < 2; i++) assertEquals(sent[i], heard[i].getJSONObject("data").getString("echo"));
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d.isShowing());
    }
}
