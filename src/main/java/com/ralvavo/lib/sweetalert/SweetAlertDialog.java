/*
 * Dialog whose texts and cancel-button visibility can be set before or after show(). Each setter
 * stores its value in a field and also writes it to the view once onCreate has looked the views
 * up, and onCreate replays the stored values. Alert type PROGRESS_TYPE instead shows the spinning
 * WhorlView and hides both buttons. Clicks on both buttons land in onClick, which hands a confirm
 * click to the listener or dismisses the dialog.
 */
package com.ralvavo.lib.sweetalert;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralvavo.lib.R;
import com.ralvavo.lib.view.WhorlView;

/**
 * 提示对话框。类型5为加载样式: 只有转圈和标题, 没有按钮
 */
public class SweetAlertDialog extends Dialog implements View.OnClickListener {
    public static final int PROGRESS_TYPE = 5;

    private int mAlertType;
    private TextView mTitleTextView;
    private TextView mContentTextView;
    private Button mConfirmButton;
    private Button mCancelButton;
    private View mProgressFrame;
    private WhorlView mProgressWheel;

    // Values set before show() are kept here and applied in onCreate.
    private String mTitleText;
    private String mContentText;
    private String mConfirmText;
    private String mCancelText;
    private boolean mShowCancel;
    private OnSweetClickListener mConfirmClickListener;

    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog sDialog);
    }

    public SweetAlertDialog(Context context) {
        // Type 0 gives the ordinary alert with buttons.
        this(context, 0);
    }

    public SweetAlertDialog(Context context, int alertType) {
        super(context, R.style.alert_dialog);
        mAlertType = alertType;
        // Default button labels come from resources, so an unset confirm or cancel text still
        // shows a label.
        mConfirmText = context.getString(R.string.dialog_ok);
        mCancelText = context.getString(R.string.dialog_cancel);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alert_dialog);
        mTitleTextView = (TextView) findViewById(R.id.title_text);
        mContentTextView = (TextView) findViewById(R.id.content_text);
        mConfirmButton = (Button) findViewById(R.id.confirm_button);
        mCancelButton = (Button) findViewById(R.id.cancel_button);
        mProgressFrame = findViewById(R.id.progress_dialog);
        mProgressWheel = (WhorlView) findViewById(R.id.progressWheel);
        mConfirmButton.setOnClickListener(this);
        mCancelButton.setOnClickListener(this);

        // Replays the values given before show(); a null title or content leaves the layout's own
        // text in place, and the content line stays hidden.
        setTitleText(mTitleText);
        setContentText(mContentText);
        setConfirmText(mConfirmText);
        setCancelText(mCancelText);
        showCancelButton(mShowCancel);

        // Runs after the replay, so the hidden buttons win over a showCancelButton(true) call made
        // before show().
        if (mAlertType == PROGRESS_TYPE) {
            mProgressFrame.setVisibility(View.VISIBLE);
            mProgressWheel.start();
            mConfirmButton.setVisibility(View.GONE);
            mCancelButton.setVisibility(View.GONE);
        }
    }

    public SweetAlertDialog setTitleText(String text) {
        mTitleText = text;
        // The views are null before onCreate, so the value waits in the field until then. A null
        // text is stored but leaves the shown text unchanged.
        if (mTitleTextView != null && text != null) {
            mTitleTextView.setText(text);
        }
        return this;
    }

    /**
     * The content line stays hidden until a text is set.
     */
    public SweetAlertDialog setContentText(String text) {
        mContentText = text;
        if (mContentTextView != null && text != null) {
            mContentTextView.setVisibility(View.VISIBLE);
            mContentTextView.setText(text);
        }
        return this;
    }

    public SweetAlertDialog setConfirmText(String text) {
        mConfirmText = text;
        if (mConfirmButton != null && text != null) {
            mConfirmButton.setText(text);
        }
        return this;
    }

    public SweetAlertDialog setCancelText(String text) {
        mCancelText = text;
        if (mCancelButton != null && text != null) {
            mCancelButton.setText(text);
        }
        return this;
    }

    /**
     * 取消按钮默认隐藏
     */
    public SweetAlertDialog showCancelButton(boolean isShow) {
        mShowCancel = isShow;
        if (mCancelButton != null) {
            mCancelButton.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    /**
     * Without a listener the confirm button just dismisses the dialog.
     */
    public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        mConfirmClickListener = listener;
        return this;
    }

    public void dismissWithAnimation() {
        // Same as dismiss().
        dismiss();
    }

    @Override
    public void onClick(View v) {
        // A listener on confirm replaces the dismiss, so the listener must close the dialog
        // itself; the cancel button always just dismisses.
        if (v == mConfirmButton && mConfirmClickListener != null) {
            mConfirmClickListener.onClick(this);
        } else {
            dismiss();
        }
    }
}
