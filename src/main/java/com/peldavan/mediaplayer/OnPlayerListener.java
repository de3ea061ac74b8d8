/*
 * Declares the callbacks a video player uses to report playback ending, list or index switches
 * with an index and position, sharing from a View, start with a status flag and other player
 * actions.
 */
package com.peldavan.mediaplayer;

import android.view.View;

public interface OnPlayerListener {
    public void videoFinish();
    public void changeVideoList(int index,int position);
    public void changeIndex(int index,int position);
    public void download();
    public void share(View v);
    public void resize();
    public void start(boolean status);
    public void back();
    public void onTouchUIChange(int type);
    public void updateVideoStatus();
    public void findPre();
    public void findNext();
}
