/*
 * Shows one picture-book story in a WebView while its audio plays on a loop, and steps to the
 * previous or next story from a list read from the bundled HuiBen.json asset. The story currently
 * shown is kept in the static resultBean, which initPage reads to render the page and start the
 * audio. The previous and next buttons each ask for confirmation, then go through
 * PlayNumUtil.playHuiBenCheck before moving nowIndex, wrapping around at either end. When the
 * activity finishes, the audio is stopped and resultBean is cleared.
 */
package com.weldanex.story.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.weldanex.story.R;
import com.weldanex.story.bean.HuiBenBean;
import com.weldanex.story.util.MediaPlayerUtil;
import com.weldanex.story.util.PlayNumUtil;
import com.weldanex.story.util.WebViewUtil;
import com.galtefen.basemoudle.BaseApplication;
import com.galtefen.basemoudle.base.BaseActivity;
import com.galtefen.basemoudle.gdt.OnDialogOnclikListener;
import com.galtefen.basemoudle.gdt.UtilDialog;
import com.galtefen.basemoudle.util.SimulateNetAPI;
import com.galtefen.basemoudle.util.Titlebar;
import com.galtefen.basemoudle.util.UiUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class HuiBenWebActivity extends BaseActivity {
    View back_btn, play_music, play, pause, tv_last, tv_next;
    WebView webview;

    /**
     * Static, so its value outlives one activity instance; the first page shown in onCreate is
     * whatever it already holds, because onCreate does not assign it from the list.
     */
    public static HuiBenBean.ResultBean resultBean;
    /**
     * Starts from the "nowIndex" extra (0 if missing) and only decides where the previous and next
     * steps start from.
     */
    int nowIndex = 0;
    List<HuiBenBean.ResultBean> list = new ArrayList<>();
    /**
     * Tracks the play/pause toggle and must match which of the play and pause views is visible.
     */
    boolean isPlay = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huiben_detail);
        Titlebar.initTitleBar(this);
        webview = findViewById(R.id.webview);
        play_music = findViewById(R.id.play_music);
        play = findViewById(R.id.play);
        pause = findViewById(R.id.pause);
        tv_last = findViewById(R.id.tv_last);
        tv_next = findViewById(R.id.tv_next);
        back_btn = findViewById(R.id.back_btn);
        nowIndex = getIntent().getIntExtra("nowIndex", 0);
        dealListFile("HuiBen.json");
        initPage();
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        play_music.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stopping sets isPlay to false and shows the play view; resuming calls play(),
                // which starts the current audio again instead of continuing from where it
                // stopped.
                if (isPlay) {
                    isPlay = false;
                    UiUtil.visible(play);
                    UiUtil.gone(pause);
                    MediaPlayerUtil.getMediaPlayer().stopPlay();
                } else {
                    isPlay = true;
                    play();
                    UiUtil.gone(play);
                    UiUtil.visible(pause);
                }
            }
        });
        tv_last.setOnClickListener(v -> {
            UtilDialog.showWarningDialog(HuiBenWebActivity.this, "取消", "确定", "要查看上一篇绘本故事吗？",
                    new OnDialogOnclikListener() {
                        @Override
                        protected void confirm() {
                            PlayNumUtil.playHuiBenCheck(HuiBenWebActivity.this, new PlayNumUtil.OnCheckPalyListener() {
                                @Override
                                public void play() {
                                    // Wraps to the last entry: with 5 entries, stepping back from
                                    // 0 gives -1, which becomes 4.
                                    nowIndex--;
                                    if (nowIndex == -1) {
                                        nowIndex = list.size() - 1;
                                    }
                                    resultBean = list.get(nowIndex);
                                    initPage();
                                }
                            });
                        }
                    });
        });
        tv_next.setOnClickListener(v -> {
            UtilDialog.showWarningDialog(HuiBenWebActivity.this, "取消", "确定", "要查看下一篇绘本故事吗？",
                    new OnDialogOnclikListener() {
                        @Override
                        protected void confirm() {
                            PlayNumUtil.playHuiBenCheck(HuiBenWebActivity.this, new PlayNumUtil.OnCheckPalyListener() {
                                @Override
                                public void play() {
                                    // Wraps to the first entry: with 5 entries, stepping forward
                                    // from 4 gives 5, which equals size and becomes 0.
                                    nowIndex++;
                                    if (nowIndex == list.size()) {
                                        nowIndex = 0;
                                    }
                                    resultBean = list.get(nowIndex);
                                    initPage();
                                }
                            });
                        }
                    });
        });
    }

    /**
     * Always restarts the audio and shows the pause control, and marks the audio as playing.
     */
    private void initPage() {
        // Each call renders the new story's content and restarts its audio, so stepping between
        // stories never leaves the old audio playing.
        WebViewUtil.initRichTextWebview(webview, resultBean.getBooks_content(), 1);
        isPlay = true;
        play();
        UiUtil.gone(play);
        UiUtil.visible(pause);
    }

    /**
     * The finish listener calls play() again, so the track repeats until stopPlay is called.
     */
    private void play() {
        MediaPlayerUtil.getMediaPlayer().player(resultBean.getResource_url(), new MediaPlayerUtil.OnPlayFinishListener() {
            @Override
            public void onFinish() {
                play();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs only when the activity is finishing, not on a pause such as going to the
        // background, so the audio keeps playing and resultBean survives a temporary pause.
        if (isFinishing()) {
            MediaPlayerUtil.getMediaPlayer().stopPlay();
            resultBean = null;
        }
    }

    /**********************************************************************
     * 处理本地列表 - json文件列表
     **********************************************************************/
    public void dealListFile(String fileName) {
        // Clearing first means that calling this again replaces the list instead of adding
        // duplicate entries.
        list.clear();
        Gson gson = new Gson();
        HuiBenBean bean = gson.fromJson(SimulateNetAPI.getOriginalFundData(BaseApplication.Companion.getInstance(), fileName), HuiBenBean.class);
        list.addAll(bean.getResult());
    }
}
