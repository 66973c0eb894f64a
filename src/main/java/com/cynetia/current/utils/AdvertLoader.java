/*
 * Fetches an advert from the server's tips endpoint and, when the reply carries an image path,
 * pops up an advert dialog over the given activity. loadAdvert shows the shared process dialog and
 * sends a GET with no parameters. Both the JSON callback and the error callback dismiss that
 * dialog, so it never stays up, but only the JSON path reaches handleAdvertResponse. The
 * click-through link is stored on the UserInfo singleton before the dialog is shown.
 */
package com.cynetia.current.utils;

import android.app.Activity;

import com.google.gson.Gson;
import com.cynetia.current.R;
import com.cynetia.current.beans.AdvertImageBean;
import com.cynetia.current.beans.UserInfo;
import com.cynetia.current.config.AppGlobals;
import com.cynetia.current.customview.AdvertDialog;

import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONObject;

public class AdvertLoader {
	private Activity activity;

	public AdvertLoader(Activity activity) {
		this.activity = activity;
	}

	// 获取广告消息
	public void loadAdvert() {
		DialogHelper.showProcessDialog();
		HashMap<String, String> params = new HashMap<>();
		HttpUtil.sendGet(AppGlobals.baseUrl + "/index/tips", params,
				new HttpUtil.HttpCallback() {
					@Override
					public void onBefore(int requestCode) {
					}

					@Override
					public void onJsonResponse(JSONObject response,
							int requestCode) {
						DialogHelper.dismissProcessDialog();
						handleAdvertResponse(response);
					}

					@Override
					public void onResponse(okhttp3.Request response,
							int requestCode) {
					}

					@Override
					public void onError(Call call, Exception exception,
							int requestCode) {
						DialogHelper.dismissProcessDialog();
					}
				});
	}

	/**
	 * Only code "0" is acted on; any other code, a missing image path, or a parse failure caught
	 * below leaves the screen without an advert.
	 */
	private void handleAdvertResponse(JSONObject response) {
		String code = response.optString("code");
		try {
			if (code.equals("0")) {
				Gson gson = new Gson();
				AdvertImageBean advertImageBean = gson.fromJson(
						response.toString(), AdvertImageBean.class);
				if (!CommonUtils.isNull(advertImageBean.data.imgUrl)) {
					// The image path is relative and is appended to baseUrl, e.g. imgUrl "/a.png"
					// becomes baseUrl + "/a.png"; the link stays "" when the reply has none.
					String url = AppGlobals.baseUrl
							+ advertImageBean.data.imgUrl;
					String advertUrl = "";
					if (!CommonUtils.isNull(advertImageBean.data.url)) {
						advertUrl = advertImageBean.data.url;
					}
					UserInfo.getInstance().setAdvertUrl(advertUrl);
					// 弹出广告框
					AdvertDialog dialog = new AdvertDialog(activity,
							R.style.ProcessThemeDialog);
					dialog.bindAdvert(activity, url, advertUrl);
					dialog.show();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
