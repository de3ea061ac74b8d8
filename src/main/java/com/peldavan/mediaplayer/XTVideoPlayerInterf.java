package com.peldavan.mediaplayer;

import java.util.List;

/**
 * Player controls like VideoPlayerInterf, plus fixed sizing and access to the current playing
 * data.
 */
public interface XTVideoPlayerInterf {

    public void setVideoState(boolean b);
    public void startVideo(boolean b);
    public void startVideo(boolean b, int cSeekTime, int switchPosition);
    public void setFixSize(int width, int height);
    public void setNevagationList(List nevagationList);
    public void setLayoutVisible(int visible);
    
    public void setAutoPlaying(boolean autoPlaying);
    public boolean isAutoPlaying();

	public boolean isPlaying();
    
    public void pause();
	public void release();
	public PlayeringDataBean getPlayeringDataBean();


}
