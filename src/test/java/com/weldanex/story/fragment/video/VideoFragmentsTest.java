/*
 * Robolectric tests for the video tab's pages (BaoBaoTingFragment, TongHuaFramgment,
 * OtherFramgment), for VideoDataUtil's choice between a downloaded file and bundled data, and for
 * PlayVideoActivity. The host helper waits until the page's list has items, then lays it out so
 * rows can be tapped. names() turns a list into one string, so a single assert compares the order
 * and names of a page against the bundled JSON. Static state kept by the app, such as
 * PlayVideoActivity.songSaveList, nowPlayVideo, PlayDetailActivity.songList and the StarrySky
 * player, is cleared in tearDown. The leave-early check reuses StoryTabsTest.thrownAfterLeaving.
 */
package com.weldanex.story.fragment.video;

import static com.weldanex.story.fragment.StoryTabsTest.thrownAfterLeaving;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galtefen.basemoudle.base.BaseSplashActivity;
import com.galtefen.basemoudle.util.DownloadUtil;
import com.galtefen.basemoudle.util.SPUtil;
import com.galtefen.basemoudle.util.SimulateNetAPI;
import com.google.gson.Gson;
import com.lzx.starrysky.StarrySky;
import com.weldanex.story.R;
import com.weldanex.story.activity.PlayDetailActivity;
import com.weldanex.story.activity.video.PlayVideoActivity;
import com.weldanex.story.bean.MySongInfo;
import com.weldanex.story.dialog.CommonDialog;
import com.weldanex.story.fragment.video.baobaokanchild.OtherFramgment;
import com.weldanex.story.fragment.video.baobaokanchild.TongHuaFramgment;
import com.weldanex.story.util.VideoDataUtil;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoFragmentsTest {
    /**
     * JUnit creates a fresh directory for each test and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void tearDown() {
        // The flag is put back to false after each test, since tapOpensVideoPlayerWithItsExtras
        // sets it to true.
        BaseSplashActivity.isApplyQuanXian = false;
        StarrySky.with().stopMusic();
        PlayDetailActivity.songList.clear();
        PlayVideoActivity.songSaveList.clear();
        PlayVideoActivity.nowPlayVideo = null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RecyclerView laidOut(RecyclerView rv) {
        // The list is 3000 px tall so that all rows of the longer lists are laid out and every
        // getChildAt index used below exists.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 3000);
        return rv;
    }

    private static RecyclerView host(Fragment f, int listId) throws InterruptedException {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        RecyclerView rv = f.getView().findViewById(listId);
        // 下载失败（.example 解析不到）后回到主线程
        for (int i = 0; i < 200 && rv.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(50);
            idle();
        }
        return laidOut(rv);
    }

    private static String names(List<MySongInfo> list) {
        StringBuilder sb = new StringBuilder();
        for (MySongInfo s : list) {
            // Each name is followed by '|', for example "a|b|". Equal strings therefore mean the
            // same names in the same order and number.
            sb.append(s.getSongName()).append('|');
        }
        return sb.toString();
    }

    private static String bundled(String file) {
        return names(Arrays.asList(new Gson().fromJson(SimulateNetAPI.getOriginalFundData(RuntimeEnvironment.getApplication(), file), MySongInfo[].class)));
    }

    @SuppressWarnings("unchecked")
    private static String shown(RecyclerView rv) {
        // This assumes the page's adapter is a BaseQuickAdapter of MySongInfo. getData gives the
        // list that the adapter shows.
        return names(((BaseQuickAdapter<MySongInfo, ?>) rv.getAdapter()).getData());
    }

    @Test
    public void baoBaoTingPlaysTappedStory() throws Exception {
        BaseSplashActivity.isApplyQuanXian = false;
        // Only this test plays audio, and this class has no setUp, so the shadow player's media
        // info is set here.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        RecyclerView rv = host(new BaoBaoTingFragment(), R.id.rc_view);
        rv.getChildAt(1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        idle();
        assertEquals("bbt2", StarrySky.with().getNowPlayingSongInfo().getSongId());
        assertTrue(StarrySky.with().isPlaying());
        // The start is read from the application's shadow rather than from the host activity,
        // which this test does not keep.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PlayDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("bbt2", next.getStringExtra("songId"));
    }

    @Test
    public void failedDownloadShowsEachTypesBundledList() throws Exception {
        assertEquals(bundled("th.json"), shown(host(new TongHuaFramgment(), R.id.rc_view_tonghua)));
        String[] files = {"txb_eg.json", "txb_aqjy.json", "txb_cygs.json", "txb_gs.json"};
        // This static list is cleared first, so the pages below are not shown what an earlier test
        // left in it.
        VideoDataUtil.getJdgsListData().clear();
        // files is indexed by type - 1: type 1 reads txb_eg.json and type 4 reads txb_gs.json.
        for (int type = 1; type <= 4; type++) {
            assertEquals(bundled(files[type - 1]), shown(host(OtherFramgment.newInstance(type), R.id.rc_view)));
        }
    }

    @Test
    public void leavingBeforeTheDownloadEndsIsQuiet() throws Exception {
        assertEquals("[]", thrownAfterLeaving(DownloadUtil.class, new TongHuaFramgment()));
        assertEquals("[]", thrownAfterLeaving(DownloadUtil.class, OtherFramgment.newInstance(1)));
    }

    @Test
    public void downloadedFileOf2000BytesOrMoreIsUsed() throws Exception {
        StringBuilder json = new StringBuilder("[{\"songName\":\"下载的故事\"}");
        // Starting at 21 characters and adding 67 per item, 30 appends reach 2031 characters, and
        // "]" makes 2032 (31 items). Since each Chinese character is 3 bytes in UTF-8, the file is
        // well over 2000 bytes.
        while (json.length() < 2000) {
            json.append(",{\"songName\":\"下载的故事\",\"songUrl\":\"https://video.story.example/d.mp4\"}");
        }
        File file = tmp.newFile("txb_gs.json");
        Files.write(file.toPath(), json.append("]").toString().getBytes(StandardCharsets.UTF_8));
        // A file this size is used, so its first name comes back.
        assertEquals("下载的故事", VideoDataUtil.dealJdgsListFile(file).get(0).getSongName());
        // This 20-byte file is below the limit, so the result must equal the bundled txb_gs.json.
        Files.write(file.toPath(), "[{\"songName\":\"短\"}]".getBytes(StandardCharsets.UTF_8));
        assertEquals(bundled("txb_gs.json"), names(VideoDataUtil.dealJdgsListFile(file)));
    }

    @Test
    public void tapOpensVideoPlayerWithItsExtras() throws Exception {
        BaseSplashActivity.isApplyQuanXian = false;
        RecyclerView rv = host(OtherFramgment.newInstance(2), R.id.rc_view);
        rv.getChildAt(0).performClick();
        // As with the audio rows, the tap opens a dialog, and only confirming it selects the
        // video.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        idle();
        // The tapped item is stored in this static field, and the intent's extras must match it.
        MySongInfo first = PlayVideoActivity.nowPlayVideo;
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PlayVideoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(first.songUrl, next.getStringExtra("videoUrl"));
        assertEquals(first.songCover, next.getStringExtra("imgUrl"));
        assertEquals(first.songName, next.getStringExtra("title"));

        // The player is built from the recorded intent so that it receives those extras.
        PlayVideoActivity player = Robolectric.buildActivity(PlayVideoActivity.class, next).setup().get();
        assertEquals(first.songName, ((TextView) player.findViewById(R.id.tv_title)).getText().toString());
        // The VideoView shadow records the URI it was given, which shows what the player loaded.
        assertEquals(first.songUrl, shadowOf((VideoView) player.findViewById(R.id.video_view)).getVideoURIString());
        // 换一个视频：还有次数时换过去，次数用完时弹出激励视频框，视频不变
        BaseSplashActivity.isApplyQuanXian = true;
        // songSaveList is the list the player shows, and index 1 is the row tapped next.
        MySongInfo other = PlayVideoActivity.songSaveList.get(1);
        RecyclerView list = laidOut(player.findViewById(R.id.rc_view));
        list.getChildAt(1).performClick();
        assertEquals(other.songName, ((TextView) player.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(other.songUrl, shadowOf((VideoView) player.findViewById(R.id.video_view)).getVideoURIString());
        // The stored count is set to 0, so the next tap must show the dialog.
        SPUtil.put("VIDEO_NUM", 0);
        list.getChildAt(0).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof CommonDialog);
        assertEquals(other.songName, ((TextView) player.findViewById(R.id.tv_title)).getText().toString());
        // The title and nowPlayVideo still point to the previous video after the dialog appears.
        assertEquals(other, PlayVideoActivity.nowPlayVideo);
    }
}
