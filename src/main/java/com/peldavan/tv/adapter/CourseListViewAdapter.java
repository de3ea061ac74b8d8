/*
 * Binds CourseDetailDataBean entries to RecyclerView course cards. Each card shows a cover image,
 * the course name and details of the first teacher, in both a normal and a selected set of views.
 * The card layout is chosen when the holder is created, based on XTUtils.isDMBX. onBindViewHolder
 * fills the card, requests focus for position 0 on its first bind, and attaches click and focus
 * listeners to the CourseListLayout wrapper. The focus callback stores the focused position for
 * getCurrentItem before forwarding the event, so list code can ask which card currently holds
 * focus.
 */
package com.peldavan.tv.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.peldavan.net.bean.CourseDetailDataBean;
import com.peldavan.net.bean.TeacherBean;
import com.peldavan.tv.R;
import com.peldavan.tv.utils.BaseOptions;
import com.peldavan.tv.utils.Utils;
import com.peldavan.tv.utils.XTUtils;
import com.peldavan.tv.view.CourseListLayout;
import com.peldavan.tv.view.CustomMarqueeTextView;
import com.peldavan.tv.view.FocusLayout;
import com.peldavan.tv.view.RVBaseAdapterInterf;
import com.peldavan.tv.view.XTCircleImageView;

import java.util.ArrayList;

public class CourseListViewAdapter extends RecyclerView.Adapter<CourseListViewAdapter.CourseListViewHolder> implements RVBaseAdapterInterf {

    private Context                       mContext;
    /**
     * Held by reference and read on every bind and every click. setAdapterData swaps it without
     * notifying the RecyclerView, so callers must call a notify method themselves.
     */
    private ArrayList<CourseDetailDataBean> dataBeanList;
    private OnItemClickListener           listener;
    private OnItemFocusChangeListener     focusListener;

    /**
     * Stays true until position 0 is bound for the first time. After that, later binds of position
     * 0, such as when the user scrolls back, do not request focus again.
     */
    private boolean                       init        = true;
    private ImageLoader                   imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions           options     = BaseOptions.getInstance().getDefaultOption();

    public ArrayList<CourseDetailDataBean> getAdapterData() {
        return this.dataBeanList;
    }

    public void setAdapterData( ArrayList<CourseDetailDataBean> dataBeanList ) {
        this.dataBeanList = dataBeanList;
    }

    public void setOnItemClickListener( OnItemClickListener listener ) {
        this.listener = listener;
    }

    public void setOnItemFocusChangeListener( OnItemFocusChangeListener focusListener ) {
        this.focusListener = focusListener;
    }


    public static interface OnItemClickListener {
        public void onItemClickListener( View view, int position, CourseDetailDataBean bean );
    }

    public static interface OnItemFocusChangeListener {
        public void onItemFocusChangeListener( View view, boolean hasFocus, int position );
    }

    public CourseListViewAdapter( Context c ) {
        this.mContext = c;
    }

    /**
     * Last focused position. It is 0 before any card gains focus and is not cleared when focus is
     * lost.
     */
    private int currentPosition;

    @Override
    public int getCurrentItem() {
        return currentPosition;
    }

    /**
     * isDMBX picks between two layouts. Both must contain every id that CourseListViewHolder looks
     * up, because the holder casts each result.
     */
    @Override
    public CourseListViewHolder onCreateViewHolder( ViewGroup parent, int viewType ) {
        View view;
        if(XTUtils.isDMBX()) {
            view = LayoutInflater.from(mContext).inflate(R.layout.module_course_list_dm, null);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.module_course_list, null);
        }
        return new CourseListViewHolder( view );
    }

    /**
     * Returns the list size, or 0 when the list is null or empty. Unlike the detail adapter, every
     * bean gets a card.
     */
    @Override
    public int getItemCount() {
        int itemCount = 0;
        if ( dataBeanList != null && dataBeanList.size() > 0 ) {
            itemCount = dataBeanList.size();
        }
        return itemCount;
    }

    @Override
    public void onBindViewHolder( final CourseListViewHolder viewHolder, final int position ) {
        if ( dataBeanList != null && dataBeanList.size() > 0 ) {
            CourseDetailDataBean mCourseDetailDataBean = dataBeanList.get( position );

            //课程封面图
            imageLoader.displayImage( mCourseDetailDataBean.getStrCourseThumbnail(), viewHolder.imgCourseBG, options );
            // The wrapper layout receives the thumbnail URL too, in addition to the image view
            // loading it.
            viewHolder.layoutWrap.setStrUrl( mCourseDetailDataBean.getStrCourseThumbnail() );
            // The selected view gets the full converted name, while the normal view gets a
            // shortened one. A name longer than 7 characters is cut to its first 7 followed by
            // "...". For example, a 10-character name shows its first 7 characters plus "...",
            // while a 7-character name is shown unchanged. A null or empty name is passed through
            // as is.
            String courseName = Utils.ToDBC(mCourseDetailDataBean.getStrCourseName());
            viewHolder.tvCourseNameSelected.setText( courseName );
            if(!TextUtils.isEmpty(courseName) && courseName.length()>7) {
                courseName = courseName.substring(0, 7) + "...";
            }
            viewHolder.tvCourseNameNormal.setText( courseName );
            ArrayList<TeacherBean> teacherList = mCourseDetailDataBean.getTeacherList();
            // Only the first teacher is shown. A null or empty list clears these views, so a
            // recycled cell keeps no teacher text or avatar from its earlier bind.
            if( teacherList != null && teacherList.size() > 0 ) {
                TeacherBean mTeacherBean = teacherList.get(0);

                viewHolder.tvTeahcerNameNormal.setText( mTeacherBean.getStrTeacherName() );

                // The selected name view appends the teacher's position after a space. Only the
                // selected state has a department view.
                viewHolder.tvTeahcerNameSelected.setText( mTeacherBean.getStrTeacherName() + " " + mTeacherBean.getStrPosition() );

                // Both avatar views load the same URL with the icon options, rather than the
                // default options used for the cover image.
                imageLoader.displayImage( mTeacherBean.getStrAvatar(), viewHolder.imgTeacherHeadHide, BaseOptions.getInstance().getIconOptions() );
                imageLoader.displayImage( mTeacherBean.getStrAvatar(), viewHolder.imgTeacherHead, BaseOptions.getInstance().getIconOptions() );
                viewHolder.tvTeacherORGNormal.setText( mTeacherBean.getStrCompany() );
                viewHolder.tvTeacherORGSelected.setText( mTeacherBean.getStrCompany() );
                viewHolder.tvTeacherDepartmentSelected.setText(mTeacherBean.getStrDepartment());
            } else {
                viewHolder.tvTeahcerNameNormal.setText( "" );
                viewHolder.tvTeahcerNameSelected.setText( "" );
                imageLoader.displayImage( null, viewHolder.imgTeacherHeadHide );
                imageLoader.displayImage( null, viewHolder.imgTeacherHead );
                viewHolder.tvTeacherORGNormal.setText( "" );
                viewHolder.tvTeacherORGSelected.setText( "" );
                viewHolder.tvTeacherDepartmentSelected.setText("");
            }

            // Runs during the first bind of position 0 only, so the first card is asked to take
            // focus once per adapter instance.
            if ( position == 0 && init ) {
                init = false;
                viewHolder.layoutWrap.requestFocus();
            }
            // position is captured at bind time. The click reports that index and rereads the bean
            // from the current list at that index.
            viewHolder.layoutWrap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick( View v ) {
                    if ( dataBeanList != null && dataBeanList.size() > 0 && listener != null ) {
                        listener.onItemClickListener( v, position, dataBeanList.get( position ) );
                    }
                }
            });

            // Gaining focus records the position for getCurrentItem before forwarding the event.
            // Losing focus only forwards it.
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
     * Holds both the normal and the selected variants of each field. The two avatars are cast to
     * XTCircleImageView and two selected texts to CustomMarqueeTextView, so both layouts must use
     * those view types for those ids.
     */
    public static class CourseListViewHolder extends RecyclerView.ViewHolder {

        ImageView  imgCourseBG;
        ImageView  imgTeacherHead;
        TextView   tvCourseNameNormal;
        TextView   tvTeahcerNameNormal;
        TextView   tvTeacherORGNormal;
        View       imgSpace;
        LinearLayout llCourseListHide;
        private CustomMarqueeTextView tvCourseNameSelected;//课程名称
        TextView   tvTeahcerNameSelected; //教师信息
        TextView   tvTeacherORGSelected; //机构名称
        private CustomMarqueeTextView tvTeacherDepartmentSelected; //老师院系
        ImageView  imgTeacherHeadHide;
        CourseListLayout layoutWrap;

        public CourseListViewHolder( View itemView ) {
            super( itemView );
            layoutWrap = (CourseListLayout) itemView.findViewById( R.id.clCourseList );
            tvTeacherORGNormal = (TextView) itemView.findViewById( R.id.text_module_course_list_teacher_org );
            tvCourseNameNormal = (TextView) itemView.findViewById( R.id.text_module_course_list_course_name );
            imgCourseBG = (ImageView) itemView.findViewById( R.id.img_module_course_list );
            imgTeacherHead = (XTCircleImageView) itemView.findViewById( R.id.img_module_course_list_teacher );
            imgTeacherHeadHide = (XTCircleImageView) itemView.findViewById( R.id.img_module_course_list_teacher_hide );
            tvTeahcerNameNormal = (TextView) itemView.findViewById( R.id.text_module_course_list_teacher_name );
            tvTeahcerNameSelected = (TextView) itemView.findViewById( R.id.text_module_course_list_teacher_name_hide );
            tvTeacherORGSelected = (TextView) itemView.findViewById( R.id.text_module_course_list_teacher_org_hide );
            tvTeacherDepartmentSelected = (CustomMarqueeTextView) itemView.findViewById( R.id.text_module_course_list_teacher_depart_hide );
            tvCourseNameSelected = (CustomMarqueeTextView) itemView.findViewById( R.id.text_module_course_list_course_name_hide );
        }
    }
}
