/*
 * Full-screen dialog that shows a course's trimmed description. The bean must be set before the
 * first show, because onCreate reads it only once; with no bean the text view keeps its layout
 * default.
 */
package com.peldavan.tv.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.peldavan.net.bean.CourseDetailDataBean;
import com.peldavan.tv.R;

public class CourseDetailDialog extends Dialog {

    private Context mContext;
    private TextView txtCoruseDetail;
    private CourseDetailDataBean courseDetailDataBean;

    public CourseDetailDialog(Context context) {
        // Uses the DefaultDialog style; unlike the other constructors, this one leaves mContext
        // unset.
        super(context, R.style.DefaultDialog);
    }

    public CourseDetailDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
    }

    public void setCourseDetailDataBean(
            CourseDetailDataBean courseDetailDataBean) {
        this.courseDetailDataBean = courseDetailDataBean;
    }

    public CourseDetailDialog(Context context, int theme, InfoCallback cback) {
        super(context, theme);
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_course_detail);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        txtCoruseDetail = (TextView) findViewById(R.id.text_dialog_coruse_detail);
        // A null bean leaves the text untouched; trim strips leading and trailing whitespace from
        // the about text.
        if (courseDetailDataBean != null) {
            txtCoruseDetail.setText(courseDetailDataBean.getStrCourseAbout()
                    .trim());
        }

        initListener();
    }

    public void initListener() {

    }

    public interface InfoCallback {
        void onSelected(int i);
    }


    @Override
    public void show() {
        // Exceptions from showing are swallowed, so callers never see them.
        try {
            super.show();
        } catch (Exception ex) {
        }
    }
}
