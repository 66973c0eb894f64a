/*
 * Collects a phone number, checks it locally, then asks the server to send a verification SMS and
 * sends the user on according to the reply code. The text watcher and focus listener keep
 * phoneNumber current and toggle the clear icon and the confirm button's look and clickability.
 * onClick validates phoneNumber and, by the mode read in initViews, calls sendVerifyCode or
 * sendResetCode, whose callbacks hand the JSON to the matching handle method. A broadcast receiver
 * registered during creation stores the last four-digit code found in incoming SMS in smsCode,
 * which the handlers forward as the "code" extra; onDestroy unregisters it, so registration and
 * removal must stay paired.
 */
package com.cynetia.current.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.cynetia.current.R;
import com.cynetia.current.base.BaseAplication;
import com.cynetia.current.base.SwipeBackActivity;
import com.cynetia.current.beans.UserForgetPhonePsd;
import com.cynetia.current.beans.UserInfo;
import com.cynetia.current.config.AppGlobals;
import com.cynetia.current.utils.CommonUtils;
import com.cynetia.current.utils.DialogHelper;
import com.cynetia.current.utils.FontManager;
import com.cynetia.current.utils.HttpUtil;
import com.cynetia.current.utils.KeyboardUtil;
import com.cynetia.current.utils.SharedPrefsUtils;
import com.cynetia.current.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONObject;

/**
 * The view fields below are filled by the generated binding class when ButterKnife.bind runs in
 * onCreate, so they are null before that call.
 */
public class AccountManagmentLoginPsdActivity extends SwipeBackActivity {

    @BindView(R.id.iv_commen_back_icon)
    ImageView iv_commen_back_icon;
    @BindView(R.id.tv_commen_title)
    TextView tv_commen_title;
    @BindView(R.id.ll_common_title_layout)
    LinearLayout ll_common_title_layout;
    @BindView(R.id.et_user_login_phone_number)
    EditText et_user_login_phone_number;
    @BindView(R.id.iv_user_login_phone_number_error)
    ImageView iv_user_login_phone_number_error;
    @BindView(R.id.rl_user_login)
    RelativeLayout rl_user_login;
    @BindView(R.id.tv_user_ensure_button)
    TextView tv_user_ensure_button;
    /**
     * Trimmed text of the phone field, refreshed on every text change and focus change; null until
     * one of those fires, which onClick checks before validating.
     */
    private String phoneNumber;
    /**
     * Last code taken from an incoming SMS; null until a message with a code arrives, set to empty
     * when CommonUtils.isEmpty reports no PDUs, and passed unchanged to the next screen.
     */
    private String smsCode;
    private BroadcastReceiver smsReceiver;
    /**
     * Built in initViews before registerSmsReceiver runs, since that method registers with this
     * filter.
     */
    private IntentFilter smsFilter;

    // matches a four-digit verification code in an SMS
    private String smsCodePattern = "(?<!\\d)\\d{4}(?!\\d)";

    /**
     * Holds the "accountmanagement" extra after initViews; "1" selects sendVerifyCode, any other
     * value sendResetCode.
     */
    private String mode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_user_text_activity);
        // Binding must precede initViews and setListeners, which both use the bound views.
        ButterKnife.bind(this);
        initViews();
        setListeners();
    }

    private void initViews() {
        mode = getIntent().getStringExtra("accountmanagement");
        tv_commen_title.setText("验证手机号码");
        AppGlobals.appName = "验证手机号码";
        // Starts with 13sp, the size the listeners also use for an empty field; they switch to
        // 14sp once text is present.
        KeyboardUtil.showKeyboardDelayed(et_user_login_phone_number);
        et_user_login_phone_number.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        FontManager.getInstance().setLightFont(et_user_login_phone_number);


        smsFilter = new IntentFilter();
        smsFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
        // The highest priority puts this receiver first in the order of the SMS_RECEIVED
        // broadcast.
        smsFilter.setPriority(Integer.MAX_VALUE);

        // Registration depends on smsFilter built just above, so these steps keep this order.
        registerSmsReceiver();
    }

    private void setListeners() {
        et_user_login_phone_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so phoneNumber always matches the field when onClick
                // reads it.
                phoneNumber = et_user_login_phone_number.getText().toString().trim();
                // Warns on each keystroke while the text is non-empty and doesn't start with "1",
                // e.g. after typing "2", but doesn't block enabling the button below.
                if (!phoneNumber.startsWith("1") && phoneNumber.length() != 0) {
                    ToastUtils.showToast(getResources().getString(R.string.user_check_login1));
                }
                // Non-empty text shows the clear icon and enables the confirm button; empty text
                // hides the icon and disables the button, so the button is only clickable with
                // some input.
                if (phoneNumber.length() != 0) {
                    iv_user_login_phone_number_error.setVisibility(View.VISIBLE);
                    tv_user_ensure_button.setBackgroundResource(R.drawable.user_ensure_button_select);
                    tv_user_ensure_button.setClickable(true);
                    et_user_login_phone_number.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                } else {
                    iv_user_login_phone_number_error.setVisibility(View.INVISIBLE);
                    tv_user_ensure_button.setBackgroundResource(R.drawable.user_ensure_button);
                    tv_user_ensure_button.setClickable(false);
                    et_user_login_phone_number.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                }
            }

        });

        et_user_login_phone_number.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Repeats the text watcher's state on gaining focus; losing focus hides only the
                // clear icon and leaves the button as it was.
                phoneNumber = et_user_login_phone_number.getText().toString().trim();
                if (hasFocus) {
                    if (phoneNumber.length() != 0) {
                        iv_user_login_phone_number_error.setVisibility(View.VISIBLE);
                        tv_user_ensure_button.setBackgroundResource(R.drawable.user_ensure_button_select);
                        tv_user_ensure_button.setClickable(true);
                        et_user_login_phone_number.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    } else {
                        iv_user_login_phone_number_error.setVisibility(View.INVISIBLE);
                        tv_user_ensure_button.setBackgroundResource(R.drawable.user_ensure_button);
                        tv_user_ensure_button.setClickable(false);
                        et_user_login_phone_number.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    }
                } else {
                    iv_user_login_phone_number_error.setVisibility(View.INVISIBLE);
                }

            }
        });

    }

    private void registerSmsReceiver() {
        // Each PDU is parsed as its own message; any message with a non-empty sender and a
        // matching code overwrites smsCode, so the last match in the broadcast wins.
        smsReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Bundle bundle = intent.getExtras();
                // "pdus" is the extras key under which SMS_RECEIVED carries the raw message PDUs
                // as byte arrays.
                Object[] pdus = (Object[]) bundle.get("pdus");
                if (CommonUtils.isEmpty(pdus))
                    smsCode = "";
                else {
                    for (Object pdu : pdus) {
                        SmsMessage message = SmsMessage.createFromPdu((byte[]) pdu);
                        String smsText = message.getMessageBody();
                        String from = message.getOriginatingAddress();
                        if (!TextUtils.isEmpty(from)) {
                            String code = extractSmsCode(smsText);
                            if (!TextUtils.isEmpty(code))
                                smsCode = code;
                        }
                    }
                }
            }
        };
        registerReceiver(smsReceiver, smsFilter);
    }

    /**
     * Returns the first four-digit match, or null for empty input or no match; e.g. "Your code is
     * 5821, valid 10 min" gives "5821", as "10" is too short.
     */
    private String extractSmsCode(String sms) {
        String code = null;
        if (!TextUtils.isEmpty(sms)) {
            Pattern pattern = Pattern.compile(smsCodePattern);
            Matcher matcher = pattern.matcher(sms);
            if (matcher.find()) {
                code = matcher.group();
            }
        }
        return code;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics onResume and onPause calls are kept paired across the lifecycle.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // Hides the keyboard opened by showKeyboardDelayed when the screen leaves the foreground.
        KeyboardUtil.hideKeyboard(this, et_user_login_phone_number);
    }

    @OnClick({R.id.iv_commen_back_icon, R.id.iv_user_login_phone_number_error, R.id.tv_user_ensure_button})
    public void onClick(View view) {
        // Drops taps that CommonUtils.isFastClick flags, in addition to the debouncing done by the
        // generated binding listeners.
        if (CommonUtils.isFastClick()) {
            return;
        }
        new Intent();
        switch (view.getId()) {
            case R.id.iv_commen_back_icon:
                finish();
                break;
            case R.id.iv_user_login_phone_number_error:
                et_user_login_phone_number.setText("");
                break;
            case R.id.tv_user_ensure_button:
                // Checks run in order: present, exactly 11 characters, then
                // CommonUtils.isValidPhone; every failure shows the same toast, e.g. "1381234567"
                // (10 digits) stops at the length check.
                if (phoneNumber == null || phoneNumber.equals("") || phoneNumber.equals(null) || phoneNumber.isEmpty()) {
                    ToastUtils.showToast(getResources().getString(R.string.user_check_login1));
                } else {
                    if (phoneNumber.length() != 11) {
                        ToastUtils.showToast(getResources().getString(R.string.user_check_login1));
                    } else {
                        if (!CommonUtils.isValidPhone(phoneNumber)) {
                            ToastUtils.showToast(getResources().getString(R.string.user_check_login1));
                        } else {
                            if (mode.equals("1")) {
                                sendVerifyCode();
                            } else {
                                sendResetCode();
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows a progress dialog that only handleResetResponse or onError dismisses, then sends a GET
     * to /msg/reset with the phone number.
     */
    private void sendResetCode() {
        DialogHelper.showProcessDialog();
        String url = AppGlobals.baseUrl + "/msg/reset";
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phoneNumber);

        HttpUtil.sendGet(url, params, new HttpUtil.HttpCallback() {
            @Override
            public void onBefore(int stamp) {
            }

            @Override
            public void onResponse(Request response, int stamp) {

            }

            @Override
            public void onJsonResponse(JSONObject data, int stamp) {
                handleResetResponse(data);
            }

            @Override
            public void onError(Call call, Exception e, int stamp) {
                // A failed request only closes the dialog; the user stays on this screen with no
                // message.
                DialogHelper.dismissProcessDialog();
            }
        });
    }

    /**
     * Dispatches on the reply's "code": "0" opens AccountManagementPayPsdRealNameActivity and
     * finishes; "401" clears the session; "2" and "3" open real-name or bank-card screens after
     * closing other activities; "1" toasts "msg". optString gives "" for a missing code, which
     * matches no branch, so only the dialog closes.
     */
    private void handleResetResponse(JSONObject response) {
        DialogHelper.dismissProcessDialog();
        Intent intent = new Intent();

        if (response.optString("code").equals("0")) {
            try {
                intent.setClass(this, AccountManagementPayPsdRealNameActivity.class);
                // Forwards whatever the SMS receiver has captured by the time the reply arrives,
                // which is null if no matching SMS has been seen.
                intent.putExtra("code", smsCode);
                intent.putExtra("userPhone", phoneNumber);
                startActivity(intent);
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }

            //access_token过期，去登录页面，清空access_token
        } else if (response.optString("code").equals("401")) {
            // Closes every activity except the main one, removes the stored token, login flag and
            // phone, resets in-memory login state, then opens LoginActivity; this activity is not
            // finished here.
            BaseAplication.getInstance().finishActivitiesExceptMain();
            SharedPrefsUtils sharedPrefsUtils = new SharedPrefsUtils();
            sharedPrefsUtils.remove("client_access_token");
            sharedPrefsUtils.remove("local_shared_file", "islogin");
            // 清空本地保存的手机号
            sharedPrefsUtils.remove("local_shared_file", "userPhone");
            BaseAplication.getInstance().setLoggedIn(false);
            UserInfo.getInstance().setUserPhone("");
            UserInfo.getInstance().setAccess_token("");
            intent.setClass(this, LoginActivity.class);
            startActivity(intent);

        } else if (response.optString("code").equals("2")) {
            //转到实名认证页面
            BaseAplication.getInstance().finishActivitiesExceptMain();
            // Reached after other activities are closed by the line above, so real-name
            // authentication opens on top of the main activity.
            intent.setClass(this, RealNameAuthenticationActivity.class);
            startActivity(intent);

        } else if (response.optString("code").equals("3")) {
            //转到银行卡绑定页面
            BaseAplication.getInstance().finishActivitiesExceptMain();
            intent.setClass(this, BindBankCardActivity.class);
            startActivity(intent);

        } else if (response.optString("code").equals("1")) {
            ToastUtils.showToast(response.optString("msg"));
        }
    }

    /**
     * Same request flow as sendResetCode but against /msg/res, with replies going to
     * handleVerifyResponse.
     */
    private void sendVerifyCode() {
        DialogHelper.showProcessDialog();
        String url = AppGlobals.baseUrl + "/msg/res";
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phoneNumber);

        HttpUtil.sendGet(url, params, new HttpUtil.HttpCallback() {
            @Override
            public void onBefore(int stamp) {
            }

            @Override
            public void onResponse(Request response, int stamp) {

            }

            @Override
            public void onJsonResponse(JSONObject data, int stamp) {
                handleVerifyResponse(data);
            }

            @Override
            public void onError(Call call, Exception e, int stamp) {
                DialogHelper.dismissProcessDialog();
            }
        });
    }

    /**
     * Same code dispatch as handleResetResponse except for "0", which reads realStatus to choose
     * the next screen, and "2", which asks the user to register.
     */
    private void handleVerifyResponse(JSONObject response) {
        DialogHelper.dismissProcessDialog();
        Intent intent = new Intent();

        if (response.optString("code").equals("0")) {
            try {
                Gson gson = new Gson();
                // Gson needs a JSON string, so the parsed object is turned back into text before
                // mapping onto UserForgetPhonePsd.
                UserForgetPhonePsd userForgetPhonePsd = gson.fromJson(response.toString(), UserForgetPhonePsd.class);

                // "0" opens AccountManagementLoginPsdActivity2 and "1" opens
                // AccountManagementLoginPsdRealNameActivity; any other realStatus opens nothing,
                // yet finish below still runs.
                if (userForgetPhonePsd.data.realStatus.equals("0")) {//未实名
                    UserInfo.getInstance().setUserPhone(phoneNumber);
                    intent.setClass(this, AccountManagementLoginPsdActivity2.class);
                    intent.putExtra("userPhone", phoneNumber);
                    intent.putExtra("code", smsCode);
                    startActivity(intent);

                } else if (userForgetPhonePsd.data.realStatus.equals("1")) {//已实名
                    UserInfo.getInstance().setUserPhone(phoneNumber);
                    intent.setClass(this, AccountManagementLoginPsdRealNameActivity.class);
                    intent.putExtra("userPhone", phoneNumber);
                    intent.putExtra("code", smsCode);
                    startActivity(intent);
                }
                // Runs inside the try, so a parsing exception above leaves this activity open and
                // only prints the stack trace.
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }

            //access_token过期，去登录页面，清空access_token
        } else if (response.optString("code").equals("401")) {
            BaseAplication.getInstance().finishActivitiesExceptMain();
            SharedPrefsUtils sharedPrefsUtils = new SharedPrefsUtils();
            sharedPrefsUtils.remove("client_access_token");
            sharedPrefsUtils.remove("local_shared_file", "islogin");
            // 清空本地保存的手机号
            sharedPrefsUtils.remove("local_shared_file", "userPhone");
            BaseAplication.getInstance().setLoggedIn(false);
            UserInfo.getInstance().setUserPhone("");
            UserInfo.getInstance().setAccess_token("");
            intent.setClass(this, LoginActivity.class);
            startActivity(intent);

        } else if (response.optString("code").equals("2")) {
            // The dialog's single button only finishes this activity.
            DialogHelper.showOneButtonDialog(AccountManagmentLoginPsdActivity.this, "您未注册 , 请注册", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AccountManagmentLoginPsdActivity.this.finish();
                }
            }, "注 册");
        } else if (response.optString("code").equals("1")) {
            ToastUtils.showToast(response.optString("msg"));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made during initViews.
        unregisterReceiver(smsReceiver);
    }
}
