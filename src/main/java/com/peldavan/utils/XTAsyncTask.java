/*
 * Runs a task in three steps: onPreExectue on the thread that calls execute, doInbackgroud on a
 * new thread, then onPostExecute through a Handler once the background step returns. Each execute
 * starts a fresh thread.
 */
package com.peldavan.utils;

import android.os.Handler;
import android.os.Message;

/**
 * 自定义异步任务
 */
public abstract class XTAsyncTask {
	
	/**
	 * 加载开始前做的事,并且是在Ui线程做的
	 */
	protected abstract void onPreExectue();
	
	/**
	 * 加载线程正在运行,
	 * 此线程是子线程,所以如果有网络等阻塞操作放在这个方法内,
	 * 又因为是子线程,所以不能在这个方法中更新UI,
	 * 更新UI的功能应放在加载完成时的onPostExecute()方法中
	 */
	protected abstract void doInbackgroud();
	
	/**
	 * 加载完成后做的事,并且是在UI线程中做的,它会根据上边的方法的结果来更新UI
	 */
	protected abstract void onPostExecute();
	
	
	/**
	 * A no-argument Handler binds to the constructing thread's Looper, so the task must be created
	 * on the UI thread for onPostExecute to run there.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			onPostExecute();
		}
	};
	
	/**
	 * 异步任务执行
	 */
	public void execute(){
		onPreExectue();
		new Thread(){
			public void run() {
				doInbackgroud();
				// The empty message only signals completion; any result must pass through the
				// subclass's fields.
				Message msg = new Message();
				handler.sendMessage(msg);
			};
		}.start();
	}
	
}
