/*
 * Sends form requests for the app and turns their responses into HttpCallback calls. sendGet and
 * sendPost delegate to doGet and doPost, which check connectivity first; when offline they show a
 * refresh dialog that reruns the same call. Online, device and login fields are added to the
 * parameters, empty values are normalised, and the request goes out with 30-second timeouts. A
 * per-request AppHttpCallback parses the JSON body, and a "401" code clears the stored login and
 * opens LoginActivity instead of reaching the caller.
 */
package com.cynetia.current.utils;

import android.content.Intent;
import android.view.View;

import com.cynetia.current.activity.LoginActivity;
import com.cynetia.current.base.BaseAplication;
import com.cynetia.current.beans.UserInfo;
import com.cynetia.current.config.AppGlobals;
import com.cynetia.current.net.HttpRequestManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONObject;

public class HttpUtil {
    /**
     * params is modified in place and must map String keys to String values, because both are cast
     * to String below.
     */
    public static void sendGet(final String url, final HashMap params, HttpCallback httpCallback) {
        doGet(url, params, httpCallback);
    }

    private static void doGet(final String url, final HashMap params, final HttpCallback callback) {
        // Offline, nothing is sent; clicking the dialog retries with the same url, params and
        // callback.
        if(!NetworkUtils.isNetworkConnected()) {
            DialogHelper.showRefreshDialog(BaseAplication.getInstance().getCurrentActivity(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doGet(url, params, callback);
                }
            }, "点击刷新");
        }else{
            // These keys are written into the caller's own map, so a map reused across calls keeps
            // them, including access_token once the user is logged in.
            params.put("phoneType","android");
            params.put("phoneModel", UserInfo.getInstance().getManufacturersType());
            params.put("imei",UserInfo.getInstance().getImei());
            params.put("appChannel",UserInfo.getInstance().getChannel());
            params.put("appVersion",UserInfo.getInstance().getAppVersionCode());
            if(BaseAplication.getInstance().isLoggedIn())
                params.put("access_token", UserInfo.getInstance().getAccess_token());
            // Only existing keys are overwritten while iterating, which is not a structural
            // change, so the iterator stays valid.
            Set keys = params.keySet();
            for (Iterator i = keys.iterator(); i.hasNext();) {
                String key = (String)i.next();
                // A non-String value throws ClassCastException here, before any request is built.
                String value = (String)params.get(key);
                // Any value CommonUtils.isEmpty reports as empty is replaced by "", so every
                // parameter is sent with a concrete string.
                if(CommonUtils.isEmpty(value)){
                    params.put(key, "");
                }
            }
            // Built with OkHttpUtils.post(), so these parameters travel as a POST form body; the
            // connect, read and write timeouts are each 30000 ms.
            OkHttpUtils
                    .post()
                    .url(url)
                    .params(params)
                    .build()
                    .connTimeOut(30000)
                    .readTimeOut(30000)
                    .writeTimeOut(30000)
                    .execute(new AppHttpCallback(callback));
        }
    }

    public static void sendPost(final String url, final HashMap params, HttpCallback httpCallback) {
        doPost(url, params, httpCallback);
    }

    /**
     * Follows the same steps as doGet, but the request is built through HttpRequestManager.
     */
    private static void doPost(final String url, final HashMap params, final HttpCallback callback) {
        if(!NetworkUtils.isNetworkConnected()) {
            DialogHelper.showRefreshDialog(BaseAplication.getInstance().getCurrentActivity(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doPost(url, params, callback);
                }
            }, "点击刷新");
        }else{
            params.put("phoneType","android");
            params.put("phoneModel", UserInfo.getInstance().getManufacturersType());
            params.put("imei",UserInfo.getInstance().getImei());
            params.put("appChannel",UserInfo.getInstance().getChannel());
            params.put("appVersion",UserInfo.getInstance().getAppVersionCode());
            if(BaseAplication.getInstance().isLoggedIn())
                params.put("access_token", UserInfo.getInstance().getAccess_token());
            Set keys = params.keySet();
            for (Iterator i = keys.iterator(); i.hasNext();) {
                String key = (String)i.next();
                String value = (String)params.get(key);
                if(CommonUtils.isEmpty(value)){
                    params.put(key, "");
                }
            }
            HttpRequestManager
                    .post()
                    .url(url)
                    .params(params)
                    .build()
                    .connTimeOut(30000)
                    .readTimeOut(30000)
                    .writeTimeOut(30000)
                    .execute(new AppHttpCallback(callback));
        }
    }

    /**
     * One per request: it reports to the HttpCallback of the sendGet or sendPost that made it.
     */
    private static class AppHttpCallback extends StringCallback {
        /**
         * This is the caller's receiver, fixed for the life of this request.
         */
        private final HttpCallback callback;

        AppHttpCallback(HttpCallback callback) {
            this.callback = callback;
        }

        /**
         * A transport failure closes the progress dialog and shows a network toast before the
         * caller's onError runs, so callers need not do either.
         */
        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            DialogHelper.dismissProcessDialog();
            ToastUtils.showToast("请检查您的网络连接");
            HttpUtil.onError(callback, call, e, id);
        }


        @Override
        public void onResponse(String response, int id) {
            try {
                // Case 0 is empty and falls through to default, so every request id is handled the
                // same way.
                switch (id) {
                    case 0:

                    default:
                        if (!CommonUtils.isEmpty(response)) {
                            JSONObject jsonObject = new JSONObject(response);
                            // optString returns "" for a missing code, so only an explicit "401"
                            // enters this branch.
                            if (jsonObject.optString("code").equals("401")) {//token过期
                                DialogHelper.dismissProcessDialog();
                                // The stored token and login flags are removed, and isLoggedIn
                                // becomes false, so later requests omit access_token.
                                SharedPrefsUtils spu = new SharedPrefsUtils();
                                spu.remove("client_access_token");
                                spu.remove("local_shared_file", "islogin");
                                spu.remove("local_shared_file", "userPhone");
                                BaseAplication.getInstance().setLoggedIn(false);// 重置真实登录状态
                                UserInfo.getInstance().setUserPhone("");
                                UserInfo.getInstance().setAccess_token("");
                                UserInfo.getInstance().setIsRealName(false);
                                UserInfo.getInstance().setUserRealName("");
                                UserInfo.getInstance().setIsBankCard(false);
                                UserInfo.getInstance().setBankNum("");
                                UserInfo.getInstance().setBankPhone("");
                                UserInfo.getInstance().setIsPayPsd(false);

                                // 未登录跳转至登录页面
                                if (!AppGlobals.isUserPageLoading) {
                                    // With no user page loading, only returnAfterLogin is set;
                                    // otherwise every activity except main is finished and the
                                    // flag is cleared. LoginActivity is started in both cases.
                                    AppGlobals.returnAfterLogin = true;
                                } else {
                                    BaseAplication.getInstance().finishActivitiesExceptMain();
                                    AppGlobals.isUserPageLoading = false;
                                }
                                Intent intent = new Intent();
                                intent.setClass(BaseAplication.getInstance().getCurrentActivity(), LoginActivity.class);
                                BaseAplication.getInstance().getCurrentActivity().startActivity(intent);
                                // Leaves the switch, so the caller gets no callback for an expired
                                // token.
                                break;
                            }
                            // A body without a non-empty "data" field is dropped, and the caller
                            // hears nothing.
                            if (!CommonUtils.isEmpty(jsonObject.optString("data"))) {
                                HttpUtil.onJsonResponse(callback, jsonObject, id);
                            }
                        } else {
                            // An empty body is reported as a network problem, and again the caller
                            // is not called.
                            ToastUtils.showToast("请检查您的网络连接");
                        }
                }
            }catch (Exception e){
                // A JSON parse error or any failure above only closes the progress dialog; the
                // caller's callback is not invoked.
                e.printStackTrace();
                DialogHelper.dismissProcessDialog();
            }
        }

        /**
         * Nothing runs after completion, so the progress dialog is closed only on the error,
         * token-expiry and exception paths.
         */
        @Override
        public void onAfter(int id) {

        }

        @Override
        public void onBefore(Request request, int id) {

        }
    }

    /**
     * These public helpers only forward to the given callback; AppHttpCallback itself uses only
     * onError and onJsonResponse.
     */
    public static void onResponse(HttpCallback callback, Request request, int id) {
        callback.onResponse(request, id);
    }

    public static void onBefore(HttpCallback callback, int id) {
        callback.onBefore(id);
    }

    public static void onError(HttpCallback callback, Call call, Exception e, int id) {
        callback.onError(call, e, id);
    }

    public static void onJsonResponse(HttpCallback callback, JSONObject response, int id) {
        callback.onJsonResponse(response, id);
    }

    /**
     * Receives the results of the sendGet or sendPost it was passed to.
     */
    public interface HttpCallback {

        /**
         * AppHttpCallback never calls this; its own onBefore is empty.
         */
        public void onBefore(int id);

        public void onError(Call call, Exception e, int id);

        /**
         * AppHttpCallback does not call this either; results arrive through onJsonResponse.
         */
        public void onResponse(Request request, int id);

        public void onJsonResponse(JSONObject response, int id);

    }

}
