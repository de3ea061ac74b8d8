/*
 * A RelativeLayout tile that changes its look when focus changes. When it has focus it moves to
 * the front of its parent, plays a scale-up animation and gives its child border view the chosen
 * background. When it loses focus it plays a scale-down animation and shows either the grey border
 * or nothing. Subclasses change the animation by overriding zoomIn and zoomOut or by replacing the
 * two animation ids before the base methods load them. After the border is updated, any registered
 * OnXTFocusListener gets the same focus arguments.
 */
package com.peldavan.tv.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.peldavan.tv.R;

public class FocusLayout extends RelativeLayout {

    /**
     * Animation resource ids that are loaded again on each focus change; a subclass can overwrite
     * them just before it calls super.zoomIn or super.zoomOut.
     */
    protected int resZoonIn = R.anim.anim_scale_big;
    protected int resZoonOut = R.anim.anim_scale_small;
    protected OnXTFocusListener xtFocusListener;
    private View viewBorder;
    private boolean isShowNormalBorder = true;
    private boolean isAnimationEnable = true;

    public FocusLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();

    }

    public FocusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FocusLayout(Context context) {
        super(context);
        init();
    }


    protected void init() {

        setWillNotDraw(false);
        // The tile must be focusable itself, or onFocusChanged never runs for it and no zoom or
        // border change happens.
        setFocusable(true);
        setChildrenDrawingOrderEnabled(true);
        // The tile shows focus by its own scale and border, not the platform's default highlight.
        if (Build.VERSION.SDK_INT >= 26) {
            setDefaultFocusHighlightEnabled(false);
        }
    }

    /**
     * This overload of View.setAnimation only stores the two ids; they take effect on the next
     * focus change.
     */
    public void setAnimation(int zoonIn, int zoonOut) {
        this.resZoonIn = zoonIn;
        this.resZoonOut = zoonOut;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // The border is looked up on every focus change instead of being cached, so a child added
        // after construction is still found; a layout without this id skips every border step.
        viewBorder = findViewById(R.id.view_focus_border);
        // hasFocus is true when this view or any descendant holds focus, so this test can differ
        // from gainFocus when focus moves into a child.
        if (hasFocus()) {
            // Moving the tile last among its parent's children lets the enlarged tile draw over
            // its neighbours.
            bringToFront();
            zoomIn();
            if (viewBorder != null) {
                viewBorder.setVisibility(View.VISIBLE);
                viewBorder.setBackgroundResource(R.drawable.li_purple_chosen_2x);
            }
        } else {
            zoomOut();
            if (viewBorder != null) {
                if (isShowNormalBorder) {
                    viewBorder.setVisibility(View.VISIBLE);
                    viewBorder.setBackgroundResource(R.drawable.li_normal_grey_2x);
                } else {
                    viewBorder.setVisibility(View.INVISIBLE);
                }
            }
        }
        // The listener runs after zoom and border are set, so it sees the tile's new state.
        if (xtFocusListener != null) {
            xtFocusListener.onXTFocusChanged(gainFocus, direction, previouslyFocusedRect);
        }

    }

    protected void zoomIn() {
        if (isAnimationEnable) {
            // clearAnimation drops a scale that is still running so that fast focus moves do not
            // stack; the freshly loaded animation is then attached to run on the next draw.
            clearAnimation();
            Animation anim = AnimationUtils.loadAnimation(getContext(), resZoonIn);
            setAnimation(anim);
        }
    }

    protected void zoomOut() {
        if (isAnimationEnable) {
            clearAnimation();
            Animation anim = AnimationUtils.loadAnimation(getContext(), resZoonOut);
            setAnimation(anim);
        }
    }

    public interface OnXTFocusListener {
        void onXTFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect);
    }

    public void setOnXTFocusListener(OnXTFocusListener xtFocusListener) {
        this.xtFocusListener = xtFocusListener;
    }

    /**
     * Affects only the unfocused branch: false hides the border instead of showing the grey one.
     */
    public void setShowNormalBorder(boolean showNormalBorder) {
        isShowNormalBorder = showNormalBorder;
    }

    /**
     * When false, zoomIn and zoomOut do nothing and the tile keeps its size, but border updates
     * and listener calls still happen.
     */
    public void setAnimationEnable(boolean animationEnable) {
        isAnimationEnable = animationEnable;
    }
}
