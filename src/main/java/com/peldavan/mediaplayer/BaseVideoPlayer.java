/*
 * Plays a list of course videos as one continuous timeline on a TV-style screen, driving whichever
 * of two video views the constructor picks, and reports playback events to an optional log
 * interface. A setDataSource overload fills videoList and the seek bar's total length. startVideo
 * then hands the current entry's source and subtitle tracks to VideoUtils together with
 * playHandler. The handler's cases set the player address, start or pause it, parse subtitles and
 * run the progress and buffering loops. The switcher checkbox holds the play/pause state that most
 * paths consult. Player callbacks, seek-bar callbacks and D-pad key callbacks share fields such as
 * currentVideo, currentPosition, mLoading, isSeek and isNeedSeek, and post to the same handler.
 */
package com.peldavan.mediaplayer;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.peldavan.mediaplayer.bean.VideoBean;
import com.peldavan.mediaplayer.key.OnTvKeyListener;
import com.peldavan.mediaplayer.view.TextProgressBar;
import com.peldavan.mediaplayer.view.TvSeekBar;
import com.peldavan.net.bean.CourseChapterBean;

import io.vov.vitamio.MediaPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives either the platform VideoView or a Vitamio VideoView, chosen once in the constructor.
 * Only the chosen one is created, so each branch on isVitamioPlayer must touch only its own
 * player. A list of videos is shown as one continuous timeline on the seek bar. Handler codes:
 * PROGRESS_CHANGE progress refresh, PROGRESS_WHAT simulated buffering, HIDE_ALL hide controls,
 * VIDEOREADY and LOCALVIDEOREADY address ready, VIDEO_SOURCE_FAIL error, ZHCCDOWNLOAD and
 * ENCCDONWLOAD subtitle downloaded, CCDOWNLOADFAIL subtitle failure, VIDEO_SEEK seek.
 */
public class BaseVideoPlayer implements View.OnClickListener, VideoLogListener, VideoPlayerInterf, OnTvKeyListener
{
    /**
     * 进度条跟新
     */
    private static final int PROGRESS_WHAT = 199;

    /**
     * 视频列表
     */
    private List<VideoBaseBean> videoList = new ArrayList<VideoBaseBean>();

    /**
     * 视频长度（对应于进度条长度）
     */
    private long totalVideoLength = -1;

    /**
     * 当前视频序号
     */
    private int currentVideo = 0;

    /**
     * 视频加载完毕
     */
    private boolean viewComplete = false;

    /**
     * Toggled on each buffering-start event of the platform player. progress is reset to 0 only
     * when this flips from false to true, so consecutive buffering starts alternate between
     * restarting the simulated counter and continuing it.
     */
    private boolean isFirstOnInfo = false;
    /**
     * Set true in onPrepared and cleared on the first buffering-end event after it. That event is
     * where the cover view is hidden and playerOnStart is logged, so the first start of a video is
     * told apart from a resume after a seek (isSeek).
     */
    private boolean mLoading = false;

    /**
     * 进度条随捕获状态不更新
     */
    private boolean mDragging = false;

    /**
     * 实际播放时间（对应于第一句开始）
     */
    private long currentProgress = 0;

    /**
     * 每个集分别播放的时间
     */
    private long currentPosition = 0;
    /**
     * Simulated percentage for the centre buffering bar, advanced by PROGRESS_WHAT. It is reset to
     * 0 on buffering end and when the platform player moves to the next video of the list.
     */
    int progress = 0;

    /**
     * 当前字幕
     */
    private SrtObject currentSrt;

    /**
     * 英文字幕
     */
    private SrtObject srtEn;

    /**
     * 中文字幕
     */
    private SrtObject srtZh;

    /*
     * 是否使用vitamio播放器
     */
    private boolean isVitamioPlayer;
    /**
     * Overlay shown while paused. setLayoutVisible and the centre key show or hide it, and
     * startVideo always hides it.
     */
    private RelativeLayout pauseLayout;

    /**
     * The order of steps matters. Fields are assigned before the init calls because
     * initPlayerLayout reads isVitamioPlayer and parentActivity to create exactly one view, and
     * initTopLayout reads strCourseName. initCenterLayout finds the switcher that
     * setLayoutListener needs, and both listener setups end in setLayoutListener, so they must run
     * after initCenterLayout.
     */
    public BaseVideoPlayer(Activity activity, RelativeLayout layout, String courseId, String strCourseName, boolean isVitamioPlayer, RelativeLayout pauseLayout)
    {
        PlayerUtils.setContext(activity);
        parentActivity = activity;
        this.layout = layout;
        this.pauseLayout = pauseLayout;
        this.courseId = courseId;
        this.strCourseName = strCourseName;
        this.isVitamioPlayer = isVitamioPlayer;
        initPlayerLayout();
        initTopLayout();
        initBottomLayout();
        initCenterLayout();
        initListener();
        initLogData();
        if (isVitamioPlayer)
        {
            setVitamioVideoPlayerListener();
        }
        else
        {
            setVideoPlayerListener();
        }
        captionSpan = new BackgroundColorSpan(activity.getResources().getColor(R.color.caption_background));
    }

    private TvSeekBar seekBar;

    private RelativeLayout topLayout;

    private BackgroundColorSpan captionSpan;
    private RelativeLayout bottomLayout;

    private android.widget.VideoView videoPlayer;
    private io.vov.vitamio.widget.VideoView vitamioPlayer;
    private TextView tvCaption;

    /**
     * Returns the playback position inside the current video, in milliseconds as the active player
     * reports it. It is not a position on the whole-list timeline that the seek bar shows.
     */
    public long getCurrentVideoLength()
    {
        return isVitamioPlayer ? vitamioPlayer.getCurrentPosition() : videoPlayer.getCurrentPosition();
    }

    /**
     * Duration of the current video alone, as reported by the active player, not the summed length
     * of the list.
     */
    public long getDuration()
    {
        return isVitamioPlayer ? vitamioPlayer.getDuration() : videoPlayer.getDuration();
    }

    /**
     * Creates only the selected view, sized to fill the video container and centred in it. The
     * Vitamio view is made unfocusable so it does not take D-pad focus, and it gets high quality
     * with a 32-bit surface format. The platform path gives the container a black background
     * instead. coverView is looked up on both paths.
     */
    private void initPlayerLayout()
    {
        playerLayout = (RelativeLayout) layout.findViewById(R.id.layout_videoplayer_videolayout);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        if (isVitamioPlayer)
        {
            vitamioPlayer = new io.vov.vitamio.widget.VideoView(parentActivity);
            playerLayout.addView(vitamioPlayer, params);
            vitamioPlayer.setFocusable(false);
            vitamioPlayer.setVideoQuality(io.vov.vitamio.MediaPlayer.VIDEOQUALITY_HIGH);
            vitamioPlayer.getHolder().setFormat(PixelFormat.RGBX_8888);
        }
        else
        {
            videoPlayer = new android.widget.VideoView(parentActivity);
            playerLayout.setBackgroundResource(R.color.black);
            playerLayout.addView(videoPlayer, params);
        }
        coverView = layout.findViewById(R.id.layout_videoplayer_video_cover);
    }

    private TextView tvTitle;

    private TextView tvSubTitle;

    private TvVideoPopupWindow windowChapters;

    /**
     * The chapter popup gets this object as its key listener, so keys pressed while the popup is
     * open come back to the onKey methods below.
     */
    private void initTopLayout()
    {
        topLayout = (RelativeLayout) layout.findViewById(R.id.layout_videoplayer_toplayout);
        tvTitle = (TextView) layout.findViewById(R.id.layout_videoplayer_top_title);
        tvTitle.setText(strCourseName);
        tvSubTitle = (TextView) layout.findViewById(R.id.layout_videoplayer_top_subtitle);
        windowChapters = new TvVideoPopupWindow(parentActivity, layout);
        windowChapters.setOnTvKeyListener(this);
    }

    /**
     * The two subtitle holders are created once and reused for every video. startVideo only marks
     * them not ready before new tracks are fetched.
     */
    private void initBottomLayout()
    {
        bottomLayout = (RelativeLayout) layout.findViewById(R.id.layout_videoplayer_bottomlayout);
        seekBar = (TvSeekBar) layout.findViewById(R.id.layout_videoplayer_seekbar);
        tvCaption = (TextView) layout.findViewById(R.id.layout_videoplayer_caption);
        srtEn = new SrtObject();
        srtZh = new SrtObject();
    }

    /*
     * 显示加载中
     */
    private TextProgressBar prgCenterBuffer;
    private RelativeLayout errorLayout;
    private CheckBox switcher;

    /**
     * Error layout starts hidden. The switcher checkbox found here is the play/pause state; its
     * listener is attached later in setLayoutListener. When VideoUtils.isTianMaoBX() is true, the
     * buffering bar's background is removed.
     */
    private void initCenterLayout()
    {
        errorLayout = (RelativeLayout) layout.findViewById(R.id.layout_videoplayer_error);
        tvErrorHint = (TextView) layout.findViewById(R.id.layout_videoplayer_error_hint);
        errorLayout.setVisibility(View.GONE);
        prgCenterBuffer = (TextProgressBar) layout.findViewById(R.id.layout_videoplayer_center_buffer);
        if (VideoUtils.isTianMaoBX())
        {
            prgCenterBuffer.setBackground(null);
        }
        switcher = (CheckBox) layout.findViewById(R.id.layout_videoplayer_center_switch);
    }

    private void initAdapter()
    {
        initConfig();
    }

    private void initConfig()
    {

    }

    private void initListener()
    {

    }

    /**
     * Passed to VideoUtils.convertCCID whenever startVideo resolves a video address.
     */
    private String courseId = "";
    private String strCourseName = "";
    private int chapterPosition = 0;
    private int sequencePosition = 0;
    /**
     * True from the end of a seek-bar drag until its delayed VIDEO_SEEK runs. While it is true,
     * the centre key fires the seek at once instead of toggling play.
     */
    private boolean isNeedSeek = false;

    /**
     * 初始化导航列表
     *
     * @param list
     * @param title
     * @param groupPosition
     * @param childPosition
     */
    public void setNevagationList(List<CourseChapterBean> list, String title, int groupPosition, int childPosition)
    {
        // The assignments inside the argument list store the group and child positions in fields
        // and pass the same values to the adapter. Both must be valid indices of list and of that
        // chapter's sequentials list, or the get calls on the next line throw.
        windowChapters.chaptersAdapter.setListData(list, chapterPosition = groupPosition, sequencePosition = childPosition);
        tvSubTitle.setText(list.get(groupPosition).getSequentialsList().get(childPosition).getStrDisplayName());
        // Read from the adapter after setListData, so it reflects the selection just passed in.
        sequenceId = windowChapters.chaptersAdapter.getCurrentSequenceId();
        windowChapters.chaptersAdapter.notifyDataSetChanged();
        int count = list.size();
        // Expands every group: pos runs from 1 to count and expands pos - 1. For example, count 3
        // expands groups 0, 1 and 2.
        for (int pos = 1; pos <= count; pos++)
        {
            windowChapters.listView.expandGroup(pos - 1);
        }
    }

    /**
     * Receives next-chapter lookups, video list changes, finish events and UI visibility changes.
     * Completion and chapter selection depend on it.
     */
    private OnPlayerListener listener;

    /**
     * 播放next时调用该接口
     *
     * @param listener
     */
    public void setOnPlayerListener(OnPlayerListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void onClick(View v)
    {
    }

    /**
     * Root view; every control of this player is found in it by id.
     */
    private RelativeLayout layout;

    /**
     * When paused (switcher unchecked), the pause overlay and both bars are forced visible whatever
     * the argument.
     */
    public void setLayoutVisible(int visibility)
    {
        // The error layout follows the argument in both branches, so the auto-hide message also
        // hides an error message.
        errorLayout.setVisibility(visibility);
        if (switcher.isChecked())
        {
            pauseLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(visibility);
            topLayout.setVisibility(visibility);
        }
        else
        {
            pauseLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            topLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Changes only the two bars and leaves the error and pause overlays as they are; the key
     * handlers use it.
     */
    private void setTopBottomLayoutVisible(int visibility)
    {
        bottomLayout.setVisibility(visibility);
        topLayout.setVisibility(visibility);
    }

    /**
     * Handler
     */
    private Handler playHandler = new Handler()
    {

        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {

                case VideoUtils.PROGRESS_CHANGE:
                    // Refresh loop: runs every 500 ms and stops while dragging. Pending
                    // PROGRESS_CHANGE messages are removed before rescheduling, so extra sends elsewhere never
                    // start a second loop.
                    if (!mDragging)
                    {
                        setPlayerProgress();
                        removeMessages(VideoUtils.PROGRESS_CHANGE);
                        sendEmptyMessageDelayed(VideoUtils.PROGRESS_CHANGE, 500);
                    }
                    break;
                // Each step adds exactly one: after progress++ the value is at least 1, and (100 -
                // progress) / 100 in integer division is then 0. From 0 the counter goes 1, 2, 3
                // and so on. Above 98 it is held at 99, so the bar never shows 100 by itself. The
                // delay grows as the count rises: at 25 the next step comes in 200 ms, at 95 in
                // 1500 ms. Only release removes this message, so a buffering end just resets the
                // counter while the loop keeps going.
                case PROGRESS_WHAT:
                    progress++;
                    progress += (100 - progress) / 100;
                    if (progress > 98)
                    {
                        progress = 99;
                    }
                    prgCenterBuffer.setProgress(progress);
                    // Removing pending copies first means each buffering-start event that posts
                    // PROGRESS_WHAT does not add a second loop beside the running one.
                    removeMessages(PROGRESS_WHAT);
                    if (progress > 90)
                        sendEmptyMessageDelayed(PROGRESS_WHAT, 1500);
                    else if (progress > 85)
                        sendEmptyMessageDelayed(PROGRESS_WHAT, 1000);
                    else if (progress > 80)
                        sendEmptyMessageDelayed(PROGRESS_WHAT, 700);
                    else if (progress > 70)
                        sendEmptyMessageDelayed(PROGRESS_WHAT, 600);
                    else if (progress > 50)
                        sendEmptyMessageDelayed(PROGRESS_WHAT, 400);
                    else if (progress > 30)
                        sendEmptyMessageDelayed(PROGRESS_WHAT, 300);
                    else if (progress > 20)
                        sendEmptyMessageDelayed(PROGRESS_WHAT, 200);
                    else
                        sendEmptyMessageDelayed(PROGRESS_WHAT, 100);
                    break;
                // msg.obj holds the downloaded subtitle source and must not be null, since
                // toString is called on it. setSubTrack checks it against the current video's
                // Chinese track through VideoUtils.checkValid before parsing.
                case VideoUtils.ZHCCDOWNLOAD:
                    if (mVideoLogInterf != null)
                    {
                        mVideoLogInterf.playHandlerZhCCDownload(msg.obj.toString());
                    }
                    setSubTrack(msg.obj.toString(), VideoUtils.ZHCCDOWNLOAD);
                    break;
                case VideoUtils.ENCCDONWLOAD:
                    if (mVideoLogInterf != null)
                    {
                        mVideoLogInterf.playHandlerEnCCDownload(msg.obj.toString());
                    }
                    // 设置当前要展示的字幕
                    setSubTrack(msg.obj.toString(), VideoUtils.ENCCDONWLOAD);
                    break;
                // Skipped while the chapter popup is open, so the bars stay up during navigation.
                // Otherwise everything is hidden through setLayoutVisible, which keeps the bars
                // and pause overlay when paused, and the listener is told the UI is now GONE.
                case VideoUtils.HIDE_ALL:
                    if (!windowChapters.isShow())
                    {
                        setLayoutVisible(View.GONE);
                        if (listener != null)
                        {
                            listener.onTouchUIChange(View.GONE);
                        }
                    }
                    break;
                case VideoUtils.VIDEOREADY:
                case VideoUtils.LOCALVIDEOREADY:// 视频地址就绪
                    // msg.obj is a VideoBean with the playable path and the source it was resolved
                    // from. Only VIDEOREADY is logged. The address is dropped when currentVideo is
                    // out of range or the current entry's source no longer equals bean.source, for
                    // example when another video was started before the lookup returned.
                    final VideoBean bean = (VideoBean) msg.obj;
                    if (msg.what == VideoUtils.VIDEOREADY && mVideoLogInterf != null)
                    {
                        mVideoLogInterf.playHandlerVideoReady(bean.path);
                    }
                    // 目前播放器中的视频是否是现在下载的视频
                    if (videoList.size() <= currentVideo || !videoList.get(currentVideo).getStrSource().equals(bean.source))
                    {
                        break;
                    }
                    // 隐藏错误页面
                    errorLayout.setVisibility(View.GONE);
                    // The cover stays up until the first buffering end after onPrepared hides it.
                    coverView.setVisibility(View.VISIBLE);
                    if (isVitamioPlayer)
                    {
                        // stopPlayback before setVideoURI drops the previous stream, so the new
                        // address starts from a fresh state.
                        vitamioPlayer.stopPlayback();
                        vitamioPlayer.setVideoURI(Uri.parse(bean.path));
                    }
                    else
                    {
                        videoPlayer.stopPlayback();
                        videoPlayer.setVideoURI(Uri.parse(bean.path));
                    }
                    // Stays false until the player's onPrepared sets it again.
                    viewComplete = false;// 重置播放器
                    // The player is started here rather than through setChecked, because the
                    // switcher listener only runs when the checked state actually changes. On the
                    // platform path PROGRESS_CHANGE is posted twice; the loop's removeMessages
                    // merges the two into one.
                    if (switcher.isChecked())// 自动播放
                    {
                        if (isVitamioPlayer)
                        {
                            vitamioPlayer.start();
                        }
                        else
                        {
                            videoPlayer.start();
                            // 开始刷新进度
                            playHandler.sendEmptyMessage(VideoUtils.PROGRESS_CHANGE);
                        }
                        if (mVideoLogInterf != null)
                        {
                            mVideoLogInterf.playHandlerVideoReadySwitchChecked();
                        }
                        sendEmptyMessage(VideoUtils.PROGRESS_CHANGE);
                    }
                    else
                    // 不自动播放，并且暂停
                    {
                        // With auto-play off, the new address is loaded but held paused until the
                        // switcher is checked.
                        if (isVitamioPlayer)
                        {
                            vitamioPlayer.pause();
                        }
                        else
                        {
                            videoPlayer.pause();
                        }
                    }
                    break;
                case VideoUtils.ZHCCREADY:
                    if (msg.obj.toString().equals(videoList.get(currentVideo).getStrTrackZH()))
                    {
                    }
                    break;
                case VideoUtils.ENCCREADY:
                    if (msg.obj.toString().equals(videoList.get(currentVideo).getStrTrackEN()))
                    {
                    }
                    break;
                // Playback is stopped only while the switcher is checked. The error layout is
                // shown in both cases.
                case VideoUtils.VIDEO_SOURCE_FAIL:
                    if (switcher.isChecked())
                    {
                        if (isVitamioPlayer)
                        {
                            vitamioPlayer.stopPlayback();
                        }
                        else
                        {
                            videoPlayer.stopPlayback();
                        }
                    }
                    errorLayout.setVisibility(View.VISIBLE);
                    break;
                // Only logged. startVideo already marked both tracks not ready, so captions stay
                // hidden for this video unless the other track arrives.
                case VideoUtils.CCDOWNLOADFAIL:// 字幕下载失败
                    if (mVideoLogInterf != null)
                    {
                        mVideoLogInterf.playHandlerCCDownloadFail(msg.obj.toString());
                    }
                    break;
                // msg.obj is an Integer position on the whole-list timeline in milliseconds.
                // getCurrentPosition turns it into a video index plus an offset, and it calls
                // startVideo if the index changes. With lengths of 60 s and 90 s, a seek to 100000
                // selects video 1 at offset 40000. isSeek makes the next buffering end log
                // playerOnStart. Auto-hide is moved to 2 s ahead, and the refresh loop stopped by
                // the drag is restarted.
                case VideoUtils.VIDEO_SEEK:// seek
                    if (mVideoLogInterf != null)
                    {
                        mVideoLogInterf.playerOnPause();
                    }
                    currentProgress = ((Integer) msg.obj).intValue();
                    isNeedSeek = false;
                    seekBar.setDrawableThumb(false);
                    seekBar.setTvProgress((int) currentProgress);
                    mDragging = false;
                    currentPosition = getCurrentPosition(currentProgress);
                    if (isVitamioPlayer)
                    {
                        vitamioPlayer.pause();
                        vitamioPlayer.seekTo(currentPosition);
                    }
                    else
                    {
                        videoPlayer.pause();
                        videoPlayer.seekTo((int) currentPosition);
                    }
                    isSeek = true;
                    playHandler.removeMessages(VideoUtils.HIDE_ALL);
                    playHandler.sendEmptyMessageDelayed(VideoUtils.HIDE_ALL, 2000);
                    playHandler.sendEmptyMessage(VideoUtils.PROGRESS_CHANGE);
                    break;
                default:
                    break;

            }
        }

    };

    /**
     * @param pos 总的进行条时间，获取非当前视频总时间
     * @return
     */
    private long getCurrentPosition(long pos)
    {
        // Walks the list adding each length in milliseconds and picks the first video whose
        // cumulative end is at or past pos. For the last video it picks it whatever pos is. A pos
        // exactly at a boundary stays in the earlier video: with lengths 60 s and 90 s, 60000
        // gives video 0 at offset 60000. Sums are int, so the total must stay below
        // Integer.MAX_VALUE milliseconds. On a change of index, startVideo runs with the current
        // auto-play state and fetches the new address and subtitles.
        int videoEnd = 0;
        int i = 0;
        int length = 0;
        if (videoList != null && videoList.size() > 0)
        {
            for (i = 0; i < videoList.size(); i++)
            {
                length = videoList.get(i).getIntLength() * 1000;
                videoEnd += length;
                if (videoEnd >= pos || i == videoList.size() - 1)
                {
                    if (currentVideo != i)
                    {
                        currentVideo = i;
                        startVideo(switcher.isChecked());
                    }
                    // Subtracts the start of video i, which is its cumulative end minus its own
                    // length. With end 150000 and length 90000, pos 100000 becomes 40000.
                    pos -= videoEnd - length;
                    return pos;
                }
            }
        }
        // Reached only when the list is empty; a pos past the sum of all lengths falls in the last
        // video above. The index falls back to 0 and pos comes back unchanged, with no restart.
        currentVideo = 0;
        return pos;
    }

    /**
     * @param currentPosition 非当前视频总时间，获取总的进行条时间
     * @return
     */
    private long getCurrentProgressPosition(long currentPosition)
    {
        // Inverse of getCurrentPosition: adds the lengths of all videos before currentVideo to the
        // offset. With lengths of 60 s and 90 s, currentVideo 1 and offset 40000 gives 100000.
        // currentVideo 0 returns the offset unchanged, even for an empty list. currentVideo must
        // not exceed the list size, or get throws.
        int length = 0;
        long progressPosition = currentPosition;
        for (int i = 0; i < currentVideo; i++)
        {
            length = videoList.get(i).getIntLength() * 1000;
            progressPosition += length;
        }
        return progressPosition;
    }

    /**
     * The position is read only while playing, so a paused player keeps the last values on the
     * seek bar. Only the platform bar is refreshed with the buffer percentage on each tick; the
     * Vitamio bar is updated by its buffering and info listeners.
     */
    private void setPlayerProgress()
    {
        if (isVitamioPlayer ? vitamioPlayer.isPlaying() : videoPlayer.isPlaying())
        {
            currentPosition = isVitamioPlayer ? vitamioPlayer.getCurrentPosition() : videoPlayer.getCurrentPosition();
            playerProgress();
        }
        if (!isVitamioPlayer)
            prgCenterBuffer.setProgress(videoPlayer.getBufferPercentage());
    }

    /**
     * The seek bar gets the timeline value. Captions are looked up with the offset inside the
     * current video, because each subtitle file belongs to one video. Captions are hidden when no
     * track is ready or no line matches the offset.
     */
    private void playerProgress()
    {
        currentProgress = getCurrentProgressPosition(currentPosition);
        seekBar.setTvProgress((int) currentProgress);
        if (currentSrt != null && currentSrt.isTrackReady())
        {
            String content = currentSrt.findSrt(currentPosition);
            if (TextUtils.isEmpty(content))
            {
                tvCaption.setVisibility(View.GONE);
            }
            else
            {
                tvCaption.setVisibility(View.VISIBLE);
                tvCaption.setText(Html.fromHtml(currentSrt.findSrt(currentPosition)));
            }
        }
        else
        {
            tvCaption.setVisibility(View.GONE);
        }
    }

    private boolean shouldReset = false;

    private boolean isSuc = false;

    /**
     * Wires the platform player. Buffering start pauses it and starts the simulated buffering
     * counter. Buffering end resumes it only if the switcher is checked. Completion advances
     * through the list or the chapters. onPrepared seeks to the saved offset and starts or pauses
     * according to the switcher.
     */
    private void setVideoPlayerListener()
    {
        videoPlayer.setOnInfoListener(new android.media.MediaPlayer.OnInfoListener()
        {
            @Override
            public boolean onInfo(final android.media.MediaPlayer mp, int what, int extra)
            {
                if (what == android.media.MediaPlayer.MEDIA_INFO_BUFFERING_START)
                {
                    // Paused explicitly so the player does not run on with a stalled buffer. It is
                    // resumed below only if the switcher is still checked at buffering end.
                    mp.pause();
                    setBufferVisible(true);
                    if (!isFirstOnInfo)
                    {
                        progress = 0;
                        isFirstOnInfo = true;
                    }
                    else
                    {
                        isFirstOnInfo = false;
                    }
                    playHandler.sendEmptyMessage(PROGRESS_WHAT);
                    errorLayout.setVisibility(View.GONE);
                }
                else if (what == android.media.MediaPlayer.MEDIA_INFO_BUFFERING_END)
                {
                    // The first buffering end after onPrepared hides the cover and logs the start.
                    // A buffering end after a seek logs the start once and clears isSeek.
                    if (mLoading)
                    {
                        mLoading = false;
                        coverView.setVisibility(View.GONE);
                        mVideoLogInterf.playerOnStart();
                    }
                    else if (isSeek)
                    {
                        mVideoLogInterf.playerOnStart();
                        isSeek = false;
                    }
                    setBufferVisible(false);
                    progress = 0;
                    // Brings the player in line with the switcher after buffering: it pauses if
                    // the user paused meanwhile, or starts if play was requested. Only a start
                    // restarts the refresh loop and schedules auto-hide 1.5 s later.
                    if (videoPlayer.isPlaying() && !switcher.isChecked())
                    {
                        videoPlayer.pause();
                    }
                    if (!videoPlayer.isPlaying() && switcher.isChecked())
                    {
                        videoPlayer.start();
                        playHandler.sendEmptyMessage(VideoUtils.PROGRESS_CHANGE);
                        playHandler.sendEmptyMessageDelayed(VideoUtils.HIDE_ALL, 1500);
                    }
                }
                return true;
            }
        });
        // Returning true marks the error as handled, so the platform player does not go on to call
        // the completion listener.
        videoPlayer.setOnErrorListener(new android.media.MediaPlayer.OnErrorListener()
        {
            @Override
            public boolean onError(android.media.MediaPlayer mp, int what, int extra)
            {
                Log.d("videoPlayer", "setOnErrorListener<<<<>>>>errorLayout<>>what==" + what + "<>>>extra==" + extra);
                errorLayout.setVisibility(View.VISIBLE);
                videoPlayer.stopPlayback();
                String errMsg = PlayerUtils.getErrorToast(parentActivity.getString(R.string.videoplayer_error_hint_log));
                if (mVideoLogInterf != null)
                    mVideoLogInterf.playOnError(errMsg);
                return true;
            }
        });
        // Shows the cover and logs completion. If more videos remain in the list, it plays the
        // next one from offset 0 with the current auto-play state. Otherwise it moves the chapter
        // selection forward.
        videoPlayer.setOnCompletionListener(new android.media.MediaPlayer.OnCompletionListener()
        {
            @Override
            public void onCompletion(android.media.MediaPlayer mp)
            {
                coverView.setVisibility(View.VISIBLE);
                if (mVideoLogInterf != null)
                    mVideoLogInterf.playerOnCompletion();
                if (currentVideo < videoList.size() - 1)
                {
                    currentVideo++;
                    currentPosition = 0;
                    progress = 0;
                    startVideo(switcher.isChecked());
                }
                else
                {
                    try
                    {
                        /** 播放下一章 */
                        if (listener != null)
                        {
                            listener.findNext();
                        }
                        if (windowChapters.isShow())
                            windowChapters.fixLocation();
                        // When the adapter can move forward, the subtitle and sequenceId follow
                        // its new item and the listener is asked for that group and child's video
                        // list. When it cannot, the activity is closed.
                        if (windowChapters.chaptersAdapter.setNext())
                        {
                            windowChapters.chaptersAdapter.notifyDataSetChanged();
                            tvSubTitle.setText(windowChapters.chaptersAdapter.getCurrentName());
                            sequenceId = windowChapters.chaptersAdapter.getCurrentSequenceId();
                            listener.changeVideoList(windowChapters.chaptersAdapter.getCurrentGroup(), windowChapters.chaptersAdapter.getCurrentChild());
                        }
                        else
                        {
                            parentActivity.finish();
                        }
                    }
                    catch (Exception e)
                    {
                        if (listener != null)
                        {
                            listener.videoFinish();
                        }
                        return;
                    }
                }
                // Runs after every completion, whichever branch was taken above, unless the catch
                // has already reported it.
                if (listener != null)
                {
                    listener.videoFinish();
                }
            }

        });
        // Resumes inside the video at currentPosition, which setDataSource, startVideo or a seek
        // set. The cumulative length is replaced by this video's duration only when it is 0 or
        // less: the initial -1, a URL-only source, or list lengths that sum to 0.
        videoPlayer.setOnPreparedListener(new android.media.MediaPlayer.OnPreparedListener()
        {
            @Override
            public void onPrepared(android.media.MediaPlayer mp)
            {
                videoPlayer.setBackgroundResource(0);
                mLoading = true;
                mp.seekTo((int) currentPosition);// 当前集播放时间控制
                viewComplete = true;
                int length = mp.getDuration();
                if (totalVideoLength <= 0)
                {
                    totalVideoLength = length;
                    seekBar.setTotalLength(length);// 总进度条控制
                }
                if (mVideoLogInterf != null)
                {
                    mVideoLogInterf.playOnPrepared();
                }
                // The repeated PROGRESS_CHANGE posts collapse into one loop because each tick
                // removes pending copies before rescheduling.
                playHandler.sendEmptyMessage(VideoUtils.PROGRESS_CHANGE);
                if (switcher.isChecked())
                {
                    videoPlayer.start();
                    playHandler.sendEmptyMessage(VideoUtils.PROGRESS_CHANGE);
                    if (mVideoLogInterf != null)
                    {
                        mVideoLogInterf.playHandlerVideoReadySwitchChecked();
                    }
                    playHandler.sendEmptyMessage(VideoUtils.PROGRESS_CHANGE);
                }
                else
                {
                    videoPlayer.pause();
                }
            }
        });
        setLayoutListener();
    }

    /**
     * Wires the Vitamio player. Unlike the platform path there is no simulated counter, because
     * the bar shows Vitamio's own buffer percentage. onPrepared here neither starts nor pauses;
     * the play state comes from buffering end and the switcher.
     */
    private void setVitamioVideoPlayerListener()
    {
        vitamioPlayer.setOnErrorListener(new io.vov.vitamio.MediaPlayer.OnErrorListener()
        {
            @Override
            public boolean onError(io.vov.vitamio.MediaPlayer mp, int what, int extra)
            {
                errorLayout.setVisibility(View.VISIBLE);
                vitamioPlayer.stopPlayback();
                String errMsg = PlayerUtils.getErrorToast(parentActivity.getString(R.string.videoplayer_error_hint_log));
                if (mVideoLogInterf != null)
                    mVideoLogInterf.playOnError(errMsg);
                return true;
            }
        });
        vitamioPlayer.setOnCompletionListener(new io.vov.vitamio.MediaPlayer.OnCompletionListener()
        {
            @Override
            public void onCompletion(io.vov.vitamio.MediaPlayer mp)
            {
                coverView.setVisibility(View.VISIBLE);

                if (mVideoLogInterf != null)
                    mVideoLogInterf.playerOnCompletion();
                // Same list and chapter advance as the platform completion listener; here the
                // simulated progress counter is not reset.
                if (currentVideo < videoList.size() - 1)
                {
                    currentVideo++;
                    currentPosition = 0;
                    startVideo(switcher.isChecked());
                }
                else
                {
                    try
                    {
                        if (listener != null)
                        {
                            listener.findNext();
                        }
                        if (windowChapters.isShow())
                            windowChapters.fixLocation();
                        if (windowChapters.chaptersAdapter.setNext())
                        {
                            windowChapters.chaptersAdapter.notifyDataSetChanged();
                            tvSubTitle.setText(windowChapters.chaptersAdapter.getCurrentName());
                            sequenceId = windowChapters.chaptersAdapter.getCurrentSequenceId();
                            listener.changeVideoList(windowChapters.chaptersAdapter.getCurrentGroup(), windowChapters.chaptersAdapter.getCurrentChild());
                        }
                        else
                        {
                            /** 当前课后面没有课程播放 */
                            parentActivity.finish();
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        if (listener != null)
                        {
                            listener.videoFinish();
                        }
                        return;
                    }
                }
                if (listener != null)
                {
                    listener.videoFinish();
                }
            }

        });
        vitamioPlayer.setOnInfoListener(new io.vov.vitamio.MediaPlayer.OnInfoListener()
        {
            @Override
            public boolean onInfo(io.vov.vitamio.MediaPlayer mp, int what, int extra)
            {
                // Quality is reset to high on every info event and lowered only for
                // MEDIA_INFO_VIDEO_TRACK_LAGGING.
                mp.setVideoQuality(io.vov.vitamio.MediaPlayer.VIDEOQUALITY_HIGH);
                // 解码跟不上时降低画质
                if (what == io.vov.vitamio.MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING)
                {
                    mp.setVideoQuality(io.vov.vitamio.MediaPlayer.VIDEOQUALITY_LOW);
                    Log.i("vitamio", "low" + mp);
                }
                // Buffering start pauses both the MediaPlayer passed in and the view, shows the
                // buffering bar with the current percentage and hides any error.
                if (what == io.vov.vitamio.MediaPlayer.MEDIA_INFO_BUFFERING_START)
                {
                    mp.pause();
                    setBufferVisible(true);
                    errorLayout.setVisibility(View.GONE);
                    vitamioPlayer.pause();
                }
                else if (what == io.vov.vitamio.MediaPlayer.MEDIA_INFO_BUFFERING_END)
                {

                    // The same start logging as the platform path. Here the refresh loop restarts
                    // and auto-hide is scheduled on every buffering end, whether or not playback
                    // resumes.
                    if (mLoading)
                    {
                        mLoading = false;
                        coverView.setVisibility(View.GONE);
                        mVideoLogInterf.playerOnStart();
                    }
                    else if (isSeek)
                    {
                        mVideoLogInterf.playerOnStart();
                        isSeek = false;
                    }
                    playHandler.sendEmptyMessage(VideoUtils.PROGRESS_CHANGE);
                    setBufferVisible(false);
                    if (vitamioPlayer.isPlaying() && !switcher.isChecked())
                    {
                        vitamioPlayer.pause();
                    }
                    if (!vitamioPlayer.isPlaying() && switcher.isChecked())
                    {
                        vitamioPlayer.start();
                    }
                    playHandler.sendEmptyMessageDelayed(VideoUtils.HIDE_ALL, 1500);
                }
                else if (what == io.vov.vitamio.MediaPlayer.MEDIA_INFO_DOWNLOAD_RATE_CHANGED)// 下载速率变化
                {
                    // A change in download rate refreshes the buffering bar from the view's buffer
                    // percentage.
                    prgCenterBuffer.setProgress(vitamioPlayer.getBufferPercentage());
                }
                return true;
            }
        });
        vitamioPlayer.setOnBufferingUpdateListener(new io.vov.vitamio.MediaPlayer.OnBufferingUpdateListener()
        {
            @Override
            public void onBufferingUpdate(io.vov.vitamio.MediaPlayer player, int percent)
            {
                prgCenterBuffer.setProgress(vitamioPlayer.getBufferPercentage());
            }
        });
        vitamioPlayer.setOnPreparedListener(new io.vov.vitamio.MediaPlayer.OnPreparedListener()
        {
            @Override
            public void onPrepared(io.vov.vitamio.MediaPlayer mp)
            {
                // Kept so release can free this MediaPlayer. The stored playbackRate is applied on
                // every prepare, so the speed carries over when videos change.
                vMediaPlayer = mp;
                mp.setPlaybackSpeed(playbackRate);
                mLoading = true;
                vMediaPlayer.seekTo(currentPosition);
                viewComplete = true;
                long length = mp.getDuration();
                if (totalVideoLength <= 0)
                {
                    totalVideoLength = length;
                    // Narrowed to int for the seek bar, like the other lengths it receives.
                    seekBar.setTotalLength((int) length);
                }
                if (mVideoLogInterf != null)
                {
                    mVideoLogInterf.playOnPrepared();
                }
                playHandler.sendEmptyMessage(VideoUtils.PROGRESS_CHANGE);
            }
        });
        setLayoutListener();
    }

    /**
     * The switcher listener is where the checked state becomes start or pause. setChecked calls in
     * startVideo, setVideoState and onKeyCenter drive the player through it. CompoundButton calls
     * it only on a real change, so setting the same value does nothing.
     */
    private void setLayoutListener()
    {
        switcher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                if (mVideoLogInterf != null)
                    mVideoLogInterf.switcherOnCheckedChanged(isChecked);
                if (isChecked)
                {
                    if (isVitamioPlayer)
                    {
                        vitamioPlayer.start();
                    }
                    else
                    {
                        videoPlayer.start();
                    }
                }
                else
                {
                    if (isVitamioPlayer)
                    {
                        vitamioPlayer.pause();
                    }
                    else
                    {
                        videoPlayer.pause();
                    }
                }
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            private int mProgress;

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromuser)
            {
            }

            public void onStartTrackingTouch(SeekBar seek)
            {
                // Cancels pending seek, refresh and auto-hide so none of them moves the thumb or
                // hides the bar while the user drags. mDragging also stops PROGRESS_CHANGE from rescheduling
                // itself.
                mDragging = true;
                playHandler.removeMessages(VideoUtils.VIDEO_SEEK);
                playHandler.removeMessages(VideoUtils.PROGRESS_CHANGE);
                playHandler.removeMessages(VideoUtils.HIDE_ALL);
                isNeedSeek = false;
            }

            public void onStopTrackingTouch(SeekBar seek)
            {
                // Reads the TvSeekBar field, not the callback argument; its secondary progress is
                // the seek target on the whole-list timeline. The seek is posted 1 s later, and
                // earlier pending VIDEO_SEEK messages are removed, so repeated moves collapse into one
                // seek. isNeedSeek lets the centre key fire it at once.
                mProgress = seekBar.getSecondaryProgress();
                Message msg = playHandler.obtainMessage();
                msg.obj = mProgress;
                msg.what = VideoUtils.VIDEO_SEEK;
                playHandler.removeMessages(VideoUtils.VIDEO_SEEK);
                playHandler.removeMessages(VideoUtils.HIDE_ALL);
                playHandler.sendMessageDelayed(msg, 1000);
                isNeedSeek = true;
            }
        });
    }

    /**
     * position is an offset in milliseconds inside video index, not a timeline value. Both are
     * stored before startVideo reads them.
     */
    public void startVideo(boolean isAuto, int index, int position)
    {
        currentVideo = index;
        currentPosition = position;
        startVideo(isAuto);
    }

    /**
     * Set by VIDEO_SEEK and cleared by the next buffering end, which logs playerOnStart for the
     * seek.
     */
    private boolean isSeek = false;
    /**
     * Identifies the current sequence for logging. It is updated from the chapter adapter or the
     * params bean whenever the selection changes.
     */
    protected String sequenceId = "";
    /*
     * 字幕初始化标记，默认为false
     */
    private boolean initTrack = false;
    /*
     * 倍速初始化标记，默认为false
     */
    private boolean initPlaybackRate = false;
    /*
     * 清晰度初始化标记，默认为false
     */
    private boolean initQuality = false;

    /*
     * 播放视频
     */
    @Override
    public void startVideo(boolean isAuto)
    {
        // Requires a non-empty list and currentVideo inside it. The address lookup gets
        // playHandler, so its result can come back as a handler message. Both subtitle holders are
        // marked not ready, so the previous video's captions disappear until new tracks are
        // parsed. An empty track or the literal string "null" counts as no track.
        if (videoList != null && videoList.size() > 0)
        {
            VideoUtils.convertCCID(videoList.get(currentVideo).getStrSource(), playHandler, getVideoQualityType(), courseId, PlayerUtils.getDefaultHttpHeader());
            String trackEn = videoList.get(currentVideo).getStrTrackEN();
            String trackZh = videoList.get(currentVideo).getStrTrackZH();
            srtZh.setTrackReady(false);
            srtEn.setTrackReady(false);
            if (!TextUtils.isEmpty(trackEn) && !trackEn.equals("null"))
            {
                VideoUtils.downloadTrace(trackEn, playHandler, VideoUtils.ENCCDONWLOAD);
            }
            if (!TextUtils.isEmpty(trackZh) && !trackZh.equals("null"))
            {
                VideoUtils.downloadTrace(trackZh, playHandler, VideoUtils.ZHCCDOWNLOAD);
            }
            pauseLayout.setVisibility(View.GONE);
            // Done last. If the checked state changes, the switcher listener starts or pauses the
            // player on whatever it currently holds; the new address is loaded by the VIDEOREADY
            // case.
            switcher.setChecked(isAuto);
        }
        else
        {
            Toast.makeText(parentActivity, R.string.net_error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 刷新播放器状态
     *
     * @param isPlay 是否播放
     */
    public void setVideoState(boolean isPlay)
    {
        // By operator precedence the ternary's else branch is the whole && chain. The Vitamio path
        // only needs its view to exist, while the platform path also needs a non-empty list. The
        // switcher is set either way, and its listener may start or pause again.
        if (isVitamioPlayer ? vitamioPlayer != null : videoPlayer != null && videoList != null && videoList.size() > 0)
        {
            if (isPlay)
                if (isVitamioPlayer)
                    vitamioPlayer.start();
                else
                {
                    videoPlayer.start();
                }
            else if (isVitamioPlayer)
                vitamioPlayer.pause();
            else
            {
                videoPlayer.pause();
            }
            if (mVideoLogInterf != null)
                mVideoLogInterf.logWithSetVideoState(isPlay);
        }
        switcher.setChecked(isPlay);
    }

    /**
     * Always returns 20; startVideo passes it on to VideoUtils.convertCCID.
     */
    private int getVideoQualityType()
    {
        int quality = 20;
        return quality;
    }

    /**
     * Showing the bar also fills it at once with the active player's buffer percentage, so it does
     * not start from a stale value.
     */
    private void setBufferVisible(boolean visible)
    {
        if (!visible)
        {
            prgCenterBuffer.setVisibility(View.GONE);
        }
        else
        {
            prgCenterBuffer.setVisibility(View.VISIBLE);
            if (isVitamioPlayer)
                prgCenterBuffer.setProgress(vitamioPlayer.getBufferPercentage());
            else
                prgCenterBuffer.setProgress(videoPlayer.getBufferPercentage());
        }
    }

    /*
     * 播放的字幕
     */
    private void setSubTrack(String source, int type)
    {
        // The English track becomes current when the language is not "ZH" or the Chinese track is
        // not ready. The Chinese track becomes current when the language is "ZH" or English is not
        // ready. With "ZH", English arriving first is shown until the Chinese track reports ready
        // and takes over. suc stays false when the type matches neither case or the check fails,
        // and the result is logged either way.
        boolean suc = false;
        if (type == VideoUtils.ENCCDONWLOAD)
        {
            String trackEn = videoList.get(currentVideo).getStrTrackEN();
            if (VideoUtils.checkValid(trackEn, source))
            {
                suc = srtEn.analyseSrtFile(VideoUtils.getTraceParentPath(source), VideoUtils.getTraceFileName(source));
                if (!VideoUtils.getLanguage().equals("ZH") || !srtZh.isTrackReady())
                {
                    currentSrt = srtEn;
                }
            }
        }
        if (type == VideoUtils.ZHCCDOWNLOAD)
        {
            String trackZh = videoList.get(currentVideo).getStrTrackZH();
            if (VideoUtils.checkValid(trackZh, source))
            {
                suc = srtZh.analyseSrtFile(VideoUtils.getTraceParentPath(source), VideoUtils.getTraceFileName(source));

                if (VideoUtils.getLanguage().equals("ZH") || !srtEn.isTrackReady())
                {
                    currentSrt = srtZh;
                }
            }
        }

        logWithSetSubTrack(suc);
    }

    private void logWithSetSubTrack(boolean suc)
    {
        if (mVideoLogInterf != null)
            mVideoLogInterf.logWithSetSubTrack(suc);
    }

    /*
     * 一些设置参数
     */
    private float playbackRate = 1.0f;

    /*
     * 清理播放器
     */
    @Override
    public void release()
    {
        // Only the Vitamio player is released here; vMediaPlayer is set in its onPrepared. The
        // progress and buffering loops (PROGRESS_CHANGE, PROGRESS_WHAT) stop on either path.
        if (isVitamioPlayer)
        {
            if (vitamioPlayer != null)
            {
                vitamioPlayer.stopPlayback();
                if (vMediaPlayer != null)
                {
                    vMediaPlayer.release();
                }
            }
        }
        playHandler.removeMessages(VideoUtils.PROGRESS_CHANGE);
        playHandler.removeMessages(PROGRESS_WHAT);
    }

    /*
     * 保存进度信息
     */
    public PlayeringDataBean getPlayeringDataBean()
    {
        // The saved time is the offset inside the current video, not the whole-list timeline, and
        // currentVideo is stored beside it. The source ID is added only when the list is
        // non-empty. Chapter and sequence positions come from the chapter adapter's current
        // selection.
        PlayeringDataBean mPlayeringDataBean = new PlayeringDataBean();
        mPlayeringDataBean.setIntVideoPosition(currentVideo);
        mPlayeringDataBean.setStrVideoID(getLogCurrentVideoID());
        long playingPosition;
        if (isVitamioPlayer)
            playingPosition = vitamioPlayer.getCurrentPosition();
        else
            playingPosition = videoPlayer.getCurrentPosition();
        mPlayeringDataBean.setIntChapterPosition(windowChapters.chaptersAdapter.getCurrentGroup());
        mPlayeringDataBean.setIntSequencePosition(windowChapters.chaptersAdapter.getCurrentChild());
        mPlayeringDataBean.setStrVideoPlayeringTime(playingPosition);
        if (videoList != null && videoList.size() > 0)
        {
            mPlayeringDataBean.setStrCCID(videoList.get(currentVideo).getStrSource());
        }
        return mPlayeringDataBean;
    }

    /************************************** 以下横竖屏切换用，需要重新设置界面大小 ******************************************************************/
    private boolean isGesture = false;

    /**
     * Applies only to the platform view; with Vitamio the call does nothing.
     */
    public void setFixSize(int w, int h)
    {
        if (!isVitamioPlayer)
        {
            videoPlayer.setLayoutParams(new RelativeLayout.LayoutParams(w, h));
            videoPlayer.getHolder().setFixedSize(w, h);
        }
    }

    /**
     * The params are applied first, so currentVideo and currentPosition are set before
     * changeDataListBean places the seek bar thumb.
     */
    @Override
    public void setDataSource(List<VideoBaseBean> list, OtherParamsBean paramsBean)
    {
        setOtherParamsBean(paramsBean);
        changeDataListBean(list);
    }

    private void setOtherParamsBean(OtherParamsBean paramsBean)
    {
        // The index is not range-checked here; startVideo and the timeline methods index the list
        // with it.
        currentVideo = paramsBean.getIntIndex();
        currentPosition = paramsBean.getIntPosition();
        sequenceId = paramsBean.getStrSequendID();
        tvSubTitle.setText(paramsBean.getStrTitle());
    }

    @Override
    public void setDataSource(List<VideoBaseBean> list)
    {
        changeDataListBean(list);
    }

    /**
     * Pauses the active player, then rebuilds the list and sums the lengths, given in seconds,
     * into milliseconds. Lengths of 60 and 90 give 150000. A null list leaves an empty list with
     * total 0. The thumb is placed from the current currentVideo and currentPosition. With the
     * list-only overload, those keep their earlier values.
     */
    private void changeDataListBean(List<VideoBaseBean> list)
    {
        int size = list != null ? list.size() : 0;
        if (isVitamioPlayer)
        {
            if (vitamioPlayer != null)
            {
                vitamioPlayer.pause();
            }
        }
        else
        {
            if (videoPlayer != null)
            {
                videoPlayer.pause();
            }
        }
        videoList.clear();
        totalVideoLength = 0;
        List<Integer> points = new ArrayList<Integer>();
        for (int i = 0; i < size; i++)
        {
            videoList.add(list.get(i));
            // getIntLength() * 1000 is computed in int before widening, so each single length must
            // stay below Integer.MAX_VALUE milliseconds.
            totalVideoLength += list.get(i).getIntLength() * 1000;
            points.add(list.get(i).getIntLength() * 1000);
        }
        seekBar.setTotalLength((int) totalVideoLength);
        seekBar.setTvProgress((int) (getCurrentProgressPosition(currentPosition)));
    }

    @Override
    public void setDataSource(VideoBaseBean dataBean, OtherParamsBean paramsBean)
    {
        setOtherParamsBean(paramsBean);
        changeDataBean(dataBean);
    }

    /**
     * Replaces the list with this one video and forces currentVideo to 0, so the index from a
     * params bean is overridden while its position is kept. A null bean changes nothing.
     */
    private void changeDataBean(VideoBaseBean dataBean)
    {
        if (dataBean != null)
        {
            if (isVitamioPlayer)
            {
                if (vitamioPlayer != null)
                {
                    vitamioPlayer.pause();
                }
            }
            else
            {
                if (videoPlayer != null)
                {
                    videoPlayer.pause();
                }
            }
            videoList.clear();
            videoList.add(dataBean);
            currentVideo = 0;
            if (dataBean.getIntLength() <= 0)
            {
                totalVideoLength = 0;
            }
            totalVideoLength = dataBean.getIntLength() * 1000;
            List<Integer> points = new ArrayList<Integer>();
            points.add((int) totalVideoLength);
            seekBar.setTotalLength((int) totalVideoLength);
            seekBar.setTvProgress((int) (getCurrentProgressPosition(currentPosition)));
        }
    }

    /**
     * Sets only the source; no length is known. totalVideoLength and the seek bar stay as they
     * were, and onPrepared fills the length if it is still 0 or less. An empty URL leaves the list
     * unchanged.
     */
    @Override
    public void setDataSource(String strUrl)
    {
        if (!TextUtils.isEmpty(strUrl))
        {
            videoList.clear();
            VideoBaseBean mVideoBaseBean = new VideoBaseBean();
            mVideoBaseBean.setStrSource(strUrl);
            videoList.add(mVideoBaseBean);
        }
    }

    @Override
    public void setDataSource(VideoBaseBean dataBean)
    {
        changeDataBean(dataBean);
    }

    @Override
    public boolean isPlaying()
    {
        return isVitamioPlayer ? vitamioPlayer.isPlaying() : videoPlayer.isPlaying();
    }

    @Override
    public void pause()
    {
        if (isVitamioPlayer)
        {
            vitamioPlayer.pause();
        }
        else
        {
            videoPlayer.pause();
        }
    }

    @Override
    public void setNevagationList(List list)
    {
    }

    /**
     * Checked means play, unchecked means pause.
     */
    public boolean isAutoPlaying()
    {
        return switcher.isChecked();
    }

    public void setAutoPlaying(boolean isAutoPlay)
    {
        // Goes through the switcher listener, so the active player starts or pauses if the state
        // changes.
        switcher.setChecked(isAutoPlay);
    }

    @Override
    public void onKeyMenu(KeyEvent event)
    {
        // Toggles the chapter popup on key down. Opening it cancels auto-hide, shows the top bar
        // and hides the bottom bar. Closing it hides the top bar.
        if (event.getAction() == KeyEvent.ACTION_DOWN)
        {
            if (windowChapters.isShow())
            {
                topLayout.setVisibility(View.GONE);
                windowChapters.dismiss();
            }
            else
            {
                playHandler.removeMessages(VideoUtils.HIDE_ALL);
                topLayout.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.GONE);
                windowChapters.show();
            }
        }
    }

    @Override
    public boolean onKeyBack(KeyEvent event)
    {
        // While the popup is open, back is consumed on both down and up, but the popup closes only
        // on up. When the popup is closed, false leaves the key to the caller.
        if (windowChapters.isShow())
        {
            if (event.getAction() == KeyEvent.ACTION_UP)
            {
                topLayout.setVisibility(View.GONE);
                windowChapters.dismiss();
            }
            return true;
        }
        return false;
    }

    @Override
    public void onKeyCenter(KeyEvent event, boolean isSelected)
    {
        // A selected item is handled like the plain centre key. Otherwise key up only closes an
        // open popup, hiding the title when the seek bar is hidden.
        if (isSelected)
        {
            onKeyCenter(event);
        }
        else
        {
            if (windowChapters.isShow() && event.getAction() == KeyEvent.ACTION_UP)
            {
                if (seekBar.getVisibility() == View.GONE)
                {
                    tvTitle.setVisibility(View.GONE);
                }
                topLayout.setVisibility(View.GONE);
                windowChapters.dismiss();
            }
        }
    }

    @Override
    public void onKeyCenter(KeyEvent event)
    {
        // With the popup open, key up loads the adapter's current item through the listener and
        // closes the popup.
        if (windowChapters.isShow())
        {
            if (event.getAction() == KeyEvent.ACTION_UP)
            {
                tvSubTitle.setText(windowChapters.chaptersAdapter.getCurrentName());
                sequenceId = windowChapters.chaptersAdapter.getCurrentSequenceId();
                listener.changeVideoList(windowChapters.chaptersAdapter.getCurrentGroup(), windowChapters.chaptersAdapter.getCurrentChild());
                if (seekBar.getVisibility() == View.GONE)
                {
                    tvTitle.setVisibility(View.GONE);
                }
                topLayout.setVisibility(View.GONE);
                windowChapters.dismiss();
            }
        }
        else
        {
            if (event.getAction() == KeyEvent.ACTION_DOWN)
            {
                // A seek still waiting from a drag is sent at once, replacing the delayed copy. It
                // uses the seek bar's secondary progress, as the drag handler does.
                if (isNeedSeek)
                {
                    isNeedSeek = false;
                    int mProgress = seekBar.getSecondaryProgress();
                    Message msg = playHandler.obtainMessage();
                    msg.obj = mProgress;
                    msg.what = VideoUtils.VIDEO_SEEK;
                    playHandler.removeMessages(VideoUtils.VIDEO_SEEK);
                    playHandler.removeMessages(VideoUtils.HIDE_ALL);
                    playHandler.sendMessage(msg);
                }
                else
                {
                    // Flips the play state through the switcher listener. The pause overlay and
                    // bars are then shown when paused and hidden when playing.
                    switcher.setChecked(switcher.isChecked() ? false : true);
                    if (!switcher.isChecked())
                    {
                        pauseLayout.setVisibility(View.VISIBLE);
                        setTopBottomLayoutVisible(View.VISIBLE);
                    }
                    else
                    {
                        pauseLayout.setVisibility(View.GONE);
                        setTopBottomLayoutVisible(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    public void onKeyToward(KeyEvent event, int keyCode)
    {
        // Up and down move the adapter's highlighted item, then select the child index minus 4 in
        // the list view. For example, child 6 selects child 2 of the same group. Moving up in
        // group 0, a negative result becomes -1.
        if (windowChapters.isShow())
        {
            if (event.getAction() == KeyEvent.ACTION_DOWN)
            {
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP)
                {
                    windowChapters.chaptersAdapter.setPre();
                    windowChapters.chaptersAdapter.notifyDataSetChanged();
                    int pos = windowChapters.chaptersAdapter.getCurrentChild() - 4;
                    if (pos < 0 && windowChapters.chaptersAdapter.getCurrentGroup() == 0)
                    {
                        pos = -1;
                    }
                    isSuc = windowChapters.listView.setSelectedChild(windowChapters.chaptersAdapter.getCurrentGroup(), pos, true);
                }
                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN)
                {
                    windowChapters.chaptersAdapter.setNext();
                    windowChapters.chaptersAdapter.notifyDataSetChanged();
                    windowChapters.listView.setSelectedChild(windowChapters.chaptersAdapter.getCurrentGroup(), windowChapters.chaptersAdapter.getCurrentChild() - 4, true);
                }
            }
        }
        else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)
        {
            // Without the popup, left and right only bring the bars back on key down.
            if (event.getAction() == KeyEvent.ACTION_DOWN)
            {
                setTopBottomLayoutVisible(View.VISIBLE);
            }
        }
    }

    public OnTvKeyListener getTvKeyListener()
    {
        return this;
    }

    /**出错后处理*/
    private TextView tvErrorHint;

    public void showErrorLayout()
    {
        errorLayout.setVisibility(View.VISIBLE);
    }

    public boolean isShowErrorLayout()
    {
        return errorLayout.getVisibility() == View.VISIBLE;
    }

    /************************************************* Log *******************************************/
    private String[] qualityNameList;
    private VideoLogInterf mVideoLogInterf;

    /**
     * Also hands the interface to VideoUtils, so address and subtitle work can log through it. A
     * null value turns off the guarded log calls here.
     */
    public void setVideoLogInterf(VideoLogInterf mVideoLogInterf)
    {
        this.mVideoLogInterf = mVideoLogInterf;
        VideoUtils.setVideoLogInterf(mVideoLogInterf);
    }

    public VideoLogListener getVideoLogListener()
    {
        return this;
    }

    private void initLogData()
    {
        // getLogVideoQuality reads index 1, so this array needs at least two entries.
        qualityNameList = parentActivity.getResources().getStringArray(R.array.video_quality_log);
    }

    @Override
    public String getLogVideoQuality()
    {
        int pos = 1;
        return qualityNameList[pos];
    }

    @Override
    public long getLogVideoLength()
    {
        // Whole seconds from the seek bar total. A total under 1000 ms divides to 0, so the method
        // falls back to totalVideoLength: 800 ms gives 0, then the stored length is used.
        long len = seekBar.getTotalLength() / 1000;
        if (len == 0)
        {
            len = totalVideoLength / 1000;
        }
        return len;
    }

    @Override
    public double getLogVideoCurrentPosition()
    {
        // Seconds with a fractional part, for example 12345 ms gives 12.345.
        return isVitamioPlayer ? vitamioPlayer.getCurrentPosition() / 1000.0 : videoPlayer.getCurrentPosition() / 1000.0;
    }

    @Override
    public float getLogPlaybackRate()
    {
        return playbackRate;
    }

    @Override
    public String getLogCurrentUrl()
    {
        // Returns an empty string when currentVideo is outside the list.
        return videoList != null && videoList.size() > currentVideo ? videoList.get(currentVideo).getStrSource() : "";
    }

    @Override
    public String getLogCurrentVideoID()
    {
        return videoList != null && videoList.size() > currentVideo ? videoList.get(currentVideo).getStrVideoID() : "";
    }

    @Override
    public String getLogCurrentTrack()
    {
        // A language is reported only when it is both the current track and ready; otherwise the
        // result is an empty string.
        if (currentSrt != null)
        {
            if (currentSrt == srtZh)
            {
                if (srtZh.isTrackReady())
                {
                    return "zh";
                }
            }
            if (currentSrt == srtEn)
            {
                if (srtEn.isTrackReady())
                {
                    return "en";
                }
            }
        }
        return "";
    }

    @Override
    public String getLogAllTrack()
    {
        // Both tracks give "zh/en". Only English gives "/en", only Chinese gives "zh", and neither
        // gives an empty string.
        String subTitle = "";
        if (videoList != null && videoList.size() > currentVideo)
        {
            String trackZh = videoList.get(currentVideo).getStrTrackZH();
            if (!TextUtils.isEmpty(trackZh) && !trackZh.equals("null"))
            {
                subTitle = subTitle + "zh";
            }
            String trackEn = videoList.get(currentVideo).getStrTrackEN();
            if (!TextUtils.isEmpty(trackEn) && !trackEn.equals("null"))
            {
                subTitle = subTitle + "/en";
            }
        }
        return subTitle;
    }

    @Override
    public String getLogSequenceId()
    {
        return sequenceId;
    }

    private String startVideoId = "";
    private double startLocationForGesture = 0.0;
    private Activity parentActivity;
    private RelativeLayout playerLayout;
    /**
     * The Vitamio MediaPlayer captured in onPrepared; release frees it after stopping the view.
     */
    private MediaPlayer vMediaPlayer = null;
    private android.media.MediaPlayer mediaPlayer = null;
    /**
     * Shown while a new address loads and after each completion. It is hidden by the first
     * buffering end after onPrepared.
     */
    private View coverView;

    public void onPagePause()
    {
        // Only logs a pause, and only when playing was requested; the player itself is not paused
        // here.
        if (switcher.isChecked())
        {
            if (mVideoLogInterf != null)
                mVideoLogInterf.playerOnPause();
        }
    }


}
