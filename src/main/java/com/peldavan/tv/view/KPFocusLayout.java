/*
 * A focusable RelativeLayout tile that scales up, comes to the front and shows the chosen border
 * when it gets focus, and scales down when it loses focus. When unfocused it keeps the border view
 * visible with no background, or hides it if that option is off. Its nested OnXTFocusListener is a
 * separate type from the one in FocusLayout, so a listener written for one cannot be registered on
 * the other.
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

public class KPFocusLayout extends RelativeLayout {

    /**
     * Animation ids loaded on each focus change; setAnimation(int, int) or a subclass may replace
     * them before zoomIn or zoomOut runs.
     */
    protected int resZoonIn = R.anim.anim_scale_big;
    protected int resZoonOut = R.anim.anim_scale_small;
    protected OnXTFocusListener xtFocusListener;
    private View viewBorder;
    private boolean isShowNormalBorder = true;
    private boolean isAnimationEnable = true;//是否做动画


    public KPFocusLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();

    }

    public KPFocusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();


    }

    public KPFocusLayout(Context context) {
        super(context);

        init();

    }


    protected void init() {

        setWillNotDraw(false);
        // Without focusability this view never gets onFocusChanged, so none of the zoom or border
        // logic would run.
        setFocusable(true);
        setChildrenDrawingOrderEnabled(true);
        // The tile shows focus by its own scale and border, not the platform's default highlight.
        if (Build.VERSION.SDK_INT >= 26) {
            setDefaultFocusHighlightEnabled(false);
        }
    }

    /**
     * Stores ids only; nothing is loaded until the next focus change.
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
        // Looked up again on each call; if the layout has no such child, the border steps are
        // skipped.
        viewBorder = findViewById(R.id.view_focus_border);
        // hasFocus also counts a focused descendant, so the tile stays enlarged while focus is on
        // one of its children.
        if (hasFocus()) {
            // Reordering within the parent makes the enlarged tile draw above its siblings.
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
                    // Resource id 0 removes the background, so the border view stays visible but
                    // draws nothing behind itself.
                    viewBorder.setBackgroundResource(0);
                } else {
                    viewBorder.setVisibility(View.INVISIBLE);
                }
            }
        }
        // Called after the visual update with the unchanged focus arguments.
        if (xtFocusListener != null) {
            xtFocusListener.onXTFocusChanged(gainFocus, direction, previouslyFocusedRect);
        }

    }

    protected void zoomIn() {
        if (isAnimationEnable) {
            // clearAnimation first stops a scale that is still running, so a quick focus change
            // replaces it instead of layering on it.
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

    public void setShowNormalBorder(boolean showNormalBorder) {
        isShowNormalBorder = showNormalBorder;
    }

    /**
     * With false, focus changes update only the border and the listener, with no scaling.
     */
    public void setAnimationEnable(boolean animationEnable) {
        isAnimationEnable = animationEnable;
    }
}
