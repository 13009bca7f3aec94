/*
 * Robolectric tests for the free (ShuiQianFragment) and education (JiaoYuFragment) tabs and for
 * the category screens their tiles open. Each tab fills its list from a background load. The tests
 * therefore poll with waitForCount, which alternates short sleeps with main-looper idles until the
 * expected count appears. Tapping a story row puts a queue into StarrySky and starts
 * PlayDetailActivity, and assertPlaying checks the queue order, the current song and the start
 * intent together. host, idle and thrownAfterLeaving are public static so that VideoFragmentsTest
 * can reuse them. tearDown clears the static player queue and stops playback between tests.
 */
package com.weldanex.story.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galtefen.basemoudle.base.BaseSplashActivity;
import com.lzx.starrysky.SongInfo;
import com.lzx.starrysky.StarrySky;
import com.weldanex.story.R;
import com.weldanex.story.activity.JiaoYuStoryListActivity;
import com.weldanex.story.activity.PlayDetailActivity;
import com.weldanex.story.activity.ShuiQianStoryListActivity;
import com.weldanex.story.util.AudioDataUtil;
import com.weldanex.story.util.AudioJaioYuDataUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** 免费故事 and 教育故事 tabs: tiles, their category lists and playing a tapped story. */
@RunWith(RobolectricTestRunner.class)
public class StoryTabsTest {

    @Before
    public void setUp() {
        // This static flag is reset before every test. VideoFragmentsTest sets it to true in one
        // of its tests.
        BaseSplashActivity.isApplyQuanXian = false;
        // Any data source gets 60000 ms of media info, so the shadow player accepts the story
        // URLs.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    @After
    public void tearDown() {
        PlayDetailActivity.songList.clear();
        StarrySky.with().stopMusic();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the tab's background load to fill the list. */
    static void waitForCount(RecyclerView rv, int count) throws InterruptedException {
        // The loop waits up to 300 x 10 ms, about 3 s. Each sleep gives the loading thread time,
        // and each idle delivers what it posted to the main thread. The loop stops early as soon
        // as the count is reached.
        for (int i = 0; i < 300 && rv.getAdapter().getItemCount() < count; i++) {
            Thread.sleep(10);
            idle();
        }
        // One more idle runs the list updates posted with the last batch. The assert then fails on
        // a timeout and also on a list that grew past count.
        idle();
        assertEquals(count, rv.getAdapter().getItemCount());
    }

    static String rowName(RecyclerView rv, int position) {
        // The row must already be bound. For a position with no laid-out holder,
        // findViewHolderForAdapterPosition gives null, and this throws NullPointerException.
        return ((TextView) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_name)).getText().toString();
    }

    static void tap(RecyclerView rv, int position) {
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The idle lets the click's posted work, such as starting the player and the detail
        // screen, run before the caller asserts.
        idle();
    }

    /** The player queue holds exactly these ids and plays the expected one; the detail screen opens on it. */
    static void assertPlaying(FragmentActivity from, List<String> queue, String songId) {
        List<String> ids = new ArrayList<>();
        for (SongInfo s : StarrySky.with().getPlayList()) {
            ids.add(s.getSongId());
        }
        // List equality checks both the order and the number of ids. For example, tapping row 2 of
        // twelve keeps all twelve ids in order and plays s03.
        assertEquals(queue, ids);
        assertEquals(songId, StarrySky.with().getNowPlayingSongInfo().getSongId());
        assertEquals(queue.size(), PlayDetailActivity.songList.size());
        // getNextStartedActivity removes the intent it returns, so each call sees the next
        // recorded start.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(PlayDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(songId, next.getStringExtra("songId"));
    }

    public static FragmentActivity host(Fragment f) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment and creates its view before returning, and the idle then
        // runs the work the view posted.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        idle();
        return host;
    }

    /**
     * Hosts the page and removes it while holding lock, which its background load waits for; returns
     * what background threads threw in the second after.
     */
    public static String thrownAfterLeaving(Object lock, Fragment f) throws InterruptedException {
        // The list is copy-on-write because the handler adds to it from background threads while
        // the test thread reads it.
        List<Throwable> thrown = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // The default handler catches whatever is thrown on a thread that has no handler of its
        // own. It does not catch exceptions thrown on the main looper during idle, which reach the
        // test itself.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> thrown.add(e));
        try {
            // The page is attached and then removed while this monitor is held. A load that waits
            // on the same monitor therefore only goes on after the page is gone. If lock is a
            // Class object, a static synchronized method of that class waits on it.
            synchronized (lock) {
                host(f).getSupportFragmentManager().beginTransaction().remove(f).commitNow();
            }
            // One second lets the released load finish, and the idle runs whatever it posted back
            // to the main thread.
            Thread.sleep(1000);
            idle();
        } finally {
            // The previous handler is restored in finally, so later tests keep it even if hosting
            // throws.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        // An empty list prints as "[]", which the tests compare against.
        return thrown.toString();
    }

    static Intent tapTile(FragmentActivity host, Fragment f, int position) {
        // Tiles sit in rc_book, separate from the story list rc_list.
        tap(f.getView().findViewById(R.id.rc_book), position);
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void freeTabListsStoriesAndTilesOpenCategories() throws Exception {
        ShuiQianFragment f = new ShuiQianFragment();
        FragmentActivity host = host(f);
        RecyclerView list = f.getView().findViewById(R.id.rc_list);
        waitForCount(list, 12);
        assertEquals("小红帽", rowName(list, 0));

        tap(list, 2);
        assertPlaying(host, Arrays.asList("s01", "s02", "s03", "s04", "s05", "s06", "s07", "s08", "s09", "s10", "s11", "s12"), "s03");

        Intent intent = tapTile(host, f, 2);
        assertEquals(ShuiQianStoryListActivity.class.getName(), intent.getComponent().getClassName());
        // The category type passed on equals the tile's position, so tile 2 gives type 2.
        assertEquals(2, intent.getIntExtra("type", -1));
    }

    @Test
    public void leavingATabBeforeItsStoriesAreReadIsQuiet() throws Exception {
        // Each tab is paired with the class whose monitor its load waits on.
        assertEquals("[]", thrownAfterLeaving(AudioDataUtil.class, new ShuiQianFragment()));
        assertEquals("[]", thrownAfterLeaving(AudioJaioYuDataUtil.class, new JiaoYuFragment()));
    }

    @Test
    public void freeCategoryShowsItsStoriesAndPlaysTheTappedOne() {
        // The data is loaded on the test thread before the screen is built, so this test does not
        // poll for the list.
        AudioDataUtil.dealFile();
        ShuiQianStoryListActivity a = Robolectric.buildActivity(ShuiQianStoryListActivity.class,
                new Intent().putExtra("type", 2)).setup().get();
        idle();
        assertEquals("成语故事", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView rv = a.findViewById(R.id.rc_view);
        // Category type 2 holds two stories.
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("守株待兔", rowName(rv, 0));
        assertEquals("亡羊补牢", rowName(rv, 1));

        tap(rv, 1);
        // The queue holds only this category's two stories, not the whole tab list. Row 1 is the
        // second of them, so s06 plays.
        assertPlaying(a, Arrays.asList("s05", "s06"), "s06");
    }

    @Test
    public void educationTabListsStoriesAndTilesOpenCategories() throws Exception {
        JiaoYuFragment f = new JiaoYuFragment();
        FragmentActivity host = host(f);
        RecyclerView list = f.getView().findViewById(R.id.rc_list);
        waitForCount(list, 8);
        assertEquals("认识颜色", rowName(list, 0));

        tap(list, 1);
        // Row 1 of the eight education stories is j02, and all eight form the queue.
        assertPlaying(host, Arrays.asList("j01", "j02", "j03", "j04", "j05", "j06", "j07", "j08"), "j02");

        Intent intent = tapTile(host, f, 3);
        assertEquals(JiaoYuStoryListActivity.class.getName(), intent.getComponent().getClassName());
        // Tile 3 opens the category screen with type 3.
        assertEquals(3, intent.getIntExtra("type", -1));
    }

    @Test
    public void educationCategoryShowsItsStoriesAndPlaysTheTappedOne() {
        AudioJaioYuDataUtil.dealFile();
        JiaoYuStoryListActivity a = Robolectric.buildActivity(JiaoYuStoryListActivity.class,
                new Intent().putExtra("type", 3)).setup().get();
        idle();
        assertEquals("经典", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView rv = a.findViewById(R.id.rc_view);
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("孔融让梨", rowName(rv, 0));
        assertEquals("司马光砸缸", rowName(rv, 1));

        tap(rv, 0);
        // Row 0 of category 3 is j07, and its queue is only j07 and j08.
        assertPlaying(a, Arrays.asList("j07", "j08"), "j07");
    }
}
