/*
 * Shows a full-screen dimmed password popup that submits an investment once the pay password has
 * been fully entered. When input finishes, the listener reads the investment state from UserInfo
 * and picks either the current-product request or the fixed-term request. Each request sends the
 * access token, card, amount and password as a GET and passes the JSON reply to its own handler.
 * The handlers switch on the reply's code string to dismiss, re-prompt, show dialogs or navigate.
 * Along the way they reset the shared static canDismiss flag and set
 * UserEnsureInvestmentActivity.pendingExit on the paths that close the popup.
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

import com.google.gson.Gson;
import com.cynetia.current.R;
import com.cynetia.current.activity.InvestmentSuccessActivity;
import com.cynetia.current.activity.RealNameAuthenticationActivity;
import com.cynetia.current.activity.UserBiledetailsActivity;
import com.cynetia.current.activity.UserEnsureInvestmentActivity;
import com.cynetia.current.analytics.EventTracker;
import com.cynetia.current.base.BaseAplication;
import com.cynetia.current.beans.UserInfo;
import com.cynetia.current.beans.UserInvestCurrentBean;
import com.cynetia.current.beans.UserInvestLockBean;
import com.cynetia.current.cache.InvestDataCache;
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

public class InvestPasswordPopup extends PopupWindow {

	/**
	 * Static, so every instance shares it; the cancel icon only closes the popup while it is true,
	 * and every reply or error handler sets it back to true.
	 */
	public static boolean canDismiss = true;
	private Activity activity;
	private View contentView;
	private PasswordView3 passwordView;
	/**
	 * Amount and card id are captured at construction and sent unchanged with every submit, so a
	 * different amount or card needs a new popup.
	 */
	private String amount;
	private String bankCardId;
	
	public InvestPasswordPopup(Activity activity,String amount,String bankCardId) {
		super(activity);
		this.activity=activity;
		this.amount=amount;
		this.bankCardId=bankCardId;
		// If the activity is already finishing, nothing is inflated and no content is set, so
		// passwordView stays null and the popup has no view.
		if(!this.activity.isFinishing()){
			LayoutInflater inflater = (LayoutInflater)activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
			contentView = inflater.inflate(R.layout.pop_enter_password3, null);
			passwordView = (PasswordView3) contentView.findViewById(R.id.pwd_view);
			
			passwordView.setOnFinishInput(new PasswordFinishListener() {
				
				@Override
				public void onFinishInput(String payPassword) {
					// State "1" sends the current-product request and "2" the fixed-term one; any
					// other value sends nothing, and a null state throws here.
					String state=UserInfo.getInstance().getInverstmentState();
					if(state.equals("1")){
						submitBuyCurrent(payPassword);
					}else if(state.equals("2")){
						submitBuyFixed(payPassword);
					}
				}
			});
			
			//关闭窗口
			passwordView.getImgCancel().setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// While canDismiss is false the cancel icon is ignored; when it is true,
					// pendingExit is set even if the fast-click check skips the dismiss, because
					// only dismiss() is under that if.
					if(canDismiss){
						if(!CommonUtils.isFastClick(this))
						dismiss();
						UserEnsureInvestmentActivity.pendingExit = true;
					}
				}
			});
			// 关闭窗口
			passwordView.getVirtualKeyboardView().getLayoutBack().setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The keyboard's back area closes the popup without checking canDismiss and
					// without setting pendingExit.
					if(!CommonUtils.isFastClick(this))
					dismiss();
				}
			});
			
			setContentView(contentView);
			setWidth(LayoutParams.FILL_PARENT);
			setHeight(LayoutParams.FILL_PARENT);
			setFocusable(false);
			setAnimationStyle(R.style.ProcessThemeDialog);
			ColorDrawable dw = new ColorDrawable(0x66000000);
			setBackgroundDrawable(dw);
			
		}
		
	}
	private void submitBuyFixed(final String payPassword) {
		// Puts the password view in its loading state before the request; the reply handlers later
		// move it to success or the pad, or close the popup.
		passwordView.setLoding();
		String url = AppGlobals.baseUrl + "/biz/buyFix";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("access_token", UserInfo.getInstance().getAccess_token());
		params.put("bankCardId", bankCardId);
		params.put("amount", amount);
		params.put("payPass", payPassword);
		// Only the fixed-term request sends days, taken from UserInfo and turned into a string by
		// concatenation.
		params.put("days", UserInfo.getInstance().getInverstmentDay()+"");
		HttpUtil.sendGet(url, params, new HttpCallback() {
			
			@Override
			public void onResponse(Request response, int id) {
				
			}
			
			@Override
			public void onJsonResponse(JSONObject response, int id) {
				handleBuyFixedResult(response);
			}
			
			@Override
			public void onError(Call call, Exception e, int id) {
				// On a network failure the popup is closed and pendingExit is set, instead of
				// leaving the loading view up.
				canDismiss = true;
				UserEnsureInvestmentActivity.pendingExit = true;
				if(!CommonUtils.isFastClick(this))
				dismiss();
			}
			@Override
			public void onBefore(int id) {
				
			}
		});
	}

	private void submitBuyCurrent(final String payPassword) {
		passwordView.setLoding();
		String url = AppGlobals.baseUrl + "/biz/buyCur";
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
				handleBuyCurrentResult(response);
			}
			
			@Override
			public void onError(Call call, Exception e, int id) {
				canDismiss = true;
				UserEnsureInvestmentActivity.pendingExit = true;
				if(!CommonUtils.isFastClick(this))
				dismiss();
			}
			@Override
			public void onBefore(int id) {
				
			}
		});
	}
	/**
	 * Dispatches on the reply's code string; optString gives an empty string when code is missing,
	 * so no branch runs and the view stays in its loading state.
	 */
	private void handleBuyCurrentResult(JSONObject response) {
		Intent intent = new Intent();
		canDismiss = true;
		if(response.optString("code").equals("0")){
			EventTracker.getInstance().setSource("UserSourse");
			passwordView.setSuccess();
			// The whole reply is re-parsed with Gson, and its data field is stored in
			// InvestDataCache before any screen change.
			UserInvestCurrentBean bean=new Gson().fromJson(response.toString(),UserInvestCurrentBean.class);
			InvestDataCache.getInstance().setCurrentData(bean.data);
			// After 1000 ms the popup closes, InvestmentSuccessActivity starts and every activity
			// except the main one is finished, so the success state stays visible for that second.
			new Handler().postDelayed(new Runnable() {
                public void run() {
                	if(!CommonUtils.isFastClick(this))
                	dismiss();
                	Intent intent = new Intent();
            		intent.setClass(activity, InvestmentSuccessActivity.class);
            		activity.startActivity(intent);
            		BaseAplication.getInstance().finishActivitiesExceptMain();
                }
            }, 1000);
		}else if(response.optString("code").equals("1")){
			UserEnsureInvestmentActivity.pendingExit = true;
			if(!CommonUtils.isFastClick(this))
			dismiss();
			ToastUtils.showToast(response.optString("msg"));
		}else if(response.optString("code").equals("2")){
			// Code "2" opens RealNameAuthenticationActivity and leaves this popup showing.
			intent.setClass(activity,RealNameAuthenticationActivity.class);
			activity.startActivity(intent);
		}else if(response.optString("code").equals("3")){
			if(!activity.isFinishing()){
				// Code "3" opens a PasswordPopupWindow anchored at tv_user_ensure_button, which
				// the host activity's layout must contain; it is skipped if the activity is
				// finishing.
				PasswordPopupWindow menuWindow = new PasswordPopupWindow(activity);
				menuWindow.showAtLocation((View) activity.findViewById(R.id.tv_user_ensure_button),Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		}else if(response.optString("code").equals("4")){
			// Code "4" keeps the popup open, calls setPad on the view and toasts the server's msg.
			passwordView.setPad();
			ToastUtils.showToast(response.optString("msg"));
		}else if(response.optString("code").equals("5")){
			// Code "5" shows a non-cancelable dialog without dismissing this popup; its button
			// finishes every activity except the main one.
			DialogHelper.showOneButtonDialogNotCancelable(activity, response.optString("msg"), new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					BaseAplication.getInstance().finishActivitiesExceptMain();

				}
			}, "确 认");
		}else if(response.optString("code").equals("6")){
			UserEnsureInvestmentActivity.pendingExit = true;
			if(!CommonUtils.isFastClick(this))
			dismiss();
			// Code "6" closes the popup first; the dialog button then finishes the other
			// activities and opens UserBiledetailsActivity with poType "-1".
			DialogHelper.showOneButtonDialogNotCancelable(activity, response.optString("msg"), new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					BaseAplication.getInstance().finishActivitiesExceptMain();
					Intent intent = new Intent();
			     	intent.setClass(activity, UserBiledetailsActivity.class);
			     	intent.putExtra("poType", "-1");
			     	activity.startActivity(intent); 

				}
			}, "账单明细");
		}
	}
	/**
	 * Uses the same code dispatch as the current-product handler, but success is immediate: the
	 * lock data is cached, the popup closed and other activities finished before
	 * InvestmentSuccessActivity starts, with no delay and no setSuccess call. Code "5" here uses
	 * the cancelable dialog variant.
	 */
	private void handleBuyFixedResult(JSONObject response) {
		Intent intent = new Intent();
		canDismiss = true;
		if(response.optString("code").equals("0")){
			EventTracker.getInstance().setSource("UserSourse");
			UserInvestLockBean bean=new Gson().fromJson(response.toString(), UserInvestLockBean.class);
			InvestDataCache.getInstance().setLockData(bean.data);
			UserEnsureInvestmentActivity.pendingExit = true;
			if(!CommonUtils.isFastClick(this))
			dismiss();
			BaseAplication.getInstance().finishActivitiesExceptMain();
			intent.setClass(activity, InvestmentSuccessActivity.class);
			activity.startActivity(intent);
		}else if(response.optString("code").equals("1")){
			UserEnsureInvestmentActivity.pendingExit = true;
			if(!CommonUtils.isFastClick(this))
			dismiss();
			ToastUtils.showToast(response.optString("msg"));
		}else if(response.optString("code").equals("2")){
			intent.setClass(activity,RealNameAuthenticationActivity.class);
			activity.startActivity(intent);
		}else if(response.optString("code").equals("3")){
			if(!activity.isFinishing()){
				PasswordPopupWindow menuWindow = new PasswordPopupWindow(activity);
				menuWindow.showAtLocation((View) activity.findViewById(R.id.tv_user_ensure_button),Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		}else if(response.optString("code").equals("4")){
			passwordView.setPad();
			ToastUtils.showToast(response.optString("msg"));
		}else if(response.optString("code").equals("5")){
			DialogHelper.showOneButtonDialog(activity, response.optString("msg"), new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					BaseAplication.getInstance().finishActivitiesExceptMain();
				}
			}, "确 认");
		}else if(response.optString("code").equals("6")){
			UserEnsureInvestmentActivity.pendingExit = true;
			if(!CommonUtils.isFastClick(this))
			dismiss();
			DialogHelper.showOneButtonDialogNotCancelable(activity, response.optString("msg"), new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					BaseAplication.getInstance().finishActivitiesExceptMain();
					Intent intent = new Intent();
			     	intent.setClass(activity, UserBiledetailsActivity.class);
			     	intent.putExtra("poType", "-1");
			     	activity.startActivity(intent); 
				}
			}, "账单明细");
		}
	}
	
}
