/*
 * Binds the empty-state image and the history link of NoWealAdapter.ViewHolder by id from the
 * inflated item view. It throws with the field name if either view is absent or of another type,
 * and unbind nulls both fields and then the target.
 */
package com.cynetia.current.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynetia.current.R;

public class NoWealAdapter$ViewHolder_ViewBinding<T extends NoWealAdapter.ViewHolder> implements Unbinder {
    protected T target;
    @UiThread
    public NoWealAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;
        target.iv_no_weal = Utils.findRequiredViewAsType(source, R.id.iv_no_weal, "field 'iv_no_weal'", ImageView.class);
        target.tv_search_history = Utils.findRequiredViewAsType(source, R.id.tv_search_history, "field 'tv_search_history'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.iv_no_weal = null;
        target.tv_search_history = null;
        this.target = null;
    }
}
