/*
 * Holds one process-wide upload strategy: launch upload, Wi-Fi-only upload, per-file log size, an
 * interval kept as text and a list of pages to skip. getInstance returns the same eagerly created
 * object, and only that method is synchronized. Readers see whatever the combined setter or the
 * single setters last wrote.
 */
package log.engine;

import java.io.Serializable;
import java.util.ArrayList;

public class UploadLogStrategyBean implements Serializable{

	private static final long serialVersionUID = -2155707513773245762L;

	
	/**
	 * Created when the class loads; the private constructor keeps other code from making a second
	 * instance.
	 */
	private static final UploadLogStrategyBean mUploadLogStrategyBean = new UploadLogStrategyBean();
	
	private UploadLogStrategyBean(){}
	
	public static final synchronized UploadLogStrategyBean getInstance() {
		return mUploadLogStrategyBean;
	}
	/**
	 * 是否启动时上传 
	 */
	private boolean isOnLaunchUpload; 
	/**
	 * 是否仅在Wifi下上传
	 */
	private boolean isWifiUpload;
	/**
	 * 单个日志文件大小
	 */
	private int longSize;
	/**
	 * 默认日志上传时间间隔
	 */
	private String strIntervalTime;

	/**
	 * The setter keeps the caller's list itself, so later changes to that list show here; it is
	 * null until set.
	 */
	private ArrayList<String> strSkipPageList;
	
	public ArrayList<String> getStrSkipPageList() {
		return strSkipPageList;
	}

	public void setStrSkipPageList(ArrayList<String> strSkipPageList) {
		this.strSkipPageList = strSkipPageList;
	}
	

	/**
	 * Sets all five fields at once through the single setters, with no checks on size, interval or
	 * list.
	 */
	public void setUploadLogStrategyBean(boolean isOnLaunchUpload, boolean isWifiUpload, int longSize, String strIntervalTime, ArrayList<String> strSkipPageList) {
		setOnLaunchUpload(isOnLaunchUpload);
		setWifiUpload(isWifiUpload);
		setLongSize(longSize);
		setStrIntervalTime(strIntervalTime);
		setStrSkipPageList(strSkipPageList);
	}

	public boolean isOnLaunchUpload() {
		return isOnLaunchUpload;
	}

	public void setOnLaunchUpload(boolean isOnLaunchUpload) {
		this.isOnLaunchUpload = isOnLaunchUpload;
	}

	public boolean isWifiUpload() {
		return isWifiUpload;
	}

	public void setWifiUpload(boolean isWifiUpload) {
		this.isWifiUpload = isWifiUpload;
	}

	public int getLongSize() {
		return longSize;
	}

	public void setLongSize(int longSize) {
		this.longSize = longSize;
	}

	public String getStrIntervalTime() {
		return strIntervalTime;
	}

	public void setStrIntervalTime(String strIntervalTime) {
		this.strIntervalTime = strIntervalTime;
	}
	
}
