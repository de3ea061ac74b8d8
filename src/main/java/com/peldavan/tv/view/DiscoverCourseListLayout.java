/*
 * Discover list tile built on FocusLayout. After the parent's focus handling, it shows a hidden
 * panel and a cover and hides the normal panel and teacher icon while focused, then swaps them
 * back on blur. Its zoom methods pick either the _dm or the plain course-related scale resource
 * from XTUtils.isDMBX() on each call, then delegate to the parent.
 */
package com.peldavan.tv.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.peldavan.tv.R;
import com.peldavan.tv.utils.XTUtils;

public class DiscoverCourseListLayout extends FocusLayout {

    private XTCircleImageView iconTeacher;
    private LinearLayout lytNormal;
    private LinearLayout lytHide;
    private View viewCover;

    /**
     * Constructors chain down to the three-argument one, which is the only one that calls the
     * parent.
     */
    public DiscoverCourseListLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscoverCourseListLayout(Context context) {
        this(context, null);
    }

    public DiscoverCourseListLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        // The parent's handling runs first; the children below are then looked up afresh, and any
        // missing one is skipped.
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        iconTeacher = (XTCircleImageView) findViewById(R.id.img_module_discover_course_list_teacher);
        lytNormal = (LinearLayout) findViewById(R.id.lyt_module_discover_course_list_normal);
        lytHide = (LinearLayout) findViewById(R.id.lyt_module_discover_course_list_hide);
        viewCover = findViewById(R.id.view_module_discover_course_list_cover);

        if (gainFocus) {
            if (lytHide != null) {
                lytHide.setVisibility(View.VISIBLE);
            }
            if (lytNormal != null) {
                // On focus the normal panel is GONE, but on blur the hidden panel only goes
                // INVISIBLE and keeps its layout space.
                lytNormal.setVisibility(View.GONE);
            }
            if (iconTeacher != null) {
                iconTeacher.setVisibility(View.INVISIBLE);
            }
            if (viewCover != null) {
                viewCover.setVisibility(View.VISIBLE);
            }
        } else {
            if (lytHide != null) {
                lytHide.setVisibility(View.INVISIBLE);
            }
            if (lytNormal != null) {
                lytNormal.setVisibility(View.VISIBLE);
            }
            if (iconTeacher != null) {
                iconTeacher.setVisibility(View.VISIBLE);
            }
            if (viewCover != null) {
                viewCover.setVisibility(View.INVISIBLE);
            }

        }
    }

    /**
     * 放大动画
     */
    @Override
    protected void zoomIn(){

        // The check runs on every zoom, so the resource follows whatever XTUtils.isDMBX() returns
        // at that moment.
        if (XTUtils.isDMBX()) {
            resZoonIn = R.anim.anim_scale_course_related_big_dm;
        } else {
            resZoonIn = R.anim.anim_scale_course_related_big;
        }
        super.zoomIn();
    }

    /**
     * 缩小动画
     */
    @Override
    protected void zoomOut(){
        // Mirrors zoomIn, using the matching small-scale resources.
        if (XTUtils.isDMBX()) {
            resZoonOut = R.anim.anim_scale_course_related_small_dm;
        } else {
            resZoonOut = R.anim.anim_scale_course_related_small;
        }

        super.zoomOut();
    }
}
