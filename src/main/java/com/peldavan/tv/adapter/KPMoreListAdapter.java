/*
 * Shows a flat list of KPMoreDataBean entries as RecyclerView rows of four tiles, so the adapter
 * position is a row index and flat index = row * 4 + slot. setAdapterData supplies the list.
 * onCreateViewHolder inflates a row with four slot layouts. onBindViewHolder fills the slots that
 * have data, hides the rest, and wires click and focus callbacks that report flat indices. Focus
 * callbacks also record the focused flat index in currentPosition, which getCurrentItem turns back
 * into a row number.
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
import com.peldavan.net.bean.KPMoreDataBean;
import com.peldavan.tv.R;
import com.peldavan.tv.utils.BaseOptions;
import com.peldavan.tv.view.FocusLayout;
import com.peldavan.tv.view.KPMoreListLayout;
import com.peldavan.tv.view.RVBaseAdapterInterf;

import java.util.ArrayList;

public class KPMoreListAdapter extends RecyclerView.Adapter<KPMoreListAdapter.KPMoreViewHolder> implements RVBaseAdapterInterf {

	/**
	 * Holds the flat list of tiles, not rows. It may be null, in which case both counts are zero.
	 * Setting it only replaces the reference, so the caller must refresh the RecyclerView
	 * afterwards.
	 */
	private ArrayList<KPMoreDataBean> dataBeanList;
	public void setAdapterData(ArrayList<KPMoreDataBean> dataBeanList) {
		this.dataBeanList = dataBeanList;
	}
	public ArrayList<KPMoreDataBean> getAdapterData() {
		return dataBeanList;
	}
	
	/**
	 * These are static so the static nested KPMoreItemViewHolder can use them in setData. Every
	 * new adapter reassigns both, and setData relies on an adapter constructor having run first.
	 */
	private static ImageLoader imageLoader;
	private static DisplayImageOptions options;
	private Context mContext;

	public KPMoreListAdapter(Context context) {
		imageLoader = ImageLoader.getInstance();
		options = BaseOptions.getInstance().getDefaultOption();
		mContext = context;
	}

	@Override
	public int getItemCount() {
		int itemCount = 0;
		if(null != dataBeanList && dataBeanList.size() > 0){
			// The row count is the tile count divided by four, rounded up: 10 tiles give ceil(2.5)
			// = 3 rows, and the last row holds two tiles.
			itemCount = (int) Math.ceil(dataBeanList.size() / 4.0);
		}
		return itemCount;
	}
	
	/**
	 * Returns the number of tiles rather than rows, and 0 when the list is null or empty.
	 */
	public int getItemTotalCount() {
		int itemCount = 0;
		if(null != dataBeanList && dataBeanList.size() > 0){
			itemCount = dataBeanList.size();
		}
		return itemCount;
	}

	private OnItemClickListener listener;

	public interface OnItemClickListener {
		/**
		 * Here position is the flat tile index, not the row index.
		 */
		void onItemClickListener(View view, int position, KPMoreDataBean dataBean);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	private OnItemFocusChangeListener focusListener;

	public interface OnItemFocusChangeListener {
		void onItemFocusChangeListener(View view, boolean hasFocus, int position);
	}

	public void setOnItemFocusChangeListener(OnItemFocusChangeListener focusListener) {
		this.focusListener = focusListener;
	}

	@Override
	public void onBindViewHolder(final KPMoreViewHolder viewHolder, final int position) {
		// Slot 1 always has data because a bound row satisfies row < ceil(size / 4), so row * 4 <
		// size. For example, with 10 tiles row 2 starts at index 8.
		final KPMoreDataBean dataBean = dataBeanList.get(position * 4);
		viewHolder.itemKPMoreViewHolder1.setData(dataBean);
		// Slots 2 to 4 are filled only if their flat index exists; otherwise they are GONE.
		// VISIBLE is set again in the other branch because a recycled row may have been hidden
		// before. With 10 tiles, row 2 shows indices 8 and 9 and hides slots 3 and 4.
		if (position * 4 + 1 < dataBeanList.size()) {
			KPMoreDataBean dataBean1 = dataBeanList.get(position * 4 + 1);
			viewHolder.itemKPMoreViewHolder2.setData(dataBean1);
			viewHolder.itemKPMoreViewHolder2.mKPMoreListLayout.setVisibility(View.VISIBLE);
		} else {
			viewHolder.itemKPMoreViewHolder2.mKPMoreListLayout.setVisibility(View.GONE);
		}
		if (position * 4 + 2 < dataBeanList.size()) {
			KPMoreDataBean dataBean2 = dataBeanList.get(position * 4 + 2);
			viewHolder.itemKPMoreViewHolder3.setData(dataBean2);
			viewHolder.itemKPMoreViewHolder3.mKPMoreListLayout.setVisibility(View.VISIBLE);
		} else {
			viewHolder.itemKPMoreViewHolder3.mKPMoreListLayout.setVisibility(View.GONE);
		}
		if (position * 4 + 3 < dataBeanList.size()) {
			KPMoreDataBean dataBean3 = dataBeanList.get(position * 4 + 3);
			viewHolder.itemKPMoreViewHolder4.setData(dataBean3);
			viewHolder.itemKPMoreViewHolder4.mKPMoreListLayout.setVisibility(View.VISIBLE);
		} else {
			viewHolder.itemKPMoreViewHolder4.mKPMoreListLayout.setVisibility(View.GONE);
		}

		// Slot 1 reports the bean captured at bind time, while the other slots look up their bean
		// in the list when the click happens.
		viewHolder.itemKPMoreViewHolder1.mKPMoreListLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (listener != null) {
					listener.onItemClickListener(v, position * 4, dataBean);
				}
			}
		});

		viewHolder.itemKPMoreViewHolder2.mKPMoreListLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (listener != null) {
					listener.onItemClickListener(v, position * 4 + 1, dataBeanList.get(position * 4 + 1));
				}
			}
		});

		viewHolder.itemKPMoreViewHolder3.mKPMoreListLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (listener != null) {
					listener.onItemClickListener(v, position * 4 + 2,
							dataBeanList.get(position * 4 + 2));
				}
			}
		});

		viewHolder.itemKPMoreViewHolder4.mKPMoreListLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (listener != null) {
					listener.onItemClickListener(v, position * 4 + 3,
							dataBeanList.get(position * 4 + 3));
				}
			}
		});

		// Each focus listener passes the slot layout, focus state and flat index to focusListener.
		// On gaining focus it also stores that flat index so getCurrentItem can report the row.
		viewHolder.itemKPMoreViewHolder1.mKPMoreListLayout.setOnXTFocusListener(new FocusLayout.OnXTFocusListener() {
			@Override
			public void onXTFocusChanged(boolean hasFocus, int direction, Rect previouslyFocusedRect) {
				if (focusListener != null) {
					focusListener.onItemFocusChangeListener(
							viewHolder.itemKPMoreViewHolder1.mKPMoreListLayout, hasFocus, position * 4);
				}
				if (hasFocus) { // 当前焦点在此view
					currentPosition = position * 4;
				}
			}
		});
		viewHolder.itemKPMoreViewHolder2.mKPMoreListLayout.setOnXTFocusListener(new FocusLayout.OnXTFocusListener() {
			@Override
			public void onXTFocusChanged(boolean hasFocus, int direction, Rect previouslyFocusedRect) {
				if (focusListener != null) {
					focusListener.onItemFocusChangeListener(
							viewHolder.itemKPMoreViewHolder2.mKPMoreListLayout, hasFocus, position * 4 + 1);
				}
				if (hasFocus) { // 当前焦点在此view
					currentPosition = position * 4 + 1;
				}
			}
		});
		viewHolder.itemKPMoreViewHolder3.mKPMoreListLayout.setOnXTFocusListener(new FocusLayout.OnXTFocusListener() {
			@Override
			public void onXTFocusChanged(boolean hasFocus, int direction, Rect previouslyFocusedRect) {
				if (focusListener != null) {
					focusListener.onItemFocusChangeListener(
							viewHolder.itemKPMoreViewHolder3.mKPMoreListLayout, hasFocus, position * 4 + 2);
				}
				if (hasFocus) { // 当前焦点在此view
					currentPosition = position * 4 + 2;
				}
			}
		});
		viewHolder.itemKPMoreViewHolder4.mKPMoreListLayout.setOnXTFocusListener(new FocusLayout.OnXTFocusListener() {
			@Override
			public void onXTFocusChanged(boolean hasFocus, int direction, Rect previouslyFocusedRect) {
				if (focusListener != null) {
					focusListener.onItemFocusChangeListener(
							viewHolder.itemKPMoreViewHolder4.mKPMoreListLayout, hasFocus, position * 4 + 3);
				}
				if (hasFocus) { // 当前焦点在此view
					currentPosition = position * 4 + 3;
				}
			}
		});

		// The first tile of row 0 requests focus each time row 0 is bound, so a tile is focused
		// when the list first appears.
		if (position == 0) {
			viewHolder.itemKPMoreViewHolder1.mKPMoreListLayout.requestFocus();
		}
	}

	@Override
	public KPMoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// The row is inflated without a parent root, and its layout must contain the four slot ids
		// the holder looks up.
		View view = LayoutInflater.from(mContext).inflate(R.layout.item_kp_more,
		null);
		return new KPMoreViewHolder(view);
	}

    /**
     * Holds one sub-holder per slot, matching flat offsets 0 to 3 within the row.
     */
    static class KPMoreViewHolder extends RecyclerView.ViewHolder {
		KPMoreItemViewHolder itemKPMoreViewHolder1;
		KPMoreItemViewHolder itemKPMoreViewHolder2;
		KPMoreItemViewHolder itemKPMoreViewHolder3;
		KPMoreItemViewHolder itemKPMoreViewHolder4;

		public KPMoreViewHolder(View itemView) {
			super(itemView);
            itemKPMoreViewHolder1 = new KPMoreItemViewHolder(itemView, R.id.itemKPMore1);
            itemKPMoreViewHolder2 = new KPMoreItemViewHolder(itemView, R.id.itemKPMore2);
            itemKPMoreViewHolder3 = new KPMoreItemViewHolder(itemView, R.id.itemKPMore3);
            itemKPMoreViewHolder4 = new KPMoreItemViewHolder(itemView, R.id.itemKPMore4);
		}
	}
	static class KPMoreItemViewHolder{
		KPMoreListLayout mKPMoreListLayout;
		ImageView imgCourseBG;
		TextView tvKPTitle;
		
		/**
		 * Finds the slot layout by id inside the row, then finds the image and title inside that
		 * slot, so each slot resolves its own children.
		 */
		public KPMoreItemViewHolder(View itemView, int layoutId){
			mKPMoreListLayout = (KPMoreListLayout) itemView.findViewById(layoutId);
			imgCourseBG = (ImageView) mKPMoreListLayout.findViewById(R.id.img_module_discover_small);
			tvKPTitle = (TextView) mKPMoreListLayout.findViewById(R.id.tvKPTitle);
		}
		
		public void setData(KPMoreDataBean dataBean){
			imageLoader.displayImage(dataBean.getStrImageUrl(), imgCourseBG, options);
			tvKPTitle.setText(dataBean.getStrTitle());
		}
		
	}

	private int currentPosition; 
	/**
	 * 获取当前焦点item位置(仅对开放焦点事件后有效)
	 */
	@Override
	public int getCurrentItem() {
		// Converts the last focused flat index to its row: index 9 gives row 9 / 4 = 2. Before any
		// focus event the field is 0, so row 0 is returned.
		return currentPosition / 4;
	}

}
