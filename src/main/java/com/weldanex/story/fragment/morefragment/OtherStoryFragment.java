/*
 * Shows one page of albums. The type given to newInstance picks a bundled JSON file, and
 * onLazyLoad parses that file with Gson into StroyMoreBean items bound to a RecyclerView. A tap
 * hands the chosen album to MoreStoryListActivity through its static field and then starts that
 * activity. A subclass such as JingXuanFragment changes only getFileName.
 */
package com.weldanex.story.fragment.morefragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.weldanex.story.R;
import com.weldanex.story.activity.MoreStoryListActivity;
import com.weldanex.story.bean.StroyMoreBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galtefen.basemoudle.BaseApplication;
import com.galtefen.basemoudle.base.BaseFragment;
import com.galtefen.basemoudle.util.GlideUtils;
import com.galtefen.basemoudle.util.SimulateNetAPI;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 更多故事的一页：列出 more/<type>.json 里的专辑，点击打开专辑页。
 */
public class OtherStoryFragment extends BaseFragment {

    RecyclerView rc_view;
    int type;

    /**
     * The type goes into the arguments bundle, so it is kept with the fragment; initParmers reads
     * it back.
     */
    public static OtherStoryFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        OtherStoryFragment fragment = new OtherStoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    protected String getFileName() {
        // For example, type 2 reads more/2.json.
        return "more/" + type + ".json";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_story_list;
    }

    @Override
    public void initParmers(Bundle parms) {
        // With no bundle, type keeps its default 0, so the page reads more/0.json.
        if (parms != null) {
            type = parms.getInt("type");
        }
    }

    @Override
    protected void bindView(View view) {
        rc_view = view.findViewById(R.id.rc_view);
    }

    @Override
    protected void onLazyLoad() {
        String json = SimulateNetAPI.getOriginalFundData(BaseApplication.Companion.getInstance(), getFileName());
        // The same list feeds both the adapter and the click handler, so a clicked position
        // indexes straight into it.
        List<StroyMoreBean> list = new Gson().fromJson(json, new TypeToken<List<StroyMoreBean>>() {
        }.getType());
        BaseQuickAdapter<StroyMoreBean, BaseViewHolder> adapter = new BaseQuickAdapter<StroyMoreBean, BaseViewHolder>(R.layout.item_more_album, list) {
            @Override
            protected void convert(BaseViewHolder helper, StroyMoreBean item) {
                helper.setText(R.id.tv_title, item.getAlbumName());
                helper.setText(R.id.tv_sub_name, item.getAlbumSubTitle());
                GlideUtils.loadRadioImageView(mContext, item.getAlbumCover(), helper.getView(R.id.iv_image));
            }
        };
        rc_view.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The album travels through this static field rather than through an intent extra,
                // so the field is set before the activity starts.
                MoreStoryListActivity.stroyHomeBean = list.get(position);
                startActivity(new Intent(mContext, MoreStoryListActivity.class));
            }
        });
    }
}
