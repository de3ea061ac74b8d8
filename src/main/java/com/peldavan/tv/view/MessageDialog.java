/*
 * A full-screen confirm dialog with a title, a message and two buttons. Title and message are
 * stored by setters and copied into the views once, in onCreate. onCreate runs initView, initData
 * and initListener in that order, because the last two use the views the first one finds. Cancel
 * dismisses the dialog and then reports onCancel. Confirm only reports onConfirm and leaves the
 * dialog open. Back reports onCancel.
 */
package com.peldavan.tv.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.peldavan.tv.R;
import com.peldavan.tv.base.BaseUI;

public class MessageDialog extends Dialog implements BaseUI {

    private Button btnCancel;
    private Button btnConfirm;

    private TextView tvMessage;
    private TextView tvTitle;
    private String msg;
    private String title;
    private Context mContext;
    private OnClickDialogListener onClickDialogListener;

    public MessageDialog(Context context, int theme) {
        // Both constructors apply R.style.DefaultDialog; the theme argument is not passed on to
        // Dialog.
        super(context, R.style.DefaultDialog);
        this.mContext = context;

    }

    public String getTitle() {
        return title;
    }

    /**
     * A String argument picks this overload over Dialog.setTitle(CharSequence), so the text goes
     * only to the layout's title view in onCreate, not to the window title.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public MessageDialog(Context context) {
        super(context, R.style.DefaultDialog);
        this.mContext = context;

    }

    public String getMsg() {
        return msg;
    }

    /**
     * Like the title, this is read only in onCreate; a change made after the first show is not
     * displayed.
     */
    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setOnClickDialogListener(OnClickDialogListener onClickDialogListener) {
        this.onClickDialogListener = onClickDialogListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; it removes the window title bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_message);

        // Makes the dialog window fill the screen.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        initView();
        initData();
        initListener();

    }

    @Override
    public void initListener() {
        // Dismiss runs before onCancel, so the listener sees a dialog that is already closed.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onClickDialogListener != null) {
                    onClickDialogListener.onCancel();
                }
            }
        });
        // Confirm does not dismiss; the listener must close the dialog itself if it should go
        // away.
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickDialogListener != null) {
                    onClickDialogListener.onConfirm();

                }

            }
        });
    }

    @Override
    public void initView() {
        tvMessage = (TextView) findViewById(R.id.text_message_dialog_msg);
        tvTitle = (TextView) findViewById(R.id.text_message_dialog_title);
        btnCancel = (Button) findViewById(R.id.bt_message_dialog_cancel);
        btnConfirm = (Button) findViewById(R.id.bt_message_dialog_confirm);
    }

    @Override
    public void initData() {
        // A null or empty message leaves the text set in the layout.
        if (msg != null && !msg.equals("")) {
            tvMessage.setText(msg);
        }
        if (title != null && !title.equals("")) {
            tvTitle.setText(title);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back reports onCancel; the method then returns false for every key, so the key
                // is not reported as consumed.
                if (onClickDialogListener != null) {
                    onClickDialogListener.onCancel();
                }

                break;
            default:
                break;
        }

        return false;
    }

    @Override
    public void show() {
        // Any exception from super.show is discarded, so a failed show leaves the dialog hidden
        // and reports no error.
        try {
            super.show();
        } catch (Exception e) {
        }
    }

    public interface OnClickDialogListener {
        void onCancel();

        void onConfirm();
    }
}
