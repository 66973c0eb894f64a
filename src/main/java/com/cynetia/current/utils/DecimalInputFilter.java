/*
 * Limits a text field to non-negative decimals with at most two fraction digits and a capped
 * integer part. For each edit, Android passes the inserted text and the current content. Returning
 * "" rejects the insertion, returning dest.subSequence(dstart, dend) keeps the replaced text
 * unchanged, and the last line accepts the input.
 */
package com.cynetia.current.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DecimalInputFilter implements InputFilter {
	private static final String ZERO = "0";
	private final int maxValue = Integer.MAX_VALUE;// 限制最大可以输入的值
	private final int decimalDigits = 2;// 限制小数位数
	private int maxIntegerDigits = 7;// 限制整数位数
	private final String decimalSeparator = ".";
	private Pattern numberPattern = Pattern.compile("([0-9]|\\.)*");

	public DecimalInputFilter() {
	}

	public DecimalInputFilter(int precision) {
		// With precision 10, the integer digits become 10 - 2 - 1 = 7, the same as the default.
		maxIntegerDigits = precision - decimalDigits - decimalSeparator.length();
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {
		String inputText = source.toString();
		String text = dest.toString();
		if (TextUtils.isEmpty(inputText)) {
			return "";
		}
		Matcher matcher = numberPattern.matcher(source);
		if (text.contains(decimalSeparator)) {
			if (!matcher.matches()) {
				return "";
			} else {
				if (decimalSeparator.equals(inputText)) {
					return "";
				}
			}
			int index = text.indexOf(decimalSeparator);
			// len counts from the separator to the end of the edit; e.g. for text "12.34" with
			// dend 5, len is 5 - 2 = 3 > 2, so a third decimal is refused.
			int len = dend - index;
			if (dstart == maxIntegerDigits && index == maxIntegerDigits) {
				return dest.subSequence(dstart, dend);
			} else if (len > decimalDigits) {
				return dest.subSequence(dstart, dend);
			}
		} else {
			if (!matcher.matches()) {
				return "";
			} else if ((TextUtils.isEmpty(text)
					&& decimalSeparator.equals(inputText))
					|| (ZERO.equals(text) && !decimalSeparator
							.equals(inputText))) {
				return "";
			}
		}

		// 判断最大值
		double input = Double.parseDouble(text + inputText);
		if (input >= maxValue) {
			return dest.subSequence(dstart, dend);
		}
		return dest.subSequence(dstart, dend) + inputText;
	}
}
