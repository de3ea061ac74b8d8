/*
 * Shows a course's chapters as a fully expanded two-level list on a TV screen and drives it from
 * the remote. Up and down move a highlight through the children in adapter order. Enter or center
 * opens the play screen at the highlighted group and child, then closes the host activity.
 * initData rebuilds the adapter from listChapter on each call, so setFragmentData should supply
 * data before the view is created, or notifyDataChanged should follow it. currentSequnce
 * (one-based) and totalSequence (all children) limit how far the highlight can move.
 */
package com.peldavan.tv.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.peldavan.net.bean.CourseChapterBean;
import com.peldavan.net.bean.CourseChapterListBean;
import com.peldavan.tv.R;
import com.peldavan.tv.adapter.ChapterListerAdapter;
import com.peldavan.tv.base.BaseFragment;
import com.peldavan.tv.gui.CoursePlayActivity;
import com.peldavan.tv.utils.IntentKey;

import java.util.List;

import log.engine.LogBean;

public class CourseChapterFragment extends BaseFragment {

	private CourseChapterListBean courseChapterListBean;
	private ExpandableListView expListView;
	private ChapterListerAdapter<CourseChapterBean> vAdapter;
	private List<CourseChapterBean> listChapter;
	private String strCourseID;
	private String strCourseName;
	private String strCourseImgUrl;
	private int totalSequence = 0;
	private int currentSequnce = 1;

	public void setFragmentData(String strCourseID, String strCourseName,
			String strCourseImgUrl, CourseChapterListBean courseChapterListBean) {
		// A null bean keeps the earlier chapter list and bean, while the three course strings are
		// still replaced.
		if (courseChapterListBean != null) {
			this.courseChapterListBean = courseChapterListBean;
			this.listChapter = courseChapterListBean.getChapterList();
		}
		this.strCourseID = strCourseID;
		this.strCourseName = strCourseName;
		this.strCourseImgUrl = strCourseImgUrl;
	}

	public void notifyDataChanged() {
		initData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_course_chapter, null);
		initview(v);
		initData();
		initListener();
		expListView.setGroupIndicator(null);
		return v;
	}

	/**
	 * Returns true for enter, center, up and down, even when the highlight cannot move. Back
	 * closes the host activity and returns false.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isPressed = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			getActivity().finish();
			break;
		case KeyEvent.KEYCODE_ENTER:
		case KeyEvent.KEYCODE_DPAD_CENTER:

			Intent intent = new Intent();
			intent.setClass(getActivity(), CoursePlayActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString(IntentKey.KEY_COURSE_ID, strCourseID);
			bundle.putString(IntentKey.KEY_COURSE_NAME, strCourseName);
			bundle.putString(IntentKey.KEY_COURSE_IMAGE_URL, strCourseImgUrl);
			bundle.putInt(IntentKey.KEY_COURSE_CHAPTER_POSITION,
					vAdapter.getCurrentGroup());
			bundle.putInt(IntentKey.KEY_COURSE_SEQUENCE_POSITION,
					vAdapter.getCurrentChild());
			bundle.putSerializable(IntentKey.KEY_COURSE_CHAPTERS,
					courseChapterListBean);
			intent.putExtras(bundle);
			getActivity().startActivity(intent);
			// The click log is built with a page ID from the course ID. The reused pageID variable
			// then carries a fixed block ID, and the element ID again names the course.
			String pageID = String.format("COURE#%s", strCourseID);
			LogBean logBean = onPageLog("onClick", pageID,
					false);
			pageID = "LIST#CourseID";
			logBean.setStrBlockID(pageID);
			String strElementID = "ITEM#" + strCourseID;
			logBean.setStrElementID(strElementID);
			logBean.save(logBean);
			isPressed = true;
			getActivity().finish();
			break;
		case KeyEvent.KEYCODE_DPAD_UP:
			// currentSequnce stays within 1..totalSequence, so setPre and setNext are only called
			// when a neighbouring child exists.
			if (currentSequnce > 1) {
				currentSequnce--;
				vAdapter.setPre();
				vAdapter.notifyDataSetChanged();
				// The list scrolls to four rows above the highlight. For child 6 that is row 2.
				// For child 2 of group 0, 2-4=-2 becomes -1. In a later group a negative value
				// passes through unchanged.
				int position = vAdapter.getCurrentChild() - 4;
				if (position < 0 && vAdapter.getCurrentGroup() == 0) {
					position = -1;
				}
				expListView.setSelectedChild(vAdapter.getCurrentGroup(),
						position, true);
			}
			isPressed = true;
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			if (currentSequnce < totalSequence) {
				currentSequnce++;
				vAdapter.setNext();
				vAdapter.notifyDataSetChanged();
				expListView.setSelectedChild(vAdapter.getCurrentGroup(),
						vAdapter.getCurrentChild() - 4, true);
			}
			isPressed = true;
			break;
		}
		return isPressed;
	}

	@Override
	public void initData() {
		// The adapter takes expListView, so initview must already have run.
		vAdapter = new ChapterListerAdapter<CourseChapterBean>(
				getActivity(), expListView);
		if (listChapter != null) {
			vAdapter.setListData(listChapter, 0, 0);
			// The new adapter selects the first child, so the count starts over with it.
			currentSequnce = 1;
			expListView.setAdapter(vAdapter);

			// Every group is expanded, so all children counted by setTotalSequence are on screen
			// to step through.
			for (int i = 0; i < vAdapter.getGroupCount(); i++)
				expListView.expandGroup(i);
			setTotalSequence();
		}
	}

	/**
	 * Sums the child counts of all chapters. For chapters with 3 and 5 items the total is 8, so
	 * down stops at the eighth child.
	 */
	private void setTotalSequence() {
		totalSequence = 0;
		for (int i = 0; i < listChapter.size(); i++) {
			CourseChapterBean chapterBean = listChapter.get(i);
			totalSequence += chapterBean.getSequentialsList().size();
		}

	}

	@Override
	public void initListener() {
		// The list never takes focus, so the highlight comes only from the adapter as moved by
		// onKeyDown.
		expListView.setFocusable(false);
		expListView.setFocusableInTouchMode(false);
	}

	@Override
	public void initview(View view) {
		expListView = (ExpandableListView) view
				.findViewById(R.id.expCourseChapter);
	}
}
