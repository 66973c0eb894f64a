/*
 * Same six-digit entry panel as PasswordView4, with a cancel image, a forget-password link and a
 * withdrawal success message. Its state methods also set the static
 * WithdrawPasswordPopup.canDismiss. It is false only while loading, and true again once the
 * keypad, a success or an error is shown. Tapping the forget link clears any typed digits and
 * opens AccountManagmentLoginPsdActivity with the extra accountmanagement=2.
 */
package com.cynetia.current.keyboard;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cynetia.current.R;
import com.cynetia.current.activity.AccountManagmentLoginPsdActivity;
import com.cynetia.current.loadingdialog.MdStyleProgress;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 自定义密码输入框5
 */
public class PasswordView5 extends RelativeLayout implements View.OnClickListener{

    private GridView keyboardGrid;
    private VirtualKeyboardView keyboardView;
    private ImageView cancelImage;
    private final TextView successText;
    private TextView[] passwordTextViews;
    private ImageView[] passwordImageViews;
    private ArrayList<Map<String, String>> keyData;
    /**
     * Index of the last filled slot, from -1 when empty to 5 when full; both the keypad and the
     * forget link reset it.
     */
    private int currentIndex = -1;
    private final LinearLayout progressLayout;
    private final MdStyleProgress progressBar;
    Context context;
    private final LinearLayout passwordLayout;
    private final TextView forgetPayPwdText;

    public PasswordView5(Context context) {
        this(context, null);
    }

    public PasswordView5(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        View view = View.inflate(context, R.layout.layout_popup_bottom5, null);
        keyboardView = (VirtualKeyboardView) view.findViewById(R.id.virtualKeyboardView);
        cancelImage = (ImageView) view.findViewById(R.id.img_cancel);
        keyboardGrid = keyboardView.getGridView();
        progressLayout = (LinearLayout) view.findViewById(R.id.ll_progress);
        progressBar = (MdStyleProgress) view.findViewById(R.id.progress);
        passwordLayout = (LinearLayout) view.findViewById(R.id.ll_psd_edittext);
        forgetPayPwdText = (TextView) view.findViewById(R.id.tv_user_forget_pay_psd);
        successText = (TextView) view.findViewById(R.id.tv_user_success);

        // initKeys must run before bindKeyListener because the adapter reads keyData; the
        // forget-link listener is this view's own onClick.
        initKeys();
        initView(view);
        bindKeyListener();

        addView(view);
        forgetPayPwdText.setOnClickListener(this);
    }

    /**
     * Besides swapping the keypad for the spinner, this hides the forget link and is the only
     * place that sets canDismiss to false.
     */
    public void setLoding() {
        keyboardView.setVisibility(View.INVISIBLE);
        passwordLayout.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setStatus(MdStyleProgress.Status.Loading);
        progressLayout.setVisibility(View.VISIBLE);
        forgetPayPwdText.setVisibility(View.INVISIBLE);
        successText.setVisibility(View.GONE);
        WithdrawPasswordPopup.canDismiss = false;
    }

    /**
     * Brings the keypad and forget link back with the typed digits kept, and sets canDismiss to
     * true again.
     */
    public void setPad() {
        keyboardView.setVisibility(View.VISIBLE);
        passwordLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        progressBar.setStatus(MdStyleProgress.Status.Loading);
        progressLayout.setVisibility(View.GONE);
        forgetPayPwdText.setVisibility(View.VISIBLE);
        successText.setVisibility(View.GONE);
        WithdrawPasswordPopup.canDismiss = true;
    }

    /**
     * Replaces the success text with a fixed withdrawal message; the status check limits the
     * animation to the first call.
     */
    public void setSuccess() {
        if (progressBar.getStatus() != MdStyleProgress.Status.LoadSuccess) {
            progressBar.setStatus(MdStyleProgress.Status.LoadSuccess);
            progressBar.startSuccessAnimation();
        }
        successText.setVisibility(View.VISIBLE);
        successText.setText("提现申请成功");
        WithdrawPasswordPopup.canDismiss = true;
    }

    /**
     * Failure counterpart of setSuccess; it also lets the popup be dismissed.
     */
    public void setError() {
        if (progressBar.getStatus() != MdStyleProgress.Status.LoadFail) {
            progressBar.setStatus(MdStyleProgress.Status.LoadFail);
            progressBar.startFailAnimation();
        }
        successText.setVisibility(View.GONE);
        WithdrawPasswordPopup.canDismiss = true;
    }


    private void initView(View view) {
        passwordTextViews = new TextView[6];
        passwordImageViews = new ImageView[6];
        passwordTextViews[0] = (TextView) view.findViewById(R.id.tv_pass1);
        passwordTextViews[1] = (TextView) view.findViewById(R.id.tv_pass2);
        passwordTextViews[2] = (TextView) view.findViewById(R.id.tv_pass3);
        passwordTextViews[3] = (TextView) view.findViewById(R.id.tv_pass4);
        passwordTextViews[4] = (TextView) view.findViewById(R.id.tv_pass5);
        passwordTextViews[5] = (TextView) view.findViewById(R.id.tv_pass6);
        passwordImageViews[0] = (ImageView) view.findViewById(R.id.img_pass1);
        passwordImageViews[1] = (ImageView) view.findViewById(R.id.img_pass2);
        passwordImageViews[2] = (ImageView) view.findViewById(R.id.img_pass3);
        passwordImageViews[3] = (ImageView) view.findViewById(R.id.img_pass4);
        passwordImageViews[4] = (ImageView) view.findViewById(R.id.img_pass5);
        passwordImageViews[5] = (ImageView) view.findViewById(R.id.img_pass6);

    }

    /**
     * Same label layout as the keypad grid: 1-9, a blank, 0, then the delete key at position 11.
     */
    private void initKeys() {
        keyData = new ArrayList<>();
        Map<String, String> map;
        for (int i = 1; i < 13; i++) {
            map = new HashMap<>();
            if (i < 10) {
                map.put("name", String.valueOf(i));
            } else if (i == 10) {
                map.put("name", "");
            } else if (i == 11) {
                map.put("name", String.valueOf(0));
            } else if (i == 12) {
                map.put("name", "");
            }
            keyData.add(map);
        }
    }

    private void bindKeyListener() {
        KeyboardAdapter keyEntryAdapter = new KeyboardAdapter(context, keyData);
        keyboardGrid.setAdapter(keyEntryAdapter);
        keyboardGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Positions 0-8 and 10 are digits. The guard stops at currentIndex 5, so the
                // pre-increment never writes past slot 5.
                if (position < 11 && position != 9) {    //点击0~9按钮
                    if (currentIndex >= -1 && currentIndex < 5) {      //判断输入位置————要小心数组越界
                        passwordTextViews[++currentIndex].setText(keyData.get(position).get("name"));
                        passwordTextViews[currentIndex].setVisibility(View.INVISIBLE);
                        passwordImageViews[currentIndex].setVisibility(View.VISIBLE);
                    }
                } else if (position == 11) {   //点击退格键
                    // Runs only when at least one slot is filled. It empties that slot, restores
                    // its text view, hides its mask and steps back.
                    if (currentIndex - 1 >= -1) {  //判断是否删除完毕————要小心数组越界
                        passwordTextViews[currentIndex].setText("");
                        passwordTextViews[currentIndex].setVisibility(View.VISIBLE);
                        passwordImageViews[currentIndex].setVisibility(View.INVISIBLE);
                        currentIndex--;
                    }
                }
            }
        });
    }

    /**
     * 设置监听方法，在第六位输入完成后触发
     */
    public void setOnFinishInput(final PasswordFinishListener listener) {

        // Fires when the sixth slot receives its digit, joining slots 0-5 in order. Emptying that
        // slot by backspace or the forget link gives length 0 and does not fire.
        passwordTextViews[5].addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() == 1) {
                    String strPassword = "";
                    for (int i = 0; i < 6; i++) {
                        strPassword += passwordTextViews[i].getText().toString().trim();
                    }
                    listener.onFinishInput(strPassword);
                }
            }
        });
    }

    public VirtualKeyboardView getVirtualKeyboardView() {
        return this.keyboardView;
    }

    /**
     * Exposes the cancel image so the host can attach its own close handling; this class sets no
     * listener on it.
     */
    public ImageView getImgCancel() {
        return this.cancelImage;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_user_forget_pay_psd:
                // Clears from the last filled slot down to slot 0 and resets the index, so the
                // entry is empty when the user comes back.
                if(currentIndex != -1){
                    for (int i = currentIndex;i >= 0;i--){
                        passwordTextViews[i].setText("");
                        passwordTextViews[i].setVisibility(View.VISIBLE);
                        passwordImageViews[i].setVisibility(View.INVISIBLE);
                    }
                    currentIndex = -1;
                }
                // The password screen opens whether or not any digits were typed.
                Intent intent = new Intent();
                intent.setClass(context, AccountManagmentLoginPsdActivity.class);
                intent.putExtra("accountmanagement", "2");
                context.startActivity(intent);
                break;
        }
    }
}
