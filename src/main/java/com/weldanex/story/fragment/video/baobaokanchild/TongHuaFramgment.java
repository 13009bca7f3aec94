/*
 * Shows one video list parsed from th.json. On lazy load, a background thread downloads the file
 * into the disk cache. VideoDataUtil.dealFile gets the file, or null on failure, and on the UI
 * thread getAllData's items are appended to mySongSaveList and the adapter is refreshed. A loading
 * dialog shows only if loading is still unfinished 500 ms after start, and closes when the page
 * becomes invisible. Tapping an item confirms, runs a video play check, pauses audio, and opens
 * PlayVideoActivity for that item.
 */
package com.weldanex.story.fragment.video.baobaokanchild;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.weldanex.story.R;
import com.weldanex.story.activity.video.PlayVideoActivity;
import com.weldanex.story.adapter.VideoTongHuaAdapter;
import com.weldanex.story.bean.MySongInfo;
import com.weldanex.story.util.PlayNumUtil;
import com.weldanex.story.util.VideoDataUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galtefen.basemoudle.base.BaseFragment;
import com.galtefen.basemoudle.gdt.OnDialogOnclikListener;
import com.galtefen.basemoudle.gdt.UtilDialog;
import com.galtefen.basemoudle.util.DownloadUtil;
import com.galtefen.basemoudle.util.ShotShareUtil;
import com.lzx.starrysky.StarrySky;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

import java.io.File;
import java.util.ArrayList;

public class TongHuaFramgment extends BaseFragment {


    VideoTongHuaAdapter adapter;
    /**
     * Shared by reference with the adapter and the tap handler. Items are only added to it inside
     * runOnUiThread.
     */
    ArrayList<MySongInfo> mySongSaveList = new ArrayList<>();
    RecyclerView rc_view;
    LoadingDialog loadingDialog;
    String dataFlieCachepath;


    /**
     * Set on the UI thread after the data is appended. The delayed runnable in onLazyLoad reads it
     * to decide whether to show the dialog.
     */
    boolean isLoadFinish = false;

    @Override
    public void onPageInVisible() {
        // The null check covers a page hidden before onLazyLoad has created the dialog.
        if (loadingDialog != null) {
            loadingDialog.close();
        }
    }

    @Override
    protected void bindView(View view) {

        // This layout uses its own RecyclerView id, rc_view_tonghua, which must match
        // fragment_tonghua.
        rc_view = view.findViewById(R.id.rc_view_tonghua);
    }

    @Override
    protected void onLazyLoad() {
        // Read before the download thread starts, because getAllData passes this path as the
        // download target.
        dataFlieCachepath = ShotShareUtil.getDiskCachePath();
        loadingDialog = new LoadingDialog(getActivity());
        // If loading completes within 500 ms, isLoadFinish is already true and no dialog appears.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isLoadFinish) {
                    loadingDialog.setLoadingText("正在加载").show();
                }
            }
        }, 500);

        // The download runs off the UI thread. The adapter below is attached immediately to the
        // still-empty list.
        new Thread(new Runnable() {
            @Override
            public void run() {
                getAllData();
            }
        }).start();

        rc_view.setAdapter(adapter = new VideoTongHuaAdapter(getActivity(), mySongSaveList));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                UtilDialog.showWarningDialog(getActivity(), "取消", "确定", "确定要播放" + mySongSaveList.get(position).getSongName() + "吗？", new OnDialogOnclikListener() {
                    @Override
                    protected void confirm() {
                        PlayNumUtil.playVideoCheck(getActivity(), new PlayNumUtil.OnCheckPalyListener() {
                            @Override
                            public void play() {
                                StarrySky.with().pauseMusic();
                                // Appends to PlayVideoActivity's static list and marks the tapped
                                // item as current before starting the activity.
                                PlayVideoActivity.songSaveList.addAll(mySongSaveList);
                                PlayVideoActivity.nowPlayVideo = mySongSaveList.get(position);

                                Intent intent = new Intent(getActivity(), PlayVideoActivity.class);
                                intent.putExtra("videoUrl", mySongSaveList.get(position).songUrl);
                                intent.putExtra("imgUrl", mySongSaveList.get(position).songCover);
                                intent.putExtra("title", mySongSaveList.get(position).songName);
                                startActivity(intent);
                            }
                        });
                    }
                });
            }
        });
    }

    private void getAllData() {
            // The file is always saved under the name th.json in the disk cache.
            DownloadUtil.get().download("http://media.example/app/th.json", dataFlieCachepath, "th.json", new DownloadUtil.OnDownloadListener() {
                @Override
                public void onDownloadSuccess(File file) {
                    // Parses on the callback's thread. getAllData reads the result afterwards on
                    // the UI thread, unless the screen was left by now and has no activity.
                    VideoDataUtil.dealFile(file);
                    Activity activity = getActivity();
                    if (activity == null) return;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Closing the dialog and setting the flag here also stops a
                            // not-yet-run 500 ms runnable from showing the dialog.
                            loadingDialog.close();
                            isLoadFinish = true;
                            mySongSaveList.addAll(VideoDataUtil.getAllData());
                            adapter.notifyDataSetChanged();
                        }
                    });


                }

                @Override
                public void onDownloadFailed(Exception e) {
                    // On failure, dealFile gets null, and the same UI-thread step appends whatever
                    // getAllData returns afterwards.
                    VideoDataUtil.dealFile(null);
                    Activity activity = getActivity();
                    if (activity == null) return;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadingDialog.close();
                            isLoadFinish = true;
                            mySongSaveList.addAll(VideoDataUtil.getAllData());
                            adapter.notifyDataSetChanged();
                        }
                    });
                }

                @Override
                public void onDownloading(int progress) {

                }
            });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tonghua;
    }

    @Override
    public void initParmers(Bundle parms) {

    }
}
