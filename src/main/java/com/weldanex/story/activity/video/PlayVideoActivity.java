/*
 * Plays one video and lists others beneath it for switching. The first video comes from the
 * videoUrl, imgUrl and title extras; later ones come from songSaveList once they pass
 * PlayNumUtil.playVideoCheck. play() shows the cover image until the VideoView is prepared. The
 * two static fields are shared with callers and are reset here when the screen finishes.
 */
package com.weldanex.story.activity.video;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.weldanex.story.R;
import com.weldanex.story.adapter.VideoTongHuaAdapter;
import com.weldanex.story.bean.MySongInfo;
import com.weldanex.story.util.PlayNumUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galtefen.basemoudle.base.BaseActivity;
import com.galtefen.basemoudle.util.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频播放页：播放 extras 里的 videoUrl，下面列出 songSaveList，点一项（过了每日视频次数检查）换成那个视频。
 * 打开前由调用方填好 songSaveList 和 nowPlayVideo，离开时清空。
 */
public class PlayVideoActivity extends BaseActivity {
    /**
     * Filled by the opener before start. The adapter holds this same list object, so replacing the
     * field would leave the adapter showing the old list.
     */
    public static List<MySongInfo> songSaveList = new ArrayList<>();
    public static MySongInfo nowPlayVideo;

    VideoView video_view;
    ImageView iv_cover;
    TextView tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video);
        video_view = findViewById(R.id.video_view);
        iv_cover = findViewById(R.id.iv_cover);
        tv_title = findViewById(R.id.tv_title);
        RecyclerView rc_view = findViewById(R.id.rc_view);
        video_view.setMediaController(new MediaController(this));
        video_view.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Hides the cover only once the player is prepared, so the still image fills the
                // wait while the stream loads.
                iv_cover.setVisibility(View.GONE);
            }
        });
        VideoTongHuaAdapter adapter = new VideoTongHuaAdapter(this, songSaveList);
        rc_view.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PlayNumUtil.playVideoCheck(PlayVideoActivity.this, () -> {
                    // nowPlayVideo is updated before play, so any reader of it sees the video that
                    // is now showing.
                    nowPlayVideo = songSaveList.get(position);
                    play(nowPlayVideo.songUrl, nowPlayVideo.songCover, nowPlayVideo.songName);
                });
            }
        });
        play(getIntent().getStringExtra("videoUrl"), getIntent().getStringExtra("imgUrl"), getIntent().getStringExtra("title"));
    }

    private void play(String videoUrl, String imgUrl, String title) {
        tv_title.setText(title);
        // Shown again on every switch, so the new cover hides the previous video until the new one
        // is prepared.
        iv_cover.setVisibility(View.VISIBLE);
        GlideUtils.loadImageView(this, imgUrl, iv_cover);
        video_view.setVideoURI(Uri.parse(videoUrl));
        // start may be called before preparation; VideoView begins playback once it is prepared.
        video_view.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared only when finishing, so opening another screen or rotating keeps the list and
        // the current video.
        if (isFinishing()) {
            songSaveList.clear();
            nowPlayVideo = null;
        }
    }
}
