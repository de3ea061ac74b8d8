package com.peldavan.tv.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldavan.tv.R;
import com.peldavan.tv.base.BaseFragment;

/**
 * Shows a course's about text in one TextView.
 */
public class CourseDescFragment extends BaseFragment {
	private String strAbout = "";
	private TextView tvCourseAbout;

	/**
	 * The system recreates a fragment through this empty constructor; its text then comes back
	 * from the arguments.
	 */
	public CourseDescFragment() {
	}

	/**
	 * The text is held, and kept in the arguments, until initData runs after the view is
	 * inflated. A null argument replaces the empty default.
	 */
	public CourseDescFragment(String strAbout) {
		this.strAbout = strAbout;
		Bundle args = new Bundle();
		args.putString("strAbout", strAbout);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_course_desc, null);
		initview(v);
		initData();
		initListener();
		return v;
	}

	@Override
	public void initData() {
		if (getArguments() != null) {
			strAbout = getArguments().getString("strAbout");
		}
		tvCourseAbout.setText(strAbout);
	}

	@Override
	public void initListener() {
	}

	@Override
	public void initview(View view) {
		tvCourseAbout = (TextView) view.findViewById(R.id.tvCourseAbout);
	}
}
