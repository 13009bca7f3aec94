/*
 * Shows two lists: a fixed four-label category row and a story list that loads in the background.
 * bindView sets the four labels. onLazyLoad gives each label a cover drawable chosen by position,
 * and a tap opens JiaoYuStoryListActivity with that position as type. The story list starts empty.
 * A thread runs AudioJaioYuDataUtil.dealFile, then posts to the UI thread to append getHomeData()
 * and notify the adapter. A story tap goes through PlayNumUtil.playAudioCheck. Its play() converts
 * the list to SongInfo, plays it from the tapped position, copies it into
 * PlayDetailActivity.songList and opens the detail screen.
 */
package com.weldanex.story.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.weldanex.story.R;
import com.weldanex.story.activity.JiaoYuStoryListActivity;
import com.weldanex.story.activity.PlayDetailActivity;
import com.weldanex.story.adapter.JiaoYuStoryAdapter;
import com.weldanex.story.bean.MyJiaoYuSongInfo;
import com.weldanex.story.util.AudioJaioYuDataUtil;
import com.weldanex.story.util.PlayNumUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galtefen.basemoudle.base.BaseFragment;
import com.galtefen.basemoudle.util.GlideUtils;
import com.lzx.starrysky.StarrySky;

import java.util.ArrayList;
import java.util.List;

public class JiaoYuFragment extends BaseFragment {
    RecyclerView rc_book;
    RecyclerView rc_list;
    JiaoYuStoryAdapter jiaoYuStoryAdapter;
    BaseQuickAdapter rc_bookAdapter;
    /**
     * Holds the four labels in display order; position 0 is the first label.
     */
    List<String> book_list=new ArrayList<>();

    /**
     * Replaced with a fresh list on each onLazyLoad, so entries from an earlier load are dropped.
     * It is only appended to on the UI thread.
     */
    List<MyJiaoYuSongInfo> MyJiaoYuSongInfoList;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shuiqian;
    }

    @Override
    public void initParmers(Bundle bundle) {

    }

    @Override
    protected void bindView(View view) {
        rc_book=view.findViewById(R.id.rc_book);
        rc_list=view.findViewById(R.id.rc_list);

        // Clearing first keeps a second bindView from adding the labels twice.
        book_list.clear();
        book_list.add("启蒙");
        book_list.add("教育");
        book_list.add("儿童");
        book_list.add("经典");
    }

    @Override
    protected void onLazyLoad() {
        MyJiaoYuSongInfoList= new ArrayList<>();

        rc_book.setAdapter(rc_bookAdapter = new BaseQuickAdapter<String,BaseViewHolder>(R.layout.item_shuiqian,book_list) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.tv_text, item);
                ImageView view = helper.getView(R.id.iv_img);
                // Each case picks the drawable for the label at the same index in book_list. A
                // position outside 0–3 loads no image, and book_list holds exactly four labels.
                switch (helper.getAdapterPosition()) {
                    case 0:

                        GlideUtils.loadRadioImageView(JiaoYuFragment.this.getContext(), R.drawable.feng_qimeng,view);
                        break;
                    case 1:
                        GlideUtils.loadRadioImageView(JiaoYuFragment.this.getContext(), R.drawable.feng_jiaoyu,view);
                        break;
                    case 2:
                        GlideUtils.loadRadioImageView(JiaoYuFragment.this.getContext(), R.drawable.feng_et,view);
                        break;
                    case 3:
                        GlideUtils.loadRadioImageView(JiaoYuFragment.this.getContext(), R.drawable.feng_jingdian,view);
                        break;
                }
            }

        });
        rc_bookAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent=new Intent(getContext(), JiaoYuStoryListActivity.class);
                // type is the tapped index into book_list, 0 through 3.
                intent.putExtra("type",position);
                startActivity(intent);
            }
        });

        rc_list.setAdapter(jiaoYuStoryAdapter = new JiaoYuStoryAdapter(MyJiaoYuSongInfoList));
        jiaoYuStoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {


                // No confirmation dialog here, unlike the home and HuiBen lists; a tap goes
                // straight to the play check.
                PlayNumUtil.playAudioCheck(getActivity(), new PlayNumUtil.OnCheckPalyListener() {
                    @Override
                    public void play() {

                        // getSongInfosConvert runs twice, once to build the play queue and again
                        // to fill the detail screen's list, from the same source list.
                        StarrySky.with().playMusic(AudioJaioYuDataUtil.getSongInfosConvert(MyJiaoYuSongInfoList),position);
                        PlayDetailActivity.songList.clear();
                        PlayDetailActivity.songList.addAll(AudioJaioYuDataUtil.getSongInfosConvert(MyJiaoYuSongInfoList));
                        Intent intent = new Intent(getContext(), PlayDetailActivity.class);
                        // The detail screen gets getId() of the tapped item as songId.
                        intent.putExtra("songId", MyJiaoYuSongInfoList.get(position).getId());
                        startActivity(intent);
                    }
                });

            }
        });

        // dealFile runs off the main thread, and the UI update is posted back in getAllData.
        new Thread(new Runnable() {
            @Override
            public void run() {
                getAllData();
            }
        }).start();
    }

    private void getAllData() {
        AudioJaioYuDataUtil.dealFile();
        // If the fragment has been detached by now, getActivity() returns null and there is no
        // list to fill.
        Activity activity = getActivity();
        if (activity == null) return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Appends rather than clears, which works because onLazyLoad made a new empty
                // list, and it runs on the UI thread so the adapter is changed only there.
                MyJiaoYuSongInfoList.addAll(AudioJaioYuDataUtil.getHomeData());
                jiaoYuStoryAdapter.notifyDataSetChanged();
            }
        });

    }

}
