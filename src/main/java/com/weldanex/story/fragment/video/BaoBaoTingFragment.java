/*
 * Loads the items from the JSON text that SimulateNetAPI returns for story.json and shows them in
 * a RecyclerView. On the first lazy load, the list is filled and then the adapter is built on that
 * same list. Tapping an item leads through a confirmation dialog and a PlayNumUtil audio check.
 * After both, StarrySky plays the whole list from the tapped position, the list is copied into
 * PlayDetailActivity's static song list, and the detail screen is opened with the item's id.
 */
package com.weldanex.story.fragment.video;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.weldanex.story.R;
import com.weldanex.story.activity.PlayDetailActivity;
import com.weldanex.story.adapter.BaoBaoTingStoryYouErAdapter;
import com.weldanex.story.bean.BaoBaoGuShiBean;
import com.weldanex.story.util.PlayNumUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galtefen.basemoudle.BaseApplication;
import com.galtefen.basemoudle.base.BaseFragment;
import com.galtefen.basemoudle.gdt.OnDialogOnclikListener;
import com.galtefen.basemoudle.gdt.UtilDialog;
import com.galtefen.basemoudle.util.SimulateNetAPI;
import com.google.gson.Gson;
import com.lzx.starrysky.SongInfo;
import com.lzx.starrysky.StarrySky;

import java.util.ArrayList;
import java.util.List;

public class BaoBaoTingFragment extends BaseFragment {

    RecyclerView rc_view;
    BaoBaoTingStoryYouErAdapter adapter;
    /**
     * Parsed items, shared by reference with the adapter and the tap handler, so positions
     * reported by the adapter index straight into it.
     */
    List<BaoBaoGuShiBean.ItemsBean> mySongInfoList ;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_story_list;
    }

    @Override
    public void initParmers(Bundle parms) {

    }

    @Override
    protected void bindView(View view) {
        rc_view=view.findViewById(R.id.rc_view);
    }

    @Override
    protected void onLazyLoad() {
        // The list exists and is filled before setAdapter, so the first layout already shows every
        // item without a notify call.
        mySongInfoList=new ArrayList<>();
        dealListFile("story.json");
        rc_view.setAdapter(adapter=new BaoBaoTingStoryYouErAdapter(mySongInfoList));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                UtilDialog.showWarningDialog(getActivity(), "取消", "确定", "确定要播放" + mySongInfoList.get(position).getTitle() + "吗？", new OnDialogOnclikListener() {
                    @Override
                    protected void confirm() {
                        PlayNumUtil.playAudioCheck(getActivity(), new PlayNumUtil.OnCheckPalyListener() {
                            @Override
                            public void play() {
                                // The tapped position is valid in the converted list because
                                // getSongInfosConvert keeps order and makes one SongInfo per item.
                                StarrySky.with().playMusic(getSongInfosConvert(mySongInfoList), position);
                                // Clearing first makes the detail screen's static list hold
                                // exactly this story list rather than appending it to an earlier
                                // one.
                                PlayDetailActivity.songList.clear();
                                PlayDetailActivity.songList.addAll(getSongInfosConvert(mySongInfoList));
                                Intent intent = new Intent(getActivity(), PlayDetailActivity.class);
                                intent.putExtra("songId", mySongInfoList.get(position).getId());
                                startActivity(intent);
                            }
                        });
                    }
                });


            }
        });
    }


    /**
     * Refills mySongInfoList in place instead of replacing it, so the adapter and listeners that
     * hold the same list object see the new items.
     */
    public void dealListFile(String fileName) {
        mySongInfoList.clear();
        Gson gson = new Gson();
        BaoBaoGuShiBean resultBean = gson.fromJson(SimulateNetAPI.getOriginalFundData(BaseApplication.Companion.getInstance(), fileName),
                BaoBaoGuShiBean.class);
        mySongInfoList.addAll(resultBean.getItems());
    }

    /**
     * Builds a new list in input order from each item's getSongInfo. The tap handler calls it
     * twice, so playback and the detail screen each receive their own list object.
     */
    public List<SongInfo> getSongInfosConvert(List<BaoBaoGuShiBean.ItemsBean> mySongs) {
        List<SongInfo> songInfos = new ArrayList<>();
        for (BaoBaoGuShiBean.ItemsBean it : mySongs) {
            SongInfo songInfo = it.getSongInfo();
            songInfos.add(songInfo);
        }
        return songInfos;
    }
}
