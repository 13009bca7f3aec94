// Stand-in for the LoadingDialog library (com.xiasuhuei321), which no registry here serves:
// a small dialog with one line of text; loadFailed shows the failed text, then closes.
package com.xiasuhuei321.loadingdialog.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Window;
import android.widget.TextView;

public class LoadingDialog {
    private final Dialog dialog;
    private final TextView textView;
    private String failedText = "";

    public LoadingDialog(Context context) {
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setBackgroundColor(0xCC333333);
        int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(pad, pad, pad, pad);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(textView);
    }

    public LoadingDialog setLoadingText(String text) {
        textView.setText(text);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void setFailedText(String text) {
        failedText = text;
    }

    /** Shows the failed text, then closes a second later. */
    public void loadFailed() {
        textView.setText(failedText);
        textView.postDelayed(this::close, 1000);
    }

    public void close() {
        dialog.dismiss();
    }
}
