/*
 * Does money arithmetic on decimal strings with BigDecimal, so values like "0.1" stay exact. Add,
 * subtract and compare treat an empty argument as "0", while multiply and divide return "0"
 * outright if either argument is empty. Rounding is always toward zero, and only the two
 * formatters and division fix the scale at two places. A non-numeric string makes the BigDecimal
 * constructor throw NumberFormatException.
 */
package com.cynetia.current.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * 金额运算、格式化工具类
 */
public class MoneyMath {
	/**
	 * 截取两位小数
	 */
	public static String formatTwoDecimals(String val) {
		if (CommonUtils.isEmpty(val)) {
			val = "0";
		}
		BigDecimal v1 = new BigDecimal(val);
		// Truncates rather than rounds: "3.149" gives "3.14" and "-3.149" gives "-3.14".
		BigDecimal result = v1.setScale(2, RoundingMode.DOWN);
		return result + "";
	}

	/**
	 * 截取两位小数,千位加逗号分割
	 */
	public static String formatWithThousands(String val) {
		if (CommonUtils.isEmpty(val)) {
			val = "0";
		}
		BigDecimal bigDecimal = new BigDecimal(val);
		bigDecimal = bigDecimal.setScale(2, RoundingMode.DOWN);
		String result = "";
		if (!CommonUtils.isNull(bigDecimal)) {
			// The "##" fraction drops trailing zeros, so 1234567.50 is shown as "1,234,567.5" and
			// 2.00 as "2".
			DecimalFormat decimalFormat = new DecimalFormat(",###,###.##");
			result = decimalFormat.format(bigDecimal);// format 返回的是字符串
		}
		return result;
	}

	/**
	 * 加2
	 */
	public static String add2(String one, String two) {
		if (CommonUtils.isEmpty(one)) {
			one = "0";
		}
		if (CommonUtils.isEmpty(two)) {
			two = "0";
		}
		BigDecimal v1 = new BigDecimal(one);
		BigDecimal v2 = new BigDecimal(two);
		return v1.add(v2).toString();
	}

	/**
	 * 减2
	 */
	public static String subtract2(String one, String two) {
		if (CommonUtils.isEmpty(one)) {
			one = "0";
		}
		if (CommonUtils.isEmpty(two)) {
			two = "0";
		}
		BigDecimal v1 = new BigDecimal(one);
		BigDecimal v2 = new BigDecimal(two);
		return v1.subtract(v2).toString();
	}

	/**
	 * 乘2
	 */
	public static String multiply2(String one, String two) {
		if (!CommonUtils.isEmpty(one) && !CommonUtils.isEmpty(two)) {
			BigDecimal v1 = new BigDecimal(one);
			BigDecimal v2 = new BigDecimal(two);
			return v1.multiply(v2).toString();
		}
		return "0";
	}

	/**
	 * 除2
	 */
	public static String divide2(String one, String two) {
		if (!CommonUtils.isEmpty(one) && !CommonUtils.isEmpty(two)) {
			BigDecimal v1 = new BigDecimal(one);
			BigDecimal v2 = new BigDecimal(two);
			// The quotient is truncated to two places, e.g. "10" / "3" gives "3.33"; a zero
			// divisor throws ArithmeticException.
			return v1.divide(v2, 2, RoundingMode.DOWN)
					.toString();
		}
		return "0";
	}

	/**
	 * 比较大小 if x > y then +1 if x = y then 0 if x < y then -1
	 */
	public static int compare(String one, String two) {
		if (CommonUtils.isEmpty(one)) {
			one = "0";
		}
		if (CommonUtils.isEmpty(two)) {
			two = "0";
		}
		BigDecimal v1 = new BigDecimal(one);
		BigDecimal v2 = new BigDecimal(two);
		// compareTo ignores scale, so "1.0" and "1.00" compare as 0.
		return v1.compareTo(v2);
	}
}
