/*
 * Plays one course video full screen and hands the viewing position back to the activity that
 * started it. onCreate reads a course bean, the current and total lengths and a fragment ID from
 * the intent. initView then picks a pause background by channel and builds the VideoPlayer, and
 * initData loads the video and either starts it from the top or resumes at the passed position.
 * Key events go to the player first. A back press twice within three seconds, or the end of the
 * video, releases the player and returns the position, total length, fragment ID and bean through
 * setResult.
 */
package com.peldavan.tv.gui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.peldavan.mediaplayer.OnPlayerListener;
import com.peldavan.net.bean.KPDetailDataBean;
import com.peldavan.tv.R;
import com.peldavan.tv.base.BaseActivity;
import com.peldavan.tv.player.VideoPlayer;
import com.peldavan.tv.utils.IntentKey;
import com.peldavan.tv.utils.Utils;
import com.peldavan.tv.utils.XTUtils;

public class KPDetailPlayActivity extends BaseActivity implements OnPlayerListener {

    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * always shows the toast, because the wall clock is far beyond 3000 ms.
     */
    private long exitTime = 0;
    private VideoPlayer player;
    private String strCourseId, strCourseName;
    private RelativeLayout playLayout, pauseLayout, rlPauseImg;
    private CheckBox mCheckBox;
    /**
     * Result code that finishAnd4Result sets on every return, including the end-of-video case.
     */
    private static int RESULT_CODE = 102;// 返回结果码
    private KPDetailDataBean mKPDetailDataBean;
    private String strFragmentID;
    /**
     * Position and length read from the intent, both 0 when the extra is absent. initData compares
     * them to decide whether to resume.
     */
    private long currentVL;
    private long totalVL;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_courseplay);
        getIntentData();

        initView();
        // Set after initView, whose empty-bean fallback stands in when the intent carries no bean.
        pageID = String.format("COURSEWARE#%s", mKPDetailDataBean.getStrCourseID());
        initData();
    }

    public void initView() {
        playLayout = (RelativeLayout) findViewById(R.id.activity_courseplay_player);
        pauseLayout = (RelativeLayout) findViewById(R.id.activity_courseplay_pause_layout);
        rlPauseImg = (RelativeLayout) findViewById(R.id.activity_courseplay_display_layout);
        mCheckBox = (CheckBox) findViewById(R.id.layout_videoplayer_center_switch);
        String strChannel = Utils.getChannel(this);
        // The branches are substring matches tried in order, and the first hit wins. A branch
        // whose string contains a later branch's shorter string must stay above it, or the shorter
        // one would always match first. A null or empty channel falls through to the default
        // background.
        if (!TextUtils.isEmpty(strChannel) && strChannel.contains("damai")) {
            rlPauseImg.setBackgroundResource(R.drawable.bg_courseplay_display_dm);
        } else if (!TextUtils.isEmpty(strChannel) && strChannel.contains("Xiaomi")) {
            rlPauseImg.setBackgroundResource(R.drawable.bg_courseplay_display_pic);
        } else if (!TextUtils.isEmpty(strChannel) && strChannel.contains("aijia")) {
            rlPauseImg.setBackgroundResource(R.drawable.bg_courseplay_display_aijia);
        } else if (!TextUtils.isEmpty(strChannel) && strChannel.contains("dangbei")) {
            rlPauseImg.setBackgroundResource(R.drawable.bg_courseplay_display_dangbei);
        } else if (!TextUtils.isEmpty(strChannel) && strChannel.contains("shafa")) {
            rlPauseImg.setBackgroundResource(R.drawable.bg_courseplay_display_shafa);
        } else if (!TextUtils.isEmpty(strChannel) && strChannel.contains("tianmao")) {
            rlPauseImg.setBackgroundResource(R.drawable.bg_courseplay_display_tianmao);
        } else if (!TextUtils.isEmpty(strChannel) && strChannel.contains("leshi")) {
            rlPauseImg.setBackgroundResource(R.drawable.bg_courseplay_display_leshi);
        } else if (!TextUtils.isEmpty(strChannel) && strChannel.contains("7po.2")) {
            rlPauseImg.setBackgroundResource(R.drawable.bg_courseplay_display_7po2);
        } else if (!TextUtils.isEmpty(strChannel) && strChannel.contains("7po.3")) {
            rlPauseImg.setBackgroundResource(R.drawable.bg_courseplay_display_7po3);
        } else if (!TextUtils.isEmpty(strChannel) && strChannel.contains("7po")) {
            rlPauseImg.setBackgroundResource(R.drawable.bg_courseplay_display_7po);
        } else if (!TextUtils.isEmpty(strChannel) && strChannel.contains("weijing")) {
            rlPauseImg.setBackgroundResource(R.drawable.bg_courseplay_display_weijing);
        } else if (!TextUtils.isEmpty(strChannel) && strChannel.contains("51v")) {
            rlPauseImg.setBackgroundResource(R.drawable.bg_courseplay_display_51v);
        } else if (!TextUtils.isEmpty(strChannel) && strChannel.contains("huanwang1")) {
            rlPauseImg.setBackgroundResource(R.drawable.bg_courseplay_display_huanwang1);
        } else if (!TextUtils.isEmpty(strChannel) && strChannel.contains("huanwang2")) {
            rlPauseImg.setBackgroundResource(R.drawable.bg_courseplay_display_huanwang2);
        } else if (!TextUtils.isEmpty(strChannel) && strChannel.contains("huanwang3")) {
            rlPauseImg.setBackgroundResource(R.drawable.bg_courseplay_display_huanwang3);
        } else if (!TextUtils.isEmpty(strChannel) && strChannel.contains("huanwang4")) {
            rlPauseImg.setBackgroundResource(R.drawable.bg_courseplay_display_huanwang4);
        } else if (!TextUtils.isEmpty(strChannel) && strChannel.contains("kangjia")) {
            rlPauseImg.setBackgroundResource(R.drawable.bg_courseplay_display_kangjia);
        } else {
            rlPauseImg.setBackgroundResource(R.drawable.bg_courseplay_display_default);
        }

        // The pause layout starts hidden before it is passed to the player.
        pauseLayout.setVisibility(View.GONE);

        // Makes sure later calls on the bean, here and in onCreate, initData and finishAnd4Result,
        // act on an object rather than null.
        if (mKPDetailDataBean == null)
            mKPDetailDataBean = new KPDetailDataBean();

        strCourseId = mKPDetailDataBean.getStrCourseID();
        strCourseName = mKPDetailDataBean.getStrCourseName();

        // Only the fifth constructor argument differs: it is false when either XTUtils device
        // check matches, and true otherwise.
        if (XTUtils.isI71sBX() || XTUtils.isLetvBX()) {
            player = new VideoPlayer(this, playLayout, strCourseId, strCourseName, false, pauseLayout, true);
        } else {
            player = new VideoPlayer(this, playLayout, strCourseId, strCourseName, true, pauseLayout, true);
        }

        // Player events come back through the OnPlayerListener methods below, such as videoFinish.
        player.setOnPlayerListener(this);
    }

    /**
     * Chooses between a fresh start and a resume, using the lengths passed in the intent. Example:
     * total 600 and current 120 leave 480 remaining, so playback resumes at 120. A current of 597
     * leaves 3, which counts as finished and restarts from the top, as does a current of 0.
     */
    public void initData() {
        boolean isVideoFinished = false;
        long remainingLength = totalVL - currentVL;
        if (remainingLength <= 5) {
            isVideoFinished = true;
        }

        player.setVideo(mKPDetailDataBean.getStrVideoID(), mKPDetailDataBean.getStrCourseTitle(), mKPDetailDataBean.getStrCourseName());
        // Starts from the top when nothing has been watched yet (below 1) or the video was all but
        // finished; otherwise it seeks to currentVL.
        if (currentVL < 1 | isVideoFinished) {
            player.setAutoPlaying(true);
            player.startVideo(true);
        } else {
            player.setAutoPlaying(true);
            player.startVideo(true, 0, (int) currentVL);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void initListener() {
    }

    /**
     * Reads every extra that finishAnd4Result later sends back, so the caller gets back the bean
     * and fragment ID it passed in.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            mKPDetailDataBean = (KPDetailDataBean) intent.getSerializableExtra(IntentKey.KEY_KP_DETAIL_DATA_BEAN);
            currentVL = intent.getLongExtra(IntentKey.KEY_CURRENT_VIDEO_LENGTH, 0);
            totalVL = intent.getLongExtra(IntentKey.KEY_TOTAL_VIDEO_LENGTH, 0);
            strFragmentID = intent.getStringExtra("fragmentID");
        } else {
            finish();
        }
    }

    /**
     * Gives the player the first chance at each key. The activity's normal dispatch, which
     * includes onKeyUp below, runs only when the player returns false.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        return player.onKeyEvent(event, keyCode) || super.dispatchKeyEvent(event);
    }
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The back key is always consumed. With the error layout shown it finishes at once without
        // setResult; otherwise it needs two presses. Example: a press at time T shows the toast
        // and stores T. A second press at T+2000 is within 3000 ms and exits with the player's
        // position, while one at T+4000 only shows the toast again and restarts the window.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            if (player.isShowErrorLayout()) {
                finish();
            } else {
                // 3秒内再次按返回键才退出播放
                if (System.currentTimeMillis() - exitTime > 3000) {
                    Toast.makeText(this, getResources().getString(R.string.exit_player_tip), Toast.LENGTH_SHORT).show();
                    exitTime = System.currentTimeMillis();
                } else {
                    // Position and duration come from the player at exit, not from the intent
                    // values.
                    long currentVideoLength = player.getCurrentVideoLength();
                    long totalVideoLength = player.getDuration();
                    finishAnd4Result(currentVideoLength, totalVideoLength);
                }
            }
        }else {
            return super.onKeyUp(keyCode, event);
        }

        return true;
    }

    /**
     * Releases the player, then returns the playback position, total length, fragment ID and bean
     * with RESULT_CODE; the starting activity receives these in its result.
     */
    private void finishAnd4Result(long currentVideoLength, long totalVideoLength) {
        if (player != null)
            player.release();

        Intent mIntent = new Intent();
        mIntent.putExtra(IntentKey.KEY_CURRENT_VIDEO_LENGTH, currentVideoLength);
        mIntent.putExtra(IntentKey.KEY_TOTAL_VIDEO_LENGTH, totalVideoLength);
        mIntent.putExtra("fragmentID", strFragmentID);
        mIntent.putExtra(IntentKey.KEY_KP_DETAIL_DATA_BEAN, mKPDetailDataBean);
        setResult(RESULT_CODE, mIntent);
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwards every pause to the player, not only the ones that end in exit.
        player.onPagePause();
    }

    @Override
    public void back() {

    }

    @Override
    public void changeIndex(int groupPosition, int childPosition) {
    }

    /**
     * Called when playback ends and returns 0 and 0. If those values are passed back in on the
     * next launch, initData sees a current length below 1 and starts from the top.
     */
    @Override
    public void videoFinish() {
        if (player != null)
            player.release();

        finishAnd4Result(0, 0);
    }

    @Override
    public void findPre() {
    }

    @Override
    public void findNext() {
    }

    @Override
    public void start(boolean isPlaying) {
    }

    /**
     * A resize callback from the player releases it, and nothing here rebuilds it.
     */
    @Override
    public void resize() {
        if (player != null)
            player.release();

    }

    @Override
    public void updateVideoStatus() {

    }

    @Override
    public void onTouchUIChange(int isShow) {

    }

    @Override
    public void share(View v) {

    }

    @Override
    public void download() {

    }

    @Override
    public void changeVideoList(int groupPosition, int childPosition) {

    }
}
