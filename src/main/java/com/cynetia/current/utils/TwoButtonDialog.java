/*
 * Shows a full-screen popup with a message and two buttons over a translucent dark backdrop. The
 * constructor inflates and binds the layout only while the activity is not finishing, so a popup
 * built for a finishing activity has no content view. Each button dismisses the popup and then
 * calls its listener. A null listener makes that button do nothing, not even dismiss.
 */
package com.cynetia.current.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cynetia.current.R;

/**
 * 弹窗
 * 
 */
public class TwoButtonDialog extends PopupWindow {
	private View contentView;

	private Activity activity;

	/**
	 * The arguments are the confirm listener, the cancel listener, then the cancel text No and the
	 * confirm text Yes, which bindViews puts on the matching buttons.
	 */
	public TwoButtonDialog(Activity activity, String text,
			View.OnClickListener confirmButtonClickListener,
			View.OnClickListener cancelButtonClickListener, String No,
			String Yes) {
		super(activity);
		this.activity = activity;
		if (!this.activity.isFinishing()) {
			LayoutInflater inflater = (LayoutInflater) this.activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			contentView = inflater.inflate(
					R.layout.public_process_dialog_two_button, null);
			bindViews(contentView, text, confirmButtonClickListener,
					cancelButtonClickListener, No, Yes);
			setContentView(contentView);
			setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
			// Being focusable lets the popup take touches and the back key from the window
			// beneath.
			setFocusable(true);
			setAnimationStyle(R.style.MyProcessThemeDialog);
			// 0x66000000 is black at alpha 0x66, about 40%, which dims the content behind.
			ColorDrawable dw = new ColorDrawable(0x66000000);
			this.setBackgroundDrawable(dw);
		}
	}

	public void dismissSafely() {
		if (!CommonUtils.isEmpty(this)) {
			this.dismiss();
		}
	}

	private void bindViews(View view, String text,
			final View.OnClickListener confirmButtonClickListener,
			final View.OnClickListener cancelButtonClickListener, String No,
			String Yes) {
		TextView tv_confirm = (TextView) view
				.findViewById(R.id.bt_process_dialog_confirm);
		TextView tv_cancel = (TextView) view
				.findViewById(R.id.bt_process_dialog_cancel);
		TextView textView = (TextView) view
				.findViewById(R.id.tv_process_dialog_two_button_text);
		textView.setText(text);
		tv_cancel.setText(No);
		tv_confirm.setText(Yes);
		tv_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!CommonUtils.isNull(confirmButtonClickListener)) {
					// Dismissing first means the listener runs after the popup is gone, so it may
					// open another dialog.
					TwoButtonDialog.this.dismiss();
					confirmButtonClickListener.onClick(v);
				}
			}
		});

		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!CommonUtils.isNull(cancelButtonClickListener)) {
					TwoButtonDialog.this.dismiss();
					cancelButtonClickListener.onClick(v);
				}
			}
		});
	}
}
