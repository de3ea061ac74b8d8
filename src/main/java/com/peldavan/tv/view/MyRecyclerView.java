/*
 * A RecyclerView that changes the drawing order of its children so that one item is drawn last, on
 * top of its neighbours. That item comes from the adapter's getCurrentItem when the adapter
 * implements RVBaseAdapterInterf, and otherwise from setPosition. The item is mapped to a child
 * index by subtracting the scroll offset for the chosen orientation.
 */
package com.peldavan.tv.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

public class MyRecyclerView extends RecyclerView {

    private RVBaseAdapterInterf mAdapter;
    private int position;
    private int mOrientation = 0;
    private int totalItem = 0;
    private List<View> listChildren;

    public MyRecyclerView(Context context, AttributeSet attrs) {

        super(context, attrs);
        // This turns on getChildDrawingOrder below; without it the custom order is never asked
        // for.
        setChildrenDrawingOrderEnabled(true);
        getFocusedChild();


    }

    /**
     * Overwritten at each draw when the adapter implements RVBaseAdapterInterf, so it only matters
     * for other adapters.
     */
    public void setPosition(int position) {
        this.position = position;


    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        // mAdapter is replaced only when the new adapter implements the interface.
        if (adapter instanceof RVBaseAdapterInterf) {
            this.mAdapter = (RVBaseAdapterInterf) adapter;
        }
        // Captured once per setAdapter; later data changes do not update it. No adapter counts 0.
        totalItem = adapter != null ? adapter.getItemCount() : 0;

    }

    /**
     * 返回水平滚动偏移量
     */
    public int getOffset() {
        return computeHorizontalScrollOffset();
    }

    /**
     * Only 0 and 1 are recognised; any other value keeps the subtracted offset at 0.
     */
    public void setOrientation(int orientation) {
        this.mOrientation = orientation;
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int index) {
        int mFirstPosition =0;
        // 0: horizontal, 1: vertical
        if(mOrientation == 0){
            mFirstPosition = computeHorizontalScrollOffset();
        }
        if(mOrientation == 1){
            mFirstPosition = computeVerticalScrollOffset();
        }

        if (mAdapter != null) {
            position = mAdapter.getCurrentItem();
        }
        // draw the current item last so it stays on top
        int offset = (position - mFirstPosition) % childCount;
        if(offset >= 0) {
            if (offset == index) {
                index = childCount - 1;
            } else if (index == childCount - 1) {
                index = offset;
            }
        }

        return index;
    }

    @Override
    protected void setChildrenDrawingOrderEnabled(boolean enabled) {
        super.setChildrenDrawingOrderEnabled(enabled);
    }
}
