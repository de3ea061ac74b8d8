/*
 * A flat list adapter that shows a name for each SubChapterBean and highlights the row at
 * currentPosition. setListData and setCurrentPosition only store values, so callers refresh the
 * list themselves.
 */
package com.peldavan.mediaplayer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peldavan.mediaplayer.bean.SubChapterBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the chapter list
 */
public class VideoChaptersAdapter<T> extends BaseAdapter {
	private Context context;
	private List<T> list;
	private int currentPosition = 0;						// currently selected position

	public VideoChaptersAdapter(Context context) {
		this.context = context;
		this.list = new ArrayList<T>();
	}

	/**
	 * Keeps the caller's list reference, and does not call notifyDataSetChanged.
	 */
	public void setListData(List<T> list, int currentPosition) {
		this.list = list;
		this.currentPosition = currentPosition;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setCurrentPosition(int position) {
		this.currentPosition = position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		T item = list.get(position);
		// The row's TextView is kept as its tag, so recycled rows reuse it.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_videoplayer_chapters, null);
			TextView textView = (TextView) convertView.findViewById(R.id.item_videoplayer_chapters_content);
			convertView.setTag(textView);
		}
		TextView textView = (TextView) convertView.getTag();
		// Items that are not SubChapterBean get no text or background, so a recycled row keeps its
		// previous content.
		if(item instanceof SubChapterBean){
			SubChapterBean subChapter = (SubChapterBean)item;
			textView.setText(subChapter.getName());
			// Both branches set a background so that recycled rows drop a stale highlight.
			if (position == currentPosition) {
				textView.setBackgroundResource(R.drawable.videoplayer_chapter_background);
			} else {
				textView.setBackgroundResource(R.drawable.videoplayer_alpha_background);
			}
		}
		return convertView;
	}

}
