package com.peldavan.tv.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * ViewPager whose paging by touch and by arrow keys can be switched off with setScroll(false);
 * setCurrentItem still changes the page.
 */
public class TvViewPager extends ViewPager {

    /** 是否可以滑动翻页，默认可以 */
    private boolean isScroll = true;

    public TvViewPager(Context context) {
        super(context);
    }

    public TvViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScroll(boolean isScroll) {
        this.isScroll = isScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return isScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return isScroll && super.onTouchEvent(ev);
    }

    /**
     * While paging is off, LEFT/RIGHT are left to the normal focus search instead of turning the
     * page.
     */
    @Override
    public boolean executeKeyEvent(KeyEvent event) {
        return isScroll && super.executeKeyEvent(event);
    }
}
