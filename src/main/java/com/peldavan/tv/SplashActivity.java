/*
 * Launch screen that first makes sure the Vitamio native library is initialized, then makes sure a
 * user is logged in, and finally opens FrameworkActivity and finishes. If the library is already
 * initialized, initData starts the login step directly. Otherwise an AsyncTask loads the library
 * in the background and posts LIB_INIT_COMPLETE to splashHandler, which then starts the login
 * step. The login step ends by posting LOGIN_SUC or LOGIN_FAIL, and the handler opens the same
 * next screen for either outcome.
 */
package com.peldavan.tv;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.ImageView;

import com.peldavan.net.abs.AbsOauth2Data;
import com.peldavan.net.bean.Oauth2DataBean;
import com.peldavan.net.factory.ExternalFactory;
import com.peldavan.tv.base.BaseActivity;
import com.peldavan.tv.user.User;
import com.peldavan.tv.user.UserUtils;
import com.peldavan.tv.utils.Utils;

import db.utils.DBUtils;

import io.vov.vitamio.Vitamio;

import log.engine.ConfigBean;

import xtcore.utils.SystemUtils;

public class SplashActivity extends BaseActivity {
	
	/**
	 * Message codes read by splashHandler; LOGIN_SUC and LOGIN_FAIL lead to the same openActivity
	 * call.
	 */
	private final int LIB_INIT_COMPLETE = 2;
	private final int LOGIN_SUC = 0;
	private final int LOGIN_FAIL = -1;
	private final int INIT_COMPLETE = 3;
	/**
	 * Intent extra key; when it is true, checkVitamioLibs skips loading and reports the library as
	 * ready.
	 */
	public static final String FROM_ME = "fromVitamioInitActivity";
	private ImageView bgImageView;
	
	private boolean isVitamioInit = false;//判断Vitamio的so库是否初始化
	/**
	 * Milliseconds to wait before posting the login result; initData raises it to 2500 when no
	 * background load was needed, so the splash stays visible longer in that case.
	 */
	private int delay = 1000;
	
	private Handler splashHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what==LIB_INIT_COMPLETE){
				
				//if there are not userMessage,make a request to refresh userMessage
				initUserMessage();
			}
			if(msg.what==LOGIN_SUC){
				openActivity();
			}
			
			if(msg.what==LOGIN_FAIL){
				openActivity();
			}
		}
		
	};


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		pageID = "LAUNCH";
		setContentView(R.layout.activity_splash);
		
		initView();
		initData();
		initListener();

	}
	
	
	/**
	 * An already logged-in user gets LOGIN_SUC after delay. With no network, LOGIN_FAIL is posted
	 * at once with no delay. Otherwise a login request runs, and each of its callbacks posts a
	 * result after delay.
	 */
	private void initUserMessage(){
		if(!UserUtils.isLogin()){//未登录
			
			if (!SystemUtils.checkAllNet(this)) {
				splashHandler.sendEmptyMessage(LOGIN_FAIL);
				return;
			}

			// On success, the stored OAuth table is dropped before the new bean is inserted, the
			// UID is copied into the logging config, and User is initialized. Only a logged-in
			// state after all that counts as success.
			ExternalFactory.getInstance().createRegAndLogin().getLoginSuccData(UserUtils.getDefaultHttpHeader(), null, new AbsOauth2Data() {
				@Override
				public void getSuccData(Oauth2DataBean mOauth2DataBean, String strUrl) {
					saveReqSuccLog(strUrl);
					DBUtils.drop("tab_oauth_data");
					mOauth2DataBean.insert(true, "strUID", mOauth2DataBean.getStrUID());
					ConfigBean.getInstance().setStrUID(mOauth2DataBean.getStrUID());
					User.init(mOauth2DataBean);
					
					if(UserUtils.isLogin()){
					 	splashHandler.sendEmptyMessageDelayed(LOGIN_SUC,delay);
					}else{
						splashHandler.sendEmptyMessageDelayed(LOGIN_FAIL,delay);
					}
				}
				
				// Error, exception and parser-error callbacks all log the request and post
				// LOGIN_FAIL, so the splash still moves on when login fails.
				@Override public void getErrData(int errCode, String errMsg, String strUrl) {
					super.getErrData(errCode, errMsg,strUrl);
					saveReqErrLog(errCode,errMsg,strUrl);
					splashHandler.sendEmptyMessageDelayed(LOGIN_FAIL,delay);
				}
				
				@Override
				public void getExceptionData(int errCode, String errMsg, String strUrl) {
					super.getExceptionData(errCode, errMsg,strUrl);
					saveReqErrLog(errCode,errMsg,strUrl);
					splashHandler.sendEmptyMessageDelayed(LOGIN_FAIL,delay);
				}
				
				@Override public void getParserErrData(int errCode,String errMsg,String strUrl) {
					super.getParserErrData(errCode, errMsg,strUrl);
					saveReqErrLog(errCode,errMsg,strUrl);
					splashHandler.sendEmptyMessageDelayed(LOGIN_FAIL,delay);
				}
			});
		}else{//已登陆
			splashHandler.sendEmptyMessageDelayed(LOGIN_SUC,delay);
		}
	}
	
	/**
	 * Returns true when nothing needs loading now. Otherwise it returns false at once, keeps the
	 * screen on, and loads the library in the background. LIB_INIT_COMPLETE is posted only if
	 * initialize returns true.
	 */
	public boolean checkVitamioLibs(Activity ctx) {
		
		boolean result = false;
		if (!Vitamio.isInitialized(ctx) && !ctx.getIntent().getBooleanExtra(FROM_ME, false)){
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			new AsyncTask<Object, Object, Boolean>() {
				@Override protected void onPreExecute() {}
				@Override protected Boolean doInBackground(Object... params) {
					return Vitamio.initialize(SplashActivity.this,getResources().getIdentifier("libarm","raw",getPackageName()));
				}
				@Override protected void onPostExecute(Boolean inited) {
					if(inited) 
						splashHandler.sendEmptyMessage(LIB_INIT_COMPLETE);
				}
			}.execute();
			
		}else{
		  result =true;
		}
		
		return result;
	}
	

	
	/**
	 * finish drops the splash from the back stack, so Back from FrameworkActivity does not return
	 * here.
	 */
	private void openActivity(){
		
		Intent intent = new Intent(this,FrameworkActivity.class);
		startActivity(intent);
		finish();
	}
	
	@Override
	public void initView() {
		bgImageView = (ImageView)findViewById(R.id.activity_splash_image);
		String strChannel = Utils.getChannel(this);
		// Only channel names containing this substring get the alternate background; empty or null
		// channels keep the layout default.
		if(!TextUtils.isEmpty(strChannel)&&strChannel.contains("dangbei")){
			bgImageView.setImageResource(R.drawable.bg_splash_dangbei);
		}
		
	}

	@Override
	public void initData() {
		// When this is false, initUserMessage is reached later through LIB_INIT_COMPLETE instead.
		if(checkVitamioLibs(this) == true){//视频库已经被初始化
			isVitamioInit = true;//已经初始化
			delay = 2500;
			initUserMessage();
		}
	}

	@Override
	public void initListener() {
		
	}

}
