/*
 * Shows the playing story with a blurred cover background, a slowly rotating round cover, a seek
 * bar and playback controls, all driven by the StarrySky player. onCreate finds the current song
 * in the static songList by the songId extra. It then registers a progress listener, a player
 * event listener and a lifecycle-bound playback-state observer, which keep the seek bar, time
 * labels, play icon, cover rotation and list dialog in step with the player. The mode, next,
 * previous, play/pause, list, timer and favorite buttons act on the player or on the LitePal
 * favorites table, and isCanPlay limits non-VIP users when fromType is 1.
 */
package com.weldanex.story.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.weldanex.story.R;
import com.weldanex.story.bean.MySongFacoritesSave;
import com.weldanex.story.dialog.StoryListDialog;
import com.weldanex.story.dialog.TimeDialog;
import com.weldanex.story.util.BlurTransformation;
import com.weldanex.story.util.MyAnimatorUpdateListener;
import com.weldanex.story.util.PlayNumUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.galtefen.basemoudle.base.BaseActivity;
import com.galtefen.basemoudle.rxbus.RxBus;
import com.galtefen.basemoudle.util.GlideUtils;
import com.galtefen.basemoudle.util.Titlebar;
import com.galtefen.basemoudle.util.ToastUtil;
import com.galtefen.basemoudle.util.UserUtil;
import com.lzx.starrysky.OnPlayProgressListener;
import com.lzx.starrysky.OnPlayerEventListener;
import com.lzx.starrysky.SongInfo;
import com.lzx.starrysky.StarrySky;
import com.lzx.starrysky.control.RepeatMode;
import com.lzx.starrysky.manager.PlaybackStage;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.internal.FastBlur;

import org.litepal.LitePal;

//播放详情
public class PlayDetailActivity1 extends BaseActivity {
    ImageView            iv_bg, iv_img,btnPlayMode,btnNextSong,btnPreSong,btnList,btnTime,btnShouCang,ivBtnPlayState;
    TextView songName,timeText,progressText;
    RelativeLayout btnPlayState;
    SeekBar seekBar;
    private String songId ="";
    /**
     * Latest duration reported by the progress listener, stored with a new favorite; it stays 0
     * until the first progress callback arrives.
     */
    Long durationL=0L;
    /**
     * Shared play queue that callers fill before opening this screen; onCreate looks up songId in
     * it and hands it to StoryListDialog.
     */
    public static List<SongInfo> songList = new ArrayList<>();
    /**
     * Read from the fromType extra; only the value 1 turns on the three-item limit in isCanPlay,
     * and it is also passed to StoryListDialog.
     */
    int   fromType = 0;
    /**
     * Song whose cover and name initUi shows; it is replaced from the playback stage on PLAYING,
     * on SWITCH and in one IDLE case.
     */
    SongInfo currSong =null;
    /**
     * Cover rotation and its update listener; the stage handlers pause and resume the rotation
     * through listener's isPlay, isPause, pause and play.
     */
    ObjectAnimator anim =null;
    MyAnimatorUpdateListener listener;
    /**
     * Kept in fields so onDestroy can unregister the same instances it registered.
     */
    OnPlayProgressListener progressListener;
    OnPlayerEventListener eventListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_play_detail);
        Titlebar.initTitleBar(this);
        fromType = getIntent().getIntExtra("fromType",0);
        iv_bg = findViewById(R.id.iv_bg);
        iv_img = findViewById(R.id.iv_img);
        songName = findViewById(R.id.songName);
        btnPlayState = findViewById(R.id.btnPlayState);
        seekBar = findViewById(R.id.seekBar);
        progressText = findViewById(R.id.progressText);
        timeText = findViewById(R.id.timeText);
        btnPlayMode = findViewById(R.id.btnPlayMode);
        btnNextSong = findViewById(R.id.btnNextSong);
        btnPreSong = findViewById(R.id.btnPreSong);
        btnShouCang = findViewById(R.id.btnShouCang);
        btnList = findViewById(R.id.btnList);
        btnTime = findViewById(R.id.btnTime);
        ivBtnPlayState= findViewById(R.id.ivBtnPlayState);
        songId = getIntent().getStringExtra("songId");
        // With an empty queue the method returns here, so no dialog, listeners or button handlers
        // are set up.
        if(songList.size() < 1) {
            ToastUtil.toast("音频获取失败");
            return;
        }
        // Linear search by song id, and the first match wins.
        for(SongInfo info: songList){
            if(info.getSongId().equals(songId)){
                currSong = info;
                break;
            }
        }
        // Built after currSong is found because it needs the current id; the PLAYING handler later
        // refreshes it with the new id.
        storyListDialog =new StoryListDialog(PlayDetailActivity1.this, currSong.getSongId(),songList,fromType);
      //布局，图片动画
         initUi();
        initAnim();
        // Both player listeners are removed again in onDestroy.
        StarrySky.with().setOnPlayProgressListener(progressListener = new OnPlayProgressListener() {
            @Override
            public void onPlayProgress(long currPos, long duration) {
                // Position and duration share units with seekTo below; getGapTime treats them as
                // milliseconds, so currPos 65000 shows 01:05. The max is reset only when the
                // duration differs from it, and both values are cast to int.
                durationL = duration;
                //当前播放进度
                if(seekBar.getMax()!=duration){
                    seekBar.setMax((int) duration);
                }
                seekBar.setProgress((int) currPos);
                progressText.setText(getGapTime(currPos));
                timeText.setText(getGapTime(duration));
            }

        },"PlayDetailActivity1");
        StarrySky.with().addPlayerEventListener(eventListener = new OnPlayerEventListener() {
            @Override
            public void onPlaybackStageChange(PlaybackStage stage) {
                // 播放状态提示

                switch (stage.getStage()) {
                    // On IDLE the rotation stops, STOP is posted and the play icon returns. If
                    // isCanPlay refuses the next index, it shows its VIP toast and playback is
                    // stopped.
                    case "IDLE":  //空闲
                        if (listener.isPlay()){
                            listener.pause();
                        }
                        RxBus.getDefault().post(10000, "STOP");
                        ivBtnPlayState.setImageResource(R.drawable.ic_play);
                        if(!isCanPlay(StarrySky.with().getNowPlayingIndex()+1)){
                            StarrySky.with().stopMusic();
                        }
                        break;
                }
            }
        },"a");

        // observe(this, ...) binds this observer to the activity lifecycle, so unlike the two
        // listeners above it is not removed in onDestroy.
        StarrySky.with().playbackState().observe(this, new Observer<PlaybackStage>() {
            @Override
            public void onChanged(PlaybackStage playbackStage) {
                switch (playbackStage.getStage()) {
                    case "IDLE":  //空闲
                        if (listener.isPlay()){
                            listener.pause();
                        }
                        RxBus.getDefault().post(10000, "STOP");
                        ivBtnPlayState.setImageResource(R.drawable.ic_play);
                        // Same check as the event listener's IDLE case, but here the stage's song
                        // is recorded and playback is paused rather than stopped.
                        if(!isCanPlay(StarrySky.with().getNowPlayingIndex()+1)){
                            currSong = playbackStage.getSongInfo();
                            StarrySky.with().pauseMusic();

                        }
                        break;
                    // A new or resumed track refreshes the list dialog's current id and redraws
                    // the background, cover and name from the stage's song.
                    case "PLAYING": //播放中/恢复播放
                        RxBus.getDefault().post(10000, "PLAYING");
                        ivBtnPlayState.setImageResource(R.drawable.ic_pause);
                        if (listener.isPause()){
                            listener.play();
                        }
                        currSong= playbackStage.getSongInfo();
                      storyListDialog.refresh(currSong.getSongId());
                        initUi();
                        break;
                    case "PAUSE":   //暂停
                        if (listener.isPlay()){
                            listener.pause();
                        }
                        RxBus.getDefault().post(10000, "STOP");
                        ivBtnPlayState.setImageResource(R.drawable.ic_play);
                        break;
                    // A switch resumes the rotation and redraws the song, but leaves the play icon
                    // and the RxBus broadcast to the PLAYING case.
                    case "SWITCH"://切换歌曲
                        if (listener.isPause()){
                            listener.play();
                        }
                        currSong= playbackStage.getSongInfo();
                        initUi();
                        break;
                    // An error resets only the icon and shows the message; the rotation state is
                    // left unchanged.
                    case "ERROR": //异常
                        ivBtnPlayState.setImageResource(R.drawable.ic_play);
                        ToastUtil.toast("播放失败："+playbackStage.getErrorMsg());
                        break;
                }
            }
        });
      //托动进度条
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks only when the drag ends, using the progress value in the units the
                // progress listener set.
                StarrySky.with().seekTo(seekBar.getProgress(),true);
            }
        });

        //当前播放模式
        RepeatMode repeatMode = StarrySky.with().getRepeatMode();
        // Picks the mode icon from the player's current mode, and NONE with loop set shows the
        // list-loop icon instead of the sequential one.
        switch (repeatMode.getRepeatMode()) {
            case RepeatMode.REPEAT_MODE_NONE: //顺序播放 / 列表循环
                btnPlayMode.setImageResource(R.drawable.ic_shunxu);
                if(repeatMode.isLoop()){  
                    btnPlayMode.setImageResource(R.drawable.bt_playpage_loop_press);
                }
                break;
            case RepeatMode.REPEAT_MODE_SHUFFLE: //随机播放
                btnPlayMode.setImageResource(R.drawable.ic_shunji);
                break;
            case RepeatMode.REPEAT_MODE_ONE: //单曲
                btnPlayMode.setImageResource(R.drawable.ic_danqu);
                break;
        }
        // Non-VIP users are forced to mode 200 without loop, which the mode button's toasts call
        // single play without loop, and the icon chosen above is overwritten.
        if(!UserUtil.isVIP()){  //非会员只能单曲播放
            StarrySky.with().setRepeatMode(200,false);
            btnPlayMode.setImageResource(R.drawable.ic_danqu);
        }
        // For VIP users each tap moves one step round the cycle sequential, list loop, single
        // once, single loop, shuffle, then back to sequential. For example, 100 with loop becomes
        // 200 without loop.
        btnPlayMode.setOnClickListener(v -> {
            if(UserUtil.isVIP()) {
                RepeatMode repeatMode1 = StarrySky.with().getRepeatMode();
                switch (repeatMode1.getRepeatMode()) {
                    case 100: //顺序播放 / 列表循环
                        if (repeatMode1.isLoop()) {
                            StarrySky.with().setRepeatMode(200, false);
                            btnPlayMode.setImageResource(R.drawable.ic_danqu);
                            ToastUtil.toast("单曲播放（不循环）");

                        } else {
                            StarrySky.with().setRepeatMode(100, true);
                            btnPlayMode.setImageResource(R.drawable.bt_playpage_loop_press);
                            ToastUtil.toast("列表循环");
                        }

                        break;
                    case 300: //随机播放
                        StarrySky.with().setRepeatMode(100, false);
                        btnPlayMode.setImageResource(R.drawable.ic_shunxu);
                        ToastUtil.toast("顺序播放");
                        break;
                    case 200: //单曲
                        if (repeatMode1.isLoop()) {
                            StarrySky.with().setRepeatMode(300, false);
                            btnPlayMode.setImageResource(R.drawable.ic_shunji);
                            ToastUtil.toast("随机播放");
                        } else {
                            StarrySky.with().setRepeatMode(200, true);
                            btnPlayMode.setImageResource(R.drawable.ic_danqu);
                            ToastUtil.toast("单曲循环");
                        }
                        break;
                }
            }else{
                ToastUtil.shortShow("开通会员即可设置播放模式");
            }
        });

        btnNextSong.setOnClickListener(v -> {
            // Next targets the current index plus 1 and runs only if isCanPlay allows it and
            // PlayNumUtil.playAudioCheck calls back play. For example, with fromType 1 a non-VIP
            // at index 2 is refused for index 3.
            if(isCanPlay(StarrySky.with().getNowPlayingIndex()+1)) {
                PlayNumUtil.playAudioCheck(this, new PlayNumUtil.OnCheckPalyListener() {
                    @Override
                    public void play() {
                        StarrySky.with().skipToNext();

                    }
                });
            }
        });

        btnPreSong.setOnClickListener(v -> {
            // Previous targets the current index minus 1, so at index 0 the check sees -1 and
            // refuses whenever the limit applies.
            if(isCanPlay(StarrySky.with().getNowPlayingIndex()-1)) {
                PlayNumUtil.playAudioCheck(this, new PlayNumUtil.OnCheckPalyListener() {
                    @Override
                    public void play() {
                        StarrySky.with().skipToPrevious();

                    }
                });
            }
        });

        // Toggles the player only; the icon and rotation follow from the PAUSE or PLAYING stage
        // the observer receives.
        btnPlayState.setOnClickListener(v -> {
            if(StarrySky.with().isPlaying()){
                StarrySky.with().pauseMusic();
            }else{
                StarrySky.with().restoreMusic();
            }
        });


        btnList.setOnClickListener(v -> {

            storyListDialog.show();

        });

         // A fresh TimeDialog is built on each tap.
         btnTime.setOnClickListener(v -> {
            TimeDialog mTimeDialog =new TimeDialog(PlayDetailActivity1.this);
            mTimeDialog.show();
        });
         btnShouCang.setOnClickListener(v -> {

             // Toggles the favorite for the song now playing, matched by songId in the LitePal
             // table.
             SongInfo songInfo = StarrySky.with().getNowPlayingSongInfo();
             List<MySongFacoritesSave> allSong = LitePal.where("songId = ?",songInfo.getSongId()).find(MySongFacoritesSave.class);
             if(allSong.size()==0) {
                 // A new record stores the song with the last duration seen, and the icon and
                 // toast change only if save succeeds.
                 MySongFacoritesSave facorites = new MySongFacoritesSave(songInfo, durationL);
                 if (facorites.save()) {
                     btnShouCang.setImageResource(R.drawable.notify_btn_favorite_checked);
                     ToastUtil.toastCenter("收藏成功");
                 }
             }else{
                 // Only the first matching record is deleted, and the icon changes only when at
                 // least one row was removed.
                 int deleteResult = allSong.get(0).delete();
                 if(deleteResult>0){
                     btnShouCang.setImageResource(R.drawable.notify_btn_light_favorite_normal);
                     ToastUtil.toastCenter("已取消");
                 }
             }
        });
    }

    //是否能播放指定序号的音频
    public  boolean isCanPlay(int currPlayingIndex) {
         // Returns true unless fromType is 1, the user is not VIP and the index lies outside 0 to
         // 2. A refusal shows its own toast, so callers such as the IDLE handlers show nothing
         // extra.
         boolean flag = true;

        if(fromType ==1) {  //fromType为1时，非VIP只能播放前3集
            if(!UserUtil.isVIP()){
                if(currPlayingIndex>2 || currPlayingIndex < 0){
                    ToastUtil.toast("开通VIP即可观看");
                    return false;
                }
            }
        }
        return flag;
    }

    /**
     * Formats a millisecond count as mm:ss, or h:mm:ss once it reaches an hour. For example,
     * 3725000 gives hour 1, minute 2 and second 5, so the result is "1:02:05".
     */
    public   static String getGapTime(long time) {
        String hh = "";
        String mm = "";
        String ss = "";

        long hour = time / 3600000;
        hh = hour + "";
        // Minutes and seconds are taken from what remains after removing whole hours and then
        // whole minutes, so each stays below 60.
        long minute = (time - hour * 60 * 60 * 1000) / 60000;
        if (minute < 10) {
            mm = "0" + minute;
        } else {
            mm = minute + "";
        }
        long second = ((time - hour * 60 * 60 * 1000) - minute * 60 * 1000) / 1000;
        if (second < 10) {
            ss = "0" + second;
        } else {
            ss = second + "";
        }
        // Hours appear only when at least 1 and are not zero-padded, while minutes and seconds are
        // padded to two digits.
        if (hour <= 0) {
            return mm + ":" + ss;
        } else {
            return hh + ":" + mm + ":" + ss;

        }

    }

    /**
     * Created in onCreate, shown by the list button and refreshed with the new song id on PLAYING.
     */
    StoryListDialog storyListDialog;
    /**
     * Turns the round cover once every 15 seconds at constant speed without end, and stores the
     * update listener that the stage handlers use to pause and resume it.
     */
    private void initAnim() {
        LinearInterpolator lin = new LinearInterpolator();
        //第二个参数"rotation"表示要旋转的角度，后边按顺序分别代表起始值和结束值
          anim = ObjectAnimator.ofFloat(iv_img,"rotation", 0.0f,360f);
        anim.setDuration(15000);//旋转一周耗时
        anim.setInterpolator(lin);
        //ValueAnimator.RESTART默认，表示从头开始旋转
        anim.setRepeatMode(ValueAnimator.RESTART)  ;
        anim.setRepeatCount(ValueAnimator.INFINITE);
        listener=  new MyAnimatorUpdateListener(anim);
        anim.addUpdateListener(listener);
        anim.start();

    }

    /**
     * The rotation is cancelled only when the activity is finishing; an ordinary pause leaves it
     * running.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if(isFinishing()){
            if(anim!=null){
                anim.cancel();
            }
        }
    }

    /**
     * Unregisters the two listeners added in onCreate; the playbackState observer is released
     * through the lifecycle.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        StarrySky.with().removeProgressListener(progressListener);
        StarrySky.with().removePlayerEventListener(eventListener);
    }

    private void initUi() {
        // A bitmap already held by the song is blurred into a copy with radius 30. Otherwise Glide
        // loads the cover URL and applies the same radius.
        if (currSong.getCoverBitmap() != null) {
            Bitmap bit=  FastBlur.blur(currSong.getCoverBitmap(),30,false);
            iv_bg.setImageBitmap(bit);
        } else {
            Glide.with(this).load(currSong.getSongCover()).apply(RequestOptions.bitmapTransform(new BlurTransformation(this, 30))).into(iv_bg);

        }
        // The round cover always loads from the cover URL, even when the song holds a bitmap.
        GlideUtils.loadCircleImageViewNoPlaceholder(this,currSong.getSongCover(),iv_img);

        songName.setText(currSong.getSongName());
    }
}
