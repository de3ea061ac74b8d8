/*
 * Adapts course and video data from the app into the media player library by wrapping a single
 * BaseMiniVideoPlayer and forwarding almost every call to it. The list setters convert
 * VerticalsBean and VerticalsChildrenBean items into VideoBaseBean entries before handing them
 * over as a data source. Both constructors connect a VideoLogImpl to the wrapped player's log
 * listener, so the logging reads the player's own state. onKeyEvent turns remote-control keys into
 * calls on the player's TV key listener and reports which keys count as consumed.
 */
package com.peldavan.tv.player;

import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.peldavan.mediaplayer.BaseMiniVideoPlayer;
import com.peldavan.mediaplayer.OnPlayerListener;
import com.peldavan.mediaplayer.OtherParamsBean;
import com.peldavan.mediaplayer.PlayeringDataBean;
import com.peldavan.mediaplayer.VideoBaseBean;
import com.peldavan.mediaplayer.XTVideoPlayerInterf;
import com.peldavan.mediaplayer.key.OnTvKeyListener;
import com.peldavan.net.bean.VerticalsBean;
import com.peldavan.net.bean.VerticalsChildrenBean;
import com.peldavan.tv.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MiniVideoPlayer<T> implements View.OnClickListener, XTVideoPlayerInterf{

	/**
	 * Created once in the constructor; every method of this class depends on it.
	 */
	private BaseMiniVideoPlayer baseVideoPlayer;
	
	public MiniVideoPlayer(BaseActivity baseActivity, RelativeLayout relativeLayout, String courseId, boolean isVitamio) {
		// Variant that also passes a course ID to the player; the other constructor leaves it out.
		baseVideoPlayer = new BaseMiniVideoPlayer(baseActivity, relativeLayout, courseId, isVitamio);
		// The logger is given the player's own listener and then registered back on the same
		// player.
		baseVideoPlayer.setVideoLogInterf(new VideoLogImpl(baseActivity, baseVideoPlayer.getVideoLogListener()));
	}
	
	public MiniVideoPlayer(BaseActivity baseActivity, RelativeLayout relativeLayout, boolean isVitamio) {
		baseVideoPlayer = new BaseMiniVideoPlayer(baseActivity, relativeLayout, isVitamio);
		baseVideoPlayer.setVideoLogInterf(new VideoLogImpl(baseActivity, baseVideoPlayer.getVideoLogListener()));
	}
	
	
	public boolean isAutoPlaying() {
		return baseVideoPlayer.isAutoPlaying();
	}

	/**
	 * 获取视频长度
	 * @return 长度
	 */
	public int getDuration() {
		return baseVideoPlayer.getDuration();
	}
	
	
	@Override
	public void setAutoPlaying(boolean autoPlaying) {
		baseVideoPlayer.setAutoPlaying(autoPlaying);
	}

	/**
	 * 设置播放进度导航列表
	 * @param list 导航列表
	 */
	@SuppressWarnings("rawtypes")
	@Override
	@Deprecated
	public void setNevagationList(List list) {
		baseVideoPlayer.setNevagationList(list);
	}


	/**
	 * 设置视频播放列表
	 * @param videosList 点击播放的视频列表
	 * @param position 点击播放的列表position
	 * @param index 点击课程列表的position
	 * @param title 点击播放的视频名称
	 * @param sequendId 点击播放的小节ID
	 */
	public synchronized void setVideosList(List<VerticalsBean> videosList, int position, int index, String title, String sequendId) {
		// Flattens the children of every group, in order, into one list; groups with 2, 0 and 3
		// children give 5 entries, indexed 0 to 4.
		List<VideoBaseBean> mList = new ArrayList<VideoBaseBean>();

        for (int i = 0; i < videosList.size(); i++) {
        	ArrayList<VerticalsChildrenBean> tempVideosList = videosList.get(i).getVerticalsChildrenBeanList();
            // Groups with a null or empty child list add nothing and do not stop the loop.
            if (tempVideosList == null || tempVideosList.size() == 0)
                continue;
            for (int j = 0; j < tempVideosList.size(); j++) {
            	// Copies length, display name, source, English and Chinese tracks, and video ID
            	// for each child.
            	VideoBaseBean mVideoBaseBean = new VideoBaseBean();
            	mVideoBaseBean.setIntLength(tempVideosList.get(j).getIntLength());
            	mVideoBaseBean.setStrDisplayName(tempVideosList.get(j).getStrDisplayName());
            	mVideoBaseBean.setStrSource(tempVideosList.get(j).getStrSource());
            	mVideoBaseBean.setStrTrackEN(tempVideosList.get(j).getStrTrackEN());
            	mVideoBaseBean.setStrTrackZH(tempVideosList.get(j).getStrTrackZH());
            	mVideoBaseBean.setStrVideoID(tempVideosList.get(j).getStrVideoID());
            	mList.add(mVideoBaseBean);
            }

       }
		// index, position, title and sequence ID are passed to the player unchanged alongside the
		// list.
		OtherParamsBean mOtherParamsBean = new OtherParamsBean();
		mOtherParamsBean.setIntIndex(index);
		mOtherParamsBean.setIntPosition(position);
		mOtherParamsBean.setStrSequendID(sequendId);
		mOtherParamsBean.setStrTitle(title);
		baseVideoPlayer.setDataSource(mList, mOtherParamsBean);
	}
	
	public void setCurrentVideo(VerticalsChildrenBean item) {
		// A null item is ignored, and the current data source stays as it was.
		if(item != null) {
			VideoBaseBean dataBean = new VideoBaseBean();
			dataBean.setIntLength(item.getIntLength());
			dataBean.setStrDisplayName(item.getStrDisplayName());
			dataBean.setStrSource(item.getStrSource());
			dataBean.setStrTrackEN(item.getStrTrackEN());
			dataBean.setStrTrackZH(item.getStrTrackZH());
			dataBean.setStrVideoID(item.getStrVideoID());
			baseVideoPlayer.setDataSource(dataBean);
		}
	}
	
	/**
	 * 设置当前播放状态监听器
	 * @param listener 状态监听器
	 */
	public void setOnPlayerListener(OnPlayerListener listener) {
		baseVideoPlayer.setOnPlayerListener(listener);
	}

	@Override
	public void onClick(View v) {
		baseVideoPlayer.onClick(v);
	}

	@Override
	public void setLayoutVisible(int visibale) {
		baseVideoPlayer.setLayoutVisible(visibale);
	}

	/**
	 * 开始播放
	 * @param isAuto 是否自动播放
	 */
	public void startVideo(boolean isAuto) {
		baseVideoPlayer.startVideo(isAuto);
	}

	/**
	 * 开始播放指定课程
	 * @param isAuto 是否自动播放
	 * @param courseInfo 课程ID
	 */
	public void startVideo(boolean isAuto, String courseInfo) {
		baseVideoPlayer.startVideo(isAuto, courseInfo);
	}

	/**
	 * 开始或暂停播放
	 * @param isPlay 是否播放
	 */
	@Override
	public void setVideoState(boolean isPlay) {
		baseVideoPlayer.setVideoState(isPlay);
	}

	/**
	 * 开始播放指定章节的指定视频
	 * @param isAuto 是否自动播放
	 * @param index 视频在列表中的位置
	 * @param position 开始播放的位置
	 */
	@Override
	public void startVideo(boolean isAuto, int index, int position) {
		baseVideoPlayer.startVideo(isAuto, index, position);
	}

	/**
	 * 开始播放指定课程的指定章节和视频
	 * @param isAuto 是否自动播放
	 * @param courseId 课程id
	 */
	public void startVideo(boolean isAuto, int index, int position, String courseId) {
		baseVideoPlayer.startVideo(isAuto, index, position, courseId);
	}

	@Override
	public void release() {
		baseVideoPlayer.release();
	}
	
	/**
	 * The url serves as both source and video ID; only the Chinese track and the name are set.
	 */
	public void setVideo(String url,String sub, String name) {
		VideoBaseBean mVideoBaseBean = new VideoBaseBean();
    	mVideoBaseBean.setStrSource(url);
    	mVideoBaseBean.setStrVideoID(url);
    	mVideoBaseBean.setStrTrackZH(sub);
    	mVideoBaseBean.setStrDisplayName(name);
    	baseVideoPlayer.setDataSource(mVideoBaseBean);
	}
	
	public void setFixSize(int width, int height) {
		baseVideoPlayer.setFixSize(width, height);
	}

	/**
	 * 获取参数对象
	 * @return 参数
	 */
	public PlayeringDataBean getPlayeringDataBean() {
		return baseVideoPlayer.getPlayeringDataBean();
	}

	/**
	 * 获取当前播放时间
	 * @return 当前时间
	 */
	public long getCurrentVideoLength() {
		// Returns the player's current playback position, not the total duration; use getDuration
		// for that.
		return baseVideoPlayer.getCurrentPosition();
	}
	
	public void seekTo(int progress) {
		baseVideoPlayer.seekTo(progress);
	}

	@Override
	public boolean isPlaying() {
		return baseVideoPlayer.isPlaying();
	}

	@Override
	public void pause() {
		baseVideoPlayer.pause();
	}

	/**
	 * 显示错误提示界面
	 */
	public void showErrorLayout() {
		baseVideoPlayer.showErrorLayout();
	}

	/**
	 * 是否显示错误提示界面
	 * @return 是否显示
	 */
	public boolean isShowErrorLayout() {
		return baseVideoPlayer.isShowErrorLayout();
	}

	/**
	 * 播放控制
	 * @param event 事件对象
	 * @param keyCode 按键对象
	 * @return 按键是否已被处理
	 */
	public boolean onKeyEvent(KeyEvent event, int keyCode) {
		// Returns true when the key counts as consumed; keys not listed here are neither forwarded
		// nor consumed.
		boolean result = true;
		// Dereferenced in every handled case, so the player must provide a TV key listener before
		// any of these keys arrive.
		OnTvKeyListener listener = baseVideoPlayer.getTvKeyListener();
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER:
			listener.onKeyCenter(event);
			break;

		case KeyEvent.KEYCODE_MENU:
			listener.onKeyMenu(event);
			break;

		case KeyEvent.KEYCODE_DPAD_DOWN:
		case KeyEvent.KEYCODE_DPAD_UP:
			listener.onKeyToward(event,keyCode);
			break;

		case KeyEvent.KEYCODE_DPAD_LEFT:
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			listener.onKeyToward(event,keyCode);
			// Left and right are forwarded but reported as not consumed, so the key also goes on
			// to normal handling.
			result = false;
			break;
		case KeyEvent.KEYCODE_BACK:
			// Back is consumed only when the listener says it handled the key.
			result = listener.onKeyBack(event);
			break;

		default:
			result = false;
			break;
		}
		return result;
	}

	/**
	 * 页面暂停时调用
	 */
	public void onPagePause() {
		baseVideoPlayer.onPagePause();
	}
	
}
