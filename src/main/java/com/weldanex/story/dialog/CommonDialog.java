package com.weldanex.story.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.weldanex.story.R;

/** Title, message and one or two buttons; the setters chain and take effect on show(). */
public class CommonDialog extends Dialog {
    private final TextView tvTitle, tvMessage, tvPositive, tvNegtive;
    private final View columnLine;
    private String title, message, positive, negtive;
    private boolean isSingle;
    private OnClickBottomListener onClickBottomListener;

    public CommonDialog(Context context) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_common);
        setCanceledOnTouchOutside(false);
        tvTitle = findViewById(R.id.title);
        tvMessage = findViewById(R.id.message);
        tvPositive = findViewById(R.id.positive);
        tvNegtive = findViewById(R.id.negtive);
        columnLine = findViewById(R.id.column_line);
        tvPositive.setOnClickListener(v -> {
            if (onClickBottomListener != null) {
                onClickBottomListener.onPositiveClick();
            }
        });
        tvNegtive.setOnClickListener(v -> {
            if (onClickBottomListener != null) {
                onClickBottomListener.onNegtiveClick();
            }
        });
    }

    @Override
    public void show() {
        super.show();
        tvTitle.setText(title);
        tvTitle.setVisibility(title == null || title.isEmpty() ? View.GONE : View.VISIBLE);
        tvMessage.setText(message);
        tvPositive.setText(positive == null ? "确定" : positive);
        tvNegtive.setText(negtive == null ? "取消" : negtive);
        tvNegtive.setVisibility(isSingle ? View.GONE : View.VISIBLE);
        columnLine.setVisibility(isSingle ? View.GONE : View.VISIBLE);
    }

    public CommonDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public CommonDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public CommonDialog setPositive(String positive) {
        this.positive = positive;
        return this;
    }

    public CommonDialog setNegtive(String negtive) {
        this.negtive = negtive;
        return this;
    }

    /** true shows only the positive button. */
    public CommonDialog setSingle(boolean single) {
        isSingle = single;
        return this;
    }

    public CommonDialog setOnClickBottomListener(OnClickBottomListener listener) {
        onClickBottomListener = listener;
        return this;
    }

    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegtiveClick();
    }
}
