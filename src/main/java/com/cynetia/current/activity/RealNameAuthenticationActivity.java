/*
 * Collects a real name and an ID number, turns the confirm button on only while both trimmed
 * fields have text, and posts both to the server's /relName/check endpoint. Four listeners on the
 * two EditTexts each re-read both fields into realName and idCardNumber, then redraw the confirm
 * button, the field icons, the text sizes and the clear buttons. A click on confirm runs
 * validateInputs and then submitRealName, whose JSON callback goes to handleSubmitResult. There,
 * code "0" marks the user verified and opens BindBankCardActivity, "401" wipes the stored login
 * and restarts at LoginActivity, and "1" shows the server's message. Leaving by the back icon or
 * the back key first shows a confirmation dialog.
 */
package com.cynetia.current.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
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
import com.cynetia.current.analytics.EventTracker;
import com.cynetia.current.base.BaseActivity1;
import com.cynetia.current.base.BaseAplication;
import com.cynetia.current.beans.UserInfo;
import com.cynetia.current.config.AppGlobals;
import com.cynetia.current.utils.CommonUtils;
import com.cynetia.current.utils.DialogHelper;
import com.cynetia.current.utils.HttpUtil;
import com.cynetia.current.utils.SharedPrefsUtils;
import com.cynetia.current.utils.ToastUtils;
import com.cynetia.current.utils.Validator;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONObject;

/**
 * 实名认证界面
 */
public class RealNameAuthenticationActivity extends BaseActivity1 {
    /**
     * 返回按钮
     */
    @BindView(R.id.iv_commen_back_icon)
    ImageView iv_commen_back_icon;
    /**
     * 标题
     */
    @BindView(R.id.tv_commen_title)
    TextView tv_commen_title;

    /**
     * 标题布局
     */
    @BindView(R.id.ll_common_title_layout)
    LinearLayout ll_common_title_layout;
    /**
     * 人工客服
     */
    @BindView(R.id.tv_company_customer_number)
    TextView tv_company_customer_number;
    /**
     * 真实姓名
     */
    @BindView(R.id.et_user_real_name)
    EditText et_user_real_name;
    /**
     * 真实姓名icon
     */
    @BindView(R.id.iv_user_real_name)
    ImageView iv_user_real_name;
    /**
     * 删除真实姓名按钮
     */
    @BindView(R.id.iv_user_real_name_error)
    ImageView iv_user_real_name_error;

    /**
     * 身份证号icon
     */
    @BindView(R.id.iv_user_idcard_number)
    ImageView iv_user_idcard_number;
    /**
     * 身份证号
     */
    @BindView(R.id.et_user_idcard_number)
    EditText et_user_idcard_number;
    /**
     * 删除身份证按钮
     */
    @BindView(R.id.iv_user_idcard_number_error)
    ImageView iv_user_idcard_number_error;

    /**
     * These layout views are bound here but no other code in this class reads them.
     */
    @BindView(R.id.rl_user_login)
    RelativeLayout rl_user_login;
    @BindView(R.id.ll_user_icon_i)
    LinearLayout ll_user_icon_i;
    @BindView(R.id.rl_user_psd)
    RelativeLayout rl_user_psd;
    @BindView(R.id.rl_user_comment_num)
    RelativeLayout rl_user_comment_num;
    /**
     * 确定按钮
     */
    @BindView(R.id.tv_user_ensure_button)
    TextView tv_user_ensure_button;
    /**
     * 真实姓名
     */
    private String realName = "";
    /**
     * 身份证号码
     */
    private String idCardNumber = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_certification_activity);
        // bind throws if any annotated id is missing from user_certification_activity or has an
        // incompatible type.
        ButterKnife.bind(this);
        //init数据
        initViews();
        //init点击添加事件等
        initListeners();
    }

    /**
     * 初始化数据
     */
    private void initViews() {
        //设置字体大小
        et_user_real_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // Both inputs start at 14sp; the listeners switch a field to 15sp once it holds text and
        // back to 14sp when it is empty again.
        et_user_idcard_number.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        //修改标题
        tv_commen_title.setText("实名认证");
        // Sets a shared global as well as the visible title, so whatever reads AppGlobals.appName
        // sees this screen's name.
        AppGlobals.appName = "实名认证";
    }

    /**
     * 初始化添加点击事件
     */
    private void initListeners() {
        /**
         * 真实姓名输入框文本改变事件
         */
        et_user_real_name.addTextChangedListener(new TextWatcher() {
            // Only afterTextChanged does work; the other two callbacks exist because TextWatcher
            // requires them.
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both fields are re-read because the button depends on the pair, not only on the
                // field that changed. Text is trimmed, so input of only spaces counts as empty: "
                // " gives length 0 and the button stays off.
                realName = et_user_real_name.getText().toString().trim();
                idCardNumber = et_user_idcard_number.getText().toString().trim();
                /**
                 * 当真实姓名 身份证号码 都输入才可以使点击事件
                 */
                if (realName.length() == 0 || idCardNumber.length() == 0) {
                    tv_user_ensure_button.setBackgroundResource(R.drawable.user_ensure_button);
                    // A view that is not clickable does not turn taps into clicks, so onClick is
                    // not reached from this button; the background swap only changes its look.
                    tv_user_ensure_button.setClickable(false);

                } else {
                    tv_user_ensure_button.setBackgroundResource(R.drawable.user_ensure_button_select);
                    tv_user_ensure_button.setClickable(true);
                }


                // The clear button and the larger text follow the name field's own content,
                // whatever the state of the ID field.
                if (realName.length() != 0) {
                    et_user_real_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    iv_user_real_name_error.setVisibility(View.VISIBLE);
                } else {
                    et_user_real_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    iv_user_real_name_error.setVisibility(View.INVISIBLE);
                }

            }
        });


        /**
         * 真实姓名输入框焦点改变事件
         */
        et_user_real_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Runs the same button check as the text watcher, so switching focus also
                // refreshes the button's state.
                realName = et_user_real_name.getText().toString().trim();
                idCardNumber = et_user_idcard_number.getText().toString().trim();
                /**
                 * 当真实姓名 身份证号码 都输入才可以使点击事件
                 */
                if (realName.length() == 0 || idCardNumber.length() == 0) {
                    tv_user_ensure_button.setBackgroundResource(R.drawable.user_ensure_button);
                    tv_user_ensure_button.setClickable(false);

                } else {
                    tv_user_ensure_button.setBackgroundResource(R.drawable.user_ensure_button_select);
                    tv_user_ensure_button.setClickable(true);
                }

                // Both focus listeners refresh the other field's icon from its content. Example:
                // moving from an empty name field into the ID field sets the name icon to
                // not_select and the ID icon to select.
                if (idCardNumber.length() != 0) {
                    iv_user_idcard_number.setBackgroundResource(R.drawable.user_idcard_icon_select);
                } else {
                    iv_user_idcard_number.setBackgroundResource(R.drawable.user_idcard_icon_not_select);
                }

                // On gaining focus the name icon becomes selected even if the field is empty; on
                // losing it the icon is left alone until the ID field's focus listener resets it.
                if (hasFocus == true) {
                    iv_user_real_name.setBackgroundResource(R.drawable.user_name_icon_select);
                    if (realName.length() != 0) {
                        et_user_real_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                        iv_user_real_name_error.setVisibility(View.VISIBLE);
                    } else {
                        et_user_real_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        iv_user_real_name_error.setVisibility(View.INVISIBLE);
                    }
                } else {
                    // Losing focus hides the clear button even when the field has text, so only
                    // the focused field offers clearing.
                    iv_user_real_name_error.setVisibility(View.INVISIBLE);
                }

            }
        });

        /**
         * 身份证号输入框文本改变事件
         */
        et_user_idcard_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same pair check as the name watcher, so editing either field can turn the
                // confirm button on or off.
                realName = et_user_real_name.getText().toString().trim();
                idCardNumber = et_user_idcard_number.getText().toString().trim();
                /**
                 * 当真实姓名 身份证号码 都输入才可以使点击事件
                 */
                if (realName.length() == 0 || idCardNumber.length() == 0) {
                    tv_user_ensure_button.setBackgroundResource(R.drawable.user_ensure_button);
                    tv_user_ensure_button.setClickable(false);

                } else {
                    tv_user_ensure_button.setBackgroundResource(R.drawable.user_ensure_button_select);
                    tv_user_ensure_button.setClickable(true);
                }
                // Only the ID field's own content controls its size and its clear button here.
                if (idCardNumber.length() != 0) {
                    et_user_idcard_number.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    iv_user_idcard_number_error.setVisibility(View.VISIBLE);
                } else {
                    et_user_idcard_number.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    iv_user_idcard_number_error.setVisibility(View.INVISIBLE);
                }
            }
        });


        /**
         * 身份证号输入框焦点改变事件
         */
        et_user_idcard_number.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                realName = et_user_real_name.getText().toString().trim();
                idCardNumber = et_user_idcard_number.getText().toString().trim();
                /**
                 * 当真实姓名 身份证号码 都输入才可以使点击事件
                 */
                if (realName.length() == 0 || idCardNumber.length() == 0) {
                    tv_user_ensure_button.setBackgroundResource(R.drawable.user_ensure_button);
                    tv_user_ensure_button.setClickable(false);

                } else {
                    tv_user_ensure_button.setBackgroundResource(R.drawable.user_ensure_button_select);
                    tv_user_ensure_button.setClickable(true);
                }
                // Refreshes the name icon from its content, since the name field's focus listener
                // leaves the icon unchanged when focus leaves it.
                if (realName.length() != 0) {
                    iv_user_real_name.setBackgroundResource(R.drawable.user_name_icon_select);
                } else {
                    iv_user_real_name.setBackgroundResource(R.drawable.user_name_icon_not_select);
                }

                // Mirrors the name field's focus logic: selected icon on focus, and the clear
                // button shown only while focused and non-empty.
                if (hasFocus == true) {
                    iv_user_idcard_number.setBackgroundResource(R.drawable.user_idcard_icon_select);
                    if (idCardNumber.length() != 0) {
                        et_user_idcard_number.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                        iv_user_idcard_number_error.setVisibility(View.VISIBLE);
                    } else {
                        et_user_idcard_number.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        iv_user_idcard_number_error.setVisibility(View.INVISIBLE);
                    }
                } else {
                    iv_user_idcard_number_error.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * 友盟页面统计
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the MobclickAgent.onPause call below so the analytics agent can count time
        // spent on this screen.
        MobclickAgent.onResume(this);

    }

    /**
     * 友盟页面统计
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);

    }

    /**
     * Handles all five bound ids, and returns early whenever CommonUtils.isFastClick() is true.
     */
    @OnClick({R.id.tv_user_ensure_button, R.id.iv_user_real_name_error, R.id.iv_user_idcard_number_error, R.id.iv_commen_back_icon, R.id.tv_company_customer_number})
    public void onClick(View view) {

        if (CommonUtils.isFastClick()) {
            return;
        }
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.tv_user_ensure_button:
                /**
                 * 前台提交的校验
                 */
                if (validateInputs()) {
                    MobclickAgent.onEvent(this, "RealnameClick");
                    submitRealName();
                }
                break;
            /**
             * 清除真实姓名
             */
            case R.id.iv_user_real_name_error:
                // Setting empty text fires afterTextChanged, which hides this clear button,
                // restores 14sp and turns the confirm button off.
                et_user_real_name.setText("");
                break;

            /**
             * 清除身份证号
             */
            case R.id.iv_user_idcard_number_error:
                // Same effect as clearing the name: the ID watcher hides its clear button and
                // turns the confirm button off.
                et_user_idcard_number.setText("");
                break;

            /**
             * 页面返回
             */
            case R.id.iv_commen_back_icon:
                // This is the same dialog as the one in onKeyDown. Only its "暂时不了" listener
                // finishes the screen and posts the exit events, so keep both copies in step.
                DialogHelper.showTwoButtonDialog(this, "确认不再继续认证?", null
                        , new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // finish only schedules the teardown, so the two event calls below
                                // still run.
                                finish();

                                EventTracker.getInstance().setSource("UserSourse");
                                MobclickAgent.onEvent(RealNameAuthenticationActivity.this, "RealnameClick_Logoff");
                            }
                        }, "暂时不了", "继续认证");
                break;


            /**
             * 人工客服
             */
            case R.id.tv_company_customer_number:
                // ACTION_DIAL only opens the dialer with the number filled in; the user places the
                // call, so no call permission is needed.
                Uri uri = Uri.parse("tel:4000000000");
                intent = new Intent(Intent.ACTION_DIAL, uri);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 实名认证
     */
    private void submitRealName() {
        // The progress dialog is dismissed in onError or at the start of handleSubmitResult;
        // onResponse and onBefore do nothing.
        DialogHelper.showProcessDialog();
        HashMap<String, String> map = new HashMap<>();
        map.put("access_token", UserInfo.getInstance().getAccess_token());
        // The fields are re-read and trimmed here instead of using idCardNumber and realName,
        // though validateInputs has just set those from the same text.
        map.put("idno", et_user_idcard_number.getText().toString().trim());
        map.put("name", et_user_real_name.getText().toString().trim());
        HttpUtil.sendPost(AppGlobals.baseUrl + "/relName/check", map, new HttpUtil.HttpCallback() {
            @Override
            public void onBefore(int id) {
            }

            @Override
            public void onResponse(Request response, int id) {
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                DialogHelper.dismissProcessDialog();
            }

            @Override
            public void onJsonResponse(JSONObject response, int id) {
                handleSubmitResult(response);
            }

        });

    }

    /**
     * 实名提交返回结果
     *
     * @param response 返回Json数据
     */
    private void handleSubmitResult(JSONObject response) {
        // Dismissed before any branch, so a code other than "0", "401" or "1" still closes the
        // dialog and then does nothing more.
        DialogHelper.dismissProcessDialog();
        // optString returns "" when code is absent, so a response with no code matches no branch.
        if (response.optString("code").equals("0")) {
            try {
                // realName holds the last value written by a listener or by validateInputs, while
                // the intent extra below reads the field again.
                UserInfo.getInstance().setUserRealName(realName);
                UserInfo.getInstance().setIsRealName(true);
                // finish comes before startActivity, so this screen is off the back stack and back
                // from BindBankCardActivity does not return here.
                finish();
                Intent intent = new Intent();
                intent.setClass(RealNameAuthenticationActivity.this, BindBankCardActivity.class);
                intent.putExtra("userName", et_user_real_name.getText().toString().trim());
                startActivity(intent);

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (response.optString("code").equals("401")) {
            // Wipes the stored token and login flags, resets the in-memory user, closes every
            // activity, and then opens LoginActivity as the only screen.
            SharedPrefsUtils sharedPrefsUtils = new SharedPrefsUtils();
            sharedPrefsUtils.remove("client_access_token");
            sharedPrefsUtils.remove("local_shared_file", "islogin");
            sharedPrefsUtils.remove("local_shared_file", "userPhone");
            BaseAplication.getInstance().setLoggedIn(false);
            UserInfo.getInstance().setUserPhone("");
            UserInfo.getInstance().setAccess_token("");
            BaseAplication.getInstance().finishAllActivities();
            Intent intent = new Intent();
            intent.setClass(RealNameAuthenticationActivity.this, LoginActivity.class);
            startActivity(intent);


        } else if (response.optString("code").equals("1")) {
            // For code "1" the server's msg text is shown as is.
            ToastUtils.showToast(response.optString("msg"));
        }
    }


    /**
     * 前台校验用户输入
     *
     * @return boolean
     */
    protected boolean validateInputs() {
        // Writes the shared fields as a side effect, so handleSubmitResult later reads the
        // realName that was checked here.
        idCardNumber = et_user_idcard_number.getText().toString().trim();
        realName = et_user_real_name.getText().toString().trim();
        // The text is already trimmed, so a name of only spaces fails here with the name message.
        if (realName.equals("") || realName.equals(null) || realName.isEmpty()) {
            ToastUtils.showToast(getResources().getString(R.string.user_real_name));
            return false;
        }
        // Name must be 2 to 20 characters and pass Validator.isValidName; "A" fails on length and
        // shows the same message as an empty name.
        if (realName.length() < 2 || realName.length() > 20 || !Validator.isValidName(realName)) {
            ToastUtils.showToast(getResources().getString(R.string.user_real_name));
            return false;
        }
        //身份证号码判断
        if (idCardNumber.equals("") || idCardNumber.equals(null) || idCardNumber.isEmpty()) {
            ToastUtils.showToast(getResources().getString(R.string.user_id_card_num));
            return false;
        }

        // Only length is checked: 15 to 18 characters pass, so 16 characters passes and 14 fails;
        // the characters themselves are not checked here.
        if (idCardNumber.length() < 15 || idCardNumber.length() > 18) {
            ToastUtils.showToast(getResources().getString(R.string.user_id_card_num));
            return false;
        }

        return true;
    }

    /**
     * 如果是退出，再进行处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first down event of a press opens the dialog; repeats from holding the key are
        // ignored.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            DialogHelper.showTwoButtonDialog(this, "确认不再继续认证?", null
                    , new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();

                            EventTracker.getInstance().setSource("UserSourse");
                            MobclickAgent.onEvent(RealNameAuthenticationActivity.this, "RealnameClick_Logoff");
                        }
                    }, "暂时不了", "继续认证");
        }
        // Returns false for every key without calling super, so the activity's default key
        // handling does not run from here.
        return false;
    }


}
