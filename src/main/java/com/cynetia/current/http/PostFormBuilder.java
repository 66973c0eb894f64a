package com.cynetia.current.http;

import com.zhy.http.okhttp.a.g;
import com.zhy.http.okhttp.e.h;

public class PostFormBuilder extends g {

	@Override
	public h a() {
		// The request goes through PostFormCall, whose body is a FormBody.
		return new PostFormCall(a, b, d, c, e).b();
	}
}
