/*
 * Robolectric tests for the first page of MoreStoryFragment's pager, the album screen that opens
 * from one of its rows, and the play button and playback badge on that album screen. Expected
 * titles and counts come from the same bundled JSON that the app reads: albums() parses it with
 * Gson, so the asserts follow the data rather than fixed strings. The tests share static state:
 * the StarrySky player, PlayDetailActivity.songList and MoreStoryListActivity.stroyHomeBean. setUp
 * and tearDown put that state back so that each test starts the same way.
 */
package com.weldanex.story.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galtefen.basemoudle.base.BaseSplashActivity;
import com.galtefen.basemoudle.util.SimulateNetAPI;
import com.google.gson.Gson;
import com.lzx.starrysky.StarrySky;
import com.weldanex.story.R;
import com.weldanex.story.activity.MoreStoryListActivity;
import com.weldanex.story.activity.PlayDetailActivity;
import com.weldanex.story.bean.StroyMoreBean;
import com.weldanex.story.fragment.morefragment.JingXuanFragment;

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

@RunWith(RobolectricTestRunner.class)
public class MoreStoryFragmentTest {

    @Before
    public void setUp() {
        // This is a static flag that app code reads. It is reset before every test so that a value
        // left behind by another test class cannot change the result.
        BaseSplashActivity.isApplyQuanXian = false;
        // Every data source reports 60000 ms of media with no preparation delay. Without a
        // provider, ShadowMediaPlayer rejects data sources it has no info for, and playback could
        // not start.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    @After
    public void tearDown() {
        // Playback, the queue and the album bean outlive each test, so they are cleared here.
        // playButtonPlaysFirstStoryAndBadgeFollowsPlayback sets the bean directly.
        StarrySky.with().stopMusic();
        PlayDetailActivity.songList.clear();
        MoreStoryListActivity.stroyHomeBean = null;
    }

    static void idle() {
        // The main looper is paused under Robolectric, so posted work (pager pages, player
        // callbacks, list updates) runs only when it is idled here.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A RecyclerView that was never measured has no child views. Laying it out at 480x1600 px
     * creates rows only for items that fit, so getChildCount equals the item count only when every
     * row fits.
     */
    static RecyclerView laidOut(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 1600);
        return rv;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * This reads the asset through SimulateNetAPI, the same reader the app uses, and maps it to an
     * array, so featured.length is the number of album rows to expect.
     */
    private static StroyMoreBean[] albums(String file) {
        return new Gson().fromJson(SimulateNetAPI.getOriginalFundData(RuntimeEnvironment.getApplication(), file), StroyMoreBean[].class);
    }

    @Test
    public void pageListsAlbumsAndOpensTheAlbumWithItsStories() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MoreStoryFragment()).commitNow();
        idle();
        // There are two levels here: the first fragment in the host's manager is
        // MoreStoryFragment, and the first fragment in its child manager is pager page 0.
        Fragment page = host.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments().get(0);
        assertEquals(JingXuanFragment.class, page.getClass());
        RecyclerView rv = laidOut(page.getView().findViewById(R.id.rc_view));
        StroyMoreBean[] featured = albums("more/jingxuan.json");
        assertEquals(featured.length, rv.getChildCount());
        assertEquals(featured[1].getAlbumName(), text(rv.getChildAt(1), R.id.tv_title));

        // Tapping row 1 only records the start intent. The album screen is then built explicitly
        // from that same intent, so its extras reach it.
        rv.getChildAt(1).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(MoreStoryListActivity.class.getName(), next.getComponent().getClassName());
        MoreStoryListActivity album = Robolectric.buildActivity(MoreStoryListActivity.class, next).setup().get();
        RecyclerView stories = laidOut(album.findViewById(R.id.rc_view));
        assertEquals(4, stories.getChildCount());
        // Row 2 must show the third story from the file named by album 1's getFrom().
        assertEquals(album.dealPageContentDataFile(featured[1].getFrom()).get(2).getName(), text(stories.getChildAt(2), R.id.tv_title));
    }

    @Test
    public void pageListsItsAlbumsAgainAfterThePagerRebuildsItsView() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MoreStoryFragment more = new MoreStoryFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, more).commitNow();
        idle();
        ViewPager pager = more.getView().findViewById(R.id.viewpager);
        // Moving to pages 1 and 2 takes page 0 beyond the pager's off-screen range, so its view is
        // destroyed. Going back to 0 rebuilds it, and the list must fill again.
        for (int item : new int[]{1, 2, 0}) {
            pager.setCurrentItem(item);
            idle();
        }
        // This is the tag under which FragmentPagerAdapter registers page 0.
        Fragment page = more.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":0");
        RecyclerView rv = laidOut(page.getView().findViewById(R.id.rc_view));
        assertEquals(albums("more/jingxuan.json").length, rv.getChildCount());
    }

    @Test
    public void playButtonPlaysFirstStoryAndBadgeFollowsPlayback() {
        // The screen is built without an intent, so it reads the album from this static field.
        // tearDown clears it again.
        MoreStoryListActivity.stroyHomeBean = albums("more/3.json")[0];
        ActivityController<MoreStoryListActivity> screen = Robolectric.buildActivity(MoreStoryListActivity.class).setup();
        MoreStoryListActivity album = screen.get();
        View badge = album.findViewById(R.id.fl_drag);
        assertEquals(View.GONE, badge.getVisibility());

        album.findViewById(R.id.ll_play).performClick();
        // Play first shows a dialog, and only confirming it starts playback.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        idle();
        // The first story of mjcs.json is expected both as the playing song and as the badge's
        // song name.
        String first = album.dealPageContentDataFile("mjcs.json").get(0).getName();
        assertEquals(first, StarrySky.with().getNowPlayingSongInfo().getSongName());
        Intent next = shadowOf(album).getNextStartedActivity();
        assertEquals(PlayDetailActivity.class.getName(), next.getComponent().getClassName());
        // The detail screen is opened with fromType 1 and the id of the song now playing.
        assertEquals(1, next.getIntExtra("fromType", 0));
        assertEquals(StarrySky.with().getNowPlayingSongInfo().getSongId(), next.getStringExtra("songId"));
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals(first, ((TextView) album.findViewById(R.id.tv_song_name)).getText().toString());

        StarrySky.with().pauseMusic();
        idle();
        // Pausing hides the badge once the posted player state change has been idled.
        assertEquals(View.GONE, badge.getVisibility());

        // Closed, the screen no longer follows playback started from another album screen.
        screen.pause().stop().destroy();
        MoreStoryListActivity other = Robolectric.buildActivity(MoreStoryListActivity.class).setup().get();
        // restoreMusic resumes playback. Only the second screen still listens, so its badge shows
        // while the destroyed screen's badge stays GONE.
        StarrySky.with().restoreMusic();
        idle();
        assertEquals(View.VISIBLE, other.findViewById(R.id.fl_drag).getVisibility());
        assertEquals(View.GONE, badge.getVisibility());
    }
}
