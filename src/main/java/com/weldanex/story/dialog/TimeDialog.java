/*
 * Offers sleep-timer choices in a full-width dialog anchored to the bottom. Each of the three
 * duration rows passes its length in milliseconds to StarrySky's stopByTimedOff, shows a
 * confirmation toast and dismisses the dialog. The cancel row does the same with a duration of 0.
 * Only width and gravity are changed on the window, so its height is left as the layout and style
 * give it.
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

import com.weldanex.story.R;
import com.galtefen.basemoudle.util.ToastUtil;
import com.lzx.starrysky.StarrySky;

import java.util.Objects;

public class TimeDialog extends Dialog {
    TextView tv_time10;
    TextView tv_time30;
    TextView tv_time60;
    TextView tv_time_cancel;
    Activity activity;
    public TimeDialog(Activity activity) {
        super(activity, R.style.dialog);
        setContentView(R.layout.dialog_time);
        tv_time10 = findViewById(R.id.tv_time10);
        tv_time30 = findViewById(R.id.tv_time30);
        tv_time60 = findViewById(R.id.tv_time60);
        tv_time_cancel = findViewById(R.id.tv_time_cancel);
        this.activity = activity;

        Display d = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        WindowManager.LayoutParams lp = Objects.requireNonNull(getWindow()).getAttributes();
        lp.width = d.getWidth();
        // No height is set here, unlike StoryListDialog, so the window keeps its existing height
        // attribute.
        lp.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(lp);

        tv_time10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 10 * 60 * 1000 = 600000 ms. The largest choice, 60 minutes, is 3600000 ms, which
                // still fits in int arithmetic.
                StarrySky.with().stopByTimedOff(10*60*1000,false,false);
                ToastUtil.toastCenter("设置成功，将会在10分钟后自动停止播放");
                dismiss();
            }
        });
        tv_time30.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StarrySky.with().stopByTimedOff(30*60*1000,false,false);
                ToastUtil.toastCenter("设置成功，将会在30分钟后自动停止播放");
                dismiss();
            }
        });
        tv_time60.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StarrySky.with().stopByTimedOff(60*60*1000,false,false);
                ToastUtil.toastCenter("设置成功，将会在60分钟后自动停止播放");
                dismiss();
            }
        });
        tv_time_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A duration of 0 is this dialog's cancel choice, and it is paired with the
                // cancellation toast.
                StarrySky.with().stopByTimedOff(0,false,false);
                ToastUtil.toastCenter("定时已取消");
                dismiss();
            }
        });
        }

}
