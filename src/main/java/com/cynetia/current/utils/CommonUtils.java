/*
 * The checks keep no state of their own. The click throttle uses AppGlobals.lastClickTime, which
 * is shared across the whole app, and the masks rely on isEmpty for null.
 */
package com.cynetia.current.utils;

import com.cynetia.current.config.AppGlobals;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * 常用判断：空值、快速点击、手机号，以及姓名和手机号的掩码显示
 */
public class CommonUtils {

	public static boolean isNull(Object object) {
		return object == null;
	}

	/**
	 * null, a zero-length text, an empty collection or map and a zero-length array count as empty.
	 */
	public static boolean isEmpty(Object object) {
		if (object == null) return true;
		if (object instanceof CharSequence) return ((CharSequence) object).length() == 0;
		if (object instanceof Collection) return ((Collection) object).isEmpty();
		if (object instanceof Map) return ((Map) object).isEmpty();
		// Any other object, including a non-empty array, counts as non-empty.
		return object.getClass().isArray() && Array.getLength(object) == 0;
	}

	//空白字符串也算空
	public static boolean isBlank(Object object) {
		// Non-empty objects are judged by toString, so " \t" is blank but a non-empty list is not.
		return isEmpty(object) || object.toString().trim().length() == 0;
	}

	/**
	 * True when the last recorded click lies less than DOUBLE_CLICK_INTERVAL ago; otherwise this
	 * click becomes the recorded one.
	 */
	public static boolean isFastClick() {
		long now = System.currentTimeMillis();
		// lastClickTime is shared, so a click in one place throttles clicks everywhere; setting it
		// to 0 lets the next click through.
		if (now - AppGlobals.lastClickTime < AppGlobals.DOUBLE_CLICK_INTERVAL) {
			return true;
		}
		AppGlobals.lastClickTime = now;
		return false;
	}

	/**
	 * Only tests the time since the last recorded click and records nothing, so the caller may ask
	 * more than once.
	 */
	public static boolean isFastClick(Object caller) {
		return System.currentTimeMillis() - AppGlobals.lastClickTime < AppGlobals.DOUBLE_CLICK_INTERVAL;
	}

	//11位大陆手机号
	public static boolean isValidPhone(String phone) {
		// matches needs the whole string: 13812345678 passes, while 1381234567 (ten digits) and
		// 12812345678 fail.
		return phone != null && phone.matches("1[3-9]\\d{9}");
	}

	//只显示姓名最后一个字，如 **明
	public static String maskName(String name) {
		if (isEmpty(name)) return "";
		StringBuilder masked = new StringBuilder();
		// One * for every character but the last, so a one-character name comes back unchanged.
		for (int i = 1; i < name.length(); i++) masked.append('*');
		return masked.append(name.charAt(name.length() - 1)).toString();
	}

	//手机号中间四位显示为*，如 138****0000
	public static String maskPhone(String phone) {
		if (isEmpty(phone)) return "";
		// Example: 13812345678 gives 138****5678. Any other length is returned unmasked.
		return phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
	}
}
