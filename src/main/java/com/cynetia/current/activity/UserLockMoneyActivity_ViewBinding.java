/*
 * Finds UserLockMoneyActivity's title bar, sticky list and refresh view by id, casts them into its
 * fields and passes back-icon clicks to target.onClick; unbind() clears all of it and may run only
 * once.
 */
package com.cynetia.current.activity;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.cynetia.current.R;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class UserLockMoneyActivity_ViewBinding<T extends UserLockMoneyActivity> implements Unbinder {
    /**
     * Set to null by unbind(); a later unbind() sees that and throws.
     */
    protected T target;

    /**
     * The back icon, kept so that unbind() can remove its click listener.
     */
    private View backIconView;

    @UiThread
    public UserLockMoneyActivity_ViewBinding(T target, View source) {
        this.target = target;

        View view;
        // If the source view lacks this id, the lookup fails with this message, which names both
        // the field and onClick.
        view = Utils.findRequiredView(source, R.id.iv_commen_back_icon, "field 'iv_commen_back_icon' and method 'onClick'");
        target.iv_commen_back_icon = Utils.castView(view, R.id.iv_commen_back_icon, "field 'iv_commen_back_icon'", ImageView.class);
        backIconView = view;
        // Clicks pass through ButterKnife's debouncing listener and then reach target.onClick,
        // which applies its own isFastClick check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.tv_commen_title = Utils.findRequiredViewAsType(source, R.id.tv_commen_title, "field 'tv_commen_title'", TextView.class);
        target.tv_commen_edit = Utils.findRequiredViewAsType(source, R.id.tv_commen_edit, "field 'tv_commen_edit'", TextView.class);
        target.ll_common_title_layout = Utils.findRequiredViewAsType(source, R.id.ll_common_title_layout, "field 'll_common_title_layout'", LinearLayout.class);
        // onCreate binds before initViews, so stickyLV and refreshView are set here before
        // initViews uses them.
        target.stickyLV = Utils.findRequiredViewAsType(source, R.id.stickyList, "field 'stickyLV'", StickyListHeadersListView.class);
        target.refreshView = Utils.findRequiredViewAsType(source, R.id.custom_view, "field 'refreshView'", XRefreshView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is nulled at the end of the first unbind(), so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.iv_commen_back_icon = null;
        target.tv_commen_title = null;
        target.tv_commen_edit = null;
        target.ll_common_title_layout = null;
        target.stickyLV = null;
        target.refreshView = null;

        // Detaching the listener stops the view from calling into a released target.
        backIconView.setOnClickListener(null);
        backIconView = null;

        this.target = null;
    }
}
