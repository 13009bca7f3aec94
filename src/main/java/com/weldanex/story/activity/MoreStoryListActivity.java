/*
 * Shows one album of stories handed over through the static stroyHomeBean, and lets the user play
 * it. onCreate fills the header from that bean, parses the album's story list from the text
 * SimulateNetAPI returns for a path under "xq_content/", and builds a parallel SongInfo list for
 * the player and the adapter. The play button asks for confirmation and passes PlayNumUtil's
 * check, then starts playback at the first story and opens PlayDetailActivity. A floating badge
 * mirrors the player: StarrySky's playback state becomes RxBus messages that show or hide it, a
 * progress listener drives its ring, and tapping it reopens the detail screen.
 */
package com.weldanex.story.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.weldanex.story.R;
import com.weldanex.story.bean.StroyBean;
import com.weldanex.story.bean.StroyMoreBean;
import com.weldanex.story.circleimageview.CircleProgressView;
import com.weldanex.story.circleimageview.ViewDragFrameLayout;
import com.weldanex.story.fragment.morefragment.adapter.StoryListAdapter;
import com.weldanex.story.util.PlayNumUtil;
import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.galtefen.basemoudle.BaseApplication;
import com.galtefen.basemoudle.base.BaseActivity;
import com.galtefen.basemoudle.gdt.OnDialogOnclikListener;
import com.galtefen.basemoudle.gdt.UtilDialog;
import com.galtefen.basemoudle.rxbus.RxBus;
import com.galtefen.basemoudle.util.GlideUtils;
import com.galtefen.basemoudle.util.SimulateNetAPI;
import com.galtefen.basemoudle.util.Titlebar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzx.starrysky.OnPlayProgressListener;
import com.lzx.starrysky.SongInfo;
import com.lzx.starrysky.StarrySky;
import com.lzx.starrysky.manager.PlaybackStage;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MoreStoryListActivity extends BaseActivity {
    ImageView iv_bg;
    RecyclerView rc_view;
    TextView tv_sub_name;
    TextView tv_title;
    View ll_play;
    ExpandableTextView expandableTextView;
    List<SongInfo> songInfoList = new ArrayList<>();
    ViewDragFrameLayout fl_drag;
    TextView tv_song_name;
    CircleProgressView floating_view;
    /**
     * Must be set by the screen that starts this activity, before startActivity, because onCreate
     * reads it once. When it is null, the header, the list and the play button are left unset.
     * onPause clears it only when the activity is finishing.
     */
    public static StroyMoreBean stroyHomeBean;
    Disposable disposable;
    OnPlayProgressListener progressListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_story_list);
        Titlebar.initTitleBar(this);
        iv_bg = findViewById(R.id.iv_bg);
        rc_view = findViewById(R.id.rc_view);
        tv_title = findViewById(R.id.tv_title);
        ll_play = findViewById(R.id.ll_play);
        tv_sub_name = findViewById(R.id.tv_sub_name);
        expandableTextView = findViewById(R.id.ex_textview);
        tv_song_name = findViewById(R.id.tv_song_name);
        floating_view = findViewById(R.id.floating_view);
        fl_drag = findViewById(R.id.fl_drag);
        // Stays hidden until the first "PLAYING" message reaches the subscriber set up in
        // initFloating.
        fl_drag.setVisibility(View.GONE);
        // Runs before the null check, so the badge follows playback even when no album was handed
        // over.
        initFloating();
        if (stroyHomeBean != null) {
            expandableTextView.setContent(stroyHomeBean.getAlbumIntroduction());
            tv_title.setText(stroyHomeBean.getAlbumName());
            tv_sub_name.setText(stroyHomeBean.getAlbumSubTitle());
            GlideUtils.loadImageView(MoreStoryListActivity.this, stroyHomeBean.getAlbumCover(), iv_bg);
            // Index i of songInfoList holds the SongInfo of story i, because it is filled in list
            // order; the adapter receives both lists and relies on that alignment.
            List<StroyBean> list = dealPageContentDataFile(stroyHomeBean.getFrom());
            for (StroyBean bean : list) {
                songInfoList.add(bean.getSongInfo());
            }
            ll_play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog names the first song, because confirming plays from index 0.
                    UtilDialog.showWarningDialog(MoreStoryListActivity.this, "取消", "确定", "确定要播放" + songInfoList.get(0).getSongName() + "吗？", new OnDialogOnclikListener() {
                        @Override
                        protected void confirm() {
                            PlayNumUtil.playAudioCheck(MoreStoryListActivity.this, new PlayNumUtil.OnCheckPalyListener() {
                                @Override
                                public void play() {
                                    // Starts the whole album at index 0, then replaces the
                                    // contents of PlayDetailActivity's static songList with the
                                    // same songs, so the detail screen works on the queue that is
                                    // playing.
                                    StarrySky.with().playMusic(songInfoList, 0);
                                    PlayDetailActivity.songList.clear();
                                    PlayDetailActivity.songList.addAll(songInfoList);
                                    Intent intent = new Intent(MoreStoryListActivity.this, PlayDetailActivity.class);
                                    intent.putExtra("songId", songInfoList.get(0).getSongId());
                                    intent.putExtra("fromType", 1);
                                    startActivity(intent);
                                }
                            });
                        }
                    });

                }
            });
            rc_view.setAdapter(new StoryListAdapter(MoreStoryListActivity.this, list, songInfoList));

        }
    }

    private void initFloating() {
        // Channel 10000 carries "PLAYING" or "STOP", posted by the playbackState observer below.
        // This subscriber updates the badge on the main thread until the screen is destroyed.
        disposable = RxBus.getDefault().toObservable(10000, String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        fl_drag.setVisibility(View.VISIBLE);
                        // The song is looked up from the player when the message arrives; the
                        // message itself carries only the state word.
                        SongInfo nowPlayingSongInfo = StarrySky.with().getNowPlayingSongInfo();
                        switch (s) {
                            case "PLAYING":
                                tv_song_name.setText(nowPlayingSongInfo.getSongName());
                                GlideUtils.loadCircleImageView(MoreStoryListActivity.this, nowPlayingSongInfo.getSongCover(), floating_view.getImageView());
                                floating_view.imageStartAnimation();
                                break;
                            case "STOP":
                                floating_view.imageStopAnimation();
                                fl_drag.setVisibility(View.GONE);
                                break;
                        }
                    }
                });
        // Registered under the tag "MoreStoryListActivity", and removed when the screen is destroyed.
        StarrySky.with().setOnPlayProgressListener(progressListener = new OnPlayProgressListener() {
            @Override
            public void onPlayProgress(long currPos, long duration) {
                // The division is done in double so that a long position below the duration does
                // not floor to zero. For example, 30000 of 120000 gives 0.25 * 100 = 25, and the
                // int cast cuts 99.9 to 99.
                floating_view.setProgress((int) (currPos / (double) duration * 100));
            }
        }, "MoreStoryListActivity");
        // Observed with this activity as the lifecycle owner. "IDLE" and "PAUSE" both map to
        // "STOP"; any other stage posts nothing and leaves the badge as it is.
        StarrySky.with().playbackState().observe(this, new Observer<PlaybackStage>() {
            @Override
            public void onChanged(PlaybackStage playbackStage) {
                switch (playbackStage.getStage()) {
                    case "PLAYING":
                        RxBus.getDefault().post(10000, "PLAYING");
                        break;
                    case "IDLE":
                    case "PAUSE":
                        RxBus.getDefault().post(10000, "STOP");
                        break;
                }
            }
        });
        fl_drag.setOnClickChildListener(new ViewDragFrameLayout.OnClickChildListener() {
            @Override
            public void onClick(View view) {
                // Acts only when the player has a current song. playMusic is called again with the
                // player's own list and index, so the queue is not replaced with this album's
                // songs.
                SongInfo nowPlayingSongInfo = StarrySky.with().getNowPlayingSongInfo();
                if (nowPlayingSongInfo != null) {
                    StarrySky.with().playMusic(
                            StarrySky.with().getPlayList(), StarrySky.with().getNowPlayingIndex()
                    );
                    Intent intent = new Intent(MoreStoryListActivity.this, PlayDetailActivity.class);
                    intent.putExtra("songId", nowPlayingSongInfo.getSongId());
                    intent.putExtra("fromType", 1);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Checking isFinishing keeps the bean while the activity is merely covered, for example by
        // PlayDetailActivity, and drops it only when the screen is leaving for good.
        if (isFinishing()) {
            stroyHomeBean = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the RxBus subscription and unregisters the progress listener, so later playback
        // events stop updating this activity's views.
        disposable.dispose();
        StarrySky.with().removeProgressListener(progressListener);
    }

    /*
     * 处理内容数据文件(内容界面)
     * */
    public List<StroyBean> dealPageContentDataFile(String fileName) {
        List<StroyBean> storyList = new ArrayList<>();
        storyList.clear();
        Gson gson = new Gson();
        // The name from the bean is joined to the folder, so "a.json" becomes "xq_content/a.json".
        fileName = "xq_content/" + fileName;
        String json_fund = SimulateNetAPI.getOriginalFundData(BaseApplication.Companion.getInstance(), fileName);
        // The TypeToken keeps the generic element type, so Gson builds StroyBean objects; the list
        // created above is replaced by the parsed one.
        Type type = new TypeToken<List<StroyBean>>() {
        }.getType();
        storyList = gson.fromJson(json_fund, type);
        return storyList;
    }
}
