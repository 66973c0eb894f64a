/*
 * Runs a reset-password screen where the user types an SMS verification code and a new password,
 * then submits both. onCreate binds the views, starts the resend countdown at once, and registers
 * an SMS receiver that takes a 4-digit code out of incoming messages and posts it to the main
 * thread to fill the code field. It then attaches watchers that enable the confirm button only
 * while both fields hold text. The fields verifyCode and password are shared: every watcher, focus
 * listener and validateInput refreshes them, and submitResetPassword sends whatever they last
 * held. The countdown Timer and the receiver are both released in onDestroy.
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
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynetia.current.R;
import com.cynetia.current.base.BaseAplication;
import com.cynetia.current.base.SwipeBackActivity;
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
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONObject;

public class AccountManagementLoginPsdActivity2 extends SwipeBackActivity {
    @BindView(R.id.iv_commen_back_icon)
    ImageView iv_commen_back_icon;
    @BindView(R.id.tv_user_verification_code_icon_not_select)
    TextView tv_user_verification_code_icon_not_select;
    @BindView(R.id.tv_user_ensure_button)
    TextView tv_user_ensure_button;
    @BindView(R.id.cb_user_password_gone)
    CheckBox cb_user_password_gone;
    @BindView(R.id.et_user_login_phone_number)
    EditText et_user_login_phone_number;
    @BindView(R.id.et_user_login_psd_number)
    EditText et_user_login_psd_number;
    @BindView(R.id.ll_common_title_layout)
    LinearLayout ll_common_title_layout;
    @BindView(R.id.rl_user_login)
    RelativeLayout rl_user_login;
    @BindView(R.id.rl_user_psd)
    RelativeLayout rl_user_psd;
    @BindView(R.id.iv_user_login_phone_number_error)
    ImageView iv_user_login_phone_number_error;
    @BindView(R.id.iv_user_login_phone_psd_error)
    ImageView iv_user_login_phone_psd_error;
    @BindView(R.id.tv_commen_title)
    TextView tv_commen_title;
    /**
     * Trimmed text of et_user_login_phone_number, which this screen uses as the verification code
     * field; it is read into here rather than a phone number.
     */
    private String verifyCode;
    private String password;
    /**
     * Matches exactly four digits with no digit on either side: in "code 1234, valid" it finds
     * 1234, while a run such as 123456 gives no match at all.
     */
    private String codePattern = "(?<!\\d)\\d{4}(?!\\d)";
    private IntentFilter smsIntentFilter;
    private BroadcastReceiver smsReceiver;
    /**
     * Written by the SMS receiver and cleared by smsHandler once copied into the field; both run
     * on the main thread, so no locking is needed.
     */
    private String smsCode;
    /**
     * Created only when the intent carries no "code" extra; otherwise it stays null and the
     * receiver returns at its null check, so no SMS code is filled in.
     */
    private android.os.Handler smsHandler;
    /**
     * Null whenever no countdown runs; stopCountDown and startCountDown rely on that to avoid
     * scheduling on a cancelled Timer, which would throw.
     */
    private java.util.Timer countDownTimer = null;
    /**
     * Seconds left before the resend label becomes clickable again; only resetCountDown puts it
     * back to 60.
     */
    private int countDown = 60;
    /**
     * Built on the main thread during construction, so ticks sent from the Timer thread run here,
     * where touching views is allowed. Starting at 60, the label reads 60 down to 0 over 61 ticks,
     * and the tick that finds 0 resets the label.
     */
    private android.os.Handler countDownHandler = new android.os.Handler() {

        @Override
        public void handleMessage(android.os.Message msg) {

            // The value is shown before it is decremented, so the first tick, fired with zero
            // delay, displays (60).
            tv_user_verification_code_icon_not_select.setText("获取中" + "(" + countDown + ")");
            tv_user_verification_code_icon_not_select.setAlpha(0.5f);
            if (countDown == 0) {
                resetCountDown();
            } else {
                countDown--;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_user_replace_login_activity);
        ButterKnife.bind(this);
        // Starts the countdown as the screen opens, so the resend label is unclickable for the
        // first minute without any request made from this screen.
        startCountDown();
        initView();
        bindListeners();

    }

    /**
     * 初始化数据
     */

    private void initView() {
        tv_commen_title.setText("重置密码");
        AppGlobals.appName = "重置密码";

        // The code field gets focus and the keyboard first, since it is the first thing the user
        // fills in.
        KeyboardUtil.showKeyboardDelayed(et_user_login_phone_number);
        iv_commen_back_icon.setBackgroundResource(R.drawable.user_account_managment_close);
        /**
         * 把hint文字变小
         */
        et_user_login_phone_number.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
        et_user_login_psd_number.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
        // The password starts out visible; the checkbox listener switches between the visible and
        // hidden input types.
        et_user_login_psd_number.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        FontManager.getInstance().setLightFont(et_user_login_phone_number, et_user_login_psd_number);
        Intent intent = getIntent();
        // A code passed by the caller is prefilled, and then no smsHandler is made, so incoming
        // SMS never overwrite it.
        String code = intent.getStringExtra("code");
        if (!TextUtils.isEmpty(code)) {
            // 加载数据
            et_user_login_phone_number.setText(code);

        } else {
            // 监听短信服务传过来的验证码
            smsHandler = new android.os.Handler() {
                @Override
                public void handleMessage(android.os.Message msg) {
                    // smsCode is cleared after use, so the extra empty message the receiver sends
                    // for each PDU leaves the field alone.
                    if (!CommonUtils.isEmpty(smsCode)) {
                        et_user_login_phone_number.setText(smsCode);
                        smsCode = null;
                    }
                }
            };
        }
        // 验证码广播
        smsIntentFilter = new IntentFilter();
        smsIntentFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
        // The highest priority asks to receive the SMS broadcast before other ordered receivers of
        // the same action.
        smsIntentFilter.setPriority(Integer.MAX_VALUE);
        // Must run after the filter is built, since registerSmsReceiver passes smsIntentFilter to
        // registerReceiver.
        registerSmsReceiver();
    }

    /**
     * Wires both fields the same way: each text change or focus change re-reads both fields, then
     * enables the confirm button only when neither is empty. Example: code "1234" with an empty
     * password leaves it grey and unclickable. The clear icon beside a field shows only while that
     * field has text.
     */
    private void bindListeners() {
        /**
         * 验证码输入的逻辑
         */
        et_user_login_phone_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                verifyCode = et_user_login_phone_number.getText().toString().trim();
                password = et_user_login_psd_number.getText().toString().trim();
                /**
                 * 当两个框都有字的时候才去改变颜色
                 */
                if (verifyCode.length() == 0 || password.length() == 0) {
                    tv_user_ensure_button.setBackgroundResource(R.drawable.user_ensure_button);
                    tv_user_ensure_button.setClickable(false);
                } else {
                    tv_user_ensure_button.setBackgroundResource(R.drawable.user_ensure_button_select);
                    tv_user_ensure_button.setClickable(true);
                }


                /**
                 * 当有字符且还在输入的时候显示提示图片
                 */
                if (verifyCode.length() != 0) {
                    iv_user_login_phone_number_error.setVisibility(View.VISIBLE);
                    et_user_login_phone_number.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                } else {
                    iv_user_login_phone_number_error.setVisibility(View.INVISIBLE);
                    et_user_login_phone_number.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

                }
            }

        });
        //当点击输入框的时候也让图片显示出来
        et_user_login_phone_number.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                verifyCode = et_user_login_phone_number.getText().toString().trim();
                password = et_user_login_psd_number.getText().toString().trim();

                /**
                 * 当两个框都有字的时候才去改变颜色
                 */
                if (verifyCode.length() == 0 || password.length() == 0) {
                    tv_user_ensure_button.setBackgroundResource(R.drawable.user_ensure_button);
                    tv_user_ensure_button.setClickable(false);
                } else {
                    tv_user_ensure_button.setBackgroundResource(R.drawable.user_ensure_button_select);
                    tv_user_ensure_button.setClickable(true);
                }
                // Losing focus always hides this field's clear icon but leaves its text size as it
                // was.
                if (hasFocus) {
                    /**
                     * 当有字符且还在输入的时候显示提示图片
                     */
                    if (verifyCode.length() != 0) {
                        iv_user_login_phone_number_error.setVisibility(View.VISIBLE);
                        et_user_login_phone_number.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    } else {
                        iv_user_login_phone_number_error.setVisibility(View.INVISIBLE);
                        et_user_login_phone_number.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

                    }
                } else {
                    iv_user_login_phone_number_error.setVisibility(View.INVISIBLE);
                }

            }
        });
        et_user_login_psd_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                verifyCode = et_user_login_phone_number.getText().toString().trim();
                password = et_user_login_psd_number.getText().toString().trim();
                /**
                 * 当两个框都有字的时候才去改变颜色
                 */
                if (verifyCode.length() == 0 || password.length() == 0) {
                    tv_user_ensure_button.setBackgroundResource(R.drawable.user_ensure_button);
                    tv_user_ensure_button.setClickable(false);
                } else {
                    tv_user_ensure_button.setBackgroundResource(R.drawable.user_ensure_button_select);
                    tv_user_ensure_button.setClickable(true);
                }

                /**
                 *  当有字符且还在输入的时候显示提示图片
                 */

                if (password.length() != 0) {
                    iv_user_login_phone_psd_error.setVisibility(View.VISIBLE);
                    et_user_login_psd_number.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                } else {
                    iv_user_login_phone_psd_error.setVisibility(View.INVISIBLE);
                    et_user_login_psd_number.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                }

                // Past 30 characters a toast is shown on every further edit; the text itself is
                // left as typed and the button state is not changed.
                if (password.length() > 30) {
                    ToastUtils.showToast(getResources().getString(R.string.user_check_psd));
                }

            }
        });
        //当点击输入框的时候也让图片显示出来
        et_user_login_psd_number.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                verifyCode = et_user_login_phone_number.getText().toString().trim();
                password = et_user_login_psd_number.getText().toString().trim();
                /**
                 * 当两个框都有字的时候才去改变颜色
                 */
                if (verifyCode.length() == 0 || password.length() == 0) {
                    tv_user_ensure_button.setBackgroundResource(R.drawable.user_ensure_button);
                    tv_user_ensure_button.setClickable(false);
                } else {
                    tv_user_ensure_button.setBackgroundResource(R.drawable.user_ensure_button_select);
                    tv_user_ensure_button.setClickable(true);
                }
                if (hasFocus) {
                    /**
                     * 当有字符且还在输入的时候显示提示图片
                     */
                    if (password.length() != 0) {
                        iv_user_login_phone_psd_error.setVisibility(View.VISIBLE);
                        et_user_login_psd_number.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    } else {
                        iv_user_login_phone_psd_error.setVisibility(View.INVISIBLE);
                        et_user_login_psd_number.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    }
                } else {
                    iv_user_login_phone_psd_error.setVisibility(View.INVISIBLE);
                }

            }
        });
        /**
         * 显示或者隐藏密码事件的操作
         */
        cb_user_password_gone.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // Switching the input type keeps the typed text; only how it is displayed changes.
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // 显示明文
                if (isChecked) {
                    et_user_login_psd_number.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    // 显示暗文
                } else {
                    et_user_login_psd_number.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });

    }

    //注册短信验证码广播
    private void registerSmsReceiver() {
        // Runs on the main thread for each SMS broadcast; each PDU in the "pdus" extra is decoded
        // separately and may give a code.
        smsReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Bundle bundle = intent.getExtras();
                Object[] pdus = (Object[]) bundle.get("pdus");
                // A broadcast with no PDUs ends the handling at once.
                if (CommonUtils.isEmpty(pdus))
                    return;

                for (Object item : pdus) {
                    byte[] pdu = (byte[]) item;
                    SmsMessage message = SmsMessage.createFromPdu(pdu);
                    String messageBody = message.getMessageBody();
                    String sender = message.getOriginatingAddress();
                    // With no smsHandler (a code came in the intent), the whole broadcast is
                    // ignored, not just this PDU.
                    if (CommonUtils.isEmpty(smsHandler))
                        return;

                    // This first message is sent before the sender and code checks; with smsCode
                    // still empty the handler does nothing with it.
                    smsHandler.sendEmptyMessage(1);
                    if (TextUtils.isEmpty(sender)) {
                        continue;
                    }
                    // Only the first 4-digit run in the body is used; a body with no such run
                    // skips this PDU.
                    String extractedCode = extractVerificationCode(messageBody);
                    if (TextUtils.isEmpty(extractedCode)) {
                        continue;
                    }

                    // Set before posting so the handler, running later on the same thread, reads
                    // the new code.
                    smsCode = extractedCode;
                    smsHandler.sendEmptyMessage(1);
                }
            }
        };
        registerReceiver(smsReceiver, smsIntentFilter);
    }
    /**

     *正则表达式抽取短信消息中的验证码

     */

    private String extractVerificationCode(String messageBody) {
        // A null or empty body gives null, which the receiver treats as no code.
        if (TextUtils.isEmpty(messageBody))
            return null;

        String code = null;

        // The pattern is compiled on each call from codePattern.
        Pattern p = Pattern.compile(codePattern);
        Matcher m = p.matcher(messageBody);
        // find scans for the first match anywhere in the body, not a full-string match.
        if (m.find()) {
            code = m.group();
        }
        return code;
    }

    /**
     * 统计时长
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with onPause so the analytics agent can measure time spent on this screen.
        MobclickAgent.onResume(this);
    }

    /**
     * 统计时长
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops ticks from posting to countDownHandler after the views are
        // gone.
        stopCountDown();
        // Pairs with the registration in initView; smsReceiver is always set there, so it is
        // non-null here.
        unregisterReceiver(smsReceiver);//取消广播注册
    }

    @OnClick({R.id.tv_user_ensure_button, R.id.iv_user_login_phone_number_error, R.id.iv_user_login_phone_psd_error, R.id.tv_user_verification_code_icon_not_select, R.id.iv_commen_back_icon})
    public void onClick(View view) {
        // Repeated taps within the debounce window are dropped, so a double tap cannot send two
        // requests.
        if (CommonUtils.isFastClick()) {
            return;
        }
        Intent intent = new Intent();

        switch (view.getId()) {

            case R.id.tv_user_verification_code_icon_not_select://验证码
                MobclickAgent.onEvent(this, "MyClick_A_PWDcode");
                // The label is only clickable after the countdown ends, so this path runs once per
                // countdown.
                requestVerificationCode();
                break;

            case R.id.iv_user_login_phone_number_error://点击后清空验证码输入栏
                et_user_login_phone_number.setText("");
                break;
            case R.id.iv_user_login_phone_psd_error://点击后清空密码输入栏
                et_user_login_psd_number.setText("");
                break;
            case R.id.tv_user_ensure_button:
                // Submission happens only when validateInput passes; it also refreshes verifyCode
                // and password just before they are sent.
                if (validateInput()) {
                    submitResetPassword();
                }

                break;
            case R.id.iv_commen_back_icon:
                // Hides the keyboard for both fields before closing, since either may hold focus.
                KeyboardUtil.hideKeyboard(getApplicationContext(), et_user_login_phone_number);
                KeyboardUtil.hideKeyboard(getApplicationContext(), et_user_login_psd_number);
                finish();
                break;
        }
    }

    // 请求验证码
    private void requestVerificationCode() {
        // The phone for sending the code comes from the "userPhone" intent extra, while
        // submitResetPassword takes the phone from UserInfo.
        final String userPhone = getIntent().getStringExtra("userPhone");

        // The progress dialog is dismissed in both onError and onJsonResponse, so it closes on
        // failure as well as on a reply.
        DialogHelper.showProcessDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", userPhone);
        HttpUtil.sendGet(AppGlobals.baseUrl + "/msg/res", params, new HttpUtil.HttpCallback() {
            @Override
            public void onResponse(Request response, int id) {

            }

            @Override
            public void onBefore(int id) {
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                DialogHelper.dismissProcessDialog();
            }

            @Override
            public void onJsonResponse(JSONObject response, int id) {
                DialogHelper.dismissProcessDialog();
                handleSendCodeResponse(response);
            }
        });
    }

    /**
     * Branches on the reply's "code" string: "0" restarts the countdown, "401" closes the screen,
     * "2" shows a one-button dialog whose button closes the screen, and "1" toasts the server's
     * "msg". Any other value does nothing.
     */
    private void handleSendCodeResponse(JSONObject jsonObject) {
        if (jsonObject.optString("code").equals("0")) {
            startCountDown();
        } else if (jsonObject.optString("code").equals("401")) {
            finish();
        } else if (jsonObject.optString("code").equals("2")) {
            DialogHelper.showOneButtonDialog(AccountManagementLoginPsdActivity2.this, "您已经注册 ,"
                    + " 请登录", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            }, "登 录");
        } else if (jsonObject.optString("code").equals("1")){
            ToastUtils.showToast(jsonObject.optString("msg"));
        }
    }

    /**
     * Stops any running timer first, so at most one Timer ticks at a time and the null check below
     * always creates a new one.
     */
    private void startCountDown() {
        stopCountDown();

        if (countDownTimer == null) {
            // A daemon Timer thread does not keep the process alive on its own.
            countDownTimer = new java.util.Timer(true);
        }
        tv_user_verification_code_icon_not_select.setClickable(false);
        // Zero delay and a 1000 ms period: the first tick is immediate, then one each second.
        // countDown is not reset here, so a restart carries on from its current value.
        countDownTimer.schedule(new java.util.TimerTask() {
            @Override
            public void run() {
                countDownHandler.sendEmptyMessage(1);
            }
        }, 0, 1000);
    }

    private void stopCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Cancels the timer before re-enabling the label, so no late tick can grey it out again.
     */
    private void resetCountDown() {
        stopCountDown();

        countDown = 60;
        tv_user_verification_code_icon_not_select.setClickable(true);
        tv_user_verification_code_icon_not_select.setText("获取验证码");
        tv_user_verification_code_icon_not_select.setAlpha(1f);
    }

    /**
     * Sends the phone from UserInfo with the password and code last read from the fields;
     * idcardNum is always sent empty. The dialog shown here is dismissed in onError or in
     * handleResetResponse.
     */
    private void submitResetPassword() {
        DialogHelper.showProcessDialog();
        String url = AppGlobals.baseUrl + "/user/res";
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", UserInfo.getInstance().getUserPhone());
        params.put("password", password);
        params.put("code", verifyCode);
        params.put("idcardNum", "");

        HttpUtil.sendGet(url, params, new HttpUtil.HttpCallback() {
            @Override
            public void onResponse(Request response, int id) {

            }

            @Override
            public void onBefore(int id) {

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                DialogHelper.dismissProcessDialog();
            }

            @Override
            public void onJsonResponse(JSONObject response, int id) {
                handleResetResponse(response);
            }
        });
    }

    private void handleResetResponse(JSONObject jsonObject) {
        DialogHelper.dismissProcessDialog();
        // On "0" a success toast is shown and the screen closes; "1" toasts the server message,
        // and other codes leave the screen open.
        if (jsonObject.optString("code").equals("0")) {
            try {
                ToastUtils.showToast("重置密码成功");
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (jsonObject.optString("code").equals("401")) {
            // A "401" ends the session: other activities are closed, the stored token, login flag
            // and phone are removed, the in-memory user is cleared, and the login screen is
            // opened.
            BaseAplication.getInstance().finishActivitiesExceptMain();
            SharedPrefsUtils shared = new SharedPrefsUtils();
            shared.remove("client_access_token");
            shared.remove("local_shared_file", "islogin");
            shared.remove("local_shared_file", "userPhone");
            BaseAplication.getInstance().setLoggedIn(false);
            UserInfo.getInstance().setUserPhone("");
            UserInfo.getInstance().setAccess_token("");
            final Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            startActivity(intent);
        } else if (jsonObject.optString("code").equals("1")){
            ToastUtils.showToast(jsonObject.optString("msg"));
        }
    }

    /**
     * 判断正确安全输入

     */

    protected boolean validateInput() {
        verifyCode = et_user_login_phone_number.getText().toString().trim();
        password = et_user_login_psd_number.getText().toString().trim();
        boolean valid = false;

        if (verifyCode.equals("") || verifyCode.equals(null) || verifyCode.isEmpty()
                || verifyCode.length() != 4) {

            ToastUtils.showToast(getResources().getString(R.string.user_check_code));
        } else if (password.length() < 6) {
            ToastUtils.showToast(getResources().getString(R.string.user_check_psd1));
        } else if (password.equals("") || password.equals(null) || password.isEmpty()) {
            ToastUtils.showToast(getResources().getString(R.string.user_check_psd1));
        } else {
            valid = true;
        }
        return valid;
    }
}
