/*
 * Shows one of four video lists, chosen by the "type" argument, whose values 1 to 4 each map to a
 * remote JSON file. On lazy load, a background thread downloads that file into the disk cache. The
 * file, or null if the download fails, goes to the matching VideoDataUtil parser. Then, on the UI
 * thread, the matching parsed list is appended to mySongSaveList and the adapter is refreshed. A
 * loading dialog appears only if loading hasn't finished 500 ms after start, and it is closed when
 * the page becomes invisible. Tapping an item confirms, runs a video play check, pauses audio, and
 * opens PlayVideoActivity for that item.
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
import com.weldanex.story.adapter.StoryOtherAdapter;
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

public class OtherFramgment extends BaseFragment {

    StoryOtherAdapter adapter;
    /**
     * Created with the fragment so the adapter and the download callbacks share one list. Items
     * are added to it only inside runOnUiThread.
     */
    ArrayList<MySongInfo> mySongSaveList = new ArrayList<>();
    RecyclerView rc_view;
    LoadingDialog loadingDialog;
    String dataFlieCachepath;
    /**
     * Set on the UI thread once data has been appended. The delayed runnable in onLazyLoad reads
     * it to skip showing the dialog when loading finished within 500 ms.
     */
    boolean isLoadFinish = false;

    @Override
    protected void bindView(View view) {

        rc_view = view.findViewById(R.id.rc_view);
    }
    @Override
    public void onPageInVisible() {
        // The null check covers a page hidden before onLazyLoad has created the dialog.
        if (loadingDialog != null) {
            loadingDialog.close();
        }
    }

    /**
     * Which of the four lists to load. The three switches in getAllData only handle 1 to 4.
     */
    int type;


    /**
     * Stores who in the arguments under "type", the same key initParmers reads back into the type
     * field.
     */
    public static OtherFramgment newInstance(int who) {
        Bundle args = new Bundle();
        args.putInt("type", who);
        OtherFramgment fragment = new OtherFramgment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_other;
    }

    @Override
    public void initParmers(Bundle parms) {
        type = parms.getInt("type");


    }

    @Override
    protected void onLazyLoad() {
        // Read before the download thread starts, because getAllData passes this path to the
        // download.
        dataFlieCachepath = ShotShareUtil.getDiskCachePath();
        loadingDialog = new LoadingDialog(getActivity());
        // If download and parsing complete within 500 ms, isLoadFinish is already true here and no
        // dialog flashes up.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isLoadFinish) {
                    loadingDialog.setLoadingText("正在加载").show();
                }
            }
        }, 500);

        // Runs the download off the UI thread. The adapter below is attached at once to the
        // still-empty list, and results are appended later.
        new Thread(new Runnable() {
            @Override
            public void run() {
                getAllData();
            }
        }).start();

        // The adapter holds mySongSaveList itself, so the later addAll followed by
        // notifyDataSetChanged is enough to show new items.
        rc_view.setAdapter(adapter = new StoryOtherAdapter(getActivity(), mySongSaveList));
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
                                // Appends to PlayVideoActivity's static list and sets the tapped
                                // item as current before the activity starts, alongside the URL,
                                // cover and title passed as extras.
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

    /**
     * Picks the URL and cache file name from type. The same type also picks the parser in the
     * callbacks and the getter whose list is appended, so all three switches must stay in step for
     * each value.
     */
    private void getAllData() {
        String url = "";
        String fileName = "";
        switch (type) {
            case 1:
                url = "http://media.example/app/txb_eg.json";
                fileName = "txb_eg.json";
                break;
            case 2:
                url = "http://media.example/app/txb_aqjy.json";
                fileName = "txb_aqjy.json";
                break;
            case 3:
                url = "http://media.example/app/txb_cygs.json";
                fileName = "txb_cygs.json";
                break;
            case 4:
                url = "http://media.example/app/txb_gs.json";
                fileName = "txb_gs.json";
                break;
        }
        // Both callbacks follow the same path: parse (the saved file on success, null on failure),
        // then append on the UI thread.
        DownloadUtil.get().download(url, dataFlieCachepath, fileName, new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                switch (type) {
                    case 1:
                        VideoDataUtil.dealErGeFile(file);
                        break;
                    case 2:
                        VideoDataUtil.dealAqjyListFile(file);
                        break;
                    case 3:
                        VideoDataUtil.dealCygsListListFile(file);

                        break;
                    case 4:
                        VideoDataUtil.dealJdgsListFile(file);

                        break;
                }
                // The list and the adapter are changed only on the UI thread, where the
                // RecyclerView reads them. A page left by now has no activity and no list to fill.
                Activity activity = getActivity();
                if (activity == null) return;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The flag is set on the UI thread, so a 500 ms runnable that has not yet
                        // run sees it and skips the dialog. For type 2, for example, the list then
                        // gains getAqjyListData's items.
                        loadingDialog.close();
                        isLoadFinish = true;
                        switch (type) {
                            case 1:
                                mySongSaveList.addAll(VideoDataUtil.getErGeData());
                                break;
                            case 2:

                                mySongSaveList.addAll(VideoDataUtil.getAqjyListData());
                                break;
                            case 3:
                                mySongSaveList.addAll(VideoDataUtil.getCygsListData());
                                break;
                            case 4:
                                mySongSaveList.addAll(VideoDataUtil.getJdgsListData());
                                break;
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onDownloadFailed(Exception e) {
                // The failure path calls the same parser with null instead of a file, then appends
                // whatever the matching getter returns.
                switch (type) {
                    case 1:
                        VideoDataUtil.dealErGeFile(null);
                        break;
                    case 2:
                        VideoDataUtil.dealAqjyListFile(null);
                        break;
                    case 3:
                        VideoDataUtil.dealCygsListListFile(null);
                        break;
                    case 4:
                        VideoDataUtil.dealJdgsListFile(null);
                        break;
                }
                Activity activity = getActivity();
                if (activity == null) return;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.close();
                        isLoadFinish = true;
                        switch (type) {
                            case 1:
                                mySongSaveList.addAll(VideoDataUtil.getErGeData());
                                break;
                            case 2:
                                mySongSaveList.addAll(VideoDataUtil.getAqjyListData());
                                break;
                            case 3:
                                mySongSaveList.addAll(VideoDataUtil.getCygsListData());
                                break;
                            case 4:
                                mySongSaveList.addAll(VideoDataUtil.getJdgsListData());
                                break;
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onDownloading(int progress) {

            }
        });
    }
}
