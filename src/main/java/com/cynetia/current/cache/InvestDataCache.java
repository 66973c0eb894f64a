/*
 * Lazily created singleton that keeps the latest fixed-term and current-deposit investment data in
 * memory, so screens can share it. Both values are plain fields that stay null until set.
 */
package com.cynetia.current.cache;

import com.cynetia.current.beans.UserInvestCurrentBean;
import com.cynetia.current.beans.UserInvestLockBean;

public class InvestDataCache {
	private static InvestDataCache instance = null;

	public static InvestDataCache getInstance() {
		if (instance == null) {
			instance = new InvestDataCache();
		}
		return instance;
	}

	//定期用户投资数据
	private UserInvestLockBean.DataBean lockData;
	//活期用户投资数据
	private UserInvestCurrentBean.DataBean currentData;

	public UserInvestLockBean.DataBean getLockData() {
		return lockData;
	}

	public void setLockData(UserInvestLockBean.DataBean lockData) {
		this.lockData = lockData;
	}

	public UserInvestCurrentBean.DataBean getCurrentData() {
		return currentData;
	}

	public void setCurrentData(UserInvestCurrentBean.DataBean currentData) {
		this.currentData = currentData;
	}

}
