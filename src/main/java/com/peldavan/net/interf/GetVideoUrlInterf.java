package com.peldavan.net.interf;

import android.content.Context;

import com.peldavan.net.abs.AbsGetVideoUrlData;

import netutils.http.HttpHeader;

public interface GetVideoUrlInterf {
    void getVideoUrl(HttpHeader httpHeader, Context context, boolean dialogIsShow, String videoPath, int formatType, AbsGetVideoUrlData absGetVideoUrlData);

    void getVideoUrl(HttpHeader httpHeader, ShowDialogInterf showDialogInterf, String videoPath, int formatType, AbsGetVideoUrlData absGetVideoUrlData);

    /**
     * This overload takes a cookie and no videoPath, unlike the two above, which name the video by
     * its path.
     */
    void getVideoUrl(HttpHeader httpHeader, String cookie, int formatType, AbsGetVideoUrlData absGetVideoUrlData);
}
