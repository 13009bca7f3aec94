/*
 * Lists the stories of one category and starts playback from a tapped row. The "type" extra picks
 * both the title and the data from AudioDataUtil. A tap goes through PlayNumUtil.playAudioCheck,
 * and its play callback queues the whole list in StarrySky from the tapped position. The callback
 * then mirrors the same list into PlayDetailActivity.songList and opens that screen with the
 * song's id.
 */
package com.weldanex.story.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weldanex.story.R;
import com.weldanex.story.adapter.ShuiQianStoryAdapter;
import com.weldanex.story.bean.MySongInfo;
import com.weldanex.story.util.AudioDataUtil;
import com.weldanex.story.util.PlayNumUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galtefen.basemoudle.base.BaseActivity;
import com.galtefen.basemoudle.util.Titlebar;
import com.lzx.starrysky.StarrySky;

import java.util.ArrayList;
import java.util.List;

/**
 * One 免费故事 category ("type" 0..5, see AudioDataUtil.TYPES). A tap plays the category from that
 * story and opens PlayDetailActivity.
 */
public class ShuiQianStoryListActivity extends BaseActivity {
    TextView tv_title;
    RecyclerView rc_view;
    List<MySongInfo> mySongInfoList;
    ShuiQianStoryAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_story_list1);
        Titlebar.initTitleBar(this);
        // Defaults to 0 when the extra is absent; the value indexes TYPES directly, so it must lie
        // within that array's range.
        int type = getIntent().getIntExtra("type", 0);
        tv_title = findViewById(R.id.tv_title);
        rc_view = findViewById(R.id.rc_view);
        tv_title.setText(AudioDataUtil.TYPES[type]);
        // Copied into a new ArrayList, so the adapter's list is separate from the list getTypeData
        // returns.
        mySongInfoList = new ArrayList<>(AudioDataUtil.getTypeData(type));

        rc_view.setAdapter(adapter = new ShuiQianStoryAdapter(mySongInfoList));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PlayNumUtil.playAudioCheck(ShuiQianStoryListActivity.this, new PlayNumUtil.OnCheckPalyListener() {
                    @Override
                    public void play() {
                        StarrySky.with().playMusic(AudioDataUtil.getSongInfosConvert(mySongInfoList), position);
                        // Clear then addAll, so the detail screen's static list matches the queue
                        // just started and not an earlier one.
                        PlayDetailActivity.songList.clear();
                        PlayDetailActivity.songList.addAll(AudioDataUtil.getSongInfosConvert(mySongInfoList));
                        Intent intent = new Intent(ShuiQianStoryListActivity.this, PlayDetailActivity.class);
                        // The objectId of the tapped row identifies the current song to
                        // PlayDetailActivity.
                        intent.putExtra("songId", mySongInfoList.get(position).getObjectId());
                        startActivity(intent);
                    }
                });
            }
        });
    }
}
