/*
 * Shared holder for the current user's device, session, bank-binding, investment and activity
 * state. getInstance lazily creates one object, and every getter and setter reads or writes a
 * field directly with no checks, so whatever one caller sets is what every later getter returns.
 * String fields start as empty strings and booleans as false; the exceptions are activeTitle,
 * which has a preset title, and sloganList, which starts null. Setters accept null, so an
 * empty-string default can be replaced by null.
 */
package com.cynetia.current.beans;

import java.util.List;

public class UserInfo {

    /**
     * Backing field for getInstance; it stays null until the first call.
     */
    private static UserInfo userInfo = null;
    private String channel = ""; // 三方渠道
    private String manufacturersType = ""; // 厂家型号
    private String imei = "";
    /**
     * Read and written through getAppVersionCode and setAppVersionCode, whose names differ from
     * the field.
     */
    private String versionCode = "";
    private String userPhone = "";
    /**
     * Starts empty and holds whatever setAccess_token last stored.
     */
    private String access_token = "";
    private String bankNum = ""; // 用户银行卡号
    private String userRealName = ""; // 用户真实姓名
    private String bankPhone = ""; // 用户绑定的银行卡的手机号
    private boolean isRealName = false; // 用户是否绑定身份证
    private boolean isPayPsd = false; // 用户是否设置过支付密码
    private boolean isBankCard = false; // 用户是否绑定了银行卡
    private String inverstmentState = ""; // 用户是否已经投资
    private String inverstmentMoney = ""; // 用户投资总额
    /**
     * Starts at 0; unlike inverstmentState, inverstmentMoney and inverstmentRate, which are
     * strings, it is an int.
     */
    private int inverstmentDay = 0;
    private String inverstmentRate = "";
    private boolean isMyCenterRefresh = false; // 是否刷新个人页面
    private String activeUrl = ""; // 跳转到活动页面 url
    private String advertUrl = ""; // 专享活动广告链接
    private String activeImgUrl = ""; // 标题图片
    private String activeShareUrl = ""; // 分享链接
    /**
     * The only field with a non-empty default, so getActiveTitle returns this preset text until
     * setActiveTitle replaces it.
     */
    private String activeTitle = "天天理财活期";
    /**
     * Has no initializer, so getSloganList returns null until setSloganList is called; the setter
     * keeps the caller's list reference, so later changes to that list show through the getter.
     */
    private List<String> sloganList; // 平台标语图片链接
    /**
     * Starts at 0 and changes only through setFromActivityDay.
     */
    private int fromActivityDay = 0;

    /**
     * Creates the instance on the first call and returns that same object on every later call, so
     * all callers share one set of values for as long as the class stays loaded.
     */
    public static UserInfo getInstance() {
        if (userInfo == null) {
            userInfo = new UserInfo();
        }
        return userInfo;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setManufacturersType(String manufacturersType) {
        this.manufacturersType = manufacturersType;
    }

    public String getManufacturersType() {
        return manufacturersType;
    }

    public void setImei(String imeiString) {
        this.imei = imeiString;
    }

    public String getImei() {
        return imei;
    }

    /**
     * Stores into the versionCode field despite the method name.
     */
    public void setAppVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getAppVersionCode() {
        return versionCode;
    }


    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }


    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }


    public String getBankNum() {
        return bankNum;
    }

    public void setBankNum(String bankNum) {
        this.bankNum = bankNum;
    }

    public String getUserRealName() {
        return userRealName;
    }

    public void setUserRealName(String userRealName) {
        this.userRealName = userRealName;
    }

    public String getBankPhone() {
        return bankPhone;
    }

    public void setBankPhone(String bankPhone) {
        this.bankPhone = bankPhone;
    }


    public boolean getIsRealName() {
        return isRealName;
    }

    public void setIsRealName(boolean isRealName) {
        this.isRealName = isRealName;
    }


    public boolean getIsPayPsd() {
        return isPayPsd;
    }

    public void setIsPayPsd(boolean isPayPsd) {
        this.isPayPsd = isPayPsd;
    }

    public boolean getIsBankCard() {
        return isBankCard;
    }

    public void setIsBankCard(boolean isBankCard) {
        this.isBankCard = isBankCard;
    }

    public String getInverstmentState() {
        return inverstmentState;
    }

    public void setInverstmentState(String inverstmentState) {
        this.inverstmentState = inverstmentState;
    }

    public String getInverstmentMoney() {
        return inverstmentMoney;
    }

    public void setInverstmentMoney(String inverstmentMoney) {
        this.inverstmentMoney = inverstmentMoney;
    }


    public int getInverstmentDay() {
        return inverstmentDay;
    }

    public void setInverstmentDay(int inverstmentDay) {
        this.inverstmentDay = inverstmentDay;
    }

    public String getInverstmentRate() {
        return inverstmentRate;
    }

    public void setInverstmentRate(String inverstmentRate) {
        this.inverstmentRate = inverstmentRate;
    }

    /**
     * Returns the isMyCenterRefresh flag; once set to true it stays true until
     * setMyCenterRefresh(false) is called.
     */
    public boolean getMyCenterRefresh() {
        return isMyCenterRefresh;
    }

    public void setMyCenterRefresh(boolean isMyCenterRefresh) {
        this.isMyCenterRefresh = isMyCenterRefresh;
    }

    public String getActiveUrl() {
        return activeUrl;
    }

    public void setActiveUrl(String activeUrl) {
        this.activeUrl = activeUrl;
    }

    public void setAdvertUrl(String advertUrl) {
        this.advertUrl = advertUrl;
    }

    public String getAdvertUrl() {
        return advertUrl;
    }

    public String getActiveImgUrl() {
        return activeImgUrl;
    }

    public void setActiveImgUrl(String activeImgUrl) {
        this.activeImgUrl = activeImgUrl;
    }

    public String getActiveShareUrl() {
        return activeShareUrl;
    }

    public void setActiveShareUrl(String activeShareUrl) {
        this.activeShareUrl = activeShareUrl;
    }

    public String getActiveTitle() {
        return activeTitle;
    }

    public void setActiveTitle(String activeTitle) {
        this.activeTitle = activeTitle;
    }

    public void setFromActivityDay(int fromActivityDay) {
        this.fromActivityDay = fromActivityDay;
    }

    public int getFromActivityDay() {
        return fromActivityDay;
    }

    public void setSloganList(List<String> sloganList) {
        this.sloganList = sloganList;
    }

    public List<String> getSloganList() {
        return sloganList;
    }
}
