// Stand-in for Vitamio's VideoView (io.vov.vitamio.widget.VideoView), a video view backed by
// native libraries that cannot load on this JVM. It decodes nothing: it opens the stand-in media
// file it is given, reads its length, and "plays" it by the clock.
package io.vov.vitamio.widget;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.SurfaceView;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import io.vov.vitamio.MediaPlayer;

/**
 * A SurfaceView that plays the stand-in media format: UTF-8 text lines key=value, where
 * "duration=&lt;ms&gt;" gives the length. setVideoURI opens the URI (http/https with
 * HttpURLConnection, file URIs and plain paths from disk) on a background thread; then, on the
 * main thread, an unreadable one fires OnError, a readable one fires OnPrepared, and the buffering
 * of the opened media fires OnInfo BUFFERING_START, OnBufferingUpdate and OnInfo BUFFERING_END, as
 * a player does (again after each seek). The position advances with SystemClock.uptimeMillis while
 * started; OnCompletion fires at the end. Every listener gets the MediaPlayer handle of the media.
 */
public class VideoView extends SurfaceView {

    private static final String TAG = "VideoView";
    private static final int TIMEOUT_MS = 20000;
    /** what for OnError: the media cannot be opened or read. */
    private static final int MEDIA_ERROR_UNKNOWN = 1;

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private MediaPlayer.OnPreparedListener mOnPreparedListener;
    private MediaPlayer.OnCompletionListener mOnCompletionListener;
    private MediaPlayer.OnErrorListener mOnErrorListener;
    private MediaPlayer.OnInfoListener mOnInfoListener;
    private MediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener;

    /** The handle of the media being opened or played; null when stopped. */
    private MediaPlayer mMediaPlayer;
    /** Raised by every stop: work started for an earlier media is dropped. */
    private int mOpenId;
    private boolean mPrepared;
    private long mDuration;
    /** start() came before the media was prepared: play once it is. */
    private boolean mTargetPlaying;
    private long mSeekWhenPrepared;
    private boolean mBuffering;
    private int mBufferPercentage;

    /* The clock: while playing, position = mBasePosition + (now - mBaseTime) * mSpeed. */
    private boolean mPlaying;
    private long mBasePosition;
    private long mBaseTime;
    private float mSpeed = 1.0f;

    /** Fires OnCompletion when the position reaches the end; waits again when it has moved. */
    private final Runnable mCompletionCheck = new Runnable() {
        @Override
        public void run() {
            if (!mPlaying) {
                return;
            }
            long remaining = remainingMs();
            if (remaining > 0) {
                mHandler.postDelayed(this, remaining);
                return;
            }
            mBasePosition = mDuration;
            mPlaying = false;
            mTargetPlaying = false;
            if (mOnCompletionListener != null) {
                mOnCompletionListener.onCompletion(mMediaPlayer);
            }
        }
    };

    public VideoView(Context context) {
        super(context);
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
        mOnPreparedListener = l;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
        mOnCompletionListener = l;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
        mOnErrorListener = l;
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener l) {
        mOnInfoListener = l;
    }

    public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener l) {
        mOnBufferingUpdateListener = l;
    }

    /** No decoder here: the quality changes nothing. */
    public void setVideoQuality(int quality) {
    }

    /**
     * Drops the current media and opens uri in the background. A start() before or after this
     * call plays the media once it is prepared.
     */
    public void setVideoURI(final Uri uri) {
        boolean targetPlaying = mTargetPlaying;
        stopPlayback();
        mTargetPlaying = targetPlaying;
        final MediaPlayer player = new MediaPlayer(this);
        mMediaPlayer = player;
        final int openId = mOpenId;
        Thread opener = new Thread(new Runnable() {
            @Override
            public void run() {
                long duration;
                try {
                    duration = readDuration(uri);
                } catch (Exception e) {
                    Log.e(TAG, "cannot open " + uri + ": " + e);
                    duration = -1;
                }
                final long result = duration;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (openId != mOpenId) {
                            return;
                        }
                        if (result < 0) {
                            if (mOnErrorListener != null) {
                                mOnErrorListener.onError(player, MEDIA_ERROR_UNKNOWN, 0);
                            }
                        } else {
                            onOpened(player, openId, result);
                        }
                    }
                });
            }
        }, "VideoView-open");
        opener.setDaemon(true);
        opener.start();
    }

    /** On the main thread: the media is readable and its length known. */
    private void onOpened(MediaPlayer player, int openId, long duration) {
        mPrepared = true;
        mDuration = duration;
        mBasePosition = 0;
        mBaseTime = SystemClock.uptimeMillis();
        if (mOnPreparedListener != null) {
            mOnPreparedListener.onPrepared(player);
        }
        if (openId != mOpenId) {
            return;// the listener stopped or replaced the media
        }
        if (mSeekWhenPrepared != 0) {
            long msec = mSeekWhenPrepared;
            mSeekWhenPrepared = 0;
            seekTo(msec);
        }
        if (mTargetPlaying) {
            start();
        }
        startBuffering();
    }

    /**
     * Reads the stand-in media at uri and returns its "duration=" value in ms.
     *
     * @throws IOException when it cannot be read or states no duration
     */
    private static long readDuration(Uri uri) throws IOException {
        String scheme = uri.getScheme();
        HttpURLConnection conn = null;
        InputStream in;
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            conn = (HttpURLConnection) new URL(uri.toString()).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            int status = conn.getResponseCode();
            if (status < 200 || status >= 300) {
                conn.disconnect();
                throw new IOException("HTTP " + status);
            }
            in = conn.getInputStream();
        } else if (scheme == null || "file".equalsIgnoreCase(scheme)) {
            in = new FileInputStream(uri.getPath());
        } else {
            throw new IOException("unsupported scheme " + scheme);
        }
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.startsWith("duration=")) {
                    try {
                        long duration = Long.parseLong(line.substring("duration=".length()).trim());
                        if (duration >= 0) {
                            return duration;
                        }
                    } catch (NumberFormatException e) {
                        // not a length: read on
                    }
                }
            }
            throw new IOException("no duration in " + uri);
        } finally {
            in.close();
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * One buffering round on the main thread: BUFFERING_START, the buffer percentage (the whole
     * media was read when it was opened: 100), BUFFERING_END. A round still under way absorbs a
     * new one.
     */
    private void startBuffering() {
        if (mBuffering) {
            return;
        }
        mBuffering = true;
        final MediaPlayer player = mMediaPlayer;
        final int openId = mOpenId;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (openId == mOpenId && mOnInfoListener != null) {
                    mOnInfoListener.onInfo(player, MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
                }
            }
        });
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (openId != mOpenId) {
                    return;
                }
                mBufferPercentage = 100;
                if (mOnBufferingUpdateListener != null) {
                    mOnBufferingUpdateListener.onBufferingUpdate(player, mBufferPercentage);
                }
            }
        });
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (openId != mOpenId) {
                    return;
                }
                mBuffering = false;
                if (mOnInfoListener != null) {
                    mOnInfoListener.onInfo(player, MediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
                }
            }
        });
    }

    /**
     * Plays from the current position (from the start when it is at the end); before the media is
     * prepared, marks it to play once it is.
     */
    public void start() {
        mTargetPlaying = true;
        if (!mPrepared || mPlaying) {
            return;
        }
        if (mBasePosition >= mDuration) {
            mBasePosition = 0;
        }
        mBaseTime = SystemClock.uptimeMillis();
        mPlaying = true;
        scheduleCompletion();
    }

    public void pause() {
        mTargetPlaying = false;
        if (!mPlaying) {
            return;
        }
        mBasePosition = getCurrentPosition();
        mPlaying = false;
        mHandler.removeCallbacks(mCompletionCheck);
    }

    /**
     * Moves the position to msec (kept within the media), then buffers; before the media is
     * prepared, the seek is done once it is.
     */
    public void seekTo(long msec) {
        if (!mPrepared) {
            mSeekWhenPrepared = msec;
            return;
        }
        mBasePosition = Math.max(0, Math.min(msec, mDuration));
        mBaseTime = SystemClock.uptimeMillis();
        scheduleCompletion();
        startBuffering();
    }

    /** The rate the position advances at (1.0 = normal); used by MediaPlayer.setPlaybackSpeed. */
    public void setPlaybackSpeed(float speed) {
        mBasePosition = getCurrentPosition();
        mBaseTime = SystemClock.uptimeMillis();
        mSpeed = speed;
        scheduleCompletion();
    }

    /** In ms; 0 while no media is prepared. */
    public long getCurrentPosition() {
        if (!mPrepared) {
            return 0;
        }
        if (!mPlaying) {
            return mBasePosition;
        }
        long position = mBasePosition + (long) ((SystemClock.uptimeMillis() - mBaseTime) * mSpeed);
        return Math.min(position, mDuration);
    }

    /** In ms; -1 while no media is prepared. */
    public long getDuration() {
        return mPrepared ? mDuration : -1;
    }

    public boolean isPlaying() {
        return mPrepared && mPlaying;
    }

    public int getBufferPercentage() {
        return mPrepared ? mBufferPercentage : 0;
    }

    /** As the renderer does when its surface goes, playback ends when the view leaves its window. */
    @Override
    protected void onDetachedFromWindow() {
        stopPlayback();
        super.onDetachedFromWindow();
    }

    /** Stops and drops the current media (its MediaPlayer handle is released). */
    public void stopPlayback() {
        mOpenId++;
        mHandler.removeCallbacks(mCompletionCheck);
        mPrepared = false;
        mDuration = 0;
        mTargetPlaying = false;
        mSeekWhenPrepared = 0;
        mBuffering = false;
        mBufferPercentage = 0;
        mPlaying = false;
        mBasePosition = 0;
        mSpeed = 1.0f;
        MediaPlayer player = mMediaPlayer;
        mMediaPlayer = null;
        if (player != null) {
            player.release();
        }
    }

    private long remainingMs() {
        return (long) Math.ceil((mDuration - getCurrentPosition()) / mSpeed);
    }

    private void scheduleCompletion() {
        mHandler.removeCallbacks(mCompletionCheck);
        if (mPlaying) {
            mHandler.postDelayed(mCompletionCheck, remainingMs());
        }
    }
}
