/*
 * Academy tile that adds to its parent's focus handling. Once the parent has zoomed, set the
 * border and told its listener, it hides the name and course count and shows a hidden panel and a
 * cover; on blur it reverses this. Its zoom methods choose the animation resource from
 * XTUtils.isDMBX() on every call, then delegate to the parent.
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

public class AcademyLayout extends AcademyFocusLayout {

    private ImageView img;
    private RelativeLayout layoutHide;
    private View academyCover;
    private TextView tvAcademyCourseCount;
    private TextView tvAcademyName;

    public AcademyLayout(Context context, AttributeSet attrs) {
        // Constructors chain down to the three-argument one, so the parent's init runs exactly
        // once.
        this(context, attrs, 0);
    }

    public AcademyLayout(Context context) {
        this(context, null);
    }

    public AcademyLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        // super runs first, so the listener registered on the parent is called before the child
        // visibility below changes.
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // Children are found afresh on each focus change, and any that is absent is skipped.
        tvAcademyCourseCount = (TextView) findViewById(R.id.tvAcademyCourseCount);
        tvAcademyName = (TextView) findViewById(R.id.tvAcademyName);
        img = (ImageView) findViewById(R.id.img_item_academy);
        layoutHide = (RelativeLayout) findViewById(R.id.rlt_item_academy_hide);
        academyCover = findViewById(R.id.academy_cover);

        // Branches on gainFocus, while the parent keys its zoom and border on hasFocus().
        if (gainFocus) {
            if (tvAcademyCourseCount != null) {
                tvAcademyCourseCount.setVisibility(View.GONE);
            }
            if (tvAcademyName != null) {
                tvAcademyName.setVisibility(View.GONE);
            }
            if (layoutHide != null) {
                layoutHide.setVisibility(View.VISIBLE);
            }

            if (academyCover != null) {
                academyCover.setVisibility(View.VISIBLE);
            }

        } else {
            if (tvAcademyCourseCount != null) {
                tvAcademyCourseCount.setVisibility(View.VISIBLE);
            }
            if (tvAcademyName != null) {
                tvAcademyName.setVisibility(View.VISIBLE);
            }
            if (layoutHide != null) {
                layoutHide.setVisibility(View.GONE);
            }

            if (academyCover != null) {
                academyCover.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 放大动画
     */
    @Override
    protected void zoomIn() {
        // resZoonIn is reassigned on each call, so any value set through setAnimation(int,int) is
        // replaced here.
        if (XTUtils.isDMBX()) {
            resZoonIn = R.anim.anim_myclass_scale_big_dm;
        } else {
            resZoonIn = R.anim.anim_myclass_scale_big;
        }
        super.zoomIn();
    }

    /**
     * 缩小动画
     */
    @Override
    protected void zoomOut() {
        if (XTUtils.isDMBX()) {
            resZoonOut = R.anim.anim_myclass_scale_small_dm;
        } else {
            resZoonOut = R.anim.anim_myclass_scale_small;
        }
        super.zoomOut();
    }
}
