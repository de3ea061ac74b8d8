/*
 * RecyclerView adapter that lays out academies two per row: row n shows list items 2n (top) and
 * 2n+1 (bottom). The bottom slot is hidden when the list has an odd count. Each slot's click and
 * focus events go to optional listeners with the flat list index. A gained focus is stored so that
 * getCurrentItem can report the focused row. The list is replaced whole by setAdapterData, which
 * does not notify the adapter itself.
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
import com.peldavan.net.bean.AcademyFragmentDataBean;
import com.peldavan.tv.R;
import com.peldavan.tv.utils.BaseOptions;
import com.peldavan.tv.view.AcademyFocusLayout;
import com.peldavan.tv.view.AcademyLayout;
import com.peldavan.tv.view.CustomMarqueeTextView;
import com.peldavan.tv.view.RVBaseAdapterInterf;

import java.util.ArrayList;

public class AcademyListAdapter extends RecyclerView.Adapter<AcademyListAdapter.AcademyViewHolder> implements RVBaseAdapterInterf{

	private Context mContext;
	/**
	 * Flat list of academies; row numbers are derived from it by halving.
	 */
	private ArrayList<AcademyFragmentDataBean> academyList;
	private OnItemClickListener listener;
	private OnItemFocusChangeListener focusListener;
	private OnItemBindListener bindListener;
	private int maxChildCount;
	/**
	 * Flat list index of the last slot that gained focus, not a row index. It starts at 0 and
	 * keeps its last value when focus leaves.
	 */
	private int currentPosition;
	
	
	public AcademyListAdapter(Context context){
		mContext = context;
		academyList = new ArrayList<AcademyFragmentDataBean>();
	}
	
	
	/**
	 * The list size is halved and rounded up: 5 academies give ceil(2.5) = 3 rows, the last
	 * holding only a top slot; an empty list gives 0 rows.
	 */
	@Override
	public int getItemCount() {
		// each row holds two academies
		return (int) Math.ceil(academyList.size()/2.0);
	}

	
	/**
	 * Stores the caller's list reference, so later changes to that list show through the adapter.
	 */
	public void setAdapterData(ArrayList<AcademyFragmentDataBean> academyList){
		this.academyList = academyList;
	}
	
	public void setOnItemClickListener(OnItemClickListener listener){
		this.listener = listener;
	}
	
	public void setOnItemFocusChangeListener(OnItemFocusChangeListener focusListener){
		
		this.focusListener = focusListener;
	}
	
	public void setOnItemBindListener(OnItemBindListener bindListener){
		this.bindListener = bindListener;
	}
	
	@Override
	public void onBindViewHolder(final AcademyViewHolder viewHolder, final int position) {
		// The top slot always has data, because rounding up in getItemCount keeps position*2 in
		// range for every bound row.
		final AcademyFragmentDataBean topBean = academyList.get(position*2);
		viewHolder.topHolder.setData(topBean);
		
		// Odd tail: with 5 items, row 2 has top index 4 and bottom index 5, which is out of range,
		// so the bottom slot is hidden.
		if((position*2+1)<academyList.size()){//判断是否超过界限
			AcademyFragmentDataBean bottomBean = academyList.get(position*2+1);
			viewHolder.bottomHolder.setData(bottomBean);
			viewHolder.bottomHolder.layout.setVisibility(View.VISIBLE);
		}else{
			viewHolder.bottomHolder.layout.setVisibility(View.GONE);
		}
		
		
		// Each listener captures the row position at bind time and reports position*2 or
		// position*2+1. Rebinding a recycled holder replaces the listeners from the row it showed
		// before.
		viewHolder.topHolder.layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(listener!=null){
					listener.onItemClickListener(v, position*2);
				}
			}
		});
		
		viewHolder.bottomHolder.layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(listener!=null){
					listener.onItemClickListener(v, position*2+1);
				}
			}
		});
		
		// Focus changes are forwarded whether focus is gained or lost, but only a gain updates
		// currentPosition.
		viewHolder.topHolder.layout.setOnXTFocusListener(new AcademyFocusLayout.OnXTFocusListener() {
			
			@Override
			public void onXTFocusChanged(boolean gainFocus, int direction,
					Rect previouslyFocusedRect) {
				
				if(focusListener!=null){
					focusListener.onItemFocusChangeListener(viewHolder.topHolder.layout, gainFocus, position*2);
				}
				
				if(gainFocus==true){
					currentPosition = position*2;
				}
			}
		});
		
		viewHolder.bottomHolder.layout.setOnXTFocusListener(new AcademyFocusLayout.OnXTFocusListener() {
			
			@Override
			public void onXTFocusChanged(boolean gainFocus, int direction,
					Rect previouslyFocusedRect) {
				if(focusListener!=null){
					focusListener.onItemFocusChangeListener(viewHolder.bottomHolder.layout, gainFocus, position*2+1);
				}
				
				if(gainFocus){
					currentPosition = position*2+1;
				}
			}
		});
		
		
		// The bind callback receives the whole row view and the row position, not a flat index.
		if(bindListener!=null){
			bindListener.onItemBind(viewHolder.getView(), position);
		}
	}
	
	public void setMaxChildCount(int maxCount){
		maxChildCount = maxCount;
	}
	
	@Override 
	public AcademyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflated with a null parent, so the inflater does not apply the root's XML layout
		// params.
		View view = LayoutInflater.from(mContext).inflate(R.layout.item_academy, null);
		return new AcademyViewHolder(view);
	}
	
	/**
	 * Holds one row view and two slot holders, built from its top and bottom sub-layouts.
	 */
	static class AcademyViewHolder extends RecyclerView.ViewHolder{
		 private View itemView;
		 AcademyItemViewHolder topHolder;
		 AcademyItemViewHolder bottomHolder;
		
		 public AcademyViewHolder(View itemView){
			 super(itemView);
			 this.itemView = itemView;
			 topHolder = new AcademyItemViewHolder(itemView, R.id.item_academy_top);
			 bottomHolder = new AcademyItemViewHolder(itemView, R.id.item_academy_bottom);
		}
		
		public View getView(){
			return itemView;
		}
	}
	
	
	static class AcademyItemViewHolder
	{
		AcademyLayout layout;
		ImageView ivAcademyCover;
		TextView tvAcademyCourseCount;
		TextView tvAcademyName;
		
		TextView tvAcademyNameHide;
		TextView tvAcademyCourseCountHide;
		CustomMarqueeTextView tvSchoolMottoHide;
		
		View border;
		
		/**
		 * Finds the slot layout by id within the row and gives it its grow and shrink animations.
		 * Child views are then looked up inside that slot, so the top and bottom slots each get
		 * their own set.
		 */
		public AcademyItemViewHolder(View itemView,int layoutId){
			layout = (AcademyLayout)itemView.findViewById(layoutId);
			layout.setAnimation(R.anim.anim_myclass_scale_big, R.anim.anim_myclass_scale_small);
			ivAcademyCover = (ImageView)layout.findViewById(R.id.img_item_academy);
			tvAcademyCourseCount = (TextView)layout.findViewById(R.id.tvAcademyCourseCount);
			tvAcademyName = (TextView)layout.findViewById(R.id.tvAcademyName);
			
			tvAcademyNameHide = (TextView)layout.findViewById(R.id.tvAcademyNameHide);
			tvAcademyCourseCountHide = (TextView)layout.findViewById(R.id.tvAcademyCourseCountHide);
			tvSchoolMottoHide = (CustomMarqueeTextView)layout.findViewById(R.id.tvSchoolMottoHide);

			border = layout.findViewById(R.id.view_focus_border);
		}
		
		/**
		 * Writes the same name and course count into both the visible and the "Hide" text views,
		 * and sets the motto. The cover image is loaded through ImageLoader with the default
		 * options.
		 */
		public void  setData(AcademyFragmentDataBean bean){
			ImageLoader.getInstance().displayImage(bean.getStrAcademyImgUrl(),ivAcademyCover,BaseOptions.getInstance().getDefaultOption());
			tvAcademyCourseCount.setText(bean.getIntCourseCount()+" 门课");
			tvAcademyCourseCountHide.setText(bean.getIntCourseCount()+" 门课");
			
			tvAcademyName.setText(bean.getStrAcademyName());
			tvAcademyNameHide.setText(bean.getStrAcademyName());
			
			tvSchoolMottoHide.setText(bean.getStrSchoolMotto());
		}
		
	}
	
	
	public interface OnItemClickListener{
		void onItemClickListener(View item, int position) ;
	}

	public interface OnItemFocusChangeListener{
		void onItemFocusChangeListener(View item, boolean hasFocus, int position) ;
	}
	
	public interface OnItemBindListener{
		void onItemBind(View item, int position);
	}


	/**
	 * Converts the stored flat index to its row: index 5, the bottom of the third row, gives 5/2 =
	 * 2.
	 */
	@Override
	public int getCurrentItem() {
		return currentPosition/2;
	}

}
