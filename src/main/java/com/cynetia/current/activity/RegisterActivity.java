/*
 * Runs phone-number registration: the user enters a phone number, a password and a four-digit SMS
 * code, requests the code from the server, then submits all three to register. Six text and focus
 * listeners re-read every field on each change into the shared phoneNumber, password and
 * verifyCode fields. They enable the submit button only when all three are non-empty. A broadcast
 * receiver pulls a four-digit code out of incoming SMS and hands it to smsHandler, which fills the
 * code field. A successful code request starts a one-second Timer countdown that locks the request
 * button, and a successful registration stores the token and opens real-name authentication; the
 * timer and receiver are released in onDestroy.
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
import android.view.KeyEvent;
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
import com.cynetia.current.beans.UserLoginBean;
import com.cynetia.current.config.AppGlobals;
import com.cynetia.current.utils.CipherUtil;
import com.cynetia.current.utils.CommonUtils;
import com.cynetia.current.utils.DialogHelper;
import com.cynetia.current.utils.FontManager;
import com.cynetia.current.utils.HttpUtil;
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

/**
 * Every view field below is injected by ButterKnife.bind in onCreate, so all of them are null
 * until that call has run.
 */
public class RegisterActivity extends SwipeBackActivity {
    @BindView(R.id.rl_user_login)
    RelativeLayout rl_user_login;
    @BindView(R.id.rl_user_comment_num)
    RelativeLayout rl_user_comment_num;
    @BindView(R.id.rl_user_psd)
    RelativeLayout rl_user_psd;
    @BindView(R.id.rl_user_code)
    RelativeLayout rl_user_code;
    @BindView(R.id.cb_user_password_gone)
    CheckBox cb_user_password_gone;
    @BindView(R.id.ll_user_ensure_button)
    TextView ll_user_ensure_button;
    @BindView(R.id.tv_user_verification_code_icon_not_select)
    TextView tv_user_verification_code_icon_not_select;
    @BindView(R.id.iv_user_phone_icon_select)
    ImageView iv_user_phone_icon_select;
    @BindView(R.id.iv_user_password_icon_not_select)
    ImageView iv_user_password_icon_not_select;
    @BindView(R.id.iv_user_verification_code_icon_not_select)
    ImageView iv_user_verification_code_icon_not_select;
    @BindView(R.id.iv_commen_back_icon)
    ImageView iv_commen_back_icon;
    //账号或者密码输入框删除按钮
    @BindView(R.id.iv_user_login_phone_number_error)
    ImageView iv_user_login_phone_number_error;
    @BindView(R.id.iv_user_login_phone_psd_error)
    ImageView iv_user_login_phone_psd_error;
    @BindView(R.id.iv_user_verification_code_icon_error_select)
    ImageView iv_user_verification_code_icon_error_select;


    @BindView(R.id.et_user_login_code_number)
    EditText et_user_login_code_number;
    @BindView(R.id.et_user_login_phone_number)
    EditText et_user_login_phone_number;
    @BindView(R.id.et_user_login_psd_number)
    EditText et_user_login_psd_number;
    @BindView(R.id.tv_user_login)
    TextView tv_user_login;
    @BindView(R.id.tv_commen_title)
    TextView tv_commen_title;
    @BindView(R.id.tv_user_slogn_text)
    TextView tv_user_slogn_text;
    @BindView(R.id.ll_common_title_layout)
    LinearLayout ll_common_title_layout;

    /**
     * Created and registered by registerSmsReceiver during initViews and passed to
     * unregisterReceiver in onDestroy, so the same instance must be kept in this field for the
     * whole life of the screen.
     */
    private BroadcastReceiver smsReceiver;
    private IntentFilter smsFilter;
    /**
     * Built in initViews, which runs from onCreate, so it is bound to that thread's looper and its
     * handleMessage may write to the code field; the what value of its messages is never read.
     */
    private Handler smsHandler;

    /**
     * Written by the SMS receiver and read by smsHandler. The handler writes it into the code
     * field only when it is non-empty, then clears it.
     */
    private String smsCode;
    /**
     * Matches a run of exactly four digits with no digit directly before or after it, so a body
     * such as "code 4821, valid 5 minutes" yields 4821 while "482155" yields no match;
     * extractVerifyCode takes only the first such run.
     */
    private String smsCodePattern = "(?<!\\d)\\d{4}(?!\\d)";

    /**
     * These three hold the trimmed texts of the three fields; every reader first refreshes them
     * from the views, so a stale value is never used.
     */
    private String phoneNumber = "";
    private String password = "";
    private String verifyCode = "";

    /**
     * Non-null only while a countdown is running; stopCountdown cancels the timer and sets this
     * back to null.
     */
    private Timer countdownTimer = null;
    /**
     * Seconds shown on the request button, lowered by one per tick and set back to 60 only in
     * resetCountdown.
     */
    private int countdownSeconds = 60;
    /**
     * Created when the activity is constructed, so it runs on that thread while the Timer thread
     * only posts to it. Each tick shows the current value and then decrements, so the ticks show
     * 60, 59 and so on down to 0, and the tick that shows 0 calls resetCountdown, about 60 seconds
     * after the first tick.
     */
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            tv_user_verification_code_icon_not_select.setText("获取中(" + countdownSeconds + ")");
            tv_user_verification_code_icon_not_select.setAlpha(0.5f);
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
        // ButterKnife.bind must come after setContentView and before initViews and bindListeners,
        // because both of those touch the injected views.
        setContentView(R.layout.user_register_activity);
        ButterKnife.bind(this);
        initViews();
        bindListeners();
    }

    private void initViews() {
        et_user_login_code_number.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        et_user_login_phone_number.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        et_user_login_psd_number.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // The password field starts with visible text whatever the check box shows; the box
        // changes the mode only when its checked state changes.
        et_user_login_psd_number.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        tv_commen_title.setText("注册");
        // Writes a shared global, so the value stays set after this screen closes.
        AppGlobals.appName = "注册";
        FontManager.getInstance().setLightFont(et_user_login_phone_number, et_user_login_code_number, et_user_login_psd_number);
        FontManager.getInstance().setHeitiFont(tv_user_slogn_text);

        Intent intent = getIntent();
        String phone = intent.getStringExtra("phone");
        // The prefill runs before bindListeners, so no text watcher sees it; the clear icon and
        // the 15sp size appear only after the first edit or focus change.
        if (!CommonUtils.isEmpty(phone)) {
            et_user_login_phone_number.setText(phone);
        }
        // 验证码监听
        smsHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // The receiver posts a message even when no code was found; this check drops those
                // posts, and clearing smsCode keeps a repeated post from writing the field again.
                if (!CommonUtils.isEmpty(smsCode)) {
                    et_user_login_code_number.setText(smsCode);
                    smsCode = null;
                }
            }
        };
        // 添加对收到短信的监听
        smsFilter = new IntentFilter();
        // The system delivers this broadcast only to apps that hold the RECEIVE_SMS permission.
        smsFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
        smsFilter.setPriority(Integer.MAX_VALUE);
        registerSmsReceiver();
    }

    private void bindListeners() {
        // The six listeners below read all three fields from the views rather than from their
        // callback arguments, so the shared fields and the submit button always reflect every
        // field, not only the one that changed.
        et_user_login_phone_number.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                phoneNumber = et_user_login_phone_number.getText().toString().trim();
                password = et_user_login_psd_number.getText().toString().trim();
                verifyCode = et_user_login_code_number.getText().toString().trim();
                // This runs on every edit, so a number whose first character is not 1 shows the
                // toast again on each keystroke; typing 2 shows it, typing 13 does not.
                if (!phoneNumber.startsWith("1") && phoneNumber.length() != 0) {
                    ToastUtils.showToast(getResources().getString(R.string.user_check_login1));
                }
                // The submit button is clickable only while all three trimmed fields are
                // non-empty; its click still goes through checkRegisterInput for the length and
                // format checks.
                if (phoneNumber.length() != 0 && password.length() != 0 && verifyCode.length() != 0) {
                    ll_user_ensure_button.setBackgroundResource(R.drawable.user_ensure_button_select);
                    ll_user_ensure_button.setClickable(true);
                } else {
                    ll_user_ensure_button.setBackgroundResource(R.drawable.user_ensure_button);
                    ll_user_ensure_button.setClickable(false);
                }
                if (phoneNumber.length() != 0) {
                    iv_user_login_phone_number_error.setVisibility(View.VISIBLE);
                    et_user_login_phone_number.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                } else {
                    iv_user_login_phone_number_error.setVisibility(View.INVISIBLE);
                    et_user_login_phone_number.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                }
            }
        });
        // When the phone field gains or loses focus, the password and code icons are updated from
        // their content. The phone icon is marked selected on focus, and the phone clear icon
        // shows only while the field is focused and has text. On blur the clear icon is hidden,
        // but the phone icon is left as it is until another field's focus listener updates it.
        et_user_login_phone_number.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                phoneNumber = et_user_login_phone_number.getText().toString().trim();
                password = et_user_login_psd_number.getText().toString().trim();
                verifyCode = et_user_login_code_number.getText().toString().trim();
                if (phoneNumber.length() != 0 && password.length() != 0 && verifyCode.length() != 0) {
                    ll_user_ensure_button.setBackgroundResource(R.drawable.user_ensure_button_select);
                    ll_user_ensure_button.setClickable(true);
                } else {
                    ll_user_ensure_button.setBackgroundResource(R.drawable.user_ensure_button);
                    ll_user_ensure_button.setClickable(false);
                }

                if (password.length() != 0) {
                    iv_user_password_icon_not_select.setBackgroundResource(R.drawable.user_password_icon_select);
                } else {
                    iv_user_password_icon_not_select.setBackgroundResource(R.drawable.user_password_icon_not_select);
                }
                if (verifyCode.length() != 0) {
                    iv_user_verification_code_icon_not_select.setBackgroundResource(R.drawable.user_verification_code_icon_select1);
                } else {
                    iv_user_verification_code_icon_not_select.setBackgroundResource(R.drawable.user_verification_code_icon_not_select1);
                }
                if (hasFocus) {
                    iv_user_phone_icon_select.setBackgroundResource(R.drawable.user_phone_icon_select);
                    if (phoneNumber.length() != 0) {
                        iv_user_login_phone_number_error.setVisibility(View.VISIBLE);
                        et_user_login_phone_number.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    } else {
                        iv_user_login_phone_number_error.setVisibility(View.INVISIBLE);
                        et_user_login_phone_number.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    }
                } else {
                    iv_user_login_phone_number_error.setVisibility(View.INVISIBLE);
                }

            }
        });

        et_user_login_psd_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                phoneNumber = et_user_login_phone_number.getText().toString().trim();
                password = et_user_login_psd_number.getText().toString().trim();
                verifyCode = et_user_login_code_number.getText().toString().trim();
                if (phoneNumber.length() != 0 && password.length() != 0 && verifyCode.length() != 0) {
                    ll_user_ensure_button.setBackgroundResource(R.drawable.user_ensure_button_select);
                    ll_user_ensure_button.setClickable(true);
                } else {
                    ll_user_ensure_button.setBackgroundResource(R.drawable.user_ensure_button);
                    ll_user_ensure_button.setClickable(false);
                }
                if (password.length() != 0) {
                    iv_user_login_phone_psd_error.setVisibility(View.VISIBLE);
                    et_user_login_psd_number.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                } else {
                    iv_user_login_phone_psd_error.setVisibility(View.INVISIBLE);
                    et_user_login_psd_number.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                }

                // Thirty characters is only a warning: the toast repeats on every edit past 30,
                // but nothing cuts the text or blocks submission.
                if (password.length() > 30) {
                    ToastUtils.showToast(getResources().getString(R.string.user_check_psd));
                }
            }
        });
        // Same scheme as the phone focus listener with the roles swapped: the phone and code icons
        // follow their content, while the password icon and its clear icon follow focus.
        et_user_login_psd_number.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                phoneNumber = et_user_login_phone_number.getText().toString().trim();
                password = et_user_login_psd_number.getText().toString().trim();
                verifyCode = et_user_login_code_number.getText().toString().trim();
                if (phoneNumber.length() != 0 && password.length() != 0 && verifyCode.length() != 0) {
                    ll_user_ensure_button.setBackgroundResource(R.drawable.user_ensure_button_select);
                    ll_user_ensure_button.setClickable(true);
                } else {
                    ll_user_ensure_button.setBackgroundResource(R.drawable.user_ensure_button);
                    ll_user_ensure_button.setClickable(false);
                }
                if (phoneNumber.length() != 0) {
                    iv_user_phone_icon_select.setBackgroundResource(R.drawable.user_phone_icon_select);
                } else {
                    iv_user_phone_icon_select.setBackgroundResource(R.drawable.user_phone_icon_not_select);
                }
                if (verifyCode.length() != 0) {
                    iv_user_verification_code_icon_not_select.setBackgroundResource(R.drawable.user_verification_code_icon_select1);
                } else {
                    iv_user_verification_code_icon_not_select.setBackgroundResource(R.drawable.user_verification_code_icon_not_select1);
                }
                if (hasFocus) {
                    iv_user_password_icon_not_select.setBackgroundResource(R.drawable.user_password_icon_select);
                    if (password.length() != 0) {
                        iv_user_login_phone_psd_error.setVisibility(View.VISIBLE);
                        et_user_login_psd_number.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    } else {
                        iv_user_login_phone_psd_error.setVisibility(View.INVISIBLE);
                        et_user_login_psd_number.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    }
                } else {
                    iv_user_login_phone_psd_error.setVisibility(View.INVISIBLE);
                }
            }
        });
        // The SMS auto-fill also goes through setText on this field, so it fires this watcher too
        // and can make the submit button clickable.
        et_user_login_code_number.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                phoneNumber = et_user_login_phone_number.getText().toString().trim();
                password = et_user_login_psd_number.getText().toString().trim();
                verifyCode = et_user_login_code_number.getText().toString().trim();
                if (phoneNumber.length() != 0 && password.length() != 0 && verifyCode.length() != 0) {
                    ll_user_ensure_button.setBackgroundResource(R.drawable.user_ensure_button_select);
                    ll_user_ensure_button.setClickable(true);
                } else {
                    ll_user_ensure_button.setBackgroundResource(R.drawable.user_ensure_button);
                    ll_user_ensure_button.setClickable(false);
                }
                if (verifyCode.length() != 0) {
                    iv_user_verification_code_icon_error_select.setVisibility(View.VISIBLE);
                    et_user_login_code_number.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                } else {
                    iv_user_verification_code_icon_error_select.setVisibility(View.INVISIBLE);
                    et_user_login_code_number.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                }
            }
        });
        // The code icon is set to selected on focus but is not set back on blur; the phone and
        // password focus listeners restore it from its content.
        et_user_login_code_number.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                phoneNumber = et_user_login_phone_number.getText().toString().trim();
                password = et_user_login_psd_number.getText().toString().trim();
                verifyCode = et_user_login_code_number.getText().toString().trim();
                if (phoneNumber.length() != 0 && password.length() != 0 && verifyCode.length() != 0) {
                    ll_user_ensure_button.setBackgroundResource(R.drawable.user_ensure_button_select);
                    ll_user_ensure_button.setClickable(true);
                } else {
                    ll_user_ensure_button.setBackgroundResource(R.drawable.user_ensure_button);
                    ll_user_ensure_button.setClickable(false);
                }
                if (phoneNumber.length() != 0) {
                    iv_user_phone_icon_select.setBackgroundResource(R.drawable.user_phone_icon_select);
                } else {
                    iv_user_phone_icon_select.setBackgroundResource(R.drawable.user_phone_icon_not_select);
                }
                if (password.length() != 0) {
                    iv_user_password_icon_not_select.setBackgroundResource(R.drawable.user_password_icon_select);
                } else {
                    iv_user_password_icon_not_select.setBackgroundResource(R.drawable.user_password_icon_not_select);
                }

                if (hasFocus) {
                    iv_user_verification_code_icon_not_select.setBackgroundResource(R.drawable.user_verification_code_icon_select1);
                    if (verifyCode.length() != 0) {
                        iv_user_verification_code_icon_error_select.setVisibility(View.VISIBLE);
                        et_user_login_code_number.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    } else {
                        iv_user_verification_code_icon_error_select.setVisibility(View.INVISIBLE);
                        et_user_login_code_number.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    }
                } else {
                    iv_user_verification_code_icon_error_select.setVisibility(View.INVISIBLE);
                }
            }
        });
        // When checked, the password shows as plain text; when unchecked, it is masked.
        cb_user_password_gone.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    et_user_login_psd_number.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    et_user_login_psd_number.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });
    }

    private void registerSmsReceiver() {
        // Runs on the thread the receiver was registered from, so writing smsCode here and reading
        // it in smsHandler happen on the same thread.
        smsReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Bundle bundle = intent.getExtras();
                // Each element of the pdus extra is one raw PDU, decoded on its own below, so each
                // part of a long message is searched for a code separately.
                Object[] pdus = (Object[]) bundle.get("pdus"); // 获取短信内容

                if (CommonUtils.isNull(pdus)) {
                    return;
                }

                // 分析短信内容
                for (Object p : pdus) {
                    byte[] pdu = (byte[]) p;
                    SmsMessage message = SmsMessage.createFromPdu(pdu); // 封装短信参数
                    String content = message.getMessageBody(); // 获取短信内容
                    String sender = message.getOriginatingAddress(); // 获取发送方号码

                    // 通知短信内容变化
                    if (CommonUtils.isNull(smsHandler)) {
                        continue;
                    }
                    // This first post happens for every PDU, before the sender and code checks;
                    // smsHandler acts on it only if a code from an earlier pass is still waiting
                    // in smsCode.
                    smsHandler.sendEmptyMessage(1);

                    // 没有发送方号码则跳过
                    if (TextUtils.isEmpty(sender)) {
                        continue;
                    }
                    // content now holds only the four-digit code, or null when the body has none.
                    content = extractVerifyCode(content);
                    if (TextUtils.isEmpty(content)) {
                        continue;
                    }
                    // smsCode changes only when a code was found, so a later message without one
                    // leaves the field as the user left it.
                    smsCode = content;
                    smsHandler.sendEmptyMessage(1);
                }

            }

        };
        //注册广播接收者对象和intentFilter对象
        registerReceiver(smsReceiver, smsFilter);
    }

    /**
     * Returns the first match of smsCodePattern in body, or null for a null or empty body or when
     * nothing matches; the pattern is compiled again on each call.
     */
    private String extractVerifyCode(String body) {
        String code = null;
        if (!TextUtils.isEmpty(body)) {
            Pattern pattern = Pattern.compile(smsCodePattern);
            Matcher matcher = pattern.matcher(body);
            if (matcher.find()) {
                code = matcher.group();
            }
        }
        return code;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each report to MobclickAgent here is paired with the onPause report below.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @OnClick({R.id.tv_user_login, R.id.ll_user_ensure_button, R.id.iv_commen_back_icon, R.id.iv_user_verification_code_icon_error_select, R.id.tv_user_verification_code_icon_not_select, R.id.iv_user_login_phone_number_error, R.id.iv_user_login_phone_psd_error})
    public void onClick(View view) {
        // A click is handled only when CommonUtils.isFastClick returns false; otherwise it is
        // dropped.
        if (!CommonUtils.isFastClick()) {
            Intent intent = new Intent();
            switch (view.getId()) {
                case R.id.tv_user_login:/* 立即登录 */
                    // Finishing returns the user to the activity below this one in the back stack,
                    // and the analytics event is still sent after finish is called.
                    finish();
                    MobclickAgent.onEvent(this, "RegisterClick_Login");
                    break;
                case R.id.ll_user_ensure_button:
                    // The request is sent and the event logged only when checkRegisterInput
                    // passes; on failure the user sees its toast and nothing is sent.
                    if (checkRegisterInput()) {
                        submitRegister();
                        MobclickAgent.onEvent(this, "RegisterClick_Register");
                    }
                    break;
                case R.id.iv_commen_back_icon:
                    finish();
                    break;
                // Each clear icon empties its field; the setText fires that field's watcher, which
                // hides the icon again and makes the submit button unclickable.
                case R.id.iv_user_verification_code_icon_error_select:
                    et_user_login_code_number.setText("");
                    break;
                case R.id.tv_user_verification_code_icon_not_select:
                    phoneNumber = et_user_login_phone_number.getText().toString().trim();
                    password = et_user_login_psd_number.getText().toString().trim();
                    verifyCode = et_user_login_code_number.getText().toString().trim();
                    // These are the same three phone checks as in checkRegisterInput, all with the
                    // same message. A code is requested only for an 11-digit number that
                    // CommonUtils.isValidPhone accepts.
                    if (phoneNumber.equals("") || phoneNumber.equals(null) || phoneNumber.isEmpty()) {
                        ToastUtils.showToast(getResources().getString(R.string.user_check_login1));
                    } else if (phoneNumber.length() != 11) {
                        ToastUtils.showToast(getResources().getString(R.string.user_check_login1));
                    } else if (!CommonUtils.isValidPhone(phoneNumber)) {
                        ToastUtils.showToast(getResources().getString(R.string.user_check_login1));
                    } else {
                        requestVerifyCode();
                    }
                    break;
                case R.id.iv_user_login_phone_number_error:/* 用户名删除 */
                    et_user_login_phone_number.setText("");
                    break;
                case R.id.iv_user_login_phone_psd_error:/* 密码删除 */
                    et_user_login_psd_number.setText("");
                    break;
            }
        }
    }

    /**
     * Reads the phone number straight from the field. The progress dialog is dismissed on error
     * and on a JSON response alike, and the request button stays clickable until a success code
     * starts the countdown.
     */
    private void requestVerifyCode() {
        DialogHelper.showProcessDialog();
        HashMap<String, String> params = new HashMap();
        params.put("phone", et_user_login_phone_number.getText().toString().trim());
        HttpUtil.sendGet(AppGlobals.baseUrl + "/msg/reg", params, new HttpUtil.HttpCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                DialogHelper.dismissProcessDialog();
            }

            @Override
            public void onJsonResponse(JSONObject response, int id) {
                DialogHelper.dismissProcessDialog();
                handleSendCodeResponse(response);
            }

            @Override
            public void onResponse(Request request, int id) {

            }

            @Override
            public void onBefore(int id) {

            }
        });
    }

    /**
     * Branches on the code string: 0 starts the countdown, 401 closes this screen, 2 offers a
     * dialog whose button closes it, and 1 shows the server's msg. Any other value does nothing,
     * and that includes a missing code, which optString reads as an empty string.
     */
    private void handleSendCodeResponse(JSONObject response) {
        if (response.optString("code").equals("0")) {
            startCountdown();
        } else if (response.optString("code").equals("401")) {
            finish();
        } else if (response.optString("code").equals("2")) {
            DialogHelper.showOneButtonDialog(this, "您已经注册 , 请登录", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            }, "登 录");
        } else if (response.optString("code").equals("1")) {
            ToastUtils.showToast(response.optString("msg"));
        }
    }

    /**
     * invitorId is always sent as 0 and the channel comes from UserInfo; the progress dialog is
     * dismissed in the error callback, or first thing in handleRegisterResponse when JSON arrives.
     */
    private void submitRegister() {
        DialogHelper.showProcessDialog();
        HashMap<String, String> params = new HashMap();
        params.put("phone", et_user_login_phone_number.getText().toString().trim());
        params.put("password", et_user_login_psd_number.getText().toString().trim());
        params.put("code", et_user_login_code_number.getText().toString().trim());
        params.put("channel", UserInfo.getInstance().getChannel());
        params.put("invitorId", "0");
        HttpUtil.sendGet(AppGlobals.baseUrl + "/user/reg", params, new HttpUtil.HttpCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                DialogHelper.dismissProcessDialog();
            }

            @Override
            public void onJsonResponse(JSONObject response, int id) {
                handleRegisterResponse(response);
            }

            @Override
            public void onResponse(Request request, int id) {

            }

            @Override
            public void onBefore(int id) {

            }
        });
    }

    /**
     * Uses the same code branches as handleSendCodeResponse, except that success logs the user in
     * and 401 clears the stored login.
     */
    private void handleRegisterResponse(JSONObject response) {
        DialogHelper.dismissProcessDialog();
        if (response.optString("code").equals("0")) {
            try {
                // The steps from this toast to startActivity share one try, so if the Gson parse
                // or the encryption throws, the toast has already shown, but no state after the
                // failing step is saved and the next screen does not open.
                ToastUtils.showToast("注册成功");
                SharedPrefsUtils shp = new SharedPrefsUtils();
                phoneNumber = et_user_login_phone_number.getText().toString().trim();
                com.google.gson.Gson gson = new com.google.gson.Gson();
                UserLoginBean accessTokenBean = gson.fromJson(response.toString(), UserLoginBean.class);
                // The token is saved encrypted in the client_access_token file, while UserInfo
                // holds the plain token in memory; userPhone and islogin go to local_shared_file.
                shp.putString("client_access_token", "accessToken", CipherUtil.encrypt(accessTokenBean.data.accessToken));
                shp.putString("local_shared_file", "userPhone", phoneNumber);
                shp.putString("local_shared_file", "islogin", "true");
                BaseAplication.getInstance().setLoggedIn(true);
                AppGlobals.needRecreateMyFragment = true;
                UserInfo.getInstance().setUserPhone(phoneNumber);
                UserInfo.getInstance().setAccess_token(accessTokenBean.data.accessToken);
                BaseAplication.getInstance().finishActivitiesExceptMain();
                Intent intent = new Intent();
                intent.setClass(this, RealNameAuthenticationActivity.class);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (response.optString("code").equals("401")) {
            // A 401 removes all three stored login entries, clears the in-memory user, marks the
            // app logged out and opens LoginActivity; this screen itself is not finished here.
            BaseAplication.getInstance().finishActivitiesExceptMain();
            SharedPrefsUtils shp = new SharedPrefsUtils();
            shp.remove("client_access_token");
            shp.remove("local_shared_file", "islogin");
            shp.remove("local_shared_file", "userPhone");
            BaseAplication.getInstance().setLoggedIn(false);
            UserInfo.getInstance().setUserPhone("");
            UserInfo.getInstance().setAccess_token("");
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            startActivity(intent);
        } else if (response.optString("code").equals("2")) {
            DialogHelper.showOneButtonDialog(this, "您已经注册 , 请登录", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            }, "登 录");
        } else if (response.optString("code").equals("1")) {
            ToastUtils.showToast(response.optString("msg"));
        }
    }

    /**
     * Checks run in order and only the first failure shows a toast: phone empty, not 11 digits, or
     * rejected by isValidPhone; code not exactly four characters; password shorter than 6.
     * Returns true only when all of these pass.
     */
    protected boolean checkRegisterInput() {
        boolean isOK = false;
        phoneNumber = et_user_login_phone_number.getText().toString().trim();
        password = et_user_login_psd_number.getText().toString().trim();
        verifyCode = et_user_login_code_number.getText().toString().trim();
        if (phoneNumber.equals("") || phoneNumber.equals(null) || phoneNumber.isEmpty()) {
            ToastUtils.showToast(getResources().getString(R.string.user_check_login1));
        } else if (phoneNumber.length() != 11) {
            ToastUtils.showToast(getResources().getString(R.string.user_check_login1));
        } else if (!CommonUtils.isValidPhone(phoneNumber)) {
            ToastUtils.showToast(getResources().getString(R.string.user_check_login1));
        } else if (verifyCode.equals("") || verifyCode.equals(null) || verifyCode.isEmpty() || verifyCode.length() != 4) {
            ToastUtils.showToast(getResources().getString(R.string.user_check_code));
        } else if (password.length() < 6) {
            ToastUtils.showToast(getResources().getString(R.string.user_check_psd1));
        } else if (password.equals("") || password.equals(null) || password.isEmpty()) {
            ToastUtils.showToast(getResources().getString(R.string.user_check_psd1));
        } else {
            isOK = true;
        }
        return isOK;
    }

    private void startCountdown() {
        // stopCountdown cancels any running timer first, so two countdowns never tick at once and
        // the null check below always creates a fresh Timer.
        stopCountdown();
        if (countdownTimer == null) {
            // Passing true makes the timer thread a daemon.
            countdownTimer = new Timer(true);
        }
        // The request button stays unclickable for the whole countdown and is made clickable again
        // only by resetCountdown.
        tv_user_verification_code_icon_not_select.setClickable(false);
        // The first tick fires at once and the rest every 1000 ms, so the button shows 60 as soon
        // as the countdown starts.
        countdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                countdownHandler.sendEmptyMessage(1);
            }
        }, 0, 1000);
    }

    private void stopCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    /**
     * Restores the request button's idle text, full opacity and clickability, and sets the counter
     * back to 60 for the next request.
     */
    private void resetCountdown() {
        stopCountdown();
        countdownSeconds = 60;
        tv_user_verification_code_icon_not_select.setClickable(true);
        tv_user_verification_code_icon_not_select.setText("获取验证码");
        tv_user_verification_code_icon_not_select.setAlpha(1.0f);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer here stops any more ticks from posting to countdownHandler after
        // the activity is destroyed.
        stopCountdown();
        // 注销重要事件(当前为短信验证码)的监听
        unregisterReceiver(smsReceiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press, with a repeat count of 0, finishes the screen; false is
        // returned for every key, so the event is reported as not handled.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            finish();
        }
        return false;
    }
}
