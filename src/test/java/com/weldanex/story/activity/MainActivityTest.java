/*
 * Robolectric tests of the main screen. Each test builds MainActivity through start(), which runs
 * the full lifecycle and then drains the main looper, so startup work posted there has run before
 * any assertion. Dialog checks go through dialogText, which reads the newest dialog and fails if
 * it is no longer showing. The music player is shared by the whole process, so setUp gives every
 * media source a fixed 60000 ms length and tearDown stops playback, keeping one test's song out of
 * the next.
 */
package com.weldanex.story.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.galtefen.basemoudle.base.BaseSplashActivity;
import com.galtefen.basemoudle.util.SPUtil;
import com.lzx.starrysky.SongInfo;
import com.lzx.starrysky.StarrySky;
import com.weldanex.story.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        // Set before every test and cleared in tearDown, so the value does not carry over to later
        // tests.
        BaseSplashActivity.isApplyQuanXian = true;
        // Every data source reports a 60000 ms duration, which gives progress and end-of-song
        // timing a known length.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    @After
    public void tearDown() {
        BaseSplashActivity.isApplyQuanXian = false;
        StarrySky.with().stopMusic();
    }

    private static MainActivity start() {
        // setup() runs the create, start and resume steps and makes the activity visible; the idle
        // that follows runs what those steps posted.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        // Runs only the tasks already due on the main looper. The clock does not advance, so
        // delayed work stays pending.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static TextView dialogText(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails when the latest dialog has already been dismissed, so a stale dialog cannot pass
        // the check.
        assertTrue(dialog.isShowing());
        return dialog.findViewById(id);
    }

    @Test
    public void tappingATabShowsItsPage() {
        MainActivity activity = start();
        ViewGroup bar = activity.findViewById(R.id.navigationBar);
        // The test relies on child 0 of the navigation bar being the pager and child 1 being the
        // tab strip.
        ViewPager pager = (ViewPager) bar.getChildAt(0);
        ViewGroup tabs = (ViewGroup) bar.getChildAt(1);
        assertEquals(4, tabs.getChildCount());
        assertEquals(0, pager.getCurrentItem());

        // Tapping tab 3 and then tab 1 checks both a forward and a backward jump, so the page
        // follows the tapped tab rather than just stepping.
        tabs.getChildAt(3).performClick();
        idle();
        assertEquals(3, pager.getCurrentItem());
        tabs.getChildAt(1).performClick();
        idle();
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void miniBarFollowsPlayingThenPause() {
        MainActivity activity = start();
        View barView = activity.findViewById(R.id.bottom_play_view);
        // The mini bar stays hidden until something plays.
        assertEquals(View.GONE, barView.getVisibility());

        SongInfo song = new SongInfo();
        song.setSongId("s1");
        song.setSongName("小兔子乖乖");
        song.setArtist("童话");
        song.setSongUrl("https://media.story.example/a/1.mp3");
        song.setSongCover("https://media.story.example/c/1.png");
        StarrySky.with().playMusic(Collections.singletonList(song), 0);
        idle();
        assertEquals(View.VISIBLE, barView.getVisibility());
        assertEquals("小兔子乖乖", ((TextView) activity.findViewById(R.id.tv_song_name)).getText().toString());
        // The artist is shown with a " -- " prefix, so the expected text is not the bare artist
        // name.
        assertEquals(" -- 童话", ((TextView) activity.findViewById(R.id.tv_song_autor)).getText().toString());

        // A tap on the bar opens the player screen; the story goes on where it was.
        long[] position = {0};
        // Records the latest reported position in a one-element array, because the lambda can only
        // write through an effectively final reference.
        StarrySky.with().setOnPlayProgressListener((pos, duration) -> position[0] = pos, "test");
        // Advancing five seconds of simulated time lets the 60000 ms song pass 5000 ms before the
        // bar is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        barView.performClick();
        assertEquals(PlayDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The position is still at or past 5000 ms one second later, so opening the player screen
        // did not restart the song from zero.
        assertTrue(position[0] >= 5000);

        StarrySky.with().pauseMusic();
        idle();
        // Pausing hides the bar, not only stopping.
        assertEquals(View.GONE, barView.getVisibility());
    }

    @Test
    public void lostNetworkOpensNetActivity() {
        MainActivity activity = start();
        Context app = RuntimeEnvironment.getApplication();
        // Clearing the active network and then sending the connectivity broadcast simulates a lost
        // connection, and the screen must react by starting NetActivity.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NetActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void notificationPromptCanBeTurnedOff() {
        Context app = RuntimeEnvironment.getApplication();
        // Notifications are turned off before start(), because the prompt is raised while the
        // screen opens.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        start();
        assertEquals("为了保证需要app正常播放,需要您开启通知栏权限", dialogText(R.id.tv_message).getText().toString());
        dialogText(R.id.tv_cancel).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The default passed here is true, so a false result can only come from the cancel tap
        // writing the "notice" preference.
        assertEquals(false, SPUtil.get("notice", true));
    }

    @Test
    public void vipNearExpiryIsOfferedRenewal() {
        // Expiry is one minute short of two days: 172,800,000 − 60,000 = 172,740,000 ms ahead,
        // which the dialog is expected to show as 2 days.
        long due = System.currentTimeMillis() + 2L * 24 * 60 * 60 * 1000 - 60000;
        // Stored as JSON under the user-info key before start(), because the expiry check runs
        // while the screen opens.
        SPUtil.put("USER_INFO_NEW", "{\"uId\":\"u1\",\"nickName\":\"小明\",\"vip\":true,\"vipDueTime\":" + due + "}");
        MainActivity activity = start();
        assertEquals("您的VIP会员还有2天就要到期了", dialogText(R.id.tv_message).getText().toString());
        dialogText(R.id.tv_confirm).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OpenVipActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void backAsksBeforeLeaving() {
        MainActivity activity = start();
        activity.onBackPressed();
        assertEquals("确定要退出吗？", dialogText(R.id.tv_message).getText().toString());
        // Cancel keeps the screen open. Only confirm finishes it, as the second back press shows.
        dialogText(R.id.tv_cancel).performClick();
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        dialogText(R.id.tv_confirm).performClick();
        assertTrue(activity.isFinishing());
    }
}
