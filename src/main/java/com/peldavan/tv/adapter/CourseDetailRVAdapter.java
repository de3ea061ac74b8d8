/*
 * Turns a list of RecommendCourseBean into RecyclerView cells, each showing a thumbnail and a
 * title. Callers pass the list through setAdapterData and register click and focus listeners.
 * onBindViewHolder fills a cell and attaches both listeners to its CourseRelatedLayout. The focus
 * callback records the focused position, which getCurrentItem reports through RVBaseAdapterInterf,
 * and then forwards the event to the registered focus listener.
 */
package com.peldavan.tv.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.peldavan.net.bean.RecommendCourseBean;
import com.peldavan.tv.R;
import com.peldavan.tv.utils.BaseOptions;
import com.peldavan.tv.utils.Utils;
import com.peldavan.tv.view.CourseRelatedLayout;
import com.peldavan.tv.view.FocusLayout;
import com.peldavan.tv.view.RVBaseAdapterInterf;

import java.util.ArrayList;

public class CourseDetailRVAdapter extends RecyclerView.Adapter<CourseDetailRVAdapter.CourseDetailViewHolder> implements RVBaseAdapterInterf {

    private Context                       mContext;
    /**
     * Held by reference and read on every bind and every click. setAdapterData replaces it without
     * notifying the RecyclerView, so callers must call a notify method themselves for the change
     * to appear.
     */
    private ArrayList<RecommendCourseBean>         dataBeanList;
    private OnItemClickListener           listener;
    private OnItemFocusChangeListener     focusListener;

    private              boolean          init          = true;
    /**
     * Shared image loader and default display options, used for every thumbnail this adapter
     * binds.
     */
    private              ImageLoader      imageLoader   = ImageLoader.getInstance();
    private              DisplayImageOptions options       = BaseOptions.getInstance().getDefaultOption();


    public ArrayList<RecommendCourseBean> getAdapterData() {
        return this.dataBeanList;
    }

    public void setAdapterData( ArrayList<RecommendCourseBean> dataBeanList ) {
        this.dataBeanList = dataBeanList;
    }

    public void setOnItemClickListener( OnItemClickListener listener ) {
        this.listener = listener;
    }

    public void setOnItemFocusChangeListener( OnItemFocusChangeListener focusListener ) {
        this.focusListener = focusListener;
    }


    public static interface OnItemClickListener {
        public void onItemClickListener( View view, int position, RecommendCourseBean bean );
    }

    public static interface OnItemFocusChangeListener {
        public void onItemFocusChangeListener( View view, boolean hasFocus, int position );
    }

    public CourseDetailRVAdapter( Context c ) {
        this.mContext = c;
    }

    /**
     * Last position whose cell gained focus. It stays 0 until some cell is focused, and losing
     * focus does not reset it.
     */
    private int currentPosition;

    @Override
    public int getCurrentItem() {
        return currentPosition;
    }

    @Override
    public CourseDetailViewHolder onCreateViewHolder( ViewGroup parent, int viewType ) {
        View view = LayoutInflater.from( mContext ).inflate( R.layout.module_course_detail_list, null );
        return new CourseDetailViewHolder( view );
    }

    /**
     * Returns 0 for a null or empty list, the full size for up to 5 items, and one less than the
     * size above 5. For example, 5 items show 5 cells, 6 items show 5 and 7 show 6, so the last
     * bean of a list longer than 5 is never bound.
     */
    @Override
    public int getItemCount() {
        int itemCount = 0;
        if ( dataBeanList != null && dataBeanList.size() > 0 ) {
            if( dataBeanList.size() > 5 ) {
                itemCount = dataBeanList.size() - 1;
            } else {
                itemCount = dataBeanList.size();
            }
        }
        return itemCount;
    }

    @Override
    public void onBindViewHolder( final CourseDetailViewHolder viewHolder, final int position ) {
        if ( dataBeanList != null && dataBeanList.size() > 0 ) {
            RecommendCourseBean mRecommendCourseBean = dataBeanList.get( position );
            // The thumbnail loads asynchronously into the recycled image view with the default
            // options.
            imageLoader.displayImage( mRecommendCourseBean.getStrCourseThumbnail(), viewHolder.imgRelated, options );
            // The normal title gets the getSubString result with a limit of 13, while the focus
            // title shows the whole converted name.
            String courseName = Utils.ToDBC(mRecommendCourseBean.getStrCourseName());
            viewHolder.txtTitle.setText(Utils.getSubString(courseName, 13));
            viewHolder.txtTitleFocus.setText(courseName);
            if ( position == 0 && init ) {
                init = false;
            }
            // position is captured at bind time, so a click reports the index this holder was last
            // bound to and rereads the bean from the current list at that index.
            viewHolder.layoutWrap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick( View v ) {
                    if ( dataBeanList != null && dataBeanList.size() > 0 && listener != null ) {
                        listener.onItemClickListener( v, position, dataBeanList.get( position ) );
                    }
                }
            });

            // Gaining focus records the position for getCurrentItem before the listener sees the
            // event. Losing focus only forwards the event.
            viewHolder.layoutWrap.setOnXTFocusListener(new FocusLayout.OnXTFocusListener() {
                @Override
                public void onXTFocusChanged( boolean hasFocus, int direction, Rect previouslyFocusedRect ) {
                    if( hasFocus ) {
                        currentPosition = position;
                    }
                    if( focusListener != null ) {
                        focusListener.onItemFocusChangeListener( viewHolder.layoutWrap, hasFocus, position );
                    }
                }
            });
        }
    }

    /**
     * Looks up the four child views once per inflated cell, so binds avoid repeated findViewById
     * calls.
     */
    public static class CourseDetailViewHolder extends RecyclerView.ViewHolder {

        CourseRelatedLayout layoutWrap;
        ImageView imgRelated;
        TextView txtTitleFocus;
        TextView txtTitle;

        public CourseDetailViewHolder( View itemView ) {
            super( itemView );
            layoutWrap = (CourseRelatedLayout) itemView.findViewById( R.id.courseIntroRelated );
            imgRelated = (ImageView) itemView.findViewById( R.id.img_item_course_related );
            txtTitle = (TextView) itemView.findViewById( R.id.text_item_course_related_title_normal );
            txtTitleFocus = (TextView) itemView.findViewById( R.id.text_item_course_related_title_focus );
        }
    }
}
