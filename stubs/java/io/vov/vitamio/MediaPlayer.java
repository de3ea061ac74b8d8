// Stand-in for Vitamio's MediaPlayer (io.vov.vitamio.MediaPlayer), a player backed by native
// libraries that cannot load on this JVM. Here it is the handle that widget.VideoView hands to its
// listeners; it acts on that VideoView, which "plays" by the clock.
package io.vov.vitamio;

import io.vov.vitamio.widget.VideoView;

/**
 * The player of one opened media of a VideoView, with the listener interfaces and info codes.
 * Once released (by release(), stopPlayback() or a new URI) the handle does nothing.
 */
public class MediaPlayer {

    /** Decoding cannot keep up with the video. */
    public static final int MEDIA_INFO_VIDEO_TRACK_LAGGING = 700;
    /** Playback paused to buffer more data. */
    public static final int MEDIA_INFO_BUFFERING_START = 701;
    /** Buffering done, playback may go on. */
    public static final int MEDIA_INFO_BUFFERING_END = 702;
    /** The download rate changed (extra: kbytes/s). */
    public static final int MEDIA_INFO_DOWNLOAD_RATE_CHANGED = 901;

    public static final int VIDEOQUALITY_LOW = -16;
    public static final int VIDEOQUALITY_HIGH = 16;

    public interface OnPreparedListener {
        void onPrepared(MediaPlayer mp);
    }

    public interface OnCompletionListener {
        void onCompletion(MediaPlayer mp);
    }

    public interface OnErrorListener {
        /** @return true when the error was handled */
        boolean onError(MediaPlayer mp, int what, int extra);
    }

    public interface OnInfoListener {
        boolean onInfo(MediaPlayer mp, int what, int extra);
    }

    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(MediaPlayer mp, int percent);
    }

    private VideoView mView;

    /** A handle on the media that view has just opened. */
    public MediaPlayer(VideoView view) {
        mView = view;
    }

    /** No decoder here: the quality changes nothing. */
    public void setVideoQuality(int quality) {
    }

    public void pause() {
        if (mView != null) {
            mView.pause();
        }
    }

    /** The rate the position advances at (1.0 = normal). */
    public void setPlaybackSpeed(float speed) {
        if (mView != null) {
            mView.setPlaybackSpeed(speed);
        }
    }

    public void seekTo(long msec) {
        if (mView != null) {
            mView.seekTo(msec);
        }
    }

    /** In ms; -1 once released. */
    public long getDuration() {
        return mView != null ? mView.getDuration() : -1;
    }

    /** Stops the playback of this media; the handle does nothing afterwards. */
    public void release() {
        VideoView view = mView;
        mView = null;
        if (view != null) {
            view.stopPlayback();
        }
    }
}
