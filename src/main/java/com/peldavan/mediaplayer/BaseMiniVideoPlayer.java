/*
 * Plays a list of video segments as one continuous timeline, using either the platform VideoView
 * or a Vitamio VideoView placed inside a supplied layout, and shows subtitles, a buffering bar and
 * an error layout around it. A data source is set first, then startVideo asks VideoUtils to
 * resolve the current segment and download its subtitle files; the results come back as messages
 * to playHandler, which sets the stream URI and then starts or pauses it. The switcher checkbox
 * holds the intended play/pause state, and the handler, the checkbox listener and the player
 * callbacks all consult it. The prepared, info, completion and error callbacks seek to the resume
 * point, move on to the next segment, and report to VideoLogInterf and OnPlayerListener. The
 * shared state is currentVideo, currentPosition (within a segment) and currentProgress (across all
 * segments), which a 500 ms PROGRESS_CHANGE loop keeps up to date.
 */
package com.peldavan.mediaplayer;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.peldavan.mediaplayer.bean.VideoBean;
import com.peldavan.mediaplayer.key.OnTvKeyListener;
import com.peldavan.mediaplayer.view.TextProgressBar;

import java.util.ArrayList;
import java.util.List;

public class BaseMiniVideoPlayer implements View.OnClickListener, VideoLogListener, VideoPlayerInterf, OnTvKeyListener {
    /**
     * Message code for the buffering-bar loop in playHandler; the platform player's
     * buffering-start callback posts it.
     */
    private static final int PROGRESS_WHAT = 199;

    /**
     * Fixed in the constructor and chooses which view field is created and used; the other view
     * field stays null, so methods that dereference the chosen view depend on this flag.
     */
    private boolean isVitamioPlayer = false;
    /**
     * Last Vitamio MediaPlayer passed to a callback, kept so release() can release it.
     */
    private io.vov.vitamio.MediaPlayer vMediaPlayer = null;
    // playbackRate 用于存储设置过的倍速
    private float playbackRate = 1.0f;

    /**
     * Created only when isVitamioPlayer is false; vitamioPlayer is created only when it is true.
     */
    private VideoView videoPlayer;
    private io.vov.vitamio.widget.VideoView vitamioPlayer;
    /**
     * Passed to VideoUtils.convertCCID; startVideo(boolean) does nothing while it is empty, which
     * is how the three-argument constructor leaves it.
     */
    private String courseId = "";

    private RelativeLayout layout;

    /**
     * Segments played in order as one timeline; currentVideo indexes into this list.
     */
    private List<VideoBaseBean> videoList = new ArrayList<VideoBaseBean>();
    /**
     * Sum of the segment lengths in milliseconds (getIntLength() times 1000), or the duration of
     * the first prepared stream while it is still zero or below; it is -1 before any data source
     * is set.
     */
    private long totalVideoLength = -1;
    /**
     * Index of the playing segment; completion moves it forward, and a seek may move it to any
     * segment through getCurrentPosition(long).
     */
    private int currentVideo = 0;

    private boolean viewComplete = false;
    /**
     * Flips on every platform buffering start, so the bar's progress is reset only on the first,
     * third, fifth and later odd-numbered starts.
     */
    private boolean isFirstOnInfo = false;
    /**
     * Set by onPrepared and cleared by the next buffering end, which hides the cover and logs the
     * start of playback.
     */
    private boolean mLoading = false;
    private boolean mDragging = false;
    /**
     * Position on the whole timeline in milliseconds, that is, earlier segment lengths plus
     * currentPosition.
     */
    private long currentProgress = 0;
    /**
     * Position within the current segment in milliseconds; the prepared callbacks also seek to it,
     * so it is the resume point when a stream is loaded.
     */
    private long currentPosition = 0;
    /**
     * Percentage shown by the PROGRESS_WHAT buffering loop.
     */
    int progress = 0;

    /**
     * Receives findNext when the last segment completes and videoFinish after each completion.
     */
    private OnPlayerListener listener;

    private VideoLogInterf mVideoLogInterf;

    private RelativeLayout playerLayout;
    private TextView tvCaption;
    /**
     * Either srtZh or srtEn, chosen in setSubTrack; null until a subtitle file has been parsed,
     * which keeps the caption hidden.
     */
    private SrtObject currentSrt;
    private SrtObject srtZh;
    private SrtObject srtEn;
    private RelativeLayout errorLayout;
    private TextView tvErrorHint;
    private TextProgressBar prgCenterBuffer;
    /**
     * Its checked state is the intended play/pause state; its listener starts or pauses the view,
     * and the ready, prepared and buffering-end paths decide from it whether to play.
     */
    private CheckBox switcher;

    /**
     * Shown when a new stream is loaded or a segment completes, and hidden on the first buffering
     * end after prepare.
     */
    private View coverView;

    private String[] qualityNameList;

    /**
     * Platform MediaPlayer captured in onInfo, so release() only has one once an info event has
     * arrived.
     */
    private MediaPlayer mMediaPlayer;

    private Activity parentActivity;

    /**
     * Runs on the looper of the thread that builds this player. PROGRESS_CHANGE is the progress
     * tick and VIDEOREADY/LOCALVIDEOREADY carry a VideoBean once a source is ready.
     * ZHCCDOWNLOAD/ENCCDONWLOAD bring a downloaded zh/en subtitle path, CCDOWNLOADFAIL a subtitle
     * download failure, VIDEO_SEEK a seek to an overall progress and PROGRESS_WHAT the buffering
     * bar.
     */
    private Handler playHandler = new Handler() {
        public void handleMessage(Message msg) {
            VideoBean bean;
            switch (msg.what) {
                case VideoUtils.PROGRESS_CHANGE:
                    // Ticks stop while the user drags. VIDEO_SEEK clears mDragging and sends
                    // PROGRESS_CHANGE to restart them.
                    if (!mDragging) {
                        // Reads the position only while the view is playing, then updates the
                        // captions and, for the platform view, the buffer bar.
                        setPlayerProgress();
                        // Removing before re-posting keeps a single PROGRESS_CHANGE chain, even
                        // though many places send it.
                        removeMessages(VideoUtils.PROGRESS_CHANGE);
                        sendEmptyMessageDelayed(VideoUtils.PROGRESS_CHANGE, 500);
                    }
                    break;
                case VideoUtils.VIDEOREADY:
                case VideoUtils.LOCALVIDEOREADY:
                    bean = (VideoBean) msg.obj;

                    if (msg.what == VideoUtils.VIDEOREADY && mVideoLogInterf != null) {
                        mVideoLogInterf.playHandlerVideoReady(bean.path);
                    }
                    // Drops results for a source that is no longer the current segment, such as a
                    // convertCCID reply that arrives after playback moved on; the source strings
                    // must match exactly.
                    if (videoList.size() > currentVideo && videoList.get(currentVideo).getStrSource().equals(bean.source)) {
                        errorLayout.setVisibility(View.GONE);
                        // The cover stays up until the first buffering end after the new stream is
                        // prepared.
                        coverView.setVisibility(View.VISIBLE);

                        // stopPlayback releases the previous stream before the new URI is set on
                        // the same view.
                        if (isVitamioPlayer) {
                            vitamioPlayer.stopPlayback();
                            vitamioPlayer.setVideoURI(Uri.parse(bean.path));
                        } else {
                            videoPlayer.stopPlayback();
                            videoPlayer.setVideoURI(Uri.parse(bean.path));
                        }
                        viewComplete = false;

                        // Auto-play follows the switcher here; onPrepared checks it again once the
                        // stream is ready.
                        if (switcher.isChecked()) {
                            if (isVitamioPlayer) {
                                vitamioPlayer.start();
                            } else {
                                videoPlayer.start();
                                playHandler.sendEmptyMessage(VideoUtils.PROGRESS_CHANGE);
                            }
                            if (mVideoLogInterf != null) {
                                mVideoLogInterf.playHandlerVideoReadySwitchChecked();
                            }
                            sendEmptyMessage(VideoUtils.PROGRESS_CHANGE);
                        } else {
                            if (isVitamioPlayer) {
                                vitamioPlayer.pause();
                            } else {
                                videoPlayer.pause();
                            }
                        }
                    }
                    break;
                // Playback is stopped only when it was meant to be playing, but the error layout
                // is shown either way.
                case VideoUtils.VIDEO_SOURCE_FAIL:
                    if (switcher.isChecked()) {
                        if (isVitamioPlayer) {
                            vitamioPlayer.stopPlayback();
                        } else {
                            videoPlayer.stopPlayback();
                        }

                    }
                    errorLayout.setVisibility(View.VISIBLE);
                    break;
                case VideoUtils.ZHCCDOWNLOAD:
                    if (mVideoLogInterf != null) {
                        mVideoLogInterf.playHandlerZhCCDownload(msg.obj.toString());
                    }
                    // Parses the file and may switch currentSrt; the choice depends on the app
                    // language and on which track is already ready.
                    setSubTrack(msg.obj.toString(), VideoUtils.ZHCCDOWNLOAD);
                    break;
                case VideoUtils.ENCCDONWLOAD:
                    if (mVideoLogInterf != null) {
                        mVideoLogInterf.playHandlerEnCCDownload(msg.obj.toString());
                    }
                    setSubTrack(msg.obj.toString(), VideoUtils.ENCCDONWLOAD);
                    break;
                case VideoUtils.ZHCCREADY:
                    String url = msg.obj.toString();
                    String zhTrack = videoList.get(currentVideo).getStrTrackZH();
                    if (url.equals(zhTrack)) {
                    }
                    break;
                case VideoUtils.ENCCREADY:
                    url = msg.obj.toString();
                    String enTrack = videoList.get(currentVideo).getStrTrackEN();
                    if (url.equals(enTrack)) {
                    }
                    break;
                case VideoUtils.CCDOWNLOADFAIL:
                    if (mVideoLogInterf != null) {
                        mVideoLogInterf.playHandlerCCDownloadFail(msg.obj.toString());
                    }
                    break;
                case VideoUtils.VIDEO_SEEK:
                    if (mVideoLogInterf != null) {
                        mVideoLogInterf.playerOnPause();
                    }

                    // msg.obj must be an Integer holding the overall timeline position in
                    // milliseconds; any other type makes this cast throw.
                    currentProgress = (Integer) msg.obj;

                    mDragging = false;
                    // If the target lies in another segment, this call also calls startVideo; the
                    // seek below then acts on the outgoing stream, and the new stream resumes at
                    // currentPosition when onPrepared seeks to it.
                    currentPosition = getCurrentPosition(currentProgress);
                    if (isVitamioPlayer) {
                        vitamioPlayer.pause();
                        vitamioPlayer.seekTo(currentPosition);
                    } else {
                        videoPlayer.pause();
                        videoPlayer.seekTo((int) currentPosition);
                    }

                    // Makes the next buffering end log playerOnStart, even when no fresh stream is
                    // loading.
                    isSeek = true;
                    // Restarts the HIDE_ALL delay, so the message arrives 2 s after the last seek
                    // rather than the first.
                    playHandler.removeMessages(VideoUtils.HIDE_ALL);
                    playHandler.sendEmptyMessageDelayed(VideoUtils.HIDE_ALL, 2000);

                    playHandler.sendEmptyMessage(VideoUtils.PROGRESS_CHANGE);
                    break;
                case PROGRESS_WHAT:
                    // Each tick adds exactly 1 from 1 upward, because the added term on the next
                    // line is integer division that gives 0 for any progress from 1 to 100.
                    progress++;
                    progress = progress + (100 - progress) / 100;

                    // Keeps the bar at 99 at most, so this loop never shows 100.
                    if (progress > 98) {
                        progress = 99;
                    }

                    prgCenterBuffer.setProgress(progress);
                    // Like PROGRESS_CHANGE, only one PROGRESS_WHAT chain is kept pending.
                    removeMessages(PROGRESS_WHAT);
                    // Ticks slow down as the count rises; for example, values 1 to 20 wait 200 ms
                    // each, 21 to 30 wait 300 ms, and 91 to 99 wait 1600 ms, so the bar moves
                    // quickly at first and then crawls.
                    if (progress > 90) {
                        sendEmptyMessageDelayed(PROGRESS_WHAT, 1600);
                    } else if (progress > 85) {
                        sendEmptyMessageDelayed(PROGRESS_WHAT, 1400);
                    } else if (progress > 80) {
                        sendEmptyMessageDelayed(PROGRESS_WHAT, 1000);
                    } else if (progress > 70) {
                        sendEmptyMessageDelayed(PROGRESS_WHAT, 800);
                    } else if (progress > 50) {
                        sendEmptyMessageDelayed(PROGRESS_WHAT, 600);
                    } else if (progress > 30) {
                        sendEmptyMessageDelayed(PROGRESS_WHAT, 400);
                    } else if (progress > 20) {
                        sendEmptyMessageDelayed(PROGRESS_WHAT, 300);
                    } else {
                        sendEmptyMessageDelayed(PROGRESS_WHAT, 200);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private boolean shouldReset = false;
    private boolean isSuc = false;
    /**
     * Set by VIDEO_SEEK and cleared by the buffering end that logs the resumed start.
     */
    private boolean isSeek = false;

    /**
     * Filled from OtherParamsBean and returned by getLogSequenceId.
     */
    protected String sequenceId = "";

    /**
     * The init calls run in this order because the listener setup needs both the view created in
     * initPlayerLayout and the switcher found in initCenterLayout.
     */
    public BaseMiniVideoPlayer(Activity activity, RelativeLayout layout, String courseId, boolean isVitamioPlayer) {
        PlayerUtils.setContext(activity);
        parentActivity = activity;
        this.layout = layout;
        this.courseId = courseId;
        this.isVitamioPlayer = isVitamioPlayer;
        initPlayerLayout();
        initBottomLayout();
        initCenterLayout();
        initListener();
        initLogData();
        if (isVitamioPlayer) {
            setVitamioVideoPlayerListener();
        } else {
            setVideoPlayerListener();
        }
    }

    /**
     * Leaves courseId empty, so callers of this constructor must use the startVideo overloads that
     * take a course id.
     */
    public BaseMiniVideoPlayer(Activity activity, RelativeLayout layout, boolean isVitamioPlayer) {
        PlayerUtils.setContext(activity);
        parentActivity = activity;
        this.isVitamioPlayer = isVitamioPlayer;
        this.layout = layout;
        initPlayerLayout();
        initBottomLayout();
        initCenterLayout();
        initListener();
        initLogData();
        if (isVitamioPlayer) {
            setVitamioVideoPlayerListener();
        } else {
            setVideoPlayerListener();
        }
    }

    /**
     * Both views fill the mini layout, centered; the Vitamio view is also made non-focusable, set
     * to high quality and given an RGBX_8888 surface.
     */
    private void initPlayerLayout() {
        playerLayout = (RelativeLayout) layout.findViewById(R.id.layout_videoplayer_videolayout_mini);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        if (isVitamioPlayer) {
            vitamioPlayer = new io.vov.vitamio.widget.VideoView(parentActivity);
            playerLayout.addView(vitamioPlayer, params);
            vitamioPlayer.setFocusable(false);
            vitamioPlayer.setVideoQuality(io.vov.vitamio.MediaPlayer.VIDEOQUALITY_HIGH);
            vitamioPlayer.getHolder().setFormat(PixelFormat.RGBX_8888);
        } else {
            videoPlayer = new VideoView(parentActivity);
            playerLayout.setBackgroundResource(R.color.black);
            playerLayout.addView(videoPlayer, params);
        }
        coverView = layout.findViewById(R.id.layout_videoplayer_video_cover_mini);
    }

    /**
     * Position within the current segment only; the position on the whole timeline is
     * currentProgress.
     */
    public long getCurrentPosition() {
        return isVitamioPlayer ? vitamioPlayer.getCurrentPosition() : videoPlayer.getCurrentPosition();
    }

    private void initBottomLayout() {

        tvCaption = (TextView) layout.findViewById(R.id.layout_videoplayer_caption_mini);
        // Both subtitle objects are created once and reused for every segment; startVideo clears
        // their ready flags before new files arrive.
        srtEn = new SrtObject();
        srtZh = new SrtObject();
    }

    private void initCenterLayout() {
        errorLayout = (RelativeLayout) layout.findViewById(R.id.layout_videoplayer_error_mini);
        tvErrorHint = (TextView) layout.findViewById(R.id.layout_videoplayer_error_hint_mini);
        errorLayout.setVisibility(View.GONE);
        prgCenterBuffer = (TextProgressBar) layout.findViewById(R.id.layout_videoplayer_center_buffer_mini);

        if (VideoUtils.isTianMaoBX()) {
            prgCenterBuffer.setBackground(null);
        }
        switcher = (CheckBox) layout.findViewById(R.id.layout_videoplayer_center_switch_mini);
    }

    private void initAdapter() {
        initConfig();
    }

    @Override
    public boolean isAutoPlaying() {
        return switcher.isChecked();
    }

    @Override
    public void setAutoPlaying(boolean isAutoPlay) {
        // CompoundButton notifies only when the value changes, and then the switcher listener
        // starts or pauses the view.
        switcher.setChecked(isAutoPlay);
    }

    private void initConfig() {
    }

    public int getDuration() {
        // Duration of the current segment, not of the whole list; Vitamio's long value is narrowed
        // to int.
        return (int) (isVitamioPlayer ? vitamioPlayer.getDuration() : videoPlayer.getDuration());
    }

    /**
     * Seeks within the current segment only and leaves currentPosition and currentVideo unchanged.
     */
    public void seekTo(int msec) {
        if (isVitamioPlayer) {
            vitamioPlayer.seekTo(msec);
        } else {
            videoPlayer.seekTo(msec);
        }
    }

    private void initListener() {
    }

    public void setOnPlayerListener(OnPlayerListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void setLayoutVisible(int visibility) {
        // Controls only the error layout, not the whole player.
        errorLayout.setVisibility(visibility);
    }

    private void setVideoPlayerListener() {

        videoPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {

            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // Kept so release() can release the platform player; it is set only after an info
                // event.
                mMediaPlayer = mp;

                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    // The stream is paused while it buffers; the buffering-end branch restarts it
                    // if the switcher is checked.
                    mp.pause();
                    //开始更新进度
                    setBufferVisible(true);

                    // With the flag flipping, the first buffering start resets progress to 0, the
                    // second keeps the count, the third resets it again, and so on.
                    if (!isFirstOnInfo) {
                        progress = 0;
                        isFirstOnInfo = true;
                    } else {
                        isFirstOnInfo = false;
                    }


                    // Starts the PROGRESS_WHAT bar loop; the handler drops any pending
                    // PROGRESS_WHAT first, so repeated starts do not run side by side.
                    playHandler.sendEmptyMessage(PROGRESS_WHAT);
                    errorLayout.setVisibility(View.GONE);
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    // The first buffering end after prepare counts as real playback start: the
                    // cover comes off and the start is logged.
                    if (mLoading) {
                        mLoading = false;
                        coverView.setVisibility(View.GONE);

                        mVideoLogInterf.playerOnStart();
                    } else {
                        if (isSeek) {
                            mVideoLogInterf.playerOnStart();
                            isSeek = false;
                        }
                    }

                    setBufferVisible(false);

                    progress = 0;
                    // These two checks bring the view back in line with the switcher after
                    // buffering, pausing a stream that should not play or starting one that
                    // should.
                    if (videoPlayer.isPlaying() && !switcher.isChecked()) {
                        videoPlayer.pause();
                    }

                    if (!videoPlayer.isPlaying() && switcher.isChecked()) {
                        videoPlayer.start();
                        playHandler.sendEmptyMessage(VideoUtils.PROGRESS_CHANGE);
                        playHandler.sendEmptyMessageDelayed(VideoUtils.HIDE_ALL, 1500);
                    }
                }
                // Returning true marks the info event as handled.
                return true;
            }
        });


        videoPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning true below stops the platform from also calling the completion
                // listener, which would otherwise move on to the next segment.
                errorLayout.setVisibility(View.VISIBLE);
                videoPlayer.stopPlayback();

                String errMsg = PlayerUtils.getErrorToast(parentActivity.getString(R.string.videoplayer_error_hint_log));

                if (mVideoLogInterf != null) {
                    mVideoLogInterf.playOnError(errMsg);
                }
                return true;
            }
        });

        videoPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                coverView.setVisibility(View.VISIBLE);

                if (mVideoLogInterf != null) {
                    mVideoLogInterf.playerOnCompletion();
                }

                // Example: with three segments, completing index 0 moves to index 1 from position
                // 0; completing index 2 calls findNext instead, and videoFinish follows in both
                // cases.
                if (currentVideo < videoList.size() - 1) {
                    currentVideo++;
                    currentPosition = 0;
                    progress = 0;
                    // Passing the switcher state keeps the play/pause intent across segments; it
                    // loads nothing while courseId is empty.
                    startVideo(switcher.isChecked());
                } else {
                    if (listener != null) {
                        listener.findNext();
                    }

                }

                if (listener != null) {
                    listener.videoFinish();
                }
            }
        });

        videoPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {
                // Removes the view's background once frames can be drawn.
                videoPlayer.setBackgroundResource(0);
                mLoading = true;
                // Resumes at the stored position: 0 for a new segment, or the value from
                // setDataSource, startVideo or a seek.
                mp.seekTo((int) currentPosition);
                viewComplete = true;

                int length = mp.getDuration();
                // A length from the data source wins; the stream's own duration is used only when
                // the total is still 0 or below, for example after setDataSource(String).
                if (totalVideoLength <= 0) {
                    totalVideoLength = length;
                }

                if (mVideoLogInterf != null) {
                    mVideoLogInterf.playOnPrepared();
                }

                playHandler.sendEmptyMessage(VideoUtils.PROGRESS_CHANGE);
                // Unlike the Vitamio path, the platform path decides here whether to start,
                // without waiting for a buffering end.
                if (switcher.isChecked()) {
                    videoPlayer.start();
                    playHandler.sendEmptyMessage(VideoUtils.PROGRESS_CHANGE);
                    if (mVideoLogInterf != null) {
                        mVideoLogInterf.playHandlerVideoReadySwitchChecked();
                    }
                    playHandler.sendEmptyMessage(VideoUtils.PROGRESS_CHANGE);
                } else {
                    videoPlayer.pause();
                }
            }
        });

        setLayoutListener();
    }

    private void setVitamioVideoPlayerListener() {
        vitamioPlayer.setOnErrorListener(new io.vov.vitamio.MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(io.vov.vitamio.MediaPlayer mp, int what, int extra) {
                errorLayout.setVisibility(View.VISIBLE);
                vitamioPlayer.stopPlayback();

                String errMsg = PlayerUtils.getErrorToast(parentActivity.getString(R.string.videoplayer_error_hint_log));
                if (mVideoLogInterf != null) {
                    mVideoLogInterf.playOnError(errMsg);
                }

                return true;
            }
        });

        vitamioPlayer.setOnCompletionListener(new io.vov.vitamio.MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(final io.vov.vitamio.MediaPlayer mp) {
                // Kept so release() can release this Vitamio MediaPlayer.
                vMediaPlayer = mp;

                coverView.setVisibility(View.VISIBLE);

                if (mVideoLogInterf != null) {
                    mVideoLogInterf.playerOnCompletion();
                }

                // Same segment advance as on the platform path, except that the buffering-bar
                // progress is not reset.
                if (currentVideo < videoList.size() - 1) {
                    currentVideo++;
                    currentPosition = 0;
                    startVideo(switcher.isChecked());
                } else {
                    if (listener != null) {
                        listener.findNext();
                    }

                }

                if (listener != null) {
                    listener.videoFinish();
                }
            }
        });

        vitamioPlayer.setOnInfoListener(new io.vov.vitamio.MediaPlayer.OnInfoListener() {

            @Override
            public boolean onInfo(io.vov.vitamio.MediaPlayer mp, int what, int extra) {
                vMediaPlayer = mp;
                // Quality goes back to high on every info event and drops to low only when the
                // event reports a lagging video track.
                mp.setVideoQuality(io.vov.vitamio.MediaPlayer.VIDEOQUALITY_HIGH);

                if (what == io.vov.vitamio.MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING) {
                    mp.setVideoQuality(io.vov.vitamio.MediaPlayer.VIDEOQUALITY_LOW);
                }

                // Vitamio has no PROGRESS_WHAT loop; its bar is driven by buffer-percentage
                // updates instead.
                if (what == io.vov.vitamio.MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    mp.pause();
                    setBufferVisible(true);
                    errorLayout.setVisibility(View.GONE);
                    vitamioPlayer.pause();
                } else if (what == io.vov.vitamio.MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    if (mLoading) {
                        mLoading = false;
                        coverView.setVisibility(View.GONE);

                        mVideoLogInterf.playerOnStart();
                    } else {
                        if (isSeek) {
                            mVideoLogInterf.playerOnStart();
                            isSeek = false;
                        }
                    }

                    // Restarts the progress ticks, which skip updates while the view is not
                    // playing.
                    playHandler.sendEmptyMessage(VideoUtils.PROGRESS_CHANGE);
                    setBufferVisible(false);

                    if (vitamioPlayer.isPlaying() && !switcher.isChecked()) {
                        vitamioPlayer.pause();
                    }

                    // On this path playback starts here, after buffering, because onPrepared does
                    // not start the stream.
                    if (!vitamioPlayer.isPlaying() && switcher.isChecked()) {
                        vitamioPlayer.start();
                    }
                    playHandler.sendEmptyMessageDelayed(VideoUtils.HIDE_ALL, 1500);
                } else if (what == io.vov.vitamio.MediaPlayer.MEDIA_INFO_DOWNLOAD_RATE_CHANGED) {

                    prgCenterBuffer.setProgress(vitamioPlayer.getBufferPercentage());
                }
                return true;
            }
        });

        vitamioPlayer.setOnBufferingUpdateListener(new io.vov.vitamio.MediaPlayer.OnBufferingUpdateListener() {

            @Override
            public void onBufferingUpdate(io.vov.vitamio.MediaPlayer mp, int percent) {
                vMediaPlayer = mp;
                prgCenterBuffer.setProgress(vitamioPlayer.getBufferPercentage());
            }
        });

        vitamioPlayer.setOnPreparedListener(new io.vov.vitamio.MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(io.vov.vitamio.MediaPlayer mp) {
                vMediaPlayer = mp;
                // Applies the stored speed to each newly prepared stream; it is 1.0 unless
                // changed.
                mp.setPlaybackSpeed(playbackRate);
                mLoading = true;
                // Resumes at the stored position within the segment, as on the platform path.
                vMediaPlayer.seekTo(currentPosition);
                viewComplete = true;

                long length = mp.getDuration();
                if (totalVideoLength <= 0) {
                    totalVideoLength = length;
                }

                if (mVideoLogInterf != null) {
                    mVideoLogInterf.playOnPrepared();
                }

                playHandler.sendEmptyMessage(VideoUtils.PROGRESS_CHANGE);

            }
        });

        setLayoutListener();
    }

    private void setLayoutListener() {
        // Logs the change first, then starts or pauses whichever view is active.
        switcher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mVideoLogInterf != null) {
                    mVideoLogInterf.switcherOnCheckedChanged(isChecked);
                }
                if (isChecked) {
                    if (isVitamioPlayer) {
                        vitamioPlayer.start();
                    } else {
                        videoPlayer.start();
                    }
                } else {
                    if (isVitamioPlayer) {
                        vitamioPlayer.pause();
                    } else {
                        videoPlayer.pause();
                    }
                }
            }
        });
    }

    /**
     * 根据总的进度seek到相应的视频片段
     *
     * @param pos 总进度
     */
    private long getCurrentPosition(long pos) {
        if (videoList != null && videoList.size() > 0) {
            int videoEnd = 0;
            int length = 0;
            // Walks cumulative segment ends in milliseconds; example with segments of 60, 120 and
            // 30 seconds and pos 100000: the end after index 0 is 60000 (too small), the end after
            // index 1 is 180000, so index 1 is chosen and 100000 - 60000 = 40000 is returned; a
            // pos of exactly 60000 stays in index 0, at its end.
            for (int i = 0; i < videoList.size(); i++) {
                length = videoList.get(i).getIntLength() * 1000;
                videoEnd += length;
                if (videoEnd >= pos || i == videoList.size() - 1) {
                    if (currentVideo != i) {
                        currentVideo = i;
                        // Loads a new stream only when the target segment differs from the current
                        // one; within the same segment only the seek is needed.
                        startVideo(switcher.isChecked());
                    }
                    pos -= (videoEnd - length);
                    return pos;
                }
            }
        }
        // A pos past the end falls in the last segment above. An empty list falls back to index 0
        // and returns pos unchanged.
        currentVideo = 0;
        return pos;
    }

    /**
     * 根据视频的current和video index获取整体的currentposition
     *
     * @param currentPosition
     */
    private long getCurrentProgressPosition(long currentPosition) {
        // Inverse of getCurrentPosition(long): with the segments above, currentVideo 1 and
        // position 40000 give 40000 + 60000 = 100000.
        long progressPosition = currentPosition;
        int length = 0;
        for (int i = 0; i < currentVideo; i++) {
            length = videoList.get(i).getIntLength() * 1000;
            progressPosition += length;
        }
        return progressPosition;
    }

    private void setPlayerProgress() {

        // The position is left unchanged while the view is paused or buffering, so the last value
        // is kept as the resume point.
        if (isVitamioPlayer ? vitamioPlayer.isPlaying() : videoPlayer.isPlaying()) {
            if (isVitamioPlayer) {
                currentPosition = vitamioPlayer.getCurrentPosition();
            } else {
                currentPosition = videoPlayer.getCurrentPosition();
            }

            playerProgress();
        }

        // The platform buffer bar is refreshed on every tick, even while paused; Vitamio updates
        // it from its own callbacks.
        if (!isVitamioPlayer) {
            prgCenterBuffer.setProgress(videoPlayer.getBufferPercentage());
        }
    }

    private void playerProgress() {
        currentProgress = getCurrentProgressPosition(currentPosition);

        String content;
        // Cues are looked up by segment-relative time; the caption is hidden when there is no
        // track, the track is not yet parsed, or no cue covers this time.
        if (currentSrt != null) {
            if (currentSrt.isTrackReady()) {
                content = currentSrt.findSrt(currentPosition);
                if (TextUtils.isEmpty(content)) {
                    tvCaption.setVisibility(View.GONE);
                } else {
                    tvCaption.setVisibility(View.VISIBLE);
                    tvCaption.setText(Html.fromHtml(currentSrt.findSrt(currentPosition)));
                }
            } else {
                tvCaption.setVisibility(View.GONE);
            }

        } else {
            tvCaption.setVisibility(View.GONE);
        }
    }

    /**
     * 加载视频
     *
     * @param isAuto 是否自动播放
     */
    @Override
    public void startVideo(boolean isAuto) {
        if (!TextUtils.isEmpty(courseId)) {
            startVideo(isAuto, courseId);
        }
    }

    public void startVideo(boolean isAuto, String strCourseID) {
        // With an empty list nothing loads and a network-error toast is shown.
        if (videoList != null && videoList.size() > 0) {
            // Resolution happens asynchronously. The playable URL comes back as
            // VIDEOREADY/LOCALVIDEOREADY and is matched against getStrSource() of the current segment.
            VideoUtils.convertCCID(videoList.get(currentVideo).getStrSource(), playHandler, getVideoQualityType(), strCourseID,
                    PlayerUtils.getDefaultHttpHeader());
            String trackEn = videoList.get(currentVideo).getStrTrackEN();
            String trackZh = videoList.get(currentVideo).getStrTrackZH();
            // Clearing the ready flags hides the previous segment's cues until the new files are
            // parsed; currentSrt may still point at an old object, but a not-ready track shows
            // nothing.
            srtZh.setTrackReady(false);
            srtEn.setTrackReady(false);

            // A track path is downloaded only when it is non-empty and not the literal text
            // "null"; each download reports back as ENCCDONWLOAD or ZHCCDOWNLOAD.
            if (!TextUtils.isEmpty(trackEn) && !trackEn.equals("null")) {
                VideoUtils.downloadTrace(trackEn, playHandler, VideoUtils.ENCCDONWLOAD);
            }
            if (!TextUtils.isEmpty(trackZh) && !trackZh.equals("null")) {
                VideoUtils.downloadTrace(trackZh, playHandler, VideoUtils.ZHCCDOWNLOAD);
            }
            // Setting the switcher may start or pause the current view before the new URI arrives,
            // through the checkbox listener.
            switcher.setChecked(isAuto);
        } else {
            Toast.makeText(parentActivity, R.string.net_error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void setVideoState(boolean isPlay) {

        // The platform view also needs a non-empty list before it is touched; the Vitamio view
        // only needs to exist. The switcher below is set in every case.
        if (isVitamioPlayer ? vitamioPlayer != null : (videoPlayer != null && videoList != null && videoList.size() > 0)) {
            if (isPlay) {
                if (isVitamioPlayer) {
                    vitamioPlayer.start();
                } else {
                    videoPlayer.start();
                }
            } else {
                if (isVitamioPlayer) {
                    vitamioPlayer.pause();
                } else {
                    videoPlayer.pause();
                }
            }

            if (mVideoLogInterf != null) {
                mVideoLogInterf.logWithSetVideoState(isPlay);
            }
        }

        switcher.setChecked(isPlay);
    }

    @Override
    public void startVideo(boolean isAuto, int index, int position) {
        // The index and position are stored before loading; onPrepared then seeks to the position
        // once the stream is ready.
        currentVideo = index;
        currentPosition = position;
        startVideo(isAuto);
    }

    public void startVideo(boolean isAuto, int index, int position, String strCourseID) {
        currentVideo = index;
        currentPosition = position;
        startVideo(isAuto, strCourseID);
    }

    private int getVideoQualityType() {
        return 20;
    }

    private void setBufferVisible(boolean visible) {
        // The bar shows the current buffer percentage when it appears; for the platform view, the
        // PROGRESS_WHAT loop then overwrites it.
        if (!visible) {
            prgCenterBuffer.setVisibility(View.GONE);
        } else {
            prgCenterBuffer.setVisibility(View.VISIBLE);
            if (isVitamioPlayer) {
                prgCenterBuffer.setProgress(vitamioPlayer.getBufferPercentage());
            } else {
                prgCenterBuffer.setProgress(videoPlayer.getBufferPercentage());
            }
        }
    }

    private void setSubTrack(String source, int type) {
        boolean suc = false;
        if (type == VideoUtils.ENCCDONWLOAD) {
            String trackEn = videoList.get(currentVideo).getStrTrackEN();
            // checkValid ties the downloaded file to the current segment's track, so a file from
            // an earlier segment is not parsed.
            if (VideoUtils.checkValid(trackEn, source)) {
                suc = srtEn.analyseSrtFile(VideoUtils.getTraceParentPath(source), VideoUtils.getTraceFileName(source));
                // Track choice example: with the language not "ZH", if zh arrives first it is
                // shown because en is not ready yet; when en arrives, en replaces it. With "ZH",
                // zh replaces en the same way.
                if (!VideoUtils.getLanguage().equals("ZH") || !srtZh.isTrackReady()) {
                    currentSrt = srtEn;
                }
            }
        }
        if (type == VideoUtils.ZHCCDOWNLOAD) {
            String trackZh = videoList.get(currentVideo).getStrTrackZH();
            if (VideoUtils.checkValid(trackZh, source)) {
                suc = srtZh.analyseSrtFile(VideoUtils.getTraceParentPath(source), VideoUtils.getTraceFileName(source));
                if (VideoUtils.getLanguage().equals("ZH") || !srtEn.isTrackReady()) {
                    currentSrt = srtZh;
                }
            }
        }

        // Logs the result of the parse done in this call; false when the file did not match the
        // current track.
        logWithSetSubTrack(suc);
    }

    private void logWithSetSubTrack(boolean suc) {
        if (mVideoLogInterf != null) {
            mVideoLogInterf.logWithSetSubTrack(suc);
        }
    }

    /**
     * 释放
     */
    @Override
    public void release() {
        // The progress and buffering loops (PROGRESS_CHANGE, PROGRESS_WHAT) are removed; other pending
        // messages are left in the queue.
        if (isVitamioPlayer && vitamioPlayer != null) {
            vitamioPlayer.stopPlayback();
            if (vMediaPlayer != null) {
                vMediaPlayer.release();
            }
        }

        // Only the platform block runs in platform mode, because videoPlayer is null in Vitamio
        // mode.
        if (videoPlayer != null) {
            videoPlayer.stopPlayback();
            if (mMediaPlayer != null) {
                mMediaPlayer.release();
            }
        }
        if (playHandler != null) {
            playHandler.removeMessages(VideoUtils.PROGRESS_CHANGE);
            playHandler.removeMessages(PROGRESS_WHAT);
        }
    }

    public PlayeringDataBean getPlayeringDataBean() {
        PlayeringDataBean mPlayeringDataBean = new PlayeringDataBean();
        mPlayeringDataBean.setIntVideoPosition(currentVideo);
        mPlayeringDataBean.setStrVideoID(getLogCurrentVideoID());
        // This time is segment-relative; the segment index is stored alongside it.
        long playingPosition = getCurrentPosition();
        mPlayeringDataBean.setStrVideoPlayeringTime(playingPosition);
        if (videoList != null && videoList.size() > 0) {
            mPlayeringDataBean.setStrCCID(videoList.get(currentVideo).getStrSource());
        }
        return mPlayeringDataBean;
    }

    public void setFixSize(int w, int h) {
        // Has no effect on the Vitamio view.
        if (isVitamioPlayer) return;
        // Setting both the view size and the surface's fixed size keeps the decoded output at w by
        // h.
        videoPlayer.setLayoutParams(new RelativeLayout.LayoutParams(w, h));
        // ensure surface is fixed
        videoPlayer.getHolder().setFixedSize(w, h);
    }

    @Override
    public void setDataSource(List<VideoBaseBean> list, OtherParamsBean paramsBean) {
        setOtherParamsBean(paramsBean);
        changeDataListBean(list);
    }

    private void setOtherParamsBean(OtherParamsBean paramsBean) {
        // The index and position set here become the resume point; the single-bean path then
        // resets currentVideo to 0, while the position and sequence id still apply.
        currentVideo = paramsBean.getIntIndex();
        currentPosition = paramsBean.getIntPosition();
        sequenceId = paramsBean.getStrSequendID();
    }

    @Override
    public void setDataSource(List<VideoBaseBean> list) {
        changeDataListBean(list);
    }

    private void changeDataListBean(List<VideoBaseBean> list) {
        // A null list leaves the list empty and the total at 0.
        int size = 0;
        if (list != null) {
            size = list.size();
        }
        // Only the platform view is paused before the list is replaced.
        if (videoPlayer != null) {
            videoPlayer.pause();
        }
        videoList.clear();
        totalVideoLength = 0;

        List<Integer> points = new ArrayList<Integer>();

        for (int i = 0; i < size; i++) {
            videoList.add(list.get(i));
            // Recomputed from scratch; for example, lengths of 60 and 120 seconds give 180000 ms.
            // currentVideo is not reset here.
            totalVideoLength += list.get(i).getIntLength() * 1000;
            points.add(list.get(i).getIntLength() * 1000);
        }
    }

    @Override
    public void setDataSource(VideoBaseBean dataBean, OtherParamsBean paramsBean) {
        setOtherParamsBean(paramsBean);
        changeDataBean(dataBean);
    }

    private void changeDataBean(VideoBaseBean dataBean) {
        // A null bean is ignored and the previous list stays in place.
        if (dataBean != null) {
            if (videoPlayer != null) {
                videoPlayer.pause();
            }
            videoList.clear();
            videoList.add(dataBean);
            currentVideo = 0;
            if (dataBean.getIntLength() <= 0) {
                totalVideoLength = 0;
            }
            // The total for a single bean is its own length in milliseconds.
            totalVideoLength = dataBean.getIntLength() * 1000;
            List<Integer> points = new ArrayList<Integer>();

            points.add((int) totalVideoLength);

        }

    }

    @Override
    public void setDataSource(String strUrl) {
        // An empty URL is ignored; a valid one replaces the list with a single bean that only
        // carries a source, and totalVideoLength is left as it was.
        if (!TextUtils.isEmpty(strUrl)) {
            videoList.clear();
            VideoBaseBean mVideoBaseBean = new VideoBaseBean();
            mVideoBaseBean.setStrSource(strUrl);
            videoList.add(mVideoBaseBean);
        }

    }

    @Override
    public void setDataSource(VideoBaseBean dataBean) {
        changeDataBean(dataBean);
    }

    @Override
    public boolean isPlaying() {
        // Reports the view's state, not the switcher, so it reads false while buffering even when
        // playback is intended.
        return isVitamioPlayer ? vitamioPlayer.isPlaying() : videoPlayer.isPlaying();
    }

    @Override
    public void pause() {
        if (isVitamioPlayer) {
            vitamioPlayer.pause();
        } else {
            videoPlayer.pause();
        }
    }

    @Override
    public void setNevagationList(List list) {

    }

    @Override
    public void onKeyMenu(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
        }
    }

    @Override
    public boolean onKeyBack(KeyEvent event) {
        return false;
    }

    @Override
    public void onKeyCenter(KeyEvent event, boolean isSelected) {
        // The center key acts only while this player is selected.
        if (isSelected) {
            onKeyCenter(event);
        }
    }

    @Override
    public void onKeyCenter(KeyEvent event) {
        // Acts only on key down, so one press toggles once; the switcher listener then starts or
        // pauses the view.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switcher.setChecked(!switcher.isChecked());
        }
    }

    @Override
    public void onKeyToward(KeyEvent event, int keyCode) {

    }

    public OnTvKeyListener getTvKeyListener() {
        return this;
    }

    public void showErrorLayout() {
        errorLayout.setVisibility(View.VISIBLE);
    }

    public boolean isShowErrorLayout() {
        return errorLayout.getVisibility() == View.VISIBLE;
    }

    public void setVideoLogInterf(VideoLogInterf mVideoLogInterf) {
        this.mVideoLogInterf = mVideoLogInterf;
        // The same interface is also handed to VideoUtils for logging during source resolution and
        // downloads.
        VideoUtils.setVideoLogInterf(mVideoLogInterf);
    }

    public VideoLogListener getVideoLogListener() {
        return this;
    }

    private void initLogData() {
        qualityNameList = parentActivity.getResources().getStringArray(R.array.video_quality_log);
    }

    @Override
    public String getLogVideoQuality() {

        // The logged quality is always the second entry of the video_quality_log array, so that
        // array needs at least two items.
        int pos = 1;

        return qualityNameList[pos];
    }

    @Override
    public long getLogVideoLength() {
        long len = 0;
        if (len == 0) {
            // Milliseconds become whole seconds, for example 180000 gives 180; the initial -1
            // gives 0 through integer division.
            len = totalVideoLength / 1000;
        }
        return len;
    }

    @Override
    public double getLogVideoCurrentPosition() {
        // Seconds with a fractional part, within the current segment.
        return isVitamioPlayer ? vitamioPlayer.getCurrentPosition() / 1000.0 : videoPlayer.getCurrentPosition() / 1000.0;
    }

    @Override
    public float getLogPlaybackRate() {
        return playbackRate;
    }

    @Override
    public String getLogCurrentUrl() {
        // Returns an empty string when currentVideo is outside the list.
        return videoList != null && videoList.size() > currentVideo ? videoList.get(currentVideo).getStrSource() : "";
    }

    @Override
    public String getLogCurrentVideoID() {
        return videoList != null && videoList.size() > currentVideo ? videoList.get(currentVideo).getStrVideoID() : "";
    }

    @Override
    public String getLogCurrentTrack() {
        // Returns an empty string when no track is chosen or the chosen one is not parsed yet.
        if (currentSrt != null) {
            if (currentSrt == srtZh && srtZh.isTrackReady()) {
                return "zh";
            }
            if (currentSrt == srtEn && srtEn.isTrackReady()) {
                return "en";
            }
        }
        return "";
    }

    @Override
    public String getLogAllTrack() {
        // Gives "zh/en" when both tracks exist, "zh" or "/en" when only one does, and an empty
        // string when neither does.
        String subTitle = "";
        if (videoList != null && videoList.size() > currentVideo) {
            String trackZh = videoList.get(currentVideo).getStrTrackZH();
            if (!TextUtils.isEmpty(trackZh) && !trackZh.equals("null")) {
                subTitle += "zh";
            }
            String trackEn = videoList.get(currentVideo).getStrTrackEN();
            if (!TextUtils.isEmpty(trackEn) && !trackEn.equals("null")) {
                subTitle += "/en";
            }
        }
        return subTitle;
    }

    @Override
    public String getLogSequenceId() {
        return sequenceId;
    }

    public void onPagePause() {
        // Only logs a pause when playback was intended; the player itself is not paused here.
        if (switcher.isChecked() && mVideoLogInterf != null) {
            mVideoLogInterf.playerOnPause();
        }
    }


}
