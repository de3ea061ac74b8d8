/*
 * Shows one course's introduction page on a TV screen and lets the user enroll in and play the
 * course. The course bean and an optional category ID arrive in the launch intent; onCreate then
 * binds views, requests fresh course detail from the network and wires the listeners, in that
 * order. The network result replaces the bean and fills the title, poster, first teacher and
 * recommended-course row. The shared courseBean field is read by almost every handler, so it must
 * hold a course before any click can run. When the category marks the new-course forecast, the
 * poster and syllabus button open a cover overlay or a detail dialog instead of enrolling or
 * opening the syllabus.
 */
package com.peldavan.tv;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.peldavan.net.abs.AbsCourseEnrollData;
import com.peldavan.net.abs.AbsGetCourseDetailData;
import com.peldavan.net.bean.CourseDetailDataBean;
import com.peldavan.net.bean.RecommendCourseBean;
import com.peldavan.net.bean.TeacherBean;
import com.peldavan.net.factory.ExternalFactory;
import com.peldavan.tv.adapter.CourseDetailRVAdapter;
import com.peldavan.tv.base.BaseActivity;
import com.peldavan.tv.gui.CoursePlayActivity;
import com.peldavan.tv.user.UserUtils;
import com.peldavan.tv.utils.BaseOptions;
import com.peldavan.tv.utils.DialogUtils;
import com.peldavan.tv.utils.IntentKey;
import com.peldavan.tv.utils.Utils;
import com.peldavan.tv.view.CourseDetailDialog;
import com.peldavan.tv.view.CustomMarqueeTextView;
import com.peldavan.tv.view.MessageDialog;
import com.peldavan.tv.view.MyRecyclerView;
import com.peldavan.tv.view.XTCircleImageView;

import java.util.ArrayList;

import log.engine.LogBean;

import xtcore.utils.SystemUtils;

/**
 * 课程简介
 */
public class CourseIntroduceActivity extends BaseActivity implements CourseDetailRVAdapter.OnItemClickListener {
    /**
     * Log tag built from the simple class name.
     */
    private final String TAG = CourseIntroduceActivity.class.getSimpleName();
    private RelativeLayout includeTeacher1;// 教师1
    private RelativeLayout rlCourseIntroPoster;// 课程海报
    private TextView txtIntro; // 简介
    private CustomMarqueeTextView txtCourseTitle;  // 课程简介标题
    private ImageView imgPoster;
    MyRecyclerView myRVCourseDetail;
    private ImageView ivCoverQR;
    private ImageView ivCourseDetailCover;
    private RelativeLayout rlCourseDetailCover;
    private ImageView ivPlayer;
    private Button btCourseSyllabus;
    /**
     * Declared here but not assigned anywhere in this class; the syllabus is opened as a separate
     * activity instead.
     */
    private CourseSyllabusActivity mSyllabusDialog;
    private CourseDetailRVAdapter adapter;
    /**
     * Starts as the intent's bean and is replaced by each successful detail response, so later
     * handlers see the server's copy.
     */
    private CourseDetailDataBean courseBean; // 课程数据
    private ImageLoader imageLoader;
    /**
     * Category ID compared against the launch extra by isFromNewCourseForecast.
     */
    private static final String NEW_COURSE_FORECAST  = "156";

    private String strCategoryID;

    /**
     * Its confirm handler retries the detail request and its cancel handler closes the page.
     */
    private MessageDialog msgDialog;

    /**
     * Created in initData and refilled after each successful detail response; shown from the
     * syllabus button in forecast mode.
     */
    private CourseDetailDialog courseDetailDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_introduce);
        getIntentData();
        initView();
        initData();
        initListener();
    }

    private void getIntentData(){
        Intent intent = getIntent();
        if(intent != null) {
            strCategoryID = intent.getStringExtra("categoryID");
            courseBean = (CourseDetailDataBean) intent.getSerializableExtra("toCourseDetail");
            // Page ID is the course ID behind a fixed prefix, so course "42" gives "COURE#42"; it
            // is also the "from" value in the playback log.
            pageID = String.format("COURE#%s", courseBean.getStrCourseID());
        }
    }

    @Override
    public void initView() {
        ivPlayer = (ImageView) findViewById(R.id.ivPlayer);
        btCourseSyllabus = (Button) findViewById(R.id.btCourseSyllabus);
        ivCourseDetailCover = (ImageView) findViewById(R.id.ivCourseDetailCover);
        ivCoverQR = (ImageView) findViewById(R.id.ivCoverQR);
        rlCourseDetailCover = (RelativeLayout) findViewById(R.id.rlCourseDetailCover);
        rlCourseIntroPoster = (RelativeLayout) findViewById(R.id.rl_course_intro_poster);
        // Starts with the focused-style background; the focus listener in initListener swaps it
        // afterwards.
        rlCourseIntroPoster.setBackgroundResource(R.drawable.bg_course_detail_player);
        rlCourseIntroPoster.setFocusable(true);
        txtIntro = (TextView) findViewById(R.id.text_course_intro_present);
        txtCourseTitle = (CustomMarqueeTextView) findViewById(R.id.text_course_intro_title);
        imgPoster = (ImageView) findViewById(R.id.img_course_intro_poster);
        includeTeacher1 = (RelativeLayout) findViewById(R.id.include_course_intro_teacher_1);
        myRVCourseDetail = (MyRecyclerView) findViewById(R.id.myRVCourseDetail);

        // Forecast mode swaps the play icon for a notice icon and relabels the button, matching
        // the different click actions in initListener.
        if (isFromNewCourseForecast()) {
            ivPlayer.setBackgroundResource(R.drawable.ic_course_detail_notice);
            btCourseSyllabus.setText(R.string.text_course_detail);
        } else {
            btCourseSyllabus.setText(R.string.text_course_syllabus);
            ivPlayer.setBackgroundResource(R.drawable.ic_course_detail_player);
        }

        // Picks the QR image by substring of the channel name, taking the first branch that
        // matches.
        String strChannel = Utils.getChannel(CourseIntroduceActivity.this);
        // An empty or null channel fails every branch and falls to the default images.
        if (!TextUtils.isEmpty(strChannel) && strChannel.contains("damai")){
            ivCoverQR.setBackgroundResource(R.drawable.qr_damai);
        }else if (!TextUtils.isEmpty(strChannel) && strChannel.contains("Xiaomi")){
            ivCoverQR.setBackgroundResource(R.drawable.qr_xiaomi);
            // Only this branch and the default branch set the cover background; every other
            // channel keeps whatever the layout gives it.
            ivCourseDetailCover.setBackgroundResource(R.drawable.bg_course_detail_cover_xiaomi);
        }else if (!TextUtils.isEmpty(strChannel) && strChannel.contains("aijia")){
            ivCoverQR.setBackgroundResource(R.drawable.qr_aijia);
        }else if (!TextUtils.isEmpty(strChannel) && strChannel.contains("dangbei")){
            ivCoverQR.setBackgroundResource(R.drawable.qr_dangbei);
        }else if (!TextUtils.isEmpty(strChannel) && strChannel.contains("shafa")){
            ivCoverQR.setBackgroundResource(R.drawable.qr_safa);
        }else if (!TextUtils.isEmpty(strChannel) && strChannel.contains("tianmao")){
            ivCoverQR.setBackgroundResource(R.drawable.qr_tianmao);
        }else if (!TextUtils.isEmpty(strChannel) && strChannel.contains("leshi")){
            ivCoverQR.setBackgroundResource(R.drawable.qr_leshi);
        } else if (!TextUtils.isEmpty(strChannel) && strChannel.contains("7po.2")){
            ivCoverQR.setBackgroundResource(R.drawable.qr_7po_2);
        } else if (!TextUtils.isEmpty(strChannel) && strChannel.contains("7po.3")){
            ivCoverQR.setBackgroundResource(R.drawable.qr_7po_3);
        } else if (!TextUtils.isEmpty(strChannel) && strChannel.contains("7po")){
            ivCoverQR.setBackgroundResource(R.drawable.qr_7po);
        } else if (!TextUtils.isEmpty(strChannel) && strChannel.contains("weijing")){
            ivCoverQR.setBackgroundResource(R.drawable.qr_weijing);
        }  else if (!TextUtils.isEmpty(strChannel) && strChannel.contains("51v")){
            ivCoverQR.setBackgroundResource(R.drawable.qr_51v);
        } else if (!TextUtils.isEmpty(strChannel) && (strChannel.contains("huanwang1"))){
            ivCoverQR.setBackgroundResource(R.drawable.qr_huanwang1);
        } else if (!TextUtils.isEmpty(strChannel) && (strChannel.contains("huanwang2"))){
            ivCoverQR.setBackgroundResource(R.drawable.qr_huanwang2);
        } else if (!TextUtils.isEmpty(strChannel) && (strChannel.contains("huanwang3"))){
            ivCoverQR.setBackgroundResource(R.drawable.qr_huanwang3);
        } else if (!TextUtils.isEmpty(strChannel) && (strChannel.contains("huanwang4"))){
            ivCoverQR.setBackgroundResource(R.drawable.qr_huanwang4);
        } else if (!TextUtils.isEmpty(strChannel) && (strChannel.contains("kangjia"))){
            ivCoverQR.setBackgroundResource(R.drawable.qr_kangjia);
        } else {
            ivCoverQR.setBackgroundResource(R.drawable.qr_default);
            ivCourseDetailCover.setBackgroundResource(R.drawable.bg_course_detail_cover_other);
        }

        msgDialog = DialogUtils.getMessageDialog(CourseIntroduceActivity.this, new MessageDialog.OnClickDialogListener() {
            @Override
            public void onConfirm() {
                msgDialog.dismiss();
                refreshCourseDetail();
            }

            @Override
            public void onCancel() {
                msgDialog.dismiss();
                finish();
            }
        });
    }


    /**
     * 监听Dispatch Key Event
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back is handled only on key down, so the matching key up falls through to the default
        // dispatch.
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // When the cover overlay is visible, Back only hides it and consumes the event,
            // leaving the page open.
            if(rlCourseDetailCover.isShown()) {
                rlCourseDetailCover.setVisibility(View.GONE);
                return true;
            } else {
                // With no overlay, the page finishes and the event still continues to the default
                // dispatch below.
                finish();
            }
        }

        return super.dispatchKeyEvent(event);
    }

    private boolean isFromNewCourseForecast() {
        // True only when the extra equals the forecast ID; a missing extra or any other category
        // gives false.
        return !TextUtils.isEmpty(strCategoryID) && NEW_COURSE_FORECAST.equals(strCategoryID);
    }

    @Override
    public void initData() {
        imageLoader = ImageLoader.getInstance();

        courseDetailDialog = new CourseDetailDialog(this);

        // A missing bean means no request is made and the views keep their layout defaults.
        if (courseBean != null) {
            // 课程详情
            refreshCourseDetail();
        }
    }

    /**
     * Fills the header from courseBean; runs on the UI thread from the detail success callback.
     */
    private void initCourseDetail() {
        txtIntro.setText(courseBean.getStrCourseAbout());
        imageLoader.displayImage(courseBean.getStrCourseThumbnail(), imgPoster,
                BaseOptions.getInstance().getBigPosterOption());
        txtCourseTitle.setText(courseBean.getStrCourseName());
        // This is the last text written to the intro view, so the subtitle is what it ends up
        // showing.
        txtIntro.setText(courseBean.getStrCourseSubtitle());
    }

    /**
     * 教师数据
     */
    private void initTeacher() {
        // Only the first teacher is displayed; a null or empty list hides the block with
        // INVISIBLE, so it still keeps its space in the layout.
        ArrayList<TeacherBean> listTeacher = courseBean.getTeacherList();
        if(listTeacher != null) {
            if(listTeacher.size() > 0) {
                includeTeacher1.setVisibility(View.VISIBLE);
                initOneTeacherInfo(includeTeacher1, listTeacher.get(0));
            } else {
                includeTeacher1.setVisibility(View.INVISIBLE);
            }
        } else {
            includeTeacher1.setVisibility(View.INVISIBLE);
        }

    }

    private void initOneTeacherInfo(RelativeLayout layout, TeacherBean teacherBean) {
        XTCircleImageView iconTeacher = (XTCircleImageView) layout
                .findViewById(R.id.img_module_teacher_icon);
        TextView txtTeacherName = (TextView) layout
                .findViewById(R.id.text_module_teacher_name);
        TextView txtOrg = (TextView) layout.findViewById(R.id.text_module_teaher_org);
        // Name and position are joined by one space; a null part prints as "null" through string
        // concatenation.
        String teacherName = teacherBean.getStrTeacherName() + " " + teacherBean.getStrPosition();
        txtTeacherName.setText(teacherName);
        StringBuilder sBuilder = new StringBuilder();
        // The company is added only when non-empty, the department always, each followed by a
        // space: company "A" and department "B" give "A B ", no company gives "B ".
        if(!TextUtils.isEmpty(teacherBean.getStrCompany())) {
            sBuilder.append(teacherBean.getStrCompany() + " ");
        }
        sBuilder.append(teacherBean.getStrDepartment() + " ");
        txtOrg.setText(sBuilder.toString());
        imageLoader.displayImage(teacherBean.getStrAvatar(), iconTeacher,
                BaseOptions.getInstance().getIconOptions());
    }

    /**
     * Hands the recommendation list to the adapter and redraws the row; the adapter must already
     * have been created in initListener.
     */
    private void initCourseRelated() {
        ArrayList<RecommendCourseBean> listCourseBeans = courseBean.getRecommendCourseList(); // 相关课程
        adapter.setAdapterData(listCourseBeans);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void initListener() {

        // Horizontal layout lays the recommended courses out as a single row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        myRVCourseDetail.setLayoutManager(layoutManager);

        adapter = new CourseDetailRVAdapter(this);
        myRVCourseDetail.setAdapter(adapter);
        // Item clicks come back to onItemClickListener in this activity.
        adapter.setOnItemClickListener(this);
        btCourseSyllabus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forecast mode shows the dialog filled by the last detail response.
                if (isFromNewCourseForecast()) { // 从新课预告页进入
                    courseDetailDialog.show();
                } else { // 从其他页面进入
                    String strCourseAbout = courseBean.getStrCourseAbout();
                    // With an empty description nothing happens, so the syllabus page never opens
                    // without text.
                    if (!TextUtils.isEmpty(strCourseAbout)) {
                        Intent intent = new Intent(CourseIntroduceActivity.this, CourseSyllabusActivity.class);
                        intent.putExtra(IntentKey.KEY_COURSE_ABOUT, strCourseAbout);
                        intent.putExtra(IntentKey.KEY_COURSE_ID, courseBean.getStrCourseID());
                        intent.putExtra(IntentKey.KEY_COURSE_NAME, courseBean.getStrCourseName());
                        intent.putExtra(IntentKey.KEY_COURSE_IMAGE_URL, courseBean.getStrCourseThumbnail());
                        startActivity(intent);
                    }
                }
            }

        });

        rlCourseIntroPoster.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                                         @Override
                                                         public void onFocusChange(View v, boolean hasFocus) {
                                                             // The poster frame shows the player background while
                                                             // focused and a gray shadow otherwise, as the D-pad
                                                             // moves focus.
                                                             if (hasFocus) {
                                                                 v.setBackgroundResource(R.drawable.bg_course_detail_player);
                                                             } else {
                                                                 v.setBackgroundResource(R.drawable.bg_detail_shadow_gray);
                                                             }
                                                         }
                                                     }
        );

        rlCourseIntroPoster.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is logged first, whatever the mode, with the course ID in the element
                // ID.
                LogBean logBean = onPageLog("onClick",false);
                logBean.setStrBlockID("ACTIONS");
                logBean.setStrElementID(String.format("TOJOIN#%s", courseBean.getStrCourseID()));
                logBean.save(logBean);
                // Forecast courses show the cover overlay that Back hides; other courses hide it
                // and send the enroll request.
                if (isFromNewCourseForecast()) {
                    rlCourseDetailCover.setVisibility(View.VISIBLE);
                } else {
                    rlCourseDetailCover.setVisibility(View.GONE);
                    enrollCourse();
                }
            }

        });
    }

    /**
     * Posts an enroll request for the current course with the user's token header; only success
     * leads on to playback.
     */
    private void enrollCourse() {
        ExternalFactory.getInstance().createCourseEnroll().postCourseEnroll(UserUtils.getAccessTokenHeader(),
                courseBean.getStrCourseID(), new AbsCourseEnrollData() {
                    @Override
                    public void getErrData(int intStatus, String strErrMsg, String strUrl) {
                        // Each failure path logs the request error and then keeps the base class
                        // handling; the page stays where it is.
                        saveReqErrLog(intStatus, strErrMsg, strUrl);
                        super.getErrData(intStatus, strErrMsg, strUrl);
                    }

                    @Override
                    public void getParserErrData(int intStatus, String strMsg, String strUrl) {
                        saveReqErrLog(intStatus, strMsg, strUrl);
                        super.getParserErrData(intStatus, strMsg, strUrl);
                    }

                    @Override
                    public void getExceptionData(int intStatus, String strMsg, String strUrl) {
                        saveReqErrLog(intStatus, strMsg, strUrl);
                        super.getExceptionData(intStatus, strMsg, strUrl);
                    }

                    @Override
                    public void getSuccData(String strUrl) {
                        saveReqSuccLog(strUrl);
                        // The success callback is not assumed to be on the UI thread, so starting
                        // the activity and logging are posted there.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent();
                                intent.setClass(CourseIntroduceActivity.this, CoursePlayActivity.class);
                                Bundle bundle = new Bundle();
                                // Playback receives the course ID, name and thumbnail URL as
                                // bundle extras.
                                bundle.putString(IntentKey.KEY_COURSE_ID, courseBean.getStrCourseID());
                                bundle.putString(IntentKey.KEY_COURSE_NAME, courseBean.getStrCourseName());
                                bundle.putString(IntentKey.KEY_COURSE_IMAGE_URL, courseBean.getStrCourseThumbnail());
                                intent.putExtras(bundle);
                                startActivity(intent);
                                //上报
                                LogBean logBean = onPageLog("onClick", false);
                                logBean.setStrFrom(pageID);
                                logBean.setStrBlockID("ACTIONS");
                                logBean.setStrElementID("TOCOURSEWARE");
                                // The log records the move from this page's ID to the courseware
                                // ID built from the course ID.
                                logBean.setStrTo(String.format("COURSEWARE#%s", courseBean.getStrCourseID()));
                                logBean.save(logBean);
                            }
                        });

                    }
                });
    }

    /**
     * Requests fresh detail for courseBean's ID; without a network connection, as checkAllNet
     * reports it, nothing is sent and the screen keeps its current content.
     */
    private void refreshCourseDetail() {
        if (SystemUtils.checkAllNet(this)) {
            ExternalFactory.getInstance().createGetCourseDetail().getCourseDetail(UserUtils.getAccessTokenHeader(), this, true, courseBean.getStrCourseID(),
                    new AbsGetCourseDetailData() {
                        @Override
                        public void getErrData(int intStatus, String strErrMsg, String strUrl) {
                            // Failures are logged and passed to the base class; the views stay
                            // unchanged.
                            saveReqErrLog(intStatus, strErrMsg, strUrl);
                            super.getErrData(intStatus, strErrMsg, strUrl);
                        }

                        @Override
                        public void getParserErrData(int intStatus, String strMsg, String strUrl) {
                            saveReqErrLog(intStatus, strMsg, strUrl);
                            super.getParserErrData(intStatus, strMsg, strUrl);
                        }

                        @Override
                        public void getExceptionData(int intStatus, String strMsg, String strUrl) {
                            saveReqErrLog(intStatus, strMsg, strUrl);
                            super.getExceptionData(intStatus, strMsg, strUrl);
                        }

                        @Override
                        public void getSuccData(final CourseDetailDataBean mCourseDetailDataBean, String strUrl) {
                            saveReqSuccLog(strUrl);
                            // The field is set at once in the callback and again inside the UI
                            // runnable, so views built in run() read the new bean.
                            courseBean = mCourseDetailDataBean;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    courseBean = mCourseDetailDataBean;
                                    // All view updates run inside runOnUiThread because they touch
                                    // widgets.
                                    initCourseDetail();
                                    initCourseRelated();
                                    initTeacher();
                                    // Keeps the forecast dialog in step with the newest detail
                                    // data.
                                    courseDetailDialog.setCourseDetailDataBean(courseBean);// 刷新新课预告数据
                                }
                            });
                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Open dialogs are dismissed on destroy so their windows are not left attached to a
        // finished activity.
        if (msgDialog != null && msgDialog.isShowing()) {
            msgDialog.dismiss();
        }
        if(courseDetailDialog != null && courseDetailDialog.isShowing()) {
            courseDetailDialog.dismiss();
        }
    }

    @Override
    public void onItemClickListener(View view, int position, RecommendCourseBean mRecommendCourseBean) {
        Intent intent = new Intent();
        // With CLEAR_TOP, if a course page is already in the task, the activities above it are
        // removed and it is given this intent.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(this, CourseIntroduceActivity.class);
        intent.putExtra("toCourseDetail", mRecommendCourseBean.toCourseDetailBean());
        startActivity(intent);
        //上报
        LogBean logBean = onPageLog("onClick",false);
        logBean.setStrBlockID("RECOMMEND");
        logBean.setStrElementID(mRecommendCourseBean.getStrCourseID());
        logBean.save(logBean);
    }
}
