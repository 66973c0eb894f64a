/*
 * Runs the screen for binding a bank card: it shows the user's masked real name and bank phone,
 * takes a card number and an SMS code, and enables the confirm button only while both fields hold
 * text. Tapping the send-code button sends a GET to /msg/bind, and a reply code of "0" starts a
 * 60-second countdown on that button. A registered SMS receiver takes the first standalone 4-digit
 * run from incoming messages and fills the code field through a main-thread handler. Confirming
 * validates input, then POSTs /bank/bund; on success it updates UserInfo and picks the next screen
 * by the EventTracker source string. The listeners and onClick overwrite the verifyCode and
 * bankCardNumber fields from the inputs, and the requests read those fields.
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
import com.cynetia.current.config.AppGlobals;
import com.cynetia.current.base.SwipeBackActivity;
import com.cynetia.current.beans.UserInfo;
import com.cynetia.current.analytics.EventTracker;
import com.cynetia.current.utils.CommonUtils;
import com.cynetia.current.utils.DialogHelper;
import com.cynetia.current.utils.HttpUtil;
import com.cynetia.current.utils.KeyboardUtil;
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
 * Keeps form values in String fields rather than reading views at request time, so each listener
 * refreshes both fields before it uses either.
 */
public class BindAddBankCardActivity extends SwipeBackActivity {
    // 定义一个占位符，在此未用到
    private String placeholderText = "";
    // 保存验证码
    private String verifyCode = "";
    // 保存银行卡号码
    private String bankCardNumber = "";
    // 保存银行预留手机号码
    private String bankPhone = "";
    // 保存从短信中提取的验证码
    private String smsCode;
    // 定义了返回图标
    @BindView(R.id.iv_commen_back_icon)
    ImageView iv_commen_back_icon;
    // 定义了标题父容器
    @BindView(R.id.ll_common_title_layout)
    LinearLayout ll_common_title_layout;
    // 定义了真实姓名、银行预留手机号码
    @BindView(R.id.tv_user_real_name)
    TextView tv_user_real_name;
    /**
     * Declared as a TextView and filled in initData with the masked bank phone; the requests send
     * the unmasked bankPhone field, not this text.
     */
    @BindView(R.id.et_user_bank_phone_number)
    TextView et_user_bank_phone_number;
    // 定义了获取验证码、帮助、确认按钮
    @BindView(R.id.tv_user_bank_send_code)
    TextView tv_user_bank_send_code;
    /**
     * Title-bar action relabelled 支持银行 in initData; a click opens UserHelpWebActivity.
     */
    @BindView(R.id.tv_commen_edit)
    TextView tv_commen_edit;
    @BindView(R.id.tv_user_ensure_button)
    TextView tv_user_ensure_button;
    // 定义了验证码、银行卡的错误图标
    @BindView(R.id.iv_user_back_code_number_error)
    ImageView iv_user_back_code_number_error;
    /**
     * Clear icons for the card and code fields: the watchers show them only while their field has
     * text, and clicking one empties its field in onClick.
     */
    @BindView(R.id.iv_user_bank_number_error)
    ImageView iv_user_bank_number_error;
    // 定义了验证码、银行卡、标题的控件
    @BindView(R.id.tv_commen_title)
    TextView tv_commen_title;
    @BindView(R.id.et_user_back_code_number)
    EditText et_user_back_code_number;
    @BindView(R.id.et_user_bank_number)
    EditText et_user_bank_number;
    // 定义了布局控件
    @BindView(R.id.rl_user_login)
    RelativeLayout rl_user_login;
    @BindView(R.id.rl_user_comment_num)
    RelativeLayout rl_user_comment_num;
    @BindView(R.id.rl_user_comment_card_num)
    RelativeLayout rl_user_comment_card_num;
    @BindView(R.id.rl_user_psd)
    RelativeLayout rl_user_psd;
    @BindView(R.id.rl_user_code)
    RelativeLayout rl_user_code;
    // 注册广播
    private IntentFilter intentFilter;
    private BroadcastReceiver smsReceiver;
    /**
     * Created with the no-argument Handler constructor during onCreate, so it is tied to the main
     * thread's looper and may touch views in handleMessage.
     */
    private Handler smsHandler;
    // 验证码的正则表达式，匹配前后不紧挨数字的4位数字
    private String smsCodePattern = "(?<!\\d)\\d{4}(?!\\d)";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, and bind must run before initData,
        // because initData and initListeners use the bound view fields.
        setContentView(R.layout.user_bind_bank_card_add_activity);
        ButterKnife.bind(this);
        initData();
        initListeners();
    }

    /**
     * 功能描述：初始化页面
     */
    private void initData() {
        AppGlobals.showBankHelp = true;
        // 显示出真实姓名和银行预留手机号
        tv_user_real_name.setText(CommonUtils.maskName(UserInfo.getInstance().getUserRealName()));
        // Only the masked form is shown; the raw number is copied into bankPhone further down and
        // is what validation and the requests use.
        et_user_bank_phone_number.setText(CommonUtils.maskPhone(UserInfo.getInstance().getBankPhone()));
        // 13sp is the empty-field size; the watchers switch to 14sp while a field holds text and
        // back to 13sp when it is cleared.
        et_user_back_code_number.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        et_user_bank_number.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        // 初始化标题
        tv_commen_title.setText("绑定银行卡");
        // 初始化标题名
        AppGlobals.appName = "绑定银行卡";
        // 初始化帮助按钮
        tv_commen_edit.setVisibility(View.VISIBLE);
        tv_commen_edit.setText("支持银行");
        // 获取银行预留手机号码
        bankPhone = UserInfo.getInstance().getBankPhone();

        // 初始化Handler
        smsHandler = new Handler() {
            // smsCode is read when the message is handled, so the field gets the latest value
            // stored; it is then cleared, so a later message without a code leaves the field.
            public void handleMessage(Message msg) {
                if (!CommonUtils.isEmpty(smsCode)) {
                    // 将4位验证码自动填充到验证码输入框
                    et_user_back_code_number.setText(smsCode);
                    smsCode = null;
                }
            }
        };

        // 创建IntentFilter
        intentFilter = new IntentFilter();
        // 监听短信接收广播
        intentFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
        // Requests the highest priority for this ordered broadcast; onReceive never aborts it, so
        // other receivers still get the SMS.
        intentFilter.setPriority(Integer.MAX_VALUE);
        // 注册广播接收器
        registerSmsReceiver();
    }

    /**
     * 功能描述：为控件注册监听器
     */
    private void initListeners() {
        // Rereads both inputs, not just this one, so the confirm state always reflects the pair;
        // e.g. code "1234" with an empty card gives a grey, unclickable button while this field's
        // clear icon shows at 14sp.
        et_user_back_code_number.addTextChangedListener(new TextWatcher() {
            // 输入框输入前的调用函数
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // 输入过程中的改变
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // 输入完成后的改变
            @Override
            public void afterTextChanged(Editable s) {
                // 获取输入框中的验证码信息
                verifyCode = et_user_back_code_number.getText().toString().trim();
                // 获取输入框中的银行卡号码
                bankCardNumber = et_user_bank_number.getText().toString().trim();
                // 更改确认按钮的状态
                if (verifyCode.length() != 0 && bankCardNumber.length() != 0) {
                    // Background and clickability are always switched together, so the look of the
                    // button matches whether a tap reaches onClick.
                    tv_user_ensure_button.setBackgroundResource(R.drawable.user_ensure_button_select);
                    tv_user_ensure_button.setClickable(true);
                } else {
                    tv_user_ensure_button.setBackgroundResource(R.drawable.user_ensure_button);
                    tv_user_ensure_button.setClickable(false);
                }
                // 更改验证码删除按钮的状态
                if (verifyCode.length() != 0) {
                    et_user_back_code_number.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    iv_user_back_code_number_error.setVisibility(View.VISIBLE);
                } else {
                    et_user_back_code_number.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    iv_user_back_code_number_error.setVisibility(View.INVISIBLE);
                }
            }
        });

        // Uses the same confirm-button rule as the watcher, but shows the clear icon only while
        // this field has focus and text; losing focus hides it even when text remains.
        et_user_back_code_number.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // 获取验证码
                verifyCode = et_user_back_code_number.getText().toString().trim();
                // 获取银行卡的号码
                bankCardNumber = et_user_bank_number.getText().toString().trim();
                // 更改确认按钮的状态
                if (verifyCode.length() != 0 && bankCardNumber.length() != 0) {
                    tv_user_ensure_button.setBackgroundResource(R.drawable.user_ensure_button_select);
                    tv_user_ensure_button.setClickable(true);
                } else {
                    tv_user_ensure_button.setBackgroundResource(R.drawable.user_ensure_button);
                    tv_user_ensure_button.setClickable(false);
                }

                // 更改验证码删除按钮的状态
                if (hasFocus) {
                    if (verifyCode.length() != 0) {
                        et_user_back_code_number.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        iv_user_back_code_number_error.setVisibility(View.VISIBLE);
                    } else {
                        et_user_back_code_number.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                        iv_user_back_code_number_error.setVisibility(View.INVISIBLE);
                    }
                } else {
                    iv_user_back_code_number_error.setVisibility(View.INVISIBLE);
                }
            }
        });

        // Mirrors the code-field watcher, but toggles the card field's size and clear icon.
        et_user_bank_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                verifyCode = et_user_back_code_number.getText().toString().trim();
                bankCardNumber = et_user_bank_number.getText().toString().trim();
                if (verifyCode.length() != 0 && bankCardNumber.length() != 0) {
                    tv_user_ensure_button.setBackgroundResource(R.drawable.user_ensure_button_select);
                    tv_user_ensure_button.setClickable(true);
                } else {
                    tv_user_ensure_button.setBackgroundResource(R.drawable.user_ensure_button);
                    tv_user_ensure_button.setClickable(false);
                }
                if (bankCardNumber.length() != 0) {
                    et_user_bank_number.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    iv_user_bank_number_error.setVisibility(View.VISIBLE);
                } else {
                    et_user_bank_number.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    iv_user_bank_number_error.setVisibility(View.INVISIBLE);
                }
            }
        });

        // Focus counterpart for the card field, with the same focused-and-non-empty rule for its
        // clear icon.
        et_user_bank_number.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // 获取验证码
                verifyCode = et_user_back_code_number.getText().toString().trim();
                // 获取银行卡的号码
                bankCardNumber = et_user_bank_number.getText().toString().trim();
                // 更改确认按钮的状态
                if (verifyCode.length() != 0 && bankCardNumber.length() != 0) {
                    tv_user_ensure_button.setBackgroundResource(R.drawable.user_ensure_button_select);
                    tv_user_ensure_button.setClickable(true);
                } else {
                    tv_user_ensure_button.setBackgroundResource(R.drawable.user_ensure_button);
                    tv_user_ensure_button.setClickable(false);
                }
                // 更改银行卡删除按钮的状态
                if (hasFocus) {
                    if (bankCardNumber.length() != 0) {
                        et_user_bank_number.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        iv_user_bank_number_error.setVisibility(View.VISIBLE);
                    } else {
                        et_user_bank_number.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                        iv_user_bank_number_error.setVisibility(View.INVISIBLE);
                    }
                } else {
                    iv_user_bank_number_error.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * 功能描述：注册广播
     */
    private void registerSmsReceiver() {
        // onReceive runs on the main thread and handles each PDU separately, so every part of a
        // multi-part SMS is searched on its own.
        smsReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // 获取短信内容
                Object messages[] = (Object[]) intent.getExtras().get("pdus");
                // Proceeds only when CommonUtils.isEmpty reports the pdus array as non-empty.
                if (!CommonUtils.isEmpty(messages)) {
                    for (Object message : messages) {
                        // 将短信内容转换为SmsMessage对象
                        SmsMessage smsMessage = SmsMessage.createFromPdu((byte[]) message);
                        // 获得短信内容
                        String msgBody = smsMessage.getMessageBody();
                        //短信的信息来源
                        String sender = smsMessage.getOriginatingAddress();
                        if (!CommonUtils.isEmpty(smsHandler)) {
                            // This first message is handled before smsCode is updated. When it
                            // runs it fills the field with whatever smsCode holds at that time,
                            // and does nothing while smsCode is empty.
                            smsHandler.sendEmptyMessage(1);
                            // A code is taken only when the message part carries a sender address.
                            if (!TextUtils.isEmpty(sender)) {
                                // 获取短信中的验证码
                                String code = extractSmsCode(msgBody);
                                if (!TextUtils.isEmpty(code)) {
                                    // 保存验证码
                                    smsCode = code;
                                    // If several parts contain codes, each overwrites smsCode
                                    // before its message is handled, so the field ends up with the
                                    // latest code stored.
                                    smsHandler.sendEmptyMessage(1);
                                }
                            }
                        }
                    }
                }
            }
        };
        // 注册该广播
        registerReceiver(smsReceiver, intentFilter);
    }

    /**
     * 功能描述：提取验证码
     * @param msgBody 短信内容
     * @return 验证码，未找到时为null
     */
    private String extractSmsCode(String msgBody) {
        // Returns null both for an empty body and for a body with no match.
        String code = null;
        if (!TextUtils.isEmpty(msgBody)) {
            // 获取正则编译器
            Pattern smsPattern = Pattern.compile(smsCodePattern);
            // 根据正则表达式查找验证码
            Matcher smsMatcher = smsPattern.matcher(msgBody);
            // find stops at the first match: "验证码1234，有效期5分钟" gives "1234", while "98765432" or
            // "12345" give null, because the lookarounds reject any 4 digits that touch another
            // digit.
            if (smsMatcher.find()) {
                code = smsMatcher.group();
            }
        }
        return code;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MobclickAgent session calls are paired: onResume here and onPause below.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @OnClick({R.id.tv_user_ensure_button, R.id.tv_user_bank_send_code,
              R.id.iv_commen_back_icon, R.id.tv_commen_edit,
              R.id.iv_user_bank_number_error, R.id.iv_user_back_code_number_error})
    public void onClick(View v) {
        // The whole switch is skipped when CommonUtils.isFastClick reports a repeat click.
        if (!CommonUtils.isFastClick()) {
            // 创建Intent
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.tv_user_ensure_button:
                    // 绑定银行卡
                    // 检查用户输入的信息是否正确
                    if (checkInput()) {
                        // bindBankCard reads verifyCode and bankCardNumber, which checkInput has
                        // just refreshed from the inputs.
                        bindBankCard();
                    }
                    break;
                case R.id.tv_user_bank_send_code:
                    // Reread here because the watchers may not have run since the last edit; this
                    // check needs 14 characters, while checkInput needs 16, so a 15-character card
                    // can request a code but is rejected on confirm.
                    bankCardNumber = et_user_bank_number.getText().toString().trim();
                    // 获取验证码
                    if (bankCardNumber.length() < 14) {
                        ToastUtils.showToast(getResources().getString(R.string.user_bank_card_number1));
                    } else if (!CommonUtils.isValidPhone(bankPhone)) {
                        ToastUtils.showToast(getResources().getString(R.string.user_check_login1));
                    } else {
                        sendSmsCode();
                    }
                    break;
                case R.id.iv_commen_back_icon:
                    // 返回按钮
                    if (!isFinishing()) {
                        KeyboardUtil.hideKeyboard(BindAddBankCardActivity.this, et_user_bank_number);
                        KeyboardUtil.hideKeyboard(BindAddBankCardActivity.this, et_user_back_code_number);
                    }
                    // The source is reset to "UserSourse" after finish, the same as the hardware
                    // back key does in onKeyDown.
                    finish();
                    // 重新设置来源
                    EventTracker.getInstance().setSource("UserSourse");
                    break;
                case R.id.tv_commen_edit:
                    // 查看帮助
                    intent.setClass(BindAddBankCardActivity.this, UserHelpWebActivity.class);
                    startActivity(intent);
                    break;
                case R.id.iv_user_bank_number_error:
                    // 清空银行卡号码
                    et_user_bank_number.setText("");
                    break;
                case R.id.iv_user_back_code_number_error:
                    // 清空验证码
                    et_user_back_code_number.setText("");
                    break;
            }
        }
    }

    /**
     * 功能描述：发送验证码
     */
    private void sendSmsCode() {
        // 显示正在加载的对话框
        DialogHelper.showProcessDialog();
        // 准备请求的参数
        HashMap<String, String> params = new HashMap<>();
        // 放入关键字和对应值
        params.put("phone", bankPhone);
        params.put("bankCardNum", bankCardNumber);
        // onError and onJsonResponse both dismiss the progress dialog, so it closes whatever the
        // outcome; onBefore and onResponse do nothing.
        HttpUtil.sendGet(AppGlobals.baseUrl + "/msg/bind", params, new HttpUtil.HttpCallback() {
            @Override
            public void onResponse(Request response, int id) {
            }

            @Override
            public void onBefore(int id) {
            }

            // A failed request shows no toast and starts no countdown, so the send button stays
            // usable for a retry.
            @Override
            public void onError(Call call, Exception e, int id) {
                // 关闭对话框
                DialogHelper.dismissProcessDialog();
            }

            @Override
            public void onJsonResponse(JSONObject jsonObject, int id) {
                // 关闭对话框
                DialogHelper.dismissProcessDialog();
                // 处理服务器返回信息
                handleSendCodeResponse(jsonObject);

            }
        });
    }

    /**
     * 功能描述：处理发送验证码时服务器的返回信息
     * @param jsonObject 服务器返回的JSON数据
     */
    private void handleSendCodeResponse(JSONObject jsonObject) {
        // optString yields "" for a missing key, so the comparisons can't throw; codes other than
        // "0" and "1" are ignored without feedback.
        if (jsonObject.optString("code").equals("0")) {
            // 若发送成功
            startCountdown();
        } else if (jsonObject.optString("code").equals("1")) {
            // 若发送失败
            ToastUtils.showToast(jsonObject.optString("msg"));
        }
    }

    /**
     * 功能描述：绑定银行卡
     */
    private void bindBankCard() {
        // 显示正在加载的对话框
        DialogHelper.showProcessDialog();
        // 准备请求参数
        HashMap<String, String> params = new HashMap<>();
        // 放入用户信息
        params.put("access_token", UserInfo.getInstance().getAccess_token());
        params.put("phone", bankPhone);
        params.put("code", verifyCode);
        params.put("cardNo", bankCardNumber);
        // Posts the access token, bank phone, code and card number; as with sending the code, both
        // result callbacks close the dialog.
        HttpUtil.sendPost(AppGlobals.baseUrl + "/bank/bund", params, new HttpUtil.HttpCallback() {
            @Override
            public void onResponse(Request response, int id) {
            }

            @Override
            public void onBefore(int id) {
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // 对话框消失
                DialogHelper.dismissProcessDialog();
            }

            @Override
            public void onJsonResponse(JSONObject jsonObject, int id) {
                // 对话框消失
                DialogHelper.dismissProcessDialog();
                // 处理服务器发来的消息
                handleBindResponse(jsonObject);
            }
        });
    }

    /**
     * 功能描述：处理绑定银行卡的服务器返回信息
     * @param jsonObject 服务器返回的JSON数据
     */
    private void handleBindResponse(JSONObject jsonObject) {
        // 创建Intent
        Intent intent = new Intent();
        // Each branch compares the code as a string: "0" success, "1" server message, "2"
        // real-name check; any other code does nothing.
        if (jsonObject.optString("code").equals("0")) {
            // 绑定成功
            // 将用户是否绑定银行卡设置成绑定成功
            UserInfo.getInstance().setIsBankCard(true);
            // 将用户绑定银行卡的个数进行更新
            String bankNum = UserInfo.getInstance().getBankNum();
            // Count update: an empty stored value becomes 1 and "2" becomes 3; a non-numeric value
            // would make Integer.parseInt throw NumberFormatException.
            int bank_number = 1;
            if (!bankNum.isEmpty()) {
                bank_number = Integer.parseInt(bankNum);
                bank_number = bank_number + 1;
            }
            UserInfo.getInstance().setBankNum(bank_number + "");
            // 更新银行预留的手机号码
            UserInfo.getInstance().setBankPhone(bankPhone);
            AppGlobals.isBankCardAdded = true;
            // 跳转
            if (EventTracker.getInstance().getSource().equals("UserSourse")) {
                ToastUtils.showToast("绑卡成功");
                finish();
                AppGlobals.isBackBlocked = true;
            } else {
                // finish only marks the activity to close, so the startActivity calls after it
                // still launch the next screen.
                finish();
                if (EventTracker.getInstance().getSource().equals("Investment")) {
                    intent.setClass(BindAddBankCardActivity.this, UserEnsureInvestmentActivity.class);
                    startActivity(intent);
                } else if (EventTracker.getInstance().getSource().equals("Cash")) {
                    intent.setClass(BindAddBankCardActivity.this, UserCashMoneyActivity.class);
                    startActivity(intent);
                } else if (EventTracker.getInstance().getSource().equals("CardManage")) {
                    intent.setClass(BindAddBankCardActivity.this, UserBankCardManager.class);
                    startActivity(intent);
                }
                EventTracker.getInstance().setSource("UserSourse");
            }
        } else if (jsonObject.optString("code").equals("1")) {
            // 若失败
            ToastUtils.showToast(jsonObject.optString("msg"));
        } else if (jsonObject.optString("code").equals("2")) {
            // 跳转到实名认证页面
            intent.setClass(BindAddBankCardActivity.this, RealNameAuthenticationActivity.class);
            // Code "2" opens RealNameAuthenticationActivity without finishing this screen, so back
            // returns here.
            startActivity(intent);
        }
    }

    /**
     * Checks in order: empty code, empty card, card shorter than 16, invalid bankPhone; the first
     * failure shows its toast and returns false. For example, code "1234" with a 15-character card
     * shows user_bank_card_number1.
     */
    protected boolean checkInput() {
        boolean isInputValid = false;
        verifyCode = et_user_back_code_number.getText().toString().trim();
        bankCardNumber = et_user_bank_number.getText().toString().trim();
        if (verifyCode.equals("") || verifyCode.equals(null) || verifyCode.isEmpty()) {
            ToastUtils.showToast(getResources().getString(R.string.user_check_code));
        } else if (bankCardNumber.equals("") || bankCardNumber.equals(null) || bankCardNumber.isEmpty()) {
            ToastUtils.showToast(getResources().getString(R.string.user_bank_card_number));
        } else if (bankCardNumber.length() < 16) {
            ToastUtils.showToast(getResources().getString(R.string.user_bank_card_number1));
        } else if (!CommonUtils.isValidPhone(bankPhone)) {
            ToastUtils.showToast(getResources().getString(R.string.user_check_login1));
        } else {
            isInputValid = true;
        }
        return isInputValid;
    }

    // 定义获取验证码的定时器、修改获取验证码TextView呈现的状态
    private Timer timer = null;
    /**
     * Seconds left on the send-code button; it is restored to 60 only by resetCountdown.
     */
    private int countdownSeconds = 60;

    /**
     * Each tick shows the current value and then decrements it; with ticks starting at once and
     * then every second, the label runs from 60 down to 0, and the tick that shows 0 resets the
     * button about 60 seconds after the start.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            tv_user_bank_send_code.setText("获取中(" + countdownSeconds + ")");
            tv_user_bank_send_code.setAlpha(0.5f);
            if (countdownSeconds == 0) {
                resetCountdown();
            } else {
                countdownSeconds--;
            }
        }
    };

    private void startCountdown() {
        // Cancels any earlier timer so that only one task feeds the handler; countdownSeconds is
        // not reset here.
        stopCountdown();
        if (timer == null) {
            // A cancelled Timer can't schedule again, so a fresh daemon Timer is made after each
            // stopCountdown; the daemon flag keeps its thread from holding the process open.
            timer = new Timer(true);
        }
        tv_user_bank_send_code.setClickable(false);
        //开启倒计时，每1000ms执行一次
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the timer's own thread, so it only posts a message; the view
                // changes happen in handleMessage on the main thread.
                handler.sendEmptyMessage(1);
            }
        }, 0, 1000);
    }

    private void stopCountdown() {
        if (timer != null) {
            // cancel drops the scheduled task; the field is nulled so startCountdown creates a new
            // Timer next time.
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Stops ticking first, then restores the counter, label, opacity and clickability for a new
     * request.
     */
    private void resetCountdown() {
        stopCountdown();
        countdownSeconds = 60;
        tv_user_bank_send_code.setClickable(true);
        tv_user_bank_send_code.setText("获取验证码");
        tv_user_bank_send_code.setAlpha(1f);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the timer ends ticks after destroy; unregisterReceiver pairs with the
        // registerReceiver call made from initData.
        stopCountdown();
        // 注销广播接收器
        unregisterReceiver(smsReceiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Acts only on the first back press, not on auto-repeat, and resets the source like the
        // back icon; it returns false for every key, including this one.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            // 设置来源
            EventTracker.getInstance().setSource("UserSourse");
        }
        return false;
    }
}
