/*
 * Binds education stories to the shared item_story row layout, with name and rounded cover.
 */
package com.weldanex.story.adapter;

import com.weldanex.story.R;
import com.weldanex.story.bean.MyJiaoYuSongInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galtefen.basemoudle.util.GlideUtils;

import java.util.List;

/**
 * 教育故事 rows: cover and name.
 */
public class JiaoYuStoryAdapter extends BaseQuickAdapter<MyJiaoYuSongInfo, BaseViewHolder> {

    public JiaoYuStoryAdapter(List<MyJiaoYuSongInfo> data) {
        super(R.layout.item_story, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyJiaoYuSongInfo item) {
        helper.setText(R.id.tv_name, item.getName());
        // The artist slot always shows the same label, because items supply only a name and a
        // cover.
        helper.setText(R.id.tv_artist, "教育故事");
        GlideUtils.loadRadioImageView(helper.itemView.getContext(), item.getCover(), helper.getView(R.id.iv_cover));
    }
}
