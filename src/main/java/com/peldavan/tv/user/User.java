/*
 * A lazy singleton for the OAuth2 token. The first getInstance loads the newest stored bean by
 * update time and discards it if it expires within two days. init may replace the static bean at
 * any time.
 */
package com.peldavan.tv.user;

import com.peldavan.net.bean.Oauth2DataBean;

import db.utils.BaseDbBean;

public class User {
	private static Oauth2DataBean bean;
	private static User instance = null;

	private User() {
		bean = new Oauth2DataBean();
		BaseDbBean bn = bean.querySingle(null, null, null, null, null, "longUpdateTime desc");
		if (bn!=null) {
			bean = (Oauth2DataBean)bn;
			// Expiry is update time plus expires-in seconds times 1000. A token updated at T with
			// 864000 seconds left expires at T plus 10 days, so it is kept only while that is more
			// than two days away.
			long lastTime = bean.getLongUpdateTime()+bean.getLongExpiresIN()*1000L;
			long currentTime = System.currentTimeMillis()+2*24*60*60*1000; // 过期前两天
			if (lastTime<=currentTime) {
				bean = null;
			}
		} else {
			bean = null;
		}
	}

	/**
	 * bean is static. Calling this before the first getInstance has no lasting effect, because the
	 * constructor then overwrites it.
	 */
	public static void init(Oauth2DataBean oauth2DataBean) {
		bean = oauth2DataBean;
	}

	public synchronized static User getInstance(){
		if(null==instance){
			instance = new User();
		}
		return instance;
	}

	protected Oauth2DataBean getOauth2DataBean() {
		return bean;
	}

	public String getToken() {
		// Without a usable token this returns "", which callers treat as logged out.
		if(bean==null){
			return "";
		}
		return bean.getStrAccessToken();
	}
}
