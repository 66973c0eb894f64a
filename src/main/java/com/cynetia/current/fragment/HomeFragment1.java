/*
 * Runs the home screen, where the user types an amount, chooses current or lock-up saving and, for
 * lock-up, picks a number of days on a ruler, then sees the rate and projected earnings.
 * onCreateView builds and wires the view, and loadIndexData then fetches the index data;
 * handleIndexResponse applies rates, slogan, images and ruler bounds and makes the ensure button
 * clickable. The text watcher and the ruler and scale listeners share payMoney, investDays,
 * homeData and rateList, and they call updateLockRate and updateCurrentEarn only once homeData is
 * set. Tapping the ensure button validates the input and records the choice in UserInfo. A
 * logged-in user's profile is then fetched so navigateAfterInvest can open the first missing setup
 * step or the confirmation screen, while pull-to-refresh reruns the index request and onResume
 * reacts to global flags.
 */
package com.cynetia.current.fragment;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.cynetia.current.MainActivity;
import com.cynetia.current.R;
import com.cynetia.current.activity.BindAddBankCardActivity;
import com.cynetia.current.activity.BindBankCardActivity;
import com.cynetia.current.activity.InviteFriendsActivity;
import com.cynetia.current.activity.LoginActivity;
import com.cynetia.current.activity.RealNameAuthenticationActivity;
import com.cynetia.current.activity.UserEnsureInvestmentActivity;
import com.cynetia.current.analytics.EventTracker;
import com.cynetia.current.base.BaseAplication;
import com.cynetia.current.base.BaseFragment;
import com.cynetia.current.beans.HomeDateBean;
import com.cynetia.current.beans.ImageBean;
import com.cynetia.current.beans.UserAllInfoBean;
import com.cynetia.current.beans.UserInfo;
import com.cynetia.current.beans.UserInvestmentInfo;
import com.cynetia.current.config.AppGlobals;
import com.cynetia.current.customview.IntroductionPopup;
import com.cynetia.current.customview.PullScrollView;
import com.cynetia.current.keyboard.PasswordPopupWindow;
import com.cynetia.current.keyboard.SoftKeyboardHelper;
import com.cynetia.current.loadingdialog.LoadingDrawable;
import com.cynetia.current.loadingdialog.LoadingDrawableConfig;
import com.cynetia.current.rule.RulerView;
import com.cynetia.current.rule.ScaleView;
import com.cynetia.current.utils.AppUpdater;
import com.cynetia.current.utils.CommonUtils;
import com.cynetia.current.utils.DialogHelper;
import com.cynetia.current.utils.FileUtil;
import com.cynetia.current.utils.FontManager;
import com.cynetia.current.utils.HttpUtil;
import com.cynetia.current.utils.KeyboardUtil;
import com.cynetia.current.utils.MoneyMath;
import com.cynetia.current.utils.SharedPrefsUtils;
import com.cynetia.current.utils.ToastUtils;
import com.cynetia.current.utils.numberadd.RiseNumberTextView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONObject;

/**
 * Also acts as the PullScrollView turn listener, so pulling the header down calls onRefresh, which
 * reloads the index data.
 */
public class HomeFragment1 extends BaseFragment implements PullScrollView.TurnListener{

    /**
     * True while lock-up (fixed-term) mode is shown. It decides which minimums validateInvestment
     * checks, which investment state is recorded and whether switchToLockMode plays the rise
     * animation.
     */
    private boolean isLockMode = false;
    /**
     * Holds the default until the text watcher first fires, after which it is the trimmed amount
     * text. validateInvestment reads this field, not the EditText directly.
     */
    private String payMoney = "10000";
    private String rateText = "0.00";
    /**
     * Rate version read from local prefs before each index request and sent as rateVer.
     * handleIndexResponse compares it with the server version to decide between the cached rate
     * file and the response's rates.
     */
    String rateVersion = "";
    /**
     * Null until the first successful index reply. Every earnings recalculation in the listeners
     * is guarded by a check on it, so nothing is computed before data arrives.
     */
    HomeDateBean homeData = null;
    private SharedPrefsUtils prefs;
    /**
     * Measured after layout by setupKeyboardListener's posted runnable. Until that runnable runs
     * it is 0.
     */
    private int ensureButtonHeight;
    private View rootView;
    private int screenWidth;
    private int screenHeight;
    private float density;
    private int densityDpi;
    /**
     * Selected lock-up day count. It is set from the day text view, the ruler, the scale view or
     * the server default, and it is fed to updateLockRate and the validation bounds.
     */
    private int investDays = 30;
    private SoftKeyboardHelper keyboardHelper;
    /**
     * Defaults, 10 here and maxLockDays 360, match the ruler range set in initViews. They are
     * replaced by the server's lockMin and lockMax on the first successful load.
     */
    private int minLockDays = 10;
    /**
     * Minimum amounts for lock-up and current mode, kept as strings for MoneyMath.compare. The
     * server's fixMin and curMin replace them and are also copied into UserInvestmentInfo.
     */
    private String fixMin = "100";
    private String curMin = "1";
    private LoadingDrawable loadingDrawable;
    private String guideLockValue = "";
    private String guideCurrentValue = "";
    /**
     * Becomes true after the first successful index reply and never resets. It keeps the network
     * error text off a screen that already has data, and it gates re-enabling the ensure button
     * after a ruler scroll.
     */
    private boolean dataLoaded = false;
    private List<String> sloganList;
    /**
     * Position in the slogan list, advanced once per successful index reply so each refresh shows
     * the next slogan, wrapping by modulo on the list size.
     */
    private int sloganIndex = 0;
    /**
     * Lets the random starting slogan be picked only on the first successful reply, so later
     * refreshes continue the sequence instead of jumping randomly.
     */
    private boolean needSloganInit = true;

    @BindView(R.id.scroll_view)
    PullScrollView mScrollView;
    @BindView(R.id.background_img)
    ImageView mHeadImg;
    @BindView(R.id.iv_home_edittext_icon1)
    ImageView iv_home_edittext_icon1;
    @BindView(R.id.iv_user_current_management)
    ImageView iv_user_current_management;
    @BindView(R.id.tv_user_current_management)
    TextView tv_user_current_management;
    @BindView(R.id.iv_user_lock_manangement)
    ImageView iv_user_lock_manangement;
    @BindView(R.id.tv_user_lock_manangement)
    TextView tv_user_lock_manangement;
    @BindView(R.id.ll_user_current_management)
    LinearLayout ll_user_current_management;
    @BindView(R.id.ll_user_lock_manangement)
    LinearLayout ll_user_lock_manangement;
    @BindView(R.id.ll_user_investment_management)
    LinearLayout ll_user_investment_management;
    @BindView(R.id.et_user_pay_money)
    EditText et_user_pay_money;
    @BindView(R.id.rl_user_pay_money)
    RelativeLayout rl_user_pay_money;
    @BindView(R.id.rl_all_user_pay_money)
    RelativeLayout rl_all_user_pay_money;
    @BindView(R.id.scaleview)
    ScaleView scaleview;
    @BindView(R.id.et_user_day_number)
    TextView et_user_day_number;
    @BindView(R.id.view_line_horizontal)
    View view_line_horizontal;
    @BindView(R.id.tv_user_day_number)
    TextView tv_user_day_number;
    @BindView(R.id.rl_user_day_number)
    LinearLayout rl_user_day_number;
    @BindView(R.id.view_center_line)
    View view_center_line;
    @BindView(R.id.tv_current_number)
    TextView tv_current_number;
    @BindView(R.id.rl_investment_type)
    RelativeLayout rl_investment_type;
    @BindView(R.id.rl_investment_type_all)
    RelativeLayout rl_investment_type_all;
    @BindView(R.id.imageview)
    ImageView imageview;
    @BindView(R.id.tv_lock_number)
    TextView tv_lock_number;
    @BindView(R.id.tv_user_rate_lock)
    RiseNumberTextView tv_user_rate_lock;
    @BindView(R.id.tv_user_ensure_button)
    TextView tv_user_ensure_button;
    @BindView(R.id.rl_top_activity)
    RelativeLayout rl_top_activity;
    @BindView(R.id.iv_home_introduction)
    ImageView iv_home_introduction;
    @BindView(R.id.iv_home_introduction_current)
    ImageView iv_home_introduction_current;
    @BindView(R.id.tv_common_line)
    TextView tv_common_line;
    @BindView(R.id.tv_iv_common_line1)
    TextView tv_iv_common_line1;
    @BindView(R.id.iv_home_friends_text_icon)
    ImageView iv_home_friends_text_icon;
    @BindView(R.id.iv_home_invest_friends_xie)
    ImageView iv_home_invest_friends_xie;
    @BindView(R.id.iv_home_edittext_icon2)
    ImageView iv_home_edittext_icon2;
    @BindView(R.id.iv_home_edittext_icon3)
    ImageView iv_home_edittext_icon3;
    @BindView(R.id.tv_home_user_b)
    TextView tv_home_user_b;
    @BindView(R.id.tv_home_user_b1)
    TextView tv_home_user_b1;
    @BindView(R.id.tv_user_rate_lock_b)
    TextView tv_user_rate_lock_b;
    @BindView(R.id.tv_lock_user_earn_money)
    RiseNumberTextView tv_lock_user_earn_money;
    @BindView(R.id.tv_user_current_earn)
    TextView tv_user_current_earn;
    @BindView(R.id.rl_user_choose_lock)
    RelativeLayout rl_user_choose_lock;
    @BindView(R.id.rl_user_ruler)
    RelativeLayout rl_user_ruler;
    @BindView(R.id.ll_ruler_current)
    LinearLayout ll_ruler_current;
    @BindView(R.id.rl_investment_type2)
    RelativeLayout rl_investment_type2;
    @BindView(R.id.tv_user_lock_add)
    TextView tv_user_lock_add;
    @BindView(R.id.rulerview_current)
    RulerView rulerview_current;
    @BindView(R.id.ll_all_add)
    LinearLayout ll_all;
    @BindView(R.id.ll_close_keyboard)
    LinearLayout ll_close_keyboard;
    @BindView(R.id.tv_home_current_text)
    TextView tv_home_current_text;
    @BindView(R.id.tv_home_lock_text)
    TextView tv_home_lock_text;
    @BindView(R.id.ll_home_current_rate)
    LinearLayout ll_home_current_rate;
    @BindView(R.id.ll_home_rate)
    LinearLayout ll_home_rate;
    @BindView(R.id.tv_home_fergment_up_icon)
    TextView tv_home_fergment_up_icon;
    @BindView(R.id.iv_home_fergment_up_icon)
    ImageView iv_home_fergment_up_icon;
    @BindView(R.id.tv_index_text_info)
    TextView tv_index_text_info;
    @BindView(R.id.ll_above_rule)
    LinearLayout ll_above_rule;

    private String dayText;
    /**
     * Server ruler bounds and default days are applied only on the first successful reply, so a
     * pull-to-refresh does not move the ruler away from the user's chosen days.
     */
    private boolean needInitRuler = true;
    /**
     * Last ruler value seen by the ruler listener. The tick sound plays only when a new value
     * differs from it.
     */
    private int lastRulerValue = 0;
    /**
     * Created lazily on the first tick during a drag, then stopped and released when scrolling
     * ends or the fragment pauses, so a new player is built for each drag.
     */
    private MediaPlayer tockPlayer;

    PasswordPopupWindow payPopup = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built and wired only once, and later calls reuse the cached rootView.
        // Later calls bind again so the fields point at that same view tree; the first call binds
        // only before initViews, so the ensure button it disables stays unclickable.
        if(rootView == null) {
            // Screen size and density are kept because the guide dialog and the update checker are
            // sized with densityDpi and screenHeight.
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;
            density = dm.density;
            densityDpi = dm.densityDpi;
            // Screens 1812 px high get a dedicated layout
            if(screenHeight == 1812) {
                rootView = inflater.inflate(R.layout.huwei_home_fragment, null);
            }else {
                rootView = inflater.inflate(R.layout.home_fragment, null);
            }

            ButterKnife.bind(this, rootView);
            // The process dialog shown here is dismissed by either index callback or by onPause.
            DialogHelper.showProcessDialog();
            initViews();
            loadIndexData();
            addPayTextWatcher();
            addClick();
        } else {
            ButterKnife.bind(this, rootView);
        }

        return rootView;
    }

    /**
     * Reads the two guide flags from local prefs and shows the lock-up guide dialog unless the
     * stored lock value is exactly "false"; a missing value reads as empty and also shows it.
     */
    private void showGuideIfNeeded() {
        prefs = new SharedPrefsUtils();
        guideLockValue = prefs.getString("local_shared_file", "guidelock", "");
        guideCurrentValue = prefs.getString("local_shared_file", "guidecurrent", "");
        if (!guideLockValue.equals("false")) {
            DialogHelper.showGuideLockDialog(getActivity(), null, densityDpi, screenHeight);
        }
    }

    /**
     * Requests the index data. The reply goes through handleIndexResponse on success and the error
     * callback on failure, and both stop the loading indicators.
     */
    private void loadIndexData() {
        String url = AppGlobals.baseUrl + "/index";
        HashMap<String, String> params = new HashMap<>();
        // The cached rate version is read here and sent with the request; handleIndexResponse
        // later writes the new version under the same prefs entry.
        rateVersion = new SharedPrefsUtils().getString("local_shared_file", "", "");
        params.put("rateVer", rateVersion);

        HttpUtil.sendGet(url, params, new HttpUtil.HttpCallback() {
            @Override
            public void onBefore(int id) {}

            @Override
            public void onError(Call call, Exception e, int id) {
                DialogHelper.dismissProcessDialog();
                loadingDrawable.stop();
                imageview.setVisibility(View.GONE);
                // After data has loaded once, a failed refresh leaves the button text unchanged
                // instead of showing the network error message.
                if (!dataLoaded) {
                    tv_user_ensure_button.setText("网络不好请稍后再来...");
                }
            }

            @Override
            public void onResponse(Request response, int id) {}

            @Override
            public void onJsonResponse(JSONObject response, int id) {
                handleIndexResponse(response);
            }
        });
    }

    /**
     * Applies a successful reply ("0") to the screen and caches; for code "1" it shows the server
     * message as a toast, except one specific message that is silently dropped. Any other code
     * only clears the loading state.
     */
    private void handleIndexResponse(JSONObject response) {
        DialogHelper.dismissProcessDialog();
        loadingDrawable.stop();
        imageview.setVisibility(View.GONE);
        // The process dialog and the loading drawable are stopped for every code. Any exception
        // inside the try stops the remaining steps, which include rate display and the earning
        // update.
        if (response.optString("code").equals("0")) {
            try {
                SharedPrefsUtils prefsUtil = new SharedPrefsUtils();
                Gson gson = new Gson();
                homeData = gson.fromJson(response.toString(), HomeDateBean.class);
                // The index URL is published to UserInfo before the button is enabled, and the new
                // rate version is stored at once, though the rates branch below may overwrite it.
                UserInfo.getInstance().setActiveUrl(homeData.data.indexUrl);
                prefsUtil.putString("local_shared_file", "", homeData.data.version);
                dataLoaded = true;
                // Enabling the button here is what lets the user start an investment; initViews
                // leaves it unclickable until this point.
                tv_user_ensure_button.setClickable(true);
                tv_user_ensure_button.setBackgroundResource(R.drawable.home_fragment_ensure_btn);
                tv_user_ensure_button.setText("开始存入");
                // Server minimums overwrite the defaults and are shared through UserInvestmentInfo
                // for other screens.
                fixMin = homeData.data.fixMin;
                curMin = homeData.data.curMin;
                UserInvestmentInfo.getInstance().setFixMin(fixMin);
                UserInvestmentInfo.getInstance().setCurMin(curMin);
                // Bounds are applied only when both lockMin and lockMax are present; lockDef alone
                // still moves the ruler and sets dayText, from which investDays is parsed.
                if (needInitRuler) {
                    if (!CommonUtils.isEmpty(homeData.data.lockMin) && !CommonUtils.isEmpty(homeData.data.lockMax)) {
                        minLockDays = Integer.parseInt(homeData.data.lockMin);
                        maxLockDays = Integer.parseInt(homeData.data.lockMax);
                        // The ruler range and the fields minLockDays and maxLockDays get the same
                        // bounds, so ruler limits and validation agree.
                        rulerview_current.setNumber(Integer.parseInt(homeData.data.lockMin), Integer.parseInt(homeData.data.lockMax));
                    }
                    if (!CommonUtils.isEmpty(homeData.data.lockDef)) {
                        rulerview_current.scrollToNumber(Integer.parseInt(homeData.data.lockDef));
                        rulerview_current.setCenter(Integer.parseInt(homeData.data.lockDef));
                        dayText = homeData.data.lockDef;
                    }
                    if (dayText.equals("") || dayText.equals(null) || dayText.isEmpty()) {
                        investDays = 0;
                    } else {
                        investDays = Integer.parseInt(dayText);
                    }
                    needInitRuler = false;
                }

                // Slogans come from UserInfo, not from this reply; the reply's own slogan field is
                // used only when that list is empty.
                sloganList = UserInfo.getInstance().getSloganList();
                if (needSloganInit) {
                    if (!CommonUtils.isEmpty(sloganList) && sloganList.size() > 1) {
                        sloganIndex = new Random().nextInt(sloganList.size());
                    }
                    needSloganInit = false;
                }
                // Proceeds when the list is empty or the chosen slogan has text. For example, with
                // 3 slogans and sloganIndex 7, entry 7 % 3 = 1 is shown and the index becomes 8.
                if (CommonUtils.isEmpty(sloganList) || !CommonUtils.isEmpty(sloganList.get(sloganIndex % sloganList.size()))) {
                    if (!CommonUtils.isEmpty(sloganList)) {
                        tv_index_text_info.setText(sloganList.get(sloganIndex % sloganList.size()));
                        // Guards the increment so the index wraps to 0 instead of overflowing past
                        // Integer.MAX_VALUE.
                        if (sloganIndex < Integer.MAX_VALUE) {
                            sloganIndex++;
                        } else {
                            sloganIndex = 0;
                        }
                    } else if (!CommonUtils.isEmpty(homeData.data.slogan)) {
                        tv_index_text_info.setText(homeData.data.slogan);
                    } else {
                        tv_index_text_info.setText("努力加载中...");
                    }
                } else {
                    tv_index_text_info.setText("努力加载中...");
                }

                // The gift icons stay unclickable unless the index URL and both image paths are
                // all present; otherwise both images load from baseUrl plus the given paths.
                if (CommonUtils.isBlank(homeData.data.indexUrl) || CommonUtils.isEmpty(homeData.data.indexImg1) || CommonUtils.isEmpty(homeData.data.indexImg2)) {
                    iv_home_friends_text_icon.setClickable(false);
                    iv_home_invest_friends_xie.setClickable(false);
                } else {
                    if (!getActivity().isFinishing()) {
                        Glide.with(getActivity()).load(AppGlobals.baseUrl + homeData.data.indexImg1).into(iv_home_friends_text_icon);
                        Glide.with(getActivity()).load(AppGlobals.baseUrl + homeData.data.indexImg2).into(iv_home_invest_friends_xie);
                    }
                }

                // Current-mode total rate is base plus add rate, shown as a percentage with two
                // decimals: base 0.04 and add 0.01 give 0.05, shown as 5.00. The lock-up number
                // shows only the base rate.
                String currentTotalRate = MoneyMath.add2(homeData.data.baseRate, homeData.data.addRate);
                tv_current_number.setText(MoneyMath.formatTwoDecimals(MoneyMath.multiply2(currentTotalRate,"100")));
                // The same current-mode percentage is also stored in AppGlobals.userBalance.
                AppGlobals.userBalance = MoneyMath.formatTwoDecimals(MoneyMath.multiply2(currentTotalRate, "100"));
                tv_lock_number.setText(MoneyMath.formatTwoDecimals(MoneyMath.multiply2(homeData.data.baseRate,"100")));

                // Same rate version as cached: read the rate table from the local file
                if (rateVersion.equals(homeData.data.version)) {
                    // The cached file holds a full serialized HomeDateBean written by the other
                    // branch, so its rates are read back the same way.
                    HomeDateBean databean = gson.fromJson(FileUtil.readFile(getActivity(), "ttlccurrent"), HomeDateBean.class);
                    rateList = databean.data.rates;
                    // An empty cached rate list stores "0" in place of the version, so the next
                    // request sends "0" and does not match the server version.
                    if (databean.data.rates.size() > 0) {
                    } else {
                        prefsUtil.putString("local_shared_file", "", "0");
                    }
                } else {
                    // A new version with rates is remembered; one with no rates stores "0" so the
                    // next request does not treat the cache as current.
                    if (homeData.data.rates.size() > 0) {
                        prefsUtil.putString("local_shared_file", "", homeData.data.version);
                    } else {
                        prefsUtil.putString("local_shared_file", "", "0");
                    }
                    // The whole reply is saved privately under this file name, and the next load
                    // with the same version reads its rates from this file.
                    FileUtil.writeFile(gson.toJson(homeData), getActivity(), "ttlccurrent", Context.MODE_PRIVATE);
                    rateList = homeData.data.rates;
                }
                // Earnings are recomputed with the current text and day values so the labels
                // reflect the new rates right after a load or refresh.
                if (!CommonUtils.isEmpty(homeData)) {
                    updateLockRate(investDays, et_user_pay_money.getText().toString(), homeData.data.baseRate);
                    updateCurrentEarn(et_user_pay_money.getText().toString(), currentTotalRate);
                }
                showNewbieTip();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (response.optString("code").equals("1")) {
            if (!response.optString("msg").equals("查询不到对应的渠道")) {
                ToastUtils.showToast(response.optString("msg"));
            }
        }
    }

    /**
     * The update check runs once per time AppGlobals.needUpdateCheck is set, and it clears the flag
     * itself.
     */
    private void showNewbieTip() {
        if (AppGlobals.needUpdateCheck) {
            new AppUpdater(getActivity(), densityDpi, screenHeight).checkForUpdate();
            AppGlobals.needUpdateCheck = false;
        }
    }

    /**
     * Shows one day's interest on a 360-day year: pay times rate divided by 360. For example,
     * 10000 at 0.05 gives 500, divided by 360, roughly 1.39. An empty amount shows 0 formatted to
     * two decimals.
     */
    private void updateCurrentEarn(String pay, String rate) {
        if (!pay.isEmpty() && !pay.equals("") && !pay.equals(null)) {
            String amountTotal = MoneyMath.multiply2(pay, rate);
            String earning = MoneyMath.divide2(amountTotal, "360");
            tv_user_current_earn.setText(earning);
        } else {
            tv_user_current_earn.setText(MoneyMath.formatTwoDecimals("0"));
        }
    }

    String introductionUrl;

    /**
     * Finds the rate bracket whose inclusive from..to range contains days, then shows its add rate
     * and the lock-up earnings. If no bracket matches, the labels and lockRate and lockEarn keep
     * their previous values.
     */
    private void updateLockRate(int days, String pay, String baseRate) {
        if (CommonUtils.isEmpty(rateList) || rateList.size() == 0) return;
        for (int i = 0; i < rateList.size(); i++) {
            // The loop does not stop at a match, so if brackets overlap the last matching one
            // wins.
            if (rateList.get(i).from <= days && rateList.get(i).to >= days) {
                tv_user_rate_lock.setText(MoneyMath.formatTwoDecimals(MoneyMath.multiply2(rateList.get(i).addRate, "100")));
                if (!pay.isEmpty() && !pay.equals("") && !pay.equals(null)) {
                    String tot = MoneyMath.add2(baseRate, rateList.get(i).addRate);
                    String amountTotal = MoneyMath.multiply2(pay, tot);
                    // Earnings are pay times (base plus bracket rate) times days divided by 360.
                    // For example, 10000 at 0.04 + 0.01 over 30 days gives 500 × 30 = 15000,
                    // divided by 360, about 41.67.
                    String amountA = MoneyMath.multiply2(amountTotal, "" + days);
                    String earning = MoneyMath.divide2(amountA, "360");
                    tv_lock_user_earn_money.setText(earning);
                    lockEarn = earning;
                } else {
                    tv_lock_user_earn_money.setText(MoneyMath.formatTwoDecimals("0"));
                    lockEarn = "0.00";
                }
                // lockRate and lockEarn keep the last computed values so startRiseAnimation can
                // animate to them when lock-up mode is entered.
                lockRate = MoneyMath.formatTwoDecimals(MoneyMath.multiply2(rateList.get(i).addRate, "100"));
            }
        }
    }

    /**
     * Rate brackets used for lock-up, taken from the reply or the cached file. Null until the
     * first successful load, which updateLockRate checks before use.
     */
    List<HomeDateBean.RetaBean> rateList;

    /**
     * Sets fonts, ruler defaults and the current-mode look before any data arrives. The ensure
     * button is left unclickable until handleIndexResponse enables it.
     */
    private void initViews() {
        sloganList = new ArrayList<>();
        FontManager.getInstance().setHeitiFont(tv_index_text_info);
        FontManager.getInstance().setBoldFont(tv_index_text_info);
        FontManager.getInstance().setYaHeiFont(tv_current_number, tv_user_current_earn, et_user_day_number, tv_lock_number,
                tv_user_rate_lock, tv_lock_user_earn_money, tv_user_lock_add, tv_home_user_b1, tv_home_user_b, tv_user_rate_lock_b);

        AppGlobals.appName = "首页";
        String s = "";
        // Places the cursor after any existing amount text; an empty field gives position 0.
        if (!CommonUtils.isEmpty(et_user_pay_money.getText())) {
            s = et_user_pay_money.getText().toString();
        }
        et_user_pay_money.setSelection(s.length());

        // On KitKat and earlier the close-keyboard bar gets extra top and side padding.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT ) {
            ll_close_keyboard.setPadding((int)getResources().getDimension(R.dimen.base_dimen_40),
                    (int)getResources().getDimension(R.dimen.base_dimen_25), (int)getResources().getDimension(R.dimen.base_dimen_40), 0);
        }
        mScrollView.setHeader(mHeadImg);
        mScrollView.setOnTurnListener(this);

        // Configures the scale view with step 1 and 55 blocks.
        scaleview.setScaleNumber(1);
        scaleview.setAllBlockNum(55);
        scaleview.setTextSize((int)getResources().getDimension(R.dimen.base_dimen_22));

        // Ruler defaults, centre 30 and range 10 to 360, match investDays, minLockDays and
        // maxLockDays until the server supplies its own values.
        rulerview_current.setCenter(30);
        rulerview_current.setNumber(10, 360);

        // Current mode is the starting state. Because isLockMode stays false, the first switch to
        // lock-up runs the rise animation.
        switchToCurrentMode();
        loadingDrawable = new LoadingDrawable(new LoadingDrawableConfig(getActivity()));
        imageview.setImageDrawable(loadingDrawable);

        // On first run the first gift image is shown and the second hidden; tapping the first
        // clears the flag and swaps them.
        if (AppGlobals.isFirstRun) {
            iv_home_friends_text_icon.setVisibility(View.VISIBLE);
            iv_home_invest_friends_xie.setVisibility(View.GONE);
        }
        et_user_day_number.setText("" + investDays);
        // Kept unclickable until the first successful index reply, so no investment starts without
        // server minimums and rates.
        tv_user_ensure_button.setClickable(false);
    }

    /**
     * Registers the keyboard listener and records the ensure button's height once layout has
     * measured it. The listener compares against that height, which is 0 until the post runs.
     */
    private void setupKeyboardListener() {
        keyboardHelper.addLayoutListener();
        keyboardHelper.setListener(keyboardListener);
        tv_user_ensure_button.post(new Runnable() {
            @Override
            public void run() {
                ensureButtonHeight = tv_user_ensure_button.getHeight();
            }
        });
    }

    /**
     * Adjusts the layout around the soft keyboard. onKeyboardHidden undoes what onKeyboardShown
     * changed.
     */
    private SoftKeyboardHelper.SoftKeyboardListener keyboardListener =
            new SoftKeyboardHelper.SoftKeyboardListener() {
                @Override
                public void onKeyboardShown(int keyboardHeight) {
                    // When the button is taller than the keyboard, only the button is hidden.
                    if (ensureButtonHeight > keyboardHeight) {
                        tv_user_ensure_button.setVisibility(View.GONE);
                    } else {
                        // Otherwise the scroll view gets a negative top margin equal to button
                        // height minus keyboard height (120 and 800 give −680), which shifts it
                        // up, and the header image and surrounding bars are hidden.
                        int height = ensureButtonHeight - keyboardHeight;
                        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mScrollView.getLayoutParams();
                        layoutParams.topMargin = height;
                        mScrollView.setLayoutParams(layoutParams);
                        ll_all.setVisibility(View.GONE);
                        mHeadImg.setVisibility(View.GONE);
                        ll_close_keyboard.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onKeyboardHidden(int keyboardHeight) {
                    // Restores every view onKeyboardShown may have hidden and resets the margin
                    // only if it was changed, so a hide without a prior show does no layout work.
                    if (tv_user_ensure_button.getVisibility() != View.VISIBLE) {
                        tv_user_ensure_button.setVisibility(View.VISIBLE);
                    }
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mScrollView.getLayoutParams();
                    if (layoutParams.topMargin != 0) {
                        layoutParams.topMargin = 0;
                        mScrollView.setLayoutParams(layoutParams);
                    }
                    ll_all.setVisibility(View.VISIBLE);
                    mHeadImg.setVisibility(View.VISIBLE);
                    ll_close_keyboard.setVisibility(View.VISIBLE);
                }
            };

    /**
     * Recomputes both earnings on each amount edit and swaps the text size and clear icon
     * depending on whether the field is empty.
     */
    private void addPayTextWatcher() {
        et_user_pay_money.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Day text is parsed again on each edit so investDays stays in step with the
                // displayed day count; empty text gives 0.
                payMoney = et_user_pay_money.getText().toString().trim();
                dayText = et_user_day_number.getText().toString();
                dayText = dayText.trim();
                if (dayText.equals("") || dayText.equals(null) || dayText.isEmpty()) {
                    investDays = 0;
                } else {
                    investDays = Integer.parseInt(dayText);
                }
                // A non-empty amount uses 30sp text and shows the edit icon; an empty field falls
                // back to 14sp and hides it.
                if (payMoney.length() != 0) {
                    et_user_pay_money.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
                    iv_home_edittext_icon1.setVisibility(View.VISIBLE);
                } else {
                    et_user_pay_money.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    iv_home_edittext_icon1.setVisibility(View.GONE);
                }
                // Both recalculations read the field again, not the trimmed payMoney, and are
                // skipped until index data has loaded.
                if (!CommonUtils.isEmpty(homeData)) {
                    updateLockRate(investDays, et_user_pay_money.getText().toString(), homeData.data.baseRate);
                    updateCurrentEarn(et_user_pay_money.getText().toString(), MoneyMath.add2(homeData.data.baseRate, homeData.data.addRate));
                }
            }
        });
    }

    /**
     * Reads the initial day count and wires the scale view and ruler so that moving either one
     * updates investDays, the day text and the lock-up earnings.
     */
    private void addClick() {
        dayText = et_user_day_number.getText().toString();
        dayText = dayText.trim();
        if (dayText.equals("") || dayText.equals(null) || dayText.isEmpty()) {
            investDays = 0;
        } else {
            investDays = Integer.parseInt(dayText);
        }
        // The scale view listener only updates days and lock-up earnings; it has no sound or
        // button-state handling.
        scaleview.setNumberListener(new ScaleView.NumberListener() {
            @Override
            public void onNumberChanged(int number) {
                investDays = number;
                et_user_day_number.setText("" + investDays);
                if (!CommonUtils.isEmpty(homeData)) {
                    updateLockRate(investDays, et_user_pay_money.getText().toString(), homeData.data.baseRate);
                }
            }
        });
        rulerview_current.setNumberListener(new RulerView.NumberListener() {
            @Override
            public void onNumberChanged(int number) {
                investDays = number;
                et_user_day_number.setText("" + investDays);
                // Play a tick sound while the user drags the ruler to a new value
                if (rulerview_current.getTouchState()) {
                    // The second test repeats the first, so a tick plays whenever a drag changes
                    // the value.
                    if (lastRulerValue != number && Math.abs(number - lastRulerValue) > 0) {
                        // The player is created on the first tick of a drag; if creation returns
                        // null, no sound plays and no error is raised.
                        if (tockPlayer == null) {
                            tockPlayer = MediaPlayer.create(getContext(), R.raw.tock);
                        }
                        if (tockPlayer != null) tockPlayer.start();
                    }
                }
                // Updated on every change, including ones not caused by touch, so the next drag
                // compares against the latest ruler position.
                lastRulerValue = number;

                if (!CommonUtils.isEmpty(homeData)) {
                    updateLockRate(investDays, et_user_pay_money.getText().toString(), homeData.data.baseRate);
                }
            }
        });

        // Keeps the ensure button unclickable while the ruler scrolls and releases the tick player
        // when it stops.
        rulerview_current.setScrollListener(new RulerView.ScrollListener() {
            @Override
            public void onScrollStateChanged(boolean isScrollEnd) {
                // Clickability returns only when scrolling has ended and data has loaded; before
                // the first load the button stays disabled even after a scroll.
                if (isScrollEnd && dataLoaded) {
                    tv_user_ensure_button.setClickable(true);
                } else {
                    tv_user_ensure_button.setClickable(false);
                }

                // Releasing here frees the player after each drag, and the next drag creates a new
                // one.
                if (isScrollEnd) {
                    if (tockPlayer != null) {
                        tockPlayer.stop();
                        tockPlayer.release();
                        tockPlayer = null;
                    }
                }
            }
        });
    }

    @Override
    public void onPull(float scrollOffset) {

    }

    @Override
    public void onRelease(float scrollOffset) {

    }

    /**
     * The refresh header is closed at once. The loading drawable keeps running until the index
     * reply or error stops it.
     */
    @Override
    public void onRefresh() {
        AppGlobals.appName = "首页";
        loadingDrawable.start();
        imageview.setVisibility(View.VISIBLE);
        mScrollView.finishRefresh();
        loadIndexData();
    }

    @OnClick({R.id.tv_user_ensure_button, R.id.tv_home_current_text, R.id.iv_home_introduction_current, R.id.ll_home_current_rate, R.id.iv_common_line1, R.id.tv_iv_common_line1, R.id.tv_user_current_earn, R.id.ll_close_keyboard,
            R.id.tv_home_lock_text, R.id.iv_home_introduction, R.id.ll_home_rate, R.id.iv_common_line, R.id.tv_common_line, R.id.tv_lock_user_earn_money, R.id.rl_user_choose_lock, R.id.ll_above_rule, R.id.ll_user_current_management,
            R.id.ll_user_lock_manangement, R.id.iv_home_friends_text_icon, R.id.iv_home_invest_friends_xie, R.id.tv_home_fergment_up_icon})
    public void onClick(View view) {

        // Rapid repeated taps are dropped before any branch runs, so one tap cannot start two
        // requests or activities.
        if (CommonUtils.isFastClick()) return;

        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.tv_user_ensure_button:
                // validateInvestment checks payMoney as last set by the text watcher and also
                // records the investment state and analytics event.
                if (validateInvestment()) {
                    // The amount is read from the field again so UserInfo gets exactly what is
                    // shown, together with the current day count.
                    payMoney = et_user_pay_money.getText().toString().trim();
                    UserInfo.getInstance().setInverstmentMoney(payMoney);
                    UserInfo.getInstance().setInverstmentDay(investDays);
                    EventTracker.getInstance().setSource("Investment");
                    updateInvestmentRate();
                    // Logged-out users go to login; logged-in users trigger the profile request,
                    // whose reply decides the next screen.
                    if (!BaseAplication.getInstance().isLoggedIn()) {
                        intent.setClass(getActivity(), LoginActivity.class);
                        startActivity(intent);
                    } else {
                        requestUserInfo();
                    }
                }
                break;

            case R.id.tv_home_current_text:
            case R.id.iv_home_introduction_current:
            case R.id.ll_home_current_rate:
            case R.id.iv_common_line1:
            case R.id.tv_iv_common_line1:
            case R.id.tv_user_current_earn:
                MobclickAgent.onEvent(getActivity(), "HomeClick_Cu_Intro");
                // Introduction type "1" is fetched for the current-mode views and type "2" for the
                // lock-up views below.
                loadIntroduction("1");
                break;

            case R.id.ll_close_keyboard:
                if (!getActivity().isFinishing()) {
                    KeyboardUtil.hideKeyboard(getActivity(), et_user_pay_money);
                }
                break;

            case R.id.tv_home_lock_text:
            case R.id.iv_home_introduction:
            case R.id.ll_home_rate:
            case R.id.iv_common_line:
            case R.id.tv_common_line:
            case R.id.tv_lock_user_earn_money:
                MobclickAgent.onEvent(getActivity(), "HomeClick_F_Intro");
                loadIntroduction("2");
                break;

            case R.id.rl_user_choose_lock:
                // Only switches when not already in lock-up mode; the other lock-up triggers call
                // switchToLockMode directly, which then just reapplies the styling.
                if (!isLockMode) {
                    switchToLockMode();
                }
                break;

            // This overlay is visible only in current mode, so tapping above the ruler switches to
            // lock-up.
            case R.id.ll_above_rule:
                switchToLockMode();
                break;

            case R.id.ll_user_current_management:
                switchToCurrentMode();
                break;

            case R.id.ll_user_lock_manangement:
                switchToLockMode();
                break;

            // First gift image: swaps to the second image and clears the first-run flag before
            // opening the invite screen, like the second image does.
            case R.id.iv_home_friends_text_icon:
                iv_home_friends_text_icon.setVisibility(View.GONE);
                iv_home_invest_friends_xie.setVisibility(View.VISIBLE);
                AppGlobals.isFirstRun = false;
                MobclickAgent.onEvent(getActivity(), "HomeClick_Gift");
                BaseAplication.getInstance().finishActivitiesExceptMain();
                AppGlobals.isFromAdvert = false;
                intent.setClass(getActivity(), InviteFriendsActivity.class);
                startActivity(intent);
                break;

            // Closes all activities except the main one before opening the invite screen with the
            // advert flag cleared.
            case R.id.iv_home_invest_friends_xie:
                MobclickAgent.onEvent(getActivity(), "HomeClick_Gift");
                BaseAplication.getInstance().finishActivitiesExceptMain();
                AppGlobals.isFromAdvert = false;
                intent.setClass(getActivity(), InviteFriendsActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Checks stop at the first failure, in this order: empty amount, minimum amount for the mode,
     * then for lock-up the minimum and maximum days. A failing day check also scrolls the ruler to
     * the violated bound.
     */
    private boolean validateInvestment() {
        Map<String, String> map = new HashMap<>();
        // An empty payMoney fails here; it starts as the default string until the text watcher
        // first fires.
        if (payMoney.equals("") || payMoney.equals(null) || payMoney.isEmpty()) {
            ToastUtils.showToast("请输入理财金额");
            return false;
        }
        if (isLockMode) {
            // compare returns −1 when the amount is below the minimum: "50" against fixMin "100"
            // fails, while "100" passes.
            if (MoneyMath.compare(payMoney, fixMin) == -1) {
                ToastUtils.showToast("定期理财" + fixMin + "元起投");
                return false;
            } else if (investDays < minLockDays) {
                rulerview_current.scrollToNumber(minLockDays);
                ToastUtils.showToast("定期理财" + minLockDays + "天起投");
                return false;
            } else if (investDays > maxLockDays) {
                rulerview_current.scrollToNumber(maxLockDays);
                ToastUtils.showToast("定期理财最高锁定" + maxLockDays + "天");
                return false;
            }
            // State "2" marks lock-up and "1" current; updateInvestmentRate and
            // navigateAfterInvest read or reset this same value.
            UserInfo.getInstance().setInverstmentState("2");
            map.put("HomeClick_Deposit", "HomeClick_Fixed");
        } else {
            if (MoneyMath.compare(payMoney, curMin) == -1) {
                ToastUtils.showToast("活期理财" + curMin + "元起投");
                return false;
            }
            UserInfo.getInstance().setInverstmentState("1");
            map.put("HomeClick_Deposit", "HomeClick_Current");
        }
        MobclickAgent.onEvent(getActivity(), "HomeClick_Deposit", map);
        return true;
    }

    /**
     * Last lock-up rate and earnings from updateLockRate, stored as strings so the rise animation
     * can parse and show them.
     */
    private String lockRate = "0";
    private String lockEarn = "0.00";

    /**
     * Animates the lock-up rate and earnings labels to their current values over 1500 ms. A string
     * that does not parse as a float is caught and no animation starts.
     */
    private void startRiseAnimation() {
        if (CommonUtils.isEmpty(lockRate)) {
            lockRate = "0.00";
        }
        if (CommonUtils.isEmpty(lockEarn)) {
            lockEarn = "0.00";
        }
        try {
            // Empty values were replaced with "0.00" above, so parsing gets a number in the usual
            // case.
            tv_user_rate_lock.withNumber(Float.parseFloat(lockRate));
            tv_user_rate_lock.setDuration(1500);
            tv_user_rate_lock.setOnEndListener(new RiseNumberTextView.EndListener() {
                @Override
                public void onEndFinish() {
                    // At the end the label is set to the stored string, so the final text matches
                    // the computed value exactly.
                    tv_user_rate_lock.setText(lockRate);
                }
            });
            tv_lock_user_earn_money.withNumber(Float.parseFloat(lockEarn));
            tv_lock_user_earn_money.setDuration(1500);
            tv_lock_user_earn_money.setOnEndListener(new RiseNumberTextView.EndListener() {
                @Override
                public void onEndFinish() {
                    tv_lock_user_earn_money.setText(lockEarn);
                }
            });
            tv_user_rate_lock.start();
            tv_lock_user_earn_money.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Computes the percentage rate passed on to the next screens. Lock-up adds the matching
     * bracket's rate to the base rate, and current mode adds the add rate to it.
     */
    private void updateInvestmentRate() {
        if (UserInfo.getInstance().getInverstmentState().equals("2")) {
            if (!CommonUtils.isEmpty(rateList) && rateList.size() != 0) {
                for (int i = 0; i < rateList.size(); i++) {
                    // Last matching bracket wins; with no match rateText keeps its previous value,
                    // which starts as "0.00".
                    if (rateList.get(i).from <= investDays && rateList.get(i).to >= investDays) {
                        rateText = MoneyMath.formatTwoDecimals(MoneyMath.multiply2(MoneyMath.add2(homeData.data.baseRate, rateList.get(i).addRate), "100"));
                    }
                }
            }
        } else if (!CommonUtils.isEmpty(homeData) && !CommonUtils.isEmpty(homeData.data.baseRate) && !CommonUtils.isEmpty(homeData.data.addRate)) {
            // For example, base 0.04 and add 0.01 give 0.05, shown as 5.00.
            rateText = MoneyMath.formatTwoDecimals(MoneyMath.multiply2(MoneyMath.add2(homeData.data.baseRate, homeData.data.addRate), "100"));
        }
        // Stored even when no branch changed it, so UserInfo can receive a stale rate from an
        // earlier tap.
        UserInfo.getInstance().setInverstmentRate(rateText);
    }

    /**
     * Fetches introduction content for the given type behind the process dialog, which either
     * callback dismisses before anything else happens.
     */
    private void loadIntroduction(String type) {
        DialogHelper.showProcessDialog();
        String url = AppGlobals.baseUrl + "/intd";
        HashMap<String, String> params = new HashMap<>();
        params.put("pType", type);
        HttpUtil.sendGet(url, params, new HttpUtil.HttpCallback() {
            @Override
            public void onBefore(int id) {}

            @Override
            public void onError(Call call, Exception e, int id) {
                DialogHelper.dismissProcessDialog();
            }

            @Override
            public void onResponse(Request response, int id) {}

            @Override
            public void onJsonResponse(JSONObject response, int id) {
                DialogHelper.dismissProcessDialog();
                showIntroductionPopup(response);
            }
        });
    }

    /**
     * Opens the introduction popup only for code "0" with a non-blank image path. Other codes or
     * parse errors show nothing.
     */
    private void showIntroductionPopup(JSONObject response) {
        if (response.optString("code").equals("0")) {
            try {
                Gson gson = new Gson();
                ImageBean imageBean = gson.fromJson(response.toString(), ImageBean.class);
                if (!CommonUtils.isBlank(imageBean.data.imgUrl)) {
                    introductionUrl = AppGlobals.baseUrl + imageBean.data.imgUrl;
                    // The popup gets the full image URL through show(activity, url) before the
                    // dialog is shown with show().
                    IntroductionPopup popup = new IntroductionPopup(getContext(), R.style.ProcessThemeDialog);
                    popup.show(getActivity(), introductionUrl);
                    popup.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches the user's profile with the stored access token; the reply drives the routing in
     * handleUserInfo.
     */
    private void requestUserInfo() {
        DialogHelper.showProcessDialog();
        String url = AppGlobals.baseUrl + "/user/find";
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", UserInfo.getInstance().getAccess_token());
        HttpUtil.sendGet(url, params, new HttpUtil.HttpCallback() {
            @Override
            public void onBefore(int id) {}

            @Override
            public void onError(Call call, Exception e, int id) {
                DialogHelper.dismissProcessDialog();
            }

            @Override
            public void onResponse(Request response, int id) {}

            @Override
            public void onJsonResponse(JSONObject response, int id) {
                handleUserInfo(response);
            }
        });
    }

    /**
     * Copies the verification status from a successful reply into UserInfo, then routes. Code "1"
     * shows the message and clears all account flags, and other codes only dismiss the dialog.
     */
    private void handleUserInfo(JSONObject response) {
        DialogHelper.dismissProcessDialog();
        Intent i = new Intent();
        if (response.optString("code").equals("0")) {
            try {
                Gson gson = new Gson();
                EventTracker.getInstance().setSource("Investment");
                UserAllInfoBean userAllInfoBean = gson.fromJson(response.toString(), UserAllInfoBean.class);
                // Each status is nested: bank card is read only when the real name is verified,
                // and the pay password only when a bank card is bound.
                if (userAllInfoBean.data.realStatus.equals("1")) {
                    UserInfo.getInstance().setIsRealName(true);
                    UserInfo.getInstance().setUserRealName(userAllInfoBean.data.realName);
                    // When no card is bound, card and phone are cleared but the pay-password flag
                    // keeps its previous value.
                    if (userAllInfoBean.data.bcStatus.equals("1")) {
                        UserInfo.getInstance().setIsBankCard(true);
                        UserInfo.getInstance().setBankNum(userAllInfoBean.data.bankCards);
                        UserInfo.getInstance().setBankPhone(userAllInfoBean.data.bankPhone);
                        if (userAllInfoBean.data.hasPPw.equals("1")) {
                            UserInfo.getInstance().setIsPayPsd(true);
                        } else {
                            UserInfo.getInstance().setIsPayPsd(false);
                        }
                    } else {
                        UserInfo.getInstance().setIsBankCard(false);
                        UserInfo.getInstance().setBankNum("");
                        UserInfo.getInstance().setBankPhone("");
                    }
                } else {
                    UserInfo.getInstance().setIsRealName(false);
                    UserInfo.getInstance().setUserRealName("");
                    UserInfo.getInstance().setIsBankCard(false);
                    UserInfo.getInstance().setBankNum("");
                    UserInfo.getInstance().setBankPhone("");
                    UserInfo.getInstance().setIsPayPsd(false);
                }
                // Routing runs only after a successful parse, so a malformed reply leaves the user
                // on this screen.
                navigateAfterInvest();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (response.optString("code").equals("1")) {
            // The server message is shown and all account flags are reset, so stale verification
            // state is not reused.
            ToastUtils.showToast(response.optString("msg"));
            UserInfo.getInstance().setIsRealName(false);
            UserInfo.getInstance().setUserRealName("");
            UserInfo.getInstance().setIsBankCard(false);
            UserInfo.getInstance().setBankNum("");
            UserInfo.getInstance().setBankPhone("");
            UserInfo.getInstance().setIsPayPsd(false);
        }
    }

    /**
     * Opens the first unmet step in order: login, real-name check, bank card binding, pay
     * password, card number, then the confirmation screen. Only one screen or popup opens per
     * call.
     */
    private void navigateAfterInvest() {
        Intent i = new Intent();
        // The state is set again from the current mode in case it changed after validation.
        if (isLockMode) {
            UserInfo.getInstance().setInverstmentState("2");
        } else {
            UserInfo.getInstance().setInverstmentState("1");
        }
        if (!BaseAplication.getInstance().isLoggedIn()) {
            i.setClass(getActivity(), LoginActivity.class);
            startActivity(i);
        } else if (!UserInfo.getInstance().getIsRealName()) {
            i.setClass(getActivity(), RealNameAuthenticationActivity.class);
            startActivity(i);
        } else if (!UserInfo.getInstance().getIsBankCard()) {
            i.setClass(getActivity(), BindBankCardActivity.class);
            // The verified real name is passed to the binding screen; an empty name passes an
            // empty string.
            if (!UserInfo.getInstance().getUserRealName().isEmpty()) {
                i.putExtra("userName", UserInfo.getInstance().getUserRealName());
            } else {
                i.putExtra("userName", "");
            }
            startActivity(i);
        } else if (!UserInfo.getInstance().getIsPayPsd()) {
            // These global flags are set before the pay-password popup opens, and only the popup,
            // not a new activity, is shown for this step.
            AppGlobals.isBackLocked = true;
            AppGlobals.isLoaded = true;
            if (!getActivity().isFinishing()) {
                payPopup = new PasswordPopupWindow(getActivity());
                // The popup is anchored to the ensure button looked up in the activity and shown
                // at the bottom centre.
                payPopup.showAtLocation((View) getActivity().findViewById(R.id.tv_user_ensure_button), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        } else if (UserInfo.getInstance().getBankNum().equals("") || UserInfo.getInstance().getBankNum().equals(null) || UserInfo.getInstance().getBankNum().equals("0")) {
            // A card count that is empty or "0" sends the user to add a card even though the bound
            // flag is set.
            i.setClass(getActivity(), BindAddBankCardActivity.class);
            startActivity(i);
        } else if (UserInfo.getInstance().getIsPayPsd() && UserInfo.getInstance().getIsBankCard() && UserInfo.getInstance().getIsRealName()) {
            i.setClass(getActivity(), UserEnsureInvestmentActivity.class);
            startActivity(i);
        }
    }

    /**
     * Entering lock-up from current mode animates the rate and earnings; repeat calls while
     * already in lock-up only reapply the active styling.
     */
    private void switchToLockMode() {
        if (!isLockMode) {
            startRiseAnimation();
        }
        isLockMode = true;
        iv_user_current_management.setBackgroundResource(R.drawable.home_frgment_not_select_icon);
        tv_user_current_management.setTextColor(getResources().getColor(R.color.gray5));
        iv_user_lock_manangement.setBackgroundResource(R.drawable.home_frgment_select_icon);
        tv_user_lock_manangement.setTextColor(getResources().getColor(R.color.gray9));
        rl_investment_type2.setVisibility(View.VISIBLE);
        rl_investment_type.setVisibility(View.GONE);
        et_user_day_number.setTextColor(getResources().getColor(R.color.black6));
        tv_user_day_number.setTextColor(getResources().getColor(R.color.black6));
        scaleview.setLineColor(getResources().getColor(R.color.gray15), getResources().getColor(R.color.black7), getResources().getColor(R.color.yellow));
        // The ruler accepts touch focus only in lock-up mode; current mode turns this off.
        rulerview_current.setFocusableInTouchMode(true);
        rulerview_current.setColor(getResources().getColor(R.color.gray15), getResources().getColor(R.color.black7));
        view_center_line.setBackgroundResource(R.color.yellow);
        view_line_horizontal.setBackgroundResource(R.color.gray15);
        // Hides the overlay that switches modes, since lock-up is already active.
        ll_above_rule.setVisibility(View.GONE);
    }

    /**
     * Greys out the ruler, scale and day labels and disables ruler touch focus, because days
     * matter only for lock-up.
     */
    private void switchToCurrentMode() {
        isLockMode = false;
        iv_user_current_management.setBackgroundResource(R.drawable.home_frgment_select_icon);
        tv_user_current_management.setTextColor(getResources().getColor(R.color.gray9));
        iv_user_lock_manangement.setBackgroundResource(R.drawable.home_frgment_not_select_icon);
        tv_user_lock_manangement.setTextColor(getResources().getColor(R.color.gray5));
        rl_investment_type.setVisibility(View.VISIBLE);
        rl_investment_type2.setVisibility(View.GONE);
        et_user_day_number.setTextColor(getResources().getColor(R.color.gray12));
        tv_user_day_number.setTextColor(getResources().getColor(R.color.gray12));
        scaleview.setLineColor(getResources().getColor(R.color.gray12), getResources().getColor(R.color.gray12), getResources().getColor(R.color.gray12));
        rulerview_current.setFocusableInTouchMode(false);
        rulerview_current.setColor(getResources().getColor(R.color.gray12), getResources().getColor(R.color.gray12));
        view_center_line.setBackgroundResource(R.color.gray12);
        view_line_horizontal.setBackgroundResource(R.color.gray12);
        // Shows the overlay above the ruler so tapping there switches to lock-up.
        ll_above_rule.setVisibility(View.VISIBLE);
    }

    /**
     * Upper day limit, initially matching the ruler's default maximum and replaced by the server's
     * lockMax.
     */
    private int maxLockDays = 360;

    /**
     * Reacts to tab flags that other screens set globally, then clears each one so it acts only
     * once, before calling super.onResume.
     */
    @Override
    public void onResume() {
        // Clicking the main activity's home button selects the home tab, and the personal centre
        // is marked for refresh.
        if (AppGlobals.showHomeTab) {
            AppGlobals.appName = "首页";
            ((MainActivity)getActivity()).getHomeButton().performClick();
            UserInfo.getInstance().setMyCenterRefresh(true);
            AppGlobals.showHomeTab = false;
            // Lock-up only: the ruler scrolls to the day passed from another screen when it lies
            // within the bounds, for example 30 within 10..360, and lock-up mode is entered either
            // way.
            if (AppGlobals.isLockInvestment && !AppGlobals.isCurrentInvestment) {
                int fromActivityDay = UserInfo.getInstance().getFromActivityDay();
                if (minLockDays <= fromActivityDay && fromActivityDay <= maxLockDays) {
                    rulerview_current.scrollToNumber(fromActivityDay);
                }
                switchToLockMode();
            } else if (AppGlobals.isCurrentInvestment && !AppGlobals.isLockInvestment) {
                switchToCurrentMode();
            }
        }
        // Switches the main activity to the personal centre tab the same way, then clears the
        // flag.
        if (AppGlobals.showMyTab) {
            AppGlobals.appName = "个人中心";
            ((MainActivity)getActivity()).getMyButton().performClick();
            UserInfo.getInstance().setMyCenterRefresh(true);
            AppGlobals.showMyTab = false;
        }
        // Page tracking starts after the tab handling, paired with onPageEnd in onPause.
        super.onResume();
        MobclickAgent.onPageStart("Home1");
    }

    /**
     * Dismisses any open process dialog, ends page tracking and releases the tick player so no
     * sound continues after leaving.
     */
    @Override
    public void onPause() {
        super.onPause();
        DialogHelper.dismissProcessDialog();
        MobclickAgent.onPageEnd("Home1");
        // Stops the player only if it is playing, then releases it and clears the reference so the
        // next drag creates a new one.
        if (tockPlayer != null) {
            if (tockPlayer.isPlaying()) tockPlayer.stop();
            tockPlayer.release();
            tockPlayer = null;
        }
    }


}
