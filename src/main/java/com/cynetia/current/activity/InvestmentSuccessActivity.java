/*
 * Shows the result of a completed investment and routes the user back to the main screen. onCreate
 * binds the views, sets UserEnsureInvestmentActivity.pendingExit, fills the labels from UserInfo's
 * investment state and InvestDataCache, swaps the back icon and plays a sound. The static
 * AppGlobals flags showHomeTab and showMyTab are written on create, on click, on back and on
 * destroy. Each of those handlers calls finishActivitiesExceptMain on the application instance.
 */
package com.cynetia.current.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynetia.current.MainActivity;
import com.cynetia.current.R;
import com.cynetia.current.base.BaseAplication;
import com.cynetia.current.base.SwipeBackActivity;
import com.cynetia.current.beans.UserInfo;
import com.cynetia.current.beans.UserInvestCurrentBean;
import com.cynetia.current.beans.UserInvestLockBean;
import com.cynetia.current.cache.InvestDataCache;
import com.cynetia.current.config.AppGlobals;
import com.cynetia.current.utils.CommonUtils;
import com.cynetia.current.utils.MoneyMath;
import com.umeng.analytics.MobclickAgent;

/**
 * 投资成功界面
 */
public class InvestmentSuccessActivity extends SwipeBackActivity {
    /**
     * Filled by ButterKnife.bind(this) in onCreate; these fields are null before that call.
     */
    @BindView(R.id.iv_commen_back_icon)
    ImageView iv_commen_back_icon;
    @BindView(R.id.tv_commen_title)
    TextView tv_commen_title;
    @BindView(R.id.tv_commen_edit)
    TextView tv_commen_edit;
    @BindView(R.id.ll_common_title_layout)
    LinearLayout ll_common_title_layout;

    //投资成功文字动态化
    @BindView(R.id.tv_user_investment_success)
    TextView tv_user_investment_success;
    //投资金额
    @BindView(R.id.tv_user_investment_money)
    TextView tv_user_investment_money;
    //投资利率
    @BindView(R.id.tv_user_investment_lilv)
    TextView tv_user_investment_lilv;
    //投资成功文字动态化
    @BindView(R.id.tv_tv_user_investment_success_text)
    TextView tv_tv_user_investment_success_text;
    //收益
    @BindView(R.id.tv_user_date_win_money)
    TextView tv_user_date_win_money;
    //收益文字动态化
    @BindView(R.id.tv_user_date_win_money_title)
    TextView tv_user_date_win_money_title;
    //再次理财
    @BindView(R.id.ll_again_investment)
    LinearLayout ll_again_investment;
    //我的理财
    @BindView(R.id.ll_user_my_center)
    LinearLayout ll_user_my_center;

    @BindView(R.id.ll_user_investment_money)
    LinearLayout ll_user_investment_money; //投资金额布局

    @BindView(R.id.ll_user_investment_success)
    LinearLayout ll_user_investment_success; //投资成功文字内容

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.investment_success_activity);
        // Binding must come before showInvestmentInfo and initBackIcon, because both write to the
        // bound views.
        ButterKnife.bind(this);
        UserEnsureInvestmentActivity.pendingExit = true;
        showInvestmentInfo(); //显示投资数据
        initBackIcon();
        playSound();
    }

    /**
     * 声音
     */
    private MediaPlayer player;
    /**
     * The player is created lazily, and MediaPlayer.create returns null when it fails, which the
     * second check covers. onPause releases and nulls the player, and this method runs only from
     * onCreate, so the sound plays once per creation.
     */
    private void playSound() {
        if (player == null) {
            player = MediaPlayer.create(this, R.raw.money);
        }
        if (player != null) {
            player.start();
        }
    }
    /**
     * 数据显示
     */
    private void showInvestmentInfo() {
        tv_commen_title.setText("投资成功");
        // Both tab flags are cleared here; the click, back and destroy handlers later set one of
        // them to true.
        AppGlobals.appName = "投资成功";
        AppGlobals.showMyTab = false;
        AppGlobals.showHomeTab = false;

        String inverstmentState = UserInfo.getInstance().getInverstmentState();
        // State "1" takes the current-deposit data and "2" the fixed-term data; any other value
        // leaves every label except the title as the layout defines it.
        if (inverstmentState.equals("1")) {
            // 活期
            UserInvestCurrentBean.DataBean currentData = InvestDataCache.getInstance().getCurrentData();
            // 投资金额
            tv_user_investment_money.setText(currentData.amount);
            // 投资文字动态话
            tv_tv_user_investment_success_text.setText("活期理财");
            // 投资日期
            tv_user_investment_success.setText("随存随取");
            //投资利率
            tv_user_investment_lilv.setText(MoneyMath.formatTwoDecimals(MoneyMath.multiply2(currentData.rate, "100")));
            //预计每日赚钱
            tv_user_date_win_money_title.setText("每日收益");
            // The rate above goes through MoneyMath.multiply2 with "100" and then
            // formatTwoDecimals, while the amount is shown unformatted; the interest here only
            // gets the two-decimal format.
            tv_user_date_win_money.setText(MoneyMath.formatTwoDecimals(currentData.interest));
        } else if (inverstmentState.equals("2")) {
            // 定期
            UserInvestLockBean.DataBean lockData = InvestDataCache.getInstance().getLockData();
            // 投资金额
            tv_user_investment_money.setText(lockData.amount);
            // 投资文字动态话
            tv_tv_user_investment_success_text.setText("固定期限");
            // 投资日期
            tv_user_investment_success.setText(lockData.days +"天");
            // 投资利率
            tv_user_investment_lilv.setText(MoneyMath.formatTwoDecimals(MoneyMath.multiply2(lockData.rate, "100")));
            //预计到期收益
            tv_user_date_win_money_title.setText("到期收益");
            // For the fixed term, the term label is lockData.days followed by "天", and the
            // interest shown is labelled as due at maturity rather than daily.
            tv_user_date_win_money.setText(MoneyMath.formatTwoDecimals(lockData.interest));
        }

    }

    /**
     * 按键初始化
     */
    private void initBackIcon() {
        iv_commen_back_icon.setBackgroundResource(R.drawable.user_account_managment_close);

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // Stopping only when playing, then releasing and nulling, lets onDestroy repeat the same
        // block without touching a released player.
        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
            }
            player.release();
            player = null;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after whichever click branch fired, so once the activity is destroyed showMyTab is
        // true whichever button was pressed, while showHomeTab keeps the value that branch wrote.
        AppGlobals.showMyTab = true;
        BaseAplication.getInstance().finishActivitiesExceptMain();
        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
            }
            player.release();
            player = null;

        }

    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Only the first back key-up, not auto-repeats, sets the flag and finishes the activities;
        // returning false reports the key as not consumed here.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

             AppGlobals.showMyTab = true; //返回到首页要加载
             BaseAplication.getInstance().finishActivitiesExceptMain(); //关闭除主页外的页面
        }
        return false;
    }

    //点击事件
    @OnClick({R.id.iv_commen_back_icon, R.id.ll_again_investment, R.id.ll_user_my_center})
    public void onClick(View v) {
        // Taps that CommonUtils.isFastClick reports as too quick are ignored before any flag
        // changes.
        if (CommonUtils.isFastClick()) {
            return;
        }
        Intent intent = new Intent(); //正常返回
        MainActivity mainActivity = new MainActivity();
        mainActivity.getActivity();

        // The back icon and the invest-again row both lead to the home tab, and the my-center row
        // leads to the my tab. All three then ask the application to finish every activity except
        // the main one.
        switch (v.getId()) {

            //点击按钮
            case R.id.iv_commen_back_icon:
                AppGlobals.showHomeTab = true;
                AppGlobals.showMyTab = false;
                BaseAplication.getInstance().finishActivitiesExceptMain();
                break;
            //点击我要理财
            case R.id.ll_again_investment:
                AppGlobals.showHomeTab = true;
                AppGlobals.showMyTab = false;
                BaseAplication.getInstance().finishActivitiesExceptMain();
                break;
            case R.id.ll_user_my_center:
                AppGlobals.showMyTab = true; //返回到首页要加载
                AppGlobals.showHomeTab = false;
                BaseAplication.getInstance().finishActivitiesExceptMain();
                break;
            default:
                break;

        }

    }

}
