/*
 * Declares the quote request, which takes only a header and a ShowDialogInterf.
 */
package com.peldavan.net.interf;

import com.peldavan.net.abs.AbsGetWisdomData;

import netutils.http.HttpHeader;

public interface GetWisdomInterf {
    void getWisdomData(HttpHeader httpHeader, ShowDialogInterf showDialogInterf, AbsGetWisdomData absGetWisdomData);
}
