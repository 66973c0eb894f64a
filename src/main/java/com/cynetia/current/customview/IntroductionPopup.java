/*
 * A dialog showing one product introduction image, loaded by Glide, with a close button. show
 * builds the content and its close handlers but does not call Dialog.show itself.
 */
package com.cynetia.current.customview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.cynetia.current.R;
import com.cynetia.current.utils.CommonUtils;

/**
 *
 * 产品介绍图片弹窗
 */
public class IntroductionPopup extends Dialog {

    private Context context;
    private View contentView;

    @BindView(R.id.iv_pop_close)
    ImageView ivPopClose;
    @BindView(R.id.iv_pop_introduction)
    ImageView ivPopIntroduction;

    public IntroductionPopup(Context context, int theme) {
        super(context, theme);

        this.context = context;
    }

    public void show(Activity activity, String introPic) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new view is inflated on every call, replacing earlier content and listeners.
        contentView = inflater.inflate(R.layout.pop_product_introduction, null);

        ImageView ivIntroduction = (ImageView) contentView.findViewById(R.id.iv_pop_introduction);

        // Glide is not started for a finishing activity, so the image then stays empty.
        if (!activity.isFinishing()) {
            Glide.with(activity).load(introPic).into(ivIntroduction);
        }
        ImageView ivClose = (ImageView) contentView.findViewById(R.id.iv_pop_close);

        setContentView(contentView);
        // Touching outside does not dismiss; the close button and back key handler do.
        setCanceledOnTouchOutside(false);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CommonUtils.isEmpty(this)) {
                    dismiss();
                }
            }
        });

        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (!CommonUtils.isEmpty(this)) {
                        dismiss();
                    }
                }
                // Returning false leaves the back key unconsumed for other handlers.
                return false;
            }
        });
    }
}
