package com.peldavan.mediaplayer.key;

import android.view.KeyEvent;

public class KeyController {

	/**
	 * Matches only the right and left key codes.
	 */
	public void onKey(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_RIGHT:
		case KeyEvent.KEYCODE_DPAD_LEFT:
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
			}
			if (event.getAction() == KeyEvent.ACTION_UP) {
			}
			break;
		}
	}

}
