package com.peldavan.tv.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.peldavan.mediaplayer.utils.RunningWithNet;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

import org.apache.http.conn.util.InetAddressUtils;

/**
 * NetUtils 
 * 联网检测类
 * 
 */
public class NetUtils {
	/**
	 * getAPNType also returns -1 for any active network that is neither mobile, WiFi nor Ethernet.
	 */
	public static final int UNKNOW = -1;//未连接网络
	public static final int WIFI = 1;
	public static final int CMWAP = 2;
	public static final int CMNET = 3 ;
	public static final int ETHERNET = 4;
	
	/**
	 * Only -1, 1, 2, 3 and 4 can come back from getAPNType, so -1 yields lowercase "unknow" and the
	 * initial "UNKNOW" is never returned.
	 */
	public static String getNetwork(Context context){
		int apnType = NetUtils.getAPNType(context);
		String value = "UNKNOW";

		switch(apnType)
		{
			case UNKNOW:
				value = "unknow" ;
				break;
			case WIFI:
				value = "WIFI";
				break;
			case CMWAP:
				value = "CMWAP";
				break;
			case CMNET:
				value = "CMNET";
				break;
			case ETHERNET:
				value = "ETHERNET";
				break;
			default:
				break;
		}

		return value;
	}

	/**
	 * 返回是否联网，利用异步
	 * @param context
	 * @param mRunningWithNet
	 */
	public static void isNetForRunning(Context context, RunningWithNet mRunningWithNet) {
		// Any type other than -1 counts as online. Callbacks run synchronously on the calling
		// thread.
		int apnType = NetUtils.getAPNType(context);
		if (apnType != UNKNOW) {
			//网络正常 ，执行一些方法
			mRunningWithNet.netOK();
		} else {
			//网络异常，执行一些方法
			mRunningWithNet.netErr();
		}
	}
	/**
	 * 获取当前设备IPV4地址
	 */
	public static String getLocalIpAddress() {
	    // Returns the first non-loopback IPv4 address in the order the system enumerates
	    // interfaces. If there is none, or any exception is thrown, the result is "".
	    try {
	        for (Enumeration<NetworkInterface> en = NetworkInterface
	                .getNetworkInterfaces(); en.hasMoreElements();) {
	            NetworkInterface intf = en.nextElement();
	            for (Enumeration<InetAddress> enumIpAddr = intf
	                    .getInetAddresses(); enumIpAddr.hasMoreElements();) {
	                InetAddress inetAddress = enumIpAddr.nextElement();
	                if (!inetAddress.isLoopbackAddress()
	                        && InetAddressUtils.isIPv4Address(inetAddress
	                                .getHostAddress())) {
	                    return inetAddress.getHostAddress().toString();
	                }
	            }
	        }
	    } catch (Exception e) {
	    }
	    return "";
	}
	/**
	 * 判断网络状态(WIFI,3G,2G,UNKNOW)
	 * @param context
	 * @return
	 */
	public static String checkNet(Context context){
		// The first CONNECTED entry wins. Its subtype name is preferred (e.g. "LTE"), falling back
		// to the type name (e.g. "WIFI"). Any exception gives "".
		try {
			ConnectivityManager manger = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (manger != null) {
				NetworkInfo[] info = manger.getAllNetworkInfo();
				if (info != null) {
					for (int i = 0; i < info.length; i++) {
						if (info[i].getState() == NetworkInfo.State.CONNECTED) {
							String subTypeName = info[i].getSubtypeName();
							return TextUtils.isEmpty(subTypeName) ? info[i].getTypeName() : subTypeName;
						}
					}
				}
			}			
		} catch (Exception e) {}
		return "";
	}
	/**
	 * 当前网络状况可使用，网络是否真正连通，
	 * @param context
	 * @return
	 */
	public static String getHasNetwork(Context context){
		// Returns the string "true" or "false", not a boolean.
		return String.valueOf(getAPNType(context) != UNKNOW);
	}
	/**
	 * 判断网络类型，WIFI,CMWAP,CMNET,UNKNOW
	 * @param context
	 * @return
	 */
	public static int getAPNType(Context context){
		// For a mobile network, extra info equal to "cmnet" in any case gives CMNET and anything
		// else, null included, gives CMWAP.
		int netType = UNKNOW;
		ConnectivityManager connMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		if (networkInfo == null || !networkInfo.isAvailable()) {
			return netType;
		}
		int nType = networkInfo.getType();
		if (nType == ConnectivityManager.TYPE_MOBILE) {
			try {
				if ("cmnet".equalsIgnoreCase(networkInfo.getExtraInfo())) {
					netType = CMNET;
				} else {
					netType = CMWAP;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (nType == ConnectivityManager.TYPE_WIFI) {
			netType = WIFI;
		} else if (nType == ConnectivityManager.TYPE_ETHERNET) {
			netType = ETHERNET;
		}
		return netType;
	}
	
	/**
	 * 未联网时返回空串;反之返回指定的信息
	 * @param context
	 * @param defaultString
	 * @return
	 */
	public static String getErrorToast(Context context, String defaultString){
		// Offline gives "" and online gives defaultString, so an empty result means no network.
		int apnType = NetUtils.getAPNType(context);
		if(apnType == UNKNOW){			
			return "";
		}else{
			return defaultString;
		}
	}
}
