/*
 * Binds UserEnsureInvestmentActivity's layout views into the activity's fields and routes clicks
 * on five of them to the activity's onClick. It uses the same card, amount and protocol views as
 * the cash-money binding, plus a bank text line, a clickable protocol description and a block of
 * investment fields. Each lookup is by id with a checked cast, so a missing or wrongly typed view
 * fails during construction. The five clickable views are also kept privately so unbind can detach
 * their listeners after it clears the activity's fields. unbind works once per instance and then
 * releases the target.
 */
package com.cynetia.current.activity;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynetia.current.R;

public class UserEnsureInvestmentActivity_ViewBinding<T extends UserEnsureInvestmentActivity> implements Unbinder {
    /**
     * Non-null from construction until the end of the first unbind; the null check in unbind
     * depends on this.
     */
    protected T target;
    /**
     * Each of these five fields holds one view that received a click listener. They exist only so
     * unbind can still reach those views after it has nulled the matching activity fields.
     */
    private View backIconView;
    private View userCardView;
    private View phoneNumberErrorView;
    private View protocolDescriptionView;
    private View ensureButtonView;

    @UiThread
    public UserEnsureInvestmentActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The description string goes into the exception if the id is missing, which names both
        // the field and the onClick method that depend on it.
        view = Utils.findRequiredView(source, R.id.iv_commen_back_icon, "field 'iv_commen_back_icon' and method 'onClick'");
        target.iv_commen_back_icon = Utils.castView(view, R.id.iv_commen_back_icon, "field 'iv_commen_back_icon'", ImageView.class);
        backIconView = view;
        // The listener captures target, the final constructor parameter. It stays attached until
        // unbind removes it, and it ignores clicks that come while a previous click is still
        // pending.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_commen_title = Utils.findRequiredViewAsType(source, R.id.tv_commen_title, "field 'tv_commen_title'", TextView.class);
        target.tv_commen_edit = Utils.findRequiredViewAsType(source, R.id.tv_commen_edit, "field 'tv_commen_edit'", TextView.class);
        target.ll_common_title_layout = Utils.findRequiredViewAsType(source, R.id.ll_common_title_layout, "field 'll_common_title_layout'", LinearLayout.class);
        target.iv_bank_icon = Utils.findRequiredViewAsType(source, R.id.iv_bank_icon, "field 'iv_bank_icon'", ImageView.class);
        target.tv_bank_name = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tv_bank_name'", TextView.class);
        target.tv_bank_text = Utils.findRequiredViewAsType(source, R.id.tv_bank_text, "field 'tv_bank_text'", TextView.class);
        target.tv_bank_number = Utils.findRequiredViewAsType(source, R.id.tv_bank_number, "field 'tv_bank_number'", TextView.class);
        // The cast is to ImageView even though the name starts with tv_. The layout element at
        // this id must therefore be an ImageView.
        target.tv_user_unband_bank_card = Utils.findRequiredViewAsType(source, R.id.tv_user_unband_bank_card, "field 'tv_user_unband_bank_card'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_user_card, "field 'rl_user_card' and method 'onClick'");
        target.rl_user_card = Utils.castView(view, R.id.rl_user_card, "field 'rl_user_card'", RelativeLayout.class);
        userCardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.ll_user_brief_icon = Utils.findRequiredViewAsType(source, R.id.ll_user_brief_icon, "field 'll_user_brief_icon'", LinearLayout.class);
        target.et_user_pay_money = Utils.findRequiredViewAsType(source, R.id.et_user_pay_money, "field 'et_user_pay_money'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_user_bank_phone_number_error, "field 'iv_user_bank_phone_number_error' and method 'onClick'");
        target.iv_user_bank_phone_number_error = Utils.castView(view, R.id.iv_user_bank_phone_number_error, "field 'iv_user_bank_phone_number_error'", ImageView.class);
        phoneNumberErrorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.rl_user_pay_money = Utils.findRequiredViewAsType(source, R.id.rl_user_pay_money, "field 'rl_user_pay_money'", RelativeLayout.class);
        target.cb_user_register_protocol = Utils.findRequiredViewAsType(source, R.id.cb_user_register_protocol, "field 'cb_user_register_protocol'", CheckBox.class);
        // Only the unnumbered description1 view is a plain field. The description view bound next
        // also carries a click handler, so the activity can react to a tap on the protocol text.
        target.tv_user_register_protocol_description1 = Utils.findRequiredViewAsType(source, R.id.tv_user_register_protocol_description1, "field 'tv_user_register_protocol_description1'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_user_register_protocol_description, "field 'tv_user_register_protocol_description' and method 'onClick'");
        target.tv_user_register_protocol_description = Utils.castView(view, R.id.tv_user_register_protocol_description, "field 'tv_user_register_protocol_description'", TextView.class);
        protocolDescriptionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Typed as LinearLayout. Changing the layout element at this id to another layout class
        // makes this cast throw.
        target.rl_user_register_protocol = Utils.findRequiredViewAsType(source, R.id.rl_user_register_protocol, "field 'rl_user_register_protocol'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_user_ensure_button, "field 'tv_user_ensure_button' and method 'onClick'");
        target.tv_user_ensure_button = Utils.castView(view, R.id.tv_user_ensure_button, "field 'tv_user_ensure_button'", TextView.class);
        ensureButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // These investment fields are looked up after the ensure button but still inside the
        // constructor. All of them are therefore present before the constructor returns, and a
        // missing id aborts the bind.
        target.tv_user_investment_type = Utils.findRequiredViewAsType(source, R.id.tv_user_investment_type, "field 'tv_user_investment_type'", TextView.class);
        target.tv_user_investment_test = Utils.findRequiredViewAsType(source, R.id.tv_user_investment_test, "field 'tv_user_investment_test'", TextView.class);
        target.tv_user_investment_rate = Utils.findRequiredViewAsType(source, R.id.tv_user_investment_rate, "field 'tv_user_investment_rate'", TextView.class);
        target.tv_user_investment_day_text = Utils.findRequiredViewAsType(source, R.id.tv_user_investment_day_text, "field 'tv_user_investment_day_text'", TextView.class);
        target.tv_user_investment_day = Utils.findRequiredViewAsType(source, R.id.tv_user_investment_day, "field 'tv_user_investment_day'", TextView.class);
        target.tv_bank_number_item = Utils.findRequiredViewAsType(source, R.id.tv_bank_number_item, "field 'tv_bank_number_item'", TextView.class);
        // tv_user_brief_icon is a different id from ll_user_brief_icon bound earlier. Both must
        // exist in the layout.
        target.tv_user_brief_icon = Utils.findRequiredViewAsType(source, R.id.tv_user_brief_icon, "field 'tv_user_brief_icon'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Throws on a repeated unbind, because the first call sets target to null as its last
        // step.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // The activity's fields are nulled in the same order they were bound. That covers all
        // twenty-six fields, including the later investment fields.
        target.iv_commen_back_icon = null;
        target.tv_commen_title = null;
        target.tv_commen_edit = null;
        target.ll_common_title_layout = null;
        target.iv_bank_icon = null;
        target.tv_bank_name = null;
        target.tv_bank_text = null;
        target.tv_bank_number = null;
        target.tv_user_unband_bank_card = null;
        target.rl_user_card = null;
        target.ll_user_brief_icon = null;
        target.et_user_pay_money = null;
        target.iv_user_bank_phone_number_error = null;
        target.rl_user_pay_money = null;
        target.cb_user_register_protocol = null;
        target.tv_user_register_protocol_description1 = null;
        target.tv_user_register_protocol_description = null;
        target.rl_user_register_protocol = null;
        target.tv_user_ensure_button = null;
        target.tv_user_investment_type = null;
        target.tv_user_investment_test = null;
        target.tv_user_investment_rate = null;
        target.tv_user_investment_day_text = null;
        target.tv_user_investment_day = null;
        target.tv_bank_number_item = null;
        target.tv_user_brief_icon = null;

        // Each of the five stored views loses its listener here, which drops the captured activity
        // reference. The views are read from the private fields because the activity's copies are
        // already null.
        backIconView.setOnClickListener(null);
        backIconView = null;
        userCardView.setOnClickListener(null);
        userCardView = null;
        phoneNumberErrorView.setOnClickListener(null);
        phoneNumberErrorView = null;
        protocolDescriptionView.setOnClickListener(null);
        protocolDescriptionView = null;
        ensureButtonView.setOnClickListener(null);
        ensureButtonView = null;

        // Cleared last so that the guard above works on a second call.
        this.target = null;
    }
}
