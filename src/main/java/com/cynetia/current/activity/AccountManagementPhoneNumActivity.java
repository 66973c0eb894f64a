/*
 * Collects a phone number, a password or code, a real name and an ID number on one screen, and
 * moves on to AccountManagementPhoneNumActivity2 only once all four pass local checks. Every text
 * watcher and focus listener rereads all four fields into the shared string fields. Each then
 * recomputes the confirm button's background and clickability, so after any edit or focus change
 * the button reflects the whole form, not just the field being edited. While a field holds text,
 * its clear icon is shown and its text grows from 13 to 14 sp. onCreate binds the views before
 * initViews and setupListeners use them, and onClick routes taps either to the per-field clear
 * actions or through validateInputs.
 */
package com.cynetia.current.activity;

import android.content.Intent;
import android.net.Uri;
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
import com.cynetia.current.config.AppGlobals;
import com.cynetia.current.base.SwipeBackActivity;
import com.cynetia.current.utils.ToastUtils;
import com.cynetia.current.utils.CommonUtils;
import com.umeng.analytics.MobclickAgent;

public class AccountManagementPhoneNumActivity extends SwipeBackActivity {
    /**
     * Latest trimmed contents of the four inputs. Every listener and validateInputs overwrite all
     * four together, so they are only as fresh as the last event that read them.
     */
    private String phoneNumber = "";
    private String password = "";
    private String realName = "";
    private String idCardNumber = "";
    @BindView(R.id.ll_common_title_layout)
    LinearLayout ll_common_title_layout;
    @BindView(R.id.tv_commen_title)
    TextView tv_commen_title;
    @BindView(R.id.iv_commen_back_icon)
    ImageView iv_commen_back_icon;
    @BindView(R.id.rl_user_login)
    RelativeLayout rl_user_login;
    @BindView(R.id.ll_user_brief_icon1)
    LinearLayout ll_user_brief_icon1;
    @BindView(R.id.et_user_login_phone_number)
    EditText et_user_login_phone_number;
    /**
     * Despite its name, this icon works as a clear button: it is shown while its field holds text,
     * and clicking it empties the field in onClick. The three other *_error icons follow the same
     * pattern for their own fields.
     */
    @BindView(R.id.iv_user_login_phone_number_error)
    ImageView iv_user_login_phone_number_error;
    @BindView(R.id.rl_user_psd)
    RelativeLayout rl_user_psd;
    @BindView(R.id.et_user_login_psd_number)
    EditText et_user_login_psd_number;
    @BindView(R.id.iv_user_login_phone_psd_error)
    ImageView iv_user_login_phone_psd_error;
    /**
     * Tapping this only checks the phone number field and shows a toast when that field is empty
     * or not 11 characters long; see onClick.
     */
    @BindView(R.id.tv_user_bank_send_code)
    TextView tv_user_bank_send_code;
    @BindView(R.id.rl_user_realname)
    RelativeLayout rl_user_realname;
    @BindView(R.id.et_user_real_name)
    EditText et_user_real_name;
    @BindView(R.id.iv_user_real_name_error)
    ImageView iv_user_real_name_error;
    @BindView(R.id.rl_idcard_number)
    RelativeLayout rl_idcard_number;
    @BindView(R.id.et_user_idcard_number)
    EditText et_user_idcard_number;
    @BindView(R.id.iv_user_idcard_number_error)
    ImageView iv_user_idcard_number_error;
    @BindView(R.id.tv_custem_number)
    TextView tv_custem_number;
    /**
     * Confirm button. The listeners toggle its background and clickability, and onClick still runs
     * validateInputs before leaving the screen.
     */
    @BindView(R.id.tv_user_ensure_button)
    TextView tv_user_ensure_button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must follow setContentView so the @BindView ids resolve against the
        // inflated layout. Both calls must come before initViews and setupListeners, which use the
        // bound views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_management_replse_phone_number);
        ButterKnife.bind(this);
        initViews();
        setupListeners();
    }

    private void initViews() {
        // 13 sp is the size for an empty field. The listeners switch a field to 14 sp once it
        // holds text and back to 13 sp when it is emptied.
        et_user_real_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        et_user_login_phone_number.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        et_user_login_psd_number.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        et_user_idcard_number.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv_commen_title.setText("验证身份信息");
        // Also writes the title into the shared static AppGlobals.appName, so that global holds
        // this screen's title from onCreate on, until other code overwrites it.
        AppGlobals.appName = "验证身份信息";
    }

    /**
     * Installs a text watcher and a focus listener on each of the four inputs. All eight recompute
     * the confirm button state in the same way. They differ only in which field's clear icon and
     * text size they update.
     */
    private void setupListeners() {
        et_user_login_phone_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {//监听输入栏状态
                // Reads all four fields, not just this one, because the button state depends on
                // every field. Trimming makes whitespace-only input count as empty.
                phoneNumber = et_user_login_phone_number.getText().toString().trim();
                password = et_user_login_psd_number.getText().toString().trim();
                realName = et_user_real_name.getText().toString().trim();
                idCardNumber = et_user_idcard_number.getText().toString().trim();

                // The button is enabled only when all four trimmed values are non-empty. Example:
                // phone "13800138000", password "1234", a name filled in and ID "" give the
                // user_ensure_button background and setClickable(false).
                if (phoneNumber.length() == 0 || realName.length() == 0
                        || password.length() == 0 || idCardNumber.length() == 0) {

                    tv_user_ensure_button.setBackgroundResource(R.drawable.user_ensure_button);
                    tv_user_ensure_button.setClickable(false);
                } else {

                    tv_user_ensure_button.setBackgroundResource(R.drawable.user_ensure_button_select);
                    tv_user_ensure_button.setClickable(true);
                }

                // The clear icon and the larger text follow this field's own contents on every
                // edit, whatever the focus, so typing into a field always reveals its icon.
                if (phoneNumber.length() != 0) {
                    iv_user_login_phone_number_error.setVisibility(View.VISIBLE);
                    et_user_login_phone_number.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                } else {
                    iv_user_login_phone_number_error.setVisibility(View.INVISIBLE);
                    et_user_login_phone_number.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                }
            }
        });
        // Runs both when the field gains focus and when it loses it. This refreshes the button
        // state even when the user only moves between fields without typing.
        et_user_login_phone_number.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                phoneNumber = et_user_login_phone_number.getText().toString().trim();
                password = et_user_login_psd_number.getText().toString().trim();
                realName = et_user_real_name.getText().toString().trim();
                idCardNumber = et_user_idcard_number.getText().toString().trim();

                if (phoneNumber.length() == 0 || realName.length() == 0
                        || password.length() == 0 || idCardNumber.length() == 0) {

                    tv_user_ensure_button.setBackgroundResource(R.drawable.user_ensure_button);
                    tv_user_ensure_button.setClickable(false);
                } else {

                    tv_user_ensure_button.setBackgroundResource(R.drawable.user_ensure_button_select);
                    tv_user_ensure_button.setClickable(true);
                }
                // On gaining focus, the icon follows the field's content, as in the text watcher.
                // On losing focus, the icon is hidden even if text remains, so only the focused
                // field shows its clear icon. The text size is left as it was.
                if (hasFocus) {//添加输入字体样式，获得光标
                    if (phoneNumber.length() != 0) {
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
        // Same logic as the phone watcher, but the icon and the 13/14 sp size follow the password
        // field.
        et_user_login_psd_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                phoneNumber = et_user_login_phone_number.getText().toString().trim();
                password = et_user_login_psd_number.getText().toString().trim();
                realName = et_user_real_name.getText().toString().trim();
                idCardNumber = et_user_idcard_number.getText().toString().trim();

                if (phoneNumber.length() == 0 || realName.length() == 0
                        || password.length() == 0 || idCardNumber.length() == 0) {

                    tv_user_ensure_button.setBackgroundResource(R.drawable.user_ensure_button);
                    tv_user_ensure_button.setClickable(false);
                } else {

                    tv_user_ensure_button.setBackgroundResource(R.drawable.user_ensure_button_select);
                    tv_user_ensure_button.setClickable(true);
                }

                if (password.length() != 0) {
                    iv_user_login_phone_psd_error.setVisibility(View.VISIBLE);
                    et_user_login_psd_number.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                } else {
                    iv_user_login_phone_psd_error.setVisibility(View.INVISIBLE);
                    et_user_login_psd_number.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                }
            }
        });
        // Same focus rule as for the phone field: the icon shows only while this field is focused
        // and non-empty.
        et_user_login_psd_number.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                phoneNumber = et_user_login_phone_number.getText().toString().trim();
                password = et_user_login_psd_number.getText().toString().trim();
                realName = et_user_real_name.getText().toString().trim();
                idCardNumber = et_user_idcard_number.getText().toString().trim();

                if (phoneNumber.length() == 0 || realName.length() == 0
                        || password.length() == 0 || idCardNumber.length() == 0) {

                    tv_user_ensure_button.setBackgroundResource(R.drawable.user_ensure_button);
                    tv_user_ensure_button.setClickable(false);
                } else {

                    tv_user_ensure_button.setBackgroundResource(R.drawable.user_ensure_button_select);
                    tv_user_ensure_button.setClickable(true);
                }
                if (hasFocus) {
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
        // Real-name watcher: the shared button check runs first, then the icon and text size
        // follow realName.
        et_user_real_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                phoneNumber = et_user_login_phone_number.getText().toString().trim();
                password = et_user_login_psd_number.getText().toString().trim();
                realName = et_user_real_name.getText().toString().trim();
                idCardNumber = et_user_idcard_number.getText().toString().trim();

                if (phoneNumber.length() == 0 || realName.length() == 0
                        || password.length() == 0 || idCardNumber.length() == 0) {

                    tv_user_ensure_button.setBackgroundResource(R.drawable.user_ensure_button);
                    tv_user_ensure_button.setClickable(false);
                } else {

                    tv_user_ensure_button.setBackgroundResource(R.drawable.user_ensure_button_select);
                    tv_user_ensure_button.setClickable(true);
                }

                if (realName.length() != 0) {
                    iv_user_real_name_error.setVisibility(View.VISIBLE);
                    et_user_real_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                } else {
                    iv_user_real_name_error.setVisibility(View.INVISIBLE);
                    et_user_real_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                }
            }
        });
        // Focus handling for the real-name field, with the same rule as the other three fields.
        et_user_real_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                phoneNumber = et_user_login_phone_number.getText().toString().trim();
                password = et_user_login_psd_number.getText().toString().trim();
                realName = et_user_real_name.getText().toString().trim();
                idCardNumber = et_user_idcard_number.getText().toString().trim();

                if (phoneNumber.length() == 0 || realName.length() == 0
                        || password.length() == 0 || idCardNumber.length() == 0) {

                    tv_user_ensure_button.setBackgroundResource(R.drawable.user_ensure_button);
                    tv_user_ensure_button.setClickable(false);
                } else {

                    tv_user_ensure_button.setBackgroundResource(R.drawable.user_ensure_button_select);
                    tv_user_ensure_button.setClickable(true);
                }
                if (hasFocus) {
                    if (realName.length() != 0) {
                        iv_user_real_name_error.setVisibility(View.VISIBLE);
                        et_user_real_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    } else {
                        iv_user_real_name_error.setVisibility(View.INVISIBLE);
                        et_user_real_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    }
                } else {
                    iv_user_real_name_error.setVisibility(View.INVISIBLE);
                }
            }
        });
        // ID number watcher. Only emptiness matters here; the 15-character minimum is enforced
        // later, in validateInputs.
        et_user_idcard_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                phoneNumber = et_user_login_phone_number.getText().toString().trim();
                password = et_user_login_psd_number.getText().toString().trim();
                realName = et_user_real_name.getText().toString().trim();
                idCardNumber = et_user_idcard_number.getText().toString().trim();

                if (phoneNumber.length() == 0 || realName.length() == 0
                        || password.length() == 0 || idCardNumber.length() == 0) {

                    tv_user_ensure_button.setBackgroundResource(R.drawable.user_ensure_button);
                    tv_user_ensure_button.setClickable(false);
                } else {

                    tv_user_ensure_button.setBackgroundResource(R.drawable.user_ensure_button_select);
                    tv_user_ensure_button.setClickable(true);
                }

                if (idCardNumber.length() != 0) {
                    iv_user_idcard_number_error.setVisibility(View.VISIBLE);
                    et_user_idcard_number.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                } else {
                    iv_user_idcard_number_error.setVisibility(View.INVISIBLE);
                    et_user_idcard_number.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                }
            }
        });
        // Focus handling for the ID field. Losing focus hides its clear icon.
        et_user_idcard_number.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                phoneNumber = et_user_login_phone_number.getText().toString().trim();
                password = et_user_login_psd_number.getText().toString().trim();
                realName = et_user_real_name.getText().toString().trim();
                idCardNumber = et_user_idcard_number.getText().toString().trim();

                if (phoneNumber.length() == 0 || realName.length() == 0
                        || password.length() == 0 || idCardNumber.length() == 0) {

                    tv_user_ensure_button.setBackgroundResource(R.drawable.user_ensure_button);
                    tv_user_ensure_button.setClickable(false);
                } else {

                    tv_user_ensure_button.setBackgroundResource(R.drawable.user_ensure_button_select);
                    tv_user_ensure_button.setClickable(true);
                }
                if (hasFocus) {
                    if (idCardNumber.length() != 0) {
                        iv_user_idcard_number_error.setVisibility(View.VISIBLE);
                        et_user_idcard_number.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    } else {
                        iv_user_idcard_number_error.setVisibility(View.INVISIBLE);
                        et_user_idcard_number.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    }
                } else {
                    iv_user_idcard_number_error.setVisibility(View.INVISIBLE);
                }

            }
        });
    }

    @Override//onResume是当Activity不断向用户进行交互的时候被调用
    protected void onResume() {
        super.onResume();
        // Reports this activity to the Umeng analytics session; it is paired with
        // MobclickAgent.onPause in onPause.
        MobclickAgent.onResume(this);
    }

    @Override//当系统向其他activity发出intent调起事件时调用
    protected void onPause() {
        super.onPause();
        // Counterpart of MobclickAgent.onResume, so each pause of this screen is matched with the
        // resume before it.
        MobclickAgent.onPause(this);
    }

    /**
     * One handler serves eight views: the confirm button, the back icon, the four clear icons, the
     * send-code text and the customer number text. The view id picks the branch.
     */
    @OnClick({R.id.tv_user_ensure_button, R.id.iv_commen_back_icon, R.id.iv_user_login_phone_number_error,
            R.id.iv_user_login_phone_psd_error, R.id.iv_user_real_name_error, R.id.iv_user_idcard_number_error,
            R.id.tv_user_bank_send_code, R.id.tv_custem_number})
    public void onClick(View v) {
        // When CommonUtils.isFastClick returns true, the tap is ignored entirely, whichever view
        // it came from.
        if (!CommonUtils.isFastClick()) {
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.iv_commen_back_icon:
                    finish();
                    break;
                // setText("") fires this field's text watcher, which hides the icon, resets the
                // size to 13 sp and disables the confirm button.
                case R.id.iv_user_login_phone_number_error:
                    et_user_login_phone_number.setText("");
                    break;
                case R.id.iv_user_login_phone_psd_error:
                    et_user_login_psd_number.setText("");
                    break;
                case R.id.iv_user_real_name_error:
                    et_user_real_name.setText("");
                    break;
                case R.id.iv_user_idcard_number_error:
                    et_user_idcard_number.setText("");
                    break;
                case R.id.tv_user_ensure_button:
                    // The button may already be clickable because of the listeners. validateInputs
                    // adds the 11-character phone check and the 15-character ID check, so a
                    // non-empty but short value still stops here with a toast.
                    if (validateInputs()) {
                        intent.setClass(this, AccountManagementPhoneNumActivity2.class);
                        startActivity(intent);
                    }
                    break;
                // Refreshes only phoneNumber before checking it. The other three fields keep
                // whatever the last listener stored.
                case R.id.tv_user_bank_send_code:
                    phoneNumber = et_user_login_phone_number.getText().toString().trim();
                    if (phoneNumber.equals("") || phoneNumber.equals(null) || phoneNumber.isEmpty()) {
                        ToastUtils.showToast(getResources().getString(R.string.user_bank_number));
                    } else if (phoneNumber.length() != 11) {
                        ToastUtils.showToast(getResources().getString(R.string.user_check_login1));
                    }
                    break;
                case R.id.tv_custem_number:
                    // ACTION_DIAL opens the dialer with the number already filled in. The user
                    // still has to start the call.
                    Uri uri = Uri.parse("tel:" + "4000000000");//跳转界面+电话号码
                    startActivity(new Intent(Intent.ACTION_DIAL, uri));
                    break;
            }
        }
    }
    /**
     * 效验输入信息(数据有效性)
     */
    protected boolean validateInputs() {
        // Starts false, and only the final else sets it true, so any failed check shows exactly
        // one toast and returns false.
        boolean done = false;
        // Rereads all four fields so the checks use the current text, not values left by the last
        // listener.
        phoneNumber = et_user_login_phone_number.getText().toString().trim();
        password = et_user_login_psd_number.getText().toString().trim();
        realName = et_user_real_name.getText().toString().trim();
        idCardNumber = et_user_idcard_number.getText().toString().trim();

        // The checks run in a fixed order and stop at the first failure: phone empty, phone
        // length, password, name, ID empty, ID length. Example: phone "13800138000" with password
        // "" and name "" gives only the user_check_code toast for the password.
        if (phoneNumber.equals("") || phoneNumber.equals(null) || phoneNumber.isEmpty()) {
            ToastUtils.showToast(getResources().getString(R.string.user_bank_number));
        } else if (phoneNumber.length() != 11) {
            ToastUtils.showToast(getResources().getString(R.string.user_check_login1));
        } else if (password.equals("") || password.equals(null) || password.isEmpty()) {
            ToastUtils.showToast(getResources().getString(R.string.user_check_code));
        } else if (realName.equals("") || realName.equals(null) || realName.isEmpty()) {
            ToastUtils.showToast(getResources().getString(R.string.user_real_name));
        } else if (idCardNumber.equals("") || idCardNumber.equals(null) || idCardNumber.isEmpty()) {
            ToastUtils.showToast(getResources().getString(R.string.user_bank_card_number));
        } else if (idCardNumber.length() < 15) {
            ToastUtils.showToast(getResources().getString(R.string.user_bank_card_number1));
        } else {
            // Reached only when every earlier branch was skipped, which is the sole path that lets
            // the confirm button start the next screen.
            done = true;
        }
        return done;
    }
}
