/*
 * Checks the picture-book tab and reader against the book list parsed from HuiBen.json. The tab's
 * RecyclerView lists every book. A row click plus a confirmation dialog opens HuiBenWebActivity,
 * passing the index as the nowIndex extra and the book in the static resultBean. The reader
 * renders the book into its WebView, plays its resource_url through MediaPlayerUtil and steps
 * between books, wrapping at both ends. Shadowed media last a fixed 60 seconds, and the player and
 * resultBean are reset after every test.
 */
package com.weldanex.story;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galtefen.basemoudle.base.BaseSplashActivity;
import com.galtefen.basemoudle.util.SimulateNetAPI;
import com.google.gson.Gson;
import com.weldanex.story.activity.HuiBenWebActivity;
import com.weldanex.story.bean.HuiBenBean;
import com.weldanex.story.fragment.HuiBenFragment;
import com.weldanex.story.util.MediaPlayerUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HuiBenTest {
    private List<HuiBenBean.ResultBean> books;

    @Before
    public void setUp() {
        BaseSplashActivity.isApplyQuanXian = false;
        // Every data source gets a 60000 ms duration and no preparation delay, so any URL prepares
        // at once and its end can be reached with idleFor.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        books = new Gson().fromJson(SimulateNetAPI.getOriginalFundData(RuntimeEnvironment.getApplication(), "HuiBen.json"), HuiBenBean.class).getResult();
    }

    @After
    public void tearDown() {
        // The player is reached through the static MediaPlayerUtil.getMediaPlayer() and resultBean
        // is static, so both are reset here to keep the next test from starting with a playing
        // track or a preset book.
        MediaPlayerUtil.getMediaPlayer().stopPlay();
        HuiBenWebActivity.resultBean = null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks the confirm button of the latest dialog and runs what the click posted; each book
     * change in these tests goes through such a dialog.
     */
    private static void confirmDialog() {
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        idle();
    }

    private void assertShowing(WebView webview, int index) {
        HuiBenBean.ResultBean book = books.get(index);
        // The page is read from the last loadDataWithBaseURL call; it must carry both the book's
        // content and the max-width:100% style, and the player must be on the book's resource_url.
        String page = shadowOf(webview).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains(book.getBooks_content()));
        assertTrue(page.contains("max-width:100%"));
        MediaPlayerUtil player = MediaPlayerUtil.getMediaPlayer();
        assertEquals(DataSource.toDataSource(book.getResource_url()), shadowOf(player).getDataSource());
        assertTrue(player.isPlaying());
    }

    @Test
    public void tabListsBooksAndOpensTheChosenOne() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HuiBenFragment fragment = new HuiBenFragment();
        // commitNow attaches the fragment synchronously, so its view exists on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView rv = fragment.getView().findViewById(R.id.rc_view);
        // A 1600 px height lets every book row be laid out, which the child count check needs; at
        // least 3 books keep index 1 away from both ends.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 1600);
        assertTrue(books.size() >= 3);
        assertEquals(books.size(), rv.getChildCount());
        assertEquals(books.get(1).getBooks_name(), ((TextView) rv.getChildAt(1).findViewById(R.id.text)).getText().toString());

        rv.getChildAt(1).performClick();
        idle();
        confirmDialog();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(HuiBenWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("nowIndex", -1));
        assertEquals(books.get(1).getBooks_name(), HuiBenWebActivity.resultBean.getBooks_name());
    }

    @Test
    public void readerShowsPagePlaysLoopsWrapsTogglesAndStops() {
        int last = books.size() - 1;
        // Starting at the last book lets tv_next test the wrap to index 0 and tv_last the wrap
        // back.
        HuiBenWebActivity.resultBean = books.get(last);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HuiBenWebActivity.class).putExtra("nowIndex", last);
        ActivityController<HuiBenWebActivity> controller = Robolectric.buildActivity(HuiBenWebActivity.class, intent).setup();
        HuiBenWebActivity activity = controller.get();
        WebView webview = activity.findViewById(R.id.webview);
        idle();
        assertShowing(webview, last);
        // 播完从头再放
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(MediaPlayerUtil.getMediaPlayer().isPlaying());

        activity.findViewById(R.id.tv_next).performClick();
        confirmDialog();
        assertShowing(webview, 0);
        activity.findViewById(R.id.tv_last).performClick();
        confirmDialog();
        assertShowing(webview, last);

        // play_music toggles: the first press pauses and shows play instead of pause, and the
        // second resumes and shows pause again.
        activity.findViewById(R.id.play_music).performClick();
        assertFalse(MediaPlayerUtil.getMediaPlayer().isPlaying());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.play).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.pause).getVisibility());
        activity.findViewById(R.id.play_music).performClick();
        idle();
        assertTrue(MediaPlayerUtil.getMediaPlayer().isPlaying());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pause).getVisibility());

        // 停了音乐再翻页：新页在放，音乐键一按就停
        activity.findViewById(R.id.play_music).performClick();
        activity.findViewById(R.id.tv_next).performClick();
        confirmDialog();
        idle();
        activity.findViewById(R.id.play_music).performClick();
        idle();
        assertFalse(MediaPlayerUtil.getMediaPlayer().isPlaying());

        // Leaving the reader and pausing its lifecycle must stop playback and clear resultBean.
        activity.findViewById(R.id.back_btn).performClick();
        controller.pause();
        assertFalse(MediaPlayerUtil.getMediaPlayer().isPlaying());
        assertNull(HuiBenWebActivity.resultBean);
    }
}
