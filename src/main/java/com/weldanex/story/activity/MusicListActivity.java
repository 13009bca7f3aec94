/*
 * Shows the tracks of one music group and plays them under login and VIP rules. The group comes
 * from the static dataBean, or from the saved instance state after recreation. It supplies the
 * header, the track file "yinyue/<id>.json" and the cover of every track. dealListFile parses that
 * file into list and builds an aligned SongInfo list for the player. Anyone can play the first
 * three tracks, with a confirmation step for non-VIP users. Later tracks need login and then VIP;
 * otherwise a dialog leads to login or to OpenVipActivity.
 */
package com.weldanex.story.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weldanex.story.R;
import com.weldanex.story.bean.MusicBean;
import com.weldanex.story.bean.YinYueBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galtefen.basemoudle.BaseApplication;
import com.galtefen.basemoudle.base.BaseActivity;
import com.galtefen.basemoudle.gdt.OnDialogOnclikListener;
import com.galtefen.basemoudle.gdt.UtilDialog;
import com.galtefen.basemoudle.util.GlideUtils;
import com.galtefen.basemoudle.util.SimulateNetAPI;
import com.galtefen.basemoudle.util.Titlebar;
import com.galtefen.basemoudle.util.UserUtil;
import com.galtefen.basemoudle.wxlogin.LoginTools;
import com.google.gson.Gson;
import com.lzx.starrysky.SongInfo;
import com.lzx.starrysky.StarrySky;

import java.util.ArrayList;
import java.util.List;

public class MusicListActivity extends BaseActivity {
    RecyclerView rc_view;
    List<MusicBean.DataBean.InfoBean.DataBean1> list = new ArrayList<>();
    ImageView iv_banner;
    View back_btn;
    /**
     * Read in onCreate and in dealListFile. It is cleared in onPause once the activity is
     * finishing, and kept in the saved instance state.
     */
    public static YinYueBean.DataBean.InfoBean.DataBean1 dataBean;
    TextView tv_title1;
    TextView tv_num;
    TextView tv_title;
    /**
     * dealListFile keeps this the same length and order as list, so an adapter position indexes
     * both.
     */
    List<SongInfo> songInfoList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_music);
        Titlebar.initTitleBar(this);
        rc_view = findViewById(R.id.rc_view);
        iv_banner = findViewById(R.id.iv_banner);
        tv_title = findViewById(R.id.tv_title);
        tv_title1 = findViewById(R.id.tv_title1);
        tv_num = findViewById(R.id.tv_num);
        back_btn = findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // After the process was killed in the background, the static group is gone; the saved
        // instance state brings it back.
        if (dataBean == null && savedInstanceState != null) {
            dataBean = new Gson().fromJson(savedInstanceState.getString("dataBean"), YinYueBean.DataBean.InfoBean.DataBean1.class);
        }
        GlideUtils.loadImageView(MusicListActivity.this, dataBean.getBanner(), iv_banner);
        tv_title.setText(dataBean.getName());
        tv_title1.setText(dataBean.getContent());
        tv_num.setText("更新" + dataBean.getCount() + "个音频");
        // Runs after dataBean is known, since dealListFile also reads its image. A group id of 42
        // loads "yinyue/42.json".
        dealListFile("yinyue/" + dataBean.getId() + ".json");
        BaseQuickAdapter<MusicBean.DataBean.InfoBean.DataBean1, BaseViewHolder> musicAdapter = new BaseQuickAdapter<MusicBean.DataBean.InfoBean.DataBean1, BaseViewHolder>(R.layout.item_yinyue, list) {
            @Override
            protected void convert(BaseViewHolder helper, MusicBean.DataBean.InfoBean.DataBean1 item) {
                // The corner mark appears from the fourth row on (positions 3 and up). This is the
                // same split the click handler uses for rows that need login and VIP.
                helper.setVisible(R.id.jiaobiao, helper.getAdapterPosition() > 2);
                // Every row shows the group's image, not a per-track picture.
                GlideUtils.loadRadioImageView(MusicListActivity.this, dataBean.getImage(), helper.getView(R.id.iv_image));
                helper.setText(R.id.tv_title, item.getTitle());
                helper.setText(R.id.tv_time, item.getTime_len());
            }
        };
        rc_view.setAdapter(musicAdapter);
        musicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions 0 to 2: a VIP starts playback at once, and anyone else, logged in or
                // not, gets a confirmation dialog before the same playback steps.
                if (position<3){
                    if (UserUtil.isVIP()){
                        // Plays the whole group from the tapped track and puts the same songs into
                        // PlayDetailActivity's static songList for the detail screen.
                        StarrySky.with().playMusic(songInfoList, position);
                        PlayDetailActivity.songList.clear();
                        PlayDetailActivity.songList.addAll(songInfoList);
                        Intent intent = new Intent(MusicListActivity.this, PlayDetailActivity.class);
                        intent.putExtra("songId", songInfoList.get(position).getSongId());
                        intent.putExtra("fromType", 1);
                        startActivity(intent);
                    }else {
                        UtilDialog.showWarningDialog(MusicListActivity.this, "取消", "确定", "确定要播放" + songInfoList.get(position).getSongName() + "吗？", new OnDialogOnclikListener() {
                            @Override
                            protected void confirm() {
                                StarrySky.with().playMusic(songInfoList, position);
                                PlayDetailActivity.songList.clear();
                                PlayDetailActivity.songList.addAll(songInfoList);
                                Intent intent = new Intent(MusicListActivity.this, PlayDetailActivity.class);
                                intent.putExtra("songId", songInfoList.get(position).getSongId());
                                intent.putExtra("fromType", 1);
                                startActivity(intent);
                            }
                        });
                    }
                }else {
                    // Positions 3 and up: without login, the dialog's confirm button calls
                    // LoginTools.wxLogin. A logged-in user without VIP is sent towards
                    // OpenVipActivity. Only a logged-in VIP plays.
                    if (UserUtil.isLogin()){
                        if (UserUtil.isVIP()){
                            StarrySky.with().playMusic(songInfoList, position);
                            PlayDetailActivity.songList.clear();
                            PlayDetailActivity.songList.addAll(songInfoList);
                            Intent intent = new Intent(MusicListActivity.this, PlayDetailActivity.class);
                            intent.putExtra("songId", songInfoList.get(position).getSongId());
                            intent.putExtra("fromType", 1);
                            startActivity(intent);
                        }else {
                            UtilDialog.showWarningDialog(MusicListActivity.this, "取消", "去开通", "您需要开通VIP才能播放", false, new OnDialogOnclikListener() {
                                @Override
                                protected void confirm() {
                                    startActivity(new Intent(MusicListActivity.this, OpenVipActivity.class));
                                }
                            });
                        }
                    }else {
                        UtilDialog.showWarningDialog(MusicListActivity.this, "取消", "登录", "请先登录", false, new OnDialogOnclikListener() {
                            @Override
                            protected void confirm() {
                                LoginTools.wxLogin(MusicListActivity.this);
                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the group as a JSON string under "dataBean", the key onCreate reads when the
        // static field has been lost.
        outState.putString("dataBean", new Gson().toJson(dataBean));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing only when finishing keeps the group while the screen is merely covered, for
        // example by PlayDetailActivity.
        if (isFinishing()) {
            dataBean = null;
        }
    }

    public void dealListFile(String fileName) {
        // Both lists are cleared together, so repeated calls replace rather than append and the
        // two stay aligned.
        list.clear();
        songInfoList.clear();
        Gson gson = new Gson();
        String json_fund = SimulateNetAPI.getOriginalFundData(BaseApplication.Companion.getInstance(), fileName);
        MusicBean bean = gson.fromJson(json_fund, MusicBean.class);
        list.addAll(bean.getData().getInfo().getData());
        for (MusicBean.DataBean.InfoBean.DataBean1 bean1 : list) {
            SongInfo songInfo = new SongInfo();
            // The numeric id becomes a string by concatenation; for example, 7 becomes "7". The
            // cover is the group image read from dataBean, which must already be set.
            songInfo.setSongId("" + bean1.getId());
            songInfo.setSongUrl(bean1.getUrl());
            songInfo.setSongName(bean1.getTitle());
            songInfo.setArtist("");
            songInfo.setSongCover(dataBean.getImage());
            songInfo.setDuration(-1L);
            songInfoList.add(songInfo);
        }
    }
}
