/*
 * Shows the agreement page in a WebView under a fixed title. onCreate binds views, then initTitle
 * sets the title text and AppGlobals.appName. initWebView then loads baseUrl plus /abo/agreement
 * with caching off and cookies cleared. A root bridge is registered, but its hybridProtocol
 * ignores every message, and the back icon finishes the screen.
 */
package com.cynetia.current.activity;

import android.content.Context;
import android.os.Bundle;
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

public class InviteFriendsActivity2 extends SwipeBackActivity {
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_help_activity);
        ButterKnife.bind(this);
        initTitle();
        initWebView();
    }
    /**
     * 初始化标题栏
     */
    private void initTitle(){
        // appName is set to the same text so other code reading it sees this screen's title.
        tv_commen_title.setText("协议");
        AppGlobals.appName="协议";
    }
    /**
     * 初始化WebView
     */
    private void initWebView() {
        String url = AppGlobals.baseUrl+"/abo/agreement";
        WebSettings ws = webview_help_activity.getSettings();
        //H5的JS脚本能被解释和执行到是用setJavaScriptEnabled(true)进行控制的
        ws.setJavaScriptEnabled(true);
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
        NetworkUtils.clearCookies(this, url);
        // The page can call root.hybridProtocol, but the method body is empty, so calls have no
        // effect.
        webview_help_activity.addJavascriptInterface(new InviteFriends2JsBridge(this), "root");
        webview_help_activity.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets this WebView load every link itself, on any host, instead
                // of handing it to another app.
                return false;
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
    }

    @OnClick({R.id.iv_commen_back_icon,R.id.tv_commen_title})
    public void onClick(View view) {
        // Rapid repeated taps are ignored. A tap on the title also arrives here but hits default.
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

    public class InviteFriends2JsBridge {
        Context context;

        InviteFriends2JsBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void hybridProtocol(String message) {
            // 不处理H5消息
        }
    }
}
