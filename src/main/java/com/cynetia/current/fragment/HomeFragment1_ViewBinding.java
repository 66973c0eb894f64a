/*
 * Wires a HomeFragment1 to its inflated layout: the constructor looks up each required view by id,
 * casts it and stores it in the fragment's fields, then attaches one shared debouncing listener to
 * every id in CLICK_IDS that forwards taps to target.onClick. unbind reverses this by nulling
 * those fields, removing the listeners and dropping target, and may be called once only. The
 * fragment must keep the returned Unbinder and call unbind when its views go away, so it does not
 * hold on to a dead view tree.
 */
package com.cynetia.current.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.cynetia.current.R;
import com.cynetia.current.customview.PullScrollView;
import com.cynetia.current.rule.RulerView;
import com.cynetia.current.rule.ScaleView;
import com.cynetia.current.utils.numberadd.RiseNumberTextView;

/**
 * View binder for {@link HomeFragment1}: fills its @BindView fields and sends taps on the views of
 * its @OnClick list to target.onClick.
 */
public class HomeFragment1_ViewBinding<T extends HomeFragment1> implements Unbinder {
    /**
     * The ids of HomeFragment1's @OnClick list, whose numbers res/values/public.xml keeps.
     */
    private static final int[] CLICK_IDS = {R.id.tv_user_ensure_button, R.id.tv_home_current_text, R.id.iv_home_introduction_current, R.id.ll_home_current_rate,
            R.id.iv_common_line1, R.id.tv_iv_common_line1, R.id.tv_user_current_earn, R.id.ll_close_keyboard,
            R.id.tv_home_lock_text, R.id.iv_home_introduction, R.id.ll_home_rate, R.id.iv_common_line,
            R.id.tv_common_line, R.id.tv_lock_user_earn_money, R.id.rl_user_choose_lock, R.id.ll_above_rule,
            R.id.ll_user_current_management, R.id.ll_user_lock_manangement, R.id.iv_home_friends_text_icon, R.id.iv_home_invest_friends_xie,
            R.id.tv_home_fergment_up_icon};
    /**
     * Non-null from construction until unbind; unbind uses null here to detect a second call.
     */
    protected T target;
    /**
     * Parallel to CLICK_IDS: slot i holds the view found for CLICK_IDS[i], so unbind can clear
     * exactly the listeners the constructor set without looking the views up again.
     */
    private View[] clickViews = new View[CLICK_IDS.length];

    /**
     * Must run on the main thread with source being the fragment's root view; any id below that is
     * missing, or whose view is not of the stated class, makes the lookup throw
     * IllegalStateException and leaves the fragment partly bound.
     */
    @UiThread
    public HomeFragment1_ViewBinding(final T target, View source) {
        // Assigned before any lookup, though a lookup failure below aborts the constructor and
        // leaves no binding object to unbind.
        this.target = target;

        // The quoted text only names the field in the exception message when the view is missing
        // or of the wrong class; it does not affect the lookup.
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", PullScrollView.class);
        // Like mScrollView above, this field's name differs from its id, background_img; the
        // message string names the field, not the id.
        target.mHeadImg = Utils.findRequiredViewAsType(source, R.id.background_img, "field 'mHeadImg'", ImageView.class);
        target.iv_home_edittext_icon1 = Utils.findRequiredViewAsType(source, R.id.iv_home_edittext_icon1, "field 'iv_home_edittext_icon1'", ImageView.class);
        target.iv_user_current_management = Utils.findRequiredViewAsType(source, R.id.iv_user_current_management, "field 'iv_user_current_management'", ImageView.class);
        target.tv_user_current_management = Utils.findRequiredViewAsType(source, R.id.tv_user_current_management, "field 'tv_user_current_management'", TextView.class);
        target.iv_user_lock_manangement = Utils.findRequiredViewAsType(source, R.id.iv_user_lock_manangement, "field 'iv_user_lock_manangement'", ImageView.class);
        target.tv_user_lock_manangement = Utils.findRequiredViewAsType(source, R.id.tv_user_lock_manangement, "field 'tv_user_lock_manangement'", TextView.class);
        target.ll_user_current_management = Utils.findRequiredViewAsType(source, R.id.ll_user_current_management, "field 'll_user_current_management'", LinearLayout.class);
        target.ll_user_lock_manangement = Utils.findRequiredViewAsType(source, R.id.ll_user_lock_manangement, "field 'll_user_lock_manangement'", LinearLayout.class);
        target.ll_user_investment_management = Utils.findRequiredViewAsType(source, R.id.ll_user_investment_management, "field 'll_user_investment_management'", LinearLayout.class);
        target.et_user_pay_money = Utils.findRequiredViewAsType(source, R.id.et_user_pay_money, "field 'et_user_pay_money'", EditText.class);
        target.rl_user_pay_money = Utils.findRequiredViewAsType(source, R.id.rl_user_pay_money, "field 'rl_user_pay_money'", RelativeLayout.class);
        target.rl_all_user_pay_money = Utils.findRequiredViewAsType(source, R.id.rl_all_user_pay_money, "field 'rl_all_user_pay_money'", RelativeLayout.class);
        target.scaleview = Utils.findRequiredViewAsType(source, R.id.scaleview, "field 'scaleview'", ScaleView.class);
        // The id looks like an input, but the view is only required to be a TextView; an EditText
        // also passes, being a subclass.
        target.et_user_day_number = Utils.findRequiredViewAsType(source, R.id.et_user_day_number, "field 'et_user_day_number'", TextView.class);
        target.view_line_horizontal = Utils.findRequiredViewAsType(source, R.id.view_line_horizontal, "field 'view_line_horizontal'", View.class);
        target.tv_user_day_number = Utils.findRequiredViewAsType(source, R.id.tv_user_day_number, "field 'tv_user_day_number'", TextView.class);
        // This rl_ field is bound as a LinearLayout; the class passed here must match the layout's
        // real view type or construction throws.
        target.rl_user_day_number = Utils.findRequiredViewAsType(source, R.id.rl_user_day_number, "field 'rl_user_day_number'", LinearLayout.class);
        target.view_center_line = Utils.findRequiredViewAsType(source, R.id.view_center_line, "field 'view_center_line'", View.class);
        target.tv_current_number = Utils.findRequiredViewAsType(source, R.id.tv_current_number, "field 'tv_current_number'", TextView.class);
        target.rl_investment_type = Utils.findRequiredViewAsType(source, R.id.rl_investment_type, "field 'rl_investment_type'", RelativeLayout.class);
        target.rl_investment_type_all = Utils.findRequiredViewAsType(source, R.id.rl_investment_type_all, "field 'rl_investment_type_all'", RelativeLayout.class);
        target.imageview = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'imageview'", ImageView.class);
        target.tv_lock_number = Utils.findRequiredViewAsType(source, R.id.tv_lock_number, "field 'tv_lock_number'", TextView.class);
        // RiseNumberTextView is the app's own view class, so the layout must declare that exact
        // class or a subclass at this id.
        target.tv_user_rate_lock = Utils.findRequiredViewAsType(source, R.id.tv_user_rate_lock, "field 'tv_user_rate_lock'", RiseNumberTextView.class);
        // Also in CLICK_IDS; both lookups return the same view, so the field and the click wiring
        // refer to one object.
        target.tv_user_ensure_button = Utils.findRequiredViewAsType(source, R.id.tv_user_ensure_button, "field 'tv_user_ensure_button'", TextView.class);
        target.rl_top_activity = Utils.findRequiredViewAsType(source, R.id.rl_top_activity, "field 'rl_top_activity'", RelativeLayout.class);
        target.iv_home_introduction = Utils.findRequiredViewAsType(source, R.id.iv_home_introduction, "field 'iv_home_introduction'", ImageView.class);
        target.iv_home_introduction_current = Utils.findRequiredViewAsType(source, R.id.iv_home_introduction_current, "field 'iv_home_introduction_current'", ImageView.class);
        target.tv_common_line = Utils.findRequiredViewAsType(source, R.id.tv_common_line, "field 'tv_common_line'", TextView.class);
        target.tv_iv_common_line1 = Utils.findRequiredViewAsType(source, R.id.tv_iv_common_line1, "field 'tv_iv_common_line1'", TextView.class);
        target.iv_home_friends_text_icon = Utils.findRequiredViewAsType(source, R.id.iv_home_friends_text_icon, "field 'iv_home_friends_text_icon'", ImageView.class);
        target.iv_home_invest_friends_xie = Utils.findRequiredViewAsType(source, R.id.iv_home_invest_friends_xie, "field 'iv_home_invest_friends_xie'", ImageView.class);
        target.iv_home_edittext_icon2 = Utils.findRequiredViewAsType(source, R.id.iv_home_edittext_icon2, "field 'iv_home_edittext_icon2'", ImageView.class);
        target.iv_home_edittext_icon3 = Utils.findRequiredViewAsType(source, R.id.iv_home_edittext_icon3, "field 'iv_home_edittext_icon3'", ImageView.class);
        target.tv_home_user_b = Utils.findRequiredViewAsType(source, R.id.tv_home_user_b, "field 'tv_home_user_b'", TextView.class);
        target.tv_home_user_b1 = Utils.findRequiredViewAsType(source, R.id.tv_home_user_b1, "field 'tv_home_user_b1'", TextView.class);
        target.tv_user_rate_lock_b = Utils.findRequiredViewAsType(source, R.id.tv_user_rate_lock_b, "field 'tv_user_rate_lock_b'", TextView.class);
        target.tv_lock_user_earn_money = Utils.findRequiredViewAsType(source, R.id.tv_lock_user_earn_money, "field 'tv_lock_user_earn_money'", RiseNumberTextView.class);
        target.tv_user_current_earn = Utils.findRequiredViewAsType(source, R.id.tv_user_current_earn, "field 'tv_user_current_earn'", TextView.class);
        target.rl_user_choose_lock = Utils.findRequiredViewAsType(source, R.id.rl_user_choose_lock, "field 'rl_user_choose_lock'", RelativeLayout.class);
        target.rl_user_ruler = Utils.findRequiredViewAsType(source, R.id.rl_user_ruler, "field 'rl_user_ruler'", RelativeLayout.class);
        target.ll_ruler_current = Utils.findRequiredViewAsType(source, R.id.ll_ruler_current, "field 'll_ruler_current'", LinearLayout.class);
        target.rl_investment_type2 = Utils.findRequiredViewAsType(source, R.id.rl_investment_type2, "field 'rl_investment_type2'", RelativeLayout.class);
        target.tv_user_lock_add = Utils.findRequiredViewAsType(source, R.id.tv_user_lock_add, "field 'tv_user_lock_add'", TextView.class);
        target.rulerview_current = Utils.findRequiredViewAsType(source, R.id.rulerview_current, "field 'rulerview_current'", RulerView.class);
        // Field and id names differ here: ll_all is filled from R.id.ll_all_add, so renaming
        // either side must keep this pair in step.
        target.ll_all = Utils.findRequiredViewAsType(source, R.id.ll_all_add, "field 'll_all'", LinearLayout.class);
        target.ll_close_keyboard = Utils.findRequiredViewAsType(source, R.id.ll_close_keyboard, "field 'll_close_keyboard'", LinearLayout.class);
        target.tv_home_current_text = Utils.findRequiredViewAsType(source, R.id.tv_home_current_text, "field 'tv_home_current_text'", TextView.class);
        target.tv_home_lock_text = Utils.findRequiredViewAsType(source, R.id.tv_home_lock_text, "field 'tv_home_lock_text'", TextView.class);
        target.ll_home_current_rate = Utils.findRequiredViewAsType(source, R.id.ll_home_current_rate, "field 'll_home_current_rate'", LinearLayout.class);
        target.ll_home_rate = Utils.findRequiredViewAsType(source, R.id.ll_home_rate, "field 'll_home_rate'", LinearLayout.class);
        target.tv_home_fergment_up_icon = Utils.findRequiredViewAsType(source, R.id.tv_home_fergment_up_icon, "field 'tv_home_fergment_up_icon'", TextView.class);
        target.iv_home_fergment_up_icon = Utils.findRequiredViewAsType(source, R.id.iv_home_fergment_up_icon, "field 'iv_home_fergment_up_icon'", ImageView.class);
        target.tv_index_text_info = Utils.findRequiredViewAsType(source, R.id.tv_index_text_info, "field 'tv_index_text_info'", TextView.class);
        target.ll_above_rule = Utils.findRequiredViewAsType(source, R.id.ll_above_rule, "field 'll_above_rule'", LinearLayout.class);

        // One listener instance serves every click view; DebouncingOnClickListener keeps its
        // enabled flag static, so after one tap further taps on any of these views are dropped
        // until the main thread runs the re-enable it posts.
        DebouncingOnClickListener listener = new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // target.onClick receives the tapped view itself and must tell the ids apart from
                // it.
                target.onClick(v);
            }
        };
        // Views listed only in CLICK_IDS, such as R.id.iv_common_line1, get no field; they are
        // reached only through clickViews.
        for (int i = 0; i < CLICK_IDS.length; i++) {
            // A missing id throws here just as for the fields; the text names the onClick method
            // in the message.
            clickViews[i] = Utils.findRequiredView(source, CLICK_IDS[i], "method 'onClick'");
            // This replaces any listener the layout or earlier code set on that view.
            clickViews[i].setOnClickListener(listener);
        }
    }

    /**
     * Called when the fragment's views are discarded; a second call throws instead of silently
     * passing.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Read into a local so the check and every clear below use the same reference.
        T target = this.target;
        // Target is cleared only at the very end, so any call after a completed unbind lands here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling every field lets the old view tree be collected while the fragment object lives
        // on, and makes a late access fail with NullPointerException rather than touch stale
        // views.
        target.mScrollView = null;
        target.mHeadImg = null;
        target.iv_home_edittext_icon1 = null;
        target.iv_user_current_management = null;
        target.tv_user_current_management = null;
        target.iv_user_lock_manangement = null;
        target.tv_user_lock_manangement = null;
        target.ll_user_current_management = null;
        target.ll_user_lock_manangement = null;
        target.ll_user_investment_management = null;
        target.et_user_pay_money = null;
        target.rl_user_pay_money = null;
        target.rl_all_user_pay_money = null;
        target.scaleview = null;
        target.et_user_day_number = null;
        target.view_line_horizontal = null;
        target.tv_user_day_number = null;
        target.rl_user_day_number = null;
        target.view_center_line = null;
        target.tv_current_number = null;
        target.rl_investment_type = null;
        target.rl_investment_type_all = null;
        target.imageview = null;
        target.tv_lock_number = null;
        target.tv_user_rate_lock = null;
        target.tv_user_ensure_button = null;
        target.rl_top_activity = null;
        target.iv_home_introduction = null;
        target.iv_home_introduction_current = null;
        target.tv_common_line = null;
        target.tv_iv_common_line1 = null;
        target.iv_home_friends_text_icon = null;
        target.iv_home_invest_friends_xie = null;
        target.iv_home_edittext_icon2 = null;
        target.iv_home_edittext_icon3 = null;
        target.tv_home_user_b = null;
        target.tv_home_user_b1 = null;
        target.tv_user_rate_lock_b = null;
        target.tv_lock_user_earn_money = null;
        target.tv_user_current_earn = null;
        target.rl_user_choose_lock = null;
        target.rl_user_ruler = null;
        target.ll_ruler_current = null;
        target.rl_investment_type2 = null;
        target.tv_user_lock_add = null;
        target.rulerview_current = null;
        target.ll_all = null;
        target.ll_close_keyboard = null;
        target.tv_home_current_text = null;
        target.tv_home_lock_text = null;
        target.ll_home_current_rate = null;
        target.ll_home_rate = null;
        target.tv_home_fergment_up_icon = null;
        target.iv_home_fergment_up_icon = null;
        target.tv_index_text_info = null;
        target.ll_above_rule = null;

        // Every slot is filled, since the constructor either filled all of clickViews or threw and
        // returned no binding to unbind.
        for (View view : clickViews) {
            view.setOnClickListener(null);
        }
        // Cleared last so that, if a step above threw, the binding still counts as live.
        this.target = null;
    }
}
