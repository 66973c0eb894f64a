/*
 * Lets the user enter a six-digit payment password on an on-screen keypad and closes once all six
 * slots hold a digit. onCreate binds the layout and fills two six-element arrays with the digit
 * TextViews and their mask ImageViews. It then builds the twelve keypad entries and attaches the
 * keypad adapter and item handling. Keypad taps move inputIndex forward and back through the
 * slots, hiding each typed digit behind its image. A watcher on the sixth slot builds payPassword
 * when that slot fills. Tapping a slot or its container shows the keypad, and the keypad's back
 * area hides it again.
 */
package com.cynetia.current.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.cynetia.current.base.SwipeBackActivity;
import com.cynetia.current.config.AppGlobals;
import com.cynetia.current.keyboard.KeyboardAdapter;
import com.cynetia.current.keyboard.PasswordFinishListener;
import com.cynetia.current.keyboard.VirtualKeyboardView;
import com.cynetia.current.utils.CommonUtils;
import com.cynetia.current.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 重置交易密码界面
 */
public class AccountManagementPayPsdActivity extends SwipeBackActivity {
    @BindView(R.id.iv_commen_back_icon)
    ImageView iv_commen_back_icon;
    @BindView(R.id.tv_commen_title)
    TextView tv_commen_title;
    @BindView(R.id.ll_common_title_layout)
    LinearLayout ll_common_title_layout;

    @BindView(R.id.tv_pass1)
    TextView tv_pass1;
    @BindView(R.id.tv_pass2)
    TextView tv_pass2;
    @BindView(R.id.tv_pass3)
    TextView tv_pass3;
    @BindView(R.id.tv_pass4)
    TextView tv_pass4;
    @BindView(R.id.tv_pass5)
    TextView tv_pass5;
    @BindView(R.id.tv_pass6)
    TextView tv_pass6;
    @BindView(R.id.img_pass1)
    ImageView img_pass1;
    @BindView(R.id.img_pass2)
    ImageView img_pass2;
    @BindView(R.id.img_pass3)
    ImageView img_pass3;
    @BindView(R.id.img_pass4)
    ImageView img_pass4;
    @BindView(R.id.img_pass5)
    ImageView img_pass5;
    @BindView(R.id.img_pass6)
    ImageView img_pass6;

    @BindView(R.id.tv_user_ensure_button)
    TextView tv_user_ensure_button;

    @BindView(R.id.linear_pass)
    LinearLayout linear_pass;
    @BindView(R.id.virtualKeyboardView)
    VirtualKeyboardView virtualKeyboardView;
    /**
     * The grid inside virtualKeyboardView, taken in initViews. The keypad adapter and item
     * listener are attached to it.
     */
    private GridView keyboardGridView;
    /**
     * Twelve keypad entries, each a map with one "name" key that holds both the label shown and
     * the digit typed.
     */
    private ArrayList<Map<String, String>> passwordKeyList;

    /**
     * Index-aligned with passTextViews: slot i shows its ImageView once a digit is typed and its
     * TextView while empty.
     */
    private ImageView[] passImageViews;
    private TextView[] passTextViews;
    /**
     * Index of the last filled slot, from -1 when none are filled up to 5 when all six are. The
     * next digit goes to inputIndex + 1.
     */
    private int inputIndex = -1;

    @BindView(R.id.ll_pay_psd)
    LinearLayout ll_pay_psd;

    //密码键盘是否显示
    private boolean keyboardVisible;

    /**
     * The six digits joined together, rebuilt each time the sixth slot receives a digit.
     */
    String payPassword = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_management_pay_psd);
        // Binding must come before the init calls, which read the bound views. initPassViews must
        // run before setListeners, which reads passTextViews[5], and initKeyboardData must run
        // before initKeyboardAdapter, which passes the list to the adapter.
        ButterKnife.bind(this);

        initViews();
        initPassViews();
        initKeyboardData();  //初始化虚拟键盘数据
        initKeyboardAdapter();  //初始化虚拟键盘适配器
        setListeners();

    }

    private void initViews() {
        keyboardGridView = virtualKeyboardView.getGridView();
        iv_commen_back_icon.setBackgroundResource(R.drawable.user_account_managment_close);
        tv_commen_title.setText("重置交易密码");
        // Also stores the title in the shared AppGlobals.appName, replacing any value set there
        // before.
        AppGlobals.appName = "重置交易密码";
    }

    private void setListeners() {

        passTextViews[5].addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only a one-character text, the sixth digit just typed, triggers a rebuild.
                // Deleting that digit gives length 0 and leaves payPassword at its previous value.
                if (editable.toString().length() != 1) {
                } else {
                    payPassword = "";
                    for (int j = 0; j < 6; j++) {
                        // Example: slots holding 1, 2, 3, 4, 5 and 6 give payPassword "123456".
                        payPassword += passTextViews[j].getText().toString().trim();
                    }
                }
            }
        });
        //隐藏虚拟键盘
        virtualKeyboardView.getLayoutBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE hides the keypad but keeps its space in the layout. The flag is reset
                // so the next slot tap shows it again.
                virtualKeyboardView.setVisibility(View.INVISIBLE);
                keyboardVisible = false;
            }
        });
    }

    /**
     * 初始化密码编辑框控件
     */
    private void initPassViews() {
        passTextViews = new TextView[6];
        passImageViews = new ImageView[6];
        passTextViews[0] = tv_pass1;
        passTextViews[1] = tv_pass2;
        passTextViews[2] = tv_pass3;
        passTextViews[3] = tv_pass4;
        passTextViews[4] = tv_pass5;
        passTextViews[5] = tv_pass6;
        passImageViews[0] = img_pass1;
        passImageViews[1] = img_pass2;
        passImageViews[2] = img_pass3;
        passImageViews[3] = img_pass4;
        passImageViews[4] = img_pass5;
        passImageViews[5] = img_pass6;
    }

    /**
     * 初始化虚拟键盘数据，将1-9，0，和删除键 添加到键盘
     */
    private void initKeyboardData() {
        passwordKeyList = new ArrayList<>();
        // i runs from 1 to 12, filling list positions 0 to 11. Positions 0–8 are "1"–"9", position
        // 9 is an empty key, position 10 is "0" and position 11 is the empty-labelled key that
        // onItemClick treats as delete.
        for (int i = 1; i < 13; i++) {
            Map<String, String> map = new HashMap<>();
            if (i < 10) {
                map.put("name", String.valueOf(i));
            } else if (i == 10) {
                map.put("name", "");
            } else if (i == 11) {
                map.put("name", String.valueOf(0));
            } else if (i == 12) {
                map.put("name", "");
            }
            passwordKeyList.add(map);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports this page's resume to the MobclickAgent analytics SDK; onPause reports the
        // matching pause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        MobclickAgent.onPause(this);
    }

    @OnClick({R.id.tv_user_ensure_button, R.id.ll_pay_psd, R.id.tv_pass1, R.id.tv_pass2, R.id.tv_pass3, R.id.tv_pass4, R.id.tv_pass5, R.id.tv_pass6, R.id.iv_commen_back_icon})
    public void onClick(View view) {
        // The whole handler is skipped while CommonUtils.isFastClick() returns true, so a rapid
        // repeat tap does nothing.
        if (!CommonUtils.isFastClick()) {
            Intent intent = new Intent();
            switch (view.getId()) {
                case R.id.iv_commen_back_icon://返回
                    //执行后退操作
                    AccountManagementPayPsdActivity.this.finish();
                    break;
                case R.id.tv_user_ensure_button://确定
                    String str_pass1 = tv_pass1.getText().toString().trim();
                    String str_pass2 = tv_pass2.getText().toString().trim();
                    String str_pass3 = tv_pass3.getText().toString().trim();
                    String str_pass4 = tv_pass4.getText().toString().trim();
                    String str_pass5 = tv_pass5.getText().toString().trim();
                    String str_pass6 = tv_pass6.getText().toString().trim();
                    // All six slots must hold a digit. If any is empty, a toast shows the
                    // user_check_pay_psd string and the screen stays open; otherwise finish()
                    // closes it.
                    if (str_pass1.isEmpty() || str_pass2.isEmpty() || str_pass3.isEmpty() || str_pass4.isEmpty() || str_pass5.isEmpty() || str_pass6.isEmpty()) {
                        ToastUtils.showToast(getResources().getString(R.string.user_check_pay_psd));
                        return;
                    }
                    finish();
                    break;
                case R.id.ll_pay_psd://密码编辑框
                    // The flag avoids setting visibility again when the keypad is already shown.
                    // The six slot cases below work the same way.
                    if (!keyboardVisible) {
                        virtualKeyboardView.setVisibility(View.VISIBLE);
                        keyboardVisible = true;
                    }
                    break;
                case R.id.tv_pass1:
                    if (!keyboardVisible) {
                        virtualKeyboardView.setVisibility(View.VISIBLE);
                        keyboardVisible = true;
                    }
                    break;
                case R.id.tv_pass2:
                    if (!keyboardVisible) {
                        virtualKeyboardView.setVisibility(View.VISIBLE);
                        keyboardVisible = true;
                    }
                    break;
                case R.id.tv_pass3:
                    if (!keyboardVisible) {
                        virtualKeyboardView.setVisibility(View.VISIBLE);
                        keyboardVisible = true;
                    }
                    break;
                case R.id.tv_pass4:
                    if (!keyboardVisible) {
                        virtualKeyboardView.setVisibility(View.VISIBLE);
                        keyboardVisible = true;
                    }
                    break;
                case R.id.tv_pass5:
                    if (!keyboardVisible) {
                        virtualKeyboardView.setVisibility(View.VISIBLE);
                        keyboardVisible = true;
                    }
                    break;
                case R.id.tv_pass6:
                    if (!keyboardVisible) {
                        virtualKeyboardView.setVisibility(View.VISIBLE);
                        keyboardVisible = true;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 初始化虚拟键盘适配器及相关操作设置
     */
    private void initKeyboardAdapter() {
        final KeyboardAdapter keyboardAdapter = new KeyboardAdapter(getBaseContext(), passwordKeyList);
        keyboardGridView.setAdapter(keyboardAdapter);
        keyboardGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Digit keys are positions 0–8 and 10. Position 9 falls to the else branch and,
                // since it is not 11, does nothing.
                if (position < 11 && position != 9) {    //点击0~9按钮
                    // When inputIndex is 5, all six slots are full and further digits are ignored.
                    if (inputIndex < -1 || inputIndex >= 5) {
                        return;
                    } else {
                        // Example: from the start state, tapping position 10 raises inputIndex to
                        // 0, writes "0" into tv_pass1 and hides that text behind img_pass1.
                        inputIndex++;
                        passTextViews[inputIndex].setText(passwordKeyList.get(position).get("name"));
                        passTextViews[inputIndex].setVisibility(View.INVISIBLE);
                        passImageViews[inputIndex].setVisibility(View.VISIBLE);
                    }
                } else {                //点击 空 和 回退 按钮
                    if (position == 11) {    //回退
                        // Returns when inputIndex is -1, so delete does nothing on an empty entry.
                        // Otherwise the last filled slot is emptied and its text shown again
                        // before inputIndex steps back.
                        if (inputIndex - 1 < -1) {
                            return;
                        } else {
                            passTextViews[inputIndex].setText("");
                            passTextViews[inputIndex].setVisibility(View.VISIBLE);
                            passImageViews[inputIndex].setVisibility(View.INVISIBLE);
                            inputIndex--;
                        }
                    }
                }
            }
        });
    }

    public void onKeyboardAction(PasswordFinishListener passwordFinishListener) {
    }

    public VirtualKeyboardView getVirtualKeyboardView() {
        return virtualKeyboardView;
    }

}
