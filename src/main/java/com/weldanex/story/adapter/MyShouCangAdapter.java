/*
 * Binds saved favorites to rows by turning each one into a SongInfo and showing its name and
 * rounded cover.
 */
package com.weldanex.story.adapter;

import android.app.Activity;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galtefen.basemoudle.util.GlideUtils;
import com.lzx.starrysky.SongInfo;
import com.weldanex.story.R;
import com.weldanex.story.bean.MySongFacoritesSave;

import java.util.List;

/**
 * 我的收藏列表：封面和名称。
 */
public class MyShouCangAdapter extends BaseQuickAdapter<MySongFacoritesSave, BaseViewHolder> {
    /**
     * Passed to Glide, which ties each cover load to this activity's lifecycle.
     */
    private Activity activity;

    public MyShouCangAdapter(Activity activity, List<MySongFacoritesSave> data) {
        super(R.layout.item_my_shou_cang, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, MySongFacoritesSave item) {
        // songInfo() is called once per bind, and both the name and the cover are read from that
        // one result.
        SongInfo songInfo = item.songInfo();
        helper.setText(R.id.tv_name, songInfo.getSongName());
        ImageView cover = helper.getView(R.id.iv_cover);
        GlideUtils.loadRadioImageView(activity, songInfo.getSongCover(), cover);
    }
}
