/*
 * A FocusLayout tile that chooses its scale animations by XTUtils.isDMBX() and hides its border
 * completely when it loses focus. The parent's focus handling runs first, then this class repeats
 * the zoom and overwrites the border state.
 */
package com.peldavan.tv.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.peldavan.tv.R;
import com.peldavan.tv.utils.XTUtils;

public class KPMoreListLayout extends FocusLayout {
    /**
     * This private field is separate from the parent's field of the same name, so each class looks
     * up the border on its own.
     */
    private View viewBorder;

    public KPMoreListLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    public KPMoreListLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public KPMoreListLayout(Context context) {
        this(context, null);

    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        // After super has zoomed, set the border and called the listener, the lines below run
        // zoomIn or zoomOut again. The second clearAnimation replaces the first animation, and the
        // border ends INVISIBLE when unfocused even though the listener already ran.
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        viewBorder = findViewById(R.id.view_focus_border);
        if (hasFocus()) {
            bringToFront();
            zoomIn();
            if (viewBorder != null) {
                viewBorder.setVisibility(VISIBLE);
                viewBorder.setBackgroundResource(R.drawable.li_purple_chosen_2x);
            }
        } else {
            zoomOut();
            if (viewBorder != null) {
                viewBorder.setVisibility(INVISIBLE);
            }
        }
    }

    @Override
    protected void zoomIn() {
        // The id is chosen on each call, before super.zoomIn, so the base class loads the
        // animation picked here.
        if (XTUtils.isDMBX()) {
            resZoonIn = R.anim.anim_scale_course_related_big_dm;
        } else {
            resZoonIn = R.anim.anim_scale_course_kp_more_in;
        }
        super.zoomIn();
    }

    @Override
    protected void zoomOut() {
        // Same as zoomIn: the id is set first so that super.zoomOut loads it.
        if (XTUtils.isDMBX()) {
            resZoonOut = R.anim.anim_scale_course_related_small_dm;
        } else {
            resZoonOut = R.anim.anim_scale_course_kp_detail_out;
        }
        super.zoomOut();
    }
}
