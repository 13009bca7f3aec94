/*
 * Binds video items to item_video rows, each with a title and a rounded cover.
 */
package com.weldanex.story.adapter;

import android.app.Activity;

import com.weldanex.story.R;
import com.weldanex.story.bean.MySongInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galtefen.basemoudle.util.GlideUtils;

import java.util.List;

/**
 * 视频列表：封面和名称。
 */
public class VideoTongHuaAdapter extends BaseQuickAdapter<MySongInfo, BaseViewHolder> {
    /**
     * Passed to Glide, so cover loads follow this activity's lifecycle.
     */
    Activity activity;

    public VideoTongHuaAdapter(Activity activity, List<MySongInfo> list) {
        super(R.layout.item_video, list);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, MySongInfo item) {
        helper.setText(R.id.tv_title, item.getSongName());
        // Reads the songCover field directly, while the title goes through its getter.
        GlideUtils.loadRadioImageView(activity, item.songCover, helper.getView(R.id.iv_image));
    }
}
