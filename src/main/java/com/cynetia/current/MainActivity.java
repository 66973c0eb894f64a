/*
 * Runs the two-tab main screen. A radio-button bar switches one FrameLayout container between a
 * home fragment and a "my" fragment. Each fragment is created the first time its tab is shown, and
 * after that tabs are switched by hiding and showing rather than replacing. onCreate drops any
 * saved fragment state, binds the views, shows the first tab, reacts to an exit request passed in
 * the launching intent, and then wires the tab clicks. showTab, hideFragments and resetMyFragment
 * share the fragment fields, and other code can set AppGlobals.needRecreateMyFragment to force the
 * next tab switch to build a new MyFragment.
 */
package com.cynetia.current;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynetia.current.activity.LoginActivity;
import com.cynetia.current.base.BaseActivity;
import com.cynetia.current.base.BaseAplication;
import com.cynetia.current.config.AppGlobals;
import com.cynetia.current.fragment.HomeFragment1;
import com.cynetia.current.fragment.MyFragment;
import com.cynetia.current.utils.BackPressExitHelper;
import com.cynetia.current.utils.LogUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class MainActivity extends BaseActivity {
    @BindView(R.id.rb_home_page)
    RadioButton rb_home_page;
    @BindView(R.id.rb_my_button)
    RadioButton rb_my_button;
    @BindView(R.id.rb_home_select)
    RadioGroup rb_home_select;
    @BindView(R.id.fg_home_fragment)
    FrameLayout fg_home_fragment;
    @BindView(R.id.tv_separator_line_main)
    TextView tv_separator_line_main;
    private FragmentManager fragmentManager;
    private HomeFragment1 homeFragment;
    private MyFragment myFragment;
    private BackPressExitHelper exitHandler;
    private ArrayList<RadioButton> tabButtons;
    private int selectedIndex;
    private RadioButton selectedButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Nulling the saved "android:support:fragments" entry before super.onCreate keeps the
        // support fragment manager from restoring old fragments, so showTab starts from empty
        // fields and does not stack new fragments over restored ones.
        if (savedInstanceState != null) {
            String FRAGMENTS = "android:support:fragments";
            savedInstanceState.putParcelable(FRAGMENTS, null);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // These calls must run after ButterKnife.bind. handleExitIntent and addClick read the
        // bound radio buttons, and initApp must create fragmentManager before anything calls
        // showTab.
        initApp();
        handleExitIntent();
        addClick();

    }

    private void initApp() {
        MobclickAgent.enableEncrypt(true);
        BaseAplication.getInstance().registerActivity(this);
        fragmentManager = this.getSupportFragmentManager();
        // Setting the flag here means the showTab(0) call below consumes it and resets it to
        // false.
        AppGlobals.needRecreateMyFragment = true;
        showTab(0);
    }

    private void handleExitIntent() {
        exitHandler = new BackPressExitHelper(this, BaseAplication.getInstance());
        // The list order fixes the tab indexes: 0 is home and 1 is "my". These match the positions
        // used by showTab and updateTabColors.
        tabButtons = new ArrayList<RadioButton>() {
            {
                add(rb_home_page);
                add(rb_my_button);
            }
        };
        selectedButton = rb_home_page;
        selectedIndex = 0;

        // Both extras default to false, so a normal launch skips this block. If both are true, the
        // user-logout message is logged and LoginActivity is opened; if only constraintExit is
        // true, the other message is only logged.
        boolean shouldExit = getIntent().getBooleanExtra("constraintExit", false);
        if (shouldExit) {
            boolean userLogout = getIntent().getBooleanExtra("userExit", false);
            if (userLogout) {
                LogUtil.print("成功退出当前账户");
                Intent intent = new Intent();
                intent.setClass(this, LoginActivity.class);
                startActivity(intent);
            } else {
                LogUtil.print("输入错误次数过多，已退出登录");
            }
        }
    }

    private void addClick() {
        rb_home_page.setOnClickListener(tabClickListener);
        rb_my_button.setOnClickListener(tabClickListener);
    }

    /**
     * The field is initialised when the object is constructed, before onCreate runs, so addClick
     * can attach it. Each branch shows the tab, recolours the bar, then records the selection.
     */
    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rb_home_page:
                    showTab(0);
                    updateTabColors(rb_home_page, 0);
                    selectedButton = rb_home_page;
                    selectedIndex = 0;
                    break;
                case R.id.rb_my_button:
                    showTab(1);
                    updateTabColors(rb_my_button, 1);
                    selectedButton = rb_my_button;
                    selectedIndex = 1;
                    break;
            }
        }
    };

    /**
     * All changes go through one transaction: every existing fragment is hidden, then the fragment
     * for the position is shown, or created and added if it does not exist yet. For example,
     * showTab(1) right after startup hides home, adds a new MyFragment, and commits. A position
     * other than 0 or 1 only hides everything.
     */
    public void showTab(int position) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        // This check runs after hideFragments, so an existing MyFragment is already hidden in this
        // transaction before the field is cleared. The old instance stays in the container,
        // hidden, and case 1 then adds a new one.
        if (AppGlobals.needRecreateMyFragment) {
            myFragment = null;
            AppGlobals.needRecreateMyFragment = false;
        }
        switch (position) {
            case 0:
                if (homeFragment != null) {
                    transaction.show(homeFragment);
                } else {
                    homeFragment = new HomeFragment1();
                    transaction.add(R.id.fg_home_fragment, homeFragment);
                }
                break;
            case 1:
                if (myFragment != null) {
                    transaction.show(myFragment);
                } else {
                    myFragment = new MyFragment();
                    transaction.add(R.id.fg_home_fragment, myFragment);
                }
                break;
            default:
                break;
        }
        transaction.commit();
    }

    /**
     * Each fragment is null until its tab is first shown, so only the fragments that exist are
     * hidden.
     */
    public void hideFragments(FragmentTransaction transaction) {
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (myFragment != null) {
            transaction.hide(myFragment);
        }
    }

    public RadioButton getHomeButton() {
        return rb_home_page;
    }

    public RadioButton getMyButton() {
        return rb_my_button;
    }

    public Activity getActivity() {
        return this;
    }

    /**
     * Colours come from the index alone. For index 1, tabButtons[0] gets "#969696" and
     * tabButtons[1] gets "#4fc9fc".
     */
    protected void updateTabColors(RadioButton selectedButton, int index) {
        for (int i = 0; i < tabButtons.size(); i++) {
            if (i == index) {
                tabButtons.get(i).setTextColor(Color.parseColor("#4fc9fc"));
            } else {
                tabButtons.get(i).setTextColor(Color.parseColor("#969696"));
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every back press is handled here: it is returned unhandled when AppGlobals.isBackBlocked
        // is set, and otherwise given to exitHandler. It never reaches super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (AppGlobals.isBackBlocked) return false;
            return exitHandler.handleBackKey(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Takes the MyFragment out of the container; the next showTab(1) then builds a new one.
     */
    public void resetMyFragment() {
        // The removal is committed only if a fragment exists, but the field is cleared in either
        // case.
        if (myFragment != null) {
            fragmentManager.beginTransaction().remove(myFragment).commit();
        }
        myFragment = null;
    }
}
