/*
 * Binds a list of detail beans one per RecyclerView item, showing each entry's image and title and
 * passing clicks and focus changes to outside listeners. onCreateViewHolder inflates the item
 * layout, KPDetailListViewHolder keeps its views, and onBindViewHolder fills them and installs
 * callbacks that carry the adapter position. When an item gains focus its position is stored in
 * currentPosition, which getCurrentItem returns unchanged. Once the list holds more than five
 * entries, getItemCount reports one fewer item than the list size.
 */
package com.peldavan.tv.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.peldavan.net.bean.KPDetailDataBean;
import com.peldavan.tv.R;
import com.peldavan.tv.utils.BaseOptions;
import com.peldavan.tv.utils.Utils;
import com.peldavan.tv.view.KPFocusLayout;
import com.peldavan.tv.view.RVBaseAdapterInterf;

import java.util.ArrayList;

public class KPDetailListViewAdapter extends RecyclerView.Adapter<KPDetailListViewAdapter.KPDetailListViewHolder> implements RVBaseAdapterInterf  {
    /**
     * Kept as given by setAdapterData with no notify call; item p shows entry p.
     */
    private ArrayList<KPDetailDataBean> dataBeanList;
    private Context mContext;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    private boolean init;
    /**
     * Position of the item that last gained focus; it starts at 0 and is left unchanged when focus
     * is lost.
     */
    private int currentPosition;

    public ArrayList<KPDetailDataBean> getAdapterData() {
        return dataBeanList;
    }

    public void setAdapterData(ArrayList<KPDetailDataBean> dataBeanList) {
        this.dataBeanList = dataBeanList;
    }

    public static class KPDetailListViewHolder extends RecyclerView.ViewHolder {

        ImageView imgModuleKPDetail;
        KPFocusLayout layoutWrap;
        FrameLayout flKPFragmentN;
        TextView tvKPFragmentTitle;
        View imgSpace;

        public KPDetailListViewHolder(View itemView) {
            super(itemView);
            layoutWrap = (KPFocusLayout) itemView.findViewById(R.id.kpDetailListModule);
            tvKPFragmentTitle = (TextView) itemView.findViewById(R.id.tvKPFragmentTitle);
            imgModuleKPDetail = (ImageView) itemView.findViewById(R.id.img_module_kp_small);
            flKPFragmentN = (FrameLayout) itemView.findViewById(R.id.flKPFragmentN);
        }
    }

    public interface OnItemClickListener {
        void onItemClickListener(View view, int position, KPDetailDataBean mKPDetailDataBean);
    }
    public interface OnItemFocusChangeListener {
        void onItemFocusChangeListener(View view, boolean hasFoucs, int position);
    }
    private OnItemFocusChangeListener focusListener;
    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setOnItemFocusChangeListener(OnItemFocusChangeListener focusListener) {
        this.focusListener = focusListener;
    }
    public KPDetailListViewAdapter(Context c) {
        this.mContext = c;
        init = true;
        imageLoader = ImageLoader.getInstance();
        options = BaseOptions.getInstance().getDefaultOption();
    }

    @Override
    public int getCurrentItem() {
        return currentPosition;
    }

    @Override
    public int getItemCount() {
        int itemCount = 0;
        if (dataBeanList != null && dataBeanList.size() > 0) {
            // Above five entries one fewer item is reported: 6 entries give 5 items, so entry 5 is
            // never bound, while 5 entries give all 5.
            if (dataBeanList.size() > 5) {
                itemCount = dataBeanList.size() - 1;
            } else {
                itemCount = dataBeanList.size();
            }
        }
        return itemCount;
    }

    @Override
    public void onBindViewHolder(final KPDetailListViewHolder viewHolder, final int position) {
        if (dataBeanList != null && dataBeanList.size() > 0) {
            final KPDetailDataBean mKPDetailDataBean = dataBeanList.get(position);
            imageLoader.displayImage(mKPDetailDataBean.getStrImageUrl(), viewHolder.imgModuleKPDetail,
                    options);
            String strCourseTitle = Utils.ToDBC(mKPDetailDataBean.getStrCourseTitle());
            // An empty title clears the title text and the background; a non-empty title gets
            // text and a tinted background.
            if (TextUtils.isEmpty(strCourseTitle)) {
                viewHolder.tvKPFragmentTitle.setText("");
                viewHolder.flKPFragmentN.setBackgroundResource(android.R.color.transparent);
            } else {
                viewHolder.tvKPFragmentTitle.setText(strCourseTitle);
                viewHolder.flKPFragmentN.setBackgroundResource(R.color.bg_kp_fragment_title);
            }
            if (position == 0 && init) {
                init = false;
            }

            // The click handler checks the list again at click time, since setAdapterData can
            // replace it after binding, and reads the entry by the bound position.
            viewHolder.layoutWrap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dataBeanList != null && dataBeanList.size() > 0) {
                        if (listener != null) {
                            listener.onItemClickListener(v, position, dataBeanList.get(position));
                        }
                    }
                }
            });

            viewHolder.layoutWrap.setOnXTFocusListener(new KPFocusLayout.OnXTFocusListener() {
                @Override
                public void onXTFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
                    // The position is stored before the outside listener runs, so a listener that
                    // calls getCurrentItem sees the newly focused item.
                    if (gainFocus) {
                        currentPosition = position;
                    }
                    if (focusListener != null) {
                        focusListener.onItemFocusChangeListener(viewHolder.layoutWrap, gainFocus, position);
                    }
                }
            });
        }
    }

    @Override
    public KPDetailListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the item is attached later by the RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(
            R.layout.module_kp_detail_list, null);
        return new KPDetailListViewHolder(view);
    }

}
