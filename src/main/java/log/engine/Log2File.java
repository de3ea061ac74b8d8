/*
 * Passes a log string to FileUtils.writeLogFile, together with the absolute paths of logdata.txt
 * and of a cachelog folder, both built by FileMgr.newFile under the logdata folder; a shared
 * static lock makes log2File calls write one at a time.
 */
package log.engine;

import java.io.File;

import xtcore.utils.FileMgr;
import xtcore.utils.FileUtils;

/**
 * 写日志数据到文件
 * 
 *
 */
public class Log2File {
	public static final String LOG_CACHE_DIR = "cachelog";
	public static final String DIR_LOG_PATH = "logdata";
	public static final String FILE_NAME_LOG_DATA = "logdata.txt";
	/**
	 * Static, so every log2File call locks this one object.
	 */
	private static final Object mLogLock = new Object();

	// Log记录 => 文件系统
	public static void log2File(String log, int cacheSize) {
		File logPath = FileMgr.newFile(DIR_LOG_PATH, FILE_NAME_LOG_DATA);
		String filePath = logPath.getAbsolutePath();
		// The cache folder goes in the log file's folder.
		File cacheF = FileMgr.newFile(DIR_LOG_PATH, LOG_CACHE_DIR);
		String cacheFile = cacheF.getAbsolutePath();
		// Only the write is locked; the paths are built outside the lock.
		synchronized (mLogLock) {
			FileUtils.writeLogFile(filePath, log, cacheSize, cacheFile);
		}
	}
}
