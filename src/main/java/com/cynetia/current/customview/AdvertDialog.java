/*
 * Builds the dialog's content in code: a vertical layout with a close mark over an image four
 * fifths of the screen wide, loaded with Glide. bindAdvert sets the whole content view and both
 * tap handlers in one call. A close tap only dismisses; an image tap dismisses, sets the advert
 * flag and starts the next screen.
 */
package com.cynetia.current.customview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cynetia.current.activity.InviteFriendsActivity;
import com.cynetia.current.config.AppGlobals;
import com.cynetia.current.utils.DensityUtil;

/**
 * 首页广告弹窗: the advert image with a close mark above it. A tap on the image opens the advert's
 * page (InviteFriendsActivity shows UserInfo's advertUrl while AppGlobals.isFromAdvert is set).
 */
public class AdvertDialog extends Dialog {

	public AdvertDialog(Context context, int theme) {
		super(context, theme);
	}

	public void bindAdvert(final Activity activity, String imageUrl, final String advertUrl) {
		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);

		TextView close = new TextView(activity);
		close.setText("✕");
		close.setTextColor(Color.WHITE);
		close.setTextSize(22);
		int pad = DensityUtil.dpToPx(activity, 8);
		close.setPadding(pad, pad, pad, pad);
		LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		closeParams.gravity = Gravity.RIGHT;
		root.addView(close, closeParams);

		ImageView image = new ImageView(activity);
		image.setAdjustViewBounds(true);
		// On a 1080px-wide screen the image is 864px wide; setAdjustViewBounds lets its height
		// follow the picture's aspect ratio.
		int width = activity.getResources().getDisplayMetrics().widthPixels * 4 / 5;
		root.addView(image, new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
		// No load is started for an activity that is already finishing, since Glide.with ties the
		// request to that activity's lifecycle.
		if (!activity.isFinishing()) {
			Glide.with(activity).load(imageUrl).into(image);
		}

		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no advert URL the tap is ignored and the dialog stays open.
				if (advertUrl == null || advertUrl.isEmpty()) {
					return;
				}
				dismiss();
				AppGlobals.isFromAdvert = true;
				activity.startActivity(new Intent(activity, InviteFriendsActivity.class));
			}
		});
		setContentView(root);
		// Touches outside the content do not dismiss; the back key still cancels, since
		// setCancelable is left unchanged.
		setCanceledOnTouchOutside(false);
	}
}
