/*
 * Keeps one lazily created instance holding a single entry-point string that any caller can read
 * or replace, starting at the no-source value.
 */
package com.cynetia.current.analytics;

/**
 * 记录用户从哪个入口进入流程："Investment"（投资）、"CardManage"（银行卡管理）、"Cash"（提现），
 * "UserSourse" 表示无特定来源。登录、绑卡、设置交易密码完成后据此决定下一页。
 */
public class EventTracker {
	private static EventTracker instance;
	private String source = "UserSourse";

	public static EventTracker getInstance() {
		if (instance == null) {
			instance = new EventTracker();
		}
		return instance;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}
}
