package com.cynetia.current;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.cynetia.current.activity.*;
import com.cynetia.current.adapter.NoWealAdapter;
import com.cynetia.current.adapter.UserRedPacketAdapter;
import com.cynetia.current.base.BaseAplication;
import com.cynetia.current.beans.UserInfo;
import com.cynetia.current.config.AppGlobals;
import com.zhy.http.okhttp.OkHttpUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** J20 red packets, J21 invitations and share, J22 help pages. */
public class WealShareHelpTest extends AppTestBase {

    /** The rows of the packet list of the welfare or the history screen. */
    private static ListAdapter packets(Activity weal) {
        return ((HeaderViewListAdapter) ((ListView) weal.findViewById(R.id.lv_red_packet_list)).getAdapter()).getWrappedAdapter();
    }

    /** Taps the row of the packet at position, as a user taps it in the list. */
    private static void tapPacket(UserWealActivity weal, int position) {
        ListView list = (ListView) weal.findViewById(R.id.lv_red_packet_list);
        click(packets(weal).getView(position, null, list).findViewById(R.id.rl_red_packet_item));
    }

    @Test
    public void redPacketsListRedeemAndHistory() {
        String phone = user(true, true, "100", "622202");
        MainActivity main = myTab();
        UserWealActivity weal = next(open(main, R.id.rl_my_welfare), UserWealActivity.class);
        ListAdapter list = packets(weal);
        assertTrue(list instanceof UserRedPacketAdapter);
        assertEquals(3, list.getCount()); // two packets and the history link
        ListView lv = (ListView) weal.findViewById(R.id.lv_red_packet_list);
        assertEquals("新手红包", text(list.getView(0, null, lv), R.id.tv_red_packet_type));
        assertEquals("5.00", text(list.getView(0, null, lv), R.id.tv_red_packet_money));
        tapPacket(weal, 0);
        assertEquals("领取成功，5.00元已存入活期余额", ShadowToast.getTextOfLatestToast());
        assertEquals("105.00", server.balance(phone));
        assertEquals(2, packets(weal).getCount());
        click(packets(weal).getView(1, null, lv).findViewById(R.id.rl_footer_history));
        UserRedPacketHistoryActivity history = next(UserRedPacketHistoryActivity.class);
        assertEquals(1, packets(history).getCount());
        assertEquals("新手红包", text(packets(history).getView(0, null, lv), R.id.tv_red_packet_type));
    }

    @Test
    public void redPacketsThatCannotBeRedeemedAndNoneLeft() {
        user(false, false, null);
        MainActivity main = myTab();
        UserWealActivity weal = next(open(main, R.id.rl_my_welfare), UserWealActivity.class);
        tapPacket(weal, 0);
        click(dialog("完善账户信息即可领取").findViewById(R.id.bt_process_dialog_confirm));
        assertEquals(RealNameAuthenticationActivity.class.getName(), shadowOf(weal).getNextStartedActivity().getComponent().getClassName());
        user(true, true, "100", "622848");
        weal = next(open(main, R.id.rl_my_welfare), UserWealActivity.class);
        tapPacket(weal, 1);
        click(dialog("投资定期满1000元后即可领取").findViewById(R.id.bt_process_dialog_confirm)); // 去投资: back to the main screen
        assertTrue(weal.isFinishing());
        assertTrue(AppGlobals.showHomeTab);
        call("/biz/buyFix", "amount", "1000", "days", "30", "bankCardId", cardId, "payPass", PAY);
        weal = next(open(main, R.id.rl_my_welfare), UserWealActivity.class);
        tapPacket(weal, 1);
        tapPacket(weal, 0);
        assertTrue(packets(weal) instanceof NoWealAdapter);
        weal = next(open(main, R.id.rl_my_welfare), UserWealActivity.class);
        ListView lv = (ListView) weal.findViewById(R.id.lv_red_packet_list);
        View none = packets(weal).getView(0, null, lv);
        assertEquals(View.VISIBLE, none.findViewById(R.id.tv_search_history).getVisibility());
        click(none.findViewById(R.id.tv_search_history));
        UserRedPacketHistoryActivity history = next(UserRedPacketHistoryActivity.class);
        assertEquals(2, packets(history).getCount());
    }

    /** What the backend serves at url, as the WebView would load it. */
    private static String fetch(String url, String form) throws Exception {
        Request.Builder request = new Request.Builder().url(url);
        if (form != null) request.post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), form));
        try (Response response = OkHttpUtils.getInstance().getOkHttpClient().newCall(request.build()).execute()) {
            assertEquals(200, response.code());
            return response.body().string();
        }
    }

    /** The invitation page as a user opens it from the home tab; its WebView in out[0]. */
    private static InviteFriendsActivity openInvitePage(WebView[] out) {
        InviteFriendsActivity invite = next(open(home(), R.id.iv_home_invest_friends_xie), InviteFriendsActivity.class); // home's /index names the page
        out[0] = (WebView) invite.findViewById(R.id.webview_help_activity);
        return invite;
    }

    private static void send(WebView web, String message) { // as the page's script: root.hybridProtocol(JSON.stringify(m))
        ((InviteFriendsActivity.InviteFriendsJsBridge) shadowOf(web).getJavascriptInterface("root")).hybridProtocol(message);
    }

    @Test
    public void invitePageItsBridgeAndSharing() throws Exception {
        String phone = user(true, true, null, "622202");
        WebView[] web = new WebView[1];
        InviteFriendsActivity invite = openInvitePage(web);
        String url = shadowOf(web[0]).getLastLoadedUrl();
        assertEquals(server.baseUrl() + "/act/invite?&access_token=" + UserInfo.getInstance().getAccess_token() + "&isapp=2", url);
        assertTrue(fetch(url, null).contains(phone.substring(0, 3) + "****" + phone.substring(7))); // the page knows the user
        send(web[0], "{\"type\":\"welfare\"}");
        assertEquals(UserWealActivity.class.getName(), shadowOf(invite).getNextStartedActivity().getComponent().getClassName());
        String link = server.baseUrl() + "/act/invite?from=share";
        send(web[0], "{\"type\":\"share\",\"sharetype\":\"url\",\"content\":\"" + link + "\",\"title\":\"天天理财\",\"description\":\"随存随取\",\"activityimg\":\"\"}");
        ShareUrlActivity shareUrl = next(ShareUrlActivity.class);
        assertEquals(link, ShareUrlActivity.shareUrl);
        click(shareUrl, R.id.ll_img_weixin);
        assertEquals("失败没有安装应用", ShadowToast.getTextOfLatestToast()); // the share stand-in finds no app
        // an image share saves the picture, then opens ShareActivity on it
        send(web[0], "{\"type\":\"share\",\"sharetype\":\"img\",\"content\":\"" + server.baseUrl() + "/img/share.png\"}");
        ShareActivity shareImg = Robolectric.buildActivity(ShareActivity.class, new Intent(invite, ShareActivity.class)).setup().get();
        assertEquals(server.baseUrl() + "/img/share.png", ShareActivity.shareImageUrl);
        click(shareImg, R.id.ll_img_qq);
        assertEquals("失败没有安装应用", ShadowToast.getTextOfLatestToast());
        shareImg.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertTrue(shareImg.isFinishing());
        send(web[0], "{\"type\":\"invest\",\"invest\":\"lock\",\"day\":\"30\"}");
        assertTrue(AppGlobals.isLockInvestment);
        assertEquals(30, UserInfo.getInstance().getFromActivityDay());
        assertTrue(invite.isFinishing());
    }

    @Test
    public void invitePageLogsInALoggedOutUser() throws Exception {
        String phone = newUser();
        WebView[] web = new WebView[1];
        InviteFriendsActivity invite = openInvitePage(web);
        assertTrue(fetch(shadowOf(web[0]).getLastLoadedUrl(), null).contains("登录后邀请好友"));
        send(web[0], "{\"type\":\"welfare\"}");
        assertEquals(LoginActivity.class.getName(), shadowOf(invite).getNextStartedActivity().getComponent().getClassName());
        // the page's login(): its own /token/login, then the token handed to the app
        String token = new JSONObject(fetch(server.baseUrl() + "/token/login", "username=" + phone + "&password=" + PWD)).getJSONObject("data").getString("accessToken");
        send(web[0], "{\"type\":\"login\",\"accesstoken\":\"" + token + "\",\"phone\":\"" + phone + "\"}");
        assertTrue(BaseAplication.getInstance().isLoggedIn());
        assertEquals(token, UserInfo.getInstance().getAccess_token());
        assertEquals(phone, call("/user/find").optJSONObject("data").optString("phone"));
    }

    @Test
    public void agreementPageFromTheInvestScreen() throws Exception {
        user(true, true, null, "622202");
        MainActivity main = myTab();
        UserEnsureInvestmentActivity invest = next(open(main, R.id.tv_my_recharge_money), UserEnsureInvestmentActivity.class);
        click(invest, R.id.tv_user_register_protocol_description);
        InviteFriendsActivity2 agreement = next(InviteFriendsActivity2.class);
        String url = shadowOf((WebView) agreement.findViewById(R.id.webview_help_activity)).getLastLoadedUrl();
        assertEquals(server.baseUrl() + "/abo/agreement", url);
        assertTrue(fetch(url, null).contains("天天理财服务协议"));
    }

    @Test
    public void helpPagesWithAndWithoutTheBankLimits() throws Exception {
        user(true, false, null);
        MainActivity main = myTab();
        UserHelpWebActivity help = next(open(main, R.id.ll_help_desk), UserHelpWebActivity.class);
        WebView web = (WebView) help.findViewById(R.id.webview_help_activity);
        assertEquals(server.baseUrl() + "/abo/help", shadowOf(web).getLastLoadedUrl());
        String page = fetch(shadowOf(web).getLastLoadedUrl(), null);
        assertTrue(page.contains("常见问题") && !page.contains("银行卡支付限额"));
        // the page's phone link opens the dialer; it dials with the permission to call, which the manifest requests
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:4000000000"));
        assertEquals(Intent.ACTION_DIAL, shadowOf(help).getNextStartedActivity().getAction());
        grantManifestPermissions();
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:4000000000"));
        assertEquals(Intent.ACTION_CALL, shadowOf(help).getNextStartedActivity().getAction());
        // from binding a card (withdraw without one), help shows the banks' limits
        BindBankCardActivity bind = next(open(main, R.id.tv_cash_our_postal), BindBankCardActivity.class);
        click(bind, R.id.tv_commen_edit);
        help = next(UserHelpWebActivity.class);
        String url = shadowOf((WebView) help.findViewById(R.id.webview_help_activity)).getLastLoadedUrl();
        assertEquals(server.baseUrl() + "/abo/help?showBank=1", url);
        assertTrue(fetch(url, null).contains("银行卡支付限额"));
    }

    @Test
    public void invitePageStaysOnItsOwnSite() {
        WebView[] web = new WebView[1];
        openInvitePage(web);
        WebViewClient client = shadowOf(web[0]).getWebViewClient();
        assertFalse(client.shouldOverrideUrlLoading(web[0], server.baseUrl() + "/act/invite?from=share"));
        assertTrue(client.shouldOverrideUrlLoading(web[0], "https://example.com/invite")); // not loaded where the page reaches the bridge
    }

    /** The id of the first usable red packet of the logged-in user. */
    private static String firstPacketId() {
        return call("/vou/self", "status", "0", "pageNum", "1", "pageSize", "12").optJSONObject("data").optJSONArray("rows").optJSONObject(0).optString("id");
    }

    @Test
    public void redPacketListsPullAgainAfterAFailedPull() {
        user(true, true, "100", "622202");
        UserWealActivity weal = next(open(myTab(), R.id.rl_my_welfare), UserWealActivity.class);
        View list = weal.findViewById(R.id.lv_red_packet_list);
        networkFails(() -> HomeInvestTest.drag(list, 0, 20, 0, 420));
        call("/vou/dole", "id", firstPacketId());
        HomeInvestTest.drag(list, 0, 20, 0, 420);
        settle();
        assertEquals(2, packets(weal).getCount()); // one packet left and the history link
        click(packets(weal).getView(1, null, (ListView) list).findViewById(R.id.rl_footer_history));
        UserRedPacketHistoryActivity history = next(UserRedPacketHistoryActivity.class);
        View used = history.findViewById(R.id.lv_red_packet_list);
        networkFails(() -> HomeInvestTest.drag(used, 0, 20, 0, 420));
        call("/biz/buyFix", "amount", "1000", "days", "30", "bankCardId", cardId, "payPass", PAY);
        call("/vou/dole", "id", firstPacketId());
        HomeInvestTest.drag(used, 0, 20, 0, 420);
        settle();
        assertEquals(2, packets(history).getCount());
    }
}
