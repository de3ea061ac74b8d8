/*
 * Declares operations for uploading device info, downloading a log strategy and uploading a zipped
 * log file.
 */
package log.engine.interf;

public interface UploadLogInterf {
	public void uploadUUID(String url, UploadCallBackInterf callback);
	public void downLogStrategy(String url, UploadCallBackInterf callback);
	public void uploadZipLogFile(String strPath, UploadCallBackInterf callback);
}
