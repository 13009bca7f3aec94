/*
 * Tests account flows against a local AccountServer: sign-in from an auth-code event, refreshing
 * the stored user after payment, the Mine tab rows, logout, two-step deletion, empty server
 * replies, a setting switch and playing a favourite. The server address goes through the story.api
 * property. The signed-in user lives in preferences under USER_INFO_NEW, written by storedUser or
 * by the app. Asynchronous results are awaited with waitFor, and static state (permission flag,
 * PlayDetailActivity.songList, StarrySky playback) plus the server are reset after each test.
 */
package com.weldanex.story.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galtefen.basemoudle.base.BaseSplashActivity;
import com.galtefen.basemoudle.loginVip.LoginInfoBean;
import com.galtefen.basemoudle.loginVip.OkhttpInfoUtil;
import com.galtefen.basemoudle.loginVip.UserBean;
import com.galtefen.basemoudle.rxbus.RxBus;
import com.galtefen.basemoudle.util.JsonUtil;
import com.galtefen.basemoudle.util.SPUtil;
import com.galtefen.basemoudle.util.UserUtil;
import com.google.gson.Gson;
import com.lzx.starrysky.SongInfo;
import com.lzx.starrysky.StarrySky;
import com.weldanex.story.R;
import com.weldanex.story.bean.MySongFacoritesSave;
import com.weldanex.story.fragment.MineFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import accountserver.AccountServer;
import com.sun.net.httpserver.HttpServer;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private AccountServer server;

    @Before
    public void setUp() throws Exception {
        server = new AccountServer();
        System.setProperty("story.api", server.start(0));
        // Set to true for these tests and back to false in tearDown; favouritePlaysTappedSong
        // turns it off again for its own run.
        BaseSplashActivity.isApplyQuanXian = true;
    }

    @After
    public void tearDown() {
        System.clearProperty("story.api");
        BaseSplashActivity.isApplyQuanXian = false;
        PlayDetailActivity.songList.clear();
        StarrySky.with().stopMusic();
        server.stop();
    }

    /**
     * Polls up to 100 times, sleeping 30 ms and then running posted main-thread tasks, about three
     * seconds in all; the final assert fails the test if the condition never held.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Signs a user in on the stand-in and stores it as the app does. */
    private static UserBean storedUser() throws Exception {
        // execute runs the request synchronously on the test thread, so the user exists on the
        // server and in preferences before the caller continues.
        String body = OkhttpInfoUtil.getOkHttpClient().newCall(OkhttpInfoUtil.getRequest(
                "https://msc.app.example/basic-api/btz.api.wechat.login?appId=YOUR_WECHAT_APP_ID&code=c1")).execute().body().string();
        UserBean user = new Gson().fromJson(body, LoginInfoBean.class).getData();
        SPUtil.put("USER_INFO_NEW", JsonUtil.toJson(user));
        return user;
    }

    private static View mineTab(MainActivity activity) {
        // The navigation bar's second child holds the tab views; the fourth tab, index 3, is the
        // one whose click brings up MineFragment, which is then looked up among the fragments.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.navigationBar)).getChildAt(1);
        tabs.getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no MineFragment");
    }

    /**
     * Unlike HuiBenTest's helper, this does not idle the looper, so callers idle or wait
     * themselves when the click posts work.
     */
    private static void confirmWarning() {
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
    }

    @Test
    public void authCodeSignsInAndMineShowsNickname() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView nick = mineTab(activity).findViewById(R.id.tv_nick_name);
        // The nickname is hidden while nobody is signed in.
        assertEquals(View.GONE, nick.getVisibility());

        // Event 10067 with a code string starts sign-in; the wait ends once the nickname becomes
        // visible, after which the server must know the stored user id.
        RxBus.getDefault().post(10067, "auth-code-1");
        waitFor(() -> nick.getVisibility() == View.VISIBLE);

        assertTrue(UserUtil.isLogin());
        assertTrue(server.hasUser(UserUtil.getUserId()));
        assertEquals("ID：" + UserUtil.getUserBean().getNickName(), nick.getText().toString());
        assertTrue(nick.getText().toString().startsWith("ID：微信用户"));
    }

    @Test
    public void paidEventRefreshesStoredUser() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView status = mineTab(activity).findViewById(R.id.tv_vip_status);
        UserBean user = storedUser();
        server.setVip(user.getUId(), System.currentTimeMillis() + 30L * 24 * 3600 * 1000);
        // Still false, because the user was stored before setVip; only the refetch triggered by
        // event 10066 brings the VIP expiry into preferences.
        assertFalse(UserUtil.isVIP());

        RxBus.getDefault().post(10066, "");
        waitFor(UserUtil::isVIP);
        assertTrue(status.getText().toString().startsWith("到期时间："));
    }

    @Test
    public void loggedOutVipRowAsksWeChat() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        mineTab(activity).findViewById(R.id.rl_vip).performClick();
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertFalse(UserUtil.isLogin());
    }

    @Test
    public void mineRowsOpenTheirScreensAndOutsideApps() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View mine = mineTab(activity);
        // rows and screens pair up by index: each row click must start the screen at the same
        // position.
        int[] rows = {R.id.settings, R.id.shoucang, R.id.user, R.id.yingshi};
        Class<?>[] screens = {SettingActivity.class, MyShouCangActivity.class,
                com.galtefen.basemoudle.privacy.TermsActivity.class, com.galtefen.basemoudle.privacy.PrivacyPolicyActivity.class};
        for (int i = 0; i < rows.length; i++) {
            mine.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        mine.findViewById(R.id.shareapp).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
        // No QQ and no market app here: each row says so.
        shadowOf(activity.getApplication()).checkActivities(true);
        mine.findViewById(R.id.kefu).performClick();
        assertEquals("请先安装手机QQ哦", ShadowToast.getTextOfLatestToast());
        mine.findViewById(R.id.haoping).performClick();
        // haoping first shows a dialog; its btn_enter is what tries the market intent.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_enter).performClick();
        assertEquals("您的手机没有安装对应的应用市场", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutClearsLocalUserOnly() throws Exception {
        UserBean user = storedUser();
        ExitLoginActivity activity = Robolectric.buildActivity(ExitLoginActivity.class).setup().get();
        assertEquals("用户ID：" + user.getUId(), ((TextView) activity.findViewById(R.id.tv_uid)).getText().toString());

        activity.findViewById(R.id.tv_logout).performClick();
        // Confirming the warning clears the stored user and finishes the screen, while the account
        // on the server survives.
        confirmWarning();
        assertFalse(UserUtil.isLogin());
        assertTrue(activity.isFinishing());
        assertTrue(server.hasUser(user.getUId()));
    }

    @Test
    public void deleteAfterTwoConfirmationsRemovesAccount() throws Exception {
        UserBean user = storedUser();
        ExitLoginActivity activity = Robolectric.buildActivity(ExitLoginActivity.class).setup().get();
        activity.findViewById(R.id.tv_zhuxiao).performClick();
        confirmWarning();
        // After the first confirmation nothing is deleted yet; the AlertDialog's positive button
        // is the second step that removes the account.
        assertTrue(server.hasUser(user.getUId()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Deletion completes asynchronously, so the test waits for the local user to be gone
        // before checking the server.
        waitFor(() -> !UserUtil.isLogin());
        assertFalse(server.hasUser(user.getUId()));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyRepliesLeaveTheStoredUserAlone() throws Exception {
        UserBean user = storedUser();
        AtomicInteger answered = new AtomicInteger();
        // A second server on a free port answers every path with status 200 and no body (a length
        // of -1 means none) and counts each request it answered.
        HttpServer empty = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        empty.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
            answered.incrementAndGet();
        });
        empty.start();
        // Pointing story.api here overrides the AccountServer address for the rest of this test;
        // tearDown clears the property afterwards.
        System.setProperty("story.api", "http://127.0.0.1:" + empty.getAddress().getPort());
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            // The launch's request must be answered, bringing the count to 1, before the deletion
            // flow starts.
            waitFor(() -> answered.get() == 1);
            ExitLoginActivity activity = Robolectric.buildActivity(ExitLoginActivity.class).setup().get();
            activity.findViewById(R.id.tv_zhuxiao).performClick();
            confirmWarning();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // An empty reply to the deletion ends in the 请求失败 toast, while the stored user id
            // stays the same and the screen stays open.
            waitFor(() -> "请求失败".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(user.getUId(), UserUtil.getUserId());
            assertFalse(activity.isFinishing());
        } finally {
            // stop(0) closes the extra server at once, including when an assertion has failed.
            empty.stop(0);
        }
    }

    @Test
    public void settingSwitchIsStored() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("当前版本：1.0", ((TextView) activity.findViewById(R.id.versionName)).getText().toString());
        activity.findViewById(R.id.sw_down).performClick();
        // With get's default of false, this passes only if the click stored true under cache_4g.
        assertTrue((Boolean) SPUtil.get(SettingActivity.cache_4g, false));
    }

    @Test
    public void favouritePlaysTappedSong() {
        BaseSplashActivity.isApplyQuanXian = false;
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Two favourites are saved, s1 first; row 1 later holds s1, so with these saves the list
        // shows them in reverse order.
        for (String id : new String[]{"s1", "s2"}) {
            SongInfo song = new SongInfo();
            song.setSongId(id);
            song.setSongName("小熊过河" + id);
            song.setSongUrl("https://media.story.example/a/" + id + ".mp3");
            new MySongFacoritesSave(song, 60000L).save();
        }
        MyShouCangActivity activity = Robolectric.buildActivity(MyShouCangActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rc_view);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getChildCount());

        list.getChildAt(1).performClick();
        // A row tap first shows a confirmation dialog; after confirming, PlayDetailActivity opens
        // with the song id and StarrySky plays that song.
        confirmWarning();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("s1", next.getStringExtra("songId"));
        assertEquals("s1", StarrySky.with().getNowPlayingSongInfo().getSongId());
    }
}
