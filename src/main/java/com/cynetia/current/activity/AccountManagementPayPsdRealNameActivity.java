/*
 * Drives the screen for resetting the transaction password. The user enters a four-character
 * verification code in et_user_login_phone_number and a 15 to 18 character value in
 * et_user_date_detail, and the ensure button hands both to ResetPasswordPopup. Opening the screen
 * starts a 60-second lock on the resend button, and a successful resend request starts it again; a
 * daemon Timer ticks through countdownHandler so that views change only on the main thread. When
 * no "code" extra arrives, a high-priority SMS receiver pulls a four-digit code out of incoming
 * messages, and smsCodeHandler writes it into the code field. Four listeners keep the cached
 * verifyCode and idCardNo, the ensure button's look and clickability, and the clear icons in step
 * with the two fields.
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
import com.cynetia.current.base.SwipeBackActivity;
import com.cynetia.current.config.AppGlobals;
import com.cynetia.current.keyboard.ResetPasswordPopup;
import com.cynetia.current.utils.CommonUtils;
import com.cynetia.current.utils.DialogHelper;
import com.cynetia.current.utils.FontManager;
import com.cynetia.current.utils.HttpUtil;
import com.cynetia.current.utils.KeyboardUtil;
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


public class AccountManagementPayPsdRealNameActivity extends SwipeBackActivity {

    /**
     * Holds the verification code despite its id: its trimmed text becomes verifyCode, which
     * validateInput requires to be exactly four characters long.
     */
    @BindView(R.id.et_user_login_phone_number)
    EditText et_user_login_phone_number;
    /**
     * Works as a clear button for et_user_date_detail. It is visible only while that field has
     * text, and clicking it empties the field.
     */
    @BindView(R.id.iv_user_date_detail_error)
    ImageView iv_user_date_detail_error;
    /**
     * Works as a clear button for the code field. The code field's listeners show and hide it the
     * same way as its twin.
     */
    @BindView(R.id.iv_user_login_phone_number_error)
    ImageView iv_user_login_phone_number_error;
    @BindView(R.id.tv_commen_title)
    TextView tv_commen_title;
    @BindView(R.id.iv_commen_back_icon)
    ImageView iv_commen_back_icon;
    @BindView(R.id.rl_user_login)
    RelativeLayout rl_user_login;
    @BindView(R.id.rl_user_date)
    RelativeLayout rl_user_date;
    @BindView(R.id.tv_user_ensure_button)
    TextView tv_user_ensure_button;
    /**
     * Its trimmed text becomes idCardNo, which must be 15 to 18 characters long before the popup
     * opens.
     */
    @BindView(R.id.et_user_date_detail)
    EditText et_user_date_detail;
    /**
     * Resend button. It is clickable only while no countdown runs, and during the countdown its
     * label shows the remaining seconds.
     */
    @BindView(R.id.tv_user_verification_code_icon_not_select)
    TextView tv_user_verification_code_icon_not_select;
    @BindView(R.id.ll_common_title_layout)
    LinearLayout ll_common_title_layout;


    /**
     * Cached trimmed field contents, refreshed by every text and focus listener.
     */
    private String verifyCode = "", idCardNo = "";
    /**
     * Matches the platform's SMS-received broadcast. It is built in initViews just before the
     * receiver is registered.
     */
    private IntentFilter smsIntentFilter;
    /**
     * Stays null when the screen was opened with a "code" extra, and in that case the SMS receiver
     * acts on no message.
     */
    private Handler smsCodeHandler;
    private BroadcastReceiver smsReceiver;
    /**
     * Passes a code from the receiver to smsCodeHandler. The receiver sets it from an extracted
     * code, and the handler clears it to null once it has written the code into the field.
     */
    private String smsCode;
    // Four-digit verification code in an incoming SMS
    private String smsCodeRegex = "(?<!\\d)\\d{4}(?!\\d)";
    /**
     * A cancelled Timer cannot schedule again, so stopCountdown drops it to null and
     * startCountdown builds a fresh one.
     */
    private Timer countdownTimer = null;
    /**
     * Remaining lock seconds. Only resetCountdown sets it back to 60, so calling startCountdown
     * mid-count resumes from the value that is left.
     */
    private int secondsLeft = 60;

    // Ticks once per second while the resend button is locked
    private Handler countdownHandler = new Handler() {
        // The no-argument Handler binds to the looper of the thread that builds the activity,
        // which is the main thread. That lets this code touch views even though the TimerTask
        // fires on the timer thread.
        @Override
        public void handleMessage(Message msg) {
            // The label shows the value before it is decremented. The first tick, at time zero,
            // shows 60, the next one 59, and the 61st tick, about 60 seconds in, shows 0 and calls
            // resetCountdown.
            tv_user_verification_code_icon_not_select.setText("获取中(" + secondsLeft + ")");
            tv_user_verification_code_icon_not_select.setAlpha(0.5f);
            if (secondsLeft == 0) {
                resetCountdown();
            } else {
                secondsLeft--;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_managment_pay_psd1);
        ButterKnife.bind(this);
        // Runs before initViews, so the resend button starts locked as soon as the screen opens.
        startCountdown();
        initViews();
        setListeners();
    }

    private void initViews() {
        tv_commen_title.setText("重置交易密码");
        AppGlobals.appName = "重置交易密码";
        KeyboardUtil.showKeyboardDelayed(et_user_login_phone_number);
        iv_commen_back_icon.setBackgroundResource(R.drawable.user_account_managment_close);
        et_user_login_phone_number.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        et_user_date_detail.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        FontManager.getInstance().setLightFont(et_user_login_phone_number, et_user_date_detail);
        // A non-empty "code" extra fills the code field directly. Only when it is absent is
        // smsCodeHandler created, which turns on SMS autofill.
        String code = getIntent().getStringExtra("code");
        if (!TextUtils.isEmpty(code)) {
            // This text is set before setListeners runs, so the prefill triggers no watcher. The
            // ensure button and the clear icon update on the next edit or focus change.
            et_user_login_phone_number.setText(code);
        } else {
            smsCodeHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // Only a non-empty extracted code overwrites what the user typed, and only once.
                    if (!CommonUtils.isEmpty(smsCode)) {
                        et_user_login_phone_number.setText(smsCode);
                        smsCode = null;
                    }
                }
            };
        }
        smsIntentFilter = new IntentFilter();
        smsIntentFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
        // Integer.MAX_VALUE places this receiver first among the ordered receivers of the
        // broadcast.
        smsIntentFilter.setPriority(Integer.MAX_VALUE);
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        registerSmsReceiver();
    }

    /**
     * All four listeners share one rule. Each first re-reads both fields into verifyCode and
     * idCardNo, and the ensure button gets the selected background and becomes clickable only when
     * both trimmed values are non-empty.
     */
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
                verifyCode = et_user_login_phone_number.getText().toString().trim();
                idCardNo = et_user_date_detail.getText().toString().trim();

                if ((verifyCode.length() == 0) || (idCardNo.length() == 0)) {
                    tv_user_ensure_button.setBackgroundResource(R.drawable.user_ensure_button);
                    tv_user_ensure_button.setClickable(false);
                } else {
                    tv_user_ensure_button.setBackgroundResource(R.drawable.user_ensure_button_select);
                    tv_user_ensure_button.setClickable(true);
                }
                // A non-empty code field shows its clear icon and grows to 14sp. An empty one
                // hides the icon and returns to the 13sp set in initViews.
                if (verifyCode.length() != 0) {
                    iv_user_login_phone_number_error.setVisibility(View.VISIBLE);
                    et_user_login_phone_number.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                } else {
                    iv_user_login_phone_number_error.setVisibility(View.INVISIBLE);
                    et_user_login_phone_number.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                }
            }
        });
        et_user_login_phone_number.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                verifyCode = et_user_login_phone_number.getText().toString().trim();
                idCardNo = et_user_date_detail.getText().toString().trim();

                if ((verifyCode.length() == 0) || (idCardNo.length() == 0)) {
                    tv_user_ensure_button.setBackgroundResource(R.drawable.user_ensure_button);
                    tv_user_ensure_button.setClickable(false);
                } else {
                    tv_user_ensure_button.setBackgroundResource(R.drawable.user_ensure_button_select);
                    tv_user_ensure_button.setClickable(true);
                }
                // Gaining focus applies the same icon and size rule as the watcher. Losing focus
                // only hides the icon and leaves the text size as it was.
                if (hasFocus) {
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
                idCardNo = et_user_date_detail.getText().toString().trim();

                if ((verifyCode.length() == 0) || (idCardNo.length() == 0)) {
                    tv_user_ensure_button.setBackgroundResource(R.drawable.user_ensure_button);
                    tv_user_ensure_button.setClickable(false);
                } else {
                    tv_user_ensure_button.setBackgroundResource(R.drawable.user_ensure_button_select);
                    tv_user_ensure_button.setClickable(true);
                }

                // Applies the same icon and size rule as the code field, using
                // iv_user_date_detail_error and et_user_date_detail.
                if (idCardNo.length() != 0) {
                    iv_user_date_detail_error.setVisibility(View.VISIBLE);
                    et_user_date_detail.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                } else {
                    iv_user_date_detail_error.setVisibility(View.INVISIBLE);
                    et_user_date_detail.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                }
            }
        });
        et_user_date_detail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                verifyCode = et_user_login_phone_number.getText().toString().trim();
                idCardNo = et_user_date_detail.getText().toString().trim();

                if ((verifyCode.length() == 0) || (idCardNo.length() == 0)) {
                    tv_user_ensure_button.setBackgroundResource(R.drawable.user_ensure_button);
                    tv_user_ensure_button.setClickable(false);
                } else {
                    tv_user_ensure_button.setBackgroundResource(R.drawable.user_ensure_button_select);
                    tv_user_ensure_button.setClickable(true);
                }

                if (hasFocus) {
                    if (idCardNo.length() != 0) {
                        iv_user_date_detail_error.setVisibility(View.VISIBLE);
                        et_user_date_detail.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    } else {
                        iv_user_date_detail_error.setVisibility(View.INVISIBLE);
                        et_user_date_detail.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    }
                } else {
                    iv_user_date_detail_error.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Creates and registers the receiver. It reads the raw PDU array from the intent extras and
     * decodes each PDU as its own SmsMessage, so a message split across several PDUs is scanned
     * part by part.
     */
    private void registerSmsReceiver() {
        smsReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Object[] pdus = (Object[]) intent.getExtras().get("pdus");
                // A broadcast with no "pdus" extra ends here without touching any state.
                if (CommonUtils.isNull(pdus)) {
                    return;
                }
                for (Object pdu : pdus) {
                    SmsMessage sms = SmsMessage.createFromPdu((byte[]) pdu);
                    String shortMsg = sms.getMessageBody();
                    String address = sms.getOriginatingAddress();
                    // Nothing happens when smsCodeHandler was never created, that is, when the
                    // screen received a "code" extra.
                    if (!CommonUtils.isNull(smsCodeHandler)) {
                        // This first message is sent even when no code is found. The handler
                        // ignores it while smsCode is null or empty.
                        smsCodeHandler.sendEmptyMessage(1);
                        // Only a message with a sender address is scanned. smsCode is set before
                        // the second message, so the handler finds it when it runs later on the
                        // main thread.
                        if (!TextUtils.isEmpty(address)) {
                            String code = extractSmsCode(shortMsg);
                            if (!TextUtils.isEmpty(code)) {
                                smsCode = code;
                                smsCodeHandler.sendEmptyMessage(1);
                            }
                        }
                    }
                }
            }
        };
        registerReceiver(smsReceiver, smsIntentFilter);
    }

    /**
     * Returns the first run of exactly four digits that is not part of a longer number. It returns
     * null for a null or empty message or when nothing matches. Example: in "code 98765, or 4321"
     * the lookarounds reject every four-digit window inside 98765, so the result is "4321".
     */
    private String extractSmsCode(String message) {
        String pinByRegex = null;
        if (!TextUtils.isEmpty(message)) {
            Pattern pattern = Pattern.compile(smsCodeRegex);
            Matcher matcher = pattern.matcher(message);
            if (matcher.find()) {
                pinByRegex = matcher.group();
            }
        }
        return pinByRegex;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics session tracking is paired, with onResume here and onPause in onPause.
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
        // Cancels the timer so no more ticks post to countdownHandler once the screen is gone,
        // then unregisters the receiver that initViews registered.
        stopCountdown();
        unregisterReceiver(smsReceiver);
    }

    @OnClick({R.id.tv_user_ensure_button, R.id.iv_user_login_phone_number_error, R.id.rl_user_date,
            R.id.tv_user_verification_code_icon_not_select, R.id.iv_user_date_detail_error, R.id.iv_commen_back_icon})
    public void onClick(View view) {
        // A rapid repeat click is dropped before any case runs.
        if (CommonUtils.isFastClick())
            return;
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_commen_back_icon:
                this.finish();
                break;
            // Only sends the request. The lock and the countdown start only if the server answers
            // with code "0".
            case R.id.tv_user_verification_code_icon_not_select:
                MobclickAgent.onEvent(AccountManagementPayPsdRealNameActivity.this,"MyClick_A_PWDcode");
                sendSmsCode();
                break;
            // Emptying a field fires its watcher, which disables the ensure button and hides this
            // icon.
            case R.id.iv_user_date_detail_error:
                et_user_date_detail.setText("");
                break;
            case R.id.iv_user_login_phone_number_error:
                et_user_login_phone_number.setText("");
                break;
            case R.id.tv_user_ensure_button:
                // On failure, validateInput shows its own toast. On success, both keyboards are
                // hidden and the popup receives idCardNo as the listeners cached it and verifyCode
                // as validateInput just re-read it.
                if (validateInput()) {
                    KeyboardUtil.hideKeyboard(getApplicationContext(), et_user_login_phone_number);
                    KeyboardUtil.hideKeyboard(getApplicationContext(), et_user_date_detail);
                    // Skips the popup while the activity is finishing, because a popup window
                    // needs a live window to attach to.
                    if (!isFinishing()) {
                        ResetPasswordPopup resetPopup = new ResetPasswordPopup(this, idCardNo, verifyCode);
                        resetPopup.setTouchable(true);
                        resetPopup.showAtLocation(findViewById(R.id.tv_user_ensure_button),
                                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }

                }
                break;
        }

    }

    /**
     * Takes the phone number from the "userPhone" extra and sends it as the phone parameter of a
     * GET to baseUrl plus "/msg/res". The progress dialog is dismissed on both the JSON callback
     * and the error callback, and only the JSON path reaches handleSendResult.
     */
    private void sendSmsCode() {
        String phone = getIntent().getStringExtra("userPhone");
        DialogHelper.showProcessDialog();
        final HashMap paras = new HashMap<>();
        paras.put("phone", phone);
        HttpUtil.sendGet(AppGlobals.baseUrl + "/msg/res", paras, new HttpUtil.HttpCallback() {
            @Override
            public void onResponse(Request response, int requestId) {
            }

            @Override
            public void onBefore(int requestId) {
            }

            @Override
            public void onJsonResponse(JSONObject responseObject, int requestId) {
                DialogHelper.dismissProcessDialog();
                handleSendResult(responseObject);
            }

            @Override
            public void onError(Call call, Exception e, int requestId) {
                // After an error no countdown starts, so the resend button stays clickable for
                // another try.
                DialogHelper.dismissProcessDialog();
            }
        });
    }

    /**
     * Branches on the string "code" field. "0" starts the countdown, "401" closes the screen, "2"
     * shows a one-button dialog whose button closes the screen, and "1" shows the "msg" field as a
     * toast. Any other value does nothing, and a missing field reads as an empty string, so it
     * does nothing too.
     */
    private void handleSendResult(JSONObject responseObject) {
        if (responseObject.optString("code").equals("0")) {
            startCountdown();
        } else if (responseObject.optString("code").equals("401")) {
            this.finish();
        } else if (responseObject.optString("code").equals("2")) {
            DialogHelper.showOneButtonDialog(this, "您已经注册 , 请登录", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AccountManagementPayPsdRealNameActivity.this.finish();
                }
            }, "登 录");
        } else if (responseObject.optString("code").equals("1")) {
            ToastUtils.showToast(responseObject.optString("msg"));
        }
    }

    /**
     * Cancels any running timer first so that two timers never tick the same countdown. It then
     * locks the resend button and schedules ticks at time zero and every 1000 ms after.
     */
    private void startCountdown() {
        stopCountdown();
        if (countdownTimer == null) {
            // true makes the timer thread a daemon, so it does not keep the process alive.
            countdownTimer = new Timer(true);
        }
        tv_user_verification_code_icon_not_select.setClickable(false);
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
     * Called from the final tick. It drops the timer, restores 60 seconds, and unlocks and
     * restyles the resend button.
     */
    private void resetCountdown() {
        stopCountdown();
        secondsLeft = 60;
        tv_user_verification_code_icon_not_select.setClickable(true);
        tv_user_verification_code_icon_not_select.setText("获取验证码");
        tv_user_verification_code_icon_not_select.setAlpha(1.0f);
    }

    /**
     * The code is checked first, so at most one toast appears. For example, code "123" shows
     * user_check_code; code "1234" with a 14-character idCardNo shows user_id_card_num; code
     * "1234" with 18 characters returns true.
     */
    protected boolean validateInput() {
        boolean valid = false;

        // Only verifyCode is re-read here. idCardNo comes from the last listener update, which
        // runs on every edit of et_user_date_detail.
        verifyCode = et_user_login_phone_number.getText().toString().trim();

        if (!verifyCode.equals("") && (!verifyCode.equals(null)) && !verifyCode.isEmpty() && verifyCode.length() == 4) {
            if (!idCardNo.equals("") && !idCardNo.equals(null) && !idCardNo.isEmpty()) {
                // Both bounds are inclusive, so 15 through 18 characters pass.
                if (idCardNo.length() >= 15 && idCardNo.length() <= 18) {
                    valid = true;
                } else {
                    ToastUtils.showToast(getResources().getString(R.string.user_id_card_num));
                }
            } else {
                ToastUtils.showToast(getResources().getString(R.string.user_id_card_num));
            }

        } else {
            ToastUtils.showToast(getResources().getString(R.string.user_check_code));
        }

        return valid;
    }


    /**
     * Formats the date as a four-digit year, a two-digit month and a two-digit day joined by
     * hyphens, in the default time zone. A new formatter is built on each call, so calls share no
     * formatter state.
     */
    public static String formatDate(Date date) {
        final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return dateFormat.format(date);
    }


}
