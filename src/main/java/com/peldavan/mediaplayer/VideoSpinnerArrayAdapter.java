package com.peldavan.mediaplayer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * 自定义 spinner-ArrayAdapter 
 * 用于控制 spinner 的 item disable 和 item setChecked；
 */
public class VideoSpinnerArrayAdapter extends ArrayAdapter<String> {

	private int selectedPosition = 0;
	/**
	 * One flag per item: 1 means disabled, 0 means enabled. The array has the size of dataSource,
	 * so a position outside it throws ArrayIndexOutOfBoundsException.
	 */
	private int[] ItemPositionIsDisable;
	private int mField = 0;

	private VideoSpinnerArrayAdapter(Context context, int spinnerRes, String[] dataSource, int field){
		super(context, spinnerRes, field, dataSource);
		ItemPositionIsDisable = new int[dataSource.length];
	}

	public VideoSpinnerArrayAdapter(Context context, String[] dataSource, int field){
		this(context, R.layout.item_videoplayer_spinner, dataSource, field);
		setDropDownViewResource(R.layout.item_videoplayer_spinner_down);
		mField = field;
	}

	/** 获取 item 的 enable/disable */
	@Override
	public boolean isEnabled(int position){
		// Disabled items cannot be picked in the drop-down.
		return ItemPositionIsDisable[position] == 1 ? false : true;
	}

	/** 设置 item 的 enable/disable */
	public void setItemPositionIsDisable(int position , boolean isDisable){
		ItemPositionIsDisable[position] = isDisable ? 1 : 0;
	}

	/** 设置 item 的 setChecked */
	public void setItemSelectPosition(int position) {
		// This only changes how the drop-down is drawn; the Spinner's own selection is not
		// changed.
		selectedPosition = position;
	}

	/** 设置点开的字体与背景 */
	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		View mView = super.getDropDownView(position, convertView, parent);
		TextView mTextView = null;
		if(mView instanceof TextView){
			mTextView = (TextView) mView;
		}else{
			// field is the id of the TextView inside the item layout, the same id passed to
			// ArrayAdapter.
			mTextView = (TextView) mView.findViewById(mField);
		}
		// Only an enabled row at selectedPosition gets the highlight; every other row, disabled
		// ones too, gets the alpha background, so a recycled view drops an old highlight.
		if(ItemPositionIsDisable[position] == 1){
			mTextView.setTextColor(getContext().getResources().getColor(R.color.half_text_white));
			mTextView.setBackgroundResource(R.drawable.videoplayer_alpha_background);
		}else if(ItemPositionIsDisable[position] == 0){
			mTextView.setTextColor(getContext().getResources().getColor(R.color.title_text_white));
			if (position == selectedPosition) {
				mTextView.setBackgroundResource(R.drawable.videoplayer_spinner_item_background);
			} else {
				mTextView.setBackgroundResource(R.drawable.videoplayer_alpha_background);
			}
		}
		return mView;
	}
}
