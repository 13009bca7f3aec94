/*
 * Binds each parsed story item to a row that shows its title and a rounded cover image.
 */
package com.weldanex.story.adapter;

import android.widget.ImageView;

import com.weldanex.story.R;
import com.weldanex.story.bean.BaoBaoGuShiBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galtefen.basemoudle.util.GlideUtils;

import java.util.List;

/**
 * 宝宝听的故事列表。
 */
public class BaoBaoTingStoryYouErAdapter extends BaseQuickAdapter<BaoBaoGuShiBean.ItemsBean, BaseViewHolder> {

    public BaoBaoTingStoryYouErAdapter(List<BaoBaoGuShiBean.ItemsBean> list) {
        super(R.layout.item_baobao_story, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, BaoBaoGuShiBean.ItemsBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        ImageView iv_image = helper.getView(R.id.iv_image);
        // Uses the image view's own context, so the adapter needs no activity reference.
        GlideUtils.loadRadioImageView(iv_image.getContext(), item.getCover(), iv_image);
    }
}
