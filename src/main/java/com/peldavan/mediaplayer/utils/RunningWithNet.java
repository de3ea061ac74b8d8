package com.peldavan.mediaplayer.utils;

/**
 * RunningWithNetInterf with nothing done on network failure, so a caller overrides only netOK.
 */
public abstract class RunningWithNet implements RunningWithNetInterf {

	@Override
	public void netErr() {
	}

}
