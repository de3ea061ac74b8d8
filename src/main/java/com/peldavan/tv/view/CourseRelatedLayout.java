/*
 * Related-course tile built on FocusLayout. After the parent's focus handling, it shows a cover
 * and a focus title and removes the normal title while focused, and reverses this on blur. Its
 * zoom methods set fixed course-related scale resources before delegating to the parent.
 */
package com.peldavan.tv.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.peldavan.tv.R;

public class CourseRelatedLayout extends FocusLayout {

    private TextView titleFocus;
    private TextView titleNormal;
    private View viewCover;


    public CourseRelatedLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CourseRelatedLayout(Context context) {
        this(context, null);
    }

    public CourseRelatedLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        titleFocus = (TextView)findViewById(R.id.text_item_course_related_title_focus);
        titleNormal = (TextView)findViewById(R.id.text_item_course_related_title_normal);
        viewCover = findViewById(R.id.view_item_course_cover);

        // Each view is toggled on its own, so a missing one skips only its own step.
        if(viewCover != null && gainFocus){
            viewCover.setVisibility(View.VISIBLE);
        }else if(viewCover != null && !gainFocus){
            viewCover.setVisibility(View.INVISIBLE);
        }

        if(titleFocus != null && gainFocus){
            titleFocus.setVisibility(View.VISIBLE);
        }else if(titleFocus != null && !gainFocus){
            titleFocus.setVisibility(View.INVISIBLE);
        }

        // The normal title uses GONE and frees its layout space, while the cover and focus title
        // use INVISIBLE on blur and keep theirs.
        if(titleNormal != null && gainFocus){
            titleNormal.setVisibility(View.GONE);
        }else if(titleNormal != null && !gainFocus){
            titleNormal.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 放大动画
     */
    @Override
    protected void zoomIn(){

        // Assigned on every call, before the parent's zoomIn.
        resZoonIn = R.anim.anim_scale_course_related_big;
        super.zoomIn();
    }

    /**
     * 缩小动画
     */
    @Override
    protected void zoomOut(){
        resZoonOut = R.anim.anim_scale_course_related_small;

        super.zoomOut();
    }


}
