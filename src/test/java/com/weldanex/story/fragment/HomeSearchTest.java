/*
 * Robolectric tests of the home page, the search screen with its saved history, and the results
 * screen. Story data comes from AudioDataUtil.dealFile, which each test that needs data runs
 * before or during the test. setUp writes an empty search history so history counts start from
 * zero in every test, and tearDown clears the shared PlayDetailActivity.songList and stops music.
 * confirmDialog presses confirm on the newest dialog and drains the main looper, a step that both
 * the clear-history flow and the play-from-results flow need.
 */
package com.weldanex.story.fragment;

import static com.weldanex.story.fragment.StoryTabsTest.assertPlaying;
import static com.weldanex.story.fragment.StoryTabsTest.host;
import static com.weldanex.story.fragment.StoryTabsTest.idle;
import static com.weldanex.story.fragment.StoryTabsTest.rowName;
import static com.weldanex.story.fragment.StoryTabsTest.tap;
import static com.weldanex.story.fragment.StoryTabsTest.waitForCount;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galtefen.basemoudle.base.BaseSplashActivity;
import com.galtefen.basemoudle.rxbus.RxBus;
import com.galtefen.basemoudle.util.SPUtil;
import com.lzx.starrysky.StarrySky;
import com.weldanex.story.R;
import com.weldanex.story.activity.PlayDetailActivity;
import com.weldanex.story.activity.SearchResultActivity;
import com.weldanex.story.activity.SearchStoryActivity;
import com.weldanex.story.util.AudioDataUtil;
import com.youth.banner.Banner;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/** Home list and banner, search with its history, and search results. */
@RunWith(RobolectricTestRunner.class)
public class HomeSearchTest {

    @Before
    public void setUp() {
        BaseSplashActivity.isApplyQuanXian = false;
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        SPUtil.saveDataList("search_history", new ArrayList<>());
    }

    @After
    public void tearDown() {
        PlayDetailActivity.songList.clear();
        StarrySky.with().stopMusic();
    }

    private static void confirmDialog() {
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        idle();
    }

    @Test
    public void homeFillsWhenStoriesAreLoaded() throws Exception {
        HomeFragment f = new HomeFragment();
        FragmentActivity host = host(f);
        RecyclerView rv = f.getView().findViewById(R.id.recyclerView);
        // Before any story data is loaded, the list is empty.
        assertEquals(0, rv.getAdapter().getItemCount());

        // Loading runs on another thread, so the list must fill from a background load; the test
        // waits for 12 rows rather than idling once.
        new Thread(AudioDataUtil::dealFile).start();
        waitForCount(rv, 12);
        assertEquals("小红帽", rowName(rv, 0));
        // getRealCount counts the banner's items without any looping copies.
        assertEquals(3, ((Banner) f.getView().findViewById(R.id.banner)).getRealCount());

        f.getView().findViewById(R.id.ll_search).performClick();
        assertEquals(SearchStoryActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void removedPagesNoLongerFollowTheBus() {
        HomeFragment home = new HomeFragment();
        MineFragment mine = new MineFragment();
        FragmentActivity host = host(home);
        // MineFragment is added next to the home page so both pages would receive the same bus
        // event.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        idle();
        // Captured before removal, because getView returns null once the fragment's view is
        // destroyed.
        TextView nick = mine.getView().findViewById(R.id.tv_nick_name);
        host.getSupportFragmentManager().beginTransaction().remove(home).remove(mine).commitNow();
        // The data load, the stored user and the bus post all happen after removal. A page that
        // was still listening would fill its list or show the nickname.
        AudioDataUtil.dealFile();
        SPUtil.put("USER_INFO_NEW", "{\"uId\":\"u1\",\"nickName\":\"小明\"}");
        RxBus.getDefault().post(10070, "");
        idle();
        // Cleared right after the idle so later tests do not start logged in.
        SPUtil.put("USER_INFO_NEW", "");
        assertEquals(0, home.mySongInfoList.size());
        assertEquals(View.GONE, nick.getVisibility());
    }

    @Test
    public void searchKeepsTermOnceAndClearingEmptiesHistory() {
        AudioDataUtil.dealFile();
        SearchStoryActivity a = Robolectric.buildActivity(SearchStoryActivity.class).setup().get();
        // Ten tags appear in the flow layout once the story data is loaded.
        assertEquals(10, ((TagFlowLayout) a.findViewById(R.id.id_flowlayout)).getChildCount());
        EditText et = a.findViewById(R.id.et_search);
        // A blank term starts no search.
        et.setText("  ");
        a.findViewById(R.id.tv_btn_search).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());

        // Surrounding spaces are trimmed, and the second identical search adds no second history
        // entry.
        et.setText(" 小 ");
        a.findViewById(R.id.tv_btn_search).performClick();
        a.findViewById(R.id.tv_btn_search).performClick();
        idle();
        assertEquals(Collections.singletonList("小"), SPUtil.getDataList("search_history"));
        RecyclerView history = a.findViewById(R.id.rc_history);
        assertEquals(1, history.getAdapter().getItemCount());
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("小", intent.getStringExtra("search"));

        // Clearing asks for confirmation first. The idle lets the dialog appear before
        // confirmDialog presses it.
        a.findViewById(R.id.clean_all).performClick();
        idle();
        confirmDialog();
        assertEquals(0, SPUtil.getDataList("search_history").size());
        assertEquals(0, history.getAdapter().getItemCount());
    }

    @Test
    public void resultsListMatchesAndPlayTheTappedOne() {
        AudioDataUtil.dealFile();
        SearchResultActivity a = Robolectric.buildActivity(SearchResultActivity.class,
                new Intent().putExtra("search", "小")).setup().get();
        idle();
        assertEquals("小", ((TextView) a.findViewById(R.id.title)).getText().toString());
        RecyclerView rv = a.findViewById(R.id.rc_view);
        // Six stories match "小"; rows 1 and 2 are checked by name.
        assertEquals(6, rv.getAdapter().getItemCount());
        assertEquals("丑小鸭", rowName(rv, 1));
        assertEquals("小猫钓鱼", rowName(rv, 2));

        tap(rv, 2);
        confirmDialog();
        // s07, the third of the six ids, sits at the same position as the tapped row 2.
        assertPlaying(a, Arrays.asList("s01", "s03", "s07", "s08", "s09", "s10"), "s07");
    }
}
