/*
 * Fetches the slogan list from the server's slogan endpoint and stores it on the UserInfo
 * singleton for other screens. The request shows no dialog itself, yet both the JSON path and the
 * error path dismiss the shared process dialog.
 */
package com.cynetia.current.utils;

import com.google.gson.Gson;
import com.cynetia.current.beans.SloganBean;
import com.cynetia.current.beans.UserInfo;
import com.cynetia.current.config.AppGlobals;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

public class SloganLoader {
	private SloganBean sloganBean;
	private List<String> slogans = new ArrayList<String>();

	// 获取口号
	public void loadSlogans() {
		HashMap<String, String> params = new HashMap<>();
		HttpUtil.sendGet(AppGlobals.baseUrl + "/index/slogan", params,
				new HttpUtil.HttpCallback() {
					@Override
					public void onBefore(int requestCode) {
					}

					@Override
					public void onJsonResponse(JSONObject response,
							int requestCode) {
						handleSloganResponse(response);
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

	private void handleSloganResponse(JSONObject response) {
		DialogHelper.dismissProcessDialog();
		String code = response.optString("code");
		// Only code "0" replaces the list. For any other code, or when parsing fails, both
		// UserInfo and the local slogans field keep their previous values.
		if (code.equals("0")) {
			try {
				Gson gson = new Gson();
				sloganBean = gson.fromJson(response.toString(),
						SloganBean.class);
				slogans = sloganBean.data.slogans;
				UserInfo.getInstance().setSloganList(slogans);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
