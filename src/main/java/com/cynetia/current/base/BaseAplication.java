/*
 * Application object that sets up push, sharing, image loading, networking and device details at
 * start-up, then serves as a process-wide registry. Activities reach it through the static
 * instance, add themselves to an activity list on creation and remove themselves on destruction.
 * They also record themselves as the current activity. finishAllActivities,
 * finishActivitiesExceptMain and exitApp finish the listed activities and empty the list; a second
 * list holds activities that finishPendingActivities closes as a group. It also keeps the login
 * flag read from shared preferences and serves resources with a default configuration.
 */
package com.cynetia.current.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.zhy.http.okhttp.log.LoggerInterceptor;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.cynetia.current.beans.UserInfo;
import com.cynetia.current.config.AppGlobals;
import com.cynetia.current.glide.OkHttpUrlLoader.OkHttpUrlLoaderFactory;
import com.cynetia.current.utils.AppInitializer;
import com.cynetia.current.utils.CommonUtils;
import com.cynetia.current.utils.SharedPrefsUtils;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Description: 自定义Application
 */
public class BaseAplication extends Application {
	private FragmentActivity currentActivity;
	/**
	 * Null until onCreate runs, so getInstance returns null before that.
	 */
	protected static BaseAplication instance = null;
	//登录状态
	private boolean loggedIn = false;
	private boolean initialized = false;
	private String appChannel;
	//BaseActivity列表
	private ArrayList<FragmentActivity> activityStack = new ArrayList<>();
	private final String[] payChannels = {"p2pMobile", "quickpayMobile"};

	//需要一并finish的FragmentActivity列表
	private ArrayList<FragmentActivity> pendingActivities;

	public static Typeface typeface;

	public BaseAplication() {
		// Share platform keys are set in the constructor, before onCreate obtains UMShareAPI.
		PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
		PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		pendingActivities = new ArrayList<>();
	}

	public void unregisterActivity(FragmentActivity activity) {
		activityStack.remove(activity);
	}

	public void finishAllActivities() {
		// The size is read before the loop; finish only schedules destruction, so the removal in
		// each activity's onDestroy comes after this loop and the clear.
		int numStacks = activityStack.size();
		for (int i = 0; i < numStacks; i++) {
			if (activityStack.get(i) != null) {
				activityStack.get(i).finish();
			}
		}
		activityStack.clear();
	}

	public void finishActivitiesExceptMain() {
		int numStacks = activityStack.size();
		for (int i = 0; i < numStacks; i++) {
			if (activityStack.get(i) != null) {
				// getLocalClassName gives the class name relative to the package, so only an
				// activity named MainActivity directly in the app package is spared.
				if (!"MainActivity".equals(activityStack.get(i).getLocalClassName())) {
					activityStack.get(i).finish();
				}
			}
		}
		activityStack.clear();
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
	}

	public void registerActivity(FragmentActivity activity) {
		activityStack.add(activity);
	}

	public boolean isLoggedIn() {
		return loggedIn;
	}

	public void setLoggedIn(boolean loginState) {
		this.loggedIn = loginState;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set before the initialisers below run, so any of them can already call getInstance.
		instance = this;

		JPushInterface.init(BaseAplication.this);

		//umeng分享+登录初始化
		UMShareAPI.get(this);

		AppInitializer.getInstance().init(getApplicationContext(), this);

		ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(this);
		ImageLoader.getInstance().init(config);

		//login state
		loggedIn = readLoginState();

		// getDeviceId needs the phone state permission; without it the device id is "unknown".
		initDeviceInfo();

		SharedPrefsUtils.getInstance().getString("local_shared_file", "slideSwitch", "true");

		updateScreenSize();
		// One shared OkHttp client for OkHttpUtils: 30000 ms, that is 30 s, for connecting and for
		// reading, with each request logged under the tag "TAG".
		OkHttpUtils.initClient(new OkHttpClient.Builder()
				.connectTimeout(30000L, TimeUnit.MILLISECONDS)
				.readTimeout(30000L, TimeUnit.MILLISECONDS)
				.addInterceptor(new LoggerInterceptor("TAG"))
				.build());

		// Routes Glide's URL loads through this factory, so images are fetched with an OkHttp
		// loader.
		Glide.get(this)
				.register(GlideUrl.class, InputStream.class, new OkHttpUrlLoaderFactory());
	}

	private void initDeviceInfo() {
		TelephonyManager tm = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		// A null, empty or refused device id or model is stored as "unknown".
		String imei;
		try {
			imei = CommonUtils.isEmpty(tm.getDeviceId()) ? "unknown" : tm.getDeviceId();
		} catch (SecurityException e) {
			imei = "unknown";
		}
		String manufacturersType = CommonUtils.isEmpty(Build.MODEL) ? "unknown" : Build.MODEL;
		String channel = "";
		try {
			// Reads the UMENG_CHANNEL meta-data value from the manifest. If the package lookup
			// fails, the channel stays empty and becomes "unknown" below.
			channel = getPackageManager().getApplicationInfo(getPackageName(),
					PackageManager.GET_META_DATA).metaData.getString("UMENG_CHANNEL");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		UserInfo.getInstance().setImei(imei);
		UserInfo.getInstance().setManufacturersType(manufacturersType);
		channel = (channel == null || channel.equals("") ||
				channel.isEmpty()) ? "unknown" : channel;
		UserInfo.getInstance().setChannel(channel);
		// What is stored through the version-code setter is the version name, not a numeric code.
		UserInfo.getInstance().setAppVersionCode(getVersionName());
		updateScreenSize();
	}

	/**
	 * Stores the display size in pixels. On a 1080×1920 screen screenWidth becomes 1080 and
	 * screenHeight 1920.
	 */
	public void updateScreenSize() {
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Point size = new Point();
		wm.getDefaultDisplay().getSize(size);
		AppGlobals.screenWidth = size.x;
		AppGlobals.screenHeight = size.y;
	}

	/**
	 * Read the login state from shared preference
	 *
	 * @return login state
	 */
	private boolean readLoginState() {
		SharedPrefsUtils sp = new SharedPrefsUtils();
		// Only the exact string "true" counts as logged in; a missing key gives the empty default
		// and so false.
		String loginState = sp.getString("local_shared_file", "islogin", "");
		return "true".equals(loginState);
	}

	public static BaseAplication getInstance() {
		return instance;
	}

	/**
	 * 维护当前活跃的activity
	 */
	public void setCurrentActivity(BaseActivity context) {
		// A null argument is ignored, leaving the previous current activity in place.
		if (!CommonUtils.isNull(context)) {
			this.currentActivity = context;
		}
	}

	public void setCurrentActivityAt(FragmentActivity context, int index) {
		if (!CommonUtils.isNull(context)) {
			// Like setCurrentActivity, but takes any FragmentActivity; the index does not affect
			// what is stored.
			this.currentActivity = context;
		}
	}

	/**
	 * 获取当前活跃的activity
	 *
	 * @return 当前的activity
	 */
	public FragmentActivity getCurrentActivity() {
		return currentActivity;
	}

	public void exitApp() {
		for (Activity activity : activityStack) {
			activity.finish();
		}
		activityStack.clear();
		// The process ends with status 0 right after the finish requests are made.
		System.exit(0);
	}

	/**
	 * Get the version name from the package
	 *
	 * @return version name
	 */
	public String getVersionName() {
		String version;
		try {
			version = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
		} catch (Exception e) {
			e.printStackTrace();
			// On failure the exception's text is returned in place of a version name.
			version = e.toString();
		}
		return version;
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		System.exit(0);
	}

	/**
	 * 禁掉屏幕字体缩放功能
	 *
	 * @return Resources
	 */
	@Override
	public Resources getResources() {
		Resources res = super.getResources();
		// As in BaseActivity, resetting to the default configuration sets fontScale back to 1 on
		// each call.
		Configuration config = new Configuration();
		config.setToDefaults();
		res.updateConfiguration(config, res.getDisplayMetrics());
		return res;
	}

	public void registerFragmentActivity(FragmentActivity activity) {
		pendingActivities.add(activity);
	}

	public void finishPendingActivities() {
		// Null entries are skipped, and the list is emptied after the finish requests.
		if (!CommonUtils.isEmpty(pendingActivities)) {
			int numStacks = pendingActivities.size();
			for (int i = 0; i < numStacks; i++) {
				if (pendingActivities.get(i) != null) {
					pendingActivities.get(i).finish();
				}
			}
			pendingActivities.clear();
		}
	}
}
