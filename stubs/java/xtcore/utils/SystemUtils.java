// Stand-in for the maker's xtcore library (xtcore.utils.SystemUtils): facts about the device and
// its network, from Android's own APIs.
package xtcore.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * Device facts: network state, brand, model and MAC address.
 */
public class SystemUtils {

	/**
	 * Whether any network (wifi, ethernet, mobile ...) is connected.
	 */
	public static boolean checkAllNet(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** Build.BRAND, e.g. "Xiaomi". */
	public static String getBrand() {
		return Build.BRAND;
	}

	/** Build.MODEL, e.g. "MiBOX3". */
	public static String getDeviceModel() {
		return Build.MODEL;
	}

	/**
	 * The hardware address of the first network interface that is not a loopback and has one,
	 * as lower-case "aa:bb:cc:dd:ee:ff"; "" when there is none.
	 */
	public static String getMacAddress() {
		try {
			for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				if (nif.isLoopback()) {
					continue;
				}
				byte[] mac = nif.getHardwareAddress();
				if (mac == null || mac.length == 0) {
					continue;
				}
				StringBuilder sb = new StringBuilder();
				for (byte b : mac) {
					if (sb.length() > 0) {
						sb.append(':');
					}
					sb.append(String.format("%02x", b & 0xff));
				}
				return sb.toString();
			}
		} catch (SocketException e) {
			LogUtils.e(e.getMessage());
		}
		return "";
	}
}
