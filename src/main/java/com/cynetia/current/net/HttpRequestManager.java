/*
 * Returns a new PostFormBuilder on every call, so no builder is shared between requests.
 */
package com.cynetia.current.net;

import com.cynetia.current.http.PostFormBuilder;

/**
 * 应用自己的表单POST入口：请求体由 http.PostFormCall 生成
 */
public class HttpRequestManager {

	public static PostFormBuilder post() {
		return new PostFormBuilder();
	}
}
