/*
 * Builds a dialog from a custom layout; its title, message and button labels are set through
 * chained setters, and button taps go to one listener. The click handlers read the listener at tap
 * time, so setOnClickBottomListener must be called before the dialog can be tapped. The dialog
 * does not close itself on a tap; the listener decides that.
 */
package com.weldanex.story.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.weldanex.story.R;

/** Title, message and one or two buttons; the setters chain. */
public class CommonDialog extends Dialog {
    private final TextView tvTitle, tvMessage, tvPositive, tvNegtive;
    private final View columnLine;
    private OnClickBottomListener onClickBottomListener;

    public CommonDialog(Context context) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_common);
        // Touches outside the window do not close the dialog, so the user has to pick a button.
        setCanceledOnTouchOutside(false);
        tvTitle = findViewById(R.id.title);
        tvMessage = findViewById(R.id.message);
        tvPositive = findViewById(R.id.positive);
        tvNegtive = findViewById(R.id.negtive);
        columnLine = findViewById(R.id.column_line);
        tvPositive.setOnClickListener(v -> onClickBottomListener.onPositiveClick());
        tvNegtive.setOnClickListener(v -> onClickBottomListener.onNegtiveClick());
    }

    /**
     * A String argument picks this overload over Dialog.setTitle(CharSequence), so the text goes
     * to the layout's title view and not to the window title.
     */
    public CommonDialog setTitle(String title) {
        tvTitle.setText(title);
        return this;
    }

    public CommonDialog setMessage(String message) {
        tvMessage.setText(message);
        return this;
    }

    public CommonDialog setPositive(String positive) {
        tvPositive.setText(positive);
        return this;
    }

    public CommonDialog setNegtive(String negtive) {
        tvNegtive.setText(negtive);
        return this;
    }

    /** true shows only the positive button. */
    public CommonDialog setSingle(boolean single) {
        tvNegtive.setVisibility(single ? View.GONE : View.VISIBLE);
        // The divider is hidden together with the negative button, so no separator is left beside
        // the single button.
        columnLine.setVisibility(single ? View.GONE : View.VISIBLE);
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
