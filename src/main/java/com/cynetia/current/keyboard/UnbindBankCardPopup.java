/*
 * Shows a focusable full-screen password popup that unbinds a bank card after the pay password is
 * entered. It must be opened from a UserBankCardManager, because it casts the activity to that
 * type so the success path can refresh that screen. submitUnbind sends the token, password and
 * card id as a GET. handleUnbindResult then acts on the reply's code and resets the static
 * canDismiss flag that gates the cancel icon.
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
import com.cynetia.current.activity.UserBankCardManager;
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

public class UnbindBankCardPopup extends PopupWindow{

	/**
	 * Static and shared by all instances; the cancel icon only closes the popup while it is true,
	 * and both the reply and error paths reset it to true.
	 */
	public static boolean canDismiss = true;
	private final String bankCardId;
	private Activity activity;
	private View contentView;
	private PasswordView2 passwordView;
	private UserBankCardManager bankCardManager;
	
	
	
	public UnbindBankCardPopup(Activity activity,String bankCardId) {
		super(activity);
		this.activity=activity;
		// Throws ClassCastException unless the host activity is a UserBankCardManager.
		this.bankCardManager=(UserBankCardManager)activity;
		this.bankCardId=bankCardId;
		if(!this.activity.isFinishing()){
			LayoutInflater inflater = (LayoutInflater)activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
			contentView = inflater.inflate(R.layout.pop_enter_password2, null);
			passwordView = (PasswordView2) contentView.findViewById(R.id.pwd_view);
			
			passwordView.setOnFinishInput(new PasswordFinishListener() {
				
				@Override
				public void onFinishInput(String payPassword) {
					
					submitUnbind(payPassword);
				}
			});	
			
			

			//关闭窗口
			passwordView.getImgCancel().setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(!CommonUtils.isFastClick(this))
					dismiss();
				}
			});
			
			
			
			// 关闭窗口
			passwordView.getImgCancel().setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Closes only while canDismiss is true and the fast-click check passes.
					if(canDismiss&&!CommonUtils.isFastClick(this)&&!CommonUtils.isFastClick(this)){
						dismiss();
					}
				}
			});
			this.setContentView(contentView);
			this.setWidth(LayoutParams.FILL_PARENT);
			this.setHeight(LayoutParams.FILL_PARENT);
			this.setFocusable(true);
			this.setAnimationStyle(R.style.ProcessThemeDialog);
			// 实例化一个ColorDrawable颜色为半透明
			ColorDrawable dw = new ColorDrawable(0x66000000);
			this.setBackgroundDrawable(dw);
		}
		
		
		
	}
	
	private void submitUnbind(final String payPassword) {
		passwordView.setLoding();
		String url = AppGlobals.baseUrl + "/bank/unbund";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("access_token", UserInfo.getInstance().getAccess_token());
		params.put("payPass", payPassword);
		// The card id goes out under the key "id", not "bankCardId" as in the invest and withdraw
		// requests.
		params.put("id", bankCardId);
		HttpUtil.sendGet(url, params, new HttpCallback() {
			
			@Override
			public void onResponse(Request response, int id) {
				
			}
			
			@Override
			public void onJsonResponse(JSONObject response, int id) {
				handleUnbindResult(response);
			}
			
			@Override
			public void onError(Call call, Exception e, int id) {
				// A network failure resets canDismiss and closes the popup.
				canDismiss = true;
				if(!CommonUtils.isFastClick(this))
				dismiss();
			}
			@Override
			public void onBefore(int id) {
				
			}
		});
	}

	private void handleUnbindResult(JSONObject response) {
		canDismiss = true;
		Intent intent = new Intent();
		// Code "0" shows success, sets AppGlobals.shouldFinish, asks the bank card screen to
		// refresh its edit visibility and marks the user as having a pay password, then closes the
		// popup after 1000 ms.
		if(response.optString("code").equals("0")){
			passwordView.setSuccess();
			AppGlobals.shouldFinish = true;
			bankCardManager.refreshEditVisibility();
			UserInfo.getInstance().setIsPayPsd(true);
			new Handler().postDelayed(new Runnable() {
                public void run() {
                	if(!CommonUtils.isFastClick(this))
                	dismiss();
                }
            }, 1000);
		}else if(response.optString("code").equals("401")){
			// Code "401" finishes the other activities, clears stored login data and UserInfo,
			// marks the app logged out and opens LoginActivity.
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
		}else if(response.optString("code").equals("1")){
			if(!CommonUtils.isFastClick(this))
			dismiss();
			ToastUtils.showToast(response.optString("msg"));
		}else if(response.optString("code").equals("2")){
			// Code "2" keeps the popup open, calls setPad and toasts msg; codes "1" and "3" close
			// it and toast msg; any other code, or none, leaves the loading view showing.
			passwordView.setPad();
			ToastUtils.showToast(response.optString("msg"));
		}else if(response.optString("code").equals("3")){
			if(!CommonUtils.isFastClick(this))
			dismiss();
			ToastUtils.showToast(response.optString("msg"));
		}
	}
}
