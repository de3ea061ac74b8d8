/*
 * Wraps a BaseVideoPlayer for the TV app and forwards most calls to it unchanged. Each constructor
 * attaches a VideoLogImpl that logs through the given activity. The class's own logic covers two
 * jobs. It converts app beans, whether grouped VerticalsBean lists, a single VerticalsChildrenBean
 * or a bare URL, into VideoBaseBean entries before calling setDataSource. It also maps
 * remote-control key codes onto the player's OnTvKeyListener. The isNoShowNav flag, set only by
 * the second constructor, decides whether the menu key reaches the player.
 */
package com.peldavan.tv.player;

import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.peldavan.mediaplayer.BaseVideoPlayer;
import com.peldavan.mediaplayer.OnPlayerListener;
import com.peldavan.mediaplayer.OtherParamsBean;
import com.peldavan.mediaplayer.PlayeringDataBean;
import com.peldavan.mediaplayer.VideoBaseBean;
import com.peldavan.mediaplayer.XTVideoPlayerInterf;
import com.peldavan.mediaplayer.key.OnTvKeyListener;
import com.peldavan.net.bean.CourseChapterBean;
import com.peldavan.net.bean.VerticalsBean;
import com.peldavan.net.bean.VerticalsChildrenBean;
import com.peldavan.tv.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class VideoPlayer<T> implements View.OnClickListener, XTVideoPlayerInterf {
    /**
     * Stays false with the first constructor, so the menu key is forwarded and consumed; true
     * makes onKeyEvent ignore the menu key.
     */
    private boolean isNoShowNav = false;
    private BaseVideoPlayer baseVideoPlayer;

    public VideoPlayer(BaseActivity parentActivity, RelativeLayout surfaceViewLayout, String courseId,
                       String courseName, boolean isVitamioPlayer, RelativeLayout pauseLayout) {
        baseVideoPlayer = new BaseVideoPlayer(parentActivity, surfaceViewLayout, courseId, courseName, isVitamioPlayer, pauseLayout);
        // The logger is built from the player's own VideoLogListener, so it can only be attached
        // after baseVideoPlayer exists.
        baseVideoPlayer.setVideoLogInterf(new VideoLogImpl(parentActivity, baseVideoPlayer.getVideoLogListener()));
    }

    public VideoPlayer(BaseActivity parentActivity, RelativeLayout surfaceViewLayout, String courseId,
                       String courseName, boolean isVitamioPlayer, RelativeLayout pauseLayout, boolean isNoShowNav) {
        // Storing the flag is the only difference from the other constructor.
        this.isNoShowNav = isNoShowNav;
        baseVideoPlayer = new BaseVideoPlayer(parentActivity, surfaceViewLayout, courseId, courseName, isVitamioPlayer, pauseLayout);
        baseVideoPlayer.setVideoLogInterf(new VideoLogImpl(parentActivity, baseVideoPlayer.getVideoLogListener()));
    }

    /**
     * 获取当前视频播放时间（毫秒）
     *
     * @return 当前视频播放时间（毫秒）
     */
    public long getCurrentVideoLength() {
        return baseVideoPlayer.getCurrentVideoLength();
    }

    /**
     * 获取当前视频总长（毫秒）
     *
     * @return 当前视频总长（毫秒）
     */
    public long getDuration() {
        return baseVideoPlayer.getDuration();
    }

    @Override
    public boolean isAutoPlaying() {
        return baseVideoPlayer.isAutoPlaying();
    }

    @Override
    public void setAutoPlaying(boolean isAutoPlaying) {
        baseVideoPlayer.setAutoPlaying(isAutoPlaying);
    }

    /**
     * 传入章节（导航栏）数据
     *
     * @param navagationList
     */
    @Override
    @Deprecated
    @SuppressWarnings("rawtypes")
    public void setNevagationList(List navagationList) {
        // Raw-typed and deprecated. The typed overload below also passes a title and the selected
        // group and child positions.
        baseVideoPlayer.setNevagationList(navagationList);
    }

    /**
     * 传入章节（导航栏）数据
     *
     * @param navagationList
     * @param title
     * @param groupPosition
     * @param childPosition
     */
    public void setNevagationList(List<CourseChapterBean> navagationList, String title, int groupPosition, int childPosition) {
        baseVideoPlayer.setNevagationList(navagationList, title, groupPosition, childPosition);
    }

    /**
     * 传入视频列表
     *
     * @param videosList
     * @param scrollDuration
     * @param index
     * @param title
     * @param sequendId
     */
    public synchronized void setVideosList(List<VerticalsBean> videosList, int scrollDuration, int index, String title, String sequendId) {
        // Flattens the two-level list in order. Each group's children are appended one after
        // another, and groups with null or empty children are skipped. For example, groups with 2,
        // 0 and 3 children yield five entries. Because the method is synchronized, concurrent
        // calls on one player run one at a time.
        List<VideoBaseBean> list = new ArrayList<VideoBaseBean>();
        for (int i = 0; i < videosList.size(); i++) {
            ArrayList<VerticalsChildrenBean> chidren = videosList.get(i).getVerticalsChildrenBeanList();
            if (chidren == null || chidren.size() == 0)
                continue;
            for (int j = 0; j < chidren.size(); j++) {
                // Copies six fields per child; setCurrentVideo copies the same six.
                VideoBaseBean videoBaseBean = new VideoBaseBean();
                videoBaseBean.setIntLength(chidren.get(j).getIntLength()); // 时长或总长
                videoBaseBean.setStrDisplayName(chidren.get(j).getStrDisplayName()); // 名称
                videoBaseBean.setStrSource(chidren.get(j).getStrSource()); // 视频源
                videoBaseBean.setStrTrackEN(chidren.get(j).getStrTrackEN()); // 英文字幕地址
                videoBaseBean.setStrTrackZH(chidren.get(j).getStrTrackZH()); // 中文字幕地址
                videoBaseBean.setStrVideoID(chidren.get(j).getStrVideoID()); // 视频ID
                list.add(videoBaseBean);
            }
        }

        // index goes into intIndex and scrollDuration into intPosition. Both travel with the
        // flattened list in one setDataSource call.
        OtherParamsBean otherParamsBean = new OtherParamsBean();
        otherParamsBean.setIntIndex(index);
        otherParamsBean.setIntPosition(scrollDuration);
        otherParamsBean.setStrSequendID(sequendId);
        otherParamsBean.setStrTitle(title);

        baseVideoPlayer.setDataSource(list, otherParamsBean);
    }

    /**
     * 传入当前视频
     *
     * @param mVideo
     */
    public void setCurrentVideo(VerticalsChildrenBean mVideo) {
        // A null video is ignored, and setDataSource is not called.
        if (mVideo == null)
            return;
        VideoBaseBean videoBaseBean = new VideoBaseBean();
        videoBaseBean.setIntLength(mVideo.getIntLength()); // 时长或总长
        videoBaseBean.setStrDisplayName(mVideo.getStrDisplayName()); // 名称
        videoBaseBean.setStrSource(mVideo.getStrSource()); // 视频源
        videoBaseBean.setStrTrackEN(mVideo.getStrTrackEN()); // 英文字幕地址
        videoBaseBean.setStrTrackZH(mVideo.getStrTrackZH()); // 中文字幕地址
        videoBaseBean.setStrVideoID(mVideo.getStrVideoID()); // 视频ID
        baseVideoPlayer.setDataSource(videoBaseBean);
    }

    public void setOnPlayerListener(OnPlayerListener onPlayerListener) {
        baseVideoPlayer.setOnPlayerListener(onPlayerListener);
    }

    @Override
    public void onClick(View v) {
        baseVideoPlayer.onClick(v);
    }

    @Override
    public void setLayoutVisible(int visibility) {
        baseVideoPlayer.setLayoutVisible(visibility);
    }

    @Override
    public void startVideo(boolean isPlay) {
        baseVideoPlayer.startVideo(isPlay);
    }

    @Override
    public void setVideoState(boolean isPlay) {
        baseVideoPlayer.setVideoState(isPlay);
    }

    @Override
    public void startVideo(boolean isPlay, int index, int intPosition) {
        baseVideoPlayer.startVideo(isPlay, index, intPosition);
    }

    @Override
    public void release() {
        baseVideoPlayer.release();
    }

    /**
     * 以单个视频ID作为数据源，同时用作视频ID
     */
    public void setVideo(String url, String subTitle, String name) {
        // The URL serves as both source and video ID.
        VideoBaseBean videoBaseBean = new VideoBaseBean();
        videoBaseBean.setStrSource(url);
        videoBaseBean.setStrVideoID(url);
        // Only the Chinese subtitle track and the name are set; the English track and length keep
        // their defaults.
        videoBaseBean.setStrTrackZH(subTitle);
        videoBaseBean.setStrDisplayName(name);
        baseVideoPlayer.setDataSource(videoBaseBean);
    }

    /**
     * 设置播放器按照固定的尺寸
     *
     * @param w
     * @param h
     */
    @Override
    public void setFixSize(int w, int h) {
        baseVideoPlayer.setFixSize(w, h);
    }

    /**
     * 获取播放相关的中间数据
     */
    @Override
    public PlayeringDataBean getPlayeringDataBean() {
        return baseVideoPlayer.getPlayeringDataBean();
    }

    /**
     * 是否处于播放状态
     */
    @Override
    public boolean isPlaying() {
        return baseVideoPlayer.isPlaying();
    }

    @Override
    public void pause() {
        baseVideoPlayer.pause();
    }

    /**
     * 显示错误布局
     */
    public void showErrorLayout() {
        baseVideoPlayer.showErrorLayout();
    }

    /**
     * 是否显示错误布局
     */
    public boolean isShowErrorLayout() {
        return baseVideoPlayer.isShowErrorLayout();
    }

    /**
     * Returns whether the key was consumed. Center/Enter and Up/Down are always consumed. Back is
     * consumed only if onKeyBack returns true. Menu is consumed only when isNoShowNav is false.
     * Left/Right are forwarded but return false, so the caller can handle them too. Any other key
     * is neither forwarded nor consumed.
     */
    public boolean onKeyEvent(KeyEvent event, int keyCode) {
        boolean dispatcher = false;
        // The listener is fetched on every key event and used without a null check.
        OnTvKeyListener tvKeyLsn = baseVideoPlayer.getTvKeyListener();
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                tvKeyLsn.onKeyCenter(event);
                dispatcher = true;
                break;
                case KeyEvent.KEYCODE_BACK:
                    dispatcher = tvKeyLsn.onKeyBack(event);
                    break;
            case KeyEvent.KEYCODE_MENU:
                // With isNoShowNav true, the menu key is neither passed to the player nor
                // consumed.
                if (!isNoShowNav) {
                    tvKeyLsn.onKeyMenu(event);
                    dispatcher = true;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
                tvKeyLsn.onKeyToward(event, keyCode);
                dispatcher = true;
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // 左右键处理后不消费事件
                tvKeyLsn.onKeyToward(event, keyCode);
                // dispatcher stays false here, which leaves left/right unconsumed.
                break;
        }

        return dispatcher;
    }

    public void onPagePause() {
        baseVideoPlayer.onPagePause();
    }

}
