/*
 * Runs a password-reset screen where the user enters an SMS verification code, an ID card number
 * and a new password, then sends them to the server. onCreate binds views, starts the 60-second
 * resend countdown at once, prepares the fields and registers an SMS receiver whose extracted code
 * is handed through smsHandler into the code field. Every text and focus listener rereads all
 * three fields into verifyCode, password and idCardNum and enables the confirm button only when
 * none is empty. The confirm click runs checkInput first and only then submitReset, whose JSON
 * reply handleResetResponse turns into finish, a toast or a forced return to login.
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
import com.cynetia.current.utils.DialogHelper;
import com.cynetia.current.utils.FontManager;
import com.cynetia.current.utils.HttpUtil;
import com.cynetia.current.utils.KeyboardUtil;
import com.cynetia.current.utils.SharedPrefsUtils;
import com.cynetia.current.utils.CommonUtils;
import com.cynetia.current.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONObject;

/**
 * The fields verifyCode, password and idCardNum are shared by every listener and checkInput, and
 * submitReset sends whatever they held last, so any new input path must refresh them the same way.
 */
public class AccountManagementLoginPsdRealNameActivity extends SwipeBackActivity {

    @BindView(R.id.ll_common_title_layout)
    LinearLayout ll_common_title_layout;

    @BindView(R.id.iv_commen_back_icon)
    ImageView iv_commen_back_icon;

    @BindView(R.id.tv_commen_title)
    TextView tv_commen_title;

    /**
     * Holds the new password; it starts as visible text and cb_user_password_gone switches it
     * between masked and visible.
     */
    @BindView(R.id.et_user_login_psd_number)
    EditText et_user_login_psd_number;

    @BindView(R.id.et_user_date_detail)
    EditText et_user_date_detail;


    /**
     * Shown while its field has text and clicked to clear that field, so despite the name it acts
     * as a clear button.
     */
    @BindView(R.id.iv_user_login_phone_number_error)
    ImageView iv_user_login_phone_number_error;

    @BindView(R.id.iv_user_login_phone_psd_error)
    ImageView iv_user_login_phone_psd_error;

    @BindView(R.id.iv_user_date_detail_error)
    ImageView iv_user_date_detail_error;


    @BindView(R.id.cb_user_password_gone)
    CheckBox cb_user_password_gone;

    @BindView(R.id.tv_user_ensure_button)
    TextView tv_user_ensure_button;

    /**
     * Resend button; it is unclickable while countdownTimer runs and is re-enabled by
     * resetCountdown.
     */
    @BindView(R.id.tv_user_verification_code_icon_not_select)
    TextView tv_user_verification_code_icon_not_select;  //获取验证码

    @BindView(R.id.rl_user_login)
    RelativeLayout rl_user_login;

    @BindView(R.id.rl_user_date)
    RelativeLayout rl_user_date;

    @BindView(R.id.rl_user_psd)
    RelativeLayout rl_user_psd;

    /**
     * Although named as a phone field, this EditText holds the verification code: it fills
     * verifyCode and receives codes read from SMS.
     */
    @BindView(R.id.et_user_login_phone_number)
    EditText et_user_login_phone_number;

    /**
     * The three strings below start as empty strings rather than null, so length checks in the
     * listeners are safe before any input.
     */
    private String verifyCode = "";

    private String password="";

    private String idCardNum="";

    private IntentFilter smsFilter;   //短信接收器过滤

    private Handler smsHandler;
    private BroadcastReceiver smsReceiver;

    /**
     * Written by the SMS receiver and read then cleared by smsHandler; null or empty means there
     * is nothing pending to insert.
     */
    private String smsCode;

    /**
     * Matches a run of exactly four digits with no digit directly before or after it, e.g. "code
     * 1234." gives "1234" while "123456" gives no match.
     */
    private String smsCodePattern = "(?<!\\d)\\d{4}(?!\\d)";  //截取收入短信验证码的格式

    /**
     * Created as a daemon timer so its thread does not keep the process alive; stopCountdown
     * cancels it and sets it to null so it can be rebuilt.
     */
    private Timer countdownTimer = null;

    /**
     * Seconds still shown on the resend button; resetCountdown restores it to 60.
     */
    private int countdownSeconds = 60;


    /**
     * Runs on the main thread so it can update the button that the timer thread cannot touch. Each
     * tick shows the current value and then decrements, so the label goes 60, 59 ... 0 over 61
     * ticks, and the tick that shows 0 calls resetCountdown.
     */
    private Handler countdownHandler = new Handler() { // 倒计时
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
        setContentView(R.layout.account_realname_user_replace_login_activity);
        ButterKnife.bind(this);
        // The countdown starts as soon as the screen opens, so the resend button is disabled for
        // the first minute without any request from this screen.
        startCountdown();
        initViews();
        bindListeners();
    }

    /**
     * Cancels any running timer first, because a cancelled Timer cannot be rescheduled and two
     * timers would both post ticks and decrement the count twice a second.
     */
    private void startCountdown() {
        stopCountdown();
        if (countdownTimer == null) {
            countdownTimer = new Timer(true);
        }
        tv_user_verification_code_icon_not_select.setClickable(false);
        // A delay of 0 and period of 1000 ms post the first tick at once, so the label updates
        // without waiting a second.
        countdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                countdownHandler.sendEmptyMessage(1);
            }
        }, 0, 1000);
    }

    /**
     * The null check lets this be called from startCountdown, resetCountdown and onDestroy in any
     * order without failing.
     */
    private void stopCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    /**
     * Stops the timer before restoring the count, so no further tick posted by the old timer can
     * decrement it again.
     */
    private void resetCountdown() {
        stopCountdown();
        countdownSeconds = 60;
        tv_user_verification_code_icon_not_select.setClickable(true);
        tv_user_verification_code_icon_not_select.setText("获取验证码");
        tv_user_verification_code_icon_not_select.setAlpha(1.0f);
    }


    private void initViews() {
        tv_commen_title.setText("重置密码");
        // AppGlobals.appName is global state shared with other code, so this screen overwrites it
        // with its title.
        AppGlobals.appName="重置密码";
        KeyboardUtil.showKeyboardDelayed(et_user_login_phone_number);
        iv_commen_back_icon.setBackgroundResource(R.drawable.user_account_managment_close);
        et_user_login_phone_number.setTextSize(TypedValue.COMPLEX_UNIT_SP,13); //TypedValue.COMPLEX_UNIT_SP：单位是sp
        et_user_login_psd_number.setTextSize(TypedValue.COMPLEX_UNIT_SP,13); //TypedValue.COMPLEX_UNIT_SP：单位是sp
        et_user_date_detail.setTextSize(TypedValue.COMPLEX_UNIT_SP,13); //TypedValue.COMPLEX_UNIT_SP：单位是sp
        // The password starts visibly, whatever the checkbox state, until the checkbox listener
        // changes it.
        et_user_login_psd_number.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        FontManager.getInstance().setLightFont(et_user_login_phone_number,et_user_date_detail,et_user_login_psd_number); //设置后的字体为细体
        // An optional "code" extra pre-fills the verification-code field; an absent or empty extra
        // leaves it blank.
        String code = getIntent().getStringExtra("code");
        if(!TextUtils.isEmpty(code)){
            et_user_login_phone_number.setText(code);
        }

        // Created without a Looper argument, so it is tied to the thread running initViews, which
        // is the main thread, and it can safely write into the EditText.
        smsHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                //更新
                if (!CommonUtils.isEmpty(smsCode)) {
                    et_user_login_phone_number.setText(smsCode);
                    // Clearing smsCode after use means later messages sent to this handler, such
                    // as the receiver's first unconditional one, do nothing.
                    smsCode = null;
                }
            }
        };

        // 监听短信
        smsFilter = new IntentFilter();
        smsFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
        // Priority only orders receivers of an ordered broadcast; the maximum value places this
        // receiver as early as the system allows.
        smsFilter.setPriority(Integer.MAX_VALUE);

        // The receiver is registered here and unregistered in onDestroy, so it stays live for the
        // activity's whole lifetime, not only while it is visible.
        registerSmsReceiver();

    }

    /**
     * Each incoming SMS is split into PDUs; for each one a message is built, and if it has a
     * sender and a four-digit code, that code is stored in smsCode and smsHandler is signalled to
     * write it into the code field.
     */
    private void registerSmsReceiver(){
        smsReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Bundle bundle = intent.getExtras();
                // Reads the raw PDU array that an SMS_RECEIVED broadcast carries in its extras.
                Object[] pdus = (Object[]) bundle.get("pdus");
                if (!CommonUtils.isNull(pdus)) {
                    for (Object pdu : pdus) {
                        SmsMessage message = SmsMessage.createFromPdu((byte[]) pdu);
                        String content = message.getMessageBody(); // 短信内容
                        String sender = message.getOriginatingAddress(); // 短信发送方

                        if(!CommonUtils.isNull(smsHandler)){
                            // This first signal is sent before any code is extracted, so it only
                            // inserts a code left over from an earlier PDU; the new code arrives
                            // through the second signal below.
                            smsHandler.sendEmptyMessage(1);

                            if (!TextUtils.isEmpty(sender)) {
                                String verificationCode = extractVerificationCode(content);
                                if (!TextUtils.isEmpty(verificationCode)) {
                                    // If a broadcast carries several PDUs, each match overwrites
                                    // smsCode, but each one is also posted right away, so the last
                                    // one written into the field wins.
                                    smsCode = verificationCode;
                                    smsHandler.sendEmptyMessage(1);
                                }
                            }
                        }
                    }
                }
            }
        };

        this.registerReceiver(smsReceiver, smsFilter);
    }
    /**
     * Returns the first standalone four-digit run in content, or null when content is empty or has
     * no such run; the caller treats both null and empty as no code.
     */
    private String extractVerificationCode(String content) {
        String verificationCode = null;
        if (!TextUtils.isEmpty(content)) {

            // The pattern is compiled again on every call; it comes from the smsCodePattern field,
            // so changing that field changes what counts as a code.
            Pattern p = Pattern.compile(smsCodePattern);
            Matcher matcher = p.matcher(content);

            if (matcher.find()) {
                verificationCode = matcher.group();
            }
        }
        return verificationCode;
    }

    /**
     * All six listeners repeat one rule: confirm is enabled only when the code, password and ID
     * fields are all non-empty after trimming. Each listener also manages its own field's clear
     * icon and the 13/14 sp text size.
     */
    private void bindListeners() {

        et_user_login_phone_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Spaces alone do not count as input because each value is trimmed, e.g. "  "
                // gives length 0 and keeps confirm disabled.
                verifyCode = et_user_login_phone_number.getText().toString().trim();
                password = et_user_login_psd_number.getText().toString().trim();
                idCardNum=et_user_date_detail.getText().toString().trim();
                if (verifyCode.length() != 0 && password.length() != 0 &&idCardNum.length()!=0) {
                    tv_user_ensure_button.setBackgroundResource(R.drawable.user_ensure_button_select);
                    tv_user_ensure_button.setClickable(true);
                } else {
                    tv_user_ensure_button.setBackgroundResource(R.drawable.user_ensure_button);
                    tv_user_ensure_button.setClickable(false);
                }

                // A filled field gets 14 sp and its clear icon, while an empty one goes back to 13
                // sp, the size set in initViews.
                if (verifyCode.length() != 0) {
                    iv_user_login_phone_number_error.setVisibility(View.VISIBLE);
                    et_user_login_phone_number.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14); //TypedValue.COMPLEX_UNIT_SP：单位是sp
                } else {
                    iv_user_login_phone_number_error.setVisibility(View.INVISIBLE);
                    et_user_login_phone_number.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13); //TypedValue.COMPLEX_UNIT_SP：单位是sp

                }
            }
        });


        et_user_login_phone_number.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus changes rerun the enable check as well, so the button state stays right
                // even when text was set without typing.
                verifyCode = et_user_login_phone_number.getText().toString().trim();
                password = et_user_login_psd_number.getText().toString().trim();
                idCardNum=et_user_date_detail.getText().toString().trim();
                if (verifyCode.length() != 0 && password.length() != 0 && idCardNum.length()!=0) {
                    tv_user_ensure_button.setBackgroundResource(R.drawable.user_ensure_button_select);
                    tv_user_ensure_button.setClickable(true);
                } else {
                    tv_user_ensure_button.setBackgroundResource(R.drawable.user_ensure_button);
                    tv_user_ensure_button.setClickable(false);
                }
                if (hasFocus) {
                    if (verifyCode.length() != 0) {
                        iv_user_login_phone_number_error.setVisibility(View.VISIBLE);
                        et_user_login_phone_number.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14); //TypedValue.COMPLEX_UNIT_SP：单位是sp
                    } else {
                        iv_user_login_phone_number_error.setVisibility(View.INVISIBLE);
                        et_user_login_phone_number.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13); //TypedValue.COMPLEX_UNIT_SP：单位是sp

                    }
                } else {
                    // Losing focus always hides the clear icon, even if the field has text, so
                    // only the focused field offers clearing.
                    iv_user_login_phone_number_error.setVisibility(View.INVISIBLE);
                }
            }
        });

        et_user_date_detail.addTextChangedListener(new TextWatcher() {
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
                idCardNum=et_user_date_detail.getText().toString().trim();
                if (verifyCode.length() != 0 && password.length() != 0 &&idCardNum.length()!=0) {
                    tv_user_ensure_button.setBackgroundResource(R.drawable.user_ensure_button_select);
                    tv_user_ensure_button.setClickable(true);
                } else {
                    tv_user_ensure_button.setBackgroundResource(R.drawable.user_ensure_button);
                    tv_user_ensure_button.setClickable(false);
                }

                // The same show-or-hide rule as the code field, applied to the ID number and its
                // own clear icon.
                if (idCardNum.length() != 0) {
                    iv_user_date_detail_error.setVisibility(View.VISIBLE);
                    et_user_date_detail.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14); //TypedValue.COMPLEX_UNIT_SP：单位是sp
                } else {
                    iv_user_date_detail_error.setVisibility(View.INVISIBLE);
                    et_user_date_detail.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13); //TypedValue.COMPLEX_UNIT_SP：单位是sp

                }
            }
        });

        et_user_date_detail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                verifyCode = et_user_login_phone_number.getText().toString().trim();
                password = et_user_login_psd_number.getText().toString().trim();
                idCardNum=et_user_date_detail.getText().toString().trim();
                if (verifyCode.length() != 0 && password.length() != 0 && idCardNum.length()!=0) {
                    tv_user_ensure_button.setBackgroundResource(R.drawable.user_ensure_button_select);
                    tv_user_ensure_button.setClickable(true);
                } else {
                    tv_user_ensure_button.setBackgroundResource(R.drawable.user_ensure_button);
                    tv_user_ensure_button.setClickable(false);
                }
                if (hasFocus) {
                    if (idCardNum.length() != 0) {
                        iv_user_date_detail_error.setVisibility(View.VISIBLE);
                        et_user_date_detail.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14); //TypedValue.COMPLEX_UNIT_SP：单位是sp
                    } else {
                        iv_user_date_detail_error.setVisibility(View.INVISIBLE);
                        et_user_date_detail.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13); //TypedValue.COMPLEX_UNIT_SP：单位是sp

                    }
                } else {
                    iv_user_date_detail_error.setVisibility(View.INVISIBLE);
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
                idCardNum=et_user_date_detail.getText().toString().trim();
                if (verifyCode.length() != 0 && password.length() != 0 && idCardNum.length()!=0) {
                    tv_user_ensure_button.setBackgroundResource(R.drawable.user_ensure_button_select);
                    tv_user_ensure_button.setClickable(true);
                } else {
                    tv_user_ensure_button.setBackgroundResource(R.drawable.user_ensure_button);
                    tv_user_ensure_button.setClickable(false);
                }

                if (password.length() != 0) {
                    iv_user_login_phone_psd_error.setVisibility(View.VISIBLE);
                    et_user_login_psd_number.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14); //TypedValue.COMPLEX_UNIT_SP：单位是sp
                } else {
                    iv_user_login_phone_psd_error.setVisibility(View.INVISIBLE);
                    et_user_login_psd_number.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13); //TypedValue.COMPLEX_UNIT_SP：单位是sp

                }

                // Over 30 characters only shows a warning toast; it does not disable confirm, and
                // checkInput tests only the 6-character minimum.
                if (password.length() > 30) {
                    ToastUtils.showToast(getResources().getString(R.string.user_check_psd));
                }
            }
        });

        et_user_login_psd_number.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                verifyCode = et_user_login_phone_number.getText().toString().trim();
                password = et_user_login_psd_number.getText().toString().trim();
                idCardNum=et_user_date_detail.getText().toString().trim();
                if (verifyCode.length() != 0 && password.length() != 0 && idCardNum.length()!=0) {
                    tv_user_ensure_button.setBackgroundResource(R.drawable.user_ensure_button_select);
                    tv_user_ensure_button.setClickable(true);
                } else {
                    tv_user_ensure_button.setBackgroundResource(R.drawable.user_ensure_button);
                    tv_user_ensure_button.setClickable(false);
                }
                if (hasFocus) {
                    if (password.length() != 0) {
                        iv_user_login_phone_psd_error.setVisibility(View.VISIBLE);
                        et_user_login_psd_number.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14); //TypedValue.COMPLEX_UNIT_SP：单位是sp
                    } else {
                        iv_user_login_phone_psd_error.setVisibility(View.INVISIBLE);
                        et_user_login_psd_number.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13); //TypedValue.COMPLEX_UNIT_SP：单位是sp

                    }
                } else {
                    iv_user_login_phone_psd_error.setVisibility(View.INVISIBLE);
                }
            }
        });

        // Checked shows the password as plain text and unchecked masks it, both kept in the text
        // input class.
        cb_user_password_gone.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    et_user_login_psd_number.setInputType(
                            InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    et_user_login_psd_number.setInputType(
                            InputType.TYPE_CLASS_TEXT |
                                    InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The Umeng calls in onResume and onPause come in a pair so the analytics library can time
        // how long this screen is shown.
        MobclickAgent.onResume(this);
    }


    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the timer here keeps its thread from posting ticks that would touch views after
        // the activity is destroyed.
        stopCountdown();
        // Pairs with registerSmsReceiver in initViews; it runs every time because the receiver is
        // always registered in onCreate.
        unregisterReceiver(smsReceiver);
    }

    /**
     * One ButterKnife handler serves every clickable view listed in the annotation and dispatches
     * on its id.
     */
    @OnClick({R.id.iv_commen_back_icon,R.id.tv_user_verification_code_icon_not_select,R.id.iv_user_login_phone_number_error,
            R.id.iv_user_date_detail_error,R.id.iv_user_login_phone_psd_error,R.id.tv_user_ensure_button,R.id.rl_user_date})
    public void onClick(View view) {
        // Drops the click whenever CommonUtils.isFastClick returns true, before any branch runs.
        if (CommonUtils.isFastClick()) {
            return;
        }
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_commen_back_icon: // 返回
                // The keyboard is hidden for all three fields because any one of them may hold
                // focus when the screen closes.
                KeyboardUtil.hideKeyboard(getApplicationContext(),et_user_login_phone_number);
                KeyboardUtil.hideKeyboard(getApplicationContext(),et_user_date_detail);
                KeyboardUtil.hideKeyboard(getApplicationContext(),et_user_login_psd_number);
                finish();
                break;

            case R.id.tv_user_verification_code_icon_not_select: // 获取验证码
                MobclickAgent.onEvent(this, "MyClick_A_PWDcode");
                // The countdown is not restarted on click; it only restarts when the server
                // replies with code "0".
                requestSmsCode();
                break;

            case R.id.iv_user_login_phone_number_error:
               // Clearing the text fires the field's TextWatcher, which hides this icon and
               // re-disables confirm.
               et_user_login_phone_number.setText("");
                break;

            case R.id.iv_user_date_detail_error:
               et_user_date_detail.setText("");
                break;

            case R.id.iv_user_login_phone_psd_error:
                et_user_login_psd_number.setText("");
                break;

            case R.id.tv_user_ensure_button: //确认修改
            // Local validation gates the request, so a failed checkInput shows its toast and sends
            // nothing.
            if(checkInput()){
                submitReset();
            }
                break;
        }
    }


    /**
     * The phone number comes from the "userPhone" intent extra, not from UserInfo, so a missing
     * extra sends a null value to the request.
     */
    private void requestSmsCode() {
        String userPhone = getIntent().getStringExtra("userPhone");
        // The progress dialog is dismissed on both the error and JSON callbacks, so it cannot stay
        // on screen after either outcome.
        DialogHelper.showProcessDialog();
        String url = AppGlobals.baseUrl + "/msg/res";
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", userPhone);

        HttpUtil.sendGet(url, params, new HttpUtil.HttpCallback() {
            @Override
            public void onBefore(int id) {

            }

            @Override
            public void onError(Call okhttp3Call, Exception e, int id) {
                DialogHelper.dismissProcessDialog();
            }

            @Override
            public void onResponse(Request response, int id) {

            }

            @Override
            public void onJsonResponse(JSONObject jsonObject, int id) {
                DialogHelper.dismissProcessDialog();
                handleSendCodeResponse(jsonObject);
            }
        });
    }

    /**
     * The reply's "code" string chooses the outcome: "0" restarts the resend countdown, "401"
     * closes the screen, "2" shows a one-button dialog whose button closes the screen, and "1"
     * shows the server's "msg" as a toast. optString returns an empty string for a missing key, so
     * a reply without "code", or with any other value, does nothing.
     */
    private void handleSendCodeResponse(JSONObject jsonObject) {
        if (jsonObject.optString("code").equals("0")) {
            startCountdown();
        } else if (jsonObject.optString("code").equals("401")) {
            finish();
        } else if (jsonObject.optString("code").equals("2")) {
            DialogHelper.showOneButtonDialog(this, "您已经注册 , 请登录", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            }, "登 录");
        }else if (jsonObject.optString("code").equals("1")) {
            ToastUtils.showToast(jsonObject.optString("msg"));
        }
    }



    /**
     * Sends the values last read into the shared fields, which checkInput refreshed just before,
     * together with the phone number held by UserInfo.
     */
    private void submitReset(){
        DialogHelper.showProcessDialog();
        String url= AppGlobals.baseUrl + "/user/res";
        HashMap<String,String> parames=new HashMap<>();
        parames.put("phone", UserInfo.getInstance().getUserPhone());
        parames.put("password",password);
        parames.put("code",verifyCode);
        parames.put("idcardNum",idCardNum);
        HttpUtil.sendGet(url, parames, new HttpUtil.HttpCallback() {
            @Override
            public void onBefore(int id) {

            }

            @Override
            public void onError(Call okhttp3Call, Exception e, int id) {
                DialogHelper.dismissProcessDialog();
            }

            @Override
            public void onResponse(Request response, int id) {

            }

            @Override
            public void onJsonResponse(JSONObject jsonObject, int id) {
                // Unlike requestSmsCode, the dialog is not dismissed in this callback;
                // handleResetResponse dismisses it first thing.
                handleResetResponse(jsonObject);
            }
        });
    }

    /**
     * Code "0" shows a success toast and closes the screen, code "401" clears the stored session
     * and opens LoginActivity, and code "1" shows the server's message; any other code only
     * removes the progress dialog.
     */
    private void handleResetResponse(JSONObject jsonObject) {
        DialogHelper.dismissProcessDialog();
        if(jsonObject.optString("code").equals("0")){
            try{
                ToastUtils.showToast("重置成功,下次请使用新密码登录");
             finish();
            }catch (Exception e){
                e.printStackTrace();
            }
        }else if (jsonObject.optString("code").equals("401")) {
            // 登录过期
            BaseAplication.getInstance().finishActivitiesExceptMain();
            SharedPrefsUtils prefs = new SharedPrefsUtils();
            prefs.remove("client_access_token");
            // These two keys are removed from the "local_shared_file" store, while the token is
            // removed through the single-argument overload.
            prefs.remove("local_shared_file", "islogin");
            prefs.remove("local_shared_file", "userPhone");
            BaseAplication.getInstance().setLoggedIn(false);
            UserInfo.getInstance().setUserPhone("");
            UserInfo.getInstance().setAccess_token("");
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            startActivity(intent);
        }else if (jsonObject.optString("code").equals("1")) {
            ToastUtils.showToast(jsonObject.optString("msg"));
        }

    }

    /**
     * Checks run in order and stop at the first failure, each with its own toast: the code must be
     * exactly 4 characters, the ID number 15 to 18, and the password at least 6. E.g. code "123",
     * ID "110101199001011234" and password "abcdef" fail on the code alone. Only when all three
     * pass does it return true.
     */
    protected boolean checkInput() { // 检查输入信息是否符合规范
        boolean result = false;
        verifyCode=et_user_login_phone_number.getText().toString().trim();
        password=et_user_login_psd_number.getText().toString().trim();
        idCardNum= et_user_date_detail.getText().toString().trim();
        // The length test already rejects empty input, so the first checks in this condition never
        // change the result.
        if (verifyCode.equals("") || verifyCode.equals(null) || verifyCode.isEmpty() || verifyCode.length() != 4) {  // 验证码为4位
            ToastUtils.showToast(getResources().getString(R.string.user_check_code));
        } else if (idCardNum.equals("") || idCardNum.equals(null) || idCardNum.isEmpty() || !(idCardNum.length()>=15 && idCardNum.length()<=18)) {
            ToastUtils.showToast(getResources().getString(R.string.user_id_card_num));
        } else {
            // Password length is tested before emptiness; an empty password has length 0 and
            // already fails here, so both branches show the same message.
            if (password.length() < 6) {
                ToastUtils.showToast(getResources().getString(R.string.user_check_psd1));
            } else if (password.equals("") || password.equals(null) || password.isEmpty()){
                ToastUtils.showToast(getResources().getString(R.string.user_check_psd1));
            } else {
                result = true;
            }
        }
        return result;
    }


    /**
     * Formats the date as year-month-day with a new SimpleDateFormat on every call, using the
     * device's default time zone and locale; for example a date on 5 March 2021 gives
     * "2021-03-05".
     */
    public static String formatDate(Date now) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(now);
    }


}
