/*
 * Shows a full-screen player for one song taken from the static songList, driving the StarrySky
 * player and mirroring its state. onCreate finds the entry that matches the intent's songId,
 * builds the list dialog, draws the screen through initUi and starts the cover rotation. It then
 * attaches a progress listener, an event listener and a lifecycle-bound playback-state observer,
 * and later SWITCH and PLAYING stages call initUi again for the new song. Skipping and the
 * listener's IDLE stage go through isCanPlay, which gates playback on fromType, VIP status and a
 * play count stored under AUDIO_NUM that PLAYING stages lower for non-VIP users.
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
import com.weldanex.story.dialog.CommonDialog;
import com.weldanex.story.dialog.StoryListDialog;
import com.weldanex.story.dialog.TimeDialog;
import com.weldanex.story.util.BlurTransformation;
import com.weldanex.story.util.MyAnimatorUpdateListener;
import com.weldanex.story.util.PlayNumUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.galtefen.basemoudle.adutil.manager.RwardManager;
import com.galtefen.basemoudle.adutil.manager.listener.OnADRewardListener;
import com.galtefen.basemoudle.base.BaseActivity;
import com.galtefen.basemoudle.base.BaseSplashActivity;
import com.galtefen.basemoudle.rxbus.RxBus;
import com.galtefen.basemoudle.util.GlideUtils;
import com.galtefen.basemoudle.util.SPUtil;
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

public class PlayDetailActivity extends BaseActivity {
    ImageView iv_bg, iv_img;
    TextView songName;
    RelativeLayout btnPlayState;
    SeekBar seekBar;
    TextView progressText, timeText;

    ImageView btnPlayMode, btnNextSong, btnPreSong, btnShouCang, btnList, btnTime;
    ImageView ivBtnPlayState;
    StoryListDialog storyListDialog;
    private String songId = "";

    /**
     * Duration in milliseconds last reported by the progress listener. It stays 0 until the first
     * report, and a new favourite is saved with this value.
     */
    Long durationL = 0l;
    /**
     * Static, so every instance shares it. It must hold entries before the activity opens, because
     * onCreate only searches it and returns early with a toast when it is empty.
     */
    public static List<SongInfo> songList = new ArrayList<SongInfo>();
    /**
     * Song currently shown. It is set from songList in onCreate and replaced from each SWITCH or
     * PLAYING stage before initUi redraws.
     */
    SongInfo currSong = null;
    /**
     * Read from the intent. isCanPlay treats 1 as a three-item free limit for non-VIP users and 0
     * as a counted play allowance, and it applies no check for any other value.
     */
    int fromType = 0;
    /**
     * Both listener instances are kept so onDestroy can remove exactly the ones registered in
     * onCreate.
     */
    OnPlayProgressListener progressListener;
    OnPlayerEventListener eventListener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_play_detail);
        Titlebar.initTitleBar(this);
        fromType = getIntent().getIntExtra("fromType", 0);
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
        ivBtnPlayState = findViewById(R.id.ivBtnPlayState);
//在播放列表中查找要播放的音频
        songId = getIntent().getStringExtra("songId");
        // An empty list returns before any dialog, listener or animation is set up.
        if(songList.size() < 1){
            ToastUtil.toast("音频获取失败");
            return;
        }
        // Matches the exact songId; the first match wins and the loop stops there.
        for(SongInfo songInfo : songList){
            if(songInfo.getSongId().equals(songId)){
                currSong = songInfo;
                break;
            }
        }
        // The dialog gets the whole list and the current id; the PLAYING handler later calls
        // refresh with each new id.
        storyListDialog = new StoryListDialog(this, currSong.getSongId(), songList, fromType);

        // initAnim must run before the observers below are attached, because their handlers call
        // listener.play and listener.pause, and initAnim is where listener is created.
        initUi();
        initAnim();
        // Both player listeners are removed again in onDestroy.
        StarrySky.with().setOnPlayProgressListener(progressListener = new OnPlayProgressListener() {
            @Override
            public void onPlayProgress(long currPos, long duration) {
                // Positions are in milliseconds. The bar's max is reset only when the duration
                // changes, so progress and seek values share one millisecond scale. The int cast
                // holds for lengths under about 24 days.
                durationL = duration;
                if (seekBar.getMax() != duration) {
                    seekBar.setMax((int) duration);
                }
                seekBar.setProgress((int) currPos);
                progressText.setText(getGapTime(currPos));
                timeText.setText(getGapTime(duration));


            }
        }, "PlayDetailActivity");

        StarrySky.with().addPlayerEventListener(eventListener = new OnPlayerEventListener() {
            @Override
            public void onPlaybackStageChange(PlaybackStage stage) {
                switch (stage.getStage()) {
                    case "IDLE":
                        listener.pause();
                        RxBus.getDefault().post(10000, "STOP");
                        ivBtnPlayState.setImageResource(R.drawable.ic_play);
                        // Looks ahead to the next index. When isCanPlay refuses it, playback is
                        // stopped rather than advancing. This is the only IDLE handler that asks
                        // isCanPlay, so a refusal shows one dialog.
                        if (!isCanPlay(StarrySky.with().getNowPlayingIndex() + 1)) {
                            StarrySky.with().stopMusic();
                        }
                        break;
                    default:
                }
            }
        }, "a");

        // This observer is bound to the activity's lifecycle, so unlike the two listeners it needs
        // no removal in onDestroy.
        StarrySky.with().playbackState().observe(this, new Observer<PlaybackStage>() {
            @Override
            public void onChanged(PlaybackStage stage) {
                switch (stage.getStage()) {
                    case "SWITCH"://切歌
                        // A track change restarts the rotation and redraws the screen for the new
                        // song, but leaves the play icon as it is.
                        listener.play();
                        currSong = stage.getSongInfo();
                        initUi();
                        break;
                    case "PLAYING"://播放
                        RxBus.getDefault().post(10000, "PLAYING");
                        ivBtnPlayState.setImageResource(R.drawable.ic_pause);
                        listener.play();
                        currSong = stage.getSongInfo();
                        // Marks the new song in the list dialog before the screen is redrawn.
                        storyListDialog.refresh(currSong.getSongId());
                        initUi();
                        // Once the flag is set, each PLAYING stage spends one play for a non-VIP
                        // user. With nothing stored, the default 1 becomes 0, so the next fromType
                        // 0 check refuses.
                        if (BaseSplashActivity.isApplyQuanXian && !UserUtil.isVIP()) {
                            int num = (int)SPUtil.get("AUDIO_NUM",1);
                            SPUtil.put("AUDIO_NUM", --num);
                        }
                        break;
                    case "PAUSE"://暂停
                        listener.pause();
                        RxBus.getDefault().post(10000, "STOP");
                        ivBtnPlayState.setImageResource(R.drawable.ic_play);
                        StarrySky.with().pauseMusic();
                        break;
                    // Unlike the event listener's IDLE handler, this one only updates the UI and
                    // checks no allowance.
                    case "IDLE"://空闲
                        listener.pause();
                        RxBus.getDefault().post(10000, "STOP");
                        ivBtnPlayState.setImageResource(R.drawable.ic_play);
                        break;
                    case "ERROR"://错误
                        ivBtnPlayState.setImageResource(R.drawable.ic_play);
                        ToastUtil.toast("播放失败：" + stage.getErrorMsg());
                        break;
                }
            }
        });

        //监听拖动条
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // The seek happens only when the drag ends, and the bar's progress is already in
            // milliseconds because its max came from the duration.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                //拖到指定位置，开始播放

                StarrySky.with().seekTo(seekBar.getProgress(), true);
            }
        });
        // Sets the initial icon from the stored repeat mode. REPEAT_MODE_NONE is split by its loop
        // flag, and unknown codes keep the layout's icon.
        RepeatMode repeatMode = StarrySky.with().getRepeatMode();
        int repeatModeState = repeatMode.getRepeatMode();
        switch (repeatModeState) {
            case RepeatMode.REPEAT_MODE_NONE:

                if (repeatMode.isLoop()) {
                    btnPlayMode.setImageResource(R.drawable.bt_playpage_loop_press);
                } else {
                    btnPlayMode.setImageResource(R.drawable.ic_shunxu);
                }
                break;
            case RepeatMode.REPEAT_MODE_ONE:
                btnPlayMode.setImageResource(R.drawable.ic_danqu);
                break;
            case RepeatMode.REPEAT_MODE_SHUFFLE:
                btnPlayMode.setImageResource(R.drawable.ic_shunji);
                break;
        }
        // Each tap moves one step through the cycle NONE without loop, NONE with loop, ONE without
        // loop, ONE with loop, SHUFFLE, then back to NONE without loop. Any other code leaves the
        // mode and icon unchanged.
        btnPlayMode.setOnClickListener(view -> {
            RepeatMode repeatMode1 = StarrySky.with().getRepeatMode();
            int repeatModeState1 = repeatMode1.getRepeatMode();
            switch (repeatModeState1) {
                case RepeatMode.REPEAT_MODE_NONE:
                    if (repeatMode1.isLoop()) {
                        StarrySky.with().setRepeatMode(RepeatMode.REPEAT_MODE_ONE, false);
                        btnPlayMode.setImageResource(R.drawable.ic_danqu);
                        ToastUtil.toast("单曲播放（不循环）");
                    } else {
                        StarrySky.with().setRepeatMode(RepeatMode.REPEAT_MODE_NONE, true);
                        btnPlayMode.setImageResource(R.drawable.bt_playpage_loop_press);
                        ToastUtil.toast("列表循环");
                    }
                    break;
                case RepeatMode.REPEAT_MODE_ONE:
                    if (repeatMode1.isLoop()) {
                        StarrySky.with().setRepeatMode(RepeatMode.REPEAT_MODE_SHUFFLE, false);
                        btnPlayMode.setImageResource(R.drawable.ic_shunji);
                        ToastUtil.toast("随机播放");
                    } else {
                        StarrySky.with().setRepeatMode(RepeatMode.REPEAT_MODE_ONE, true);
                        btnPlayMode.setImageResource(R.drawable.ic_danqu);
                        ToastUtil.toast("单曲循环");
                    }

                    break;
                case RepeatMode.REPEAT_MODE_SHUFFLE:
                    StarrySky.with().setRepeatMode(RepeatMode.REPEAT_MODE_NONE, false);
                    btnPlayMode.setImageResource(R.drawable.ic_shunxu);
                    ToastUtil.toast("顺序播放");
                    break;
            }
        });
        // Checks the allowance for the following index first. A refusal shows the VIP toast or the
        // ad dialog and skips nothing. An allowed skip still goes through
        // PlayNumUtil.playAudioCheck, which receives the skip as its callback.
        btnNextSong.setOnClickListener(view -> {
            if(isCanPlay(StarrySky.with().getNowPlayingIndex() + 1)) {
                PlayNumUtil.playAudioCheck(PlayDetailActivity.this, new PlayNumUtil.OnCheckPalyListener() {
                    @Override
                    public void play() {
                        StarrySky.with().skipToNext();
                    }
                });
            }
        });
        // Works like the next button but for the previous index. With fromType 1, a current index
        // of 0 yields -1, which is refused for non-VIP users.
        btnPreSong.setOnClickListener(view -> {
            if(isCanPlay(StarrySky.with().getNowPlayingIndex() - 1)) {
                PlayNumUtil.playAudioCheck(PlayDetailActivity.this, new PlayNumUtil.OnCheckPalyListener() {
                    @Override
                    public void play() {
                        StarrySky.with().skipToPrevious();
                    }
                });
            }
        });
        // Toggles by asking the player. The icon is not changed here; it changes later through the
        // PAUSE and PLAYING stages.
        btnPlayState.setOnClickListener(view -> {
            boolean playing = StarrySky.with().isPlaying();
            if (playing) {
                StarrySky.with().pauseMusic();
            } else {
                StarrySky.with().restoreMusic();
            }
        });
        btnList.setOnClickListener(view -> {
            storyListDialog.show();
        });
        btnTime.setOnClickListener(view -> {
            new TimeDialog(PlayDetailActivity.this).show();
        });

        // Toggles the favourite for the song the player reports now, not for currSong. With no
        // stored row, one is saved with durationL; otherwise the first matching row is deleted.
        // The icon and toast change only when save returns true or the delete count is above 0.
        btnShouCang.setOnClickListener(view -> {
            SongInfo songInfo = StarrySky.with().getNowPlayingSongInfo();
            List<MySongFacoritesSave> allSong = LitePal.where("songId = ?", songInfo.getSongId()).find(MySongFacoritesSave.class);
            if (allSong.size() == 0) {
                MySongFacoritesSave save = new MySongFacoritesSave(songInfo, durationL);

                if (save.save()) {
                    btnShouCang.setImageResource(R.drawable.notify_btn_favorite_checked);
                    ToastUtil.toast("收藏成功");
                }
            } else {
                int deleteResult = allSong.get(0).delete();
                if (deleteResult > 0) {
                    btnShouCang.setImageResource(R.drawable.notify_btn_light_favorite_normal);
                    ToastUtil.toast("已取消");
                }
            }
        });
    }

    /**
     * Returns whether the given list index may play. Example with fromType 0, a non-VIP user and
     * AUDIO_NUM at 0: num is 0, the result is false and, unless the activity is finishing, the
     * reward dialog opens. The result stays false even if the ad is watched later, so the user
     * must try again.
     */
    public boolean isCanPlay(int index) {
        boolean isCanPlay = true;
        // When nothing is stored, the default is PlayNumUtil.num, whereas the PLAYING handler
        // reads with a default of 1.
        int num = (int) SPUtil.get("AUDIO_NUM", PlayNumUtil.num);
        // For fromType 1, only indexes 0 to 2 pass for non-VIP users. VIP users and in-range
        // indexes fall through to true, because the next branch requires fromType 0.
        if(fromType == 1 && !UserUtil.isVIP() && (index > 2 || index < 0)){
            isCanPlay = false; //非会员只能播放前三个音频
            ToastUtil.toastCenter("开通VIP即可观看");
        } else if(fromType == 0) {
            if (UserUtil.isVIP()) {
                isCanPlay = true;
            } else {
                isCanPlay = num > 0;
            }
            if (!isCanPlay) {
                // A finishing activity cannot host a dialog, so a long toast is shown instead.
                if(isFinishing()){
                    ToastUtil.toastLong("当前播放次数已用完，请看广告获取次数后继续播放");
                } else {
                    CommonDialog dialog = new CommonDialog(this);
                    dialog.setPositive("确定");
                    dialog.setNegtive("取消");
                    dialog.setTitle("温馨提示").setMessage("观看完整视频，可以继续欣赏" + PlayNumUtil.num + "个故事").setSingle(false).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            RwardManager.showAD(PlayDetailActivity.this, new OnADRewardListener() {

                                @Override
                                public void onAdReward() {
                                    //重置可播放次数
                                    ToastUtil.shortShow("播放次数增加" + PlayNumUtil.num + "次");
                                    // The reward sets the count back to PlayNumUtil.num rather
                                    // than adding it to what is left.
                                    SPUtil.put("AUDIO_NUM", PlayNumUtil.num);
                                }
                            });
                            dialog.dismiss();
                        }

                        @Override
                        public void onNegtiveClick() {

                            dialog.dismiss();
                        }
                    }).show();
                }
            }
        }
        return isCanPlay;
    }

    /**
     * Formats milliseconds with two-digit minutes and seconds, adding unpadded hours only when
     * they are above 0. Example: 3,725,000 gives 1 hour with a remainder of 125,000, then 2
     * minutes with a remainder of 5,000, then 5 seconds, so "1:02:05". 65,000 gives "01:05", and 0
     * gives "00:00".
     */
    public static String getGapTime(long time) {
        String result = "";
        //计算出小时数
        long leaveHour = time / (1000 * 60 * 60);
        //计算分钟数
        long minerTime = time - leaveHour * 1000 * 60 * 60;
        long leaveMiner = (minerTime) / (1000 * 60);
        //计算秒数
        long secondTime = minerTime - leaveMiner * (1000 * 60);
        long leaveSecond = (secondTime) / 1000;

        //比较小时
        result = leaveHour > 0 ? leaveHour + ":" : "";
        result += leaveMiner < 10 ? "0" + leaveMiner : "" + leaveMiner;

        result += leaveSecond < 10 ? ":0" + leaveSecond : ":" + leaveSecond;
        return result;
    }

    MyAnimatorUpdateListener listener;

    ObjectAnimator anim = null;

    private void initAnim() {
        LinearInterpolator lir = new LinearInterpolator();
        // One full turn every 15 seconds at constant speed, repeating without end.
        // MyAnimatorUpdateListener is given this animator, and the playback handlers call its play
        // and pause.
        anim = ObjectAnimator.ofFloat(iv_img, "rotation", 0.0f, 360.0f);
        anim.setDuration(15000);//设置动画时间 
        anim.setInterpolator(lir);//设置动画插入器，LinearInterpolator为匀速旋转 
        anim.setRepeatMode(ValueAnimator.RESTART);//设置动画重复模式：循环 
        anim.setRepeatCount(ValueAnimator.INFINITE);//设置动画重复次数：无限循环 
        listener = new MyAnimatorUpdateListener(anim);
        anim.addUpdateListener(listener);
        anim.start();
    }

    /**
     * Runs again on every SWITCH and PLAYING stage, so the cover, favourite icon and title always
     * track currSong. A cover already held as a bitmap is blurred into a copy; otherwise Glide
     * loads and blurs it.
     */
    private void initUi() {
        if (currSong.getCoverBitmap() != null) {
            Bitmap bitmap = FastBlur.blur(currSong.getCoverBitmap(), 30, false);
            iv_bg.setImageBitmap(bitmap);
        } else {
            Glide.with(this).load(currSong.getSongCover()).apply(RequestOptions.bitmapTransform(new BlurTransformation(this, 30))).into(iv_bg);
        }
        // The circular cover is always loaded from the cover URL, even when a bitmap was used for
        // the background.
        GlideUtils.loadCircleImageViewNoPlaceholder(this, currSong.getSongCover(), iv_img);
        // Favourite state is read from the database on every redraw, so the icon follows rows
        // changed by the favourite button or by anything else.
        List<MySongFacoritesSave> allSong = LitePal.where("songId = ?", currSong.getSongId()).find(MySongFacoritesSave.class);
        if (allSong.size() == 0) {
            btnShouCang.setImageResource(R.drawable.notify_btn_light_favorite_normal);
        } else {
            btnShouCang.setImageResource(R.drawable.notify_btn_favorite_checked);
        }
        songName.setText(currSong.getSongName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The rotation is cancelled only when the activity is really closing. A pause caused by
        // going to the background leaves it in place.
        if (isFinishing()) {
            if (anim != null) {
                anim.cancel();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes both listeners registered in onCreate, so the player stops calling into the
        // views of a destroyed activity.
        StarrySky.with().removeProgressListener(progressListener);
        StarrySky.with().removePlayerEventListener(eventListener);
    }


}
