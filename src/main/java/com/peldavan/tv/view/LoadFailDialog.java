/*
 * A full-screen dialog that shows a failure message and image. Both are stored by setters before
 * the dialog is first shown. onCreate applies them only when the text is non-empty or the image id
 * is non-zero, so otherwise the layout's defaults stay. The Back key dismisses it, and each
 * dismiss, whichever way it is triggered, notifies the OnDialogFinishListener if one is set.
 */
package com.peldavan.tv.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.peldavan.tv.R;

public class LoadFailDialog extends Dialog {

    private Context mContext;
    private int imgRes;
    private String strInfo;
    private TextView textInfo;
    private ImageView icon;

    private OnDialogFinishListener onDialogFinishListener;
    public LoadFailDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
    }

    public void setOnDialogFinishListener(OnDialogFinishListener onDialogFinishListener) {
        this.onDialogFinishListener = onDialogFinishListener;
    }

    protected LoadFailDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    public LoadFailDialog(Context context) {
        super(context, R.style.LoadFailDialog);
        // The cast requires an Activity context; any other Context throws ClassCastException here.
        this.setOwnerActivity((Activity) context);
        mContext = context;
    }

    /**
     * Read only in onCreate, which runs on the first show, so a value set after that does not
     * reach the screen.
     */
    public void setText(String info) {
        this.strInfo = info;
    }

    public void setImageResourse(int res) {
        this.imgRes = res;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, which is why this call comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_load_fail);
        // Stretches the dialog window to the full screen in both directions.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);


        textInfo = (TextView) findViewById(R.id.text_dialog_load_fail_info);

        icon = (ImageView) findViewById(R.id.img_dialog_load_fail);
        if (strInfo != null && !strInfo.equals("")) {
            textInfo.setText(strInfo);
        }
        // 0 means no image was set, and the layout's own image is kept.
        if (imgRes != 0) {
            icon.setImageResource(imgRes);
        }

    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                Toast.makeText(mContext, "dialog", 4).show();
                dismiss();
                break;
            default:
                break;
        }

        // Returns false for every key, including Back after the dismiss, so the event is reported
        // as not handled.
        return false;
    }

    @Override
    public void dismiss() {
        // The listener is called after the window is dismissed and is never cleared, so it fires
        // on every dismiss.
        super.dismiss();
        if (onDialogFinishListener != null) {
            onDialogFinishListener.onDialogFinish();
        }
    }

    /**
     * Package-private, so only classes in this package can implement it, even though the setter is
     * public.
     */
    interface OnDialogFinishListener {
        void onDialogFinish();
    }
}
