/*
 * Shows two lists: a fixed row of six story books with cover images, each opening
 * ShuiQianStoryListActivity with its position as "type", and a list of songs that play through
 * StarrySky and open PlayDetailActivity. bindView fills book_list; onLazyLoad sets both adapters
 * over their lists, wires clicks, then starts a background thread. That thread runs
 * AudioDataUtil.dealFile and posts a UI-thread task that appends AudioDataUtil.getHomeData() to
 * mySongInfoList, the list the song adapter holds, then refreshes that adapter.
 */
package com.weldanex.story.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.weldanex.story.R;
import com.weldanex.story.activity.PlayDetailActivity;
import com.weldanex.story.activity.ShuiQianStoryListActivity;
import com.weldanex.story.adapter.ShuiQianStoryAdapter;
import com.weldanex.story.bean.MySongInfo;
import com.weldanex.story.util.AudioDataUtil;
import com.weldanex.story.util.PlayNumUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galtefen.basemoudle.base.BaseFragment;
import com.galtefen.basemoudle.util.GlideUtils;
import com.lzx.starrysky.StarrySky;

import java.util.ArrayList;
import java.util.List;

public class ShuiQianFragment extends BaseFragment {
    RecyclerView rc_book;
    RecyclerView rc_list;
    /**
     * Book titles; their order fixes both the cover chosen in convert and the type index sent on
     * click.
     */
    List<String> book_list = new ArrayList<>();
    BaseQuickAdapter rc_bookAdapter;
    ShuiQianStoryAdapter shuiQianStoryAdapter;

    /**
     * Songs shown by shuiQianStoryAdapter; the adapter holds this same list, so it is filled in
     * place and only reassigned in onLazyLoad together with a new adapter.
     */
    List<MySongInfo> mySongInfoList;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shuiqian;
    }

    @Override
    public void initParmers(Bundle arguments) {
    }

    @Override
    protected void bindView(View v) {
        rc_book = v.findViewById(R.id.rc_book);
        rc_list = v.findViewById(R.id.rc_list);
        // Cleared before adding so a rebuilt view does not list the six titles twice.
        book_list.clear();
        book_list.add("格林童话");
        book_list.add("经典故事");
        book_list.add("成语故事");
        book_list.add("动物故事");
        book_list.add("故事汇");
        book_list.add("十二生肖");
    }

    @Override
    protected void onLazyLoad() {
        mySongInfoList = new ArrayList<>();
        //rc_book
        rc_book.setAdapter(rc_bookAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_shuiqian, book_list) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.tv_text, item);
                ImageView iv_img = helper.getView(R.id.iv_img);
                // The cover is chosen by adapter position, not by title; positions beyond 5 load
                // no image.
                switch (helper.getAdapterPosition()) {
                    case 0:
                        GlideUtils.loadRadioImageView(ShuiQianFragment.this.getContext(), R.drawable.feng3, iv_img);
                        break;
                    case 1:
                        GlideUtils.loadRadioImageView(ShuiQianFragment.this.getContext(), R.drawable.feng6, iv_img);
                        break;
                    case 2:
                        GlideUtils.loadRadioImageView(ShuiQianFragment.this.getContext(), R.drawable.feng1, iv_img);
                        break;
                    case 3:
                        GlideUtils.loadRadioImageView(ShuiQianFragment.this.getContext(), R.drawable.feng4, iv_img);
                        break;
                    case 4:
                        GlideUtils.loadRadioImageView(ShuiQianFragment.this.getContext(), R.drawable.feng5, iv_img);
                        break;
                    case 5:
                        GlideUtils.loadRadioImageView(ShuiQianFragment.this.getContext(), R.drawable.feng2, iv_img);
                        break;

                }
            }
        });
        rc_bookAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getContext(), ShuiQianStoryListActivity.class);
                // The position, 0 to 5, is the title's index in book_list.
                intent.putExtra("type", position);
                startActivity(intent);
            }
        });

        // rc_list
        rc_list.setAdapter(shuiQianStoryAdapter = new ShuiQianStoryAdapter(mySongInfoList));
        shuiQianStoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // PlayNumUtil.playAudioCheck decides whether play runs; only then does playback
                // start and the detail screen open.
                PlayNumUtil.playAudioCheck(getActivity(), new PlayNumUtil.OnCheckPalyListener() {
                    @Override
                    public void play() {
                        // The whole list is queued, starting at the tapped row; tapping the third
                        // row starts at index 2.
                        StarrySky.with().
                                playMusic(AudioDataUtil.getSongInfosConvert(mySongInfoList), position);
                        // PlayDetailActivity.songList is a static list; it is refilled with the
                        // same converted songs before that screen starts.
                        PlayDetailActivity.songList.clear();
                        PlayDetailActivity.songList.addAll(AudioDataUtil.getSongInfosConvert(mySongInfoList));
                        Intent intent = new Intent(getContext(), PlayDetailActivity.class);
                        // songId carries the tapped song's objectId from mySongInfoList at the
                        // same position.
                        intent.putExtra("songId", mySongInfoList.get(position).getObjectId());
                        startActivity(intent);
                    }
                });

            }
        });

        // Loading runs off the main thread; getAllData posts the result back to the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                getAllData();
            }
        }).start();

    }

    private void getAllData() {
        // Runs on the background thread, before the home data is read.
        AudioDataUtil.dealFile();
        // The list is changed and the adapter notified on the UI thread, because the adapter reads
        // this list during layout. A fragment detached by now has no activity and no list to fill.
        Activity activity = getActivity();
        if (activity == null) return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mySongInfoList.addAll(AudioDataUtil.getHomeData());
                shuiQianStoryAdapter.notifyDataSetChanged();
            }
        });
    }


}
