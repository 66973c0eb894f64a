/*
 * Shows a grid of bill types and reopens the bill list filtered by the chosen type. Choosing a
 * cell closes every other activity except main, starts a new UserBiledetailsActivity with a poType
 * extra, and then closes this screen. The back icon and the title-bar cancel text both just close
 * it.
 */
package com.cynetia.current.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynetia.current.R;
import com.cynetia.current.adapter.MyGridviewAdapter;
import com.cynetia.current.base.BaseAplication;
import com.cynetia.current.base.SwipeBackActivity;
import com.cynetia.current.config.AppGlobals;
import com.cynetia.current.utils.CommonUtils;
import com.umeng.analytics.MobclickAgent;

public class UserBiledetailsChooseActivity extends SwipeBackActivity {

    @BindView(R.id.iv_commen_back_icon)
    ImageView iv_commen_back_icon;
    @BindView(R.id.tv_commen_title)
    TextView tv_commen_title;
    @BindView(R.id.tv_commen_edit)
    TextView tv_commen_edit;
    @BindView(R.id.ll_common_title_layout)
    LinearLayout ll_common_title_layout;
    @BindView(R.id.ll_user_bile_choose)
    LinearLayout ll_user_bile_choose;
    @BindView(R.id.grid_view)
    GridView grid_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain the common title bar, ll_user_bile_choose and grid_view, or
        // binding on the next line fails.
        setContentView(R.layout.user_bile_details_cancle_activity);
        ButterKnife.bind(this);
        initViews();
        initListeners();
    }

    private void initViews() {
        tv_commen_title.setText("账单明细");
        AppGlobals.appName = "账单明细";
        // The title bar's edit slot is reused as a blue "取消" (cancel) button, which onClick treats
        // like back.
        tv_commen_edit.setText("取消");
        tv_commen_edit.setTextColor(Color.parseColor("#4fc9fc"));
        tv_commen_edit.setVisibility(View.VISIBLE);
        tv_commen_edit.setTextSize(14);

        // The grid's cells come from MyGridviewAdapter, and their positions must match the poType
        // mapping below.
        grid_view.setAdapter(new MyGridviewAdapter(getApplicationContext()));
        grid_view
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // Closing the other screens first removes the bill list that opened this
                        // chooser, so only the newly started list remains.
                        Intent i = new Intent();
                        // 关闭没有销毁的页面
                        BaseAplication.getInstance().finishActivitiesExceptMain();
                        // Positions 0, 1 and 2 send poType "1", "2" and "3", and position 3 sends
                        // "-1", the unfiltered value that UserBiledetailsActivity treats specially
                        // when the list is empty.
                        if (position == 0) {
                            i.setClass(UserBiledetailsChooseActivity.this,
                                    UserBiledetailsActivity.class);
                            i.putExtra("poType", "1");
                            startActivity(i);
                        } else if (position == 1) {
                            i.setClass(UserBiledetailsChooseActivity.this,
                                    UserBiledetailsActivity.class);
                            i.putExtra("poType", "2");
                            startActivity(i);
                        } else if (position == 2) {
                            i.setClass(UserBiledetailsChooseActivity.this,
                                    UserBiledetailsActivity.class);
                            i.putExtra("poType", "3");
                            startActivity(i);
                        } else if (position == 3) {
                            i.setClass(UserBiledetailsChooseActivity.this,
                                    UserBiledetailsActivity.class);
                            i.putExtra("poType", "-1");
                            startActivity(i);
                        }
                        // Runs for every position, so a cell beyond 3 closes the chooser without
                        // opening a list.
                        finish();

                    }
                });

    }

    private void initListeners() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @OnClick({R.id.iv_commen_back_icon, R.id.tv_commen_edit})
    public void onClick(View view) {
        // isFastClick drops rapid repeat taps; both handled ids end in finish.
        if (!CommonUtils.isFastClick()) {
            Intent intent = new Intent();
            switch (view.getId()) {
                case R.id.iv_commen_back_icon:
                    finish();
                    break;
                case R.id.tv_commen_edit:
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
