/*
 * Fills the three view fields of a SimpleBlankAdapter.ViewHolder from an inflated row and clears
 * them again in unbind. ButterKnife.bind, called in the holder's constructor, finds this class by
 * its name and calls this constructor.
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

public class SimpleBlankAdapter$ViewHolder_ViewBinding<T extends SimpleBlankAdapter.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public SimpleBlankAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from source or the view is not of the given
        // class, and the quoted text names the field in that error.
        target.iv_user_goto_inverst = Utils.findRequiredViewAsType(source, R.id.iv_user_goto_inverst, "field 'iv_user_goto_inverst'", ImageView.class);
        target.iv_no_weal = Utils.findRequiredViewAsType(source, R.id.iv_no_weal, "field 'iv_no_weal'", ImageView.class);
        target.tv_blank_not_bile = Utils.findRequiredViewAsType(source, R.id.tv_blank_not_bile, "field 'tv_blank_not_bile'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Unbinding works once: target is nulled at the end, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.iv_user_goto_inverst = null;
        target.iv_no_weal = null;
        target.tv_blank_not_bile = null;

        this.target = null;
    }
}
