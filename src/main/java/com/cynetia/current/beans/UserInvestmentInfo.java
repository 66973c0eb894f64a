/*
 * Shared investment settings: getInstance lazily creates one object and returns it on every call.
 * That object keeps a flag for sending an investor without a bound card to the bind-card page,
 * plus the minimum amounts for lock-term and current investments. The minimums are strings with
 * preset values of "100" and "1", and their setters overwrite them without checks. They share
 * names with the fixMin and curMin fields of HomeDateBean.DataBean.
 */
package com.cynetia.current.beans;

/**
 * 用户投资信息
 */
public class UserInvestmentInfo {

    private static UserInvestmentInfo userInvestmentInfo = null;
    private boolean investGotoBankCard = false; // 投资时用户没有绑定银行卡跳转到绑定银行卡页面
    private String fixMin = "100"; // 锁定期最小值
    private String curMin = "1"; // 活期最小值

    public static UserInvestmentInfo getInstance() {
        if (userInvestmentInfo == null) {
            userInvestmentInfo = new UserInvestmentInfo();
        }
        return userInvestmentInfo;
    }

    public boolean getInvestGotoBankCard() {
        return investGotoBankCard;
    }

    public void setInvestGotoBankCard(boolean investGotoBankCard) {
        this.investGotoBankCard = investGotoBankCard;
    }

    public String getFixMin() {
        return fixMin;
    }

    public void setFixMin(String fixMin) {
        this.fixMin = fixMin;
    }

    public String getCurMin() {
        return curMin;
    }

    public void setCurMin(String curMin) {
        this.curMin = curMin;
    }
}
