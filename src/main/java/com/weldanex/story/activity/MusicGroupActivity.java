/*
 * Lists the music groups of one category and opens the chosen group's track list. The integer
 * extra "from" selects one of eight files, which dealListFile parses into a YinYueBean and
 * flattens into list. The adapter then shows each group's name, text, track count and image. A tap
 * passes the group to MusicListActivity through its static dataBean field before starting that
 * activity.
 */
package com.weldanex.story.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.weldanex.story.R;
import com.weldanex.story.bean.YinYueBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galtefen.basemoudle.BaseApplication;
import com.galtefen.basemoudle.base.BaseActivity;
import com.galtefen.basemoudle.util.GlideUtils;
import com.galtefen.basemoudle.util.SimulateNetAPI;
import com.galtefen.basemoudle.util.Titlebar;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class MusicGroupActivity extends BaseActivity {

    RecyclerView rc_view;
    /**
     * Backing list of the adapter. It is filled before the adapter is created, so the first layout
     * already shows the groups.
     */
    List<YinYueBean.DataBean.InfoBean.DataBean1> list = new ArrayList<>();
    View back_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_group);
        Titlebar.initTitleBar(this);
        back_btn = findViewById(R.id.back_btn);
        rc_view = findViewById(R.id.rc_view);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // A missing extra gives 0 and loads the first file. A value outside 0–7 matches no case,
        // so list stays empty and the screen shows no groups.
        int from = getIntent().getIntExtra("from", 0);
        switch (from) {
            case 0:
                dealListFile("yinyue/tuijian.json");
                break;
            case 1:
                dealListFile("yinyue/baizhaoyin.json");
                break;
            case 2:
                dealListFile("yinyue/qingyinyue.json");
                break;
            case 3:
                dealListFile("yinyue/erge.json");
                break;
            case 4:
                dealListFile("yinyue/tongyao.json");
                break;
            case 5:
                dealListFile("yinyue/hongshu.json");
                break;
            case 6:
                dealListFile("yinyue/taijiao.json");
                break;
            case 7:
                dealListFile("yinyue/mingxiang.json");
                break;
        }
        BaseQuickAdapter<YinYueBean.DataBean.InfoBean.DataBean1, BaseViewHolder> groupAdapter = new BaseQuickAdapter<YinYueBean.DataBean.InfoBean.DataBean1, BaseViewHolder>(R.layout.item_yinyue_group, list) {
            @Override
            protected void convert(BaseViewHolder helper, YinYueBean.DataBean.InfoBean.DataBean1 item) {
                helper.setText(R.id.tv_title, item.getName());
                helper.setText(R.id.tv_title1, item.getContent());
                // Shows the count followed by the unit text; for example, a count of 12 shows
                // "12个音频".
                helper.setText(R.id.tv_num, item.getCount() + "个音频");
                GlideUtils.loadRadioImageView(MusicGroupActivity.this, item.getImage(), helper.getView(R.id.iv_image));
            }
        };
        rc_view.setAdapter(groupAdapter);
        groupAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Must be assigned before startActivity, because MusicListActivity reads this
                // static field in its onCreate.
                MusicListActivity.dataBean = list.get(position);
                Intent intent = new Intent(MusicGroupActivity.this, MusicListActivity.class);
                startActivity(intent);
            }
        });
    }

    public void dealListFile(String fileName) {
        // Clearing first makes each call replace the groups instead of appending to them. The
        // groups come from the data, info and data levels of the parsed bean.
        list.clear();
        Gson gson = new Gson();
        String json_fund = SimulateNetAPI.getOriginalFundData(BaseApplication.Companion.getInstance(), fileName);
        YinYueBean bean = gson.fromJson(json_fund, YinYueBean.class);
        list.addAll(bean.getData().getInfo().getData());
    }
}
