package com.cynetia.current.http;

import com.cynetia.current.utils.CommonUtils;
import com.zhy.http.okhttp.request.PostFormRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import okhttp3.RequestBody;

public class PostFormCall extends PostFormRequest {

	public PostFormCall(String url, Object tag, Map<String, String> params, Map<String, String> headers, int id) {

		super(url, tag, params, headers, null, id);
	}

	@Override
	protected RequestBody buildRequestBody() {
		// A null or empty parameter map yields a form with no fields, a zero-byte body.
		FormBody.Builder formBuilder = new FormBody.Builder();
		addParams(formBuilder);
		return formBuilder.build();
	}

	private void addParams(FormBody.Builder builder) {
		if (params != null && !params.isEmpty()) {
			for (String key : params.keySet()) {
				// FormBody writes what it is given verbatim, so names and values are form-encoded
				// here. Values that CommonUtils treats as empty are sent as "", so the key still
				// appears as "key=".
				if(CommonUtils.isEmpty(params.get(key))){
					builder.add(encode(key), "");
				} else {
					builder.add(encode(key), encode(params.get(key)));
				}
			}
		}
	}

	private static String encode(String s) {
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new AssertionError(e); // every platform supports UTF-8
		}
	}
}
