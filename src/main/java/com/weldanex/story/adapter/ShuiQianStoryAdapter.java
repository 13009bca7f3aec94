/*
 * Binds MySongInfo items to the item_story row; HomeStoryAdapter and SearchResultAdapter reuse it,
 * passing only their lists through.
 */
package com.weldanex.story.adapter;

import com.weldanex.story.R;
import com.weldanex.story.bean.MySongInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galtefen.basemoudle.util.GlideUtils;

import java.util.List;

/**
 * Story rows: cover, name and teller.
 */
public class ShuiQianStoryAdapter extends BaseQuickAdapter<MySongInfo, BaseViewHolder> {

    public ShuiQianStoryAdapter(List<MySongInfo> data) {
        super(R.layout.item_story, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MySongInfo item) {
        helper.setText(R.id.tv_name, item.getSongName());
        helper.setText(R.id.tv_artist, item.getArtist());
        // Uses the row view's context, so the adapter needs no activity reference.
        GlideUtils.loadRadioImageView(helper.itemView.getContext(), item.getSongCover(), helper.getView(R.id.iv_cover));
    }
}
