/*
 * Shows a share panel that posts one web link to WeChat, WeChat Moments, QQ or Qzone through the
 * Umeng share SDK. onCreate binds the views and builds a single UMWeb from the cached user share
 * URL plus the title, thumbnail and description held in static fields of InviteFriendsActivity.
 * Each platform tap sends that same object with the chosen platform, and shareListener reports the
 * outcome as a toast. Activity results are forwarded to the SDK, its resources are released on
 * destroy, and any touch not taken by a child view closes the panel.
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
import com.umeng.socialize.media.UMWeb;

/**
 * 分享弹出框
 *
 */
public class ShareUrlActivity extends BaseActivity {

    /**
     * Read from the "platform" extra on create, then overwritten by whichever platform the user
     * taps.
     */
    private SHARE_MEDIA shareMedia;
    /**
     * Static, so the URL last loaded by initShareContent stays readable from other classes after
     * this activity ends.
     */
    static public String shareUrl = "";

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
    private Button shareButton;
    /**
     * Built once in initShareContent and reused by every share, so all platforms get the same
     * link, title, thumbnail and description.
     */
    private UMWeb shareWeb;

    /**
     * onStart does nothing; the other three callbacks each show a long toast, and the failure
     * toast has the error message appended.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(ShareUrlActivity.this, "成功", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(ShareUrlActivity.this, "失败" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(ShareUrlActivity.this, "取消", Toast.LENGTH_LONG).show();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_activity);
        ButterKnife.bind(this);
        initShareContent();
        initViews();
    }

    private void initShareContent() {
        shareMedia = (SHARE_MEDIA) getIntent().getSerializableExtra("platform");
        shareUrl = UserInfo.getInstance().getActiveShareUrl();
        shareWeb = new UMWeb(shareUrl);
        shareWeb.setTitle(InviteFriendsActivity.shareTitle);//标题
        // An empty image URL falls back to the bundled app icon as the thumbnail; otherwise the
        // remote image URL is used.
        if(InviteFriendsActivity.shareImageUrl.isEmpty()){
            shareWeb.setThumb(new UMImage(this, R.mipmap.icon));
        }else{
            shareWeb.setThumb(new UMImage(this, InviteFriendsActivity.shareImageUrl));  //缩略图
        }
        shareWeb.setDescription(InviteFriendsActivity.shareDescription);//描述
    }


    private void initViews() {}

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause so the analytics SDK can time this page.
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
        // Frees the share SDK state held for this activity.
        UMShareAPI.get(this).release();
    }


    @OnClick({R.id.ll_img_weixin, R.id.ll_img_weixin_quan, R.id.ll_img_qq, R.id.ll_img_qq_kongjian})
    public void onClick(View view) {
        // A tap that CommonUtils.isFastClick flags as a rapid repeat is dropped, so one press
        // cannot start two shares.
        if (CommonUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            /**
             * 分享链接
             */
            case R.id.ll_img_weixin:
                shareMedia = SHARE_MEDIA.WEIXIN;
                // Only the WeChat share also attaches the active title as text; the other
                // platforms send the web object alone.
                new ShareAction(ShareUrlActivity.this).withMedia(shareWeb).withText(UserInfo.getInstance().getActiveTitle()).setPlatform(shareMedia).setCallback(shareListener).share();
                break;
            case R.id.ll_img_weixin_quan:
                shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
                new ShareAction(ShareUrlActivity.this).withMedia(shareWeb).setPlatform(shareMedia).setCallback(shareListener).share();
                break;
            case R.id.ll_img_qq:
                shareMedia = SHARE_MEDIA.QQ;
                new ShareAction(ShareUrlActivity.this).withMedia(shareWeb).setPlatform(shareMedia).setCallback(shareListener).share();
                break;
            case R.id.ll_img_qq_kongjian:
                shareMedia = SHARE_MEDIA.QZONE;
                new ShareAction(ShareUrlActivity.this).withMedia(shareWeb).setPlatform(shareMedia).setCallback(shareListener).share();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands results from platform apps the SDK launched back to it, which it needs to finish a
        // share and call shareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reached only for touches that no child view consumed, so tapping outside the platform
        // buttons dismisses the panel; returning true marks the event handled.
        finish();
        return true;
    }
}
