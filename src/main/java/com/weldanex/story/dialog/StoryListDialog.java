/*
 * Shows a bottom-anchored dialog that lists songs through StoryListAdapter, spans the screen width
 * and takes three fifths of the height, and shows a song count. Tapping a row opens a confirmation
 * dialog. On confirm, when fromType is 1 and the user is not VIP, rows from the third on are
 * refused with a toast. In every other case PlayNumUtil.playAudioCheck decides whether play()
 * runs, and play() starts the whole list at the tapped position. refresh moves the playing-song
 * highlight after construction.
 */
package com.weldanex.story.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.weldanex.story.R;
import com.weldanex.story.util.PlayNumUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galtefen.basemoudle.gdt.OnDialogOnclikListener;
import com.galtefen.basemoudle.gdt.UtilDialog;
import com.galtefen.basemoudle.util.ToastUtil;
import com.galtefen.basemoudle.util.UserUtil;
import com.lzx.starrysky.SongInfo;
import com.lzx.starrysky.StarrySky;

import java.util.List;
import java.util.Objects;

public class StoryListDialog extends Dialog {
    TextView tv_num;
    RecyclerView rc_view;
    Activity activity;
    StoryListAdapter adapter;
    public StoryListDialog(FragmentActivity activity,String id, List<SongInfo> songInfoList,int fromType) {
        super(activity, R.style.dialog);
        setContentView(R.layout.dialog_story_list);
        tv_num = findViewById(R.id.tv_num);
        rc_view = findViewById(R.id.rc_view);
        this.activity = activity;

        Display d = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        WindowManager.LayoutParams lp = Objects.requireNonNull(getWindow()).getAttributes();
        lp.width = d.getWidth();
        // Divides before multiplying, in integer arithmetic: a height of 2400 gives 2400 / 5 =
        // 480, then 1440; 2399 gives 479, then 1437.
        lp.height = d.getHeight() / 5 * 3;
        lp.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(lp);

        // The count comes from the list size at construction and is not updated afterwards.
        tv_num.setText("（"+songInfoList.size()+"首）");
        rc_view.setAdapter(adapter=new StoryListAdapter(activity,id,songInfoList,fromType));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                UtilDialog.showWarningDialog(activity, "取消", "确定",  "确定继要播放吗？", new OnDialogOnclikListener() {
                    @Override
                    protected void confirm() {
                        // position is zero-based, so with fromType 1 the first two rows stay open
                        // to everyone, and row 2 onward needs VIP. This matches where the adapter
                        // shows jiaobiao.
                        if(position>1&&!UserUtil.isVIP()&&fromType==1){
                            ToastUtil.toastCenter("开通VIP即可观看");
                        }else{
                            PlayNumUtil.playAudioCheck(activity, new PlayNumUtil.OnCheckPalyListener() {
                                @Override
                                public void play() {
                                    // Passes the full list and the tapped index, so the queue
                                    // covers every song and playback starts at the chosen one.
                                    StarrySky.with().playMusic(songInfoList,position);;
                                }
                            });
                        }
                    }
                });
            }
        });

        adapter.notifyDataSetChanged();


    }

    /**
     * Replaces the highlighted id and redraws every row, which clears the old marker and draws the
     * new one; the id must be non-null for the adapter's equals check.
     */
    public void refresh(String id){
        adapter.setPlayId(id);
        adapter.notifyDataSetChanged();
    }
}
