/*
 * Shows the red-packet layout and holds a loader for the signed-in user's vouchers. The loader
 * opens a progress dialog, sends a GET to the "/vou/self" path under AppGlobals.baseUrl with the
 * user's access token, and prints a JSON reply. The page name "RedPacket" is reported to the
 * analytics agent from onPause and onResume.
 */
package com.cynetia.current.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynetia.current.R;
import com.cynetia.current.base.BaseFragment;
import com.cynetia.current.beans.UserInfo;
import com.cynetia.current.beans.UserRedPacketBean;
import com.cynetia.current.config.AppGlobals;
import com.cynetia.current.utils.DialogHelper;
import com.cynetia.current.utils.HttpUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONObject;

public class RedPacketFragment extends BaseFragment {


    List<UserRedPacketBean> redPacketList=new ArrayList<UserRedPacketBean>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent builds the view without the container's layout params, and
        // a new view is made on every call.
        View v = inflater.inflate(R.layout.user_red_packet_fragment, null);


        return v;
    }


    private void loadRedPackets() {
        DialogHelper.showProcessDialog();
        String url= AppGlobals.baseUrl+"/vou/self";
        HashMap<String,String> map=new HashMap<String,String>();
        // The token is the only parameter passed to sendGet, so UserInfo must already hold it when
        // this runs.
        map.put("access_token", UserInfo.getInstance().getAccess_token());
        HttpUtil.sendGet(url, map, new HttpUtil.HttpCallback() {
            @Override
            public void onBefore(int id) {

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Closes the progress dialog that was opened at the start of the load.
                DialogHelper.dismissProcessDialog();
            }

            @Override
            public void onResponse(Request response, int id) {

            }

            /**
             * 数据的呈现
             */
            @Override
            public void onJsonResponse(JSONObject object, int id) {
                // The reply is only written to standard output; nothing is stored or shown.
                System.out.println(object);
            }
        });
    }


    private void initViews() {

    }

    private void initListeners() {


    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageStart("RedPacket");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageEnd("RedPacket");
    }

}
