/*
 * Lists the user's bound bank cards, lets the user switch the list into an unbind mode, and starts
 * the add-card flow. Cards are fetched from /bank/self, and the user's real-name, card and
 * pay-password status from /user/find. Each reply updates the shared UserInfo singleton, which
 * then decides which screen or dialog comes next. The edit button stays visible only while the
 * cached card count is neither empty nor "0". When the user came here from an investment, leaving
 * is intercepted: a fresh user-info request is started with pendingBindCheck set, and a dialog
 * keeps the user here if no card is cached.
 */
package com.cynetia.current.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.cynetia.current.R;
import com.cynetia.current.adapter.UserBandCardAdapter;
import com.cynetia.current.analytics.EventTracker;
import com.cynetia.current.base.BaseAplication;
import com.cynetia.current.base.SwipeBackActivity;
import com.cynetia.current.beans.UserAllInfoBean;
import com.cynetia.current.beans.UserBankCardBean;
import com.cynetia.current.beans.UserInfo;
import com.cynetia.current.beans.UserInvestmentInfo;
import com.cynetia.current.config.AppGlobals;
import com.cynetia.current.keyboard.PasswordPopupWindow;
import com.cynetia.current.listview.ListViewForScrollView;
import com.cynetia.current.utils.CommonUtils;
import com.cynetia.current.utils.DialogHelper;
import com.cynetia.current.utils.HttpUtil;
import com.cynetia.current.utils.SharedPrefsUtils;
import com.cynetia.current.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONObject;

/**
 * 银行卡管理
 */
public class UserBankCardManager extends SwipeBackActivity {
    @BindView(R.id.iv_commen_back_icon)
    ImageView iv_commen_back_icon;
    @BindView(R.id.tv_commen_title)
    TextView tv_commen_title;
    @BindView(R.id.tv_commen_edit)
    TextView tv_commen_edit;
    @BindView(R.id.ll_common_title_layout)
    LinearLayout ll_common_title_layout;
    @BindView(R.id.lv_mo_fragment_list)
    ListViewForScrollView lv_mo_fragment_list;
    @BindView(R.id.rl_user_bank_card_add)
    RelativeLayout rl_user_bank_card_add;

    /**
     * Rebuilt with the current isEditMode each time cards load or the mode flips; the error
     * branches create one only when none exists yet.
     */
    private UserBandCardAdapter cardAdapter;
    /**
     * Created in initTitleAndData; it holds at most one entry, the whole parsed /bank/self reply,
     * not one entry per card.
     */
    private ArrayList<UserBankCardBean> bankCardList;
    /**
     * True after the edit button switches the list into its edit mode; passed to every adapter
     * built here.
     */
    private boolean isEditMode = false;
    /**
     * Set by back navigation so the next user-info response only refreshes the cached state and
     * skips goBindCard. That response, or its failure, clears it.
     */
    private boolean pendingBindCheck = false;
    /**
     * Static and public; set true when the pay-password popup is opened here, and while it is true
     * both back paths do nothing.
     */
    public static boolean isPasswordDialogShown = false;

    PasswordPopupWindow passwordPopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_bank_card_page);
        ButterKnife.bind(this);
        // Cleared here so the first onResume does not load the cards a second time on top of
        // loadBankCards below.
        AppGlobals.isBackBlocked = false;
        //初始化标题和View
        if (UserInfo.getInstance().getBankNum().equals("") || UserInfo.getInstance().getBankNum().equals(null) || UserInfo.getInstance().getBankNum().isEmpty() || UserInfo.getInstance().getBankNum().equals("0")) {
            // A card count of "" or "0" means no card is bound, so the unbind button is hidden.
            tv_commen_edit.setVisibility(View.INVISIBLE);
        } else {
            tv_commen_edit.setVisibility(View.VISIBLE);
        }
        // Must run before loadBankCards, because it creates bankCardList, which the response
        // handler clears and fills.
        initTitleAndData();
        initListeners();
        loadBankCards();
    }

    /**
     * Sends GET baseUrl + "/bank/self" with the access token. The progress dialog shown first is
     * dismissed on both error and JSON reply, and the JSON goes to handleBankCardResponse;
     * onBefore and onResponse do nothing.
     */
    private void loadBankCards() {
        DialogHelper.showProcessDialog();
        String url = AppGlobals.baseUrl + "/bank/self";
        HashMap<String, String> bankCardInfo = new HashMap<String, String>();
        bankCardInfo.put("access_token", UserInfo.getInstance().getAccess_token());
        HttpUtil.sendGet(url, bankCardInfo, new HttpUtil.HttpCallback() {
            @Override
            public void onBefore(int id) {}

            @Override
            public void onResponse(Request response, int id) {}

            @Override
            public void onError(Call call, Exception e, int id) {
                DialogHelper.dismissProcessDialog();
            }

            @Override
            public void onJsonResponse(JSONObject jsonObject, int id) {
                DialogHelper.dismissProcessDialog();
                handleBankCardResponse(jsonObject);
            }
        });
    }

    /**
     * Dispatches on the reply's "code" string: "0" shows the cards, "401" logs the user out, and
     * "2", "3", "4" and "1" empty the list and then update or report status. Any other code
     * changes nothing.
     */
    private void handleBankCardResponse(JSONObject jsonObject) {
        Intent intent = new Intent();
        if (jsonObject.optString("code").equals("0")) {
            try {
                Gson localGson = new Gson();
                // If parsing throws, the list is left as it was; if data is null, the list has
                // already been cleared before the catch below prints the error.
                UserBankCardBean bankCardBean = localGson.fromJson(jsonObject.toString(), UserBankCardBean.class);
                bankCardList.clear();
                // With empty data the method returns after clearing; an attached adapter is told
                // that its rows are gone.
                if(bankCardBean.data.size()==0){
                    if (!CommonUtils.isEmpty(cardAdapter)) {
                        cardAdapter.notifyDataSetChanged();
                    }
                    return;
                }else{
                    bankCardList.add(bankCardBean);
                }
                // A fresh adapter is built and attached on each successful load, so the rows
                // always use the current isEditMode.
                cardAdapter = new UserBandCardAdapter(UserBankCardManager.this, bankCardList, isEditMode, UserBankCardManager.this);
                lv_mo_fragment_list.setAdapter(cardAdapter);
                cardAdapter.setData(bankCardList, isEditMode, UserBankCardManager.this);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (jsonObject.optString("code").equals("401")) {
            // The stored token, login flag and phone are removed from both shared preferences and
            // memory before LoginActivity opens.
            BaseAplication.getInstance().finishActivitiesExceptMain();
            SharedPrefsUtils sp_singleuserinfo = new SharedPrefsUtils();
            sp_singleuserinfo.remove("client_access_token");
            sp_singleuserinfo.remove("local_shared_file", "islogin");
            sp_singleuserinfo.remove("local_shared_file", "userPhone");
            BaseAplication.getInstance().setLoggedIn(false);
            UserInfo.getInstance().setUserPhone("");
            UserInfo.getInstance().setAccess_token("");
            intent.setClass(UserBankCardManager.this, LoginActivity.class);
            startActivity(intent);
        } else if (jsonObject.optString("code").equals("2")){
            // Code "2" empties the list, opens RealNameAuthenticationActivity and clears the
            // cached real-name flag.
            bankCardList.clear();
            if (CommonUtils.isEmpty(cardAdapter)) {
                cardAdapter = new UserBandCardAdapter(UserBankCardManager.this, bankCardList, isEditMode, UserBankCardManager.this);
            }
            cardAdapter.notifyDataSetChanged();
            intent.setClass(UserBankCardManager.this, RealNameAuthenticationActivity.class);
            startActivity(intent);
            UserInfo.getInstance().setIsRealName(false);
        } else if (jsonObject.optString("code").equals("3")) {
            bankCardList.clear();
            if (CommonUtils.isEmpty(cardAdapter)) {
                cardAdapter = new UserBandCardAdapter(UserBankCardManager.this, bankCardList, isEditMode, UserBankCardManager.this);
            }
            cardAdapter.notifyDataSetChanged();
            UserInfo.getInstance().setIsBankCard(false);
        } else if(jsonObject.optString("code").equals("4")){
            bankCardList.clear();
            if (CommonUtils.isEmpty(cardAdapter)) {
                cardAdapter = new UserBandCardAdapter(UserBankCardManager.this, bankCardList, isEditMode, UserBankCardManager.this);
            }
            cardAdapter.notifyDataSetChanged();
            // Code "4" marks a card as bound but sets the count to "0", which hides the edit
            // button at the next visibility check.
            UserInfo.getInstance().setIsBankCard(true);
            UserInfo.getInstance().setBankNum("0");
        } else if (jsonObject.optString("code").equals("1")) {
            bankCardList.clear();
            if (CommonUtils.isEmpty(cardAdapter)) {
                cardAdapter = new UserBandCardAdapter(UserBankCardManager.this, bankCardList, isEditMode, UserBankCardManager.this);
            }
            cardAdapter.notifyDataSetChanged();
            // Code "1" shows the server's msg text as a toast.
            ToastUtils.showToast(jsonObject.optString("msg"));
        }
    }

    private void initTitleAndData() {
        tv_commen_title.setText("银行卡管理");
        AppGlobals.appName = "银行卡管理";
        bankCardList = new ArrayList<>();
        tv_commen_edit.setText("解绑");
        EventTracker.getInstance().setSource("UserSourse");
    }

    private void initListeners() {}

    @Override
    protected void onResume() {
        // When the global isBackBlocked flag is set on return, the edit button and the cards are
        // refreshed once and the flag is cleared.
        if (AppGlobals.isBackBlocked) {
            if (UserInfo.getInstance().getBankNum().equals("") || UserInfo.getInstance().getBankNum().equals(null) || UserInfo.getInstance().getBankNum().isEmpty() || UserInfo.getInstance().getBankNum().equals("0")) {
                tv_commen_edit.setVisibility(View.INVISIBLE);} else {
                tv_commen_edit.setVisibility(View.VISIBLE);
            }
            loadBankCards();
            AppGlobals.isBackBlocked = false;
        }
        super.onResume();
        MobclickAgent.onResume(this);
    }
    /**
     * Public entry for the same refresh as onResume, without checking or clearing isBackBlocked.
     */
    public void refreshEditVisibility() {
        if (UserInfo.getInstance().getBankNum().equals("") || UserInfo.getInstance().getBankNum().equals(null) || UserInfo.getInstance().getBankNum().isEmpty() || UserInfo.getInstance().getBankNum().equals("0")) {
            tv_commen_edit.setVisibility(View.INVISIBLE);} else {
            tv_commen_edit.setVisibility(View.VISIBLE);
        }
        loadBankCards();
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @OnClick({R.id.iv_commen_back_icon, R.id.tv_commen_edit, R.id.rl_user_bank_card_add})
    public void onClick(View view) {
        // Rapid repeat taps flagged by CommonUtils.isFastClick are ignored.
        if (CommonUtils.isFastClick()) {
            return;
        }
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_commen_back_icon:
                // While the password popup is flagged as shown, the back icon does nothing.
                if(!isPasswordDialogShown){
                    // When this screen was entered from an investment, leaving requires a bound
                    // card.
                    if(UserInvestmentInfo.getInstance().getInvestGotoBankCard()){
                        pendingBindCheck = true;
                        // loadUserInfo only starts the request. The check below reads UserInfo as
                        // it is cached now, and the later reply refreshes the cache without
                        // calling goBindCard because pendingBindCheck is set.
                        loadUserInfo();
                        String bankNumber = UserInfo.getInstance().getBankNum();
                        // An empty count or "0" keeps the user here with a two-button dialog. One
                        // listener opens BindAddBankCardActivity; the other clears the investment
                        // flag and closes every activity except the main one.
                        if(CommonUtils.isEmpty(bankNumber) || bankNumber.equals("0")){
                            EventTracker.getInstance().setSource("UserSourse");
                            DialogHelper.showTwoButtonDialog(UserBankCardManager.this, "你未绑定银行卡，无法继续投资",
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            Intent intent = new Intent();
                                            intent.setClass(UserBankCardManager.this, BindAddBankCardActivity.class);
                                            startActivity(intent);
                                        }
                                    }, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            UserInvestmentInfo.getInstance().setInvestGotoBankCard(false);
                                            BaseAplication.getInstance().finishActivitiesExceptMain();
                                        }
                                    },
                                    "不投了", "去绑卡");
                            return;
                        }
                        finish();
                        return;
                    }else {
                        finish();
                    }
                }
                break;
            case R.id.tv_commen_edit:
                // Switching to edit mode requires a pay password. Each switch rebuilds the adapter
                // with the new mode and hides the add row while editing.
                if (UserInfo.getInstance().getIsPayPsd()) {
                    if (!isEditMode) {
                        isEditMode = true;
                        cardAdapter = new UserBandCardAdapter(UserBankCardManager.this, bankCardList, isEditMode, UserBankCardManager.this);
                        lv_mo_fragment_list.setAdapter(cardAdapter);
                        cardAdapter.setData(bankCardList, isEditMode, UserBankCardManager.this);
                        rl_user_bank_card_add.setVisibility(View.INVISIBLE);
                        tv_commen_edit.setText("取消");
                        MobclickAgent.onEvent(this, "MyClick_Ca_Unbunding");
                    } else {
                        isEditMode = false;
                        cardAdapter = new UserBandCardAdapter(UserBankCardManager.this, bankCardList, isEditMode, UserBankCardManager.this);
                        lv_mo_fragment_list.setAdapter(cardAdapter);
                        cardAdapter.setData(bankCardList, isEditMode, UserBankCardManager.this);
                        rl_user_bank_card_add.setVisibility(View.VISIBLE);
                        tv_commen_edit.setText("解绑");
                    }
                } else {
                    // Without a pay password a dialog is shown. Its first listener sets
                    // isPasswordDialogShown, which then blocks both back paths, and opens
                    // PasswordPopupWindow at the bottom centre of the window; the second button
                    // gets no listener.
                    DialogHelper.showTwoButtonDialog(this, "解绑需使用交易密码",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    AppGlobals.isLoaded = true;
                                    isPasswordDialogShown = true;
                                    // The popup needs a live window, so it is not shown once the
                                    // activity is finishing.
                                    if (!isFinishing()) {
                                        passwordPopup = new PasswordPopupWindow(UserBankCardManager.this);
                                        passwordPopup.showAtLocation(findViewById(R.id.rl_user_bank_card_add), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                                    }
                                }
                            },
                            null,
                            "返回", "设置密码");
                }
                break;
            case R.id.rl_user_bank_card_add:
                // pendingBindCheck is false here, so the reply continues into goBindCard, which
                // picks the next screen.
                loadUserInfo();
                MobclickAgent.onEvent(this, "MyClick_Ca_Add");
                break;
            default:
                break;
        }
    }

    /**
     * Sends GET baseUrl + "/user/find" with the access token. The progress dialog is dismissed by
     * the error callback or by handleUserInfoResponse; an error also clears pendingBindCheck so a
     * later reply still reaches goBindCard.
     */
    private void loadUserInfo() {
        DialogHelper.showProcessDialog();
        String url = AppGlobals.baseUrl + "/user/find";
        HashMap<String, String> userInfo = new HashMap<String, String>();
        userInfo.put("access_token", UserInfo.getInstance().getAccess_token());
        HttpUtil.sendGet(url, userInfo, new HttpUtil.HttpCallback() {
            @Override
            public void onBefore(int id) {}

            @Override
            public void onResponse(Request response, int id) {}

            @Override
            public void onError(Call call, Exception e, int id) {
                DialogHelper.dismissProcessDialog();
                pendingBindCheck = false;
            }

            @Override
            public void onJsonResponse(JSONObject jsonObject, int id) {
                handleUserInfoResponse(jsonObject);
            }
        });
    }

    /**
     * Copies the server's status into UserInfo. For code "0", realStatus "1" keeps the real name,
     * and bcStatus "1" then also stores card count, bank phone and hasPPw as the pay-password
     * flag. Any other realStatus resets every field, while a real-named user without a card keeps
     * the previous pay-password flag.
     */
    private void handleUserInfoResponse(JSONObject jsonObject) {
        DialogHelper.dismissProcessDialog();
        Intent intent = new Intent();
        if (jsonObject.optString("code").equals("0")) {
            try {
                Gson localGson = new Gson();
                UserAllInfoBean ubi = localGson.fromJson(jsonObject.toString(), UserAllInfoBean.class);
                if (ubi.data.realStatus.equals("1")) {
                    UserInfo.getInstance().setIsRealName(true);
                    UserInfo.getInstance().setUserRealName(ubi.data.realName);
                    if (ubi.data.bcStatus.equals("1")) {
                        UserInfo.getInstance().setIsBankCard(true);
                        UserInfo.getInstance().setBankNum(ubi.data.bankCards);
                        UserInfo.getInstance().setBankPhone(ubi.data.bankPhone);
                        if (ubi.data.hasPPw.equals("1")) {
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
                // A reply started by back navigation only refreshes the cache; any other reply
                // continues into goBindCard.
                if(pendingBindCheck){
                    pendingBindCheck = false;
                }else{
                    goBindCard();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (jsonObject.optString("code").equals("1")) {
            pendingBindCheck = false;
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
     * Routes by cached status. With no bound card it opens BindBankCardActivity with the real
     * name; with a card but no pay password it asks for one; otherwise a count below five opens
     * BindAddBankCardActivity.
     */
    private void goBindCard() {
        Intent intent = new Intent();
        if (UserInfo.getInstance().getIsBankCard()) {
            if (UserInfo.getInstance().getIsPayPsd()) {
                // getBankNum must hold a decimal count here, or Integer.parseInt throws
                // NumberFormatException. For example, "4" opens the add screen, while "5" or more
                // only shows the limit toast.
                if (Integer.parseInt(UserInfo.getInstance().getBankNum()) >= 5) {
                    ToastUtils.showToast("已达到卡数量上限");
                } else {
                    intent.setClass(UserBankCardManager.this, BindAddBankCardActivity.class);
                    startActivity(intent);
                }
            } else {
                // Same popup flow as the unbind dialog, but with a single button.
                DialogHelper.showOneButtonDialog(this, "绑卡需使用交易密码",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                AppGlobals.isLoaded = true;
                                isPasswordDialogShown = true;
                                if (!isFinishing()) {
                                    passwordPopup = new PasswordPopupWindow(UserBankCardManager.this);
                                    passwordPopup.showAtLocation(findViewById(R.id.rl_user_bank_card_add), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                                }
                            }
                        },
                        "设置密码");
            }
        } else {
            // isLoaded is cleared on this path, while both pay-password popup paths set it true.
            AppGlobals.isLoaded = false;
            intent.setClass(this, BindBankCardActivity.class);
            intent.putExtra("userName", UserInfo.getInstance().getUserRealName());
            startActivity(intent);
        }
    }

    /**
     * Handles the first back key press like the back icon, but does not return early after showing
     * the dialog. It returns false for every key and does not call super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // getRepeatCount() == 0 ignores the auto-repeat events of a held key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if(!isPasswordDialogShown){
                if(UserInvestmentInfo.getInstance().getInvestGotoBankCard()){
                    pendingBindCheck = true;
                    loadUserInfo();
                    String bankNumber = UserInfo.getInstance().getBankNum();
                    if(CommonUtils.isEmpty(bankNumber) || bankNumber.equals("0")){
                        EventTracker.getInstance().setSource("UserSourse");
                        DialogHelper.showTwoButtonDialog(UserBankCardManager.this, "你未绑定银行卡，无法继续投资",
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent();
                                        intent.setClass(UserBankCardManager.this, BindAddBankCardActivity.class);
                                        startActivity(intent);
                                    }
                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        UserInvestmentInfo.getInstance().setInvestGotoBankCard(false);
                                        BaseAplication.getInstance().finishActivitiesExceptMain();
                                    }
                                },
                                "不投了", "去绑卡");
                    }else {
                        finish();
                    }
                }else {
                    finish();
                }
            }
        }
        return false;
    }
}
