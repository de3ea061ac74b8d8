/*
 * Shows a chapter list in a fixed-size popup anchored below a given view. The constructor builds
 * the layout and the PopupWindow right away and attaches a VideoChaptersAdapter, which subclasses
 * can replace through setNevigationAdapter. show rebuilds the window if it is null, and dismiss
 * and isShow do nothing when it is missing.
 */
package com.peldavan.mediaplayer;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 播放器的章节弹出列表
 *
 */
public class VideoPopupWindow
{
	private Activity activity ;
	private PopupWindow window ;
	protected ListView listView ;
	protected TextView tvTitle ;
	protected VideoChaptersAdapter chaptersAdapter;
	private View parent ;

	public VideoPopupWindow(Activity activity , View parent)
	{
		this.activity = activity ;
		this.parent   = parent ;
		
		onCreateView();
	}
	
	protected void onCreateView()
	{
		LayoutInflater inflater = LayoutInflater.from(activity);
		LinearLayout v = (LinearLayout) inflater.inflate(R.layout.popwindow_videoplayer_chapter, null);
		tvTitle = (TextView) v.findViewById(R.id.popupwindow_videoplayer_title);
		listView = (ListView) v.findViewById(R.id.popupwindow_videoplayer_list);
		// The popup is 180 by 249 dp, converted to pixels for this activity's screen density.
		window = new PopupWindow(v, PlayerUtils.dip2px(activity, 180.0F), PlayerUtils.dip2px(activity, 249.0F));
		chaptersAdapter=new VideoChaptersAdapter(activity);
		listView.setAdapter(chaptersAdapter);
		window.update();
		window.setOutsideTouchable(true);
		window.setFocusable(true);
		// On older Android versions a PopupWindow reacts to outside touches only when it has a
		// background, so an empty drawable is set.
		window.setBackgroundDrawable(new BitmapDrawable());
		v.setFocusableInTouchMode(true);
	}
	/**
	 * After this call, the chaptersAdapter field is no longer the adapter the list shows.
	 */
	protected void setNevigationAdapter(BaseAdapter adapter){
		listView.setAdapter(adapter);
	}

	public void show()
	{
		if (window == null)
			onCreateView() ;
		window.showAsDropDown(parent);
	}
	
	public void dismiss()
	{
		if (window != null && window.isShowing())
			window.dismiss();
	}
	
	public boolean isShow()
	{
		return window != null && window.isShowing() ;
	}
}
