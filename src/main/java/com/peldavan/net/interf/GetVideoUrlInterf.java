package com.peldavan.net.interf;

import android.content.Context;

import com.peldavan.net.abs.AbsGetVideoUrlData;

import netutils.http.HttpHeader;

public interface GetVideoUrlInterf {
    void getVideoUrl(HttpHeader httpHeader, Context context, boolean dialogIsShow, String video_id, int quality, AbsGetVideoUrlData absGetVideoUrlData);

    void getVideoUrl(HttpHeader httpHeader, ShowDialogInterf showDialogInterf, String video_id, int quality, AbsGetVideoUrlData absGetVideoUrlData);

    /**
     * This overload takes no Context or ShowDialogInterf, unlike the two above, so no loading
     * dialog is shown.
     */
    void getVideoUrl(HttpHeader httpHeader, String video_id, int quality, AbsGetVideoUrlData absGetVideoUrlData);
}
