/*
 * Course list tile that extends FocusLayout's focus handling. After calling the parent's
 * onFocusChanged, it swaps a normal panel for a hidden one, swaps the teacher icon for its
 * alternate, collapses a spacer and shows a cover. All of this is reversed on blur. Its zoom
 * methods set the inherited resZoonIn and resZoonOut to the course-related scale resources before
 * delegating to the parent.
 */
package com.peldavan.tv.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.peldavan.tv.R;

public class CourseListLayout extends FocusLayout {


    private ImageView img;
    private XTCircleImageView iconTeacher;
    private XTCircleImageView iconTeacherHide;
    private LinearLayout lytNormal;
    private LinearLayout lytHide;
    private View viewSpace;
    private View viewCover;
    private String strUrl;
    private Context mContext;




    /**
     * Each constructor chains to the three-argument one and then assigns mContext again with the
     * same value.
     */
    public CourseListLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        mContext = context;
    }

    public CourseListLayout(Context context) {
        this(context, null);
        mContext = context;
    }

    public CourseListLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);

        // Children are looked up on every focus change rather than cached once at construction.
        img = (ImageView) findViewById(R.id.img_module_course_list);
        iconTeacher = (XTCircleImageView) findViewById(R.id.img_module_course_list_teacher);
        iconTeacherHide = (XTCircleImageView) findViewById(R.id.img_module_course_list_teacher_hide);
        viewSpace = findViewById(R.id.space_module_course_list);
        lytNormal = (LinearLayout) findViewById(R.id.lyt_module_course_list_normal);
        lytHide = (LinearLayout) findViewById(R.id.lyt_module_course_list_hide);
        viewCover = findViewById(R.id.view_module_course_list_cover);

        // Focused, the normal panel becomes INVISIBLE and keeps its layout space while the hidden
        // panel shows; the spacer becomes GONE and frees its space.
        if (gainFocus) {
            if (lytHide != null) {
                iconTeacher.setVisibility(View.GONE);
                lytHide.setVisibility(View.VISIBLE);
            }
            if (lytNormal != null) {
                lytNormal.setVisibility(View.INVISIBLE);
            }
            // The img null check guards the viewSpace call, so the spacer is toggled only when the
            // image view exists.
            if (img != null) {
                viewSpace.setVisibility(View.GONE);
            }
            if (iconTeacher != null) {
                iconTeacher.setVisibility(View.INVISIBLE);
            }
            if (iconTeacherHide != null) {
                iconTeacherHide.setVisibility(View.VISIBLE);
            }

            if (viewCover != null) {
                viewCover.setVisibility(View.VISIBLE);
            }
        } else {
            // Blur restores the normal panel, spacer and teacher icon, and hides the alternate
            // icon, hidden panel and cover as INVISIBLE rather than GONE.
            if (lytHide != null) {
                lytHide.setVisibility(View.INVISIBLE);
            }
            if (lytNormal != null) {
                lytNormal.setVisibility(View.VISIBLE);
            }
            if (img != null) {
                viewSpace.setVisibility(View.VISIBLE);
            }
            if (iconTeacher != null) {
                iconTeacher.setVisibility(View.VISIBLE);
            }
            if (iconTeacherHide != null) {
                iconTeacherHide.setVisibility(View.INVISIBLE);
            }
            if (viewCover != null) {
                viewCover.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    protected void zoomIn() {

        // The same resource is used on every call, with no XTUtils.isDMBX() check as in the
        // discover list tile.
        resZoonIn = R.anim.anim_scale_course_related_big;
        super.zoomIn();
    }

    @Override
    protected void zoomOut() {
        resZoonOut = R.anim.anim_scale_course_related_small;

        super.zoomOut();
    }

    public void setStrUrl(String strUrl) {
        this.strUrl = strUrl;
    }
}
