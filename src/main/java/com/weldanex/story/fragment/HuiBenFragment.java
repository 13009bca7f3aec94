/*
 * Shows entries read from the HuiBen.json data. SimulateNetAPI.getOriginalFundData returns the
 * text, Gson turns it into a HuiBenBean, and each result becomes a row with image, name and brief.
 * A tap opens a confirmation. Confirming runs PlayNumUtil.playHuiBenCheck, whose play() stops
 * audio playback and passes the chosen entry through the static HuiBenWebActivity.resultBean
 * before starting that activity with the row index.
 */
package com.weldanex.story.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.weldanex.story.R;
import com.weldanex.story.activity.HuiBenWebActivity;
import com.weldanex.story.bean.HuiBenBean;
import com.weldanex.story.util.PlayNumUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galtefen.basemoudle.BaseApplication;
import com.galtefen.basemoudle.base.BaseFragment;
import com.galtefen.basemoudle.gdt.OnDialogOnclikListener;
import com.galtefen.basemoudle.gdt.UtilDialog;
import com.galtefen.basemoudle.util.GlideUtils;
import com.galtefen.basemoudle.util.SimulateNetAPI;
import com.google.gson.Gson;
import com.lzx.starrysky.StarrySky;

import java.util.ArrayList;
import java.util.List;

public class HuiBenFragment extends BaseFragment {
    RecyclerView rc_view;
    /**
     * Backs the adapter. dealListFile fills it before the adapter is created, and item clicks read
     * from it by position.
     */
    List<HuiBenBean.ResultBean> list=new ArrayList<>();
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_huiben_story;
    }

    @Override
    public void initParmers(Bundle bundle) {

    }

    @Override
    protected void bindView(View view) {
        rc_view=view.findViewById(R.id.rc_view);
    }

    @Override
    protected void onLazyLoad() {
        // Runs on the calling thread before the adapter exists, so the first layout already has
        // every entry.
        dealListFile("HuiBen.json");
        BaseQuickAdapter<HuiBenBean.ResultBean,BaseViewHolder> baseQuickAdapter=new BaseQuickAdapter<HuiBenBean.ResultBean,BaseViewHolder>(R.layout.item_huiben,list) {
            @Override
            protected void convert(BaseViewHolder helper, HuiBenBean.ResultBean item) {
                GlideUtils.loadRadioImageView(HuiBenFragment.this.getContext(),item.getBooks_img(), helper.getView(R.id.img));
                helper.setText(R.id.text,item.getBooks_name());
                helper.setText(R.id.text_desc,item.getBrief());
            }
        };
        rc_view.setAdapter(baseQuickAdapter);
        baseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                UtilDialog.showWarningDialog(getActivity(), "取消", "确定",  "是否阅读绘本"+list.get(position).getBooks_name()+"？", new OnDialogOnclikListener() {
                    @Override
                    protected void confirm() {

                        PlayNumUtil.playHuiBenCheck(getActivity(), new PlayNumUtil.OnCheckPalyListener() {
                            @Override
                            public void play() {
                                // Audio playback is stopped before the web activity opens.
                                StarrySky.with().stopMusic();
                                // The entry goes through a static field, not the intent, so it has
                                // to be set before startActivity.
                                HuiBenWebActivity.resultBean=list.get(position);
                                Intent intent=new Intent(getContext(), HuiBenWebActivity.class);
                                intent.putExtra("nowIndex",position);
                                startActivity(intent);
                            }
                        });

                    }
                });
            }
        });

    }

    /**
     * Clears first, so repeated calls replace the list instead of duplicating entries. The parsed
     * bean and its result list must be non-null for addAll to succeed.
     */
    public void dealListFile(String catalogName){
        list.clear();
        HuiBenBean bean= new Gson().fromJson(SimulateNetAPI.getOriginalFundData(BaseApplication.Companion.getInstance(), catalogName), HuiBenBean.class);
        list.addAll(bean.getResult());
    }
}
