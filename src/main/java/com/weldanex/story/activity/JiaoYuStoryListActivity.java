/*
 * Builds a list screen of education-themed audio entries. The "type" extra picks one of four data
 * sets from AudioJaioYuDataUtil and the matching title, and that list feeds a JiaoYuStoryAdapter.
 * A tap first goes through PlayNumUtil's play-count check. Only when that check calls back play()
 * does playback start on the whole list at the tapped index; then PlayDetailActivity's shared
 * static songList is replaced and the detail screen opens.
 */
package com.weldanex.story.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weldanex.story.R;
import com.weldanex.story.adapter.JiaoYuStoryAdapter;
import com.weldanex.story.bean.MyJiaoYuSongInfo;
import com.weldanex.story.util.AudioJaioYuDataUtil;
import com.weldanex.story.util.PlayNumUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galtefen.basemoudle.base.BaseActivity;
import com.galtefen.basemoudle.util.Titlebar;
import com.lzx.starrysky.StarrySky;

import java.util.ArrayList;
import java.util.List;

public class JiaoYuStoryListActivity extends BaseActivity {
    TextView tv_title;
    RecyclerView rc_view;
    List<MyJiaoYuSongInfo> MyJiaoYuSongInfoList;
    JiaoYuStoryAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_story_list1);
        Titlebar.initTitleBar(this);
        MyJiaoYuSongInfoList = new ArrayList<>();
        // A missing extra reads as 0, the first category. A value outside 0 to 3 matches no case,
        // so the list stays empty and the title keeps its layout text.
        int type = getIntent().getIntExtra("type",0);

        tv_title = findViewById(R.id.tv_title);
        rc_view = findViewById(R.id.rc_view);
        switch (type){
            case 0:
                MyJiaoYuSongInfoList.addAll(AudioJaioYuDataUtil.getQiMeng());
                tv_title.setText("启蒙");
                break;
            case 1:
                MyJiaoYuSongInfoList.addAll(AudioJaioYuDataUtil.getJiaoYuData());
                tv_title.setText("教育");
                break;
            case 2:
                MyJiaoYuSongInfoList.addAll(AudioJaioYuDataUtil.getErTongData());
                tv_title.setText("儿童");
                break;
            case 3:
                MyJiaoYuSongInfoList.addAll(AudioJaioYuDataUtil.getJingDianData());
                tv_title.setText("经典");
                break;
         }

        adapter = new JiaoYuStoryAdapter(MyJiaoYuSongInfoList);
        rc_view.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //检查是否有播放次数
                PlayNumUtil.playAudioCheck(JiaoYuStoryListActivity.this, new PlayNumUtil.OnCheckPalyListener() {
                    @Override
                    public void play() {
                        // The converted list keeps the order of MyJiaoYuSongInfoList, so position
                        // selects the tapped entry. Playback is started before the detail screen
                        // is opened.
                        StarrySky.with().playMusic(AudioJaioYuDataUtil.getSongInfosConvert(MyJiaoYuSongInfoList), position);
                        // Clearing before adding leaves songList holding only this category. For
                        // example, tapping item 2 of a 10-entry list leaves exactly 10 songs
                        // there, not the previous list plus these.
                        PlayDetailActivity.songList.clear();
                        PlayDetailActivity.songList.addAll(AudioJaioYuDataUtil.getSongInfosConvert(MyJiaoYuSongInfoList));
                        Intent intent = new Intent(JiaoYuStoryListActivity.this, PlayDetailActivity.class);
                        intent.putExtra("songId", MyJiaoYuSongInfoList.get(position).getId());
                        startActivity(intent);
                    }
                });
            }
        });
    }
}
