/*
 * Wires a MyFragment to the views of its layout. The constructor finds each id under the source
 * view, casts it to the field's type and assigns it to the target. For eleven of those views it
 * also installs a click listener that forwards to the target's onClick. unbind undoes both: it
 * nulls the target's twenty-four view fields and detaches every listener. The constructor must run
 * once, on the UI thread, before the fragment touches its fields, and unbind may run only once
 * after that because a second call throws.
 */
package com.cynetia.current.fragment;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynetia.current.R;

/**
 * Accepts any subclass of MyFragment, which inherits the view fields and the onClick(View) used
 * here.
 */
public class MyFragment_ViewBinding<T extends MyFragment> implements Unbinder {
  /**
   * Holds the fragment from construction until unbind; null afterwards marks the bindings as
   * cleared.
   */
  protected T target;

  /**
   * Each of these eleven fields keeps one clickable view so unbind can still remove its listener
   * after the target's own fields have been nulled.
   */
  private View myUserNumberView;

  private View incomeStatementView;

  private View cashPostalView;

  private View rechargeMoneyView;

  private View currentFinancialView;

  private View lockInFinancialView;

  private View welfareView;

  private View billDetailsView;

  private View accountManagementView;

  private View cardManagingView;

  private View helpDeskView;

  /**
   * Every lookup is required: if an id is missing under source the library throws, and the quoted
   * description string is what appears in that error, so a layout that drops or renames an id
   * fails here rather than later with a null field.
   */
  @UiThread
  public MyFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view, which needs the plain View both for the cast field and for
    // setting the listener.
    View view;
    target.iv_my_user_icon = Utils.findRequiredViewAsType(source, R.id.iv_my_user_icon, "field 'iv_my_user_icon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_my_user_number, "field 'tv_my_user_number' and method 'onClick'");
    // castView throws if the view found is not a TextView, naming the field from the description.
    target.tv_my_user_number = Utils.castView(view, R.id.tv_my_user_number, "field 'tv_my_user_number'", TextView.class);
    myUserNumberView = view;
    // The debouncing listener drops a click that arrives before an earlier debounced click has
    // been handled, so a rapid double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All eleven listeners call the same target.onClick, so the fragment tells them apart by
        // the id of v.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_user_income_statement, "field 'll_my_user_income_statement' and method 'onClick'");
    target.ll_my_user_income_statement = Utils.castView(view, R.id.ll_my_user_income_statement, "field 'll_my_user_income_statement'", LinearLayout.class);
    incomeStatementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These are display-only views: each gets a field but no listener.
    target.tv_yesterday_money = Utils.findRequiredViewAsType(source, R.id.tv_yesterday_money, "field 'tv_yesterday_money'", TextView.class);
    target.tv_yesterday_money_num = Utils.findRequiredViewAsType(source, R.id.tv_yesterday_money_num, "field 'tv_yesterday_money_num'", TextView.class);
    target.tv_all_money = Utils.findRequiredViewAsType(source, R.id.tv_all_money, "field 'tv_all_money'", TextView.class);
    target.tv_accumulated_earn_money = Utils.findRequiredViewAsType(source, R.id.tv_accumulated_earn_money, "field 'tv_accumulated_earn_money'", TextView.class);
    target.tv_user_all_money = Utils.findRequiredViewAsType(source, R.id.tv_user_all_money, "field 'tv_user_all_money'", TextView.class);
    target.tv_my_account_total_assets = Utils.findRequiredViewAsType(source, R.id.tv_my_account_total_assets, "field 'tv_my_account_total_assets'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cash_our_postal, "field 'tv_cash_our_postal' and method 'onClick'");
    // The field is a LinearLayout, so the layout element with this id must be one, or castView
    // throws.
    target.tv_cash_our_postal = Utils.castView(view, R.id.tv_cash_our_postal, "field 'tv_cash_our_postal'", LinearLayout.class);
    cashPostalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_recharge_money, "field 'tv_my_recharge_money' and method 'onClick'");
    target.tv_my_recharge_money = Utils.castView(view, R.id.tv_my_recharge_money, "field 'tv_my_recharge_money'", LinearLayout.class);
    rechargeMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.iv_current_icon = Utils.findRequiredViewAsType(source, R.id.iv_current_icon, "field 'iv_current_icon'", ImageView.class);
    target.tv_current_financial_management = Utils.findRequiredViewAsType(source, R.id.tv_current_financial_management, "field 'tv_current_financial_management'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_current_financial_management, "field 'rl_current_financial_management' and method 'onClick'");
    // Here the clickable element is the RelativeLayout row, while the icon and text inside it are
    // bound only as fields.
    target.rl_current_financial_management = Utils.castView(view, R.id.rl_current_financial_management, "field 'rl_current_financial_management'", RelativeLayout.class);
    currentFinancialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.iv_my_lock_manage = Utils.findRequiredViewAsType(source, R.id.iv_my_lock_manage, "field 'iv_my_lock_manage'", ImageView.class);
    target.tv_lock_in_financial_management = Utils.findRequiredViewAsType(source, R.id.tv_lock_in_financial_management, "field 'tv_lock_in_financial_management'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_lock_in_financial_management, "field 'rl_lock_in_financial_management' and method 'onClick'");
    target.rl_lock_in_financial_management = Utils.castView(view, R.id.rl_lock_in_financial_management, "field 'rl_lock_in_financial_management'", RelativeLayout.class);
    lockInFinancialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.iv_my_services_icon = Utils.findRequiredViewAsType(source, R.id.iv_my_services_icon, "field 'iv_my_services_icon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_my_welfare, "field 'rl_my_welfare' and method 'onClick'");
    target.rl_my_welfare = Utils.castView(view, R.id.rl_my_welfare, "field 'rl_my_welfare'", RelativeLayout.class);
    welfareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bill_details, "field 'll_bill_details' and method 'onClick'");
    target.ll_bill_details = Utils.castView(view, R.id.ll_bill_details, "field 'll_bill_details'", LinearLayout.class);
    billDetailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_account_management, "field 'll_account_management' and method 'onClick'");
    target.ll_account_management = Utils.castView(view, R.id.ll_account_management, "field 'll_account_management'", LinearLayout.class);
    accountManagementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_card_managing, "field 'll_card_managing' and method 'onClick'");
    target.ll_card_managing = Utils.castView(view, R.id.ll_card_managing, "field 'll_card_managing'", LinearLayout.class);
    cardManagingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_help_desk, "field 'll_help_desk' and method 'onClick'");
    target.ll_help_desk = Utils.castView(view, R.id.ll_help_desk, "field 'll_help_desk'", LinearLayout.class);
    helpDeskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound last and with no listener, so refresh handling is left to the fragment.
    target.refresh_root = Utils.findRequiredViewAsType(source, R.id.refresh_root, "field 'refresh_root'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Makes a second unbind fail at once with a clear message instead of a NullPointerException on
    // the assignments below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_my_user_icon = null;
    target.tv_my_user_number = null;
    target.ll_my_user_income_statement = null;
    target.tv_yesterday_money = null;
    target.tv_yesterday_money_num = null;
    target.tv_all_money = null;
    target.tv_accumulated_earn_money = null;
    target.tv_user_all_money = null;
    target.tv_my_account_total_assets = null;
    target.tv_cash_our_postal = null;
    target.tv_my_recharge_money = null;
    target.iv_current_icon = null;
    target.tv_current_financial_management = null;
    target.rl_current_financial_management = null;
    target.iv_my_lock_manage = null;
    target.tv_lock_in_financial_management = null;
    target.rl_lock_in_financial_management = null;
    target.iv_my_services_icon = null;
    target.rl_my_welfare = null;
    target.ll_bill_details = null;
    target.ll_account_management = null;
    target.ll_card_managing = null;
    target.ll_help_desk = null;
    target.refresh_root = null;

    // Listeners are removed through the private copies, because the matching target fields were
    // just set to null.
    myUserNumberView.setOnClickListener(null);
    myUserNumberView = null;
    incomeStatementView.setOnClickListener(null);
    incomeStatementView = null;
    cashPostalView.setOnClickListener(null);
    cashPostalView = null;
    rechargeMoneyView.setOnClickListener(null);
    rechargeMoneyView = null;
    currentFinancialView.setOnClickListener(null);
    currentFinancialView = null;
    lockInFinancialView.setOnClickListener(null);
    lockInFinancialView = null;
    welfareView.setOnClickListener(null);
    welfareView = null;
    billDetailsView.setOnClickListener(null);
    billDetailsView = null;
    accountManagementView.setOnClickListener(null);
    accountManagementView = null;
    cardManagingView.setOnClickListener(null);
    cardManagingView = null;
    helpDeskView.setOnClickListener(null);
    helpDeskView = null;

    // Cleared last; from here on any further unbind call hits the check above and throws.
    this.target = null;
  }
}
