/*
 * Ties a ProgressBar to a WebView's page-load progress by installing a WebChromeClient, which
 * replaces any client already set; a null view or bar leaves everything untouched.
 */
package com.cynetia.current.utils;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

public class WebProgressBinder {

    //绑定显示进度条
    public static void bindProgressBar(WebView webView, final ProgressBar progressBar) {

        if (webView != null && progressBar != null) {

            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // At 100 the bar hides; any other value shows it if hidden and sets its
                    // progress, so 30 makes it visible at 30 and a later 100 hides it.
                    if (newProgress == 100) {
                        progressBar.setVisibility(View.GONE);
                    } else {
                        if (View.INVISIBLE == progressBar.getVisibility() || View.GONE == progressBar.getVisibility()) {
                            progressBar.setVisibility(View.VISIBLE);
                        }
                        progressBar.setProgress(newProgress);
                    }
                    super.onProgressChanged(view, newProgress);
                }
            });
        }

    }
}
