/*
 * Two no-argument callbacks that request overloads take in place of a Context and flag.
 */
package com.peldavan.net.interf;

public interface ShowDialogInterf {
    void show();
    void dismiss();
}
