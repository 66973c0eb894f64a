/*
 * An OkHttp request body that sends name/value pairs as application/x-www-form-urlencoded without
 * encoding them, so callers pass already-encoded strings. One loop in writeOrCountBytes either
 * writes the pairs into the sink or into a scratch buffer to measure them, so length and content
 * agree.
 */
package com.cynetia.current.http;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.internal.Util;
import okio.Buffer;
import okio.BufferedSink;

public final class FormBody extends RequestBody {

	private static final MediaType CONTENT_TYPE = MediaType.parse("application/x-www-form-urlencoded;charset=utf-8");

	private final List<String> encodedNames;
	private final List<String> encodedValues;

	private FormBody(List<String> encodedNames, List<String> encodedValues) {
		// Names and values pair up by index; Builder always adds to both lists together.
		this.encodedNames = Util.immutableList(encodedNames);
		this.encodedValues = Util.immutableList(encodedValues);
	}

	public int size() {
		return encodedNames.size();
	}

	@Override
	public MediaType contentType() {
		return CONTENT_TYPE;
	}

	@Override
	public long contentLength() {
		return writeOrCountBytes(null, true);
	}

	@Override
	public void writeTo(BufferedSink sink) throws IOException {
		writeOrCountBytes(sink, false);
	}

	/** Either writes this request to {@code sink} or measures its content length. */
	private long writeOrCountBytes(BufferedSink sink, boolean countBytes) {
		long byteCount = 0L;

		Buffer buffer;
		if (countBytes) {
			buffer = new Buffer();
		} else {
			// When writing, bytes go into the sink's buffer and the method returns 0.
			buffer = sink.buffer();
		}

		// Adding (a, 1) and (b, null) yields a=1&b=, six bytes; a null value writes just the name
		// and =.
		for (int i = 0, size = encodedNames.size(); i < size; i++) {
			if (i > 0) buffer.writeByte('&');
			buffer.writeUtf8(encodedNames.get(i));
			buffer.writeByte('=');
			if (encodedValues.get(i) != null) {
				buffer.writeUtf8(encodedValues.get(i));
			}
		}

		if (countBytes) {
			byteCount = buffer.size();
			// Clearing releases the measured bytes.
			buffer.clear();
		}

		return byteCount;
	}

	public static final class Builder {

		private final List<String> names = new ArrayList<>();
		private final List<String> values = new ArrayList<>();

		public Builder add(String name, String value) {
			names.add(name);
			values.add(value);
			return this;
		}

		public FormBody build() {
			return new FormBody(names, values);
		}
	}
}
