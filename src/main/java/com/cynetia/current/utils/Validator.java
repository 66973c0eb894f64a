/*
 * Name check: CJK ideographs, optionally in groups joined by · or •.
 */
package com.cynetia.current.utils;

/**
 * 输入校验
 */
public class Validator {

	/**
	 * 中文姓名：只含汉字，少数民族姓名可用间隔号·分隔，如 买买提·艾力
	 */
	public static boolean isValidName(String name) {
		return name != null && name.matches("[\\u4e00-\\u9fa5]+([·•][\\u4e00-\\u9fa5]+)*");
	}
}
