/*
 * Full-screen dialog that lists a course's chapters and their sequential items in an expanded
 * list, with the D-pad moving one selection through them. setCourseChapterListBean and
 * setCourseBean must be called before the dialog is first shown: onCreate builds the adapter from
 * the chapter list, and the Enter key reads the course bean. Up and down move a 1-based counter
 * between 1 and the item total, step the adapter's current group and child, and scroll the list.
 * Enter or centre packs the course fields and the selected chapter and item into a Bundle, starts
 * the play screen and dismisses the dialog.
 */
package com.peldavan.tv.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.peldavan.net.bean.CourseChapterBean;
import com.peldavan.net.bean.CourseChapterListBean;
import com.peldavan.net.bean.CourseDetailDataBean;
import com.peldavan.tv.R;
import com.peldavan.tv.adapter.ChapterListerAdapter;
import com.peldavan.tv.base.BaseUI;
import com.peldavan.tv.gui.CoursePlayActivity;
import com.peldavan.tv.utils.IntentKey;
import com.peldavan.tv.utils.XTUtils;

import java.util.List;

public class CourseChapterDialog extends Dialog implements BaseUI {
    private List<CourseChapterBean> listChapter;
    private ExpandableListView expListView;
    private ChapterListerAdapter vAdapter;
    private TextView txtTitle;
    private TextView txtTotalSequnce;
    private TextView txtCurrentSequnce;
    /**
     * Sum of sequential items across all chapters; this is the counter's upper bound.
     */
    private int totalSequence = 0;
    /**
     * 1-based position shown in the counter, kept in step with the adapter's selection by the
     * arrow keys.
     */
    private int currentSequnce = 1;
    private Context mContext;
    private CourseDetailDataBean courseBean;
    private CourseChapterListBean courseChapterListBean;

    public CourseChapterDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
    }

    public CourseChapterDialog(Context context, int theme, InfoCallback cback) {
        super(context, theme);
        mContext = context;
    }

    public CourseDetailDataBean getCourseBean() {
        return courseBean;
    }

    public CourseChapterListBean getCourseChapterListBean() {
        return courseChapterListBean;
    }

    public void setCourseChapterListBean(CourseChapterListBean courseChapterListBean) {
        // A null argument is ignored and the previous list is kept.
        if (courseChapterListBean != null) {
            this.courseChapterListBean = courseChapterListBean;
            listChapter = courseChapterListBean.getChapterList();
        }
    }

    public void setCourseBean(CourseDetailDataBean courseBean) {
        this.courseBean = courseBean;
    }

    /**
     * Counts items across all chapters: chapters with 3 and 5 sequential items give 8. With no
     * list the total stays 0, so neither arrow key can move.
     */
    private void setTotalSequence() {
        totalSequence = 0;
        if (listChapter == null) {
            return;
        }
        for (int i = 0; i < listChapter.size(); i++) {
            CourseChapterBean bean = listChapter.get(i);
            totalSequence += bean.getSequentialsList().size();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_course_chapter);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        initView();
        initData();
        initListener();
        // A null indicator removes the group expand arrows.
        expListView.setGroupIndicator(null);
    }

    @Override
    public void initListener() {
        // The list takes no focus, so D-pad keys are handled by onKeyDown below rather than by the
        // list's own selection.
        expListView.setFocusable(false);
        expListView.setFocusableInTouchMode(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                // Stops at 1, so the counter never goes below the first item.
                if (currentSequnce > 1) {
                    currentSequnce--;
                    txtCurrentSequnce.setText("" + currentSequnce);
                    vAdapter.setPre();
                    vAdapter.notifyDataSetChanged();
                    // Selects the child four rows above the current one. For example, child 6
                    // gives 2, and child 2 in group 0 gives -2, which is replaced by -1.
                    int pos = (vAdapter.getCurrentChild() - 4);
                    if(pos < 0 && vAdapter.getCurrentGroup() == 0){
                        pos = -1;
                    }
                    expListView.setSelectedChild(
                            vAdapter.getCurrentGroup(),
                            pos, true);
                }
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                // Stops at totalSequence; uses the same four-row offset as the up key, without the
                // group-0 adjustment.
                if (currentSequnce < totalSequence) {
                    currentSequnce++;
                    txtCurrentSequnce.setText("" + currentSequnce);
                    vAdapter.setNext();
                    vAdapter.notifyDataSetChanged();
                    expListView.setSelectedChild(
                            vAdapter.getCurrentGroup(),
                            vAdapter.getCurrentChild() - 4, true);
                }
                break;
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                Intent intent = new Intent();
                intent.setClass(mContext, CoursePlayActivity.class);
                Bundle bundle = new Bundle();

                // Reads courseBean, so setCourseBean must have been called before Enter is
                // pressed.
                bundle.putString(IntentKey.KEY_COURSE_ID, courseBean.getStrCourseID());
                bundle.putString(IntentKey.KEY_COURSE_NAME, courseBean.getStrCourseName());
                bundle.putString(IntentKey.KEY_COURSE_IMAGE_URL, courseBean.getStrCourseThumbnail());

                // The chapter and item positions are the adapter's current group and child, as
                // stepped by the arrow keys.
                bundle.putInt(IntentKey.KEY_COURSE_CHAPTER_POSITION, vAdapter.getCurrentGroup());
                bundle.putInt(IntentKey.KEY_COURSE_SEQUENCE_POSITION, vAdapter.getCurrentChild());
                bundle.putSerializable(IntentKey.KEY_COURSE_CHAPTERS, courseChapterListBean);


                intent.putExtras(bundle);
                mContext.startActivity(intent);
                dismiss();
                break;
            case KeyEvent.KEYCODE_BACK:
                dismiss();
        }
        // Returns false for every key, including the ones handled above, so none is reported as
        // consumed.
        return false;
    }

    @Override
    public void initView() {
        expListView = (ExpandableListView) findViewById(R.id.exp_dialog_course_chapter);
        txtTitle = (TextView) findViewById(R.id.text_dialog_course_chapter_title);
        txtTotalSequnce = (TextView) findViewById(R.id.text_dialog_course_chapter_total);
        txtCurrentSequnce = (TextView) findViewById(R.id.text_dialog_course_chapter_current);

        // Raising both counters keeps them drawn over their siblings.
        txtTotalSequnce.bringToFront();
        txtCurrentSequnce.bringToFront();

        // Gradient height: 110 dip converted to pixels, used as the shader's end y.
        int intY = XTUtils.dip2px(mContext, 110);
        Shader mShader = new LinearGradient(0, 0, 0, intY, new int[]{
                Color.parseColor("#8040ff"),
                Color.parseColor("#6379ff")
        }, new float[]{0, 1}, Shader.TileMode.MIRROR);    //一个重要的高级类,用于shader rendering的基类.

        // The shader fills the counter's glyphs with the gradient instead of a solid text colour;
        // MIRROR reflects the gradient past its end height.
        txtCurrentSequnce.getPaint().setShader(mShader);
    }

    @Override
    public void initData() {
        vAdapter = new ChapterListerAdapter(mContext, expListView);
        if (listChapter != null) {
            vAdapter.setListData(listChapter, 0, 0);
            expListView.setAdapter(vAdapter);
            // Every group is expanded so that all items are visible without opening chapters.
            for (int i = 0; i < vAdapter.getGroupCount(); i++) {
                expListView.expandGroup(i);
            }
        }
        setTotalSequence();

        // The counter reads as current over total, for example 1 and /8.
        txtTotalSequnce.setText("/" + totalSequence);
        txtCurrentSequnce.setText("" + currentSequnce);
    }

    @Override
    public void show() {
        // Any exception from showing is caught and dropped, so callers never see it.
        try {
            super.show();
        } catch (Exception ex) {
        }
    }

    public static interface InfoCallback {
        void onSelected(int i);
    }
}
