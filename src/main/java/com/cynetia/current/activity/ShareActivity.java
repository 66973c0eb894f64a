/*
 * Shows a panel of four share targets and, when one is tapped, shares the current user's active
 * image and title through the Umeng share SDK to the matching platform, reporting the outcome in a
 * toast. onCreate binds the views and builds the image once from UserInfo's active image URL; each
 * click reads the title again from UserInfo and starts a ShareAction that reports to
 * shareListener. Activity results are passed on to UMShareAPI, analytics sessions are tracked in
 * onResume and onPause, and a touch that no child view handles closes the activity.
 */
package com.cynetia.current.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynetia.current.R;
import com.cynetia.current.base.BaseActivity;
import com.cynetia.current.beans.UserInfo;
import com.cynetia.current.utils.CommonUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareActivity extends BaseActivity {

    @BindView(R.id.ll_img_weixin)
    LinearLayout llImgWeixin;
    @BindView(R.id.ll_img_weixin_quan)
    LinearLayout llImgWeixinQuan;
    @BindView(R.id.ll_img_qq)
    LinearLayout llImgQq;
    @BindView(R.id.ll_img_qq_kongjian)
    LinearLayout llImgQqKongjian;
    @BindView(R.id.ll_list_shared_activity)
    LinearLayout llListSharedActivity;
    @BindView(R.id.rl_activity_main_root)
    RelativeLayout rlActivityMainRoot;

    private UMImage shareImage;
    /**
     * Public static and overwritten on every onCreate, so it holds the URL of the most recently
     * created share screen and is shared by all instances.
     */
    public static String shareImageUrl = "";
    /**
     * Starts as the "platform" intent extra, but each click overwrites it before use, so the extra
     * never decides where a tapped row shares.
     */
    private SHARE_MEDIA shareMedia;
    private Button shareButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_activity);
        // Must follow setContentView, since binding looks views up in the inflated layout.
        ButterKnife.bind(this);
        loadShareData();
        initViews();
    }

    private void loadShareData() {
        shareMedia = (SHARE_MEDIA) getIntent().getSerializableExtra("platform");
        shareImageUrl = UserInfo.getInstance().getActiveImgUrl();
        // The image is built once, so a later change to UserInfo's active image URL is not picked
        // up, while the title is read fresh on every click.
        shareImage = new UMImage(this, shareImageUrl);
    }

    private void initViews() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // MobclickAgent.onResume and onPause are called as a pair per activity so the analytics
        // SDK can measure the session.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share SDK's resources held for this activity.
        UMShareAPI.get(this).release();
    }

    @OnClick({R.id.ll_img_weixin, R.id.ll_img_weixin_quan, R.id.ll_img_qq, R.id.ll_img_qq_kongjian})
    public void onClick(View view) {
        // This check adds to the debounce in the view binding; when it returns true the tap is
        // dropped and nothing is shared.
        if (CommonUtils.isFastClick()) {
            return;
        }
        // Example: tapping ll_img_qq sets QQ and shares shareImage with the current active title;
        // the four cases differ only in the platform.
        switch (view.getId()) {
            case R.id.ll_img_weixin:
                shareMedia = SHARE_MEDIA.WEIXIN;//微信好友
                new ShareAction(ShareActivity.this).withMedia(shareImage).withText(UserInfo.getInstance().getActiveTitle()).setPlatform(shareMedia).setCallback(shareListener).share();
                break;
            case R.id.ll_img_weixin_quan:
                shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE; //微信朋友圈
                new ShareAction(ShareActivity.this).withMedia(shareImage).withText(UserInfo.getInstance().getActiveTitle()).setPlatform(shareMedia).setCallback(shareListener).share();
                break;
            case R.id.ll_img_qq:
                shareMedia = SHARE_MEDIA.QQ;//qq好友
                new ShareAction(ShareActivity.this).withMedia(shareImage).withText(UserInfo.getInstance().getActiveTitle()).setPlatform(shareMedia).setCallback(shareListener).share();
                break;
            case R.id.ll_img_qq_kongjian:
                shareMedia = SHARE_MEDIA.QZONE;//qq空间
                new ShareAction(ShareActivity.this).withMedia(shareImage).withText(UserInfo.getInstance().getActiveTitle()).setPlatform(shareMedia).setCallback(shareListener).share();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Share results that come back through an activity result reach shareListener only if
        // forwarded to UMShareAPI here.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A field initializer, so the listener exists before onCreate and before any click can use it;
     * onStart intentionally shows nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(ShareActivity.this, "成功", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // If the throwable has no message, string concatenation appends the text "null".
            Toast.makeText(ShareActivity.this, "失败" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(ShareActivity.this, "取消", Toast.LENGTH_LONG).show();
        }
    };

    // Any touch on the activity closes the share panel
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent only gets touches no view consumed, so taps on the four clickable
        // rows share instead of closing; returning true marks the event handled.
        this.finish();
        return true;
    }
}
