/*
 * Lists an album's stories, each row with a running number, a title and a cover. A tap first goes
 * through PlayNumUtil.playAudioCheck, and only if that calls play() does anything happen. The
 * player then starts on the whole album at the tapped row, the album is copied into
 * PlayDetailActivity.songList, and the play page opens.
 */
package com.weldanex.story.fragment.morefragment.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.weldanex.story.R;
import com.weldanex.story.activity.PlayDetailActivity;
import com.weldanex.story.bean.StroyBean;
import com.weldanex.story.util.PlayNumUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galtefen.basemoudle.util.GlideUtils;
import com.lzx.starrysky.SongInfo;
import com.lzx.starrysky.StarrySky;

import java.util.List;

/**
 * 专辑页的故事列表。点击一行，从这一行开始播放整个专辑并打开播放页。
 */
public class StoryListAdapter extends BaseQuickAdapter<StroyBean, BaseViewHolder> {
    Activity activity;

    /**
     * songInfoList must hold the same stories in the same order as list, because a row's position
     * indexes both lists.
     */
    public StoryListAdapter(Activity activity, List<StroyBean> list, List<SongInfo> songInfoList) {
        super(R.layout.item_more_story, list);
        this.activity = activity;
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PlayNumUtil.playAudioCheck((FragmentActivity) activity, new PlayNumUtil.OnCheckPalyListener() {
                    @Override
                    public void play() {
                        // Playing the full list from this position keeps the rest of the album
                        // queued after the tapped story.
                        StarrySky.with().playMusic(songInfoList, position);
                        // Clearing and then refilling keeps the same static list object and
                        // replaces its contents with this album.
                        PlayDetailActivity.songList.clear();
                        PlayDetailActivity.songList.addAll(songInfoList);
                        Intent intent = new Intent(activity, PlayDetailActivity.class);
                        intent.putExtra("songId", songInfoList.get(position).getSongId());
                        intent.putExtra("fromType", 1);
                        activity.startActivity(intent);
                    }
                });
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, StroyBean item) {
        // Numbers start at 1, so the first row shows "1".
        helper.setText(R.id.tv_num, String.valueOf(helper.getAdapterPosition() + 1));
        helper.setText(R.id.tv_title, item.getName());
        GlideUtils.loadRadioImageView(activity, item.getCover(), helper.getView(R.id.iv_image));
    }
}
