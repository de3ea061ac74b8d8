/*
 * Lays out a flat list of course beans as rows of four cards in a RecyclerView, so each adapter
 * position is one row and slot k of row p shows list index p*4+k. onCreateViewHolder inflates a
 * row, and DiscoverViewHolder wraps its four slots, each a DiscoverItemViewHolder that fills one
 * card from a bean. onBindViewHolder fills the slots, hides those past the end of the list, and
 * wires click and focus callbacks that report the flat index. A card gaining focus stores that
 * flat index in currentPosition, which getCurrentItem turns back into a row number. The image
 * loader and display options are static fields set by the constructor and read by every slot
 * holder, so an adapter must be built before any row is bound.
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
import com.peldavan.tv.view.CustomMarqueeTextView;
import com.peldavan.tv.view.DiscoverCourseListLayout;
import com.peldavan.tv.view.FocusLayout;
import com.peldavan.tv.view.RVBaseAdapterInterf;
import com.peldavan.tv.view.XTCircleImageView;

import java.util.ArrayList;

public class DiscoverCourseAdapter extends RecyclerView.Adapter<DiscoverCourseAdapter.DiscoverViewHolder>  implements RVBaseAdapterInterf{
    /**
     * Static so that the static slot holder class can reach it; each constructor call assigns it
     * again, together with the options below.
     */
    private static ImageLoader imageLoader;
    private static DisplayImageOptions options;
    // number of courses shown in one row
    private static final int NUM = 4;
    /**
     * Flat list of courses, where row p covers indices p*4 to p*4+3; a null or empty list gives
     * zero rows, so nothing is bound.
     */
    private ArrayList<CourseDetailDataBean> dataBeanList;
    private Context mContext;
    /**
     * Flat list index of the card that last gained focus, not a row number; it stays 0 until some
     * card gains focus and is left unchanged when focus is lost.
     */
    private int currentPosition;
    private OnItemFocusChangeListener focusListener;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClickListener(View view, int position, CourseDetailDataBean mCourseDetailDataBean);
    }

    public interface OnItemFocusChangeListener {
        void onItemFocusChangeListener(View view, boolean hasFoucs, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setOnItemFocusChangeListener(OnItemFocusChangeListener focusListener) {
        this.focusListener = focusListener;
    }

    public DiscoverCourseAdapter(Context context) {
        imageLoader = ImageLoader.getInstance();
        options = BaseOptions.getInstance().getDefaultOption();
        this.mContext = context;
    }

    /**
     * The list is kept as given and no notify call is made here, so the RecyclerView shows the new
     * list only after the caller notifies it.
     */
    public void setAdapterData(ArrayList<CourseDetailDataBean> dataBeanList) {
        this.dataBeanList = dataBeanList;
    }

    public ArrayList<CourseDetailDataBean> getAdapterData() {
        return dataBeanList;
    }

    @Override
    public int getCurrentItem() {
        // Integer division turns the flat index into a row: focus on course 9 gives 9 / 4 = 2, the
        // third row.
        return currentPosition / NUM;
    }

    @Override
    public int getItemCount() {
        int itemCount = 0;
        if (dataBeanList != null && dataBeanList.size() > 0) {
            // Rounds up so a partly filled last row still counts: 10 courses give ceil(10 / 4.0) =
            // 3 rows, the last holding courses 8 and 9.
            itemCount = (int) Math.ceil((double) dataBeanList.size() / NUM);
        }
        return itemCount;
    }

    /**
     * Counts courses rather than rows, with 0 for a null or empty list.
     */
    public int getItemTotalCount() {
        int itemCount = 0;
        if (dataBeanList != null && dataBeanList.size() > 0) {
            itemCount = dataBeanList.size();
        }
        return itemCount;
    }

    /**
     * Holds the views of one card slot and fills them from one course bean; the row holder keeps
     * four of these.
     */
    static class DiscoverItemViewHolder {
        DiscoverCourseListLayout mCourseListLayout;
        TextView tvCourseNameNormal, tvTeahcerNameNormal, tvTeacherORGNormal;
        ImageView imgCourseBG;
        CustomMarqueeTextView tvCourseNameSelected, tvTeacherDepartmentSelected;
        TextView tvTeahcerNameSelected, tvTeacherORGSelected;
        XTCircleImageView avatarTeacherHide, avatarTeacher;
        LinearLayout llCourseListHide;

        public DiscoverItemViewHolder(View itemView, int layoutId) {
            // Child views are looked up inside this slot's layout rather than the whole row
            // because every slot uses the same child ids; a row-wide lookup would find the same
            // slot's views for all four.
            mCourseListLayout = (DiscoverCourseListLayout) itemView.findViewById(layoutId);
            tvTeahcerNameNormal = (TextView) mCourseListLayout.findViewById(R.id.text_module_discover_course_list_teacher_name);
            tvTeahcerNameSelected = (TextView) mCourseListLayout.findViewById(R.id.text_module_discover_course_list_teacher_name_hide);
            avatarTeacher = (XTCircleImageView) mCourseListLayout.findViewById(R.id.img_module_discover_course_list_teacher);
            avatarTeacherHide = (XTCircleImageView) mCourseListLayout.findViewById(R.id.img_module_discover_course_list_teacher_hide);
            tvCourseNameNormal = (TextView) mCourseListLayout.findViewById(R.id.text_module_discover_course_list_course_name);
            tvCourseNameSelected = (CustomMarqueeTextView) mCourseListLayout.findViewById(R.id.text_module_discover_course_list_course_name_hide);
            tvTeacherORGNormal = (TextView) mCourseListLayout.findViewById(R.id.text_module_discover_course_list_teacher_org);
            tvTeacherORGSelected = (TextView) mCourseListLayout.findViewById(R.id.text_module_discover_course_list_teacher_org_hide);
            imgCourseBG = (ImageView) mCourseListLayout.findViewById(R.id.img_module_discover_course_list);
            tvTeacherDepartmentSelected = (CustomMarqueeTextView) mCourseListLayout.findViewById(R.id.text_module_discover_course_list_teacher_depart_hide);
        }

        public void setData(CourseDetailDataBean mCourseDetailDataBean) {
            // The thumbnail is loaded into the card background with the shared default options,
            // while the avatars below use the icon options.
            imageLoader.displayImage(mCourseDetailDataBean.getStrCourseThumbnail(), imgCourseBG, options);
            String courseName = Utils.ToDBC(mCourseDetailDataBean.getStrCourseName());
            tvCourseNameSelected.setText(courseName);
            // The marquee view above keeps the full name and the plain view gets at most 7
            // characters plus "...": a 10-character name shows its first 7 then "...", and a
            // 7-character name stays whole.
            if (!(TextUtils.isEmpty(courseName)) && courseName.length() > 7) {
                    courseName = courseName.substring(0, 7) + "...";
            }
            tvCourseNameNormal.setText(courseName);
            ArrayList<TeacherBean> teacherList = mCourseDetailDataBean.getTeacherList();
            // Only the first teacher is shown. A null or empty teacher list clears the teacher views,
            // so a recycled cell keeps nothing of its earlier course.
            if (teacherList != null && teacherList.size() > 0) {
                TeacherBean mTeacherBean = teacherList.get(0);
                tvTeahcerNameNormal.setText(mTeacherBean.getStrTeacherName());
                // The selected view joins the teacher's name and position with two spaces; the
                // plain view shows the name alone.
                tvTeahcerNameSelected.setText(mTeacherBean.getStrTeacherName() + "  " + mTeacherBean.getStrPosition());
                imageLoader.displayImage(mTeacherBean.getStrAvatar(), avatarTeacherHide, BaseOptions.getInstance().getIconOptions());
                imageLoader.displayImage(mTeacherBean.getStrAvatar(), avatarTeacher, BaseOptions.getInstance().getIconOptions());
                tvTeacherORGNormal.setText(mTeacherBean.getStrCompany());
                tvTeacherORGSelected.setText(mTeacherBean.getStrCompany());
                tvTeacherDepartmentSelected.setText(mTeacherBean.getStrDepartment());
            } else {
                tvTeahcerNameNormal.setText("");
                tvTeahcerNameSelected.setText("");
                imageLoader.displayImage(null, avatarTeacherHide);
                imageLoader.displayImage(null, avatarTeacher);
                tvTeacherORGNormal.setText("");
                tvTeacherORGSelected.setText("");
                tvTeacherDepartmentSelected.setText("");
            }
        }
    }

    /**
     * One row of four card slots, each found through its own slot id in the inflated row.
     */
    static class DiscoverViewHolder extends RecyclerView.ViewHolder {
        DiscoverItemViewHolder itemDiscover1;
        DiscoverItemViewHolder itemDiscover2;
        DiscoverItemViewHolder itemDiscover3;
        DiscoverItemViewHolder itemDiscover4;

        public DiscoverViewHolder(View itemView) {
            super(itemView);
            itemDiscover1 = new DiscoverItemViewHolder(itemView, R.id.itemDiscover1);
            itemDiscover2 = new DiscoverItemViewHolder(itemView, R.id.itemDiscover2);
            itemDiscover3 = new DiscoverItemViewHolder(itemView, R.id.itemDiscover3);
            itemDiscover4 = new DiscoverItemViewHolder(itemView, R.id.itemDiscover4);
        }
    }

    @Override
    public void onBindViewHolder(final DiscoverViewHolder viewHolder, final int position) {
        // Slot 1 is filled without a bounds check because getItemCount only counts rows whose
        // first index p*4 lies inside the list.
        final CourseDetailDataBean dataBean = dataBeanList.get(position * NUM);
        viewHolder.itemDiscover1.setData(dataBean);
        // Slots 2 to 4 are filled only when their index exists: with 10 courses, row 2 fills slot
        // 2 with index 9 and hides slots 3 and 4. Visibility is set on both branches because a
        // recycled row may have been hidden for a shorter row before.
        if (position * NUM + 1 < dataBeanList.size()) {
            final CourseDetailDataBean dataBean1 = dataBeanList.get(position * NUM + 1);
            viewHolder.itemDiscover2.setData(dataBean1);
            viewHolder.itemDiscover2.mCourseListLayout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.itemDiscover2.mCourseListLayout.setVisibility(View.GONE);
        }
        if (position * NUM + 2 < dataBeanList.size()) {
            final CourseDetailDataBean dataBean2 = dataBeanList.get(position * NUM + 2);
            viewHolder.itemDiscover3.setData(dataBean2);
            viewHolder.itemDiscover3.mCourseListLayout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.itemDiscover3.mCourseListLayout.setVisibility(View.GONE);
        }
        if (position * NUM + 3 < dataBeanList.size()) {
            final CourseDetailDataBean dataBean3 = dataBeanList.get(position * NUM + 3);
            viewHolder.itemDiscover4.setData(dataBean3);
            viewHolder.itemDiscover4.mCourseListLayout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.itemDiscover4.mCourseListLayout.setVisibility(View.GONE);
        }


        // Slot 1 reports the bean captured at bind time, while slots 2 to 4 below read the list
        // again at click time using the bound position.
        viewHolder.itemDiscover1.mCourseListLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClickListener(v, position * NUM, dataBean);
                }
            }
        });

        viewHolder.itemDiscover2.mCourseListLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClickListener(v, position * NUM + 1, dataBeanList.get(position * NUM + 1));
                }
            }
        });

        viewHolder.itemDiscover3.mCourseListLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClickListener(v, position * NUM + 2, dataBeanList.get(position * NUM + 2));
                }
            }
        });

        viewHolder.itemDiscover4.mCourseListLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClickListener(v, position * NUM + 3, dataBeanList.get(position * NUM + 3));
                }
            }
        });

        // Each focus listener calls the outside listener before recording the index, so a listener
        // that calls getCurrentItem during a focus gain still sees the row of the card focused
        // earlier.
        viewHolder.itemDiscover1.mCourseListLayout.setOnXTFocusListener(new FocusLayout.OnXTFocusListener() {
            @Override
            public void onXTFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
                if (focusListener != null) {
                    focusListener.onItemFocusChangeListener(viewHolder.itemDiscover1.mCourseListLayout, gainFocus, position * NUM);
                }
                if (gainFocus) {
                    currentPosition = position * NUM;
                }
            }
        });

        viewHolder.itemDiscover2.mCourseListLayout.setOnXTFocusListener(new FocusLayout.OnXTFocusListener() {
            @Override
            public void onXTFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
                if (focusListener != null) {
                    focusListener.onItemFocusChangeListener(viewHolder.itemDiscover2.mCourseListLayout, gainFocus, position * NUM + 1);
                }
                if (gainFocus) {
                    currentPosition = position * NUM + 1;
                }
            }
        });

        viewHolder.itemDiscover3.mCourseListLayout.setOnXTFocusListener(new FocusLayout.OnXTFocusListener() {
            @Override
            public void onXTFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
                if (focusListener != null) {
                    focusListener.onItemFocusChangeListener(viewHolder.itemDiscover3.mCourseListLayout, gainFocus, position * NUM + 2);
                }
                if (gainFocus) {
                    currentPosition = position * NUM + 2;
                }
            }
        });

        viewHolder.itemDiscover4.mCourseListLayout.setOnXTFocusListener(new FocusLayout.OnXTFocusListener() {
            @Override
            public void onXTFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
                if (focusListener != null) {
                    focusListener.onItemFocusChangeListener(viewHolder.itemDiscover4.mCourseListLayout, gainFocus, position * NUM + 3);
                }
                if (gainFocus) {
                    currentPosition = position * NUM + 3;
                }
            }
        });

        // Row 0 asks for focus on its first card every time it is bound, including when it is
        // bound again after being recycled.
        if (position == 0) {
            viewHolder.itemDiscover1.mCourseListLayout.requestFocus();
        }

    }

    @Override
    public DiscoverViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // XTUtils.isDMBX picks one of two row layouts; both must contain the four slot ids and the
        // card child ids that the holders look up.
        if (XTUtils.isDMBX()) {
            // Inflated with no parent, so the row is attached later by the RecyclerView.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_discover_dm, null);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_discover, null);
        }
        return new DiscoverViewHolder(view);
    }

}
