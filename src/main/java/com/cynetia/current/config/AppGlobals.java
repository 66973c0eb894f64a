/*
 * Holds app-wide constants and shared mutable state: SharedPreferences file and key names, server
 * address parts, and flags that screens set and read to coordinate with each other. Non-final
 * fields are plain static variables with no synchronisation, so any class can change them at any
 * time, and each flag is only as current as the last writer left it.
 */
package com.cynetia.current.config;

public class AppGlobals {
    public static final String SLIDE_SWITCH_KEY = "slideSwitch";
    public static final String LOGIN_TYPE_PASSWORD = "1";

    public static final String STATUS_ENABLED = "1";
    public static final String STATUS_DISABLED = "2";

    //是否需要重建我的fragment
    public static boolean needRecreateMyFragment = false;
    /**
     * Set to true by AccountManagementActivity after a successful logout or an expired session
     * during logout.
     */
    public static boolean needRefreshLogin = false;
    //是否登录
    public static final String IS_LOGIN_KEY = "islogin";
    //accessToken
    public static final String CLIENT_ACCESS_TOKEN_KEY = "client_access_token";

    public static final String ACCESS_TOKEN_KEY = "accessToken";

    //密码
    public static final String PASSWORD_KEY = "password";
    public static final String GUIDE_LOCK_KEY = "guidelock";
    public static final String GUIDE_CURRENT_KEY = "guidecurrent";
    //应用文件名
    public static final String SHARED_FILE_NAME = "local_shared_file";
    public static final String USER_PHONE_KEY = "userPhone";
    public static boolean isFirstRun = true;
    public static boolean isUserPageLoading = false;
    public static boolean showBankHelp = false;
    public static boolean preventScreenshot = false;

    public static boolean isCurrentInvestment = false;
    //活动页要求首页切到定期理财
    public static boolean isLockInvestment = false;
    //解绑银行卡成功后置为 true
    public static boolean shouldFinish = false;
    public static final boolean IS_TEST_ENV = false;
    public static String httpPrefix = "http://";
    public static String httpsPrefix = "https://";
    public static String serverIp = "203.0.113.52";

    public static String reportHost = "report.example:88";

    public static String apiHost = "app.example";
    /**
     * baseUrl is built once, when the class is initialised, from httpsPrefix and apiHost. Later
     * changes to either field do not update it.
     */
    public static String baseUrl = httpsPrefix + apiHost;

    /**
     * Screens overwrite this; AccountManagementActivity sets it to its own title.
     */
    public static String appName = "天天理财";

    public static String userBalance = "0.00";

    public static final long DOUBLE_CLICK_INTERVAL = 500;
    public static long lastClickTime = 0;


    public static final String EMPTY_VALUE = "";
    public static final String DEFAULT_CODE_TYPE = "12";
    public static final String DEFAULT_STATUS_CODE = "0";
    public static boolean returnAfterLogin = false;
    public static int screenWidth = 0 ;
    public static int screenHeight = 0 ;
    public static boolean isFromAdvert = false;
    public static boolean isLoaded = false;
    public static long lastRequestTime = 0;
    public static boolean showHomeTab = false;
    public static boolean showMyTab = false;
    //为 true 时主页不处理返回键
    public static boolean isBackBlocked = false;
    /**
     * Separate from isBackBlocked, which is the flag MainActivity.onKeyDown reads.
     */
    public static boolean isBackLocked = false;
    public static boolean isBankCardAdded = false;
    public static boolean needUpdateCheck = false;
}
