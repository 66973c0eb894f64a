/*
 * Shows a non-focusable full-screen password popup that withdraws the given amount to the given
 * card once the pay password is entered. submitWithdraw sends the token, card, amount and password
 * as a GET, and handleWithdrawResult acts on the reply's code. Paths that close the popup set
 * UserCashMoneyActivity.shouldFinish. The static canDismiss flag gates the cancel icon and is
 * reset to true by every reply or error.
 */
package com.cynetia.current.keyboard;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.cynetia.current.R;
import com.cynetia.current.activity.RealNameAuthenticationActivity;
import com.cynetia.current.activity.UserCashMoneyActivity;
import com.cynetia.current.base.BaseAplication;
import com.cynetia.current.beans.UserInfo;
import com.cynetia.current.config.AppGlobals;
import com.cynetia.current.utils.CommonUtils;
import com.cynetia.current.utils.DialogHelper;
import com.cynetia.current.utils.HttpUtil;
import com.cynetia.current.utils.HttpUtil.HttpCallback;
import com.cynetia.current.utils.ToastUtils;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONObject;

public class WithdrawPasswordPopup	extends PopupWindow {

	/**
	 * Static and shared by all instances; checked by the cancel icon and reset to true by the
	 * handlers.
	 */
	public static boolean canDismiss = true;
	private Activity activity;
	private View contentView;
	private PasswordView5 passwordView;
	private String bankCardId;
	private String amount;
	
	public WithdrawPasswordPopup(Activity activity, String bankCardId, String amount) {
		super(activity);
		this.activity=activity;
		this.bankCardId=bankCardId;
		this.amount=amount;
		if(!this.activity.isFinishing()){
			LayoutInflater inflater = (LayoutInflater)activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
			contentView = inflater.inflate(R.layout.pop_enter_password5, null);
			passwordView = (PasswordView5) contentView.findViewById(R.id.pwd_view);
			
			passwordView.setOnFinishInput(new PasswordFinishListener() {
				
				@Override
				public void onFinishInput(String payPassword) {
					submitWithdraw(payPassword);
				}
			});	
			
			//关闭窗口
			passwordView.getImgCancel().setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// When canDismiss is true, shouldFinish is set even if the fast-click check
					// skips the dismiss, since only dismiss() is under that if.
					if(canDismiss){
						if(!CommonUtils.isFastClick(this))
						dismiss();
						UserCashMoneyActivity.shouldFinish = true;
					}
					
				}
			});
			// 关闭窗口
			passwordView.getVirtualKeyboardView().getLayoutBack().setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The keyboard's back area closes the popup without checking canDismiss and
					// without setting shouldFinish.
					if(!CommonUtils.isFastClick(this))
					dismiss();
				}
			});
			
			setContentView(contentView);
			setWidth(LayoutParams.FILL_PARENT);
			setHeight(LayoutParams.FILL_PARENT);
			// Non-focusable, so the popup does not take key focus while shown.
			setFocusable(false);
			setAnimationStyle(R.style.ProcessThemeDialog);
			ColorDrawable dw = new ColorDrawable(0x66000000);
			setBackgroundDrawable(dw);
			
		}
	}

	private void submitWithdraw(final String payPassword) {
		passwordView.setLoding();
		String url = AppGlobals.baseUrl + "/biz/withdraw";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("access_token", UserInfo.getInstance().getAccess_token());
		params.put("bankCardId", bankCardId);
		params.put("amount", amount);
		params.put("payPass", payPassword);
		HttpUtil.sendGet(url, params, new HttpCallback() {
			
			@Override
			public void onResponse(Request response, int id) {
				
			}
			
			@Override
			public void onJsonResponse(JSONObject response, int id) {
				// The reply goes to the handler together with the entered password.
				handleWithdrawResult(response,payPassword);
			}

			@Override
			public void onError(Call call, Exception e, int id) {
				// A network error resets canDismiss, sets shouldFinish and closes the popup.
				canDismiss = true;
				UserCashMoneyActivity.shouldFinish = true;
				if(!CommonUtils.isFastClick(this))
				dismiss();
			}
			@Override
			public void onBefore(int id) {
				
			}
		});
		
	}

	private void handleWithdrawResult(JSONObject response, final String payPassword) {
		canDismiss = true;
		Intent intent = new Intent();
		// Dispatches on the reply's code string; a missing code gives an empty string, matches no
		// branch and leaves the loading view showing.
		if(response.optString("code").equals("0")){
			passwordView.setSuccess();
			// After 2000 ms (twice the delay the other popups use) shouldFinish and showMyTab are
			// set, the popup closes, and every activity except the main one finishes.
			new Handler().postDelayed(new Runnable() {
                public void run() {
    				UserCashMoneyActivity.shouldFinish = true;
                	if(!CommonUtils.isFastClick(this))
                	dismiss();
                	AppGlobals.showMyTab = true;
                	BaseAplication.getInstance().finishActivitiesExceptMain();
                }
            }, 2000);
		}else if(response.optString("code").equals("1")){
			UserCashMoneyActivity.shouldFinish = true;
			if(!CommonUtils.isFastClick(this))
			dismiss();
			ToastUtils.showToast(response.optString("msg"));
		}else if(response.optString("code").equals("2")){
			// Code "2" opens RealNameAuthenticationActivity without dismissing the popup.
			intent.setClass(activity,RealNameAuthenticationActivity.class);
			activity.startActivity(intent);			
		}else if(response.optString("code").equals("3")){
			if(!activity.isFinishing()){
				// Code "3" anchors a PasswordPopupWindow at tv_user_ensure_button, so the host
				// layout must contain that view; it is skipped if the activity is finishing.
				PasswordPopupWindow menuWindow = new PasswordPopupWindow(activity);
				menuWindow.showAtLocation((View) activity.findViewById(R.id.tv_user_ensure_button),Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		}else if(response.optString("code").equals("4")){
			// Code "4" keeps the popup open, calls setPad and toasts msg.
			passwordView.setPad();
			ToastUtils.showToast(response.optString("msg"));
		}else if(response.optString("code").equals("5")){
			// Code "5" shows a non-cancelable dialog while the popup stays up; its button finishes
			// every activity except the main one.
			DialogHelper.showOneButtonDialogNotCancelable(activity, response.optString("msg"), new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					BaseAplication.getInstance().finishActivitiesExceptMain();
				}
			}, "确 认");
		}else if(response.optString("code").equals("6")||response.optString("code").equals("7")){
			// Codes "6" and "7" share one path: the popup closes, then a non-cancelable dialog
			// appears whose button sets showMyTab and finishes the other activities.
			UserCashMoneyActivity.shouldFinish = true;
			if(!CommonUtils.isFastClick(this))
			dismiss();
			DialogHelper.showOneButtonDialogNotCancelable(activity, response.optString("msg"), new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					AppGlobals.showMyTab = true;
					BaseAplication.getInstance().finishActivitiesExceptMain();
				}
			}, "确 认");
		}
	}

	
	
	

}
