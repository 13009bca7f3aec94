/*
 * Builds a title-less dialog from dialog_warning and fills in its message and two button labels.
 * Each button dismisses the dialog and then calls the matching OnDialogOnclikListener method.
 * showExitAppDialog uses this to finish the activity on confirm.
 */
package com.galtefen.basemoudle.gdt;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.galtefen.basemoudle.R;

/**
 * 通用提示框：一段文字，取消和确定两个按钮。
 */
public class UtilDialog {

    public static void showWarningDialog(Activity activity, String cancelText, String confirmText, String message,
                                         OnDialogOnclikListener listener) {
        // The shorter overload always makes the dialog cancelable.
        showWarningDialog(activity, cancelText, confirmText, message, true, listener);
    }

    public static void showWarningDialog(Activity activity, String cancelText, String confirmText, String message,
                                         boolean cancelable, OnDialogOnclikListener listener) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_warning, null);
        dialog.setContentView(view);
        // When the dialog is cancelable, a back press or outside touch closes it without calling
        // cancle or confirm, since no cancel listener is set.
        dialog.setCancelable(cancelable);
        TextView tvMessage = view.findViewById(R.id.tv_message);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        tvMessage.setText(message);
        tvCancel.setText(cancelText);
        tvConfirm.setText(confirmText);
        // Dismissing before the callback means a callback that finishes the activity or opens
        // another dialog leaves this one already closed.
        tvCancel.setOnClickListener(v -> {
            dialog.dismiss();
            listener.cancle();
        });
        tvConfirm.setOnClickListener(v -> {
            dialog.dismiss();
            listener.confirm();
        });
        dialog.show();
    }

    public static void showExitAppDialog(Activity activity) {
        showWarningDialog(activity, "取消", "确定", "确定要退出吗？", new OnDialogOnclikListener() {
            @Override
            protected void confirm() {
                activity.finish();
            }
        });
    }
}
