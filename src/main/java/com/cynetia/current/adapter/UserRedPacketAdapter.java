/*
 * Fills a list of the user's red packets for the welfare screen, with an optional trailing footer
 * row that leads to used and expired packets. getCount and getItemViewType together decide whether
 * a position is a packet row (type 1) or the footer (type 0), and getView inflates or reuses rows
 * through ViewHolder. Tapping a packet fetches the user profile, copies its real-name, bank-card
 * and pay-password flags into the shared UserInfo singleton, and then asks the server to claim
 * that packet. A successful claim calls back into the activity to remove the row. The history
 * check and the claim handle code 401 the same way: local login state is wiped and the login
 * screen opened.
 */
package com.cynetia.current.adapter;

import android.content.Intent;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.cynetia.current.R;
import com.cynetia.current.activity.BindAddBankCardActivity;
import com.cynetia.current.activity.BindBankCardActivity;
import com.cynetia.current.activity.LoginActivity;
import com.cynetia.current.activity.RealNameAuthenticationActivity;
import com.cynetia.current.activity.UserRedPacketHistoryActivity;
import com.cynetia.current.activity.UserWealActivity;
import com.cynetia.current.base.BaseAplication;
import com.cynetia.current.beans.UserAllInfoBean;
import com.cynetia.current.beans.UserInfo;
import com.cynetia.current.beans.UserInfoCenterBean;
import com.cynetia.current.beans.UserRedPacketBean;
import com.cynetia.current.beans.UserRedPacketList;
import com.cynetia.current.config.AppGlobals;
import com.cynetia.current.constants.AppConstants;
import com.cynetia.current.keyboard.PasswordPopupWindow;
import com.cynetia.current.utils.CommonUtils;
import com.cynetia.current.utils.DialogHelper;
import com.cynetia.current.utils.FontManager;
import com.cynetia.current.utils.HttpUtil;
import com.cynetia.current.utils.SharedPrefsUtils;
import com.cynetia.current.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONObject;

public class UserRedPacketAdapter extends BaseAdapter {

    private UserInfoCenterBean userInfoCenterBean;
    private AppConstants appConstants;
    /**
     * When true, one extra footer row follows the packets, or stands alone when there are none.
     */
    private boolean showFooter = false;
    /**
     * Owning screen, used as context for inflation, dialogs and starting activities, and told to
     * remove a packet once it is claimed.
     */
    private final UserWealActivity activity;
    /**
     * Read directly by index in getView, so getCount must stay in step with its size.
     */
    private List<UserRedPacketBean> redPacketList;

    public UserRedPacketAdapter(UserWealActivity userWealActivity, List<UserRedPacketBean> redPacketList) {
        this.activity = userWealActivity;
        this.redPacketList = redPacketList;
    }

    /**
     * Nothing is notified here, so the list only picks up the new footer state on its next
     * refresh, such as a setRedPacketList call.
     */
    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
    }

    /**
     * Replaces the list reference and redraws every row.
     */
    public void setRedPacketList(List<UserRedPacketBean> redPacketList) {
        this.redPacketList = redPacketList;
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The footer sits just past the last packet. With 3 packets and the footer on, positions 0
        // to 2 are type 1 and position 3 is type 0. With an empty list, position 0 is the footer.
        if ((showFooter && !CommonUtils.isEmpty(redPacketList) && (position == redPacketList.size()))
                || ((showFooter && CommonUtils.isEmpty(redPacketList) && (position == 0)))) {
            return 0;
        }
        return 1;
    }

    @Override
    public int getViewTypeCount() {
        // ListView keeps a separate recycle pool per type, so the 0 and 1 returned above must stay
        // below this count.
        return 2;
    }

    @Override
    public int getCount() {
        // With the footer on, an empty list gives 1 row and 3 packets give 4. With it off, the
        // size is read directly, so the list must not be null then.
        return showFooter ? (CommonUtils.isEmpty(redPacketList) ? 1 : 1 + redPacketList.size()) : redPacketList.size();
    }

    @Override
    public Object getItem(int i) {
        // Rows are bound by position straight from redPacketList, so no item object or stable id
        // is offered.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (redPacketList.size() == 0) {
            convertView = createFooterView();
        }
        int type = getItemViewType(position);
        // Footer rows are inflated fresh on each call and carry no ViewHolder, so a recycled view
        // is never reused for them.
        if (type == 0) {
            convertView = this.createFooterView();
        } else if (convertView == null) {
            convertView = View.inflate(this.activity, R.layout.user_red_packet_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
            //设置字体
            viewHolder.applyFonts();
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The emptiness check keeps get(position) from running when only the footer exists.
        if (type == 1 && !CommonUtils.isEmpty(redPacketList)) {
            final UserRedPacketBean bean = redPacketList.get(position);

            // The expiry notice shows when one day or less remains. For example, reDays 1 or 0
            // shows it and 2 hides it.
            if (bean.reDays <= 1) {
                viewHolder.tvComingExprie.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvComingExprie.setVisibility(View.GONE);
            }

            viewHolder.tvRedPacketType.setText(bean.name);
            viewHolder.tvRedPacketSource.setText(bean.from);
            viewHolder.tvValidityTerm.setText("有效期至 : " + bean.endTime);
            // Concatenating with an empty string gives the money value's string form for setText.
            viewHolder.tvRedPacketMoney.setText("" + bean.money);
            // Both branches set text size and visibility because recycled rows keep what the
            // previous packet set. The validity line shrinks from 12 to 11 sp when a usage-limit
            // line is shown below it.
            if (!CommonUtils.isEmpty(bean.useLimit)) {
                viewHolder.tvValidityTerm.setTextSize(11);
                viewHolder.tv_useLimit.setVisibility(View.VISIBLE);
                viewHolder.tv_useLimit.setText(bean.useLimit);
            } else {
                viewHolder.tvValidityTerm.setTextSize(12);
                viewHolder.tv_useLimit.setVisibility(View.GONE);
            }

            // Each bind installs a new listener holding this bean and position, so a recycled row
            // claims the packet it now shows. isFastClick drops rapid repeat taps.
            viewHolder.rl_red_packet_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!CommonUtils.isFastClick()) {
                        requestUserInfo(bean, position);
                    }
                }
            });
        }

        return convertView;
    }

    @android.support.annotation.NonNull
    private View createFooterView() {
        View footerView;
        footerView = View.inflate(activity, R.layout.user_red_packet_history, null);
        TextView tv_footer_history = (TextView) footerView.findViewById(R.id.tv_footer_history);
        tv_footer_history.setText(Html.fromHtml("<u>查看已使用及过期红包>></u>"));
        RelativeLayout rl_footer_history = (RelativeLayout) footerView.findViewById(R.id.rl_footer_history);
        rl_footer_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CommonUtils.isFastClick()) {
                    openRedPacketHistory();
                }
            }
        });
        return footerView;
    }

    /**
     * First step of a claim. It fetches the user profile with the stored access token and keeps a
     * progress dialog up until the JSON reply or an error arrives. onBefore and onResponse do
     * nothing; only the error and JSON callbacks act.
     */
    private void requestUserInfo(final UserRedPacketBean bean, final int position) {
        DialogHelper.showProcessDialog();
        String url = AppGlobals.baseUrl + "/user/find";
        HashMap<String, String> map = new HashMap<>();
        map.put("access_token", UserInfo.getInstance().getAccess_token());
        HttpUtil.sendGet(url, map, new HttpUtil.HttpCallback() {
            @Override
            public void onBefore(int id) {

            }

            @Override
            public void onResponse(Request response, int id) {

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // On failure the dialog closes and no claim is sent.
                DialogHelper.dismissProcessDialog();
            }

            @Override
            public void onJsonResponse(JSONObject response, int id) {
                handleUserInfo(response, bean, position);
            }
        });
    }

    /**
     * Closes the dialog, then refreshes the UserInfo flags from the profile. Code "1" toasts the
     * server message and resets those flags without claiming. Any other code changes nothing.
     */
    private void handleUserInfo(JSONObject response, final UserRedPacketBean bean, final int position) {
        DialogHelper.dismissProcessDialog();
        Intent it = new Intent();
        String code = response.optString("code");
        // The claim only goes out when code is "0" and the whole block below runs without
        // throwing. A parse failure or a missing data field is printed, and the claim is skipped.
        if (code.equals("0")) {
            try {
                Gson gson = new Gson();
                UserAllInfoBean beans = gson.fromJson(response.toString(), UserAllInfoBean.class);
                // The flags are nested. Bank-card fields are read only when realStatus is "1", and
                // the pay-password flag only when bcStatus is also "1". Each negative branch
                // resets the dependent fields to false or empty strings.
                if (beans.data.realStatus.equals("1")) {
                    UserInfo.getInstance().setIsRealName(true);
                    UserInfo.getInstance().setUserRealName(beans.data.realName);
                    if (beans.data.bcStatus.equals("1")) {
                        UserInfo.getInstance().setIsBankCard(true);
                        UserInfo.getInstance().setBankNum(beans.data.bankCards);
                        UserInfo.getInstance().setBankPhone(beans.data.bankPhone);
                        if (beans.data.hasPPw.equals("1")) {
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
                // The claim runs after the flags are stored, so follow-up dialogs that read
                // UserInfo, such as the real name put into the bank-card intent, see fresh values.
                receiveRedPacket(bean, position);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (code.equals("1")) {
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
     * Checks that history exists before navigating. It asks /vou/self for page 1 of up to 12
     * entries with status "1" and opens the history screen only when the reported total is not
     * zero.
     */
    private void openRedPacketHistory() {
        //显示查看历史红包逻辑
        DialogHelper.showProcessDialog();
        String url = AppGlobals.baseUrl + "/vou/self";
        HashMap<String, String> map = new HashMap<>();
        map.put("access_token", UserInfo.getInstance().getAccess_token());
        map.put("pageNum", "1");
        map.put("pageSize", "12");
        map.put("status", "1");
        HttpUtil.sendGet(url, map, new HttpUtil.HttpCallback() {

            @Override
            public void onBefore(int id) {

            }

            @Override
            public void onResponse(Request response, int id) {

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                DialogHelper.dismissProcessDialog();
            }

            @Override
            public void onJsonResponse(JSONObject response, int id) {
                DialogHelper.dismissProcessDialog();
                Gson gson = new Gson();
                if (response.optString("code").equals("0")) {
                    UserRedPacketList historyList = gson.fromJson(response.toString(), UserRedPacketList.class);
                    // A total of 0 shows a toast instead of opening an empty history screen.
                    if (historyList.data.total == 0) {
                        ToastUtils.showToast("暂无历史红包");
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(activity, UserRedPacketHistoryActivity.class);
                        activity.startActivity(intent);
                    }
                } else if (response.optString("code").equals("401")) {
                    // Code 401 means the token was refused. Other activities are closed, the saved
                    // token and login preferences are removed, and the in-memory login and token
                    // are cleared. needRefreshLogin is raised before the login screen opens.
                    BaseAplication.getInstance().finishActivitiesExceptMain();
                    SharedPrefsUtils sp = new SharedPrefsUtils();
                    sp.remove("client_access_token");
                    sp.remove("local_shared_file", "islogin");
                    sp.remove("local_shared_file", "userPhone");
                    //登录状态 false
                    BaseAplication.getInstance().setLoggedIn(false);
                    UserInfo.getInstance().setUserPhone("");
                    UserInfo.getInstance().setAccess_token("");
                    AppGlobals.needRefreshLogin = true;
                    Intent intent = new Intent();
                    intent.setClass(activity, LoginActivity.class);
                    activity.startActivity(intent);
                } else if (response.optString("code").equals("1")) {
                    // Code "1" only shows the server's message; other codes close the dialog and
                    // do nothing more.
                    ToastUtils.showToast(response.optString("msg"));
                }
            }
        });
    }

    /**
     * Walks the claim preconditions in order: logged in, real-name verified, bank card present
     * with a count other than "0", and pay password set. It returns true only when all of them
     * pass. At the first failing step it opens the login screen or a one-button dialog leading to
     * the matching setup screen.
     */
    private boolean checkRedPacketCondition() {
        boolean isClickOpen = false;

        if (!BaseAplication.getInstance().isLoggedIn()) {
            Intent intent = new Intent();
            intent.setClass(activity, LoginActivity.class);
            activity.startActivity(intent);
        } else if (UserInfo.getInstance().getIsRealName()) {
            //判断是否完成实名认证
            //判读是否添加银行卡
            if (UserInfo.getInstance().getIsBankCard()) {
                // A stored card value of "0" sends the user to add a card even though the card
                // flag is set.
                if (UserInfo.getInstance().getBankNum().equals("0")) {
                    AppGlobals.isLoaded = false;
                    DialogHelper.showOneButtonDialog(activity, "完善账户信息即可领取", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent it = new Intent();
                            it.setClass(activity, BindAddBankCardActivity.class);
                            activity.startActivity(it);
                        }
                    }, "确 认");
                } else {
                    //判断是否已设置交易密码
                    if (UserInfo.getInstance().getIsPayPsd()) {
                        isClickOpen = true;
                    } else {
                        DialogHelper.showOneButtonDialog(activity, "你未设置交易密码", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // isLoaded is set true on the pay-password paths and false on the
                                // bank-card paths.
                                AppGlobals.isLoaded = true;
                                // The popup needs a live window, so it is skipped while the
                                // activity is finishing. It is anchored at the bottom centre of
                                // the activity's rl_user_weal_item view.
                                if (!activity.isFinishing()) {
                                    PasswordPopupWindow mPopupWindow = new PasswordPopupWindow(activity);
                                    mPopupWindow.showAtLocation(activity.findViewById(R.id.rl_user_weal_item), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
                                }
                            }
                        }, "设 置");
                    }
                }
            } else {
                DialogHelper.showOneButtonDialog(activity, "完善账户信息即可领取", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppGlobals.isLoaded = false;
                        Intent it = new Intent();
                        it.setClass(activity, BindBankCardActivity.class);
                        // The bank-card screen always receives a userName extra, either the stored
                        // real name or an empty string.
                        if (!UserInfo.getInstance().getUserRealName().isEmpty()) {
                            it.putExtra("userName", UserInfo.getInstance().getUserRealName());
                        } else {
                            it.putExtra("userName", "");
                        }
                        UserRedPacketAdapter.this.activity.startActivity(it);
                    }
                }, "确 认");
            }
        } else {
            DialogHelper.showOneButtonDialog(activity, "完善账户信息即可领取", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent it = new Intent();
                    it.setClass(activity, RealNameAuthenticationActivity.class);
                    activity.startActivity(it);
                }
            }, "确 认");
        }
        return isClickOpen;
    }

    /**
     * Sends the claim for the packet's id to /vou/dole. Code "0" toasts the server message and has
     * the activity remove the row at the captured position. Code 401 logs out as in the history
     * check. Code "1" picks a follow-up from the message text.
     */
    private void receiveRedPacket(final UserRedPacketBean bean, final int position) {
        DialogHelper.showProcessDialog();
        String url = AppGlobals.baseUrl + "/vou/dole";
        HashMap<String, String> map = new HashMap<>();
        map.put("access_token", UserInfo.getInstance().getAccess_token());
        map.put("id", "" + bean.id);
        HttpUtil.sendGet(url, map, new HttpUtil.HttpCallback() {

            @Override
            public void onBefore(int id) {

            }

            @Override
            public void onResponse(Request response, int id) {

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                DialogHelper.dismissProcessDialog();
            }

            @Override
            public void onJsonResponse(JSONObject response, int id) {
                DialogHelper.dismissProcessDialog();
                if (response.optString("code").equals("0")) {
                    ToastUtils.showToast(response.optString("msg"));
                    // position was captured when the row was bound, so it must still point at this
                    // packet when the reply arrives.
                    activity.removeRedPacket(position);
                } else if (response.optString("code").equals("401")) {
                    BaseAplication.getInstance().finishActivitiesExceptMain();
                    SharedPrefsUtils sp = new SharedPrefsUtils();
                    sp.remove("client_access_token");
                    sp.remove("local_shared_file", "islogin");
                    sp.remove("local_shared_file", "userPhone");
                    BaseAplication.getInstance().setLoggedIn(false);
                    UserInfo.getInstance().setUserPhone("");
                    UserInfo.getInstance().setAccess_token("");
                    AppGlobals.needRefreshLogin = true;
                    Intent intent = new Intent();
                    intent.setClass(activity, LoginActivity.class);
                    activity.startActivity(intent);
                } else if (response.optString("code").equals("1")) {
                    final String msg = response.optString("msg");
                    if (!CommonUtils.isEmpty(msg) && msg.length() > 0) {
                        // Messages are matched on exact server text. A message longer than four
                        // characters that starts with 投资定期 offers a button that raises showHomeTab
                        // and closes back to the main activity. 投资定期 alone is only 4 long, so it
                        // falls through to the toast. The three fixed phrases below lead to
                        // real-name verification, bank-card binding or the pay-password popup.
                        if (msg.length() > 4 && msg.substring(0, 4).equals("投资定期")) {
                            //去投资
                            DialogHelper.showOneButtonDialog(activity, msg, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AppGlobals.showHomeTab = true;
                                    BaseAplication.getInstance().finishActivitiesExceptMain();
                                }
                            }, "去投资");
                        } else if (msg.equals("完善账户信息即可领取")) {
                            //完善信息
                            DialogHelper.showOneButtonDialog(activity, msg, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent it = new Intent();
                                    it.setClass(activity, RealNameAuthenticationActivity.class);
                                    activity.startActivity(it);
                                }
                            }, "去完善");
                        } else if (msg.equals("绑定银行卡后即可领取")) {
                            DialogHelper.showOneButtonDialog(activity, msg, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AppGlobals.isLoaded = false;
                                    Intent it = new Intent();
                                    it.setClass(activity, BindBankCardActivity.class);
                                    if (!UserInfo.getInstance().getUserRealName().isEmpty()) {
                                        it.putExtra("userName", UserInfo.getInstance().getUserRealName());
                                    } else {
                                        it.putExtra("userName", "");
                                    }
                                    activity.startActivity(it);
                                }
                            }, "去绑卡");
                        } else if (msg.equals("请设置交易密码")) {
                            // Unlike the other branches, the pay-password popup opens at once,
                            // with no dialog first.
                            AppGlobals.isLoaded = true;
                            if (!activity.isFinishing()) {
                                PasswordPopupWindow mPopupWindow = new PasswordPopupWindow(activity);
                                mPopupWindow.showAtLocation(activity.findViewById(R.id.rl_user_weal_item), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
                            }
                        } else {
                            // Any other message is only toasted.
                            ToastUtils.showToast(response.optString("msg"));
                        }
                    }
                }
            }
        });
    }

    /**
     * Caches one packet row's views. The constructor fills the fields through ButterKnife.bind, so
     * applyFonts and any setText must come after construction.
     */
    class ViewHolder {
        @BindView(R.id.tv_red_packet_type)
        TextView tvRedPacketType;
        @BindView(R.id.tv_red_packet_source)
        TextView tvRedPacketSource;
        @BindView(R.id.tv_validity_term)
        TextView tvValidityTerm;
        @BindView(R.id.tv_coming_exprie)
        TextView tvComingExprie;
        @BindView(R.id.rl_red_packet_cash)
        RelativeLayout rlRedPacketCash;
        @BindView(R.id.tv_red_packet_mark)
        TextView tvRedPacketMark;
        @BindView(R.id.tv_red_packet_money)
        TextView tvRedPacketMoney;
        @BindView(R.id.tv_draw_or_used)
        TextView tvDrawOrUsed;
        @BindView(R.id.rl_user_weal_item)
        RelativeLayout rlUserWealItem;
        @BindView(R.id.rl_red_packet_item)
        RelativeLayout rl_red_packet_item;
        @BindView(R.id.tv_useLimit)
        TextView tv_useLimit;

        /**
         * Only the type and money labels get the light font.
         */
        public void applyFonts() {
            FontManager.getInstance().setLightFont(tvRedPacketType, tvRedPacketMoney);
        }

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
