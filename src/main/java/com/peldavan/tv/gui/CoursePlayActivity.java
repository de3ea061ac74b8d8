/*
 * Plays the videos of one course on a TV screen and keeps the learner's place in it. The intent
 * gives the course ID and may also give a chapter and sequence position and the chapter list; if
 * the list is missing, it is fetched from the network. Each chosen sequence's video list is
 * requested before the player starts. On every resume the saved sync record is reloaded and
 * playback starts from it, and every pause writes the player's current chapter, sequence, video
 * and time back to that record. Network results reach the player through runOnUiThread or a
 * Handler bound to the main thread, and each opened sequence is logged as read.
 */
package com.peldavan.tv.gui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.peldavan.mediaplayer.OnPlayerListener;
import com.peldavan.mediaplayer.PlayeringDataBean;
import com.peldavan.net.abs.AbsGetCourseChapterListData;
import com.peldavan.net.abs.AbsGetSequenceDetailData;
import com.peldavan.net.bean.CourseChapterBean;
import com.peldavan.net.bean.CourseChapterListBean;
import com.peldavan.net.bean.SequentialsBean;
import com.peldavan.net.bean.VerticalsBean;
import com.peldavan.net.factory.ExternalFactory;
import com.peldavan.tv.R;
import com.peldavan.tv.base.BaseActivity;
import com.peldavan.tv.model.TableCourseReadBean;
import com.peldavan.tv.model.TableCourseSyncBean;
import com.peldavan.tv.player.VideoPlayer;
import com.peldavan.tv.user.UserUtils;
import com.peldavan.tv.utils.IntentKey;
import com.peldavan.tv.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import xtcore.utils.SystemUtils;

/**
 * 课件页面播放，可向前向后连续播放
 */
public class CoursePlayActivity extends BaseActivity implements OnPlayerListener {

    /**
     * Message codes for the handler: chapter list loaded and chapter list failed.
     */
    private static final int GET_CHAPTER_SUC = 0;
    private static final int GET_CHAPTER_FAIL = -1;

    /**
     * Sent when there is no network, and also when any sequence-detail request from
     * startVideoWithSync or changeVideoList fails.
     */
    private static final int GET_VIDEO_FAIL = -2;
    private VideoPlayer player;
    private RelativeLayout playLayout;
    private RelativeLayout rlPauseImg;//暂停时播放界面状态
    /**
     * Time in milliseconds of the last back press that showed the exit toast; because it starts at
     * 0, the first press always shows the toast.
     */
    private long exitTime = 0;

    //所需要的参数
    private String strCourseId;
    private String strCourseName;
    /**
     * Chapter and sequence positions from the intent, 0 when absent; initData copies them into
     * courseSyncBean only when the chapter-position key is present.
     */
    private int intChapterPosition;
    private int intSequencePosition;
    /**
     * Never null after getBundleData, so saveSyncBean stores an empty string rather than null.
     */
    private String strThumbnail = "";


    //取得章节数据
    private CourseChapterListBean listChapters;

    //阅读数据
    private List<TableCourseReadBean> listReadBean;


    //同步数据
    private TableCourseSyncBean courseSyncBean;
    // onPause has saved courseSyncBean (once chapters are in), and onResume has not read it again yet
    private boolean isSyncBeanSaved;

    /**
     * Created while the activity is constructed, which happens on the main thread, so
     * handleMessage runs there and may touch the player and views even when a network callback
     * sends the message.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {

            if(msg.what == GET_CHAPTER_SUC){
                // getChapterData's success callback set listChapters before sending this message;
                // the navigation list is built at the positions in courseSyncBean, which initData
                // filled before the request.
                player.setNevagationList(listChapters.getChapterList(), strCourseId,courseSyncBean.getIntCourseChapterPosition(),courseSyncBean.getIntCourseSequencePosition());
                startVideoWithSync();
            }

            if(msg.what == GET_CHAPTER_FAIL || msg.what == GET_VIDEO_FAIL){
                // On a video failure the player's list is emptied first, so the error layout does
                // not sit over the previous sequence's videos.
                if(msg.what == GET_VIDEO_FAIL)
                    player.setVideosList(new ArrayList<VerticalsBean>(),0, 0, "", "");
                player.showErrorLayout();
            }
        }
    };
    private RelativeLayout pauseLayout;
    private CheckBox mCheckBox;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       
        setContentView(R.layout.activity_courseplay);

        // Must run before pageID and initView, because both read strCourseId.
        getBundleData();

        // For example, course ID "42" gives the page ID "COURSEWARE#42".
        pageID = String.format("COURSEWARE#%s",strCourseId);

        initView();
    }

    @Override
    public void back() {}

    @Override
    public void initView() {
        playLayout = (RelativeLayout)findViewById(R.id.activity_courseplay_player);
        pauseLayout = (RelativeLayout)findViewById(R.id.activity_courseplay_pause_layout);
        rlPauseImg =  (RelativeLayout)findViewById(R.id.activity_courseplay_display_layout);//暂停时播放界面状态
        mCheckBox = (CheckBox)findViewById(R.id.layout_videoplayer_center_switch);

        //绘制的暂停时的界面
        String strChannel = Utils.getChannel(this);
        // The first channel substring that matches picks the pause background; an empty or null
        // channel, or one that matches nothing, gets the default image.
        if(!TextUtils.isEmpty(strChannel) && strChannel.contains("damai"))
            rlPauseImg.setBackgroundResource(R.drawable.bg_courseplay_display_dm);
        else  if(!TextUtils.isEmpty(strChannel) && strChannel.contains("Xiaomi"))
            rlPauseImg.setBackgroundResource(R.drawable.bg_courseplay_display_pic);
        else  if(!TextUtils.isEmpty(strChannel) && strChannel.contains("aijia"))
            rlPauseImg.setBackgroundResource(R.drawable.bg_courseplay_display_aijia);
        else  if(!TextUtils.isEmpty(strChannel) && strChannel.contains("dangbei"))
            rlPauseImg.setBackgroundResource(R.drawable.bg_courseplay_display_dangbei);
        else  if(!TextUtils.isEmpty(strChannel) && strChannel.contains("shafa"))
            rlPauseImg.setBackgroundResource(R.drawable.bg_courseplay_display_shafa);
        else  if(!TextUtils.isEmpty(strChannel) && strChannel.contains("tianmao"))
            rlPauseImg.setBackgroundResource(R.drawable.bg_courseplay_display_tianmao);
        else  if(!TextUtils.isEmpty(strChannel) && strChannel.contains("leshi"))
            rlPauseImg.setBackgroundResource(R.drawable.bg_courseplay_display_leshi);
        // 7po.2 / 7po.3 must be checked before the broader 7po match
        else  if(!TextUtils.isEmpty(strChannel) && strChannel.contains("7po.2"))
            rlPauseImg.setBackgroundResource(R.drawable.bg_courseplay_display_7po2);
        else  if(!TextUtils.isEmpty(strChannel) && strChannel.contains("7po.3"))
            rlPauseImg.setBackgroundResource(R.drawable.bg_courseplay_display_7po3);
        else  if(!TextUtils.isEmpty(strChannel) && strChannel.contains("7po"))
            rlPauseImg.setBackgroundResource(R.drawable.bg_courseplay_display_7po);
        else  if(!TextUtils.isEmpty(strChannel) && strChannel.contains("weijing"))
            rlPauseImg.setBackgroundResource(R.drawable.bg_courseplay_display_weijing);
        else  if(!TextUtils.isEmpty(strChannel) && strChannel.contains("51v"))
            rlPauseImg.setBackgroundResource(R.drawable.bg_courseplay_display_51v);
        else  if(!TextUtils.isEmpty(strChannel) && strChannel.contains("huanwang1"))
            rlPauseImg.setBackgroundResource(R.drawable.bg_courseplay_display_huanwang1);
        else  if(!TextUtils.isEmpty(strChannel) && strChannel.contains("huanwang2"))
            rlPauseImg.setBackgroundResource(R.drawable.bg_courseplay_display_huanwang2);
        else  if(!TextUtils.isEmpty(strChannel) && strChannel.contains("huanwang3"))
            rlPauseImg.setBackgroundResource(R.drawable.bg_courseplay_display_huanwang3);
        else  if(!TextUtils.isEmpty(strChannel) && strChannel.contains("huanwang4"))
            rlPauseImg.setBackgroundResource(R.drawable.bg_courseplay_display_huanwang4);
        else  if(!TextUtils.isEmpty(strChannel) && strChannel.contains("kangjia"))
            rlPauseImg.setBackgroundResource(R.drawable.bg_courseplay_display_kangjia);
        else
            rlPauseImg.setBackgroundResource(R.drawable.bg_courseplay_display_default);

        // The pause layout starts hidden and is handed to the player below.
        pauseLayout.setVisibility(View.GONE);

        // Built here rather than in onResume, so one player lives for the activity's whole life
        // and is released only in onDestroy.
        player = new VideoPlayer<>(this, playLayout, strCourseId, strCourseName,true,pauseLayout);
        player.setOnPlayerListener(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared before initData, so a read logged during this visible period is not re-saved on
        // its own until onPause has written the bean again.
        isSyncBeanSaved = false;
        initData();
    }

    @Override
    public void initData() {
        //查询旧数据
        courseSyncBean = TableCourseSyncBean.getCourseSyncBean(UserUtils.getStrDBUid(),strCourseId);
        // courseSyncBean is read fresh from the database on each resume, so it carries whatever
        // the last onPause saved.
        listReadBean = TableCourseReadBean.getCourseReadBeanList(strCourseId, UserUtils.getStrDBUid());

        // Only the chapter-position key is tested; the sequence position then comes from
        // getBundleData, which defaults it to 0.
        if(getIntent().getExtras().containsKey(IntentKey.KEY_COURSE_CHAPTER_POSITION)) {
            // For example, a stored chapter 1, sequence 2 and an intent chapter 1, sequence 3
            // differ, so the saved video index and time drop to 0 and the new sequence plays from
            // its start; equal positions keep them, so playback resumes mid-video.
            if(!(courseSyncBean.getIntCourseChapterPosition() == intChapterPosition && courseSyncBean.getIntCourseSequencePosition() == intSequencePosition)) {
                //课程完全没有被观看过或者重现选中当前小节播放 此时位置改变，需要清除时间
                courseSyncBean.setIntCourseVideoPosition(0);
                courseSyncBean.setLongCourseVideoTime(0);
            }

            courseSyncBean.setIntCourseChaperPosition(intChapterPosition);
            courseSyncBean.setIntCourseSequencePosition(intSequencePosition);
        }

        // Chapters passed in the intent skip the network request and start playback at once;
        // otherwise the chapter list is fetched and GET_CHAPTER_SUC finishes the same two steps.
        if(getIntent().getExtras().containsKey(IntentKey.KEY_COURSE_CHAPTERS)){
            listChapters = (CourseChapterListBean) getIntent().getExtras().getSerializable(IntentKey.KEY_COURSE_CHAPTERS);
            player.setNevagationList(listChapters.getChapterList(), strCourseId, courseSyncBean.getIntCourseChapterPosition(), courseSyncBean.getIntCourseSequencePosition());
            startVideoWithSync();

        }else{
            getChapterData();
        }
    }

    @Override
    public void initListener() {

    }

    /**
     * Reads the launch extras into fields; with no extras the activity finishes.
     */
    private void getBundleData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            strCourseId = bundle.getString(IntentKey.KEY_COURSE_ID);
            strCourseName = bundle.getString(IntentKey.KEY_COURSE_NAME);
            intChapterPosition = bundle.getInt(IntentKey.KEY_COURSE_CHAPTER_POSITION,0);
            intSequencePosition = bundle.getInt(IntentKey.KEY_COURSE_SEQUENCE_POSITION,0);
            strThumbnail = bundle.getString(IntentKey.KEY_COURSE_IMAGE_URL);
            if(strThumbnail == null)
                strThumbnail = "";
        } else
            finish();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // The player sees every key first; a key it consumes, including back, never reaches
        // onKeyUp below.
        if (player.onKeyEvent(keyEvent, keyEvent.getKeyCode())) {
            return true;
        }
        return super.dispatchKeyEvent(keyEvent);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean result = true;
        // Leaving takes two back presses within 3000 ms. At t=10000 the gap since the last toast
        // is over 3000, so a toast shows and exitTime becomes 10000; a second press at 11500 has a
        // gap of 1500 and finishes. When the error layout is shown, a single press leaves.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(player.isShowErrorLayout()){
                finish();

            }else{
                if((System.currentTimeMillis() - exitTime) > 3000){
                    Toast.makeText(this, getResources().getString(R.string.exit_player_tip), Toast.LENGTH_SHORT).show();
                    exitTime = System.currentTimeMillis();
                }else{
                    finish();
                }
            }

        } else {
            // Keys other than back keep the activity's default handling.
            result = super.onKeyUp(keyCode, event);
        }
        return result;
    }

    /**
     * The player calls this when the user picks another sequence in its navigation; groupPosition
     * and childPosition index chapter and sequence in listChapters, which must already be loaded.
     */
    @Override
    public void changeVideoList(int groupPosition, int childPosition) {

        final String  strSequenceID = listChapters.getChapterList().get(groupPosition).getSequentialsList().get(childPosition).getStrSequentialID();
        final String   strSequenceName = listChapters.getChapterList().get(groupPosition).getSequentialsList().get(childPosition).getStrDisplayName();

        if(!SystemUtils.checkAllNet(this)){
            handler.sendEmptyMessage(GET_VIDEO_FAIL);

        } else {
            ExternalFactory.getInstance().createGetSequenceDetail().getSequenceDetail(UserUtils.getAccessTokenHeader(), strCourseId, strSequenceID, new AbsGetSequenceDetailData() {
                @Override
                public void getSuccData(final ArrayList<VerticalsBean> mVerticalsBean, String strUrl) {

                    // Player calls and saveReadBean, with its update of courseSyncBean, are posted
                    // to the UI thread, where onPause and onResume use that bean.
                    CoursePlayActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The arguments 0, 0 start the picked sequence at its first video and
                            // from its beginning, unlike startVideoWithSync, which passes the
                            // saved time and video index.
                            player.setVideosList(mVerticalsBean, 0, 0, strSequenceName, strSequenceID);
                            player.setAutoPlaying(true);
                            player.startVideo(true);
                            saveReadBean(strCourseId, strSequenceID);
                        }
                    });

                }

                @Override
                public void getErrData(int errCode, String errMsg, String strUrl) {
                    super.getErrData(errCode, errMsg, strUrl);
                    // Every failure path of the request ends in the same GET_VIDEO_FAIL message,
                    // so the handler shows the error layout on the main thread.
                    handler.sendEmptyMessage(GET_VIDEO_FAIL);

                }

                @Override
                public void getParserErrData(int errCode, String errMsg, String strUrl) {
                    super.getParserErrData(errCode, errMsg, strUrl);
                    handler.sendEmptyMessage(GET_VIDEO_FAIL);

                }

                @Override
                public void getExceptionData(int errCode, String errMsg, String strUrl) {
                    super.getExceptionData(errCode, errMsg, strUrl);
                    handler.sendEmptyMessage(GET_VIDEO_FAIL);

                }
            });
        }
    }


    @Override
    public void changeIndex(int index, int position) {

    }


    /**
     * 启动同步播放
     */
    public void startVideoWithSync(){
        // The positions come from courseSyncBean, so they must index a real chapter and sequence
        // in listChapters; they point to where the last pause left off, or to where the intent
        // pointed.
        final String  strSequenceID = listChapters.getChapterList().get(courseSyncBean.intCourseChapterPosition).getSequentialsList().get(courseSyncBean.intCourseSequencePosition).getStrSequentialID();
        final String   strSequenceName = listChapters.getChapterList().get(courseSyncBean.intCourseChapterPosition).getSequentialsList().get(courseSyncBean.intCourseSequencePosition).getStrDisplayName();
        if(!SystemUtils.checkAllNet(this)){
            handler.sendEmptyMessage(GET_VIDEO_FAIL);

        } else {
            //如果播放的是最后一节,则不用记录时间
            if((listChapters.getChapterList().size()-1 == courseSyncBean.intCourseChapterPosition) && (
                    listChapters.getChapterList().get(courseSyncBean.intCourseChapterPosition).getSequentialsList().size()-1) == courseSyncBean.intCourseSequencePosition
            ) {
                // For example, with three chapters whose last one has five sequences, chapter 2,
                // sequence 4 is the final one, so its saved video index and time are set to 0 and
                // it plays from the start.
                courseSyncBean.setIntCourseVideoPosition(0);
                courseSyncBean.setLongCourseVideoTime(0);
            }

            ExternalFactory.getInstance().createGetSequenceDetail().getSequenceDetail(UserUtils.getAccessTokenHeader(), strCourseId, strSequenceID , new AbsGetSequenceDetailData() {
                @Override
                public void getSuccData(final ArrayList<VerticalsBean> mVerticalsBean, String strUrl) {

                    CoursePlayActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // The player receives the saved time, cast to int, and the saved video
                            // index, instead of the zeros used by changeVideoList.
                            player.setVideosList(mVerticalsBean, (int)courseSyncBean.getIntCourseVideoTime(), courseSyncBean.getIntCourseVideoPosition(), strSequenceName, strSequenceID);
                            player.setAutoPlaying(true);
                            player.startVideo(true);
                            // A read is logged only after a video list arrives; the no-network and
                            // failure paths record nothing.
                            saveReadBean(strCourseId, strSequenceID);
                        }
                    });
                }

                @Override
                public void getErrData(int errCode, String errMsg, String strUrl) {
                    super.getErrData(errCode, errMsg, strUrl);
                    handler.sendEmptyMessage(GET_VIDEO_FAIL);

                }

                @Override
                public void getParserErrData(int errCode, String errMsg, String strUrl) {
                    super.getParserErrData(errCode, errMsg, strUrl);
                    handler.sendEmptyMessage(GET_VIDEO_FAIL);

                }

                @Override
                public void getExceptionData(int errCode, String errMsg, String strUrl) {
                    super.getExceptionData(errCode, errMsg, strUrl);
                    handler.sendEmptyMessage(GET_VIDEO_FAIL);

                }
            });
        }

    }



    /**
     * Records that a sequence was opened, keyed by "uid#courseId#sequenceId". The read count in
     * courseSyncBean grows only when the first insert reports true, and is saved at once when
     * onPause has already saved that bean. On a false result the record is written again keyed
     * by strUniqueID and is not counted.
     */
    private void saveReadBean(String strCourseId, String strCourseSequenceID){
        TableCourseReadBean courseReadBean = new TableCourseReadBean();
        courseReadBean.setStrCourseID(strCourseId);
        courseReadBean.setStrCourseSequenceID(strCourseSequenceID);
        courseReadBean.setStrUserID(UserUtils.getStrDBUid());
        courseReadBean.setStrUniqueID(UserUtils.getStrDBUid()+"#"+strCourseId+"#"+strCourseSequenceID);
        boolean resultU = courseReadBean.insert(false,null,null);
        if (resultU) {
            courseSyncBean.intReadSequenceNum++;
            if (isSyncBeanSaved)
                courseSyncBean.insert(true, "strUniqueID", courseSyncBean.getStrUniqueID());
        } else {
            courseReadBean.insert(true,"strUniqueID",courseReadBean.getStrUniqueID());
        }
    }

    /**
     * Writes the player's current place and the course details into courseSyncBean and saves it;
     * it does nothing until listChapters is loaded, which is why onPause sets isSyncBeanSaved only
     * when listChapters is non-null.
     */
    private void saveSyncBean(){

        if(listChapters!=null) {
            //设置总共的视频数
            int totalSequenceNum = 0;
            // For example, chapters with 3, 4 and 2 sequences give a total of 9.
            for (CourseChapterBean courseChapterBean : listChapters.getChapterList()) {
                totalSequenceNum+=courseChapterBean.getSequentialsList().size();
            }

            courseSyncBean.setIntTotalSequenceNum(totalSequenceNum);

            // 最后更新时间。排序参照
            courseSyncBean.setLongCourseUpdateTime(System.currentTimeMillis());

            //1. 课程名称
            courseSyncBean.setStrCourseName(strCourseName);
            //2. 缩略图
            courseSyncBean.setStrThumbnail(strThumbnail);
            //播放器里正在播放的视频数据结构
            PlayeringDataBean playeringDataBean = player.getPlayeringDataBean();
            // The place is taken from the player, not from courseSyncBean, so a sequence reached
            // through changeVideoList is the one saved; these locals shadow the fields of the same
            // name.
            int intChapterPosition = playeringDataBean.getIntChapterPosition();
            int intSequencePosition = playeringDataBean.getIntSequencePosition();


            // Both positions from the player must index listChapters, or the lookup throws.
            CourseChapterBean courseChapterBean = listChapters.getChapterList().get(intChapterPosition);
            SequentialsBean sequentialsBean = courseChapterBean.getSequentialsList().get(intSequencePosition);
            //4.  章节位置
            courseSyncBean.setIntCourseChaperPosition(intChapterPosition);
            //5. 小节位置
            courseSyncBean.setIntCourseSequencePosition(intSequencePosition);
            //6. 章节ID
            courseSyncBean.setStrCourseChapterID(courseChapterBean.strChapterID);
            //6. 章节name
            courseSyncBean.setStrCourseChapterName(courseChapterBean.getStrDisplayName());
            //7. 小节ID
            courseSyncBean.setStrCourseSequenceID(sequentialsBean.getStrSequentialID());
            //8. 小节Name
            courseSyncBean.setStrCourseSequenceName(sequentialsBean.getStrDisplayName());
            //9. 播放时间
            courseSyncBean.setLongCourseVideoTime(playeringDataBean.getStrVideoPlayeringPosition());
            //10. 视频位置
            courseSyncBean.setIntCourseVideoPosition(playeringDataBean.getIntVideoPosition());
            //11. 视频ID
            courseSyncBean.setStrCourseVideoID(playeringDataBean.getStrVideoID());

            //保存
            courseSyncBean.insert(true, "strUniqueID", courseSyncBean.getStrUniqueID());

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        //保存同步数据
        saveSyncBean();
        // Set after saving, and only when chapters exist, because saveSyncBean writes nothing
        // otherwise; saveReadBean relies on this flag to decide whether its count change needs its
        // own save.
        isSyncBeanSaved = listChapters != null;
        // The player is paused only after the save has read its playing data.
        player.onPagePause();
    }

    @Override
    protected void onDestroy() {
        // The player is released when the screen goes.
        player.release();
        super.onDestroy();
    }

    //读取章节数据
    private void getChapterData(){
        // Without network, the chapter failure shows the error layout and nothing plays.
        if(!SystemUtils.checkAllNet(this)){
            handler.sendEmptyMessage(GET_CHAPTER_FAIL);
        } else {
            ExternalFactory.getInstance().createChapterList().getCourseChapterList(UserUtils.getAccessTokenHeader(), strCourseId, new AbsGetCourseChapterListData() {
                @Override
                public void getSuccData(CourseChapterListBean mCourseChapterListBean, String strUrl) {
                    // Stored before the message is sent, so the handler finds it set when it
                    // handles GET_CHAPTER_SUC on the main thread.
                    listChapters = mCourseChapterListBean;
                    handler.sendEmptyMessage(GET_CHAPTER_SUC);

                }

                @Override
                public void getErrData(int errCode, String errMsg, String strUrl) {
                    super.getErrData(errCode, errMsg, strUrl);
                    handler.sendEmptyMessage(GET_CHAPTER_FAIL);
                }

                @Override
                public void getParserErrData(int errCode, String errMsg, String strUrl) {
                    super.getParserErrData(errCode, errMsg, strUrl);
                    handler.sendEmptyMessage(GET_CHAPTER_FAIL);
                }

                @Override
                public void getExceptionData(int errCode, String errMsg, String strUrl) {
                    super.getExceptionData(errCode, errMsg, strUrl);
                    handler.sendEmptyMessage(GET_CHAPTER_FAIL);
                }
            });
        }




    }
    /**
     * This player callback and those below it to the end have empty bodies, so those player events
     * trigger nothing in this screen.
     */
    @Override
    public void videoFinish() {

    }

    @Override
    public void start(boolean start) {

    }

    @Override
    public void updateVideoStatus() {

    }

    @Override
    public void share(View view) {

    }

    @Override
    public void download() {

    }


    /**
     * findNext and findPre are empty as well; a move to another sequence reaches this screen
     * through changeVideoList instead.
     */
    @Override
    public void findNext() {

    }

    @Override
    public void findPre() {

    }

    @Override
    public void resize() {

    }

    @Override
    public void onTouchUIChange(int visibility) {
    }
}
