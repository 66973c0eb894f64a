/*
 * Hosts a web campaign page and lets that page drive native behaviour. onCreate picks a layout by
 * screen height, binds views and builds the page URL from either the advert or the activity URL,
 * with the access token appended. The WebView client keeps navigation on the page's own host and
 * copies the page title into the title bar and shared state. The page calls hybridProtocol on the
 * bridge named root with a JSON message whose type selects investing, welfare, sharing or login
 * handling, and image messages start a background download. The download thread writes the image
 * to external storage and posts progress to the main-thread handler, which opens the share screen
 * when the read loop finishes.
 */
package com.cynetia.current.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.cynetia.current.R;
import com.cynetia.current.base.BaseActivity1;
import com.cynetia.current.base.BaseAplication;
import com.cynetia.current.beans.UserInfo;
import com.cynetia.current.config.AppGlobals;
import com.cynetia.current.utils.CipherUtil;
import com.cynetia.current.utils.CommonUtils;
import com.cynetia.current.utils.KeyboardUtil;
import com.cynetia.current.utils.NetworkUtils;
import com.cynetia.current.utils.SharedPrefsUtils;
import com.cynetia.current.utils.SoftKeyboardResizer;
import com.cynetia.current.utils.ToastUtils;
import com.cynetia.current.utils.WebProgressBinder;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class InviteFriendsActivity extends BaseActivity1 {
    @BindView(R.id.iv_commen_back_icon)
    ImageView iv_commen_back_icon;
    @BindView(R.id.tv_commen_title)
    TextView tv_commen_title;
    @BindView(R.id.tv_commen_edit)
    TextView tv_commen_edit;
    @BindView(R.id.ll_common_title_layout)
    LinearLayout ll_common_title_layout;
    @BindView(R.id.myProgressBar)
    ProgressBar myProgressBar;
    @BindView(R.id.webview_help_activity)
    WebView webview_help_activity;
    /**
     * The share fields are public and static so the share screen can read them. They hold the
     * default text until a url-type share message overwrites them, and that overwrite persists for
     * later instances.
     */
    public static String shareTitle = "天天理财活期";
    public static String shareImageUrl = "";
    public static String shareDescription = "天天理财活期";
    /**
     * Computed once when the class loads: the external storage directory if storage is mounted,
     * otherwise a fixed path.
     */
    private static final String saveDir = Environment.getExternalStorageState().equalsIgnoreCase(
            Environment.MEDIA_MOUNTED) ? Environment.getExternalStorageDirectory()
            .getAbsolutePath() : "/mnt/sdcard";
    private static final String imageDir = saveDir + "/img/"; // 存放照片的文件夹
    /**
     * Set to imageDir by the download thread just before it creates the directory.
     */
    private String savePath;
    /**
     * Loop condition of the download copy. While it is false, the copy continues until the stream
     * reports no more data.
     */
    private boolean stopDownload = false;
    private static final int MSG_SAVING = 1;
    private static final int MSG_SAVED = 2;
    /**
     * Passed from downloadImage to DownloadImageThread through this field rather than a
     * constructor argument. The thread reads it when run starts.
     */
    String imageUrl;
    /**
     * This handler is created on the thread that constructs the activity. The download thread
     * posts MSG_SAVING on each read and MSG_SAVED at end of stream, and those messages run here,
     * where toasts and starting an activity are allowed.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SAVING:
                    ToastUtils.showToast("正在保存");
                    break;
                case MSG_SAVED:
                    ToastUtils.showToast("保存完成");
                    // The share screen opens only on MSG_SAVED, which the thread sends when a read
                    // returns no more data.
                    openShareActivity();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int mScreenWidth = dm.widthPixels;
        int mScreenHeight = dm.heightPixels;
        double density = dm.density;
        double densityDpi = dm.densityDpi;
        // A display height of exactly 1812 pixels selects the alternate layout. Every other
        // height, for example 1920, uses user_help_activity. Width, density and densityDpi are
        // read but do not affect the choice.
        if(mScreenHeight==1812){
            setContentView(R.layout.user_help_activity_huawei);
        }else{
            setContentView(R.layout.user_help_activity);
        }

        // ButterKnife.bind must run before initTitle and initWebView, because both use the bound
        // fields.
        SoftKeyboardResizer.attach(this);
        ButterKnife.bind(this);
        initTitle();
        initWebView();
    }
    /**
     * 初始化标题栏
     */
    private void initTitle(){
        // The title starts empty and is replaced by the page's own title in onPageFinished.
        tv_commen_title.setText("");
        // Clears both tab flags. An invest message later sets showHomeTab again before returning
        // to the main screen.
        AppGlobals.showHomeTab=false;
        AppGlobals.showMyTab=false;
    }
    /**
     * 初始化WebView
     */
    private void initWebView() {
        String url=null;
        // AppGlobals.isFromAdvert chooses between the advert URL and the activity URL held in
        // UserInfo.
        if(AppGlobals.isFromAdvert){
            url= UserInfo.getInstance().getAdvertUrl();
        }else{
            url= UserInfo.getInstance().getActiveUrl();
        }

        if(!CommonUtils.isEmpty(url)) {
            // The token and isapp parameters are joined with & when the URL already has a query:
            // p?a=1 becomes p?a=1&access_token=T&isapp=2. Otherwise ?& starts the query, giving
            // p?&access_token=T&isapp=2.
            if(url.contains("?")){
                url=url+"&access_token=" +UserInfo.getInstance().getAccess_token()+"&isapp=2";
            }else{
                url=url+"?&access_token=" +UserInfo.getInstance().getAccess_token()+"&isapp=2";
            }

        }else{
            // With no URL, every activity except the main one is closed. The setup below still
            // runs with url null.
            BaseAplication.getInstance().finishActivitiesExceptMain();
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        WebSettings ws = webview_help_activity.getSettings();
        //H5的JS脚本能被解释和执行到是用setJavaScriptEnabled(true)进行控制的
        ws.setJavaScriptEnabled(true);
        // Caching is disabled and cookies for the URL are cleared, so every visit loads fresh page
        // state.
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
        NetworkUtils.clearCookies(this, url);
        // The bridge is exposed to page script under the name root.
        webview_help_activity.addJavascriptInterface(new InviteFriendsJsBridge(this), "root");
        // Host of the starting page, captured once. It is null when there is no URL.
        final String pageHost = url == null ? null : Uri.parse(url).getHost();
        webview_help_activity.setWebViewClient(new WebViewClient() {
            // Returning true cancels the load, so a link to another host is not followed at all.
            // Same-host links return false and load in this WebView. For example, with the page on
            // host a, a link to host a loads and a link to host b is dropped.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 页面可调用root桥接，只在活动页所在站点内跳转，其他站点的链接不加载
                return !TextUtils.equals(Uri.parse(url).getHost(), pageHost);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                //通过WebViewClient的监听方法onPageFinished把WebView真实的标题赋值到标题栏
                tv_commen_title.setText(view.getTitle());
                // The title is also stored in UserInfo and AppGlobals.appName for other screens to
                // read.
                UserInfo.getInstance().setActiveTitle(view.getTitle());
                AppGlobals.appName=view.getTitle();
            }
        });

        // WebView需要加载网页时调用该方法
        WebProgressBinder.bindProgressBar(webview_help_activity, myProgressBar);
        //加载网页URL，有两种方式：LoadUrl和loadData。
        webview_help_activity.loadUrl(url);
        adjustTitleHeight(ll_common_title_layout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //友盟统计
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // Hides any keyboard opened for a web form, so it does not stay up after the screen leaves
        // the foreground.
        KeyboardUtil.hideKeyboard(this,webview_help_activity);
    }

    @OnClick({R.id.iv_commen_back_icon,R.id.tv_commen_title})
    public void onClick(View view) {
        // isFastClick filters rapid repeated taps. The title view is registered as well but falls
        // to default and does nothing.
        if(!CommonUtils.isFastClick()) {
            switch (view.getId()) {

                case R.id.iv_commen_back_icon:
                    finish();
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * Methods annotated with JavascriptInterface are called by the WebView on a background thread,
     * not the main thread.
     */
    public class InviteFriendsJsBridge {
        Context context;

        InviteFriendsJsBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void hybridProtocol(String message) {
            try {
                // Malformed JSON throws JSONException, which is only logged. optString returns an
                // empty string for a missing key, so absent fields fall through every comparison
                // below.
                JSONObject msg = new JSONObject(message);
                // Any message carrying img starts a download whatever its type, and the type
                // branches below still run.
                if(!msg.optString("img").isEmpty()){
                    //活动图片
                    UserInfo.getInstance().setActiveImgUrl(msg.optString("img"));
                    downloadImage(msg.optString("img"));
                }
                if(msg.optString("type").equals("invest")){
                    if(msg.optString("invest").equals("lock")){
                        AppGlobals.isLockInvestment=true;
                        AppGlobals.isCurrentInvestment=false;
                        // A non-blank day is parsed as a whole number of days: "30" gives 30. A
                        // blank or missing value gives 0.
                        if(!CommonUtils.isBlank(msg.optString("day"))){
                            int days=Integer.parseInt(msg.optString("day"));
                            UserInfo.getInstance().setFromActivityDay(days);
                        }else{
                            UserInfo.getInstance().setFromActivityDay(0);
                        }
                    } else if(msg.optString("invest").equals("current")){
                        AppGlobals.isLockInvestment=false;
                        AppGlobals.isCurrentInvestment=true;
                    }
                    // After setting the invest mode, every activity except main is closed with the
                    // home tab requested, so the main screen shows home.
                    AppGlobals.showHomeTab=true;
                    AppGlobals.showMyTab=false;
                    BaseAplication.getInstance().finishActivitiesExceptMain();
                }else if(msg.optString("type").equals("welfare")){
                    //如果用户已经登录过，就跳到我的福利页，否则就跳到登录页
                    Intent intent=new Intent();
                    // The loading flag is set first. Logged-in users then go to the welfare page,
                    // and others go to the login page.
                    AppGlobals.isUserPageLoading=true;
                    if(BaseAplication.getInstance().isLoggedIn()){
                        MobclickAgent.onEvent(InviteFriendsActivity.this,"MyClick_Welfare");
                        intent.setClass(InviteFriendsActivity.this, UserWealActivity.class);
                        startActivity(intent);
                    }else{
                        intent.setClass(InviteFriendsActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                } else if(msg.optString("type").equals("share")){
                    // A url share copies the page-supplied title, description and image into the
                    // static share fields before ShareUrlActivity starts, so that screen can read
                    // them. An img share downloads the image, and the share screen opens only
                    // after the save loop ends.
                    if(msg.optString("sharetype").equals("url")){
                        UserInfo.getInstance().setActiveShareUrl(msg.optString("content"));
                        shareTitle=msg.optString("title");
                        shareDescription=msg.optString("description");
                        shareImageUrl=msg.optString("activityimg");
                        Intent intent = new Intent();
                        intent.setClass(InviteFriendsActivity.this, ShareUrlActivity.class);
                        startActivity(intent);
                    }else if(msg.optString("sharetype").equals("img")){
                        UserInfo.getInstance().setActiveImgUrl(msg.optString("content"));
                       downloadImage(msg.optString("content"));
                    }
                } else if(msg.optString("type").equals("login")){
                    // A login message hands the whole JSON object to saveLoginInfo.
                    saveLoginInfo(msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stores the token encrypted under client_access_token and in plain form in UserInfo, then
     * marks the user logged in and flags the my page for rebuilding. If accesstoken is missing,
     * getString throws before anything is stored. If phone is missing, the token and islogin are
     * kept but the phone and logged-in flag are not.
     */
    private void saveLoginInfo(JSONObject msg){
        SharedPrefsUtils sharedPrefsUtils=new SharedPrefsUtils();
        new Gson();
        try {
            sharedPrefsUtils.putString("client_access_token", "accessToken", CipherUtil.encrypt(msg.getString("accesstoken")));
            UserInfo.getInstance().setAccess_token(msg.getString("accesstoken"));
            sharedPrefsUtils.putString("local_shared_file", "islogin", "true");
            //保存用户手机号码
            sharedPrefsUtils.putString("local_shared_file", "userPhone", msg.getString("phone"));
            UserInfo.getInstance().setUserPhone(msg.getString("phone"));
            AppGlobals.needRecreateMyFragment=true;
            BaseAplication.getInstance().setLoggedIn(true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call stores the URL in imageUrl and starts a new DownloadImageThread.
     */
    private void downloadImage(String pImageUrl){
        imageUrl= pImageUrl;
        new DownloadImageThread().start();
    }
    private void openShareActivity(){
        Intent intent = new Intent();
        intent.setClass(InviteFriendsActivity.this, ShareActivity.class);
        startActivity(intent);
    }

    /**
     * Runs off the main thread because it does network and file I/O. It reports through handler
     * rather than touching views.
     */
    private class DownloadImageThread extends Thread {
        @Override
        public void run() {
            try {
                String sDCardStatus = Environment.getExternalStorageState();
                boolean SDCardExist = sDCardStatus.equals(Environment.MEDIA_MOUNTED);
                // When storage is not mounted, nothing is downloaded and no message is sent.
                if (SDCardExist) {
                    savePath=imageDir;
                    // 根据图片地址创建一个URL对象
                    URL url = new URL(imageUrl);
                    // 创建HttpURLConnetion对象
                    HttpURLConnection httpConn = (HttpURLConnection) url
                            .openConnection();
                    // 建立连接
                    httpConn.connect();
                    // 获取网络输入流
                    InputStream inputStream = httpConn.getInputStream();
                    // 在存储卡上创建一个文件对象
                    File editPhoto = new File(savePath);
                    if (!editPhoto.exists()) {
                        editPhoto.mkdir();
                    }
                    // Every download writes to the same shareimg.jpg, replacing the previous
                    // image.
                    File file = new File(savePath, "shareimg.jpg");
                    // 根据创建的文件，创建一个文件输出流对象
                    FileOutputStream outStream = new FileOutputStream(file);
                    // 创建字节
                    byte[] buffer = new byte[1024];
                    // 每次读取到的数据的长度
                    int len, num = 0;
                    // 开始读取
                    do {
                        // read returns -1 at end of stream, which reaches the else branch; that
                        // branch posts MSG_SAVED and leaves the loop. MSG_SAVING is posted on
                        // every pass. If every read fills the buffer, a 10240-byte image takes 10
                        // reads plus the final one, so MSG_SAVING is posted 11 times and MSG_SAVED
                        // once.
                        len = inputStream.read(buffer);
                        num += len;
                        handler.sendEmptyMessage(MSG_SAVING);
                        if(len>0){
                            outStream.write(buffer, 0, len);
                        }else {
                            handler.sendEmptyMessage(MSG_SAVED);
                            break;
                        }

                    } while (!stopDownload);
                    //关闭文件输出流
                    outStream.close();
                    //关闭网络输入流
                    inputStream.close();
                    //通知媒体库扫描新保存的图片
                    Intent intent=new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    // Broadcasts a media scan request for the saved file so galleries can list it.
                    intent.setData(Uri.fromFile(file));
                    sendBroadcast(intent);
                }
            } catch (MalformedURLException e) {
                // Network or file errors are only logged. No MSG_SAVED is sent in that case, so
                // the share screen does not open.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity directly instead of stepping back through the WebView's
        // history, and repeated key events are ignored. Returning false leaves every key event
        // unconsumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
        }
        return false;
    }
}
