/*
 * Player contract like VideoPlayerInterf but with no data-source setters. It adds setFixSize to
 * fix the view size and getPlayeringDataBean to read back the player's current data.
 */
package com.peldavan.mediaplayer;

import java.util.List;

public interface XTVideoPlayerInterf {

    public void setVideoState(boolean isPlay);
    public void startVideo(boolean isAuto);
    public void startVideo(boolean isAuto, int index, int position);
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
