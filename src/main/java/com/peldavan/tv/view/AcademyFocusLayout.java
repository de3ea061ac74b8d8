/*
 * Makes a focusable RelativeLayout tile for TV navigation that reacts to focus changes. On a
 * change it raises itself above its siblings, plays a scale animation chosen from two resource
 * ids, and swaps the background of a child border view. Subclasses override zoomIn and zoomOut to
 * pick other resources. A listener is told of each focus change after the visuals are updated, and
 * instance flags decide how the border looks on blur and whether animations run.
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

public class AcademyFocusLayout extends RelativeLayout{

    /**
     * Animation resource ids read by zoomIn and zoomOut; subclasses may reassign them before
     * calling the super methods.
     */
    protected int resZoonIn = R.anim.anim_scale_big;
    protected int resZoonOut = R.anim.anim_scale_small;
    protected OnXTFocusListener xtFocusListener ;
    private View viewBorder;
    private boolean isShowNormalBorder = true;
    private boolean isAnimationEnable = true;

    public AcademyFocusLayout(Context context) {
        super(context);
        init();
    }
    public AcademyFocusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    public AcademyFocusLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    protected void init(){
        // A ViewGroup skips its own drawing by default; this lets the layout draw itself.
        setWillNotDraw(false);
        setFocusable(true);
        // Turns on the getChildDrawingOrder hook, so the order in which children are drawn can be
        // changed.
        setChildrenDrawingOrderEnabled(true);
        // The tile shows focus by its own scale and border, not the platform's default highlight.
        if (Build.VERSION.SDK_INT >= 26) {
            setDefaultFocusHighlightEnabled(false);
        }
    }


    /**
     * Replaces both resource ids used by the next zoomIn and zoomOut.
     */
    public void setAnimation(int inAnim ,int outAnim){
        resZoonIn = inAnim;
        resZoonOut = outAnim;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }


    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // The border is looked up on every focus change; a tile with no child of this id just
        // skips the border steps.
        viewBorder = findViewById(R.id.view_focus_border);
        // hasFocus() is also true when a descendant holds focus, so this branch can differ from
        // gainFocus, which is the value the listener receives.
        if(hasFocus()){
            // Moving the tile to the top of its parent's child order keeps the enlarged tile drawn
            // over its neighbours.
            bringToFront();
            zoomIn();
            if (viewBorder != null){
                viewBorder.setVisibility(View.VISIBLE);
                viewBorder.setBackgroundResource(R.drawable.li_purple_chosen_2x);
            }
        }else{
            zoomOut();
            if (viewBorder != null){

                // Unfocused, the border is either shown with no background (resource 0 clears it)
                // or hidden, depending on setShowNormalBorder.
                if(isShowNormalBorder) {
                    viewBorder.setVisibility(View.VISIBLE);
                    viewBorder.setBackgroundResource(0);
                }else{
                    viewBorder.setVisibility(View.INVISIBLE);
                }
            }

        }

        if (xtFocusListener != null) {
            xtFocusListener.onXTFocusChanged(gainFocus, direction, previouslyFocusedRect);
        }
    }


    protected void zoomIn(){
        if(isAnimationEnable) {
            // Clearing first drops any animation still attached from a quick focus flip. The
            // setAnimation call below is View's single-Animation setter, not the two-int overload
            // above.
            clearAnimation();
            Animation inAnimation = AnimationUtils.loadAnimation(getContext(), resZoonIn);
            setAnimation(inAnimation);
        }
    }

    protected void zoomOut(){
        if(isAnimationEnable) {
            clearAnimation();
            Animation outAnimation = AnimationUtils.loadAnimation(getContext(), resZoonOut);
            setAnimation(outAnimation);
        }
    }

    public void setOnXTFocusListener(OnXTFocusListener listener){
        this.xtFocusListener = listener;
    }

    public void setShowNormalBorder(boolean isShowNormalBorder){
        this.isShowNormalBorder = isShowNormalBorder;
    }

    /**
     * When false, zoomIn and zoomOut do nothing at all, not even clear an animation that is
     * running.
     */
    public void setAnimationEnable(boolean isEnable){
        this.isAnimationEnable = isEnable;
    }
    public static interface OnXTFocusListener {
        public void onXTFocusChanged(boolean hasFocus, int direction, Rect previouslyFocusedRect);
    }
}
