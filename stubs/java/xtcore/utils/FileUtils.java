// Stand-in for the maker's xtcore library (xtcore.utils.FileUtils): the log file that Log2File
// writes, with its size-capped rotation into a cache folder.
package xtcore.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Log file writing.
 */
public class FileUtils {

	/**
	 * Appends log as one line to the file at path. Once that file holds cacheSize bytes or more it
	 * is moved into the folder cacheDir (as "log_<time ms>.txt") and the next line starts a new
	 * file. Failures are logged.
	 */
	public static void writeLogFile(String path, String log, int cacheSize, String cacheDir) {
		File file = new File(path);
		try {
			File dir = file.getParentFile();
			if (dir != null) {
				dir.mkdirs();
			}
			OutputStream out = new FileOutputStream(file, true);
			try {
				out.write((log + "\n").getBytes(StandardCharsets.UTF_8));
			} finally {
				out.close();
			}
			if (file.length() >= cacheSize) {
				File cache = new File(cacheDir);
				cache.mkdirs();
				if (!file.renameTo(new File(cache, "log_" + System.currentTimeMillis() + ".txt"))) {
					LogUtils.e("cannot move " + path + " to " + cacheDir);
				}
			}
		} catch (IOException e) {
			LogUtils.e(e.getMessage());
		}
	}
}
