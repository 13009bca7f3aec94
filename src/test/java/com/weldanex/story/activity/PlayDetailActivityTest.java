/*
 * Robolectric tests of the story player screens, their notification, and the receiver behind it.
 * open mirrors the list screens: it queues songs to StarrySky at the chosen index, copies them
 * into the static PlayDetailActivity.songList, starts the screen with the song's id and a
 * fromType, and then drains the main looper. Timing relies on ShadowMediaPlayer's simulated clock:
 * every source lasts 60000 ms unless a test sets another length, idleFor moves time forward, and
 * waitFor steps it one second at a time until a condition holds. tearDown clears the shared list
 * and stops music, because both live for the whole process.
 */
package com.weldanex.story.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtefen.basemoudle.base.BaseSplashActivity;
import com.lzx.starrysky.SongInfo;
import com.lzx.starrysky.StarrySky;
import com.lzx.starrysky.control.RepeatMode;
import com.weldanex.story.NotificationReceiver;
import com.weldanex.story.R;
import com.weldanex.story.bean.MySongFacoritesSave;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class PlayDetailActivityTest {
    /**
     * songs(n) indexes this array, so a test can ask for at most four songs.
     */
    private static final String[] NAMES = {"小兔子乖乖", "三只小猪", "龟兔赛跑", "小蝌蚪找妈妈"};

    @Before
    public void setUp() {
        BaseSplashActivity.isApplyQuanXian = false;
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    @After
    public void tearDown() {
        PlayDetailActivity.songList.clear();
        StarrySky.with().stopMusic();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleFor(Duration d) {
        shadowOf(Looper.getMainLooper()).idleFor(d);
    }

    /** Runs the clock a second at a time (at most two minutes) until the condition holds. */
    private static void waitFor(BooleanSupplier condition) {
        // Steps at most 120 simulated seconds. The final assert makes a condition that never holds
        // fail instead of hang.
        for (int i = 0; i < 120 && !condition.getAsBoolean(); i++) {
            idleFor(Duration.ofSeconds(1));
        }
        assertTrue(condition.getAsBoolean());
    }

    private static List<SongInfo> songs(int n) {
        List<SongInfo> list = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            SongInfo s = new SongInfo();
            // Ids run "s0", "s1" and so on, matching the index.
            s.setSongId("s" + i);
            s.setSongName(NAMES[i]);
            s.setSongUrl("https://media.story.example/a/" + i + ".mp3");
            list.add(s);
        }
        return list;
    }

    /** As the lists do: queue to the player, fill songList, open the screen with songId. */
    private static PlayDetailActivity open(int fromType, int count, int index) {
        List<SongInfo> list = songs(count);
        // Playback starts before the screen opens, so the screen finds a current song when it is
        // created.
        StarrySky.with().playMusic(list, index);
        // Cleared first because the list is static and may still hold songs from an earlier test.
        PlayDetailActivity.songList.clear();
        PlayDetailActivity.songList.addAll(list);
        Intent intent = new Intent(Intent.ACTION_VIEW).putExtra("songId", list.get(index).getSongId())
                .putExtra("fromType", fromType);
        PlayDetailActivity a = Robolectric.buildActivity(PlayDetailActivity.class, intent).setup().get();
        idle();
        return a;
    }

    private static String name(PlayDetailActivity a) {
        return ((TextView) a.findViewById(R.id.songName)).getText().toString();
    }

    private static int icon(PlayDetailActivity a, int id) {
        // Compares resource ids rather than drawables: the shadow reports which resource the
        // ImageView's drawable was created from.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void queuePlaysWithNameAndTimeAndGoesOnInOrder() {
        PlayDetailActivity a = open(0, 2, 0);
        assertTrue(StarrySky.with().isPlaying());
        assertEquals("小兔子乖乖", name(a));
        // Opening the screen leaves the song playing and shows the pause icon.
        assertEquals(R.drawable.ic_pause, icon(a, R.id.ivBtnPlayState));
        // setup() already ran the clock on (the cover keeps rotating), so compare before and after.
        TextView progress = a.findViewById(R.id.progressText);
        String before = progress.getText().toString();
        idleFor(Duration.ofSeconds(5));
        // The 60000 ms length from setUp formats as 01:00.
        assertEquals("01:00", ((TextView) a.findViewById(R.id.timeText)).getText().toString());
        // Only a change is checked, because the exact progress text depends on how far setup()
        // already ran the clock.
        assertFalse(before.equals(progress.getText().toString()));

        // The same button toggles: the first click pauses and shows the play icon, the second
        // resumes.
        a.findViewById(R.id.btnPlayState).performClick();
        idle();
        assertFalse(StarrySky.with().isPlaying());
        assertEquals(R.drawable.ic_play, icon(a, R.id.ivBtnPlayState));
        a.findViewById(R.id.btnPlayState).performClick();
        idle();
        assertTrue(StarrySky.with().isPlaying());

        // Waits for the first song's 60 seconds to run out and for the queue to move to index 1.
        waitFor(() -> StarrySky.with().getNowPlayingIndex() == 1);
        assertEquals("三只小猪", name(a));
        assertTrue(StarrySky.with().isPlaying());
        // After the last song ends, playback stops at index 1 rather than wrapping, and the button
        // returns to the play icon.
        waitFor(() -> !StarrySky.with().isPlaying());
        assertEquals(1, StarrySky.with().getNowPlayingIndex());
        assertEquals(R.drawable.ic_play, icon(a, R.id.ivBtnPlayState));
    }

    @Test
    public void nextAndPrevious() {
        PlayDetailActivity a = open(0, 2, 0);
        // Next and previous move the queue index and the shown name together, and playback
        // continues after the switch.
        a.findViewById(R.id.btnNextSong).performClick();
        idle();
        assertEquals(1, StarrySky.with().getNowPlayingIndex());
        assertEquals("三只小猪", name(a));
        assertTrue(StarrySky.with().isPlaying());
        a.findViewById(R.id.btnPreSong).performClick();
        idle();
        assertEquals(0, StarrySky.with().getNowPlayingIndex());
        assertEquals("小兔子乖乖", name(a));
    }

    @Test
    public void repeatModeCyclesAndOneSongLoopRepeats() {
        PlayDetailActivity a = open(0, 2, 0);
        // Each row holds the expected repeat mode, loop flag (1 for true) and mode icon after one
        // more click. Five clicks pass through five combinations, ending at 100 without loop.
        int[][] steps = {{100, 1, R.drawable.bt_playpage_loop_press}, {200, 0, R.drawable.ic_danqu},
                {200, 1, R.drawable.ic_danqu}, {300, 0, R.drawable.ic_shunji}, {100, 0, R.drawable.ic_shunxu}};
        for (int[] step : steps) {
            a.findViewById(R.id.btnPlayMode).performClick();
            RepeatMode mode = StarrySky.with().getRepeatMode();
            assertEquals(step[0], mode.getRepeatMode());
            assertEquals(step[1] == 1, mode.isLoop());
            assertEquals(step[2], icon(a, R.id.btnPlayMode));
        }
        // Set directly after the cycle, so that the end of the current song decides which stages
        // follow.
        StarrySky.with().setRepeatMode(200, true);
        List<String> stages = new ArrayList<>();
        StarrySky.with().addPlayerEventListener(stage -> stages.add(stage.getStage()), "test");
        waitFor(() -> stages.contains("PLAYING"));
        // With mode 200 and loop on, the end of the 60-second song produces IDLE, SWITCH and
        // PLAYING, and playback stays at index 0 instead of moving on.
        assertEquals(Arrays.asList("IDLE", "SWITCH", "PLAYING"), stages);
        assertEquals(0, StarrySky.with().getNowPlayingIndex());
    }

    @Test
    public void favouriteIsStoredAndRemoved() {
        PlayDetailActivity a = open(0, 2, 0);
        // No idle is needed: the favourite is written and the icon is changed within the click.
        a.findViewById(R.id.btnShouCang).performClick();
        // Looked up by songId with LitePal, so exactly one row for s0 means a single click stores
        // the song once.
        List<MySongFacoritesSave> saved = LitePal.where("songId = ?", "s0").find(MySongFacoritesSave.class);
        assertEquals(1, saved.size());
        assertEquals("小兔子乖乖", saved.get(0).songInfo().getSongName());
        assertEquals(R.drawable.notify_btn_favorite_checked, icon(a, R.id.btnShouCang));
        a.findViewById(R.id.btnShouCang).performClick();
        assertEquals(0, LitePal.where("songId = ?", "s0").find(MySongFacoritesSave.class).size());
        assertEquals(R.drawable.notify_btn_light_favorite_normal, icon(a, R.id.btnShouCang));
    }

    @Test
    public void playlistDialogPlaysTheChosenRow() {
        PlayDetailActivity a = open(0, 2, 0);
        a.findViewById(R.id.btnList).performClick();
        idle();
        RecyclerView rows = ShadowDialog.getLatestDialog().findViewById(R.id.rc_view);
        // The dialog lists every song in songList, which is two here.
        assertEquals(2, rows.getAdapter().getItemCount());
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        // Picking a row raises a confirmation dialog, and only its confirm switches the song.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        idle();
        assertEquals(1, StarrySky.with().getNowPlayingIndex());
        assertEquals("三只小猪", name(a));
    }

    @Test
    public void sleepTimerStopsPlayback() {
        // A one-hour length keeps the song from ending by itself, so only the timer can stop it.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
        PlayDetailActivity a = open(0, 2, 0);
        a.findViewById(R.id.btnTime).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_time10).performClick();
        // After nine of the ten minutes playback must still be running; the last minute triggers
        // the stop.
        idleFor(Duration.ofMinutes(9));
        assertTrue(StarrySky.with().isPlaying());
        idleFor(Duration.ofMinutes(1));
        assertFalse(StarrySky.with().isPlaying());
        assertEquals(R.drawable.ic_play, icon(a, R.id.ivBtnPlayState));
    }

    @Test
    public void fromTypeOneRefusesIndexThreeWithoutVip() {
        // Opens four songs at index 2 with fromType 1.
        PlayDetailActivity a = open(1, 4, 2);
        a.findViewById(R.id.btnNextSong).performClick();
        idle();
        assertEquals("开通VIP即可观看", ShadowToast.getTextOfLatestToast());
        // The move to index 3 is refused without VIP: the toast shows, and both the index and the
        // shown name stay on index 2.
        assertEquals(2, StarrySky.with().getNowPlayingIndex());
        assertEquals("龟兔赛跑", name(a));
    }

    @Test
    public void otherPlayerKeepsNonVipToOneSongAndPlaysTheQueue() {
        List<SongInfo> list = songs(2);
        StarrySky.with().playMusic(list, 0);
        PlayDetailActivity1.songList.clear();
        PlayDetailActivity1.songList.addAll(list);
        Intent intent = new Intent().putExtra("songId", "s0");
        // PlayDetailActivity1 has its own static songList and is opened with only the songId
        // extra.
        PlayDetailActivity1 a = Robolectric.buildActivity(PlayDetailActivity1.class, intent).setup().get();
        idle();
        assertEquals("小兔子乖乖", ((TextView) a.findViewById(R.id.songName)).getText().toString());
        // Opening this screen leaves repeat mode 200 for a non-VIP user, and the mode button
        // refuses to change it.
        assertEquals(200, StarrySky.with().getRepeatMode().getRepeatMode());
        a.findViewById(R.id.btnPlayMode).performClick();
        assertEquals("开通会员即可设置播放模式", ShadowToast.getTextOfLatestToast());
        assertEquals(200, StarrySky.with().getRepeatMode().getRepeatMode());
        a.findViewById(R.id.btnNextSong).performClick();
        // The name updates asynchronously, so the test waits on it instead of idling once.
        waitFor(() -> "三只小猪".equals(((TextView) a.findViewById(R.id.songName)).getText().toString()));
        PlayDetailActivity1.songList.clear();
        // Repeat mode persists in StarrySky across tests and tearDown does not reset it, so the
        // test restores 100 without loop itself.
        StarrySky.with().setRepeatMode(100, false);
    }

    @Test
    public void notificationShowsTheSongAndItsTapOpensTheDetailScreenThroughTheTrampoline() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        StarrySky.with().playMusic(songs(2), 1);
        idle();
        // The player posts a notification titled with the current song, which is index 1 here.
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("三只小猪", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // Sending the content PendingIntent records the started activity on the application, not
        // on any screen.
        shown.contentIntent.send();
        Intent tap = shadowOf(app).getNextStartedActivity();
        assertEquals(TrampolineActivity.class.getName(), tap.getComponent().getClassName());
        // Building TrampolineActivity from the tapped intent makes it forward to
        // PlayDetailActivity with songId s1 and then finish itself.
        TrampolineActivity t = Robolectric.buildActivity(TrampolineActivity.class, tap).setup().get();
        Intent next = shadowOf(t).getNextStartedActivity();
        assertEquals(PlayDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("s1", next.getStringExtra("songId"));
        assertTrue(t.isFinishing());
        StarrySky.with().stopMusic();
        // Stopping playback removes the notification.
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    }

    @Test
    public void eachStoryPlaysItsOwnAudioOnceAnotherIsCached() throws Exception {
        List<DataSource> given = new ArrayList<>();
        // Records every data source the player is given, in order.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> {
            given.add(ds);
            return new ShadowMediaPlayer.MediaInfo(60000, 0);
        });
        // A one-byte file named after song id s0 in the 00StarrySkyCache folder counts as cached
        // audio for that song.
        File cached = new File(Environment.getExternalStorageDirectory(), "00StarrySkyCache/s0.mp3");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[]{1});
        List<SongInfo> list = songs(2);
        StarrySky.with().playMusic(list, 0);
        StarrySky.with().playMusic(list, 1);
        // Song 0 must be read from the cached file's URI, while song 1, which has no file, must
        // still come from its own URL. A cache hit for one song must not carry over to another.
        assertEquals(Arrays.asList(DataSource.toDataSource(Uri.fromFile(cached).toString()),
                DataSource.toDataSource(list.get(1).getSongUrl())), given);
    }

    @Test
    public void notificationOpensDetailThenTargetWhenTheAppIsNotRunning() {
        Bundle bundle = new Bundle();
        bundle.putString("targetClass", MyShouCangActivity.class.getName());
        // targetClass inside bundleInfo names the screen to open above the detail screen.
        Intent intent = new Intent().putExtra("songInfo", songs(1).get(0)).putExtra("bundleInfo", bundle);
        Application app = RuntimeEnvironment.getApplication();
        new NotificationReceiver().onReceive(app, intent);
        // Latest first: the target on top, the detail screen under it.
        Intent target = shadowOf(app).getNextStartedActivity();
        assertEquals(MyShouCangActivity.class.getName(), target.getComponent().getClassName());
        // The target screen also receives the song's id.
        assertEquals("s0", target.getStringExtra("songId"));
        assertEquals(PlayDetailActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Without a target the detail page itself opens on the song.
        new NotificationReceiver().onReceive(app, new Intent().putExtra("songInfo", songs(1).get(0)));
        Intent top = shadowOf(app).getNextStartedActivity();
        assertEquals(PlayDetailActivity.class.getName(), top.getComponent().getClassName());
        assertEquals("s0", top.getStringExtra("songId"));
    }
}
