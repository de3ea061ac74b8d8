/*
 * Shows one category's courses as a horizontal list. The category arrives as a serialized
 * BannerListDataBean extra, and its location string serves as both the page ID suffix and the
 * category ID in the request. onCreate must run initView before initData, because initData uses
 * the title views and the dialog that initView creates. When the network check fails, a message
 * dialog appears instead of the request, and its confirm button retries the fetch. A successful
 * response replaces the adapter's data on the UI thread. Item clicks open the course introduction
 * page and save a click log, and item focus toggles the left divider.
 */
package com.peldavan.tv;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.peldavan.net.abs.AbsGetCategoryDetailData;
import com.peldavan.net.bean.BannerListDataBean;
import com.peldavan.net.bean.CourseDetailDataBean;
import com.peldavan.net.factory.ExternalFactory;
import com.peldavan.tv.adapter.CourseListViewAdapter;
import com.peldavan.tv.base.BaseActivity;
import com.peldavan.tv.utils.DialogUtils;
import com.peldavan.tv.view.FocusLayout;
import com.peldavan.tv.view.MessageDialog;
import com.peldavan.tv.view.MyRecyclerView;

import java.util.ArrayList;

import log.engine.LogBean;

import xtcore.utils.SystemUtils;

/**
 * @Package com.peldavan.tv 
 * @Description: 课程列表Activity
 */
public class CourseListActivity extends BaseActivity implements CourseListViewAdapter.OnItemClickListener,
		CourseListViewAdapter.OnItemFocusChangeListener {

	private BannerListDataBean mBannerListDataBean;
	private TextView tvTitle, tvSubTitle;
	private MyRecyclerView myRV_courseList;
	private CourseListViewAdapter adapter;
	private FocusLayout loadFailLayout;
	private View viewDivideLeft;
	private MessageDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_course_list);

		// If the intent has no "bannerToCourseList" extra, this is null and the next line throws a
		// NullPointerException.
		mBannerListDataBean = (BannerListDataBean) getIntent().getSerializableExtra("bannerToCourseList");

		// pageID is inherited from BaseActivity; for example, location "12" gives
		// "COURSES#PATH#12#TV", which click logs use as their from field.
		pageID = String.format("COURSES#PATH#%s#TV", mBannerListDataBean.getStrLocation());

		initView();
		initData();
	}

	@Override
	public void onItemClickListener(View view, int position, CourseDetailDataBean mCourseDetailDataBean) {
		// Passes the clicked bean to the next screen under "toCourseDetail".
		Intent intent = new Intent(CourseListActivity.this, CourseIntroduceActivity.class);
		intent.putExtra("toCourseDetail", mCourseDetailDataBean);
		startActivity(intent);

		LogBean logBean = super.onPageLog("onClick", false);
		// The zero-based adapter position is stored as text, so the third item logs "2".
		logBean.setStrItemPos(position + "");
		logBean.setStrBlockID("LIST");
		logBean.setStrElementID(String.format("PATH#%s", mCourseDetailDataBean.getStrCourseID()));
		logBean.setStrFrom(pageID);
		// The target uses the same "COURE#<id>" form that CourseSyllabusActivity uses for its
		// pageID.
		logBean.setStrTo(String.format("COURE#%s", mCourseDetailDataBean.getStrCourseID()));
		logBean.save(logBean);
	}

	@Override
	public void initView() {
		viewDivideLeft = findViewById(R.id.viewDivideLeft);
		myRV_courseList = (MyRecyclerView) findViewById(R.id.myRV_courseList);

		// 设置横向排列
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		// LinearLayoutManager defaults to vertical, so horizontal must be set explicitly.
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		myRV_courseList.setLayoutManager(layoutManager);
		tvSubTitle = (TextView) findViewById(R.id.text_course_list_mark);
		tvTitle = (TextView) findViewById(R.id.text_course_list_title);

		// One dialog is shared by initData and getData4Net. Confirm dismisses it and calls
		// getData4Net, which checks the network again and may show the dialog again. Cancel only
		// dismisses it, leaving the list empty.
		dialog = DialogUtils.getMessageDialog(this, new MessageDialog.OnClickDialogListener() {

			@Override
			public void onConfirm() {
				dialog.dismiss();
				getData4Net();

			}

			@Override
			public void onCancel() {
				dialog.dismiss();
			}
		});
	}

	@Override
	public void initData() {
		tvTitle.setText(mBannerListDataBean.getStrName());
		tvSubTitle.setText(mBannerListDataBean.getStrIntroduction());
		adapter = new CourseListViewAdapter(this);
		myRV_courseList.setAdapter(adapter);
		adapter.setOnItemClickListener(this);
		adapter.setOnItemFocusChangeListener(this);
		if (SystemUtils.checkAllNet(this)) {
			getData4Net();
		} else {
			dialog.show();// 网络不正常提示对话框
		}
	}

	/**
	 * @Description: 联网获取课程详情列表
	 * @return void
	 */
	private void getData4Net() {
		if (SystemUtils.checkAllNet(this)) {
			String strCategoryID = mBannerListDataBean.getStrLocation();
			// Requests one page of at most 100 entries starting at 0; no further pages are
			// requested.
			int offset = 0, limit = 100;
			ExternalFactory.getInstance().createCategoryDetail()
					.getCategoryDetail(null, null, offset, limit, strCategoryID, new AbsGetCategoryDetailData() {

						@Override
						public void getErrData(int errCode, String errMsg, String strUrl) {
							// Each failure callback saves a request error log before handing off
							// to the base class handling.
							saveReqErrLog(errCode, errMsg, strUrl);
							super.getErrData(errCode, errMsg, strUrl);

						}

						@Override
						public void getParserErrData(int errCode, String errMsg, String strUrl) {
							saveReqErrLog(errCode, errMsg, strUrl);
							super.getParserErrData(errCode, errMsg, strUrl);

						}

						@Override
						public void getExceptionData(int errCode, String errMsg, String strUrl) {
							saveReqErrLog(errCode, errMsg, strUrl);
							super.getExceptionData(errCode, errMsg, strUrl);
						}

						@Override
						public void getSuccData(final ArrayList<CourseDetailDataBean> dataBeanList, String strUrl) {
							saveReqSuccLog(strUrl);
							// The adapter is updated through runOnUiThread because RecyclerView
							// data and views must change on the main thread.
							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									// Replaces the whole data set, so notifyDataSetChanged rebinds
									// every visible item.
									adapter.setAdapterData(dataBeanList);
									adapter.notifyDataSetChanged();
								}
							});
						}
					});
		}else{
			dialog.show();// 网络不正常提示对话框
		}
	}

	@Override
	public void initListener() {
	}

	@Override
	public void onItemFocusChangeListener(View v, boolean hasFocus, int position) {
		int offset = myRV_courseList.getOffset();

		// Only gaining focus matters; losing focus leaves the divider as it is. Positions 4 and up
		// hide it, positions 0 to 3 hide it when offset is above 0, and otherwise only position 0
		// shows it. For example, position 2 with offset 0 changes nothing.
		if (hasFocus) {
			if (position >= 4) {
				viewDivideLeft.setVisibility(View.GONE);
			} else if (position < 4 && offset > 0) {
				viewDivideLeft.setVisibility(View.GONE);
			} else if (position == 0) {
				viewDivideLeft.setVisibility(View.VISIBLE);
			}
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses a dialog that is still showing so it does not outlive its window when the
		// activity is destroyed.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

}
