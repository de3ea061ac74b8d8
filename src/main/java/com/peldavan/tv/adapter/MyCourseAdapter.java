/*
 * Shows a flat list of course records as RecyclerView rows of two courses each, top and bottom, so
 * flat index = row * 2 + slot. onBindViewHolder fills both slots when the second course exists and
 * hides the bottom slot otherwise. It also wires click and focus callbacks that report flat
 * indices. Focus callbacks store the focused flat index in currentPosition, which getCurrentItem
 * converts back to a row. After binding, an optional bind listener receives the whole row view and
 * the row index.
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

import com.nostra13.universalimageloader.core.ImageLoader;
import com.peldavan.tv.R;
import com.peldavan.tv.model.TableCourseSyncBean;
import com.peldavan.tv.utils.BaseOptions;
import com.peldavan.tv.view.CustomMarqueeTextView;
import com.peldavan.tv.view.FocusLayout;
import com.peldavan.tv.view.MyCourseLayout;
import com.peldavan.tv.view.RVBaseAdapterInterf;

import java.util.ArrayList;
import java.util.List;

public class MyCourseAdapter extends RecyclerView.Adapter<MyCourseAdapter.MyCourseViewHolder> implements RVBaseAdapterInterf {
    private Context mContext;
    private List<TableCourseSyncBean> listCourses;

    public MyCourseAdapter(Context context) {
        mContext = context;
        // Starts empty so getItemCount returns 0 before setListData is called.
        listCourses = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        //一行显示两个，所以项目数就是按两个算
        return (int) Math.ceil(listCourses.size() / 2.0);
    }

    public void setListData(List<TableCourseSyncBean> listCourses) {
        // Only replaces the list reference, so the caller must notify the RecyclerView afterwards.
        // The list must be non-null because getItemCount reads its size.
        this.listCourses = listCourses;
    }

    //item点击
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        /**
         * Here position is the flat course index, not the row.
         */
        void onItemClickListener(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    //焦点变化
    private OnItemFocusChangeListener focusListener;

    public interface OnItemFocusChangeListener {
        void onItemFocusChangeListener(View view, boolean hasFocus, int position);
    }

    public void setOnItemFocusChangeListener(OnItemFocusChangeListener focusListener) {
        this.focusListener = focusListener;
    }

    private OnItemBindListener bindListener;

    public interface OnItemBindListener {
        /**
         * Here position is the row index, unlike in the click and focus callbacks.
         */
        void onItemBind(View view, int position);
    }

    public void setOnItemBindListener(OnItemBindListener bindListener) {
        this.bindListener = bindListener;
    }

    @Override
    public void onBindViewHolder(final MyCourseViewHolder viewHolder, final int position) {
        // The top slot always exists for a bound row, since row < ceil(size / 2) means row * 2 <
        // size.
        TableCourseSyncBean topBean = listCourses.get(position * 2);
        viewHolder.topHolder.setData(topBean);

        if (position * 2 + 1 < listCourses.size()) {
            TableCourseSyncBean bottomBean = listCourses.get(position * 2 + 1);
            viewHolder.bottomHolder.setData(bottomBean);
            // Visibility is set in both branches because a recycled row may have had its bottom
            // slot hidden earlier.
            viewHolder.bottomHolder.layout.setVisibility(View.VISIBLE);
        } else {
            //数量为单数的时候，底下需要再隐藏一个
            viewHolder.bottomHolder.layout.setVisibility(View.GONE);
        }

        viewHolder.topHolder.layout.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onItemClickListener(v, position * 2);
                        }
                    }
                });
        viewHolder.bottomHolder.layout.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onItemClickListener(v, position * 2 + 1);
                        }
                    }
                });
        // Each focus listener passes the slot layout, focus state and flat index to focusListener.
        // On gaining focus it also records that flat index for getCurrentItem.
        viewHolder.topHolder.layout.setOnXTFocusListener(new FocusLayout.OnXTFocusListener() {
            @Override
            public void onXTFocusChanged(boolean hasFocus, int direction, Rect previouslyFocusedRect) {
                if (focusListener != null) {
                    focusListener.onItemFocusChangeListener(viewHolder.topHolder.layout, hasFocus, position * 2);
                }
                if (hasFocus) { // 当前焦点在此view
                    currentPosition = position * 2;
                }
            }
        });
        viewHolder.bottomHolder.layout.setOnXTFocusListener(new FocusLayout.OnXTFocusListener() {
            @Override
            public void onXTFocusChanged(boolean hasFocus, int direction, Rect previouslyFocusedRect) {
                if (focusListener != null) {
                    focusListener.onItemFocusChangeListener(viewHolder.bottomHolder.layout, hasFocus, position * 2 + 1);
                }
                if (hasFocus) { // 当前焦点在此view
                    currentPosition = position * 2 + 1;
                }
            }
        });

        // Runs last, so the listener sees the row with its data, visibility and listeners already
        // applied.
        if (bindListener != null)
            bindListener.onItemBind(viewHolder.getView(), position);
    }

    private int maxChildCount;

    public void setMaxChildCount(int maxChildCount) {
        this.maxChildCount = maxChildCount;
    }

    @Override
    public MyCourseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with no parent root, and its layout must contain both slot ids that
        // MyCourseViewHolder looks up.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_mycourse, null);
        return new MyCourseViewHolder(view);
    }

    //每个item包含上下两个课程
    static class MyCourseViewHolder extends RecyclerView.ViewHolder {
        MyCourseItemViewHolder topHolder;
        MyCourseItemViewHolder bottomHolder;
        /**
         * Keeps the root row view so getView can pass it to bindListener.
         */
        private View itemView;

        public MyCourseViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            topHolder = new MyCourseItemViewHolder(itemView, R.id.item_mycourse_top);
            bottomHolder = new MyCourseItemViewHolder(itemView, R.id.item_mycourse_bottom);
        }

        public View getView() {
            return itemView;
        }
    }

    /**
     * Resolves one course slot's views inside that slot's own layout, so the top and bottom
     * holders find children with the same ids without clashing.
     */
    static class MyCourseItemViewHolder {
        MyCourseLayout layout;
        ImageView ivCourseCover, ivCoursePlay;
        TextView tvCourseTitle;
        TextView tvProgressNormal,tvProgressHide;
        CustomMarqueeTextView tvTitleHide;
        View border;

        public MyCourseItemViewHolder(View itemView, int layoutId) {
            //初始化
            layout = (MyCourseLayout) itemView.findViewById(layoutId);
            //设置动画
            layout.setAnimation(R.anim.anim_myclass_scale_big, R.anim.anim_myclass_scale_small);
            ivCourseCover = (ImageView) layout.findViewById(R.id.img_item_my_course);
            ivCoursePlay = (ImageView) layout.findViewById(R.id.img_item_my_course_play);
            tvCourseTitle = (TextView) layout.findViewById(R.id.text_item_my_course_title_normal);
            tvProgressNormal = (TextView) layout.findViewById(R.id.text_item_my_course_progress_normal);
            tvProgressHide = (TextView) layout.findViewById(R.id.text_item_my_course_progress_hide);
            tvTitleHide = (CustomMarqueeTextView) layout.findViewById(R.id.text_item_my_course_title_hide);
            border = layout.findViewById(R.id.view_focus_border);
        }

        /**
         * The title and the progress are each written to two views, a normal variant and a hide
         * variant, so both variants always show the same course.
         */
        public void setData(TableCourseSyncBean bean) {
            // The thumbnail loads through the ImageLoader singleton with the default display
            // options.
            ImageLoader.getInstance().displayImage(bean.getStrThumbnail(), ivCourseCover, BaseOptions.getInstance().getDefaultOption());
            tvCourseTitle.setText(bean.getStrCourseName());
            tvTitleHide.setText(bean.getStrCourseName());
            tvProgressNormal.setText(bean.getStrPercentage());
            tvProgressHide.setText(bean.getStrPercentage());
        }
    }

    private int currentPosition;

    /**
     * 获取当前焦点item位置(仅对开放焦点事件后有效)
     */
    @Override
    public int getCurrentItem() {
        // Converts the focused flat index to its row: index 3 gives row 3 / 2 = 1. Before any
        // focus event the result is row 0.
        return currentPosition / 2;
    }

}
