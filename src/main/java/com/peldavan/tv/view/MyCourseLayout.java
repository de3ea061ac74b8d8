/*
 * A FocusLayout course tile that switches between two content states as focus changes, on top of
 * the parent's scale and border handling. When focused it hides the normal title and progress,
 * shows the hidden panel and cover, and stretches the image over the whole tile. When unfocused it
 * reverses this and sets the image back to a fixed dimension height. The scale animations are
 * chosen by XTUtils.isDMBX() before the parent loads them.
 */
package com.peldavan.tv.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldavan.tv.R;
import com.peldavan.tv.utils.XTUtils;

public class MyCourseLayout extends FocusLayout {


    private TextView titleNormal;
    private TextView txtProgress;
    private ImageView img;
    private RelativeLayout layoutHide;
    private View coverView;

    public MyCourseLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    public MyCourseLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public MyCourseLayout(Context context) {
        this(context, null);

    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        // super runs first, so zoom, border and the listener call all happen before the child
        // views change; the listener sees the old content state.
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // Children are looked up on each focus change; any id missing from the layout is skipped
        // through its null check.
        titleNormal = (TextView) findViewById(R.id.text_item_my_course_title_normal);
        txtProgress = (TextView) findViewById(R.id.text_item_my_course_progress_normal);
        img = (ImageView) findViewById(R.id.img_item_my_course);
        layoutHide = (RelativeLayout) findViewById(R.id.rlt_item_my_course_hide);
        coverView = findViewById(R.id.my_course_cover);
        // This branch follows gainFocus while the parent's follows hasFocus(), so the two can
        // disagree when focus sits on a descendant.
        if (gainFocus) {
            if (titleNormal != null) {
                titleNormal.setVisibility(GONE);
            }
            if (txtProgress != null) {
                txtProgress.setVisibility(GONE);
            }
            if (layoutHide != null) {
                layoutHide.setVisibility(VISIBLE);
            }
            if (img != null) {
                // The cast requires the image's parent to be a RelativeLayout; other layout params
                // throw ClassCastException.
                RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams) img.getLayoutParams();
                // The image takes the tile's current size, for example 300 by 200 pixels for a 300
                // by 200 tile; before the first layout both are 0.
                para.height = getHeight();
                para.width = getWidth();
                img.setLayoutParams(para);
            }
            if (coverView != null) {
                coverView.setVisibility(VISIBLE);
            }
        } else {
            if (titleNormal != null) {
                titleNormal.setVisibility(VISIBLE);
            }
            if (txtProgress != null) {
                txtProgress.setVisibility(VISIBLE);
            }
            if (layoutHide != null) {
                layoutHide.setVisibility(GONE);
            }
            if (img != null) {
                RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams) img.getLayoutParams();
                // getDimension returns pixels as a float and the cast truncates, so 150.75 becomes
                // 150; the width still follows the tile.
                para.height = (int) getResources().getDimension(R.dimen.mMyCourseLayout_imageHeight);
                para.width = getWidth();
                img.setLayoutParams(para);

            }
            if (coverView != null) {
                coverView.setVisibility(GONE);
            }
        }


    }

    @Override
    protected void zoomIn() {
        // The id is picked before super.zoomIn so the base class loads the animation chosen here.
        if (XTUtils.isDMBX()) {
            resZoonIn = R.anim.anim_myclass_scale_big_dm;
        } else {
            resZoonIn = R.anim.anim_myclass_scale_big;
        }
        super.zoomIn();
    }

    @Override
    protected void zoomOut() {
        // Likewise chosen before super.zoomOut loads it.
        if (XTUtils.isDMBX()) {
            resZoonOut = R.anim.anim_myclass_scale_small_dm;
        } else {
            resZoonOut = R.anim.anim_myclass_scale_small;
        }
        super.zoomOut();
    }
}
