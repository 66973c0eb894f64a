/*
 * Runs a screen, titled for binding a new phone number, with a phone-number field and a second
 * text field. Four listeners, two per field, re-read both trimmed inputs into phoneNumber and
 * psdText on every edit or focus change. They use those values to switch the confirm button's
 * background and clickability, and to show or hide each field's clear icon and change its text
 * size. Every bound click arrives in onClick. The confirm path calls validateInput and closes the
 * screen only when it passes.
 */
package com.cynetia.current.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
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

import com.cynetia.current.R;
import com.cynetia.current.base.SwipeBackActivity;
import com.cynetia.current.config.AppGlobals;
import com.cynetia.current.utils.CommonUtils;
import com.cynetia.current.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * Swipe-back screen whose view fields are filled by ButterKnife from the annotations below, so
 * they stay null until onCreate has called ButterKnife.bind.
 */
public class AccountManagementPhoneNumActivity2 extends SwipeBackActivity {
    @BindView(R.id.iv_commen_back_icon)
    ImageView iv_commen_back_icon;
    @BindView(R.id.tv_commen_title)
    TextView tv_commen_title;
    @BindView(R.id.ll_common_title_layout)
    LinearLayout ll_common_title_layout;

    /**
     * Phone input. Its companion icon iv_user_login_phone_number_error clears it when clicked (see
     * onClick).
     */
    @BindView(R.id.et_user_login_phone_number)
    EditText et_user_login_phone_number;
    @BindView(R.id.iv_user_login_phone_number_error)
    ImageView iv_user_login_phone_number_error;
    @BindView(R.id.rl_user_login)
    RelativeLayout rl_user_login;

    /**
     * Second input, with its own clear icon iv_user_login_phone_psd_error. Both it and the phone
     * field must be non-empty for the confirm button to be enabled.
     */
    @BindView(R.id.et_user_login_psd_number)
    EditText et_user_login_psd_number;
    @BindView(R.id.iv_user_login_phone_psd_error)
    ImageView iv_user_login_phone_psd_error;
    @BindView(R.id.tv_user_bank_send_code)
    TextView tv_user_bank_send_code;
    @BindView(R.id.rl_user_psd)
    RelativeLayout rl_user_psd;
    @BindView(R.id.tv_user_ensure_button)
    TextView tv_user_ensure_button;

    /**
     * Trimmed copies of the two inputs. Each listener and validateInput rewrites both before
     * reading them. They start as empty strings, so length checks never see null.
     */
    private String phoneNumber="";
    private String psdText="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_management_replse_phone_number1);
        // bind must follow setContentView, because the binding looks up every id in the inflated
        // layout and fails on a missing one. initViews and bindListeners rely on the injected
        // fields being set.
        ButterKnife.bind(this);
        initViews();
        bindListeners();
    }

    private void initViews() {
        // Both fields start at 13sp. The listeners raise a field to 14sp while it holds text and
        // drop it back to 13sp when it is emptied.
        et_user_login_phone_number.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
        et_user_login_psd_number.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
        tv_commen_title.setText("绑定新手机号码");
        // Also writes the title into the static AppGlobals.appName, app-wide state that is
        // overwritten each time this screen is created.
        AppGlobals.appName="绑定新手机号码";
    }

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
                // Both fields are re-read, not just the edited one, because the button needs both
                // non-empty. For example, phone "13800000000" with an empty second field leaves
                // the button on user_ensure_button and not clickable.
                phoneNumber=et_user_login_phone_number.getText().toString().trim();
                psdText=et_user_login_psd_number.getText().toString().trim();
                if (phoneNumber.length()!=0 && psdText.length()!=0){
                    tv_user_ensure_button.setBackgroundResource(R.drawable.user_ensure_button_select);
                    tv_user_ensure_button.setClickable(true);
                }else{
                    tv_user_ensure_button.setBackgroundResource(R.drawable.user_ensure_button);
                    tv_user_ensure_button.setClickable(false);
                }
                // Only this field's clear icon and size change here. The second field's icon is
                // handled by its own watcher.
                if (phoneNumber.length() != 0 ){
                    iv_user_login_phone_number_error.setVisibility(View.VISIBLE);
                    et_user_login_phone_number.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                }else {
                    iv_user_login_phone_number_error.setVisibility(View.INVISIBLE);
                    et_user_login_phone_number.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
                }
            }
        });
        // Focus changes rerun the same button check, so the button state also refreshes when the
        // user just moves between fields without typing.
        et_user_login_phone_number.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                phoneNumber=et_user_login_phone_number.getText().toString().trim();
                psdText=et_user_login_psd_number.getText().toString().trim();
                if (phoneNumber.length()!=0 && psdText.length()!=0){
                    tv_user_ensure_button.setBackgroundResource(R.drawable.user_ensure_button_select);
                    tv_user_ensure_button.setClickable(true);
                }else{
                    tv_user_ensure_button.setBackgroundResource(R.drawable.user_ensure_button);
                    tv_user_ensure_button.setClickable(false);
                }
                if (hasFocus){
                    if (phoneNumber.length() != 0 ){
                        iv_user_login_phone_number_error.setVisibility(View.VISIBLE);
                        et_user_login_phone_number.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                    }else {
                        iv_user_login_phone_number_error.setVisibility(View.INVISIBLE);
                        et_user_login_phone_number.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
                    }
                }else{
                    // When focus leaves, the clear icon hides even if the field has text, so only
                    // the focused field shows its icon. The 13sp or 14sp size is left as it was.
                    iv_user_login_phone_number_error.setVisibility(View.INVISIBLE);
                }
            }
        });

        // Same logic as the phone watcher, applied to the second field's icon and text size.
        et_user_login_psd_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                phoneNumber=et_user_login_phone_number.getText().toString().trim();
                psdText=et_user_login_psd_number.getText().toString().trim();
                if (phoneNumber.length()!=0 && psdText.length()!=0){
                    tv_user_ensure_button.setBackgroundResource(R.drawable.user_ensure_button_select);
                    tv_user_ensure_button.setClickable(true);
                }else{
                    tv_user_ensure_button.setBackgroundResource(R.drawable.user_ensure_button);
                    tv_user_ensure_button.setClickable(false);
                }
                if (psdText.length() != 0 ){
                    iv_user_login_phone_psd_error.setVisibility(View.VISIBLE);
                    et_user_login_psd_number.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                }else {
                    iv_user_login_phone_psd_error.setVisibility(View.INVISIBLE);
                    et_user_login_psd_number.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
                }
            }
        });
        // Same logic as the phone focus listener, applied to the second field. Together the two
        // listeners keep at most one clear icon visible after focus moves.
        et_user_login_psd_number.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                phoneNumber=et_user_login_phone_number.getText().toString().trim();
                psdText=et_user_login_psd_number.getText().toString().trim();
                if (phoneNumber.length()!=0 && psdText.length()!=0){
                    tv_user_ensure_button.setBackgroundResource(R.drawable.user_ensure_button_select);
                    tv_user_ensure_button.setClickable(true);
                }else{
                    tv_user_ensure_button.setBackgroundResource(R.drawable.user_ensure_button);
                    tv_user_ensure_button.setClickable(false);
                }
                if (hasFocus){
                    if (psdText.length() != 0 ){
                        iv_user_login_phone_psd_error.setVisibility(View.VISIBLE);
                        et_user_login_psd_number.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                    }else {
                        iv_user_login_phone_psd_error.setVisibility(View.INVISIBLE);
                        et_user_login_psd_number.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
                    }
                }else{
                    iv_user_login_phone_psd_error.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause so the Umeng analytics SDK can time this screen's
        // visible session. Removing one call unbalances the pair.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @OnClick({R.id.tv_user_ensure_button,R.id.iv_user_login_phone_number_error,R.id.iv_user_login_phone_psd_error,R.id.tv_user_bank_send_code,R.id.iv_commen_back_icon})
    public void onClick(View v){
        // Nothing runs when CommonUtils.isFastClick() returns true. This is a second guard on top
        // of the binding's debounced listeners.
        if (!CommonUtils.isFastClick()) {
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.iv_commen_back_icon:
                    finish();
                    break;
                case R.id.iv_user_login_phone_number_error:
                    // Setting empty text fires afterTextChanged. That then hides this icon, resets
                    // the size to 13sp and disables the confirm button.
                    et_user_login_phone_number.setText("");
                    break;
                case R.id.iv_user_login_phone_psd_error:
                    et_user_login_psd_number.setText("");
                    break;
                case R.id.tv_user_ensure_button:
                    // The clickable flag is not the only gate. validateInput re-checks both
                    // fields, and the screen closes only when it returns true.
                    if (validateInput()) {
                        finish();
                    }

                    break;
                case R.id.tv_user_bank_send_code:
                    // Checks only the phone field. Empty shows user_bank_number; any other length
                    // than 11 shows user_check_login1. For example, "1380000000" (10 characters)
                    // gets the length message.
                    phoneNumber = et_user_login_phone_number.getText().toString().trim();
                    if (phoneNumber.equals("") || phoneNumber.equals(null) || phoneNumber.isEmpty()) {
                        ToastUtils.showToast(getResources().getString(R.string.user_bank_number));
                        break;
                    } else if (phoneNumber.length() != 11) {
                        ToastUtils.showToast(getResources().getString(R.string.user_check_login1));
                        break;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Checks in a fixed order and stops at the first failure with a single toast: empty phone,
     * then phone length not 11, then empty second field. It reads the views directly, refreshing
     * both cached fields as it goes. Trimming comes first, so " 13800000000 " passes with 11
     * characters, while inner spaces count toward the length.
     */
    protected boolean validateInput() {
        phoneNumber = et_user_login_phone_number.getText().toString().trim();
        psdText= et_user_login_psd_number.getText().toString().trim();
        if (phoneNumber.equals("") || phoneNumber.equals(null) || phoneNumber.isEmpty()) {
            ToastUtils.showToast(getResources().getString(R.string.user_check_login));
            return false;
        } else if (phoneNumber.length() != 11) {
            ToastUtils.showToast(getResources().getString(R.string.user_check_login1));
            return false;
        }
        else if (psdText.equals("") || psdText.equals(null) || psdText.isEmpty()) {
            ToastUtils.showToast(getResources().getString(R.string.user_check_code));
            return false;
        }
        return  true;
    }
}
