/*
 * Drives the phone-and-password login screen. Three text fields feed shared string fields, and
 * listeners keep the confirm button, the field icons and the clear buttons in step with what the
 * fields hold; the confirm click validates input before it sends the login request. Once the phone
 * field holds 11 characters, a registration check is sent, and its JSON reply may open a dialog
 * that leads to RegisterActivity. Both network replies come back through HttpUtil callbacks into
 * handler methods that dismiss the progress dialog and branch on the response's code field. A
 * successful login stores the token and user state in shared preferences and the UserInfo
 * singleton, then picks the next screen from the EventTracker source and the account's status
 * flags.
 */
package com.cynetia.current.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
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
import com.cynetia.current.beans.UserInfo;
import com.cynetia.current.beans.UserLoginBean;
import com.cynetia.current.beans.UserLoginPhoneBean;
import com.cynetia.current.config.AppGlobals;
import com.cynetia.current.keyboard.PasswordPopupWindow;
import com.cynetia.current.analytics.EventTracker;
import com.cynetia.current.utils.CipherUtil;
import com.cynetia.current.utils.CommonUtils;
import com.cynetia.current.utils.DialogHelper;
import com.cynetia.current.utils.FontManager;
import com.cynetia.current.utils.HttpUtil;
import com.cynetia.current.utils.KeyboardUtil;
import com.cynetia.current.utils.SharedPrefsUtils;
import com.cynetia.current.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONObject;

public class LoginActivity extends SwipeBackActivity {
	/**
	 * Every view below is injected by ButterKnife.bind in onCreate, so no method may touch these
	 * fields before that call has run.
	 */
	@BindView(R.id.ll_common_title_layout)
	LinearLayout ll_common_title_layout;
	@BindView(R.id.tv_commen_title)
	TextView tv_commen_title;
	@BindView(R.id.iv_commen_back_icon)
	ImageView iv_commen_back_icon;
	@BindView(R.id.rl_user_comment_num)
	RelativeLayout rl_user_comment_num;
	@BindView(R.id.iv_user_login_phone_psd_error)
	ImageView iv_user_login_phone_psd_error;
	@BindView(R.id.iv_user_password_icon_not_select)
	ImageView iv_user_password_icon_not_select;
	@BindView(R.id.cb_user_password_gone)
	CheckBox cb_user_password_gone;
	@BindView(R.id.rl_user_psd)
	RelativeLayout rl_user_psd;
	@BindView(R.id.iv_user_login_phone_number_error)
	ImageView iv_user_login_phone_number_error;
	@BindView(R.id.iv_user_phone_icon_select)
	ImageView iv_user_phone_icon_select;
	@BindView(R.id.rl_user_login)
	RelativeLayout rl_user_login;
	@BindView(R.id.tv_user_regist_button)
	TextView tv_user_regist_button;
	@BindView(R.id.tv_user_login_forget_password)
	TextView tv_user_login_forget_password;
	/**
	 * The confirm button. Every text and focus listener sets it clickable, with the selected
	 * background, only while both the trimmed phone and the trimmed password are non-empty.
	 */
	@BindView(R.id.ll_user_ensure_button)
	TextView ll_user_ensure_button;
	@BindView(R.id.iv_user_verification_code_icon_error_select)
	ImageView iv_user_verification_code_icon_error_select;
	@BindView(R.id.iv_user_verification_code_icon_not_select)
	ImageView iv_user_verification_code_icon_not_select;
	@BindView(R.id.rl_user_code)
	RelativeLayout rl_user_code;
	@BindView(R.id.tv_user_verification_code_icon_not_select)
	TextView tv_user_verification_code_icon_not_select;
	@BindView(R.id.et_user_login_phone_number)
	EditText et_user_login_phone_number;
	@BindView(R.id.et_user_login_psd_number)
	EditText et_user_login_psd_number;
	@BindView(R.id.et_user_login_code_number)
	EditText et_user_login_code_number;
	@BindView(R.id.tv_user_slogn_text)
	TextView tv_user_slogn_text;

	/**
	 * Shared by all listeners, validateInput, checkRegistered and login. Each callback overwrites
	 * all three strings with the trimmed field text, so they always reflect whichever callback ran
	 * last.
	 */
	private String phoneNumber = "";
	private String password = "";
	private String verificationCode = "";
	// "1" when the graphic verification code must be entered
	private String codeRequiredFlag = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_login_activity);
		MobclickAgent.setDebugMode(true);
		// Must follow setContentView and come before initViews and initListeners, because both of
		// those methods use the bound views.
		ButterKnife.bind(this);
		initViews();
		initListeners();

	}


	private void initViews() {
		BaseAplication.getInstance().registerFragmentActivity(this);
		// The confirm button starts disabled; it becomes clickable only after a listener finds
		// both phone and password non-empty.
		ll_user_ensure_button.setClickable(false);
		// Each hint is wrapped in a 14dp AbsoluteSizeSpan covering the whole string, so the
		// placeholder keeps that size whatever text size the field uses. The password and code
		// hints below repeat this pattern.
		SpannableString ss = new SpannableString("请输手机号码");
		AbsoluteSizeSpan ab = new AbsoluteSizeSpan(14, true);
		ss.setSpan(ab, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		et_user_login_phone_number.setHint(new SpannedString(ss));

		SpannableString ss1 = new SpannableString("请输入登录密码");
		AbsoluteSizeSpan ab1 = new AbsoluteSizeSpan(14, true);
		ss1.setSpan(ab1, 0, ss1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		et_user_login_psd_number.setHint(new SpannedString(ss1));

		SpannableString ss2 = new SpannableString("请输入图形验证码");
		AbsoluteSizeSpan ab2 = new AbsoluteSizeSpan(14, true);
		ss2.setSpan(ab2, 0, ss2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		et_user_login_code_number.setHint(new SpannedString(ss2));
		// The password field starts with the visible-password input type. The checkbox listener in
		// initListeners switches between this type and the masked type.
		et_user_login_psd_number
				.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		tv_commen_title.setText("登录");
		// Stores the title in the shared AppGlobals field as well as showing it on screen.
		AppGlobals.appName = "登录";

		FontManager.getInstance().setLightFont(et_user_login_phone_number, et_user_login_psd_number);
		FontManager.getInstance().setHeitiFont(tv_user_slogn_text);

	}

	private void initListeners() {
		et_user_login_phone_number
				.addTextChangedListener(new TextWatcher() {

					public void onTextChanged(CharSequence s, int start,
											  int before, int count) {

					}

					public void beforeTextChanged(CharSequence s,
												  int start, int count, int after) {

					}

					// Runs after every edit of the phone field. Example: typing "2" into an empty
					// field gives a non-empty value that does not start with "1", so the format
					// toast shows. The clear icon becomes visible, and with an empty password the
					// confirm button stays disabled.
					public void afterTextChanged(Editable s) {

						phoneNumber = et_user_login_phone_number
								.getText().toString().trim();
						password = et_user_login_psd_number.getText()
								.toString().trim();
						verificationCode = et_user_login_code_number.getText().toString().trim();
						if (!phoneNumber.startsWith("1")&&phoneNumber.length()!=0) {
							ToastUtils.showToast(getResources().getString(R.string.user_check_login1));
						}
						if (phoneNumber.length() != 0) {
							iv_user_login_phone_number_error
									.setVisibility(View.VISIBLE);
						} else {
							iv_user_login_phone_number_error
									.setVisibility(View.INVISIBLE);
						}
						if ((phoneNumber.length() == 0)
								|| (password.length() == 0)
								) {
							ll_user_ensure_button
									.setBackgroundResource(R.drawable.user_ensure_button);
							ll_user_ensure_button.setClickable(false);
						} else {
							ll_user_ensure_button
									.setBackgroundResource(R.drawable.user_ensure_button_select);
							ll_user_ensure_button.setClickable(true);
						}
						// Fires on every edit that leaves exactly 11 characters. Deleting a digit
						// and typing it again therefore sends another check and shows another
						// progress dialog.
						if (phoneNumber.length() == 11) {
							checkRegistered();
						}

					}
				});
		// When focus changes on the phone field, this re-reads all fields and refreshes the
		// confirm button and the password and code icons from their contents. Only this field's
		// own icon and clear button depend on hasFocus.
		et_user_login_phone_number.setOnFocusChangeListener(new OnFocusChangeListener() {

			public void onFocusChange(View v, boolean hasFocus) {
				phoneNumber = et_user_login_phone_number
						.getText().toString().trim();
				password = et_user_login_psd_number
						.getText().toString().trim();
				verificationCode = et_user_login_code_number.getText().toString().trim();
				if ((phoneNumber.length() == 0)
						|| (password.length() == 0)
						) {
					ll_user_ensure_button
							.setBackgroundResource(R.drawable.user_ensure_button);
					ll_user_ensure_button.setClickable(false);
				} else {
					ll_user_ensure_button
							.setBackgroundResource(R.drawable.user_ensure_button_select);
					ll_user_ensure_button.setClickable(true);
				}
				if (password.length() == 0) {
					iv_user_password_icon_not_select
							.setBackgroundResource(R.drawable.user_password_icon_not_select);
				}else {
					iv_user_password_icon_not_select
							.setBackgroundResource(R.drawable.user_password_icon_select);
				}
				if (verificationCode.length() == 0) {
					iv_user_verification_code_icon_not_select
							.setBackgroundResource(R.drawable.user_verification_code_icon_not_select);
				}else {
					iv_user_verification_code_icon_not_select
							.setBackgroundResource(R.drawable.user_verification_code_icon_select);
				}
				// The clear icon is shown only while the field is focused and non-empty; losing
				// focus always hides it, whatever the content.
				if (hasFocus) {
					iv_user_phone_icon_select
							.setBackgroundResource(R.drawable.user_phone_icon_select);
					if (phoneNumber.length() != 0) {
						iv_user_login_phone_number_error
								.setVisibility(View.VISIBLE);
					} else {
						iv_user_login_phone_number_error
								.setVisibility(View.INVISIBLE);
					}
				} else {
					iv_user_login_phone_number_error
							.setVisibility(View.INVISIBLE);
				}
			}
		});

		et_user_login_psd_number.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {

			}

			public void beforeTextChanged(CharSequence s, int start,
										  int count, int after) {

			}

			// Mirrors the phone watcher for the password field. Its clear icon follows emptiness
			// alone, and no format check runs here.
			public void afterTextChanged(Editable s) {
				password = et_user_login_psd_number
						.getText().toString().trim();
				phoneNumber = et_user_login_phone_number
						.getText().toString().trim();
				verificationCode = et_user_login_code_number.getText().toString().trim();
				if ((phoneNumber.length() == 0)
						|| (password.length() == 0)
						) {
					ll_user_ensure_button
							.setBackgroundResource(R.drawable.user_ensure_button);
					ll_user_ensure_button.setClickable(false);
				} else {
					ll_user_ensure_button
							.setBackgroundResource(R.drawable.user_ensure_button_select);
					ll_user_ensure_button.setClickable(true);
				}
				if (password.length() != 0) {
					iv_user_login_phone_psd_error
							.setVisibility(View.VISIBLE);
				} else {
					iv_user_login_phone_psd_error
							.setVisibility(View.INVISIBLE);
				}
				// The toast appears on every keystroke while the trimmed length stays above 30;
				// the text itself is never cut short.
				if (password.length() > 30) {
					ToastUtils.showToast(getResources().getString(R.string.user_check_psd));
				}
			}
		});
		// On a focus change of the password field, the phone and code icons are set from whether
		// those fields are empty. The password icon turns to the selected image only on gaining
		// focus.
		et_user_login_psd_number.setOnFocusChangeListener(new OnFocusChangeListener() {

			public void onFocusChange(View v, boolean hasFocus) {
				password = et_user_login_psd_number
						.getText().toString().trim();
				phoneNumber = et_user_login_phone_number
						.getText().toString().trim();
				verificationCode = et_user_login_code_number.getText().toString().trim();
				if ((phoneNumber.length() == 0)
						|| (password.length() == 0)) {
					ll_user_ensure_button
							.setBackgroundResource(R.drawable.user_ensure_button);
					ll_user_ensure_button.setClickable(false);
				} else {
					ll_user_ensure_button
							.setBackgroundResource(R.drawable.user_ensure_button_select);
					ll_user_ensure_button.setClickable(true);
				}
				if (phoneNumber.length() == 0) {
					iv_user_phone_icon_select
							.setBackgroundResource(R.drawable.user_phone_icon_not_select);
				}else {
					iv_user_phone_icon_select
							.setBackgroundResource(R.drawable.user_phone_icon_select);
				}
				if (verificationCode.length() == 0) {
					iv_user_verification_code_icon_not_select
							.setBackgroundResource(R.drawable.user_verification_code_icon_not_select);
				}else {
					iv_user_verification_code_icon_not_select
							.setBackgroundResource(R.drawable.user_verification_code_icon_select);
				}
				if (hasFocus) {
					iv_user_password_icon_not_select
							.setBackgroundResource(R.drawable.user_password_icon_select);
					if (password.length() != 0) {
						iv_user_login_phone_psd_error
								.setVisibility(View.VISIBLE);
					} else {
						iv_user_login_phone_psd_error
								.setVisibility(View.INVISIBLE);
					}
				} else {
					iv_user_login_phone_psd_error
							.setVisibility(View.INVISIBLE);
				}
			}
		});

		// The code watcher toggles only the code field's clear icon. The confirm-button rule still
		// ignores the code, so an empty code never disables the button.
		et_user_login_code_number.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {

			}

			public void beforeTextChanged(CharSequence s, int start,
										  int count, int after) {

			}

			public void afterTextChanged(Editable s) {
				phoneNumber = et_user_login_phone_number
						.getText().toString().trim();
				password = et_user_login_psd_number.getText()
						.toString().trim();
				verificationCode = et_user_login_code_number.getText().toString().trim();
				if ((phoneNumber.length() == 0)
						|| (password.length() == 0)
						) {
					ll_user_ensure_button
							.setBackgroundResource(R.drawable.user_ensure_button);
					ll_user_ensure_button.setClickable(false);
				} else {
					ll_user_ensure_button
							.setBackgroundResource(R.drawable.user_ensure_button_select);
					ll_user_ensure_button.setClickable(true);
				}
				if (verificationCode.length() != 0) {
					iv_user_verification_code_icon_error_select
							.setVisibility(View.VISIBLE);
				} else {
					iv_user_verification_code_icon_error_select
							.setVisibility(View.INVISIBLE);
				}
			}
		});

		// On a focus change of the code field, the phone and password icons are refreshed from
		// their contents, and the code's clear icon is shown only while focused and non-empty.
		et_user_login_code_number.setOnFocusChangeListener(new OnFocusChangeListener() {

			public void onFocusChange(View v, boolean hasFocus) {
				phoneNumber = et_user_login_phone_number
						.getText().toString().trim();
				password = et_user_login_psd_number
						.getText().toString().trim();
				verificationCode = et_user_login_code_number.getText().toString().trim();
				if ((phoneNumber.length() == 0)
						|| (password.length() == 0)
						) {
					ll_user_ensure_button
							.setBackgroundResource(R.drawable.user_ensure_button);
					ll_user_ensure_button.setClickable(false);
				} else {
					ll_user_ensure_button
							.setBackgroundResource(R.drawable.user_ensure_button_select);
					ll_user_ensure_button.setClickable(true);
				}
				if (phoneNumber.length() == 0) {
					iv_user_phone_icon_select
							.setBackgroundResource(R.drawable.user_phone_icon_not_select);
				}else {
					iv_user_phone_icon_select
							.setBackgroundResource(R.drawable.user_phone_icon_select);
				}
				if (password.length() == 0) {
					iv_user_password_icon_not_select
							.setBackgroundResource(R.drawable.user_password_icon_not_select);
				}else {
					iv_user_password_icon_not_select
							.setBackgroundResource(R.drawable.user_password_icon_select);
				}
				if (hasFocus) {
					iv_user_verification_code_icon_not_select
							.setBackgroundResource(R.drawable.user_verification_code_icon_select);
					if (verificationCode.length() != 0) {
						iv_user_verification_code_icon_error_select
								.setVisibility(View.VISIBLE);
					} else {
						iv_user_verification_code_icon_error_select
								.setVisibility(View.INVISIBLE);
					}
				} else {
					iv_user_verification_code_icon_error_select
							.setVisibility(View.INVISIBLE);
				}
			}
		});

		cb_user_password_gone
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					// When checked, the password shows as plain text; when unchecked, it uses the
					// masked password variation.
					public void onCheckedChanged(CompoundButton buttonView,
												 boolean isChecked) {
						if (isChecked) {
							et_user_login_psd_number
									.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
						} else {
							et_user_login_psd_number
									.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
											| InputType.TYPE_CLASS_TEXT);
						}
					}
				});
	}

	/**
	 * Sends the trimmed phone as a GET parameter. The progress dialog shown here is dismissed
	 * either in onError or at the start of handleRegisterCheck. onBefore and onResponse are empty,
	 * so only the JSON reply drives the result.
	 */
	private void checkRegistered() {
		DialogHelper.showProcessDialog();
		String url = AppGlobals.baseUrl + "/user/checkReg";
		HashMap<String, String> params = new HashMap<>();
		params.put("phone", this.phoneNumber);
		HttpUtil.sendGet(url, params, new HttpUtil.HttpCallback() {
			@Override
			public void onBefore(int id) {}

			@Override
			public void onResponse(Request response, int id) {}


			@Override
			public void onError(Call call, Exception e, int id) {
				DialogHelper.dismissProcessDialog();
			}

			@Override
			public void onJsonResponse(JSONObject rsp, int id) {
				handleRegisterCheck(rsp);
			}
		});
	}

	/**
	 * Branches on the reply's code field as a string. Codes other than "0", "401" and "1" are
	 * ignored once the dialog is dismissed.
	 */
	private void handleRegisterCheck(JSONObject rsp) {
		DialogHelper.dismissProcessDialog();
		Intent intent = new Intent();
		// For code "0", the whole reply is parsed into UserLoginPhoneBean. A dialog appears only
		// when isReg is false, and its text is chosen by isOld; a registered number produces no
		// dialog.
		if (rsp.optString("code").equals("0")) {
			try {
				Gson gson = new Gson();
				UserLoginPhoneBean userinfo = gson.fromJson(rsp.toString(), UserLoginPhoneBean.class);
				if (!userinfo.data.isReg) {
					if (userinfo.data.isOld) {
						// Both dialogs open RegisterActivity and pass the current phone under the
						// "phone" extra. This reads the shared field when the button is tapped,
						// not when the reply arrived.
						DialogHelper.showOneButtonDialog(this, "原示例平台客户<br>使用活期APP需重新注册", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent();
								intent.setClass(LoginActivity.this, RegisterActivity.class);
								intent.putExtra("phone",phoneNumber);
								startActivity(intent);
							}
						}, "确 认");
					} else {
						DialogHelper.showOneButtonDialog(this, "您未注册 , 请注册", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent();
								intent.setClass(LoginActivity.this, RegisterActivity.class);
								intent.putExtra("phone",phoneNumber);
								startActivity(intent);
							}
						}, "注 册");
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} else if (rsp.optString("code").equals("401")) {
			SharedPrefsUtils sharedPrefsUtils = new SharedPrefsUtils();
			sharedPrefsUtils.remove("client_access_token");
			sharedPrefsUtils.remove("local_shared_file", "islogin");
			sharedPrefsUtils.remove("local_shared_file", "userPhone");
			BaseAplication.getInstance().setLoggedIn(false);
			UserInfo.getInstance().setUserPhone("");
			UserInfo.getInstance().setAccess_token("");
			intent.setClass(LoginActivity.this, LoginActivity.class);
			startActivity(intent);
		} else if (rsp.optString("code").equals("1")) {
			ToastUtils.showToast(rsp.optString("msg"));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	/**
	 * Hides the soft keyboard for both the phone and password fields whenever the screen leaves
	 * the foreground.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		KeyboardUtil.hideKeyboard(getApplicationContext(), et_user_login_phone_number);
		KeyboardUtil.hideKeyboard(getApplicationContext(), et_user_login_psd_number);
	}

	/**
	 * One handler for every clickable view. Any branch runs only when CommonUtils.isFastClick
	 * returns false, which keeps a quick repeated tap from acting twice.
	 */
	@OnClick({R.id.ll_user_ensure_button,
			R.id.tv_user_login_forget_password, R.id.tv_user_regist_button,
			R.id.iv_commen_back_icon, R.id.iv_user_verification_code_icon_error_select, R.id.iv_user_login_phone_number_error, R.id.tv_user_verification_code_icon_not_select
			,R.id.iv_user_login_phone_psd_error})
	public void onClick(View v) {
		if (!CommonUtils.isFastClick()) {
			Intent intent = new Intent();
			switch (v.getId()) {
				case R.id.ll_user_ensure_button:
					MobclickAgent.onEvent(this, "LoginClick_Login");
					// Login is sent only when validateInput passes; otherwise validateInput has
					// already shown the toast for the first failing rule.
					if (validateInput()) {
						login();
					}
					break;
				case R.id.tv_user_login_forget_password:
					MobclickAgent.onEvent(this, "LoginClick_ForgetPWD");
					intent.setClass(LoginActivity.this, AccountManagmentLoginPsdActivity.class);
					intent.putExtra("accountmanagement", "1");
					startActivity(intent);
					break;
				// Only runs the input checks, which show the first error toast; a valid input
				// returns at once with no further action.
				case R.id.tv_user_verification_code_icon_not_select:
					if (validateInput()) {
						return;
					}
					break;
				// Resets the event source to "UserSourse" and clears returnAfterLogin, the same
				// steps onKeyDown takes for the hardware back key, before closing pending
				// activities and this one.
				case R.id.iv_commen_back_icon:
					EventTracker.getInstance().setSource("UserSourse");
					AppGlobals.returnAfterLogin = false;
					MobclickAgent.onEvent(this, "LoginClick_Logoff");
					BaseAplication.getInstance().finishPendingActivities();
					finish();
					break;
				case R.id.tv_user_regist_button:
					MobclickAgent.onEvent(this, "LoginClick_Register");
					intent.setClass(LoginActivity.this, RegisterActivity.class);
					startActivity(intent);
					break;
				// Each clear icon empties its field. The matching text watcher then hides the icon
				// and re-evaluates the confirm button.
				case R.id.iv_user_verification_code_icon_error_select:
					et_user_login_code_number.setText("");
					break;
				case R.id.iv_user_login_phone_number_error:
					et_user_login_phone_number.setText("");
					break;
				case R.id.iv_user_login_phone_psd_error:
					et_user_login_psd_number.setText("");
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Sends the shared phone and password strings, which validateInput has just refreshed, as the
	 * username and password GET parameters. The progress dialog is dismissed in onError or in
	 * handleLoginResult.
	 */
	private void login() {
		DialogHelper.showProcessDialog();
		String url = AppGlobals.baseUrl + "/token/login";
		HashMap<String, String> params = new HashMap<>();
		params.put("username", this.phoneNumber);
		params.put("password", this.password);
		HttpUtil.sendGet(url, params, new HttpUtil.HttpCallback() {
			@Override
			public void onBefore(int id) {}

			@Override
			public void onResponse(Request response, int id) {}


			@Override
			public void onError(Call call, Exception e, int id) {
				DialogHelper.dismissProcessDialog();
			}

			@Override
			public void onJsonResponse(JSONObject rsp, int id) {
				handleLoginResult(rsp);
			}
		});
	}

	/**
	 * Stays null until the pay-password popup is shown after login; onKeyDown checks it to decide
	 * whether back closes the screen.
	 */
	PasswordPopupWindow keyboardPopup = null;
	
	/**
	 * Like handleRegisterCheck, this branches on the code string. On "0" it stores the session,
	 * then routes the user. The stored phone is re-read from the field, so it is the field text
	 * when the reply arrives.
	 */
	private void handleLoginResult(JSONObject rsp) {
		DialogHelper.dismissProcessDialog();
		Intent intent = new Intent();
		if (rsp.optString("code").equals("0")) {
			try {
				ToastUtils.showToast("登录成功");
				SharedPrefsUtils sp = new SharedPrefsUtils();
				phoneNumber = et_user_login_phone_number
						.getText().toString().trim();
				Gson gson = new Gson();
				UserLoginBean userinfo = gson.fromJson(rsp.toString(), UserLoginBean.class);
				// The token is encrypted with CipherUtil before it is written under key
				// "accessToken" in the "client_access_token" file, while UserInfo keeps the
				// unencrypted token.
				sp.putString("client_access_token", "accessToken", CipherUtil.encrypt(userinfo.data.accessToken));
				sp.putString("local_shared_file", "userPhone", phoneNumber);
				sp.putString("local_shared_file", "islogin", "true");
				BaseAplication.getInstance().setLoggedIn(true);
				UserInfo.getInstance().setUserPhone(phoneNumber);
				UserInfo.getInstance().setAccess_token(userinfo.data.accessToken);
				AppGlobals.needRecreateMyFragment = true;
				// Status flags cascade: bank data is read only when realStatus is "1", and
				// pay-password state only when bcStatus is also "1". Example: realStatus "1" with
				// bcStatus "0" sets real name true and bank card false, and leaves the
				// pay-password flag unchanged.
				if (userinfo.data.realStatus.equals("1")) {
					UserInfo.getInstance().setIsRealName(true);
					UserInfo.getInstance().setUserRealName(userinfo.data.realName);
					if (userinfo.data.bcStatus.equals("1")) {
						UserInfo.getInstance().setIsBankCard(true);
						UserInfo.getInstance().setBankNum(userinfo.data.bankCards);
						UserInfo.getInstance().setBankPhone(userinfo.data.bankPhone);
						if (userinfo.data.hasPPw.equals("1")) {
							UserInfo.getInstance().setIsPayPsd(true);
						}else {
							UserInfo.getInstance().setIsPayPsd(false);
						}
					}else {	
						UserInfo.getInstance().setIsBankCard(false);
						UserInfo.getInstance().setBankNum("");
						UserInfo.getInstance().setBankPhone("");
					}
				}else {
					UserInfo.getInstance().setIsRealName(false);
					UserInfo.getInstance().setUserRealName("");
					UserInfo.getInstance().setIsBankCard(false);
					UserInfo.getInstance().setBankNum("");
					UserInfo.getInstance().setBankPhone("");
					UserInfo.getInstance().setIsPayPsd(false);
				}
				// Outside the "Investment" source, a set returnAfterLogin flag is cleared and
				// pending activities plus this screen are closed. Otherwise every activity except
				// the main one is closed.
				if (!EventTracker.getInstance().getSource().equals("Investment")) {
					if (AppGlobals.returnAfterLogin) {
						AppGlobals.returnAfterLogin = false;
						BaseAplication.getInstance().finishPendingActivities();
						finish();
					}else {
						BaseAplication.getInstance().finishActivitiesExceptMain();
					}
				} else {
					if (!userinfo.data.realStatus.equals("1")) {
						BaseAplication.getInstance().finishActivitiesExceptMain();
						intent.setClass(LoginActivity.this, RealNameAuthenticationActivity.class);
						startActivity(intent);
					}else if (!userinfo.data.bcStatus.equals("1")) {
						BaseAplication.getInstance().finishActivitiesExceptMain();
						intent.setClass(LoginActivity.this, BindBankCardActivity.class);
						intent.putExtra("userName", userinfo.data.realName);
						startActivity(intent);
					}else if(!userinfo.data.hasPPw.equals("1")) {
						// The popup is anchored to the confirm button's window, so it is shown
						// only while this activity is not finishing. This is the one path that
						// assigns keyboardPopup.
						if (!isFinishing()) {  
							keyboardPopup = new PasswordPopupWindow(this);  
							keyboardPopup.showAtLocation(findViewById(R.id.ll_user_ensure_button), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);  
						}
					}else if (userinfo.data.bankCards.equals("0") || userinfo.data.bankCards.equals(null) || userinfo.data.bankCards.equals("")) {
						BaseAplication.getInstance().finishActivitiesExceptMain();
						intent.setClass(LoginActivity.this, BindAddBankCardActivity.class);
						startActivity(intent);
					}else {
						// These are the UserInfo flags set just above. The screen is left open if
						// any of them is false.
						if (UserInfo.getInstance().getIsPayPsd() && UserInfo.getInstance().getIsBankCard() && UserInfo.getInstance().getIsRealName()) {
							BaseAplication.getInstance().finishActivitiesExceptMain();
							intent.setClass(LoginActivity.this, UserEnsureInvestmentActivity.class);
							startActivity(intent);
						}				
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}   
		} else if (rsp.optString("code").equals("401")) {
			SharedPrefsUtils sp = new SharedPrefsUtils();
			sp.remove("client_access_token");  
			sp.remove("local_shared_file", "islogin");
			sp.remove("local_shared_file", "userPhone");
			BaseAplication.getInstance().setLoggedIn(false);
			UserInfo.getInstance().setUserPhone("");
			UserInfo.getInstance().setAccess_token("");
			intent.setClass(LoginActivity.this, LoginActivity.class);
			startActivity(intent);
		} else  if (rsp.optString("code").equals("2")) {
			DialogHelper.showOneButtonDialog(this, "你未注册 , 请注册", new View.OnClickListener() {
				@Override
				public void onClick(View v) {					
					Intent intent = new Intent();
					intent.setClass(LoginActivity.this, RegisterActivity.class);
					startActivity(intent);
				}
			}, "注 册");
		} else if (rsp.optString("code").equals("1")) {
			ToastUtils.showToast(rsp.optString("msg"));
		}
	}

	/**
	 * Refreshes the shared strings, then checks in this order: non-empty phone,
	 * CommonUtils.isValidPhone, length 11, password length at least 6, and finally the code when
	 * codeRequiredFlag is "1". Example: a valid 11-digit phone with password "abc12" (5 chars)
	 * shows the user_check_psd1 toast and returns false.
	 */
	protected boolean validateInput() {
		this.phoneNumber = et_user_login_phone_number.getText().toString().trim();
		this.password = et_user_login_psd_number.getText().toString().trim();
		this.verificationCode = et_user_login_code_number.getText().toString().trim();
		if (this.phoneNumber.equals("") || this.phoneNumber.equals(null) || this.phoneNumber.isEmpty()) {
			ToastUtils.showToast(getResources().getString(R.string.user_check_login1));
			return false;
		} else if (!CommonUtils.isValidPhone(this.phoneNumber)) {
			ToastUtils.showToast(getResources().getString(R.string.user_check_login1));
			return false;
		} else if (this.phoneNumber.length() != 11) {
			ToastUtils.showToast(getResources().getString(R.string.user_check_login1));
			return false;
		} else if (password.length() < 6) {
			ToastUtils.showToast(getResources().getString(R.string.user_check_psd1));
			return false;
		} else if (this.password.equals("") || this.password.equals(null) || this.password.isEmpty()) {
			ToastUtils.showToast(getResources().getString(R.string.user_check_psd1));
			return false;
		}else if (codeRequiredFlag.equals("1")&&(this.verificationCode.equals("") || this.verificationCode.equals(null) || this.verificationCode.isEmpty())) {
			ToastUtils.showToast(getResources().getString(R.string.user_check_code));
			return false;
		}
		return true;
	}

	/**
	 * Acts only on the first back-key event, ignoring auto-repeats.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		int repeatCount = event.getRepeatCount();
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (repeatCount == 0)) {
			// The source and returnAfterLogin are reset even when the pay-password popup is
			// showing; only closing the screen depends on keyboardPopup being null.
			EventTracker.getInstance().setSource("UserSourse");
			AppGlobals.returnAfterLogin = false;
			if (keyboardPopup == null) {
				MobclickAgent.onEvent(this, "LoginClick_Logoff");
				BaseAplication.getInstance().finishPendingActivities();
				finish();
			}
		}
		// Returns false for every key, including a back press that has been handled, and
		// super.onKeyDown is never called.
		return false;
	}
}
