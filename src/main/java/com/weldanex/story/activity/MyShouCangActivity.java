/*
 * Shows the user's saved favourites and plays them. onCreate loads every MySongFacoritesSave row
 * once with LitePal, highest id first. It hands the rows to MyShouCangAdapter and converts each
 * into a SongInfo in the same order. A tap asks for confirmation and passes PlayNumUtil's check.
 * Then it plays the whole favourites list from the tapped song and opens PlayDetailActivity.
 */
package com.weldanex.story.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weldanex.story.R;
import com.weldanex.story.adapter.MyShouCangAdapter;
import com.weldanex.story.bean.MySongFacoritesSave;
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

import org.litepal.LitePal;

public class MyShouCangActivity extends BaseActivity {
    RecyclerView rc_view;
    MyShouCangAdapter adapter;
    ArrayList<MySongFacoritesSave> mySongSaveList = new ArrayList<>();
    TextView title;
    /**
     * Holds a SongInfo for each saved row, in the same order as mySongSaveList, so an adapter
     * position indexes both.
     */
    List<SongInfo> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_shou_cang);
        // "id desc" puts the rows with the highest id at the top of the list.
        List<MySongFacoritesSave> all = LitePal.order("id desc").find(MySongFacoritesSave.class);
        mySongSaveList.addAll(all);
        for (MySongFacoritesSave save : mySongSaveList) {
            list.add(save.songInfo());
        }
        rc_view = findViewById(R.id.rc_view);
        title = findViewById(R.id.title);
        rc_view.setAdapter(adapter = new MyShouCangAdapter(this, mySongSaveList));

        Titlebar.initTitleBar(this);
        title.setText("我的收藏");
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                UtilDialog.showWarningDialog(MyShouCangActivity.this, "取消", "确定", "确定要播放" + list.get(position).getSongName() + "吗？", new OnDialogOnclikListener() {
                    @Override
                    protected void confirm() {
                        PlayNumUtil.playAudioCheck(MyShouCangActivity.this, new PlayNumUtil.OnCheckPalyListener() {
                            @Override
                            public void play() {
                                // The player and PlayDetailActivity's static songList both receive
                                // the full favourites list, and playback starts at the tapped
                                // position.
                                StarrySky.with().playMusic(list, position);
                                PlayDetailActivity.songList.clear();
                                PlayDetailActivity.songList.addAll(list);
                                Intent intent = new Intent(MyShouCangActivity.this, PlayDetailActivity.class);
                                // Only the song id is passed; this screen sets no "fromType"
                                // extra.
                                intent.putExtra("songId", list.get(position).getSongId());
                                startActivity(intent);
                            }
                        });
                    }
                });
            }
        });
    }
}
