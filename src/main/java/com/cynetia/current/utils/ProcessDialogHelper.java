/*
 * Dialog helpers built on the app's ProcessThemeDialog styles: a tracked progress dialog with a
 * 17-second auto-close, a two-button confirm, a one-button notice, a password input prompt and a
 * network-error notice. The progress dialog is the only shared state. showProcessDialog closes any
 * earlier one, stores the new one in currentDialog and schedules a timer task; the task's message
 * reaches handler, which calls dismissProcessDialog. The other dialogs are local, are sized to
 * five sixths of the screen width where a root container exists, and close before running the
 * caller's listener.
 */
package com.cynetia.current.utils;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynetia.current.R;
import com.cynetia.current.base.BaseAplication;
import com.cynetia.current.config.AppGlobals;

import java.util.Timer;
import java.util.TimerTask;

public class ProcessDialogHelper {


	/**
	 * Holds only the progress dialog; dismissProcessDialog clears it together with the pending
	 * timer.
	 */
	private static Dialog currentDialog;
	private static Timer timer =null;
	/**
	 * Moves the timer's signal onto the handler's looper thread before the dialog is touched.
	 */
	private static Handler handler= new Handler(){
		@Override
		public void handleMessage(Message message){
			dismissProcessDialog();
			timer=null;
		}
	};
	/*得到当前状态
	 */
	public static Boolean isProcessDialogShowing(){
		return !CommonUtils.isNull(currentDialog) && currentDialog.isShowing();
	}


	/**
	 * No finishing check is made here, so the current activity must be able to host a window when
	 * this is called.
	 */
	public static void showProcessDialog() {
		dismissProcessDialog();
         currentDialog = new Dialog(BaseAplication.getInstance().getCurrentActivity(),R.style.ProcessThemeDialog1);
		View root = LayoutInflater.from(BaseAplication.getInstance().getCurrentActivity()).inflate(R.layout.process_dialog, null);
		currentDialog.setContentView(root);
		currentDialog.setCancelable(false);
		currentDialog.show();
		// Arms the 17-second auto-close for the dialog just shown.
		scheduleDismiss();
		AppGlobals.lastClickTime=System.currentTimeMillis();
	}


	/**
	 * Adds a task firing after 17 seconds to a daemon timer, creating the timer on first use; the
	 * task only posts to handler.
	 */
	public static void scheduleDismiss(){

		if (timer == null)
			timer = new Timer(true);
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				handler.sendEmptyMessage(1);
			}
		}, 17*1000);
	}


	public static void showTwoButtonDialog(Activity context,String text, final View.OnClickListener confirm_lisetener,
										   final View.OnClickListener cancel_listener){
		// The dialog uses the passed context, while the layout is inflated from the current
		// activity.
		final Dialog dialog = new Dialog(context,R.style.ProcessThemeDialog);
		LinearLayout root = (LinearLayout)LayoutInflater.from(BaseAplication.getInstance().getCurrentActivity()).inflate(R.layout.process_dialog_two_button, null);
		bindTwoButtons(root,text,confirm_lisetener,cancel_listener,dialog);
		dialog.setContentView(root);
		// Not cancelable, so only confirm or cancel can close it.
		dialog.setCancelable(false);
		dialog.show();
	}


	//确认，取消
	private static void bindTwoButtons(View root, String text, final View.OnClickListener confirm_listener,
	   final View.OnClickListener cancel_listener,final Dialog dialog){

		TextView confirm_button = (TextView)root.findViewById(R.id.bt_process_dialog_confirm);

		TextView cancel_button = (TextView)root.findViewById(R.id.bt_process_dialog_cancel);

		TextView tv_process_dialog = (TextView)root.findViewById(R.id.tv_process_dialog_two_button_text);
		// Applies FontManager's light font to the message text.
		FontManager.getInstance().setLightFont(tv_process_dialog);


		LinearLayout ll_process_dialog_two_button_root = (LinearLayout)root.findViewById(R.id.ll_process_dialog_two_button_root);
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_process_dialog_two_button_root
				.getLayoutParams();

		//5/6宽度
		int width = AppGlobals.screenWidth*5/6;

		// The width is five sixths of AppGlobals.screenWidth, computed in integer math with the
		// multiply first: 1080 gives 5400 / 6 = 900 pixels, and 1000 gives 833.
		layoutParams.width = width;
		ll_process_dialog_two_button_root.setLayoutParams(layoutParams);

		tv_process_dialog.setText(text);

		// Dismisses, then calls the listener; a null listener makes the button just close the
		// dialog.
		confirm_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!CommonUtils.isNull(dialog) && dialog.isShowing()) {
					dialog.dismiss();
				}
				if (!CommonUtils.isNull(confirm_listener)) {
					confirm_listener.onClick(v);
				}
			}
		});

		cancel_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!CommonUtils.isNull(dialog) && dialog.isShowing()){
					dialog.dismiss();
				}
				if (!CommonUtils.isNull(cancel_listener)){
					cancel_listener.onClick(v);
				}
			}
		});
	}

	public static void dismissProcessDialog() {

		// A dialog that exists but is no longer showing stays referenced until the next
		// showProcessDialog replaces it.
		if(!CommonUtils.isNull(currentDialog) && currentDialog.isShowing()){
			currentDialog.dismiss();
			currentDialog = null;
		}
		// The dialog's 17 s task goes with it, so it cannot close a later one.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}



	/**
	 * Cancelable one-button notice on the current activity; back closes it without calling
	 * listener.
	 */
	public static void showOneButtonFinishDialog(String text,final View.OnClickListener listener ) {
		final Dialog dialog = new Dialog(BaseAplication.getInstance().getCurrentActivity(),R.style.ProcessThemeDialog);

		LinearLayout root = (LinearLayout)LayoutInflater.from(BaseAplication.getInstance().getCurrentActivity()).inflate(R.layout.process_dialog_one_button_finish, null);

		bindOneButtonFinish(root, text, listener , dialog);

		dialog.setContentView(root);
		dialog.setCancelable(true);

		dialog.show();
	}
	/* 设置数据
	 */
	private static void bindOneButtonFinish(View root, String text, final View.OnClickListener listener, final Dialog dialog){
		TextView confirm_button = (TextView)root.findViewById(R.id.bt_process_dialog_confirm);

		TextView tv_process_dialog = (TextView)root.findViewById(R.id.tv_process_dialog_two_button_text);

		LinearLayout ll_process_dialog_two_button_root = (LinearLayout)root.findViewById(R.id.ll_process_dialog_two_button_root);
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_process_dialog_two_button_root.getLayoutParams();

		//5/6宽度
		int width = AppGlobals.screenWidth*5/6;

		// Same five-sixths width rule as the two-button dialog.
		layoutParams.width = width;

		ll_process_dialog_two_button_root.setLayoutParams(layoutParams);


		tv_process_dialog.setText(text);


		confirm_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!CommonUtils.isNull(dialog) && dialog.isShowing()){
					dialog.dismiss();
				}
				if(!CommonUtils.isNull(listener)){
					listener.onClick(v);
				}
			}
		});
	}

	public static void showInputDialog(final Activity context,
									   final String text,
									   final View.OnClickListener confirm_lisetener,
									   final View.OnClickListener cancel_listener){
		// Not cancelable; only confirm or cancel close it.
		final Dialog dialog = new Dialog(context,R.style.ProcessThemeDialog);
		//填充输入框
		LinearLayout root = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.process_dialog_input, null);


		bindInputDialog(root, text, confirm_lisetener, cancel_listener, dialog);

		dialog.setContentView(root);
		dialog.setCancelable(false);
		dialog.show();
	}
	private static void bindInputDialog(View root, String text, final View.OnClickListener confirm_listener,
										final View.OnClickListener cancel_listener,final Dialog dialog) {

		TextView confirm_button = (TextView) root.findViewById(R.id.bt_process_dialog_confirm);

		final EditText et_input = (EditText) root.findViewById(R.id.et_input_dialog);

		TextView tv_process_dialog = (TextView) root.findViewById(R.id.tv_process_dialog_two_button_title);

		TextView cancel_button = (TextView) root.findViewById(R.id.bt_process_dialog_cancel);

		LinearLayout ll_process_dialog_two_button_root = (LinearLayout) root.findViewById(R.id.ll_process_dialog_two_button_root);
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_process_dialog_two_button_root
				.getLayoutParams();

		//5/6宽度
		int width = AppGlobals.screenWidth*5/6;

		layoutParams.width = width;
		ll_process_dialog_two_button_root.setLayoutParams(layoutParams);

		tv_process_dialog.setText(text);

		// The input dialog closes before validation, so on any rejection the user sees only the
		// error notice and must reopen the prompt.
		confirm_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!CommonUtils.isNull(dialog) && dialog.isShowing()) {
					dialog.dismiss();
				}
				String s = et_input.getText().toString();

				// Checks run in order: empty input gives the empty-input notice, and text that
				// differs from the password stored under local_shared_file gives the
				// wrong-password notice. Only a match reaches confirm_listener. The notices get a
				// null listener, so their button just closes them.
				if (CommonUtils.isEmpty(s)) {
					showOneButtonFinishDialog("输入不能为空", null);
				} else if (!s.equals(new SharedPrefsUtils().getString("local_shared_file", "password", ""))) {
					showOneButtonFinishDialog("密码输入错误", null);
				} else if (!CommonUtils.isNull(confirm_listener)) {
					confirm_listener.onClick(v);
				}
			}
		});

		cancel_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!CommonUtils.isNull(dialog) && dialog.isShowing()) {
					dialog.dismiss();
				}
				if (!CommonUtils.isNull(cancel_listener)) {
					cancel_listener.onClick(v);
				}
			}
		});
	}

	/**
	 * Non-cancelable notice whose only exit is the tv_content_net text; listener must not be null,
	 * because it is called without a check.
	 */
	public static void showNetErrorDialog(View.OnClickListener listener){
		final Dialog dialog = new Dialog(BaseAplication.getInstance().getCurrentActivity(),R.style.ProcessThemeDialog);
		View root =LayoutInflater.from(BaseAplication.getInstance().getCurrentActivity()).inflate(R.layout.isconnent_net_pop_item, null);
		bindNetErrorDialog(root,listener,dialog);
		dialog.setContentView(root);
		dialog.setCancelable(false);
		dialog.show();
	}
	private static void bindNetErrorDialog(View root ,final View.OnClickListener listener
			, final Dialog dialog) {

		TextView tv_show_set_net = (TextView) root.findViewById(R.id.tv_content_net);
		tv_show_set_net.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes the notice before running listener.
				dialog.dismiss();
				listener.onClick(v);
			}
		});
	}
}
