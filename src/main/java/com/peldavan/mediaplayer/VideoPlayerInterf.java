/*
 * Contract for a player that gets one or more VideoBaseBean items, optionally with an
 * OtherParamsBean. It is then started automatically or at a given index and position, and later
 * paused, toggled through setVideoState or released.
 */
package com.peldavan.mediaplayer;

import java.util.List;

public interface VideoPlayerInterf {

    public void setDataSource(VideoBaseBean videobase);
    public void setDataSource(List<VideoBaseBean> videobase);
    public void setDataSource(VideoBaseBean videobase,OtherParamsBean otherParamsBean);
    public void setDataSource(List<VideoBaseBean> videobase,OtherParamsBean otherParamsBean);
    public void setDataSource(String sourceType);
    
    public void startVideo(boolean isAuto);
    public void startVideo(boolean isAuto, int index, int position);
    
    public void setNevagationList(List data);
    public void setLayoutVisible(int visible);
    
    public void setAutoPlaying(boolean autoPlaying) ;
    public boolean isAutoPlaying();

	public boolean isPlaying();
    
    public void pause();
	public void release();
	public void setVideoState(boolean play);
}
