/*
 * Lists every song whose name contains the search text from the "search" extra and starts playback
 * of a chosen result. Matches are collected in two parallel lists in the same order: MySongInfo
 * items for the adapter and SongInfo items for the player, so one position indexes both. A tap
 * asks for confirmation, then PlayNumUtil.playAudioCheck decides whether the play callback runs.
 * That callback starts the player on the result list, copies the list into
 * PlayDetailActivity.songList and opens PlayDetailActivity with the chosen song's id.
 */
package com.weldanex.story.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weldanex.story.R;
import com.weldanex.story.adapter.SearchResultAdapter;
import com.weldanex.story.bean.MySongInfo;
import com.weldanex.story.util.AudioDataUtil;
import com.weldanex.story.util.PlayNumUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galtefen.basemoudle.base.BaseActivity;
import com.galtefen.basemoudle.gdt.OnDialogOnclikListener;
import com.galtefen.basemoudle.gdt.UtilDialog;
import com.galtefen.basemoudle.util.Titlebar;
import com.lzx.starrysky.SongInfo;
import com.lzx.starrysky.StarrySky;

import java.util.ArrayList;
import java.util.List;

//搜索结果页面
public class SearchResultActivity extends BaseActivity {
    View back_btn;
    TextView title;

    RecyclerView rc_view;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        Titlebar.initTitleBar(this);
        back_btn =findViewById(R.id.back_btn);
        title  =findViewById(R.id.title);
        rc_view =findViewById(R.id.rc_view);
        back_btn.setOnClickListener(v -> finish());
        String searchKey =  getIntent().getStringExtra("search");
        title.setText(searchKey);

        List<MySongInfo> songList =  new ArrayList<>();
        List<SongInfo> searchSongResult =  new ArrayList<>();
        List<MySongInfo>         allData = AudioDataUtil.getAllData();
        for(MySongInfo songInfo:allData){
            // Plain substring match on the song name, case-sensitive and in the order getAllData
            // returns.
            if(songInfo.getSongName().contains(searchKey)){
                songList.add(songInfo);
                searchSongResult.add(songInfo.getSongInfo());

            }
        }

        SearchResultAdapter adapter = new SearchResultAdapter(this,songList);
        rc_view.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                UtilDialog.showWarningDialog(SearchResultActivity.this, "取消", "确定", "确定要播放吗？", new OnDialogOnclikListener() {
                    @Override
                    protected void confirm() {
                        PlayNumUtil.playAudioCheck(SearchResultActivity.this, new PlayNumUtil.OnCheckPalyListener() {
                            @Override
                            public void play() {
                                // The player starts on the results at the tapped position. The
                                // detail screen's shared queue is replaced rather than appended,
                                // so it holds the same list the player has.
                                StarrySky.with().playMusic(searchSongResult,position);
                                PlayDetailActivity.songList.clear();
                                PlayDetailActivity.songList.addAll(searchSongResult);
                                Intent intent = new Intent(SearchResultActivity.this, PlayDetailActivity.class);
                                intent.putExtra("songId", searchSongResult.get(position).getSongId());
                                SearchResultActivity.this.startActivity(intent);
                            }
                        });
                    }
                });

            }
        });
    }
}
