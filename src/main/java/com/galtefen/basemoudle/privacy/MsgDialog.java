/*
 * Title-less dialog over dialog_msg; the title feature is requested before setContentView because
 * Android rejects it afterwards.
 */
package com.galtefen.basemoudle.privacy;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.galtefen.basemoudle.R;

/**
 * 提示框：文字 tv_privacy_tips，按钮 btn_exit、btn_enter，由调用者设置文字和点击事件。
 */
public class MsgDialog extends Dialog {
    public MsgDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_msg);
    }
}
