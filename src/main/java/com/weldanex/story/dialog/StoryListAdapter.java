/*
 * Binds each SongInfo to one row of the story-list dialog: the song name, a cover image loaded
 * through GlideUtils, and a play marker plus a red title on the row whose song id equals the
 * stored id. The stored id is set at construction and replaced by setPlayId, and rows only show
 * the change once the adapter is notified. When fromType is 1, every row after the second also
 * shows the jiaobiao view.
 */
package com.weldanex.story.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldanex.story.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galtefen.basemoudle.util.GlideUtils;
import com.galtefen.basemoudle.util.UiUtil;
import com.lzx.starrysky.SongInfo;

import java.util.List;

public class StoryListAdapter extends BaseQuickAdapter<SongInfo,BaseViewHolder> {
    Activity activity;
    /**
     * Must not be null, because convert calls id.equals on it for every row.
     */
    String id;
    int fromType;
    public StoryListAdapter(Activity activity,String id,List<SongInfo>list,int fromType) {
        super(R.layout.item_story_dialog_item,list);
        this.activity=activity;
        this.id=id;
        this.fromType=fromType;
    }

    /**
     * Only swaps the field; rows already on screen keep their old highlight until the caller
     * notifies the adapter.
     */
    public void setPlayId(String id){
        this.id=id;
    }

    @Override
    protected void convert(BaseViewHolder helper, SongInfo item) {
        helper.setText(R.id.tv_title,item.getSongName());
        TextView tv_title=helper.getView(R.id.tv_title);
        ImageView iv_img=helper.getView(R.id.iv_img);
        ImageView iv_play_tag=helper.getView(R.id.iv_play_tag);
        if(fromType==1) {
            // Positions are zero-based, so rows 0 and 1 hide the view and row 2 onward shows it;
            // StoryListDialog uses the same position > 1 threshold for its VIP check.
            helper.setVisible(R.id.jiaobiao,helper.getAdapterPosition() > 1);
        }else{
            helper.setVisible(R.id.jiaobiao,false);
        }
        GlideUtils.loadImageView(activity, item.getSongCover(),iv_img);
        // Both branches set visibility and colour because rows are recycled, so a row that once
        // showed the playing song would otherwise stay red.
        if(id.equals(item.getSongId())){
            iv_play_tag.setVisibility(View.VISIBLE);
            tv_title.setTextColor(UiUtil.getColor(R.color.red));
        }else{
            iv_play_tag.setVisibility(View.GONE);
            tv_title.setTextColor(UiUtil.getColor(R.color.color_7a7a75));
        }
    }
}
