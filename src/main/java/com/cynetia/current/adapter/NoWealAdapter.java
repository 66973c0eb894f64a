/*
 * Shows a single empty-state row for the welfare screen, optionally with an underlined link to
 * past red packets. Tapping the link, unless the tap comes too fast after another click, shows a
 * progress dialog and requests the first page of the user's red packets with status 1. The reply's
 * code decides what happens next: a history screen if any exist, a toast if none, a session reset
 * and the login screen on 401, or the server message on 1. The owning activity is kept so those
 * screens can be started from it.
 */
package com.cynetia.current.adapter;

import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.cynetia.current.R;
import com.cynetia.current.activity.LoginActivity;
import com.cynetia.current.activity.UserRedPacketHistoryActivity;
import com.cynetia.current.activity.UserWealActivity;
import com.cynetia.current.base.BaseAplication;
import com.cynetia.current.beans.UserInfo;
import com.cynetia.current.beans.UserRedPacketList;
import com.cynetia.current.config.AppGlobals;
import com.cynetia.current.utils.CommonUtils;
import com.cynetia.current.utils.DialogHelper;
import com.cynetia.current.utils.HttpUtil;
import com.cynetia.current.utils.SharedPrefsUtils;
import com.cynetia.current.utils.ToastUtils;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONObject;

public class NoWealAdapter extends BaseAdapter {
    LayoutInflater inflater;

    boolean showHistoryLink = true;

    UserWealActivity activity;

    /**
     * The inflater comes from the application context. The flag decides once, for the adapter's
     * whole lifetime, whether the link is shown.
     */
    public NoWealAdapter(UserWealActivity activity, boolean showHIstoryLink) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity.getApplicationContext());
        showHistoryLink = showHIstoryLink;
    }

    @Override
    public int getCount() {
        // There is always exactly one row, so getItem has no item to give and returns null.
        return 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 1;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            // Inflated against the parent without attaching, so the list's layout params apply to
            // the row.
            view = inflater.inflate(R.layout.item_no_weal_adapter, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The listener is set again on each bind, replacing the previous one. When the link is
        // hidden, INVISIBLE keeps its space in the layout.
        if(showHistoryLink) {
            holder.tv_search_history.setVisibility(View.VISIBLE);
            holder.tv_search_history.setText(Html.fromHtml("<u>查看历史福利>></u>"));
            holder.tv_search_history.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap that isFastClick reports as too fast is dropped, so neither the dialog
                    // nor the request starts.
                    if (CommonUtils.isFastClick()) {
                        return;
                    }
                    requestRedPacketHistory();
                }
            });
        } else {
            holder.tv_search_history.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    /**
     * The dialog shown here is dismissed in onError and at the start of onJsonResponse, so it
     * closes for every reply code; onBefore and onResponse do nothing.
     */
    private void requestRedPacketHistory() {
        DialogHelper.showProcessDialog();
        String url = AppGlobals.baseUrl + "/vou/self";
        HashMap<String, String> map = new HashMap<>();
        map.put("access_token", UserInfo.getInstance().getAccess_token());
        // Only page 1 with 12 entries is fetched. The reply's total, not the page size, decides
        // whether any history exists.
        map.put("pageNum", "1");
        map.put("pageSize", "12");
        map.put("status", "1");
        HttpUtil.sendGet(url, map, new HttpUtil.HttpCallback() {
            @Override
            public void onBefore(int requestCode) {

            }

            @Override
            public void onError(Call call, Exception e, int requestCode) {
                DialogHelper.dismissProcessDialog();
            }

            @Override
            public void onJsonResponse(JSONObject data, int requestCode) {
                DialogHelper.dismissProcessDialog();
                Gson gs = new Gson();
                // Codes other than 0, 401 and 1 leave the screen unchanged, apart from the dialog
                // already dismissed.
                if (data.optString("code").equals("0")) {
                    UserRedPacketList historyList = gs.fromJson(data.toString(), UserRedPacketList.class);
                    // historyList.data is read without a null check, so a code-0 reply must carry
                    // it.
                    if (historyList.data.total == 0) {
                        ToastUtils.showToast("暂无历史红包");
                    } else {
                        // finishActivitiesExceptMain runs before the history screen is started
                        // from the owning activity.
                        BaseAplication.getInstance().finishActivitiesExceptMain();
                        Intent intent = new Intent();
                        intent.setClass(activity, UserRedPacketHistoryActivity.class);
                        activity.startActivity(intent);
                    }
                } else if (data.optString("code").equals("401")){
                    // On 401 the session is cleared: the stored token, login flag and phone are
                    // removed, the in-memory user is reset, and needRefreshLogin is set before the
                    // login screen opens.
                    BaseAplication.getInstance().finishActivitiesExceptMain();
                    //跳转登陆界面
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
                } else if (data.optString("code").equals("1")) {
                    ToastUtils.showToast(data.optString("msg"));
                }
            }

            @Override
            public void onResponse(Request response, int requestCode) {

            }
        });
    }

    static class ViewHolder {
        @BindView(R.id.iv_no_weal)
        ImageView iv_no_weal;
        @BindView(R.id.tv_search_history)
        TextView tv_search_history;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
