/*
 * Feeds a list of SongInfo to a banner and shows each song's cover on its page. The banner library
 * calls onBindView once per page with that page's song. The activity is kept only as the context
 * Glide loads with.
 */
package com.weldanex.story.fragment.morefragment.adapter;

import android.app.Activity;

import com.galtefen.basemoudle.util.GlideUtils;
import com.lzx.starrysky.SongInfo;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

/**
 * Home banner: one page per story cover.
 */
public class HomeBannerImageAdapter extends BannerImageAdapter<SongInfo> {
    Activity activity;

    public HomeBannerImageAdapter(Activity activity, List<SongInfo> data) {
        super(data);
        this.activity = activity;
    }

    @Override
    public void onBindView(BannerImageHolder holder, SongInfo data, int position, int size) {
        GlideUtils.loadImageView(activity, data.getSongCover(), holder.imageView);
    }
}
