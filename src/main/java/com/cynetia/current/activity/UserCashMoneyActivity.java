/*
 * Drives a withdrawal screen. It loads the user's default bank card and its withdrawal limit,
 * enables the confirm button only when an amount is typed, the agreement box is checked and a card
 * has loaded, and then checks the amount against the limit. On confirm it refreshes the user's
 * profile from the server and stores the real-name, card and pay-password flags in the shared
 * UserInfo singleton. It then routes to real-name verification, card binding, setting a pay
 * password, or a pay-password popup that gets the chosen card id and amount. Tapping the card row
 * fetches the card list into a popup, and the card picked there replaces the card id and limit.
 * The static shouldFinish flag and WithdrawPasswordPopup.canDismiss together decide whether the
 * back key closes the password popup or the screen.
 */
package com.cynetia.current.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.cynetia.current.R;
import com.cynetia.current.adapter.UserChooseBackTypeAdapter;
import com.cynetia.current.analytics.EventTracker;
import com.cynetia.current.base.SwipeBackActivity;
import com.cynetia.current.beans.UserAllInfoBean;
import com.cynetia.current.beans.UserBankDefaultBean;
import com.cynetia.current.beans.UserChooseBandCardBean;
import com.cynetia.current.beans.UserInfo;
import com.cynetia.current.config.AppGlobals;
import com.cynetia.current.keyboard.PasswordPopupWindow;
import com.cynetia.current.keyboard.WithdrawPasswordPopup;
import com.cynetia.current.listview.ListViewForScrollView;
import com.cynetia.current.utils.CommonUtils;
import com.cynetia.current.utils.DecimalInputFilter;
import com.cynetia.current.utils.DialogHelper;
import com.cynetia.current.utils.HttpUtil;
import com.cynetia.current.utils.KeyboardUtil;
import com.cynetia.current.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONObject;

/**
 * 提现Activity
 */
public class UserCashMoneyActivity extends SwipeBackActivity {
    @BindView(R.id.iv_commen_back_icon)
    ImageView iv_commen_back_icon;
    @BindView(R.id.tv_commen_title)
    TextView tv_commen_title;
    @BindView(R.id.cb_user_register_protocol)
    CheckBox cb_user_register_protocol;
    @BindView(R.id.rl_user_card)
    RelativeLayout rl_user_card;
    @BindView(R.id.iv_bank_icon)
    ImageView iv_bank_icon;
    @BindView(R.id.tv_bank_name)
    TextView tv_bank_name;
    @BindView(R.id.tv_bank_number)
    TextView tv_bank_number;
    @BindView(R.id.rl_user_register_protocol)
    LinearLayout rl_user_register_protocol;
    @BindView(R.id.tv_user_ensure_button)
    TextView tv_user_ensure_button;
    @BindView(R.id.tv_commen_edit)
    TextView tv_commen_edit;
    @BindView(R.id.iv_user_bank_phone_number_error)
    ImageView iv_user_bank_phone_number_error;
    @BindView(R.id.ll_common_title_layout)
    LinearLayout ll_common_title_layout;
    @BindView(R.id.et_user_pay_money)
    EditText et_user_pay_money;
    @BindView(R.id.rl_user_pay_money)
    RelativeLayout rl_user_pay_money;
    @BindView(R.id.tv_user_unband_bank_card)
    ImageView tv_user_unband_bank_card;
    @BindView(R.id.ll_user_brief_icon)
    LinearLayout ll_user_brief_icon;

    /**
     * Refreshed from the trimmed input by the text watcher, the focus listener and
     * checkWithdrawAmount. It is passed to the password popup and to the card adapter.
     */
    private String payMoney;// 提现金额
    /**
     * Stays empty until the default-card response or a pick from the card list sets it.
     * WithdrawPasswordPopup receives this value.
     */
    private String bankCardId = "";

    /**
     * Backing list for the card adapter, refilled from the fetched response only when the card
     * popup is built.
     */
    List<UserChooseBandCardBean.DataBean> bankCardList;
    UserChooseBackTypeAdapter bankCardAdapter;

    private LayoutInflater inflater;

    /**
     * Built lazily, and set to null after each pick or close tap, so the next showBankPopup
     * inflates a fresh layout with the newest list. While it is non-null, the old layout and the
     * list it was built with are reused.
     */
    private PopupWindow bankPopup;

    ImageView closePopIcon;
    ListViewForScrollView bankListView;
    private LinearLayout dismissLayout;
    private int unusedCounter;

    /**
     * Decimal string from the server, taken from the default card or the picked card.
     * checkWithdrawAmount treats an empty value as zero, so any positive amount is refused until a
     * limit arrives.
     */
    private String limitMoney;// 提现限额

    /**
     * Set false when the pay-password popup opens and true after the back key closes it, so a
     * second back press finishes the screen. Because it is static it outlives the activity, so
     * onKeyDown resets it after finishing.
     */
    public static boolean shouldFinish = false;// 密码键盘弹窗后按物理返回键是否直接结束页面

    /**
     * Position of the last picked card, handed to the adapter when the list popup is built so that
     * card is shown as selected.
     */
    private int selectedBankIndex = 0;
    /**
     * Becomes true only in handleBankDefault, when the default card has an id, and nothing here
     * resets it. Both input listeners require it before enabling the button.
     */
    private boolean bankInfoLoaded = false; // 银行卡信息和提现限额是否已经获取到，

    WithdrawPasswordPopup payPasswordPopup = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_cash_money_activity);

        // Must run before initViews, because it fills the bound view fields that initViews and the
        // listeners use.
        ButterKnife.bind(this);

        initViews();
        // Only starts the request; the response arrives later, possibly after the user has typed,
        // which handleBankDefault allows for.
        loadDefaultBank();
        initInputListeners();
    }

    private void initViews() {
        bankCardList = new ArrayList<>();
        tv_commen_title.setText("提现");

        AppGlobals.appName = "提现";// 用户第三方埋点所需提现页面的name
        EventTracker.getInstance().setSource("UserSourse");

        // 13sp is the empty-field size; the listeners switch to 14sp once an amount is present and
        // back to 13sp when it is cleared.
        et_user_pay_money.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        // Kept for showBankPopup, which inflates the card-list layout with it.
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * 获取默认银行卡信息
     */
    private void loadDefaultBank() {
        // Every outcome of this request dismisses this progress dialog again: the error path here,
        // or handleBankDefault.
        DialogHelper.showProcessDialog();
        String urlStr = AppGlobals.baseUrl + "/bank/def";
        HashMap params = new HashMap<>();
        params.put("access_token", UserInfo.getInstance().getAccess_token());
        params.put("type", "1");
        HttpUtil.sendGet(urlStr, params, new HttpUtil.HttpCallback() {
            @Override
            public void onBefore(int id) {

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                DialogHelper.dismissProcessDialog();

                // On a failure after an earlier successful load, the label is restored and the
                // button re-enabled when the field has text; the agreement box is not consulted on
                // this path. Without a loaded card, the label shows the try-later text instead.
                if (bankInfoLoaded) {
                    if (et_user_pay_money.getText().toString().length() != 0) {
                        tv_user_ensure_button.setClickable(true);
                        tv_user_ensure_button.setBackgroundResource(R.drawable.user_ensure_button_select);
                    }
                    tv_user_ensure_button.setText("确认提现");
                } else {
                    tv_user_ensure_button.setText("网络不好请稍后再来...");
                }
            }

            @Override
            public void onResponse(Request response, int id) {

            }

            @Override
            public void onJsonResponse(JSONObject jsonObject, int id) {
                handleBankDefault(jsonObject);
            }
        });
    }

    /**
     * Only code "0" is parsed and code "1" shows the server message; any other code just dismisses
     * the dialog. If data.id is empty nothing changes and bankInfoLoaded stays false, so the
     * button stays disabled. Parse errors are caught and printed.
     */
    private void handleBankDefault(JSONObject jsonObject) {
        DialogHelper.dismissProcessDialog();
        if (jsonObject.optString("code").equals("0")) {
            try {
                Gson gson = new Gson();
                UserBankDefaultBean bankDefaultBean = gson.fromJson(jsonObject.toString(), UserBankDefaultBean.class);

                if (!CommonUtils.isNull(bankDefaultBean.data.id)) {
                    UserBankDefaultBean.DataBean bankDefault = bankDefaultBean.data;

                    limitMoney = bankDefault.limit;

                    bankInfoLoaded = true;

                    // An amount typed before this response arrived got no enabling from the text
                    // watcher, because bankInfoLoaded was still false then. So the button is
                    // enabled here, with the agreement box checked.
                    if (et_user_pay_money.getText().toString().length() != 0 && cb_user_register_protocol.isChecked()) {
                        tv_user_ensure_button.setClickable(true);
                        tv_user_ensure_button.setBackgroundResource(R.drawable.user_ensure_button_select);
                    }
                    tv_user_ensure_button.setText("确认提现");

                    // Bank name and card number are joined with no separator here, unlike
                    // showSelectedBank, which adds a space.
                    tv_bank_name.setText(bankDefault.bankName + bankDefault.cardNo);
                    tv_bank_number.setText("该卡本次可提现额度 : " + bankDefault.limit + "元");
                    // bankImg is a path relative to the server base URL.
                    String imgUrl = AppGlobals.baseUrl + bankDefault.bankImg;
                    // The response can arrive after the screen started closing, and Glide does not
                    // start loads for a destroyed activity, so the image is skipped then.
                    if (!isFinishing())
                        Glide.with(this)
                                .load(imgUrl)
                                .into(iv_bank_icon);

                    bankCardId = bankDefault.id;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (jsonObject.optString("code").equals("1")) {
            tv_user_ensure_button.setText("网络不好请稍后再来...");
            ToastUtils.showToast(jsonObject.optString("msg"));
        }
    }

    /**
     * 验证提现金额输入格式
     */
    private void initInputListeners() {
        /* 验证提现金额格式 */
        InputFilter[] filters = {new DecimalInputFilter(10), new InputFilter.LengthFilter(10)};// 这里限制了10位
        // The length filter caps the text at 10 characters, decimal point included.
        et_user_pay_money.setFilters(filters);
        et_user_pay_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including setText("") from the clear icon. The button is
                // enabled only when all three conditions hold, and the clear icon is shown only in
                // that same case.
                payMoney = et_user_pay_money.getText().toString().trim();

                if (payMoney.length() != 0
                        && cb_user_register_protocol.isChecked()
                        && bankInfoLoaded) {
                    tv_user_ensure_button.setClickable(true);
                    tv_user_ensure_button
                            .setBackgroundResource(R.drawable.user_ensure_button_select);

                    et_user_pay_money.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

                    iv_user_bank_phone_number_error.setVisibility(View.VISIBLE);

                } else {
                    tv_user_ensure_button.setClickable(false);
                    et_user_pay_money.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    tv_user_ensure_button
                            .setBackgroundResource(R.drawable.user_ensure_button);

                    iv_user_bank_phone_number_error.setVisibility(View.INVISIBLE);
                }
            }
        });

        // Re-evaluates the same three conditions whenever focus moves, so a change to the
        // agreement box takes effect the next time the field gains or loses focus. The clear icon
        // then depends only on focus and text: it shows while the field is focused and non-empty,
        // and hides on blur.
        et_user_pay_money.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                payMoney = et_user_pay_money.getText().toString().trim();
                if (payMoney.length() != 0
                        && cb_user_register_protocol.isChecked()
                        && bankInfoLoaded) {
                    tv_user_ensure_button.setClickable(true);
                    tv_user_ensure_button
                            .setBackgroundResource(R.drawable.user_ensure_button_select);
                    et_user_pay_money.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                } else {
                    tv_user_ensure_button.setClickable(false);
                    tv_user_ensure_button
                            .setBackgroundResource(R.drawable.user_ensure_button);
                    et_user_pay_money.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                }

                if (hasFocus) {
                    if (payMoney.length() != 0) {
                        iv_user_bank_phone_number_error.setVisibility(View.VISIBLE);
                        et_user_pay_money.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    } else {
                        iv_user_bank_phone_number_error.setVisibility(View.INVISIBLE);
                        et_user_pay_money.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    }
                } else {
                    iv_user_bank_phone_number_error.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    protected void onResume() {
        super.onResume();
        // Analytics session calls are paired: onResume here and onPause below.
        MobclickAgent.onResume(this);
    }

    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);

        // Hides the soft keyboard when leaving the screen, so it does not stay up over the next
        // page.
        KeyboardUtil.hideKeyboard(getApplicationContext(), et_user_pay_money);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.iv_commen_back_icon, R.id.tv_user_ensure_button, R.id.rl_user_card, R.id.iv_user_bank_phone_number_error})
    public void onClick(View view) {
        // isFastClick drops taps that come too close together, so one double tap cannot send two
        // profile or card-list requests.
        if (CommonUtils.isFastClick()) {// 防止连续击
            return;
        }

        Intent intentS = new Intent();
        switch (view.getId()) {
            case R.id.iv_commen_back_icon:
                finish();

                break;
            case R.id.tv_user_ensure_button:// 确定按钮

                // Only the local amount check happens here. The server profile fetch then decides
                // the next step, and the actual withdrawal starts from the password popup.
                if (checkWithdrawAmount()) {
                    requestUserInfo();
                }

                break;
            case R.id.rl_user_card:// 选卡

                // The card popup is shown later, in handleBankList, once the list arrives.
                requestBankList();
                KeyboardUtil.hideKeyboard(getApplicationContext(), et_user_pay_money);

                break;
            case R.id.iv_user_bank_phone_number_error:
                // Clearing the text fires the text watcher, which disables the button and hides
                // this icon.
                et_user_pay_money.setText("");
                break;
            default:
                break;
        }
    }

    /**
     * 检查提现金额格式及提现限额
     *
     * @return
     */
    private boolean checkWithdrawAmount() {
        // Example: with limit "500.00", amount "500" compares equal, because compareTo ignores
        // scale, so it passes; "500.01" gives 1 and is refused. With no limit, "0.5" is refused
        // and "0" passes.
        payMoney = et_user_pay_money.getText().toString().trim();

        if (payMoney.equals("") || payMoney.equals(null) || payMoney.isEmpty()) {
            ToastUtils.showToast("请输入提现金额");
            return false;
        }

        BigDecimal payMoneyDe = new BigDecimal(payMoney);
        BigDecimal limitMoneyDe;
        if (!CommonUtils.isEmpty(limitMoney)) {
            limitMoneyDe = new BigDecimal(limitMoney);
        } else {
            limitMoneyDe = new BigDecimal("0");
        }
        int res = payMoneyDe.compareTo(limitMoneyDe);

        if (res > 0) {
            ToastUtils.showToast("超出本次可提现金额");
            return false;
        }

        return true;
    }

    /********************************
     * 获取用户信息 (/user/find)
     ************************************/
    private void requestUserInfo() {
        // The success response goes to handleUserInfo, which alone decides where the user goes
        // next.
        String urlStr = AppGlobals.baseUrl + "/user/find";
        HashMap params = new HashMap<>();
        params.put("access_token", UserInfo.getInstance().getAccess_token());
        HttpUtil.sendGet(urlStr, params, new HttpUtil.HttpCallback() {
            @Override
            public void onBefore(int id) {

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                DialogHelper.dismissProcessDialog();
            }

            @Override
            public void onResponse(Request response, int id) {

            }

            @Override
            public void onJsonResponse(JSONObject jsonObject, int id) {
                handleUserInfo(jsonObject);
            }
        });
    }

    /**
     * 处理用户个人信息及用户资产相关信息的数据
     *
     * @param jsonObject
     */
    private void handleUserInfo(JSONObject jsonObject) {
        // realStatus gates everything: without it, every flag is cleared. With bcStatus "1", the
        // card count and bank phone are copied and hasPPw is read. When bcStatus is not "1", the
        // stored pay-password flag keeps its earlier value. Navigation happens only on code "0"
        // with a clean parse. Code "1" clears the flags and shows the message without navigating.
        DialogHelper.dismissProcessDialog();
        Intent intent = new Intent();
        if (jsonObject.optString("code").equals("0")) {
            try {
                Gson gson = new Gson();
                UserAllInfoBean baseInfoBean = gson.fromJson(jsonObject.toString(), UserAllInfoBean.class);
                if (baseInfoBean.data.realStatus.equals("1")) {
                    UserInfo.getInstance().setIsRealName(true);
                    UserInfo.getInstance().setUserRealName(baseInfoBean.data.realName);

                    if (baseInfoBean.data.bcStatus.equals("1")) {
                        UserInfo.getInstance().setIsBankCard(true);

                        UserInfo.getInstance().setBankNum(baseInfoBean.data.bankCards);
                        UserInfo.getInstance().setBankPhone(baseInfoBean.data.bankPhone);

                        if (baseInfoBean.data.hasPPw.equals("1")) {
                            UserInfo.getInstance().setIsPayPsd(true);
                        } else {
                            UserInfo.getInstance().setIsPayPsd(false);
                        }
                    } else {
                        UserInfo.getInstance().setIsBankCard(false);
                        UserInfo.getInstance().setBankNum("");
                        UserInfo.getInstance().setBankPhone("");
                    }
                } else {
                    UserInfo.getInstance().setIsRealName(false);
                    UserInfo.getInstance().setUserRealName("");

                    UserInfo.getInstance().setIsBankCard(false);
                    UserInfo.getInstance().setBankNum("");
                    UserInfo.getInstance().setBankPhone("");

                    UserInfo.getInstance().setIsPayPsd(false);
                }

                jumpToNextStep();

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (jsonObject.optString("code").equals("1")) {
            ToastUtils.showToast(jsonObject.optString("msg"));
            UserInfo.getInstance().setIsRealName(false);
            UserInfo.getInstance().setUserRealName("");

            UserInfo.getInstance().setIsBankCard(false);
            UserInfo.getInstance().setBankNum("");
            UserInfo.getInstance().setBankPhone("");

            UserInfo.getInstance().setIsPayPsd(false);
        }
    }

    /**
     * 按状态跳转到下一步
     */
    private void jumpToNextStep() {
        // Decision order: not real-name goes to RealNameAuthenticationActivity. Real-name but not
        // bound goes to BindBankCardActivity. Bound with a card count of "0" goes to
        // BindAddBankCardActivity. Otherwise it opens the pay-password popup, or the set-password
        // popup when no pay password exists.
        Intent intent = new Intent();

        EventTracker.getInstance().setSource("UserSourse");

        if (UserInfo.getInstance().getIsRealName()) {// 已经实名
            if (UserInfo.getInstance().getIsBankCard()) {// 已经绑定银行卡

                // The card count is stored as a string from bankCards, so zero cards is the
                // literal "0".
                if (UserInfo.getInstance().getBankNum().equals("0")) {// 没有卡
                    Intent intentBank = new Intent();
                    intentBank.setClass(UserCashMoneyActivity.this,
                            BindAddBankCardActivity.class);
                    startActivity(intentBank);
                } else {// 有卡
                    if (UserInfo.getInstance().getIsPayPsd()) {// 有支付密码

                        KeyboardUtil.hideKeyboard(getApplicationContext(), et_user_pay_money);

                        // 弹出支付密码输入框
                        if (!isFinishing()) {
                            // A new popup is built on each confirm with the current card id and
                            // amount. Resetting shouldFinish makes the first back press close the
                            // popup, not the screen.
                            payPasswordPopup = new WithdrawPasswordPopup(this, bankCardId, payMoney);
                            shouldFinish = false;
                            payPasswordPopup.showAtLocation(tv_commen_title, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
                        }

                    } else {// 没有支付密码
                        if (!isFinishing()) {
                            // Set before showing the set-password popup, which by the comment
                            // marks that it was opened from withdrawal.
                            AppGlobals.isLoaded = true;// 设置是从提现过来的
                            new PasswordPopupWindow(UserCashMoneyActivity.this).showAtLocation(findViewById(R.id.tv_user_ensure_button), Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);// 设置密码PopWindow
                        }
                    }
                }
            } else {// 没有绑定银行卡
                Intent intentBank = new Intent();
                intentBank.setClass(UserCashMoneyActivity.this,
                        BindBankCardActivity.class);// 绑定资金账号
                // Either branch puts a userName extra, so the next page always finds the key,
                // empty or not.
                if (!UserInfo.getInstance().getUserRealName().isEmpty()) {
                    intentBank.putExtra("userName", UserInfo.getInstance().getUserRealName());// 把获取到的名字传到下一页
                } else {
                    intentBank.putExtra("userName", "");
                }
                startActivity(intentBank);
            }
        } else {
            intent.setClass(UserCashMoneyActivity.this,
                    RealNameAuthenticationActivity.class);// 跳转到实名验证
            startActivity(intent);
        }
    }

    /**
     * 初始化银行卡PopWindow
     */
    private void showBankPopup(View view, List<UserChooseBandCardBean.DataBean> dataBeanList) {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int screenHeight = wm.getDefaultDisplay().getHeight();
        // Reuses the existing popup when one is held, so a list fetched later is not shown until
        // the popup has been dropped to null.
        if (bankPopup == null) {
            View layout = inflater.inflate(R.layout.user_draw_with_money_bank_pop, null);
            bankPopup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            initPopupList(layout, dataBeanList);

        }
        bankPopup.setFocusable(true);
        bankPopup.setOutsideTouchable(true);
        // Together with focusable and outside-touchable, a background drawable lets a tap outside
        // or the back key dismiss the PopupWindow on older platform versions.
        bankPopup.setBackgroundDrawable(new BitmapDrawable());
        bankPopup.setOnDismissListener(new PopupDismissListener());
        if (!isFinishing())
            bankPopup.showAtLocation(view, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);// 显示popupWindow
    }

    /**
     * 初始化银行卡列表
     */
    private void initPopupList(View layout, List<UserChooseBandCardBean.DataBean> dataBeanList) {

        closePopIcon = (ImageView) layout.findViewById(R.id.iv_user_close_pop);
        bankListView = (ListViewForScrollView) layout.findViewById(R.id.lv_mo_fragment_list);
        dismissLayout = (LinearLayout) layout.findViewById(R.id.ll_dismiss_pop);

        dismissLayout.setOnClickListener(popupClickListener);
        closePopIcon.setOnClickListener(popupClickListener);

        // The adapter holds bankCardList, so the response list is copied into it rather than
        // replacing the reference.
        bankCardList.clear();
        bankCardList.addAll(dataBeanList);

        bankCardAdapter = new UserChooseBackTypeAdapter(this, bankCardList, this, selectedBankIndex, payMoney);
        bankListView.setAdapter(bankCardAdapter);

        bankListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position,
                                    long id) {

                // A pick dismisses and drops the popup, then updates the card id, selected index,
                // adapter selection, header and limit from the same position.
                if (!CommonUtils.isNull(bankPopup)) {
                    bankPopup.dismiss();
                }
                bankPopup = null;
                selectedBankIndex = position;
                bankCardId = dataBeanList.get(position).id;
                bankCardAdapter.setData(bankCardList, UserCashMoneyActivity.this, position, payMoney);
                bankCardAdapter.setSelectedPosition(position);
                showSelectedBank(position, dataBeanList);
            }
        });
    }

    /**
     * Replaces limitMoney, so the next checkWithdrawAmount compares against the picked card's
     * limit, and updates the icon, name and limit label.
     */
    private void showSelectedBank(int position, List<UserChooseBandCardBean.DataBean> dataBeanList) {
        if (!isFinishing())
            Glide.with(this)
                    .load(AppGlobals.baseUrl + dataBeanList.get(position).bankImg)
                    .into(iv_bank_icon);

        tv_bank_name.setText(dataBeanList.get(position).bankName + " " + dataBeanList.get(position).cardNo);

        limitMoney = dataBeanList.get(position).limit;

        tv_bank_number.setText("本卡今日可提现额度 : " + limitMoney + "元");
    }

    /**
     * 获取银行卡列表
     */
    private void requestBankList() {
        // The dialog is dismissed on error or in handleBankList; the popup appears only after a
        // successful response.
        DialogHelper.showProcessDialog();
        HashMap params = new HashMap<>();
        params.put("access_token", UserInfo.getInstance().getAccess_token());
        params.put("type", "1");
        String urlStr = AppGlobals.baseUrl + "/bank/bankList";
        HttpUtil.sendGet(urlStr, params, new HttpUtil.HttpCallback() {
            @Override
            public void onBefore(int id) {

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                DialogHelper.dismissProcessDialog();
            }

            @Override
            public void onResponse(Request response, int id) {

            }

            @Override
            public void onJsonResponse(JSONObject jsonObject, int id) {
                handleBankList(jsonObject);
            }
        });
    }

    private void handleBankList(JSONObject jsonObject) {
        DialogHelper.dismissProcessDialog();
        if (jsonObject.optString("code").equals("0")) {
            try {
                Gson gson = new Gson();
                UserChooseBandCardBean chooseBandCardBean = gson.fromJson(jsonObject.toString(), UserChooseBandCardBean.class);

                if (!CommonUtils.isNull(chooseBandCardBean.data)) {
                    // The popup is anchored to the title layout and drawn at the bottom, centred
                    // horizontally.
                    showBankPopup(ll_common_title_layout, chooseBandCardBean.data);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (jsonObject.optString("code").equals("1")) {
            ToastUtils.showToast(jsonObject.optString("msg"));
        }
    }

    /**
     * 银行卡弹窗的点击事件
     */
    View.OnClickListener popupClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (CommonUtils.isFastClick()) {// 防止连续击
                return;
            }

            Intent intentS = new Intent();
            // Both the blank area and the close icon dismiss and drop the popup, so the next
            // card-row tap builds it again from fresh data.
            switch (v.getId()) {
                case R.id.ll_dismiss_pop:// 关闭空白处
                    if (!CommonUtils.isNull(bankPopup)) {
                        bankPopup.dismiss();
                    }
                    bankPopup = null;
                    break;
                case R.id.iv_user_close_pop:// 关闭pop
                    if (!CommonUtils.isNull(bankPopup)) {
                        bankPopup.dismiss();
                    }
                    bankPopup = null;
                    break;
                default:
                    break;
            }
        }
    };

    // 当PopWindow的背景调整为半透明的时候调用的
    public void setWindowAlpha(float alpha) {
        // Adds FLAG_DIM_BEHIND and sets the window alpha; the attributes must be written back for
        // the change to apply.
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams localLayoutParams = window.getAttributes();
        localLayoutParams.alpha = alpha;
        getWindow().setAttributes(localLayoutParams);
    }

    /**
     * Does nothing on dismiss, so bankPopup is not cleared when the popup closes by an outside tap
     * or the back key. That popup is then reused with its old list.
     */
    class PopupDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Acts only on the first back event, not on repeats, and only while
        // WithdrawPasswordPopup.canDismiss is true. With the password popup open, the first press
        // dismisses it and sets shouldFinish, and the second press finishes the screen. Without a
        // popup it finishes at once. Every key returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && WithdrawPasswordPopup.canDismiss) {
            if (shouldFinish) {
                finish();
                shouldFinish = false;
            } else if (payPasswordPopup != null) {
                if (!CommonUtils.isNull(payPasswordPopup)) {
                    payPasswordPopup.dismiss();
                }
                payPasswordPopup = null;
                shouldFinish = true;
            } else {
                shouldFinish = false;
                finish();
            }
        }
        return false;
    }
}
