/*
 * Shows the chapter list in a focusable PopupWindow placed at the right of the parent view, and
 * forwards arrow, menu, enter and back keys to an OnTvKeyListener. show() saves the adapter's
 * current (group, child) as the confirmed item. While the popup is open, the adapter's selection
 * can move without changing that saved pair. Center or enter confirms a new item by updating the
 * pair. dismiss() and fixLocation() put the adapter back on the saved pair, so an unconfirmed move
 * is dropped.
 */
package com.peldavan.mediaplayer;

import android.app.Activity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.peldavan.mediaplayer.key.OnTvKeyListener;

/**
 * video chapter and sequence popuplist
 */
public class TvVideoPopupWindow {
	private Activity activity;
	protected ExpandableListView listView;
	protected TvVideoChaptersAdapter chaptersAdapter;
	private OnTvKeyListener listener;

	// current
	private int groupPosition = 0;
	private int childPosition = 0;

	private View parent;
	private PopupWindow window;

	public TvVideoPopupWindow(Activity activity, View parent) {
		this.activity = activity;
		this.parent = parent;
		onCreateView();
	}

	public void setOnTvKeyListener(OnTvKeyListener listener) {
		this.listener = listener;
	}

	protected void onCreateView() {
		LinearLayout popupWindow_view = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.popupwindow_tv_videoplayer_chapter, null);
		listView = (ExpandableListView) popupWindow_view.findViewById(R.id.popupwindow_tv_videoplayer_chapter_exlistview);

		// The width is 368dp converted to pixels, and the height fills the parent.
		window = new PopupWindow(popupWindow_view, PlayerUtils.dip2px(activity, 368), LayoutParams.MATCH_PARENT);
		chaptersAdapter = new TvVideoChaptersAdapter(activity, listView);
		listView.setAdapter(chaptersAdapter);

		window.update();
		window.setOutsideTouchable(true);
		// Being focusable lets key events reach the popup's content view.
		window.setFocusable(true);
		// The popup's own window takes BACK and closes itself before the key listener below sees
		// it: put the adapter back on the saved item then too, as dismiss does.
		window.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				dismiss();
			}
		});
		// Needed so the root layout can take focus and receive key events through its
		// OnKeyListener.
		popupWindow_view.setFocusableInTouchMode(true);
		popupWindow_view.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// With no listener set, every key returns false and falls through to default
				// handling.
				if (listener != null) {
					// Arrow and menu keys are forwarded on both press and release. Enter is
					// handled only on ACTION_UP, so one press switches the video once.
					if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_DPAD_UP) {// up or down key
						listener.onKeyToward(event,keyCode);
						return true;
					} else if (keyCode == KeyEvent.KEYCODE_MENU) {// menu key
						listener.onKeyMenu(event);
						return true;
					} else if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)
							&& event.getAction() == KeyEvent.ACTION_UP) {// switch video
						int currentGroup = chaptersAdapter.getCurrentGroup();
						int currentChild = chaptersAdapter.getCurrentChild();
						// same item selected again
						if (currentGroup == groupPosition && currentChild == childPosition) {
							listener.onKeyCenter(event,false);
						} else {
							// The saved pair is updated before notifying the listener, so a later
							// dismiss keeps the newly chosen item instead of reverting it.
							groupPosition = currentGroup;
							childPosition = currentChild;
							listener.onKeyCenter(event);
						}
						return true;
					} else if (keyCode == KeyEvent.KEYCODE_BACK) {// back key
						listener.onKeyBack(event);
						return true;
					}
				}
				return false;
			}
		});

	}

	/**
	 * show, dismiss and the key handler still read chaptersAdapter, not the adapter set here.
	 */
	protected void setNevigationAdapter(BaseAdapter adapter) {
		listView.setAdapter(adapter);
	}

	public void show() {
		// The adapter's position is captured before showing, so dismiss can restore it if the user
		// browses away without confirming.
		groupPosition = chaptersAdapter.getCurrentGroup();
		childPosition = chaptersAdapter.getCurrentChild();
		if(window == null){
			onCreateView();
		}
		int[] location = new int[2];
		parent.getLocationOnScreen(location);
		window.showAtLocation(parent, Gravity.RIGHT | Gravity.CENTER_VERTICAL, location[0], location[1]);
		this.chaptersAdapter.notifyDataSetChanged();
		// The target is four children before the current one. For child 6 it selects child 2 of
		// the same group.
		listView.setSelectedChild(groupPosition, (childPosition - 4), true);
	}

	public void dismiss() {
		// Resets the adapter even if the window is already hidden. When window.dismiss() fires the
		// dismiss listener, this method runs again, and the isShowing guard limits that second
		// pass to the reset.
		this.chaptersAdapter.setCurrentPosition(groupPosition, childPosition);
		this.chaptersAdapter.notifyDataSetChanged();
		listView.setSelectedChild(groupPosition, (childPosition - 4), true);
		if (window != null && window.isShowing()) {
			window.dismiss();
		}
	}

	public boolean isShow() {
		return window == null ? false : window.isShowing();
	}

	/**
	 * Restores the adapter to the saved position
	 */
	public void fixLocation() {
		// Does not refresh the list, so the caller must call notifyDataSetChanged to redraw the
		// highlight.
		this.chaptersAdapter.setCurrentPosition(groupPosition, childPosition);
	}

	public int getCurrentChapterPos() {
		// While shown, this returns the confirmed item rather than the adapter's moving selection.
		return isShow() ? groupPosition : chaptersAdapter.getCurrentGroup();
	}

	public int getCurrentSequencePos() {
		return isShow() ? childPosition : chaptersAdapter.getCurrentChild();
	}

}
