/*
 * Shows a focusable full-screen password popup that resets the pay password once the new one has
 * been fully entered. The id card number and verification code are held from construction.
 * submitReset sends them, together with the stored phone and the entered password, as a GET.
 * handleResetResult then acts on the reply's code: success finishes the host activity, 401 logs
 * the user out, and any other code dismisses the popup with the server message.
 */
package com.cynetia.current.keyboard;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.cynetia.current.R;
import com.cynetia.current.activity.LoginActivity;
import com.cynetia.current.base.BaseAplication;
import com.cynetia.current.beans.UserInfo;
import com.cynetia.current.config.AppGlobals;
import com.cynetia.current.utils.CommonUtils;
import com.cynetia.current.utils.HttpUtil;
import com.cynetia.current.utils.HttpUtil.HttpCallback;
import com.cynetia.current.utils.SharedPrefsUtils;
import com.cynetia.current.utils.ToastUtils;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONObject;

/**
 * 忘记密码弹窗
 *
 */
public class ResetPasswordPopup extends PopupWindow {

	/**
	 * Held unchanged from construction and sent with every submit attempt.
	 */
	private String idCardNum;
	private String verifyCode;
	private Activity activity;
	private View contentView;
	private PasswordView4 passwordView;
	
	/** 
	 * @param idCardNum 身份证号
	 * @param verifyCode  验证码
	 */
	public ResetPasswordPopup(Activity activity,String idCardNum,String verifyCode) {
		super(activity);
		this.activity=activity;
		this.idCardNum=idCardNum;
		this.verifyCode=verifyCode;
		// If the activity is already finishing, nothing is built and passwordView stays null.
		if(!this.activity.isFinishing()){
			LayoutInflater inflater = (LayoutInflater)activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
			contentView = inflater.inflate(R.layout.pop_enter_password4, null);
			passwordView = (PasswordView4) contentView.findViewById(R.id.pwd_view);
			
			passwordView.setOnFinishInput(new PasswordFinishListener() {
				
				@Override
				public void onFinishInput(String payPassword) {
					submitReset(payPassword);
				}
			});	
			// 关闭窗口
			passwordView.getVirtualKeyboardView().getLayoutBack().setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(!CommonUtils.isFastClick(this))
					dismiss();
				}
			});
			this.setContentView(contentView);
			this.setWidth(LayoutParams.FILL_PARENT);
			this.setHeight(LayoutParams.FILL_PARENT);
			// Focusable, unlike the invest and withdraw popups, so it takes key focus while shown.
			this.setFocusable(true);
			this.setAnimationStyle(R.style.ProcessThemeDialog);
			// 实例化一个ColorDrawable颜色为半透明
			ColorDrawable dw = new ColorDrawable(0x66000000);
			this.setBackgroundDrawable(dw);
		}
		
	}
	

	private void submitReset(final String payPassword) {
		passwordView.setLoding();
		String url = AppGlobals.baseUrl + "/user/reset";
		HashMap<String, String> params = new HashMap<String, String>();
		// The phone comes from UserInfo rather than the constructor, so it must already be set
		// when the password is entered.
		params.put("phone", UserInfo.getInstance().getUserPhone());
		params.put("payPass", payPassword);
		params.put("code", verifyCode);
		params.put("idcardNum", idCardNum);
		
		HttpUtil.sendGet(url, params, new HttpCallback(){
			
			@Override
			public void onResponse(Request response, int id) {
				
			}
			
			@Override
			public void onJsonResponse(JSONObject response, int id) {
				handleResetResult(response);
			}
			
			@Override
			public void onError(Call call, Exception e, int id) {
				// On a network error the popup just closes and no message is shown.
				if(!CommonUtils.isFastClick(this))
				dismiss();
			}
			
			@Override
			public void onBefore(int id) {
				
			}
		});
		
	}


	private void handleResetResult(JSONObject response) {
		Intent intent = new Intent();
		// Code "0": the view shows success, and after 1000 ms the popup closes and the host
		// activity finishes.
		if(response.optString("code").equals("0")){
			passwordView.setSuccess();
			new Handler().postDelayed(new Runnable() {
                public void run() {
                	if(!CommonUtils.isFastClick(this))
                	dismiss();
    				activity.finish();
                }
            }, 1000);
		}else if(response.optString("code").equals("401")){
			// Code "401" clears the stored token, login flag and phone, resets UserInfo and the
			// app's logged-in state, then opens LoginActivity; the popup itself is not dismissed
			// on this path.
			BaseAplication.getInstance().finishActivitiesExceptMain();
			SharedPrefsUtils prefs = new SharedPrefsUtils();
			prefs.remove("client_access_token");
			prefs.remove("local_shared_file", "islogin");
			prefs.remove("local_shared_file", "userPhone");
			BaseAplication.getInstance().setLoggedIn(false);
			UserInfo.getInstance().setUserPhone("");
			UserInfo.getInstance().setAccess_token("");
			intent.setClass(activity, LoginActivity.class);
			activity.startActivity(intent);
		}else{
			// Every other code, including a missing one (optString gives an empty string), closes
			// the popup and toasts msg.
			if(!CommonUtils.isFastClick(this))
			dismiss();
			ToastUtils.showToast(response.optString("msg"));
		}
	}

}
