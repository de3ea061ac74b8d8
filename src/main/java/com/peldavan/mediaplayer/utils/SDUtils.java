package com.peldavan.mediaplayer.utils;

import android.content.Context;

import com.peldavan.mediaplayer.PlayerUtils;

import java.io.File;

/**
 * Files under the app's own storage (its external files folder, or its internal one when no
 * external storage is mounted), found through the context given to PlayerUtils.setContext.
 */
public class SDUtils {

	/**
	 * 文件是否存在
	 */
	public static boolean checkFile(String path) {
		return new File(path).exists();
	}

	/**
	 * The file name in folder dir under the app's storage, e.g. ("/peldavan/trace", "12.srt");
	 * the folder is created when missing, the file is not.
	 */
	public static File getSDFile(String dir, String name) {
		Context context = PlayerUtils.getContext();
		File root = context.getExternalFilesDir(null);
		if (root == null) {
			root = context.getFilesDir();
		}
		File folder = new File(root, dir);
		folder.mkdirs();
		return new File(folder, name);
	}

	/**
	 * Renames file to path, replacing a file already there; false when that fails.
	 */
	public static boolean renameFile(File file, String path) {
		return file.renameTo(new File(path));
	}
}
