/*
 * Robolectric test that follows the path from the group list to the track list, and from there to
 * playback or to the login and VIP gates. row lays out the RecyclerView at a fixed 480 by 1600
 * pixel size before picking a child. tap clicks a row, drains the main looper and returns the
 * newest dialog. tearDown stops music, clears the shared PlayDetailActivity.songList and blanks
 * the stored user, so the next test starts logged out with an empty queue.
 */
package com.weldanex.story.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtefen.basemoudle.base.BaseSplashActivity;
import com.galtefen.basemoudle.constants.SPContanstans;
import com.galtefen.basemoudle.util.SPUtil;
import com.lzx.starrysky.StarrySky;
import com.weldanex.story.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MusicGroupActivityTest {

    @After
    public void tearDown() {
        StarrySky.with().stopMusic();
        PlayDetailActivity.songList.clear();
        SPUtil.put(SPContanstans.USER_INFO_NEW, "");
    }

    private static View row(Activity a, int i) {
        RecyclerView rv = a.findViewById(R.id.rc_view);
        // Without a measure and layout pass the RecyclerView has no child views. The exact
        // 480x1600 size fixes how many rows are attached, and getChildAt returns null for a row
        // that does not fit.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 1600);
        return rv.getChildAt(i);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static Dialog tap(Activity a, int i) {
        row(a, i).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void ergeGroupsOpenTracksFreeOnesPlayAndFourthIsGated() {
        // This class has no @Before, so the flag and the 60000 ms media length are set inside the
        // test itself.
        BaseSplashActivity.isApplyQuanXian = false;
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // The "from" extra of 3 selects which groups the screen lists; two groups are expected
        // here.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MusicGroupActivity.class).putExtra("from", 3);
        MusicGroupActivity groups = Robolectric.buildActivity(MusicGroupActivity.class, intent).setup().get();
        assertEquals("经典儿歌", text(row(groups, 0), R.id.tv_title));
        assertEquals("英文儿歌", text(row(groups, 1), R.id.tv_title));
        assertEquals(2, ((RecyclerView) groups.findViewById(R.id.rc_view)).getChildCount());

        row(groups, 0).performClick();
        Intent next = shadowOf(groups).getNextStartedActivity();
        assertEquals(MusicListActivity.class.getName(), next.getComponent().getClassName());
        // The track screen is built from the intent the group screen started, so it gets exactly
        // what that intent carried.
        ActivityController<MusicListActivity> screen = Robolectric.buildActivity(MusicListActivity.class, next).setup();
        MusicListActivity tracks = screen.get();
        assertEquals("找朋友", text(row(tracks, 0), R.id.tv_title));

        // A free track still asks for confirmation. Confirming plays it with id 40101 and opens
        // the player with fromType 1.
        tap(tracks, 0).findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("40101", StarrySky.with().getNowPlayingSongInfo().getSongId());
        Intent play = shadowOf(tracks).getNextStartedActivity();
        assertEquals(PlayDetailActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(1, play.getIntExtra("fromType", 0));

        // Row 3 is gated: with no stored user, the dialog asks the user to log in.
        Dialog login = tap(tracks, 3);
        assertEquals("请先登录", text(login.getWindow().getDecorView(), R.id.tv_message));
        assertEquals("登录", text(login.getWindow().getDecorView(), R.id.tv_confirm));
        // Dismissed so that the next tap's dialog becomes the latest one.
        login.dismiss();
        // A stored user with vip false passes the login gate but hits the VIP gate on the same
        // row.
        SPUtil.put(SPContanstans.USER_INFO_NEW, "{\"uId\":\"u1\",\"vip\":false}");
        Dialog vip = tap(tracks, 3);
        assertEquals("您需要开通VIP才能播放", text(vip.getWindow().getDecorView(), R.id.tv_message));
        vip.findViewById(R.id.tv_confirm).performClick();
        assertEquals(OpenVipActivity.class.getName(), shadowOf(tracks).getNextStartedActivity().getComponent().getClassName());

        // The process is killed in the background; the list screen comes back from its saved state.
        Bundle saved = new Bundle();
        screen.saveInstanceState(saved);
        // Nulling the static dataBean imitates process death, where static fields are lost but the
        // saved Bundle survives. The restored screen must rebuild its title and rows from the
        // Bundle alone.
        MusicListActivity.dataBean = null;
        MusicListActivity restored = Robolectric.buildActivity(MusicListActivity.class, next).setup(saved).get();
        assertEquals("经典儿歌", ((TextView) restored.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("找朋友", text(row(restored, 0), R.id.tv_title));
    }
}
