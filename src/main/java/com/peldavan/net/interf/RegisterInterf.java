/*
 * Declares registration, with username and password passed as plain Strings.
 */
package com.peldavan.net.interf;

import com.peldavan.net.abs.AbsRegisterData;

import netutils.http.HttpHeader;

public interface RegisterInterf {
    void register(HttpHeader httpHeader, ShowDialogInterf showDialogInterf, String username, String password, AbsRegisterData absRegisterData);
}
