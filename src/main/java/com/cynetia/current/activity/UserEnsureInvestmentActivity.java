/*
 * Shows the investment confirmation screen. It prefills the amount from the UserInfo singleton and
 * loads the default bank card from /bank/def, which enables the confirm button. It also lets the
 * user switch cards through a popup filled from /bank/bankList. On confirm, validateAmount checks
 * the minimum and the card's single-transaction limit; then /user/find refreshes the real-name,
 * card and payment-password flags, and routeAfterVerification opens the first unmet setup step or
 * the password popup with payAmount and selectedBankId. AppGlobals.isBankCardAdded and
 * UserInvestmentInfo's go-to-card-management flag decide in onResume whether the card list is
 * reloaded and which card gets auto-selected.
 */
package com.cynetia.current.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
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
import com.cynetia.current.adapter.UserDrawWithChooseBackAdapter;
import com.cynetia.current.base.BaseAplication;
import com.cynetia.current.base.SwipeBackActivity;
import com.cynetia.current.beans.UserAllInfoBean;
import com.cynetia.current.beans.UserChooseBandCardBean;
import com.cynetia.current.beans.UserInfo;
import com.cynetia.current.beans.UserInvestPageInfoBean;
import com.cynetia.current.beans.UserInvestmentInfo;
import com.cynetia.current.config.AppGlobals;
import com.cynetia.current.analytics.EventTracker;
import com.cynetia.current.keyboard.InvestPasswordPopup;
import com.cynetia.current.keyboard.PasswordPopupWindow;
import com.cynetia.current.listview.ListViewForScrollView;
import com.cynetia.current.utils.CommonUtils;
import com.cynetia.current.utils.DialogHelper;
import com.cynetia.current.utils.HttpUtil;
import com.cynetia.current.utils.KeyboardUtil;
import com.cynetia.current.utils.MoneyMath;
import com.cynetia.current.utils.ToastUtils;
import com.cynetia.current.utils.TwoButtonDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONObject;

//用户确认投资页面
public class UserEnsureInvestmentActivity extends SwipeBackActivity{
    /**
     * These views are injected by ButterKnife.bind in onCreate, so every method that touches them
     * must run after that call.
     */
    @BindView(R.id.ll_common_title_layout)
    LinearLayout ll_common_title_layout;
    @BindView(R.id.iv_commen_back_icon)
    ImageView iv_commen_back_icon;
    @BindView(R.id.tv_commen_title)
    TextView tv_commen_title;
    @BindView(R.id.tv_commen_edit)
    TextView tv_commen_edit;
    @BindView(R.id.tv_user_investment_type)
    TextView tv_user_investment_type;//投资类型
    @BindView(R.id.tv_user_investment_day)
    TextView tv_user_investment_day;//投资期限
    @BindView(R.id.tv_user_investment_rate)
    TextView tv_user_investment_rate;//年化
    @BindView(R.id.tv_user_investment_test)
    TextView tv_user_investment_test;//年化文字
    @BindView(R.id.tv_user_investment_day_text)
    TextView tv_user_investment_day_text;
    @BindView(R.id.et_user_pay_money)
    EditText et_user_pay_money;//投资金额
    @BindView(R.id.iv_user_bank_phone_number_error)
    ImageView iv_user_bank_phone_number_error; //清除输入的金额
    @BindView(R.id.iv_bank_icon)
    ImageView iv_bank_icon;//银行卡logo
    @BindView(R.id.tv_bank_name)
    TextView tv_bank_name;//银行卡名称
    @BindView(R.id.tv_bank_text)
    TextView tv_bank_text;
    @BindView(R.id.tv_bank_number)
    TextView tv_bank_number;//银行卡 限额
    @BindView(R.id.tv_bank_number_item)
    TextView tv_bank_number_item;
    @BindView(R.id.rl_user_card)
    RelativeLayout rl_user_card;//弹出银行卡选择框
    @BindView(R.id.rl_user_pay_money)
    RelativeLayout rl_user_pay_money;//输入购买金额
    @BindView(R.id.rl_user_register_protocol)
    LinearLayout rl_user_register_protocol;
    @BindView(R.id.cb_user_register_protocol)
    CheckBox cb_user_register_protocol;//协议
    @BindView(R.id.tv_user_ensure_button)
    TextView tv_user_ensure_button;//确认投资
    @BindView(R.id.ll_user_brief_icon)
    LinearLayout ll_user_brief_icon;
    @BindView(R.id.tv_user_brief_icon)
    TextView tv_user_brief_icon;
    @BindView(R.id.tv_user_register_protocol_description)
    TextView tv_user_register_protocol_description;//注册协议
    @BindView(R.id.tv_user_register_protocol_description1)
    TextView tv_user_register_protocol_description1;//注册协议
    @BindView(R.id.tv_user_unband_bank_card)
    ImageView tv_user_unband_bank_card;


    /**
     * Set in initData and used only when showBankPopup inflates the card popup, so it is null
     * until initData has run.
     */
    private LayoutInflater layoutInflater;
    ListViewForScrollView bankListView;
    LinearLayout addBankCardLayout;
    /**
     * Trimmed text of the amount field, refreshed by the listeners, by validateAmount and before
     * the card list loads; it is handed to the adapter and to the investment password popup.
     */
    private String payAmount;
    /**
     * Null means showBankPopup must inflate a new popup and rebuild the list; every path that
     * dismisses the popup for a real selection also nulls it.
     */
    private PopupWindow bankPopup;
    /**
     * Owned by this screen and shared with bankCardAdapter; initBankPopupList clears and refills
     * it from each server response.
     */
    List<UserChooseBandCardBean.DataBean> bankCards;
    UserDrawWithChooseBackAdapter bankCardAdapter;
    /**
     * Id sent with the investment. It comes from /bank/def at first and then from the card chosen
     * in the popup; the row with id "-1" stands for the demand balance rather than a card.
     */
    private String selectedBankId="";
    ImageView closePopButton;
    /**
     * "1" selects the demand (活期) texts and minimum; any other value is treated as fixed-term
     * (定期).
     */
    private String investType="";
    /**
     * Position in bankCards of the chosen row, passed to the adapter as its initial selection.
     */
    private int selectedBankIndex=0;
    /**
     * Limit string of the chosen card or balance, stored as text; validateAmount rejects amounts
     * above it and it stays null until a card is loaded.
     */
    private String singleTxLimit;
    /**
     * All three confirm-button rules in bindListeners also require this flag, so the button cannot
     * be enabled before /bank/def succeeds.
     */
    private boolean bankInfoLoaded=false;//判断初次启动页面时银行卡信息是否加载
    private LinearLayout dismissPopLayout;
    /**
     * Kept so onPause can dismiss it if the screen leaves while it is showing.
     */
    TwoButtonDialog cardLimitDialog=null;//银行卡数量上限弹窗
    /**
     * Non-null while the investment password popup is open; onKeyDown uses it to decide whether
     * back closes the popup or the screen.
     */
    InvestPasswordPopup investPopup=null;
    /**
     * Static, so its value is shared by every instance of this screen; routeAfterVerification
     * resets it to false whenever the password popup opens.
     */
    public static boolean pendingExit = false;
    /**
     * Read once by initBankPopupList and then reset to false in showBankPopup.
     */
    private boolean autoSelectBank=false;//判断是否需要处理默认的银行卡显示

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_ensure_investment_activity);
        ButterKnife.bind(this);
        // Cleared here so the first onResume does not take the added-card reload branch.
        AppGlobals.isBankCardAdded=false;

        // Order matters: initData writes the prefilled amount before bindListeners attaches the
        // TextWatcher, so that prefill does not run the button rule; the bank request goes last,
        // and its result enables the button.
        initData();
        bindListeners();
        loadBankInfo();
    }

    /**
     * Fetches the default card with access_token and type 0; the progress dialog shown here is
     * dismissed by onError or by handleBankInfo.
     */
    private void loadBankInfo() {
        DialogHelper.showProcessDialog();
        HashMap<String,String> params=new HashMap<>();
        params.put("access_token", UserInfo.getInstance().getAccess_token());
        params.put("type","0");
        HttpUtil.sendGet(AppGlobals.baseUrl+"/bank/def", params, new HttpUtil.HttpCallback() {
            @Override
            public void onBefore(int id) {

            }

            @Override
            public void onError(Call call, Exception ex, int id) {
                DialogHelper.dismissProcessDialog();
                // A failure after a successful load leaves the button usable; a failure on first
                // load only changes the button text and leaves it in its earlier state.
                if (bankInfoLoaded){
                    tv_user_ensure_button.setClickable(true);
                    tv_user_ensure_button.setBackgroundResource(R.drawable.user_ensure_button_select);
                    tv_user_ensure_button.setText("确认投资");
                }else {
                    tv_user_ensure_button.setText("网络不好请稍后再来...");
                }
            }

            @Override
            public void onJsonResponse(JSONObject jsonObject, int id) {
                handleBankInfo(jsonObject);
            }

            @Override
            public void onResponse(Request response, int id) {

            }
        });
    }

    /**
     * Only code "0" fills the card views and sets bankInfoLoaded; code "1" shows the server
     * message, and any other code only closes the dialog. A parse exception is printed and the
     * button keeps its earlier state.
     */
    private void handleBankInfo(JSONObject jsonObject) {
        DialogHelper.dismissProcessDialog();
        if (jsonObject.optString("code").equals("0")){
            try {
                Gson gson = new Gson();
                UserInvestPageInfoBean bean = gson.fromJson(jsonObject.toString(), UserInvestPageInfoBean.class);

                // Skips the image load once the activity is finishing, since Glide ties the load
                // to this activity's lifecycle.
                if (!this.isFinishing()) {
                    Glide.with(this).load(AppGlobals.baseUrl+bean.data.bankImg).into(iv_bank_icon);
                }
                bankInfoLoaded=true;
                tv_user_ensure_button.setClickable(true);
                tv_user_ensure_button.setBackgroundResource(R.drawable.user_ensure_button_select);
                tv_user_ensure_button.setText("确认投资");

                tv_bank_name.setText(bean.data.bankName+" "+bean.data.cardNo);
                tv_bank_number.setText(bean.data.limit);
                // These two values feed validateAmount and the investment popup; they change again
                // only when a card is picked from the popup.
                singleTxLimit=bean.data.limit;
                selectedBankId=bean.data.id;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if (jsonObject.optString("code").equals("1")){
            ToastUtils.showToast(jsonObject.optString("msg"));
            tv_user_ensure_button.setText("网络不好请稍后再来...");
        }
    }

    //初始化数据
    private void initData() {
        // Clears the global tab flags when this screen opens.
        AppGlobals.showHomeTab = false;
        AppGlobals.showMyTab=false;

        investType=UserInfo.getInstance().getInverstmentState();//获取投资状态
        updateInvestmentTitle();
        bankCards=new ArrayList<>();

        // 13sp is the size used while the amount is empty or the button is disabled; the listeners
        // switch to 14sp once the button can be used.
        et_user_pay_money.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
        layoutInflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);//获取系统提供的服务
        et_user_pay_money.setText(UserInfo.getInstance().getInverstmentMoney());
        String investMoney="";
        if (!CommonUtils.isEmpty(et_user_pay_money.getText())){
            investMoney=et_user_pay_money.getText().toString();
        }
        // Puts the cursor after the prefilled text; with no prefill investMoney stays empty and
        // the cursor goes to position 0.
        et_user_pay_money.setSelection(investMoney.length());
    }

    /**
     * Chooses the texts from investType: "1" hides the term field, and any other value shows the
     * term as days from UserInfo. Both branches also write the title to AppGlobals.appName.
     */
    private void updateInvestmentTitle() {
        if (investType.equals("1")){
            tv_commen_title.setText("活期理财确认");
            AppGlobals.appName="活期理财确认";
            tv_user_investment_type.setText("天天理财活期存入");
            tv_user_investment_day.setVisibility(View.GONE);
            tv_user_investment_day_text.setText("随存随取 , 极速提现");
            tv_user_investment_test.setText("当前年化收益率 : ");
                tv_bank_number_item.setText("元 , 建议100元起");
                tv_user_brief_icon.setText("当前卡投资金额只能从当前卡提现 , 少数银行只支持2元起投");
        }else {
            tv_commen_title.setText("固定期限理财确认");
            AppGlobals.appName="固定期限理财确认";
            tv_user_investment_type.setText("固定期限理财存入");
            tv_user_investment_day_text.setText("理财期限 : ");
            tv_user_investment_day.setVisibility(View.VISIBLE);
            tv_user_investment_day.setText(UserInfo.getInstance().getInverstmentDay()+"天");
            tv_user_investment_test.setText("预期年化收益率 : ");
                tv_bank_number_item.setText("元");
                tv_user_brief_icon.setText("当前卡投资金额只能从当前卡提现");

        }
        // The rate is shown as stored in UserInfo, with a percent sign added.
        tv_user_investment_rate.setText(UserInfo.getInstance().getInverstmentRate()+"%");

    }

    /**
     * All three listeners use the same rule: the confirm button is enabled only when the trimmed
     * amount is non-empty, the agreement box is checked and the bank info has loaded. For example,
     * amount "500" with the box unchecked keeps the button disabled.
     */
    private void bindListeners() {
        et_user_pay_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable editable) {

                // Runs on every edit and on setText, including when the clear icon is tapped; when
                // the rule fails the clear icon is hidden, even if text remains.
                payAmount=et_user_pay_money.getText().toString().trim();
                if (payAmount.length() == 0||!cb_user_register_protocol.isChecked()||!bankInfoLoaded) {
                    tv_user_ensure_button.setClickable(false);
                    et_user_pay_money.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
                    tv_user_ensure_button.setBackgroundResource(R.drawable.user_ensure_button);
                    //隐藏清除按钮
                    iv_user_bank_phone_number_error.setVisibility(View.INVISIBLE);

                } else {
                    tv_user_ensure_button.setClickable(true);
                    tv_user_ensure_button.setBackgroundResource(R.drawable.user_ensure_button_select);
                    et_user_pay_money.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                    iv_user_bank_phone_number_error.setVisibility(View.VISIBLE);
                }
            }
        });

        et_user_pay_money.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View view, boolean b) {
                payAmount=et_user_pay_money.getText().toString().trim();
                if (payAmount.length() == 0||!cb_user_register_protocol.isChecked()||!bankInfoLoaded) {
                    tv_user_ensure_button.setClickable(false);
                    tv_user_ensure_button.setBackgroundResource(R.drawable.user_ensure_button);
                    et_user_pay_money.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
                } else {
                    tv_user_ensure_button.setClickable(true);
                    tv_user_ensure_button.setBackgroundResource(R.drawable.user_ensure_button_select);
                    et_user_pay_money.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                }

                // 获得焦点
                if (b) {
                    if (payAmount.length() == 0 ) {
                        iv_user_bank_phone_number_error.setVisibility(View.INVISIBLE);
                        et_user_pay_money.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
                    } else {
                        iv_user_bank_phone_number_error.setVisibility(View.VISIBLE);
                        et_user_pay_money.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                    }
                } else {
                    //失去焦点的时候，清除按钮隐藏

                    iv_user_bank_phone_number_error.setVisibility(View.INVISIBLE);
                }
            }
        });

        // A click listener is used; by the time onClick runs, isChecked already reports the new
        // state of the box.
        cb_user_register_protocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                payAmount=et_user_pay_money.getText().toString().trim();
                if (payAmount.length() == 0||!cb_user_register_protocol.isChecked()||!bankInfoLoaded) {
                    tv_user_ensure_button.setClickable(false);
                    tv_user_ensure_button.setBackgroundResource(R.drawable.user_ensure_button);
                    et_user_pay_money.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
                } else {
                    tv_user_ensure_button.setClickable(true);
                    tv_user_ensure_button.setBackgroundResource(R.drawable.user_ensure_button_select);
                    et_user_pay_money.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                }
            }
        });


    }

    @Override
    protected void onResume() {
        // isBankCardAdded is cleared in onCreate, so this branch only runs after another screen
        // sets it. Nulling the popup forces the list to be rebuilt. A default card is
        // auto-selected unless the user went to card management, in which case index 0 is picked
        // instead.
        if (AppGlobals.isBankCardAdded){
            // Dismissing and nulling makes showBankPopup inflate a new popup from the reloaded
            // list.
            if (!CommonUtils.isEmpty(bankPopup)) {
                bankPopup.dismiss();
                bankPopup=null;
            }
            if(UserInvestmentInfo.getInstance().getInvestGotoBankCard()){
                autoSelectBank=false;
            }else {
                autoSelectBank=true;
            }

            loadBankList();//加载银行卡列表

            AppGlobals.isBankCardAdded=false;
        }else if(UserInvestmentInfo.getInstance().getInvestGotoBankCard()){
            if (!CommonUtils.isEmpty(bankPopup)) {
                bankPopup.dismiss();
                bankPopup=null;
            }
            autoSelectBank=false;
            loadBankList();//加载银行卡列表
        }
        // The MobclickAgent onResume/onPause pair records session time for analytics.
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // The card-limit dialog is dismissed so it does not stay attached after the screen leaves
        // the foreground.
        if (cardLimitDialog!=null){
            cardLimitDialog.dismissSafely();
        }
        KeyboardUtil.hideKeyboard(getApplicationContext(),et_user_pay_money);
    }

    /**
     * isFastClick filters rapid repeat taps before any branch runs.
     */
    @OnClick({R.id.iv_commen_back_icon,R.id.rl_user_card,R.id.iv_user_bank_phone_number_error,R.id.tv_user_register_protocol_description,R.id.tv_user_ensure_button})
    public void onClick(View v) {
        if (CommonUtils.isFastClick()) {
            return;
        }
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.iv_commen_back_icon://返回
                EventTracker.getInstance().setSource("UserSourse");
                finish();
                MobclickAgent.onEvent(this, "InvestClick_Logoff");
                break;

            case R.id.tv_user_ensure_button://确认投资
                // The amount is saved and the user check is started only after validation; the
                // analytics event is sent at once, before the check answers.
                if (validateAmount()){
                    UserInfo.getInstance().setInverstmentMoney(payAmount);
                    fetchUserInfoForInvest();//用户信息校验
                    Map<String,String> map=new HashMap<>();
                    if (investType.equals("1")){
                        map.put("InvestClick_Invest","InvestClick_Current");
                    }else {
                        map.put("InvestClick_Invest","InvestClick_Fixed");
                    }
                    MobclickAgent.onEvent(this, "InvestClick_Invest",map);
                }

                break;
            case R.id.rl_user_card://弹出对话框
                // Nulling first forces a new popup built from the fresh list; the progress dialog
                // shown next is closed by handleBankList or by onError.
                bankPopup=null;
                payAmount=et_user_pay_money.getText().toString().trim();
                KeyboardUtil.hideKeyboard(getApplicationContext(),et_user_pay_money);
                DialogHelper.showProcessDialog();
                loadBankList();//加载银行卡列表
                break;
            case R.id.iv_user_bank_phone_number_error://清除编辑内容
                et_user_pay_money.setText("");
                break;

            case R.id.tv_user_register_protocol_description://注册协议——理财协议
                intent.setClass(UserEnsureInvestmentActivity.this, InviteFriendsActivity2.class);
                startActivity(intent);
                MobclickAgent.onEvent(this, "InvestClick_Agreement");
                break;
        }
    }


    //用户信息校验
    private void fetchUserInfoForInvest() {
        DialogHelper.showProcessDialog();
        String url=AppGlobals.baseUrl+"/user/find";
        HashMap<String,String> params=new HashMap<>();
        params.put("access_token", UserInfo.getInstance().getAccess_token());
        HttpUtil.sendGet(url, params, new HttpUtil.HttpCallback() {
            @Override
            public void onBefore(int id) {

            }

            @Override
            public void onError(Call call, Exception ex, int id) {
                DialogHelper.dismissProcessDialog();
            }

            @Override
            public void onJsonResponse(JSONObject jsonObject, int id) {
                handleUserInfo(jsonObject);
            }

            @Override
            public void onResponse(Request response, int id) {

            }
        });
    }


    /**
     * Copies realStatus, bcStatus and hasPPw ("1" meaning yes) into UserInfo, then routes only on
     * code "0". Code "1" resets every flag and routes nowhere. When bcStatus is not "1", the
     * payment-password flag keeps its earlier value.
     */
    private void handleUserInfo(JSONObject jsonObject) {
        Intent intent = new Intent();
        DialogHelper.dismissProcessDialog();
        if (jsonObject.optString("code").equals("0")){
            try {
                Gson gson = new Gson();
                UserAllInfoBean bean = gson.fromJson(jsonObject.toString(), UserAllInfoBean.class);
                if (bean.data.realStatus.equals("1")){//实名状态为已实名
                    UserInfo.getInstance().setIsRealName(true);
                    UserInfo.getInstance().setUserRealName(bean.data.realName);

                    if (bean.data.bcStatus.equals("1")){
                        UserInfo.getInstance().setIsBankCard(true);
                        UserInfo.getInstance().setBankNum(bean.data.bankCards);
                        UserInfo.getInstance().setBankPhone(bean.data.bankPhone);

                    if (bean.data.hasPPw.equals("1")){
                        UserInfo.getInstance().setIsPayPsd(true);
                        }
                    else
                        UserInfo.getInstance().setIsPayPsd(false);
                    }else {
                        UserInfo.getInstance().setIsBankCard(false);
                        UserInfo.getInstance().setBankNum("");
                        UserInfo.getInstance().setBankPhone("");
                    }
                }else {
                    UserInfo.getInstance().setIsRealName(false);
                    UserInfo.getInstance().setUserRealName("");
                    UserInfo.getInstance().setIsBankCard(false);
                    UserInfo.getInstance().setBankNum("");
                    UserInfo.getInstance().setBankPhone("");
                    UserInfo.getInstance().setIsPayPsd(false);
                }
                //判断
                routeAfterVerification();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if (jsonObject.optString("code").equals("1")){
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
     * Checks run in a fixed order, and the first unmet step wins: login, real name, bound card,
     * payment password, card count, then investment. For example, a verified user with a password
     * and bankNum "0" is sent to BindAddBankCardActivity.
     */
    private void routeAfterVerification() {
        Intent intent = new Intent();
        if (!BaseAplication.getInstance().isLoggedIn()) {
            intent.setClass(UserEnsureInvestmentActivity.this, LoginActivity.class);
            startActivity(intent);
        } else if(!UserInfo.getInstance().getIsRealName()){//判断是否有实名认证
            intent.setClass(UserEnsureInvestmentActivity.this, RealNameAuthenticationActivity.class);
            startActivity(intent);
        }else if(!UserInfo.getInstance().getIsBankCard()){//判断是否绑定银行卡
            intent.setClass(UserEnsureInvestmentActivity.this, BindBankCardActivity.class);//绑定银行卡界面
            // An empty name extra is sent when no real name is stored, so the extra is present on
            // both paths.
            if(!UserInfo.getInstance().getUserRealName().isEmpty()){
                intent.putExtra("userName",UserInfo.getInstance().getUserRealName());
            }else {
                intent.putExtra("userName","");
            }
            startActivity(intent);
        }else if (!UserInfo.getInstance().getIsPayPsd()){//判断是否设置支付密码
            // The global isLoaded flag is set before the password-setup popup opens.
            AppGlobals.isLoaded=true;
            if (this.isFinishing()) {
                return;
            }
            PasswordPopupWindow payPasswordPopupWindow = new PasswordPopupWindow(UserEnsureInvestmentActivity.this);
            payPasswordPopupWindow.showAtLocation(findViewById(R.id.tv_user_ensure_button), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }else if(UserInfo.getInstance().getBankNum().equals("")||UserInfo.getInstance().getBankNum().equals(null)||UserInfo.getInstance().getBankNum().equals("0")){//判断绑卡数量是否为空
            intent.setClass(UserEnsureInvestmentActivity.this, BindAddBankCardActivity.class);
            startActivity(intent);
        } else {//弹出投资支付密码框
            // The earlier branches have already checked all three flags, so they are true whenever
            // this branch runs.
            if (UserInfo.getInstance().getIsPayPsd()&&UserInfo.getInstance().getIsBankCard()&&UserInfo.getInstance().getIsRealName()){
                KeyboardUtil.hideKeyboard(getApplicationContext(),et_user_pay_money);
                if (this.isFinishing()) {
                    return;
                }
                // payAmount here is the value that validateAmount just read; pendingExit is reset
                // so the next back press closes this popup before closing the screen.
                investPopup = new InvestPasswordPopup(UserEnsureInvestmentActivity.this, payAmount, selectedBankId);
                pendingExit = false;
                investPopup.showAtLocation(tv_commen_title, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        }

    }

    /**
     * Returns false with a toast at the first failed check. An empty amount fails, then the
     * minimum for the type is checked (compare -1 means below), then singleTxLimit (1 means
     * above). For example, with a limit of "5000", "6000" fails and "5000" passes.
     */
    private boolean validateAmount() {
        boolean res=false;
        payAmount=et_user_pay_money.getText().toString().trim();
        if (payAmount.equals("")||payAmount.equals(null)||payAmount.isEmpty()){//金额为空
            ToastUtils.showToast("请输入理财金额");
            return res;
        }else if(investType.equals("1")){
            if (MoneyMath.compare(payAmount,UserInvestmentInfo.getInstance().getCurMin())==-1){//活期
                ToastUtils.showToast("活期理财"+UserInvestmentInfo.getInstance().getCurMin()+"元起投");
                return res;
            }
        }else {
            if (MoneyMath.compare(payAmount,UserInvestmentInfo.getInstance().getFixMin())==-1){//定期
                ToastUtils.showToast("定期理财"+UserInvestmentInfo.getInstance().getFixMin()+"元起投");
                return res;
            }
        }
        //投资金额大于单笔限额
        if (MoneyMath.compare(payAmount,singleTxLimit)==1){
            ToastUtils.showToast("超出该行单笔限额");
            return res;
        }
        return true;
    }


    //加载银行卡列表
    private void loadBankList() {
        HashMap<String, String> params = new HashMap<>();//封装参数
        params.put("access_token", UserInfo.getInstance().getAccess_token());
        params.put("type","0");

        if ("1".equals(UserInfo.getInstance().getInverstmentState())){
            params.put("showCur","0");
        }else{
            params.put("showCur","1");
        }

        HttpUtil.sendGet(AppGlobals.baseUrl + "/bank/bankList", params, new HttpUtil.HttpCallback() {
            @Override
            public void onBefore(int id) {

            }

            @Override
            public void onError(Call call, Exception ex, int id) {
                DialogHelper.dismissProcessDialog();
            }

            @Override
            public void onJsonResponse(JSONObject jsonObject, int id) {
                handleBankList(jsonObject);
            }

            @Override
            public void onResponse(Request response, int id) {

            }
        });
    }
    /**
     * Only code "0" opens the popup anchored to the confirm button; code "1" shows the server
     * message. The dialog is closed on every response.
     */
    private void handleBankList(JSONObject jsonObject) {
        DialogHelper.dismissProcessDialog();
        if (jsonObject.optString("code").equals("0")){
            try {
                Gson gson = new Gson();
                UserChooseBandCardBean bean = gson.fromJson(jsonObject.toString(), UserChooseBandCardBean.class);
                showBankPopup(tv_user_ensure_button,bean.data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if (jsonObject.optString("code").equals("1")){
            ToastUtils.showToast(jsonObject.optString("msg"));
        }
    }

    private void showBankPopup(View parent, final List<UserChooseBandCardBean.DataBean> list) {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getHeight();
        // The list is bound only when a new popup is inflated, so a non-null popup is shown again
        // with the cards it already had.
        if (bankPopup == null) {
            View layout = layoutInflater.inflate(R.layout.user_ensure_investment_bank_pop, null);

            bankPopup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            initBankPopupList(layout,list);

        }

        bankPopup.setFocusable(true);
        // A background drawable together with outside touch lets taps outside the popup dismiss
        // it.
        bankPopup.setBackgroundDrawable(new BitmapDrawable());
        bankPopup.setOutsideTouchable(true);
        bankPopup.setOnDismissListener(new OnPopupDismissListener());
        if (!this.isFinishing()) {
            bankPopup.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
        //自动选择默认银行卡时不保留弹窗
        if(autoSelectBank){
            if (!CommonUtils.isEmpty(bankPopup)) {
                bankPopup.dismiss();
            }
            autoSelectBank=false;
        }
    }

    /**
     * Rebuilds bankCards and the adapter from the response, wires the popup's close and add
     * controls, and may preselect a card whose details are copied into the main screen.
     */
    private void initBankPopupList(View layout, final List<UserChooseBandCardBean.DataBean> list) {
        closePopButton = (ImageView) layout.findViewById(R.id.iv_user_close_pop);//关闭弹框
        addBankCardLayout = (LinearLayout) layout.findViewById(R.id.rl_user_bank_card_add);//添加银行
        bankListView = (ListViewForScrollView) layout.findViewById(R.id.lv_mo_fragment_list);//银行卡列表
        dismissPopLayout = (LinearLayout) layout.findViewById(R.id.ll_dismiss_pop);
        closePopButton.setOnClickListener(popupClickListener);
        addBankCardLayout.setOnClickListener(popupClickListener);
        dismissPopLayout.setOnClickListener(popupClickListener);
        bankCards.clear();
        bankCards.addAll(list);
        bankCardAdapter=new UserDrawWithChooseBackAdapter(UserEnsureInvestmentActivity.this, bankCards, UserEnsureInvestmentActivity.this,selectedBankIndex,payAmount);
        bankListView.setAdapter(bankCardAdapter);
        //加载默认选中的银行卡
        if(autoSelectBank){
            if(investType.equals("1")){//活期
                bankCardAdapter.updateData(bankCards,UserEnsureInvestmentActivity.this,bankCards.size()-1, payAmount);
                bankCardAdapter.setSelectedIndex(bankCards.size()-1);
                selectedBankIndex=bankCards.size()-1;
                selectedBankId=list.get(selectedBankIndex).id;
            }else {//定期
                bankCardAdapter.updateData(bankCards,UserEnsureInvestmentActivity.this,bankCards.size()-2, payAmount);
                bankCardAdapter.setSelectedIndex(bankCards.size()-2);
                selectedBankIndex=bankCards.size()-2;
                selectedBankId=list.get(selectedBankIndex).id;
            }

            if (!this.isFinishing()) {
                Glide.with(this).load(AppGlobals.baseUrl+list.get(selectedBankIndex).bankImg).into(iv_bank_icon);
            }
            tv_bank_name.setText(list.get(selectedBankIndex).bankName+" "+list.get(selectedBankIndex).cardNo);
            tv_bank_number.setText(list.get(selectedBankIndex).limit);
            singleTxLimit=list.get(selectedBankIndex).limit;
            tv_bank_text.setText("该卡本次限额 : ");
        }else if(UserInvestmentInfo.getInstance().getInvestGotoBankCard()){
            if(investType.equals("1")){//活期
                bankCardAdapter.updateData(bankCards,UserEnsureInvestmentActivity.this,0, payAmount);
                bankCardAdapter.setSelectedIndex(0);
                selectedBankIndex=0;
                selectedBankId=list.get(selectedBankIndex).id;
            }else {//定期
                bankCardAdapter.updateData(bankCards,UserEnsureInvestmentActivity.this,0, payAmount);
                bankCardAdapter.setSelectedIndex(0);
                selectedBankIndex=0;
                selectedBankId=list.get(selectedBankIndex).id;
            }

            if (!this.isFinishing()) {
                Glide.with(this).load(AppGlobals.baseUrl+list.get(selectedBankIndex).bankImg).into(iv_bank_icon);
            }
            tv_bank_name.setText(list.get(selectedBankIndex).bankName+" "+list.get(selectedBankIndex).cardNo);
            tv_bank_number.setText(list.get(selectedBankIndex).limit);
            singleTxLimit=list.get(selectedBankIndex).limit;
            tv_bank_text.setText("该卡本次限额 : ");
            UserInvestmentInfo.getInstance().setInvestGotoBankCard(false);
        }

        bankListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The "-1" row is the demand balance. It is accepted only when both its limit and
                // payAmount are non-empty and the limit is not below the amount; otherwise the tap
                // is ignored and the popup stays open.
                if (list.get(position).id.equals("-1")) {
                    if (!list.get(position).limit.isEmpty()&&!payAmount.isEmpty()){
                        // For example, a balance of "300" against an amount of "500" compares as
                        // -1, so the balance cannot be chosen.
                        if(MoneyMath.compare(list.get(position).limit,payAmount)!= -1){
                            if (!CommonUtils.isEmpty(bankPopup)) {
                                bankPopup.dismiss();
                            }
                            bankPopup=null;
                            selectedBankId=list.get(position).id;
                            selectedBankIndex=position;
                            bankCardAdapter.updateData(bankCards,UserEnsureInvestmentActivity.this,position, payAmount);
                            bankCardAdapter.setSelectedIndex(selectedBankIndex);

                            if (!UserEnsureInvestmentActivity.this.isFinishing()) {
                                Glide.with(UserEnsureInvestmentActivity.this).load(AppGlobals.baseUrl+list.get(position).bankImg).into(iv_bank_icon);
                            }
                            tv_bank_name.setText("使用活期余额");
                            tv_bank_text.setText("活期可用余额:");
                            tv_bank_number.setText(list.get(position).limit);
                            singleTxLimit=list.get(position).limit;
                        }


                    }

                } else{
                    // Any real card is accepted without an amount check; the limit is checked
                    // later, in validateAmount.
                    if (!CommonUtils.isEmpty(bankPopup)) {
                        bankPopup.dismiss();
                    }
                    bankPopup=null;
                    selectedBankIndex=position;
                    selectedBankId=list.get(position).id;
                    bankCardAdapter.updateData(bankCards,UserEnsureInvestmentActivity.this,position, payAmount);
                    bankCardAdapter.setSelectedIndex(selectedBankIndex);
                    if (!UserEnsureInvestmentActivity.this.isFinishing()) {
                        Glide.with(UserEnsureInvestmentActivity.this).load(AppGlobals.baseUrl+list.get(position).bankImg).into(iv_bank_icon);
                    }
                    tv_bank_name.setText(list.get(position).bankName+" "+list.get(position).cardNo);
                    tv_bank_number.setText(list.get(position).limit);
                    singleTxLimit=list.get(position).limit;
                    tv_bank_text.setText("该卡本次限额 : ");

                }


            }
        });
    }
    /**
     * Shared by the three popup controls; the add control starts a user check that ends in
     * checkBankCardLimit, and the other two only dismiss and null the popup.
     */
    View.OnClickListener popupClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (CommonUtils.isFastClick()) {
                return;
            }
            Intent intent = new Intent();
            switch (view.getId()) {
                case R.id.rl_user_bank_card_add://添加银行卡
                    fetchUserInfoForCardAdd();//用户信息校验
                    break;
                case R.id.iv_user_close_pop://关闭对话框
                    if (!CommonUtils.isEmpty(bankPopup)) {
                        bankPopup.dismiss();
                    }
                    bankPopup=null;
                    break;
                case R.id.ll_dismiss_pop:
                    if (!CommonUtils.isEmpty(bankPopup)) {
                        bankPopup.dismiss();
                    }
                    bankPopup=null;
                    break;

                default:
                    break;
            }
        }
    };


    /**
     * Attached on every show but does nothing on dismiss.
     */
    class OnPopupDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
        }
    }

    /**
     * Sets the whole window's alpha, where 1 is opaque and lower values are more transparent;
     * FLAG_DIM_BEHIND is added each call.
     */
    public void setWindowAlpha(float p) {
        Window window=getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.alpha = p;
        window.setAttributes(wl);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event of a press is handled, and nothing happens while
        // InvestPasswordPopup.canDismiss is false. With the password popup open, the first press
        // closes it and sets pendingExit, and the next press finishes the screen. Without the
        // popup, back finishes at once.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            EventTracker.getInstance().setSource("UserSourse");
            if (InvestPasswordPopup.canDismiss) {
                if (pendingExit) {
                    finish();
                    MobclickAgent.onEvent(UserEnsureInvestmentActivity.this, "InvestClick_Logoff");
                    pendingExit = false;
                } else {
                    if (investPopup!=null){
                        if (!CommonUtils.isEmpty(investPopup)) {
                            investPopup.dismiss();
                        }
                        investPopup=null;
                        pendingExit = true;
                    }else {
                        pendingExit = false;
                        finish();
                        MobclickAgent.onEvent(UserEnsureInvestmentActivity.this, "InvestClick_Logoff");
                    }

                }
            }
           // Both branches return false and do not call the superclass.
           return false;
        } else {
            return false;
        }
    }
    //信息校验
    private void fetchUserInfoForCardAdd() {
        DialogHelper.showProcessDialog();
        String url=AppGlobals.baseUrl+"/user/find";
        HashMap<String,String> params=new HashMap<>();
        params.put("access_token", UserInfo.getInstance().getAccess_token());
        HttpUtil.sendGet(url, params, new HttpUtil.HttpCallback() {
            @Override
            public void onBefore(int id) {

            }

            @Override
            public void onError(Call call, Exception ex, int id) {
                DialogHelper.dismissProcessDialog();
            }

            @Override
            public void onJsonResponse(JSONObject jsonObject, int id) {
                handleUserInfoForCardLimit(jsonObject);
            }

            @Override
            public void onResponse(Request response, int id) {

            }
        });
    }


    /**
     * Maps the response into UserInfo the same way handleUserInfo does, then checks the card
     * count; checkBankCardLimit runs inside the try, so its exceptions are caught here too.
     */
    private void handleUserInfoForCardLimit(JSONObject jsonObject) {
        Intent intent = new Intent();
        DialogHelper.dismissProcessDialog();
        if (jsonObject.optString("code").equals("0")) {
            try {
                Gson gson = new Gson();
                UserAllInfoBean bean = gson.fromJson(jsonObject.toString(), UserAllInfoBean.class);
                if (bean.data.realStatus.equals("1")) {//实名状态为已实名
                    UserInfo.getInstance().setIsRealName(true);
                    UserInfo.getInstance().setUserRealName(bean.data.realName);

                    if (bean.data.bcStatus.equals("1")) {
                        UserInfo.getInstance().setIsBankCard(true);
                        UserInfo.getInstance().setBankNum(bean.data.bankCards);
                        UserInfo.getInstance().setBankPhone(bean.data.bankPhone);

                        if (bean.data.hasPPw.equals("1")) {
                            UserInfo.getInstance().setIsPayPsd(true);
                        } else
                            UserInfo.getInstance().setIsPayPsd(false);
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
                //判断
                checkBankCardLimit();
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

    //判断银行卡数量上限
    private void checkBankCardLimit() {
        // An empty count counts as 0; any text that is not a number makes parseInt throw, which
        // the caller's catch handles.
        String bankNum= UserInfo.getInstance().getBankNum();//已绑卡数量
        int bankCardCount=0;//已绑卡数量
        if (!bankNum.isEmpty()){
            bankCardCount=Integer.parseInt(bankNum);
        }
        // Fewer than five bound cards allows adding one; for example "4" opens
        // BindAddBankCardActivity and "5" shows the limit dialog.
        if (bankCardCount<5){//未达到绑卡数量上限
            Intent intent = new Intent();
            intent.setClass(UserEnsureInvestmentActivity.this, BindAddBankCardActivity.class);
            startActivity(intent);
        }else {//已达到银行卡上限
            cardLimitDialog=new TwoButtonDialog(this, "已达到银行卡数量上限", new View.OnClickListener() {
                @Override
                public void onClick(View v) {//进入卡片管理
                    EventTracker.getInstance().setSource("UserSourse");
                    Intent intent=new Intent();
                    // Setting this flag makes onResume reload the list and select index 0 when the
                    // user comes back from card management.
                    UserInvestmentInfo.getInstance().setInvestGotoBankCard(true);
                    intent.setClass(UserEnsureInvestmentActivity.this, UserBankCardManager.class);
                    startActivity(intent);
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            },"返回","卡片管理");
            // The dialog is kept in cardLimitDialog so onPause can dismiss it.
            if (!this.isFinishing()) {
                cardLimitDialog.showAtLocation(findViewById(R.id.tv_user_ensure_button), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }

        }
    }
}
