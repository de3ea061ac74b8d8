/*
 * Lists KPTagDataBean titles in an AdapterView and highlights the one row whose index equals the
 * position set through setPosition. getView reuses rows through a tag-held ViewHolder and repaints
 * each row's style on every call, so recycled rows never keep a stale highlight.
 */
package com.peldavan.tv.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peldavan.net.bean.KPTagDataBean;
import com.peldavan.tv.R;

import java.util.ArrayList;

public class KPTitleAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<KPTagDataBean> kpTitleList;
	/**
	 * Index of the selected row. It defaults to 0, so the first title is highlighted until
	 * setPosition is called, and a change shows only after the list redraws.
	 */
	private int position;

	public KPTitleAdapter(Context context) {
		// kpTitleList is always null at this point, so the adapter always starts with an empty
		// list and getCount returns 0.
		if (kpTitleList == null) {
			kpTitleList = new ArrayList<KPTagDataBean>();
		}
		mContext = context;
	}
	
	public void setPosition(int position){
		this.position = position;
	}
	
	public void setAdapterData(ArrayList<KPTagDataBean> kpTitleList){
		this.kpTitleList = kpTitleList;
	}

	public int getCount() {
		return kpTitleList == null ? 0 : kpTitleList.size();
	}

	@Override
	public Object getItem(int position) {
		return kpTitleList == null ? null : kpTitleList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.kp_title_list_item, null);
			holder = new ViewHolder();
			holder.tvTitle = (TextView) convertView.findViewById(R.id.tvKPTitle);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tvTitle.setText(kpTitleList.get(position).getStrTitle());
		if (this.position == position) {
			holder.tvTitle.setBackgroundResource(R.drawable.bg_kp_title_item);
			holder.tvTitle.setTextColor(Color.WHITE);
			convertView.setFocusable(true);
		} else {
			// A background of 0 clears the highlight drawable that a recycled row may still carry.
			holder.tvTitle.setBackgroundResource(0);
			holder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.kp_more_title));
			convertView.setFocusable(true);
		}

		return convertView;
	}

	static class ViewHolder {
		private TextView tvTitle;
	}
}
