/*
 * Creates MessageDialog instances through one four-argument method, which applies title, message
 * and listener only when each is given. The two shorter overloads delegate to it with nulls. The
 * dialog is returned without being shown.
 */
package com.peldavan.tv.utils;

import android.content.Context;

import com.peldavan.tv.view.MessageDialog;

/**
 * DialogUtils
 * <p/>
 * Description:MessageDialog 工具类
 */
public class DialogUtils {
    public static MessageDialog getMessageDialog(Context context, String title, String msg, MessageDialog.OnClickDialogListener dialogListener) {
        MessageDialog dialog = new MessageDialog(context);
        // A null or empty title or message is skipped, leaving that part of the dialog as
        // MessageDialog itself sets it.
        if (title != null && !title.equals("")) {
            dialog.setTitle(title);
        }
        if (msg != null && !msg.equals("")) {
            dialog.setMsg(msg);
        }
        if (dialogListener != null) {
            dialog.setOnClickDialogListener(dialogListener);
        }
        return dialog;
    }

    @Deprecated
    public static MessageDialog getMessageDialog(Context context, String title, String msg) {
        return getMessageDialog(context,title,msg,null);
    }

    public static MessageDialog getMessageDialog(Context context,MessageDialog.OnClickDialogListener dialogListener){
        return getMessageDialog(context,null,null,dialogListener);
    }
}
