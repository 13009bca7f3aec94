/*
 * Runs PlayNumUtil and the ad managers under Robolectric against a bare FragmentActivity. Each
 * test counts how often the play callback fires, then checks the newest dialog or the error logs.
 * setUp and tearDown set and then reset BaseSplashActivity.isApplyQuanXian. tearDown also wipes
 * the "story_sp" preferences, so play counts and stored flags from one test cannot carry into the
 * next.
 */
package com.galtefen.basemoudle.adutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.galtefen.basemoudle.adutil.manager.ChaPingManager;
import com.galtefen.basemoudle.adutil.manager.NativeManager;
import com.galtefen.basemoudle.base.BaseSplashActivity;
import com.galtefen.basemoudle.base.PositionId;
import com.galtefen.basemoudle.base.SPContanstans;
import com.galtefen.basemoudle.util.SPUtil;
import com.weldanex.story.R;
import com.weldanex.story.dialog.CommonDialog;
import com.weldanex.story.util.PlayNumUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayLimitTest {
    private FragmentActivity activity;
    private int plays;

    @Before
    public void setUp() {
        BaseSplashActivity.isApplyQuanXian = true;
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        BaseSplashActivity.isApplyQuanXian = false;
        RuntimeEnvironment.getApplication().getSharedPreferences("story_sp", 0).edit().clear().commit();
    }

    private void play() {
        // plays counts only the times playAudioCheck lets the play callback run.
        PlayNumUtil.playAudioCheck(activity, () -> plays++);
    }

    @Test
    public void fourthAudioPlayAsksForRewardAndNewDayResets() {
        // Four tries give three plays: the fourth is held back, and a CommonDialog is shown
        // instead.
        for (int i = 0; i < 4; i++) play();
        assertEquals(3, plays);
        assertTrue(ShadowDialog.getLatestDialog() instanceof CommonDialog);
        // Storing an earlier day under AUDIO_OLD_TIME makes the next check see a new day. The
        // count restarts, and the fifth try plays.
        SPUtil.put(SPContanstans.AUDIO_OLD_TIME, "2000年01月01日");
        play();
        assertEquals(4, plays);
    }

    @Test
    public void vipIsNeverCounted() {
        // 30 days is 2,592,000,000 ms, which is above Integer.MAX_VALUE, so the long literal keeps
        // the product from overflowing int.
        long due = System.currentTimeMillis() + 30L * 24 * 3600 * 1000;
        // A VIP user record that falls due in the future lets all five tries play, and no dialog
        // is ever shown.
        SPUtil.put("USER_INFO_NEW", "{\"uId\":\"100001\",\"vip\":true,\"vipDueTime\":" + due + "}");
        for (int i = 0; i < 5; i++) play();
        assertEquals(5, plays);
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void rewardDialogEndsFailedWhenNoNetworkHasAnAd() {
        for (int i = 0; i < 4; i++) play();
        // Tapping the positive button of the limit dialog opens a loading dialog; the first child
        // of its content view is its text view.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        TextView text = (TextView) ((ViewGroup) loading.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("正在拉取广告...", text.getText().toString());
        // Running the main looper lets every ad load fail, which changes the text. One more second
        // of looper time closes the dialog, and the play count stays at 3.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("加载失败，请检查网络", text.getText().toString());
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(loading.isShowing());
        assertEquals(3, plays);
    }

    @Test
    public void nativeAndInterstitialManagersTryGdtThenCsjOnce() {
        // With these flags both networks are still tried, Gdt then Csj, once each, and nothing is
        // added to the container; the interstitial manager does the same.
        SPUtil.put(PositionId.SP_GDT_NATIVE, 1);
        SPUtil.put(PositionId.SP_CSJ_NATIVE, 0);
        FrameLayout container = new FrameLayout(activity);
        ShadowLog.clear();
        NativeManager.showAD(activity, container);
        assertEquals("[广点通原生, 穿山甲原生]", tries().toString());
        assertEquals(0, container.getChildCount());
        ShadowLog.clear();
        ChaPingManager.showAD(activity);
        assertEquals("[广点通插屏, 穿山甲插屏]", tries().toString());
    }

    private List<String> tries() {
        // Pending main-thread work runs first. Each error logged under the tag "story" then
        // becomes one entry, with '>' and spaces removed and only the first five characters kept.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        List<String> tries = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("story")) {
            if (item.type == Log.ERROR) tries.add(item.msg.replaceAll("[> ]", "").substring(0, 5));
        }
        return tries;
    }
}
