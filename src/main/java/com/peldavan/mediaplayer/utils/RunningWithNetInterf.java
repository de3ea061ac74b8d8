/*
 * Callback pair telling an implementer that the network failed or works.
 */
package com.peldavan.mediaplayer.utils;

public interface RunningWithNetInterf {
	public void netErr();
	public void netOK();
}
