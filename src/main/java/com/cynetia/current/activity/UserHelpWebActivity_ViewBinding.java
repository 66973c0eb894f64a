/*
 * Binds UserHelpWebActivity's title bar, progress bar and WebView into its fields and routes
 * clicks on the back icon and the title to the activity's onClick. The constructor looks each view
 * up by id with a checked cast and fails at once on a missing id or a wrong type. The two
 * clickable views are kept privately so unbind can detach their listeners after it clears the
 * fields. unbind may run only once per instance.
 */
package com.cynetia.current.activity;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynetia.current.R;

public class UserHelpWebActivity_ViewBinding<T extends UserHelpWebActivity> implements Unbinder {
    protected T target;
    private View backIconView;
    /**
     * Kept because the title also carries a click listener, even though onClick takes no action
     * for it.
     */
    private View titleView;

    @UiThread
    public UserHelpWebActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_commen_back_icon, "field 'iv_commen_back_icon' and method 'onClick'");
        target.iv_commen_back_icon = Utils.castView(view, R.id.iv_commen_back_icon, "field 'iv_commen_back_icon'", ImageView.class);
        backIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The title is looked up with findRequiredView and castView, not findRequiredViewAsType,
        // because the raw view is needed both for the listener and for unbind.
        view = Utils.findRequiredView(source, R.id.tv_commen_title, "field 'tv_commen_title' and method 'onClick'");
        target.tv_commen_title = Utils.castView(view, R.id.tv_commen_title, "field 'tv_commen_title'", TextView.class);
        titleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_commen_edit = Utils.findRequiredViewAsType(source, R.id.tv_commen_edit, "field 'tv_commen_edit'", TextView.class);
        target.ll_common_title_layout = Utils.findRequiredViewAsType(source, R.id.ll_common_title_layout, "field 'll_common_title_layout'", LinearLayout.class);
        target.myProgressBar = Utils.findRequiredViewAsType(source, R.id.myProgressBar, "field 'myProgressBar'", ProgressBar.class);
        // The WebView is bound last. It must exist under this id before the activity's initWebView
        // can configure it.
        target.webview_help_activity = Utils.findRequiredViewAsType(source, R.id.webview_help_activity, "field 'webview_help_activity'", WebView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Rejects a second call, since the first one ends by nulling target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.iv_commen_back_icon = null;
        target.tv_commen_title = null;
        target.tv_commen_edit = null;
        target.ll_common_title_layout = null;
        target.myProgressBar = null;
        target.webview_help_activity = null;
        // Detaching both listeners releases the activity that the anonymous listeners captured.
        backIconView.setOnClickListener(null);
        backIconView = null;
        titleView.setOnClickListener(null);
        titleView = null;

        this.target = null;
    }
}
