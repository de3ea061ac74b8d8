package com.peldavan.mediaplayer.key;

import android.view.KeyEvent;

public class KeyController {

	/**
	 * Matches only the right (22) and left (21) key codes.
	 */
	public void onKey(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case 22:// right
		case 21:// left
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
			}
			if (event.getAction() == KeyEvent.ACTION_UP) {
			}
			break;
		}
	}

}
