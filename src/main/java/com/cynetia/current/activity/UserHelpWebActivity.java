/*
 * Shows a help page in a WebView under a swipe-back title bar. onCreate inflates the layout, binds
 * the views, sets the title and starts the page load. The page URL is built from AppGlobals and
 * optionally asks for bank help. The WebView runs JavaScript with caching off and exposes a bridge
 * object to the page. tel: links go to the phone app, and every other link stays in the WebView.
 * Analytics is notified on resume and pause, and the back icon closes the screen.
 */
package com.cynetia.current.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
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

import com.cynetia.current.R;
import com.cynetia.current.base.SwipeBackActivity;
import com.cynetia.current.config.AppGlobals;
import com.cynetia.current.utils.CommonUtils;
import com.cynetia.current.utils.NetworkUtils;
import com.cynetia.current.utils.WebProgressBinder;
import com.umeng.analytics.MobclickAgent;

/**
 *     帮助中心
 */

public class UserHelpWebActivity extends SwipeBackActivity{

    /**
     * These fields are filled by the generated binding when ButterKnife.bind runs and are nulled
     * again if that binding is unbound.
     */
    @BindView(R.id.iv_commen_back_icon)
    ImageView iv_commen_back_icon;
    @BindView(R.id.tv_commen_title)
    TextView tv_commen_title;
    @BindView(R.id.tv_commen_edit)
    TextView tv_commen_edit;
    @BindView(R.id.ll_common_title_layout)
    LinearLayout ll_common_title_layout;
    @BindView(R.id.webview_help_activity)
    WebView webview_help_activity;
    @BindView(R.id.myProgressBar)
    ProgressBar myProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_help_activity);
        // Must come after setContentView, because the binding looks the ids up in the inflated
        // content.
        ButterKnife.bind(this);
        // 初始化界面
        initTitle();
        // 网页数据
        initWebView();
    }


    /** 初始化界面*/
    private void initTitle() {
        tv_commen_title.setText("帮助中心");
        // Writes a shared global, so any other code that reads AppGlobals.appName sees this value
        // after the screen opens.
        AppGlobals.appName = "帮助中心";
    }

    /** 网页数据 */
    private void initWebView() {
        // 加载
        String helpUrl;
        // With showBankHelp set the help page gets showBank=1. For example, baseUrl +
        // "/abo/help?showBank=1".
        if (AppGlobals.showBankHelp){
            // 是否显示银行卡支付说明
            helpUrl = AppGlobals.baseUrl + "/abo/help"+ "?showBank=1";
        }else{
            helpUrl = AppGlobals.baseUrl + "/abo/help";
        }
        WebSettings webSettings = webview_help_activity.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // LOAD_NO_CACHE makes every visit fetch the help page from the network rather than from
        // the WebView cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Cookies for the help URL are cleared before the first load, so that request goes out
        // without stored cookies.
        NetworkUtils.clearCookies(this, helpUrl);
        // Scripts in the page can call JsBridge methods through the global name root.
        webview_help_activity.addJavascriptInterface(new JsBridge(this), "root");

        webview_help_activity.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean flag = false;
                // A tel: link dials directly only when CALL_PHONE is already granted; without it
                // the dialer opens with the number. No permission is requested here.
                if ( url.contains("tel:")){
                    // contains matches tel: anywhere in the URL, not only as the scheme.
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(url));
                    if (ActivityCompat.checkSelfPermission(UserHelpWebActivity.this,
                                    Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED){
                        startActivity(intent);
                        flag =  true;
                    } else {
                        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
                        flag = true;
                    }

                }
                // Returning true means the app handled the link. Returning false lets the WebView
                // load the URL itself.
                return flag;
            }
        });
        // Attached before loadUrl, so the progress bar can follow the load from its start.
        WebProgressBinder.bindProgressBar(webview_help_activity, myProgressBar); // 绑定
        webview_help_activity.loadUrl(helpUrl);

        adjustTitleHeight(ll_common_title_layout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume here and onPause below form the paired Umeng session calls.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @OnClick({R.id.iv_commen_back_icon, R.id.tv_commen_title})
    public void onClick(View v){
        // A click judged too fast is dropped before any view is examined.
        if (CommonUtils.isFastClick())
            return;

        switch (v.getId()){
            // Only the back icon acts. A tap on the title, which is also bound, falls to default
            // and does nothing.
            case R.id.iv_commen_back_icon:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Registered under the name root. Because hybridProtocol's switch has only a default case, any
     * functionName from the page, including null, ends without an action.
     */
    public class JsBridge{
        Context context;
        JsBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void hybridProtocol(String functionName){
            switch (functionName){
                default:
                    break;
            }
        }
    }
}
