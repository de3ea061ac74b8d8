// Stand-in for the maker's xtcore library (xtcore.utils.FileMgr): files in folders under the
// device's external storage.
package xtcore.utils;

import android.os.Environment;

import java.io.File;

/**
 * Files by folder and name under the external storage root.
 */
public class FileMgr {

	/**
	 * The file name in folder dir under the external storage root, e.g. ("logdata", "logdata.txt");
	 * the folder is created when missing, the file is not.
	 */
	public static File newFile(String dir, String name) {
		File folder = new File(Environment.getExternalStorageDirectory(), dir);
		folder.mkdirs();
		return new File(folder, name);
	}
}
