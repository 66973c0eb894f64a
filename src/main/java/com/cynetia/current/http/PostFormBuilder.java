/*
 * Builder whose build routes form parameters through PostFormCall and its URL-encoded FormBody.
 */
package com.cynetia.current.http;

import com.zhy.http.okhttp.request.RequestCall;

public class PostFormBuilder extends com.zhy.http.okhttp.builder.PostFormBuilder {

	@Override
	public RequestCall build() {
		return new PostFormCall(url, tag, params, headers, id).build();
	}
}
