/*
 * Lists the current user's course records from the local sync table in a horizontal RecyclerView,
 * newest update first, and opens the player for a clicked course. getMyCourseList reads the table
 * on a worker thread and posts the list to handler, which stores listCourses and redraws the
 * adapter and the empty layout. A table observer, registered in initListener and removed in
 * onDestroy, moves or inserts changed rows at the front and signals the same handler. The
 * isQuerying and isChangedWhileQuerying flags link the two paths, so a change seen during a read
 * triggers another read. The host forwards key events to the key methods, which read the shown
 * children to place focus and detect the row's ends.
 */
package com.peldavan.tv.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.peldavan.mediaplayer.bean.TableDownloadBean;
import com.peldavan.tv.R;
import com.peldavan.tv.adapter.MyCourseAdapter;
import com.peldavan.tv.base.BaseFragment;
import com.peldavan.tv.gui.CoursePlayActivity;
import com.peldavan.tv.model.TableCourseSyncBean;
import com.peldavan.tv.user.UserUtils;
import com.peldavan.tv.utils.IntentKey;
import com.peldavan.tv.view.MyRecyclerView;

import db.utils.TableDataListener;

import java.util.List;

import log.engine.LogBean;

public class MyCourseFragment extends BaseFragment implements
		MyCourseAdapter.OnItemClickListener, MyCourseAdapter.OnItemBindListener {
	private MyRecyclerView recycleCourses; // 我的课程recyclerview
	private RelativeLayout emptyLayout;
	private String pageID = "DASHBOARD#HISTORY";// 页面标识

	private MyCourseAdapter courseAdapter;
	private List<TableCourseSyncBean> listCourses; // 课程列表
	private TableDataListener dataListener;
	/**
	 * The one message code, used both for a finished query (with the list as obj) and for an
	 * observed change (with no obj).
	 */
	private final int GET_COURSE_SUC = 0;
	private boolean isQuerying; // 查询进行中
	private boolean isChangedWhileQuerying; // 查询进行中表有变化
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.frg_mycourse, null);

		// The order matters: initview creates the adapter that the handler writes to, and initData
		// sets isQuerying before initListener registers the observer, so an early change is
		// flagged instead of being applied to a null listCourses.
		initview(view);
		initData();
		initListener();

		return view;
	}

	@Override
	public void initData() {

		getMyCourseList();

	}

	@Override
	public void initListener() {

		// A view made again while this fragment lives drops the observer of the earlier view.
		TableDownloadBean.unregisterContentObserver("tab_course_sync", dataListener);
		dataListener = new TableDataListener<TableCourseSyncBean>(handler) {

			@Override
			public void onDataChanged(int type, TableCourseSyncBean course) {
				// While a query runs it may already have read the table, so its result may
				// lack this change: the handler queries again when that result comes.
				if (isQuerying) {
					isChangedWhileQuerying = true;
					return;
				}
				// 修改：移到列表最前
				if (type == 3) {
					int location = -1;
					// Rows are matched by unique ID; only the first match is moved, and a row not
					// in the list is ignored. For example, an update of C in [A, B, C] gives [C',
					// A, B].
					for (int i = 0; i < listCourses.size(); i++) {
						if (listCourses.get(i).getStrUniqueID()
								.equals(course.getStrUniqueID())) {
							location = i;
							break;
						}
					}
					if (location >= 0) {
						listCourses.remove(location);
						listCourses.add(0, course);
						handler.sendEmptyMessage(GET_COURSE_SUC);
					}
				}
				// 插入：加到列表最前
				if (type == 1) {
					// Type 1 puts the new row at index 0; a type other than 1 or 3 changes
					// nothing.
					listCourses.add(0, course);
					handler.sendEmptyMessage(GET_COURSE_SUC);
				}

			}
		};

		// This is registered each time the view is created, in place of the earlier view's, and
		// unregistered in onDestroy. The table name must match in all calls or the observer stays
		// registered.
		TableDownloadBean.registerContentObserver(
				"tab_course_sync", dataListener);

	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		TableDownloadBean.unregisterContentObserver(
				"tab_course_sync", dataListener);
	}

	@Override
	public void initview(View view) {
		recycleCourses = (MyRecyclerView) view
				.findViewById(R.id.frg_mycourse_courselist);
		LinearLayoutManager layoutManager = new LinearLayoutManager(
				getActivity());
		emptyLayout = (RelativeLayout) view
				.findViewById(R.id.frg_mycourse_emptylayout);
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		recycleCourses.setHasFixedSize(true);
		recycleCourses.setLayoutManager(layoutManager);
		courseAdapter = new MyCourseAdapter(getActivity());
		recycleCourses.setAdapter(courseAdapter);
		// The fragment receives both item clicks and item binds from the adapter.
		courseAdapter.setOnItemClickListener(this);
		courseAdapter.setOnItemBindListener(this);

	}

	/**
	 * @todo 获取我的课程列表
	 */
	private void getMyCourseList() {
		// The query runs off the UI thread. It returns only the current user's rows, newest update
		// time first, and the handler takes and applies the result on its own thread, in turn with
		// the changes the observer posts there.
		isQuerying = true;
		new Thread() {

			@Override
			public void run() {
				TableCourseSyncBean bean = new TableCourseSyncBean();
				List<TableCourseSyncBean> list = bean.query(null, "strUserID= ?",
						new String[] { UserUtils.getStrDBUid() }, null, null,
						"intCourseUpdateTime desc");
				handler.sendMessage(handler.obtainMessage(GET_COURSE_SUC, list));

			}
		}.start();

	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what){
			case GET_COURSE_SUC:
				// The query's result comes as msg.obj; an observed change sends none. A result
				// with a change observed during its query is dropped for a new query.
				if (msg.obj != null) {
					isQuerying = false;
					if (isChangedWhileQuerying) {
						isChangedWhileQuerying = false;
						getMyCourseList();
						break;
					}
					listCourses = (List<TableCourseSyncBean>) msg.obj;
				}
				// The adapter is given the same listCourses list; an empty list shows the empty
				// layout in place of the row.
				courseAdapter.setListData(listCourses);
				courseAdapter.notifyDataSetChanged();
				if (listCourses.size() == 0)
					emptyLayout.setVisibility(View.VISIBLE);
				else
					emptyLayout.setVisibility(View.GONE);
			}
		};
	};

	@Override
	public void onItemClickListener(View view, int position) {
		// position indexes listCourses, the same list the adapter shows.
		TableCourseSyncBean bean = listCourses.get(position);
		Intent intent = new Intent(getActivity(), CoursePlayActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString(IntentKey.KEY_COURSE_ID, bean.getStrCourseID());
		bundle.putString(IntentKey.KEY_COURSE_NAME, bean.getStrCourseName());
		bundle.putString(IntentKey.KEY_COURSE_IMAGE_URL, bean.getStrThumbnail());
		intent.putExtras(bundle);
		startActivity(intent);

		// 日志记录
		LogBean logBean = onPageLog("onClick", pageID, false);
		logBean.setStrFrom(pageID);
		// For course ID "c1", the target page is "COURSEWARE#c1" and the element ID is "c1".
		String strToPageID = String.format("COURSEWARE#%s",
				bean.getStrCourseID());
		logBean.setStrTo(strToPageID);
		logBean.setStrBlockID("LIST");
		String strElementID = bean.getStrCourseID();
		logBean.setStrElementID(strElementID);
		logBean.save(logBean);

	}

	public boolean onKeyEvent(KeyEvent event) {
		// Returns true, so the caller treats the event as handled, only for a left-key press while
		// getOffset is above 0; every other key or state gives false.
		int firstVisible = recycleCourses.getOffset();
		int childCount = recycleCourses.getChildCount();
		int lastVisiable = firstVisible + childCount;
		int itemCount = courseAdapter.getItemCount();

		if (event.getAction() == KeyEvent.ACTION_DOWN) {

			// 向左移动的时候
			if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
				if (firstVisible > 0)
					return true;
			}
		}

		return false;
	}

	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean handled = false;

		// A down-key press focuses the top view of the first shown item and is consumed even when
		// there is no item; any right-key event, press or release, is consumed as well.
		if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// 向下移动,请求第一个child获取焦点
			childRequestFocus();
			handled = true;
		} else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
			handled = true;
		}
		return handled;
	}

	/*
	 * 请求focus
	 */
	private void childRequestFocus() {
		// The first child is the leftmost item currently laid out, which is not always adapter
		// position 0.
		if (recycleCourses.getChildCount() > 0
				&& recycleCourses.getChildAt(0) != null) {

			View childView = recycleCourses.getChildAt(0).findViewById(
					R.id.item_mycourse_top);
			if (childView != null) {
				childView.requestFocus();

			}
		}
	}

	/*
	 * 判断是否移至下一个item
	 */
	public boolean isToRightItem(KeyEvent event) {
		int childCount = recycleCourses.getChildCount();
		// Index childCount is one past the last child, for which getChildAt returns null, so this
		// returns true for a right-key press whenever at least one item is shown.
		View targetItem = recycleCourses.getChildAt(childCount);
		if (childCount > 0 && targetItem == null) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT
					&& event.getAction() == KeyEvent.ACTION_DOWN) {
				return true;
			}
		}

		return false;
	}

	/*
	 * 判断是否移至第一个item
	 */
	public boolean isFirstItem(KeyEvent event) {
		int firstAdapterPosition = recycleCourses.getOffset();
		View targetChild = recycleCourses.getChildAt(0);

		// True only for a left-key press while the leftmost child has focus and getOffset returns
		// 0.
		if (targetChild != null && targetChild.hasFocus()
				&& firstAdapterPosition == 0
				&& event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT
				&& event.getAction() == KeyEvent.ACTION_DOWN) {

			return true;
		}

		return false;
	}

	@Override
	public void onItemBind(View view, int position) {
		int childCount = recycleCourses.getChildCount();

		// With up to 4 children every bound view shows. With 5 children, the child at index 4 is
		// made INVISIBLE; with 6, the children at indexes 0 and 5 are. With more than 6,
		// visibility is left as it was. INVISIBLE keeps the item's space in the row.
		if (childCount <= 4) {
			view.setVisibility(View.VISIBLE);
		} else {

			if (childCount == 5) {
				if (recycleCourses.getChildAt(4) == view)
					view.setVisibility(View.INVISIBLE);
				else
					view.setVisibility(View.VISIBLE);
			}
			if (childCount == 6) {
				if (recycleCourses.getChildAt(5) == view
						|| recycleCourses.getChildAt(0) == view)
					view.setVisibility(View.INVISIBLE);
				else
					view.setVisibility(View.VISIBLE);
			}
		}

	}

}
