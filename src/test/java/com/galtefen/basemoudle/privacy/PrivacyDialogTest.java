/*
 * Exercises the privacy consent prompt that MainActivity shows, against a local AccountServer
 * whose ad config each test sets before launch. Agreeing stores consent, sets the static
 * BaseSplashActivity.isApplyQuanXian flag and lets the config fetch write its weights into
 * preferences. Refusing finishes the activity and stores nothing. Because the fetch answers
 * asynchronously, tests poll preferences while idling the main looper, and the flag, the system
 * property and the story_sp preferences are reset around every test.
 */
package com.galtefen.basemoudle.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.galtefen.basemoudle.R;
import com.galtefen.basemoudle.base.BaseSplashActivity;
import com.galtefen.basemoudle.base.PositionId;
import com.galtefen.basemoudle.base.SPContanstans;
import com.galtefen.basemoudle.util.SPUtil;
import com.weldanex.story.activity.MainActivity;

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

import java.util.ArrayList;
import java.util.List;

import accountserver.AccountServer;

@RunWith(RobolectricTestRunner.class)
public class PrivacyDialogTest {
    private AccountServer server;

    @Before
    public void setUp() throws Exception {
        server = new AccountServer();
        // Port 0 lets the OS pick a free port; start returns the address the app is pointed at
        // through the story.api property.
        System.setProperty("story.api", server.start(0));
        BaseSplashActivity.isApplyQuanXian = false;
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("story.api");
        BaseSplashActivity.isApplyQuanXian = false;
        // commit writes synchronously, so the cleared values are gone before the next test starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("story_sp", 0).edit().clear().commit();
    }

    /**
     * Returns the first MsgDialog still showing, or null; dismissed dialogs stay in ShadowDialog's
     * list, hence the isShowing check.
     */
    private MsgDialog prompt() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof MsgDialog && d.isShowing()) return (MsgDialog) d;
        }
        return null;
    }

    @Test
    public void agreeStoresConsentAndAdWeights() throws Exception {
        server.config.GDT_NATIVE = 4;
        server.config.CSJ_REWARD = 7;
        server.config.openvip = false;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MsgDialog dialog = prompt();
        TextView tips = dialog.findViewById(R.id.tv_privacy_tips);
        Spanned text = (Spanned) tips.getText();
        while (Shadows.shadowOf(activity).getNextStartedActivity() != null) ;
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(tips);
        assertEquals(TermsActivity.class.getName(),
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        dialog.findViewById(R.id.btn_enter).performClick();
        assertTrue((Boolean) SPUtil.get(PrivacyDialog.SP_PRIVACY, false));
        assertTrue(BaseSplashActivity.isApplyQuanXian);
        // The weights arrive asynchronously: up to 100 rounds of a 20 ms sleep plus a looper idle,
        // about two seconds. The default 1 differs from the configured 4, so the loop ends early
        // only once the server value is stored.
        for (int i = 0; i < 100 && (int) SPUtil.get(PositionId.SP_GDT_NATIVE, 1) != 4; i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(4, (int) SPUtil.get(PositionId.SP_GDT_NATIVE, 1));
        assertEquals(7, (int) SPUtil.get(PositionId.SP_CSJ_REWARD, 1));
        // With a default of true, this passes only if the false from openvip was actually stored.
        assertFalse((Boolean) SPUtil.get(SPContanstans.SP_OPEN_VIP, true));
    }

    @Test
    public void refuseFinishesActivity() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        prompt().findViewById(R.id.btn_exit).performClick();
        assertTrue(activity.isFinishing());
        assertFalse((Boolean) SPUtil.get(PrivacyDialog.SP_PRIVACY, false));
        assertFalse(BaseSplashActivity.isApplyQuanXian);
    }

    /** Starts MainActivity with consent given and returns the interstitial networks tried once the ad config has answered. */
    private List<String> interstitialTriesOnColdStart() throws Exception {
        server.config.GDT_NATIVE = 2;
        server.config.CSJ_NATIVE = 0;
        SPUtil.put(PrivacyDialog.SP_PRIVACY, true);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(null, prompt());
        assertTrue(BaseSplashActivity.isApplyQuanXian);
        for (int i = 0; i < 100 && (int) SPUtil.get(PositionId.SP_GDT_NATIVE, 1) != 2; i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, (int) SPUtil.get(PositionId.SP_GDT_NATIVE, 1));
        List<String> tries = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("story")) {
            // Removes '>' and spaces from each interstitial log line and keeps the first five
            // characters, enough to tell apart the two entries the test expects, in the order they
            // were logged.
            if (item.msg.contains("插屏")) tries.add(item.msg.replaceAll("[> ]", "").substring(0, 5));
        }
        return tries;
    }

    @Test
    public void consentGivenShowsNoPromptAndTriesTheInterstitial() throws Exception {
        assertEquals("[广点通插屏, 穿山甲插屏]", interstitialTriesOnColdStart().toString());
    }

    @Test
    public void vipGetsNoInterstitial() throws Exception {
        // 30L keeps the arithmetic in long: 30 × 24 × 3600 × 1000 = 2,592,000,000 ms exceeds
        // Integer.MAX_VALUE and would overflow as int.
        long due = System.currentTimeMillis() + 30L * 24 * 3600 * 1000;
        // Stores a user whose VIP runs 30 days past now; with it, the same cold start logs no
        // interstitial attempt.
        SPUtil.put("USER_INFO_NEW", "{\"uId\":\"100001\",\"vip\":true,\"vipDueTime\":" + due + "}");
        assertTrue(interstitialTriesOnColdStart().isEmpty());
    }

    @Test
    public void policyScreensShowTextAndGoBack() {
        for (Class<? extends android.app.Activity> c : java.util.Arrays.asList(TermsActivity.class, PrivacyPolicyActivity.class)) {
            android.app.Activity screen = Robolectric.buildActivity(c).setup().get();
            assertTrue(((TextView) screen.findViewById(R.id.tv_agreement_content)).getText().length() > 50);
            screen.findViewById(R.id.back_btn).performClick();
            assertTrue(screen.isFinishing());
        }
    }
}
