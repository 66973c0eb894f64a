/*
 * Collects a bank card number, the phone number linked to it and an SMS verification code, then
 * submits them to bind the card to the logged-in account. Each of the three text fields has a text
 * watcher and a focus listener. Both re-read all three values into shared fields, then toggle the
 * confirm button and that field's clear icon. Requesting a code validates the phone and card and
 * sends a GET request; on success it starts a 60-second countdown, driven by a Timer that posts to
 * a main-thread Handler. A broadcast receiver registered during setup watches incoming SMS, pulls
 * out a four-digit code and fills the code field through a second Handler. Submitting validates
 * again, posts the binding request and acts on the returned code: success updates the user
 * singleton and shows a popup, while another value opens real-name authentication.
 */
package com.cynetia.current.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsMessage;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynetia.current.R;
import com.cynetia.current.analytics.EventTracker;
import com.cynetia.current.base.BaseActivity1;
import com.cynetia.current.beans.UserInfo;
import com.cynetia.current.config.AppGlobals;
import com.cynetia.current.keyboard.PasswordPopupWindow;
import com.cynetia.current.utils.CommonUtils;
import com.cynetia.current.utils.DialogHelper;
import com.cynetia.current.utils.HttpUtil;
import com.cynetia.current.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONObject;

/**
 * ButterKnife fills the annotated view fields in onCreate, so none of them may be touched before
 * that call.
 */
public class BindBankCardActivity extends BaseActivity1 {

    @BindView(R.id.iv_commen_back_icon)
    ImageView iv_commen_back_icon;
    @BindView(R.id.tv_commen_title)
    TextView tv_commen_title;
    @BindView(R.id.ll_user_icon_i)
    LinearLayout ll_user_icon_i;
    @BindView(R.id.tv_user_ensure_button)
    TextView tv_user_ensure_button;
    @BindView(R.id.tv_user_bank_send_code)
    TextView tv_user_bank_send_code;
    @BindView(R.id.tv_commen_edit)
    TextView tv_commen_edit;
    @BindView(R.id.iv_user_back_code_number_error)
    ImageView iv_user_back_code_number_error;
    @BindView(R.id.iv_user_bank_number_error)
    ImageView iv_user_bank_number_error;
    @BindView(R.id.iv_user_bank_phone_number_error)
    ImageView iv_user_bank_phone_number_error;
    @BindView(R.id.et_user_back_code_number)
    EditText et_user_back_code_number;
    @BindView(R.id.et_user_bank_number)
    EditText et_user_bank_number;
    @BindView(R.id.et_user_bank_phone_number)
    EditText et_user_bank_phone_number;
    @BindView(R.id.tv_user_real_name)
    TextView tv_user_real_name;

    /**
     * Built in initViews on the main thread; each message copies a pending smsCode into the code
     * field and then clears it.
     */
    private Handler smsHandler;
    private IntentFilter smsFilter;
    /**
     * Registered in registerSmsReceiver and unregistered in onDestroy; the two calls must stay
     * paired one to one.
     */
    private BroadcastReceiver smsReceiver;
    /**
     * Stays null until a bind succeeds; onKeyDown treats a non-null value as the signal to skip
     * the leave-confirmation dialog.
     */
    PasswordPopupWindow successPopup;
    @BindView(R.id.ll_common_title_layout)
    LinearLayout ll_common_title_layout;
    @BindView(R.id.ll_user_brief_icon1)
    LinearLayout ll_user_brief_icon1;
    @BindView(R.id.rl_user_login)
    RelativeLayout rl_user_login;
    @BindView(R.id.rl_user_comment_num)
    RelativeLayout rl_user_comment_num;
    @BindView(R.id.rl_user_psd)
    RelativeLayout rl_user_psd;
    @BindView(R.id.rl_user_comment_card_num)
    RelativeLayout rl_user_comment_card_num;
    @BindView(R.id.rl_user_code)
    RelativeLayout rl_user_code;
    /**
     * These cached form values are refreshed from the fields by every watcher, focus listener,
     * click check and validateInput. They hold the trimmed text as of the last such event and are
     * what the network calls send.
     */
    private String userName = "";
    private String phone = "";
    private String code = "";
    private String bankCardNo = "";
    /**
     * Written by the SMS receiver, then read and reset to null by smsHandler so that one code is
     * applied only once.
     */
    private String smsCode;

    /**
     * Matches exactly four digits with no digit directly before or after them. In "code 1234,
     * valid" it yields 1234, while "123456" yields nothing because every four-digit run there
     * touches another digit.
     */
    private String codeRegex = "(?<!\\d)\\d{4}(?!\\d)";
    /**
     * Null while no countdown runs. A cancelled Timer cannot be scheduled again, so stopCountdown
     * drops it and startCountdown builds a new one.
     */
    private Timer countdownTimer = null;
    /**
     * Seconds left to display; decremented once per tick and restored to 60 only by
     * resetCountdown.
     */
    private int countdownSeconds = 60;
    /**
     * Created with the no-argument constructor while the activity is built on the main thread, so
     * it binds to the main looper. That lets it update the send-code view even though its messages
     * come from the Timer thread.
     */
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The label is set before the zero check, so the first tick shows 60 and the last
            // shows 0. With ticks at 0 s, 1 s and so on, the label counts 60 down to 0 over 61
            // ticks (about 60 seconds), then resets.
            tv_user_bank_send_code.setText("获取中(" + countdownSeconds + ")");
            tv_user_bank_send_code.setAlpha(0.5f);

            if (countdownSeconds == 0) {
                resetCountdown();
            } else {
                countdownSeconds--;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_bind_bank_card_activity);
        // setContentView must come before ButterKnife.bind, and bind must come before initViews
        // and bindListeners, because both use the bound views.
        ButterKnife.bind(this);
        initViews();
        bindListeners();
    }


    private void initViews() {
        // Sets process-wide values in AppGlobals as a side effect of opening this screen; code
        // outside this class can read them.
        AppGlobals.showBankHelp=true;
        // The caller must pass a userName extra, because the value is dereferenced by isEmpty with
        // no null check. A non-empty name is shown masked through CommonUtils.maskName.
        userName = getIntent().getStringExtra("userName");
        if (!userName.isEmpty()) {
            tv_user_real_name.setText(CommonUtils.maskName(userName));
        }
        // 14 sp is the size for an empty field; the listeners switch a field to 15 sp once it
        // holds text.
        et_user_bank_phone_number.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        et_user_back_code_number.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        et_user_bank_number.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        tv_commen_title.setText("绑定银行卡");
        AppGlobals.appName = "绑定银行卡";
        // The title bar's edit text is reused as a link to the supported-banks help page, which
        // onClick opens.
        tv_commen_edit.setVisibility(View.VISIBLE);
        tv_commen_edit.setText("支持银行");

        // 收到短信验证码后填入输入框
        smsHandler =  new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // This check matters because the receiver also posts to this handler before any
                // code has been extracted; with no pending code the message does nothing.
                if (!CommonUtils.isEmpty(smsCode)){
                    et_user_back_code_number.setText(smsCode);
                    smsCode = null;
                }
            }
        };
        // Filter for the SMS-received broadcast at the highest priority value. It must exist
        // before registerSmsReceiver runs, because that method passes it to registerReceiver.
        smsFilter = new IntentFilter();
        smsFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
        smsFilter.setPriority(Integer.MAX_VALUE);
        // Runs once per onCreate, matching the single unregisterReceiver call in onDestroy.
        registerSmsReceiver();

    }

    /**
     * All six listeners share one shape: re-read all three values, enable the confirm button only
     * when all three are non-empty, then set that field's text size and clear-icon visibility.
     */
    private void bindListeners() {
        et_user_bank_phone_number.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // All three fields are read, not just this one, so the button state reflects the
                // whole form whichever field changed.
                code = et_user_back_code_number.getText().toString().trim();
                bankCardNo = et_user_bank_number.getText().toString().trim();
                phone = et_user_bank_phone_number.getText().toString().trim();
                // Shows a warning on every edit while the non-empty text does not start with 1;
                // empty text shows nothing.
                if (!phone.startsWith("1") && phone.length() != 0) {
                    ToastUtils.showToast(getResources().getString(R.string.user_check_login1));
                }
                // Only emptiness is checked here. Format and length rules wait for validateInput
                // when the button is clicked.
                if (phone.length() != 0 && code.length() != 0 && bankCardNo.length() != 0) {
                    tv_user_ensure_button.setBackgroundResource(R.drawable.user_ensure_button_select);
                    tv_user_ensure_button.setClickable(true);
                } else {
                    tv_user_ensure_button.setBackgroundResource(R.drawable.user_ensure_button);
                    tv_user_ensure_button.setClickable(false);
                }
                // Unlike the focus listener, this shows the clear icon whenever the field has
                // text, without checking focus.
                if (phone.length() != 0) {
                    et_user_bank_phone_number.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
                    iv_user_bank_phone_number_error.setVisibility(View.VISIBLE);
                } else {
                    et_user_bank_phone_number.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
                    iv_user_bank_phone_number_error.setVisibility(View.INVISIBLE);
                }
            }
        });


        // Runs both when the field gains focus and when it loses it; the button state is
        // recomputed either way.
        et_user_bank_phone_number.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                phone = et_user_bank_phone_number.getText().toString().trim();
                code = et_user_back_code_number.getText().toString().trim();
                bankCardNo = et_user_bank_number.getText().toString().trim();
                if (phone.length() != 0 && code.length() != 0 && bankCardNo.length() != 0) {
                    tv_user_ensure_button.setBackgroundResource(R.drawable.user_ensure_button_select);
                    tv_user_ensure_button.setClickable(true);
                } else {
                    tv_user_ensure_button.setBackgroundResource(R.drawable.user_ensure_button);
                    tv_user_ensure_button.setClickable(false);
                }
                // The clear icon shows only while the field has both focus and text, and is always
                // hidden when focus leaves.
                if (hasFocus) {
                    if (phone.length() != 0) {
                        et_user_bank_phone_number.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
                        iv_user_bank_phone_number_error.setVisibility(View.VISIBLE);
                    } else {
                        et_user_bank_phone_number.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
                        iv_user_bank_phone_number_error.setVisibility(View.INVISIBLE);
                    }
                } else {
                    iv_user_bank_phone_number_error.setVisibility(View.INVISIBLE);
                }
            }
        });

        // Same pattern for the code field: refresh all values, update the button, then that
        // field's size and icon.
        et_user_back_code_number.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                phone = et_user_bank_phone_number.getText().toString().trim();
                code = et_user_back_code_number.getText().toString().trim();
                bankCardNo = et_user_bank_number.getText().toString().trim();
                if (phone.length() != 0 && code.length() != 0 && bankCardNo.length() != 0) {
                    tv_user_ensure_button.setBackgroundResource(R.drawable.user_ensure_button_select);
                    tv_user_ensure_button.setClickable(true);
                } else {
                    tv_user_ensure_button.setBackgroundResource(R.drawable.user_ensure_button);
                    tv_user_ensure_button.setClickable(false);
                }
                // The icon and text size follow only the code field's own content.
                if (code.length() != 0) {
                    et_user_back_code_number.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
                    iv_user_back_code_number_error.setVisibility(View.VISIBLE);
                } else {
                    et_user_back_code_number.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
                    iv_user_back_code_number_error.setVisibility(View.INVISIBLE);
                }
            }
        });
        // Same focus behaviour as the phone field, applied to the code field's icon.
        et_user_back_code_number.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                phone = et_user_bank_phone_number.getText().toString().trim();
                code = et_user_back_code_number.getText().toString().trim();
                bankCardNo = et_user_bank_number.getText().toString().trim();
                if (phone.length() != 0 && code.length() != 0 && bankCardNo.length() != 0) {
                    tv_user_ensure_button.setBackgroundResource(R.drawable.user_ensure_button_select);
                    tv_user_ensure_button.setClickable(true);
                } else {
                    tv_user_ensure_button.setBackgroundResource(R.drawable.user_ensure_button);
                    tv_user_ensure_button.setClickable(false);
                }
                if (hasFocus) {
                    if (code.length() != 0) {
                        et_user_back_code_number.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
                        iv_user_back_code_number_error.setVisibility(View.VISIBLE);
                    } else {
                        et_user_back_code_number.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
                        iv_user_back_code_number_error.setVisibility(View.INVISIBLE);
                    }
                } else {
                    iv_user_back_code_number_error.setVisibility(View.INVISIBLE);
                }

            }
        });

        // Same pattern for the card-number field.
        et_user_bank_number.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                phone = et_user_bank_phone_number.getText().toString().trim();
                code = et_user_back_code_number.getText().toString().trim();
                bankCardNo = et_user_bank_number.getText().toString().trim();
                if (phone.length() != 0 && code.length() != 0 && bankCardNo.length() != 0) {
                    tv_user_ensure_button.setBackgroundResource(R.drawable.user_ensure_button_select);
                    tv_user_ensure_button.setClickable(true);
                } else {
                    tv_user_ensure_button.setBackgroundResource(R.drawable.user_ensure_button);
                    tv_user_ensure_button.setClickable(false);
                }
                if (bankCardNo.length() != 0) {
                    et_user_bank_number.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
                    iv_user_bank_number_error.setVisibility(View.VISIBLE);
                } else {
                    et_user_bank_number.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
                    iv_user_bank_number_error.setVisibility(View.INVISIBLE);
                }
            }
        });

        // Same focus behaviour as the other fields, applied to the card-number icon.
        et_user_bank_number.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                phone = et_user_bank_phone_number.getText().toString().trim();
                code = et_user_back_code_number.getText().toString().trim();
                bankCardNo = et_user_bank_number.getText().toString().trim();
                if (phone.length() != 0 && code.length() != 0 && bankCardNo.length() != 0) {
                    tv_user_ensure_button.setBackgroundResource(R.drawable.user_ensure_button_select);
                    tv_user_ensure_button.setClickable(true);
                } else {
                    tv_user_ensure_button.setBackgroundResource(R.drawable.user_ensure_button);
                    tv_user_ensure_button.setClickable(false);
                }
                if (hasFocus) {
                    if (bankCardNo.length() != 0) {
                        et_user_bank_number.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
                        iv_user_bank_number_error.setVisibility(View.VISIBLE);
                    } else {
                        et_user_bank_number.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
                        iv_user_bank_number_error.setVisibility(View.INVISIBLE);
                    }
                } else {
                    iv_user_bank_number_error.setVisibility(View.INVISIBLE);
                }

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards resume and pause to the analytics agent so that session time is tracked; each
        // call pairs with the one in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @OnClick({R.id.tv_user_ensure_button, R.id.iv_commen_back_icon, R.id.tv_commen_edit, R.id.tv_user_bank_send_code,
            R.id.iv_user_bank_phone_number_error, R.id.iv_user_bank_number_error, R.id.iv_user_back_code_number_error})
    public void onClick(View view) {
        // Debounces every view handled here; a click inside CommonUtils' fast-click window is
        // dropped entirely.
        if (CommonUtils.isFastClick()) {
            return;
        }
        // Only the help-page case uses this intent.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.tv_user_ensure_button:
                // The event is logged before validation, so failed attempts are counted too.
                MobclickAgent.onEvent(this,"BundingClick_1st");
                // 确定
                if (validateInput()) {
                    // bindBankCard sends phone, code and bankCardNo, which validateInput has just
                    // refreshed.
                    bindBankCard();
                }
                break;
            case R.id.tv_user_bank_send_code: {
                // 点击获取验证码
                phone = et_user_bank_phone_number.getText().toString().trim();
                bankCardNo = et_user_bank_number.getText().toString().trim();
                // Checks run in this order: phone non-empty, phone exactly 11 characters, card
                // non-empty, card at least 14 characters, then CommonUtils.isValidPhone. An
                // 11-character phone with a 15-character card passes here, though submitting later
                // fails validateInput's 16-character card minimum.
                if (phone.equals("") || phone.equals(null) || phone.isEmpty()) {
                    ToastUtils.showToast(getResources().getString(R.string.user_check_login1));
                } else if (phone.length() != 11) {
                    ToastUtils.showToast(getResources().getString(R.string.user_check_login1));
                } else if (bankCardNo.equals("") || bankCardNo.equals(null) || bankCardNo.isEmpty()) {
                    ToastUtils.showToast(getResources().getString(R.string.user_bank_card_number1));

                } else if (bankCardNo.length() < 14) {
                    ToastUtils.showToast(getResources().getString(R.string.user_bank_card_number1));
                } else {
                    // 判断是否是手机号码格式
                    boolean phoneCon = CommonUtils.isValidPhone(phone);
                    if (phoneCon == false) {
                        ToastUtils.showToast(getResources().getString(R.string.user_check_login1));
                    } else {
                        sendSmsCode();
                    }
                }
                break;
            }
            case R.id.iv_user_bank_phone_number_error: {
                // Each clear icon empties its field. The field's watcher then recomputes the
                // button and hides the icon.
                et_user_bank_phone_number.setText("");
                break;
            }
            case R.id.iv_user_bank_number_error: {
                et_user_bank_number.setText("");
                break;
            }
            case R.id.iv_user_back_code_number_error: {
                et_user_back_code_number.setText("");
                break;
            }
            case R.id.iv_commen_back_icon: {
                // The listener passed in records the source, logs a leave event and finishes the
                // activity. The back key shows the same dialog from onKeyDown.
                DialogHelper.showTwoButtonDialog(this, "确认不再继续绑卡?", null, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EventTracker.getInstance().setSource("UserSourse");
                        MobclickAgent.onEvent(BindBankCardActivity.this,"BundingClick_1st_Logoff");
                        finish();
                    }
                }, "暂时不了",
                        "继续绑卡");
                break;
            }
            case R.id.tv_commen_edit: {
                // Opens the help web page with no extras.
                intent.setClass(BindBankCardActivity.this, UserHelpWebActivity.class);
                startActivity(intent);
                break;
            }
            default:
                break;
        }
    }

    /*发送验证码*/
    private void sendSmsCode() {
        // 显示加载窗
        DialogHelper.showProcessDialog();
        // Sent as query parameters of a GET to /msg/bind. phone and bankCardNo must already have
        // been refreshed by the click handler.
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("bankCardNum", bankCardNo);
        HttpUtil.sendGet(AppGlobals.baseUrl + "/msg/bind", params, new HttpUtil.HttpCallback() {

            @Override
            public void onResponse(Request response, int id) {

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // On a transport error only the loading dialog closes. No message is shown and the
                // countdown never starts, so the user can tap again.
                DialogHelper.dismissProcessDialog();
            }

            @Override
            public void onBefore(int id) {

            }

            @Override
            public void onJsonResponse(JSONObject json, int id) {
                DialogHelper.dismissProcessDialog();
                // The dialog is dismissed before handling, so it never stays up over a toast or
                // the countdown.
                handleSendCodeResult(json);
            }
        });
    }

    private void handleSendCodeResult(JSONObject json) {
        // Code "0" starts the countdown and "1" shows the server's msg; any other value does
        // nothing. optString returns an empty string for a missing key, which matches neither
        // branch.
        if (json.optString("code").equals("0")) {
            startCountdown();
        } else if (json.optString("code").equals("1")) {
            ToastUtils.showToast(json.optString("msg"));
        }
    }

    /*绑定银行卡*/
    private void bindBankCard() {
        // 显示加载窗
        DialogHelper.showProcessDialog();
        HashMap<String, String> params = new HashMap<>();
        // The token comes from the UserInfo singleton, so the user must be logged in before
        // reaching this screen.
        params.put("access_token", UserInfo.getInstance().getAccess_token());
        params.put("phone", phone);
        params.put("code", code);
        params.put("cardNo", bankCardNo);
        HttpUtil.sendPost(AppGlobals.baseUrl + "/bank/bund", params, new HttpUtil.HttpCallback() {

            @Override
            public void onResponse(Request response, int id) {

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                DialogHelper.dismissProcessDialog();
            }

            @Override
            public void onBefore(int id) {

            }

            @Override
            public void onJsonResponse(JSONObject json, int id) {
                // Unlike the send-code path, dismissal happens inside handleBindResult rather than
                // here.
                handleBindResult(json);

            }
        });
    }

    private void handleBindResult(JSONObject json) {
        // Dismissed first, so every response, including an unknown code, closes the loading
        // dialog.
        DialogHelper.dismissProcessDialog();
        Intent intent = new Intent();
        if (json.optString("code").equals("0")) {
            ToastUtils.showToast("绑卡成功");
            // On success the singleton is marked as having a card, and its bank phone is set to
            // the submitted number; these values stay in memory for other screens.
            UserInfo.getInstance().setIsBankCard(true);
            UserInfo.getInstance().setBankNum("1");
            UserInfo.getInstance().setBankPhone(phone);
            // The popup is shown only while the activity is not finishing, since showing a popup
            // on a finishing window can fail. Once set, successPopup also turns off the back-key
            // confirmation.
            if (!isFinishing()) {
                successPopup = new PasswordPopupWindow(BindBankCardActivity.this);
                successPopup.setTouchable(true);
                successPopup.showAtLocation((View) findViewById(R.id.tv_user_ensure_button),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        } else if (json.optString("code").equals("1")) {
            ToastUtils.showToast(json.optString("msg"));
        } else if (json.optString("code").equals("2")) {
            // Code "2" opens real-name authentication without finishing this screen, so returning
            // lands back here.
            intent.setClass(BindBankCardActivity.this, RealNameAuthenticationActivity.class);
            startActivity(intent);
        }
    }

    /*校验input*/
    protected boolean validateInput() {

        // Returns true only when the code is exactly 4 characters, isValidPhone accepts the phone,
        // the phone has 11 characters and the card has at least 16. The first failing rule shows
        // its toast and the rest are skipped, so code "12345" shows the code message even if the
        // phone is also wrong.
        boolean result = false;
        code = et_user_back_code_number.getText().toString().trim();
        bankCardNo = et_user_bank_number.getText().toString().trim();
        phone = et_user_bank_phone_number.getText().toString().trim();

        if (code.equals("") || code.equals(null) || code.isEmpty() || code.length() != 4) {
            ToastUtils.showToast(getResources().getString(R.string.user_check_code));
        } else {
            // 判断是否是手机号码格式
            boolean phoneCon = CommonUtils.isValidPhone(phone);
            if (phoneCon == false) {
                ToastUtils.showToast(getResources().getString(R.string.user_check_login1));
            } else if (phone.equals("") || phone.equals(null) || phone.isEmpty()) {
                ToastUtils.showToast(getResources().getString(R.string.user_check_login1));
            } else if (phone.length() != 11) {
                ToastUtils.showToast(getResources().getString(R.string.user_check_login1));
            } else if (bankCardNo.equals("") || bankCardNo.equals(null) || bankCardNo.isEmpty()) {
                ToastUtils.showToast(getResources().getString(R.string.user_bank_card_number1));

            } else if (bankCardNo.length() < 16) {
                ToastUtils.showToast(getResources().getString(R.string.user_bank_card_number1));
            } else {
                result = true;
            }
        }
        return result;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //监听返回键
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

            // Once the success popup exists, the back key no longer asks for confirmation.
            if (successPopup == null) {
                DialogHelper.showTwoButtonDialog(this, "确认不再继续绑卡?", null, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EventTracker.getInstance().setSource("UserSourse");
                        finish();
                        MobclickAgent.onEvent(BindBankCardActivity.this,"BundingClick_1st_Logoff");
                    }
                }, "暂时不了",
                        "继续绑卡");
            }
            // Returns false in every case, so this method never reports a key as consumed.
            return false;
        }
        return false;
    }


    private void startCountdown() {
        // Any earlier timer is cancelled first, so at most one schedule posts ticks.
        // countdownSeconds is not reset here, only in resetCountdown.
        stopCountdown();
        if (countdownTimer == null) {
            // A daemon timer thread, so it does not keep the process alive on its own.
            countdownTimer = new Timer(true);
        }
        // The send-code view stays unclickable until resetCountdown, which blocks new code
        // requests during the countdown.
        tv_user_bank_send_code.setClickable(false);
        // The first tick fires at delay 0, then every 1000 ms. run only posts a message, leaving
        // all view changes to countdownHandler on the main thread.
        countdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                countdownHandler.sendEmptyMessage(1);
            }
        }, 0, 1000);
    }

    private void stopCountdown() {
        // A no-op while countdownTimer is null, so it can be called whether or not a countdown is
        // running.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    private void resetCountdown() {
        stopCountdown();
        // Restores the starting value so that the next countdown again begins at 60.
        countdownSeconds = 60;
        tv_user_bank_send_code.setClickable(true);
        tv_user_bank_send_code.setText("获取验证码");
        tv_user_bank_send_code.setAlpha(1f);
    }


    private void registerSmsReceiver(){
        // onReceive runs on the main thread by default, so smsCode is written here and read by
        // smsHandler on the same thread.
        smsReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Bundle bundle = intent.getExtras();
                // The standard pdus extra holds one raw PDU per message part; each part is decoded
                // and scanned on its own.
                Object[] pdus = (Object[]) bundle.get("pdus");

                if (CommonUtils.isNull(pdus))
                    return;
                for (Object pdu:pdus) {
                    SmsMessage smsMessage = SmsMessage.createFromPdu((byte[]) pdu);
                    String messageBody = smsMessage.getMessageBody();
                    String sender = smsMessage.getOriginatingAddress(); //发件人

                    // This message is posted before the sender check, so a code already stored is
                    // applied even when this part is skipped.
                    if (CommonUtils.isNull(smsHandler)) continue;
                    smsHandler.sendEmptyMessage(1);
                    // Parts with no originating address are skipped before code extraction.
                    if (TextUtils.isEmpty(sender)) continue;



                    // A code from a later part overwrites smsCode; the handler applies whatever
                    // value is current when it runs.
                    String code = extractCode(messageBody);
                    if (!TextUtils.isEmpty(code)) {
                        smsCode=code;
                        //通知handler 更新UI
                        smsHandler.sendEmptyMessage(1);
                    }

                }

            }
        };
        registerReceiver(smsReceiver, smsFilter);
    }

    private String extractCode(String messageBody){
        // Returns null for an empty body or one with no standalone four-digit run. Only the first
        // match is used, so "1234 and 5678" yields 1234.
        String code = null;
        if (TextUtils.isEmpty(messageBody)) return code;
        // Recompiled from codeRegex on every call.
        Pattern pattern = Pattern.compile(codeRegex);
        Matcher matcher = pattern.matcher(messageBody);
        if (matcher.find()) {
            code = matcher.group();
        }
        return code;
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the timer keeps ticks from being posted after the activity is gone.
        // unregisterReceiver throws if the receiver was never registered, so this relies on
        // onCreate having completed initViews.
        stopCountdown();
        unregisterReceiver(smsReceiver);
    }
}
