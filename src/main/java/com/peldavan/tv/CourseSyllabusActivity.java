/*
 * Displays one course as two pager tabs: chapter content at page 0 and the description at page 1.
 * initData reads the course fields from the intent, builds pageID, starts the enrollment request
 * and creates both fragments. Chapters are requested only after enrollment succeeds, and that
 * result is pushed into the chapter fragment on the UI thread. Focusing a tab header moves the
 * pager to that page and saves a tab log. Selecting a page sets currentFragement, from which
 * refreshMenuStyle restyles both headers. Key-down events on page 0 go first to the chapter
 * fragment, and the back key finishes the activity.
 */
package com.peldavan.tv;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldavan.net.abs.AbsCourseEnrollData;
import com.peldavan.net.abs.AbsGetCourseChapterListData;
import com.peldavan.net.bean.CourseChapterListBean;
import com.peldavan.net.factory.ExternalFactory;
import com.peldavan.tv.adapter.XTBaseFrgPagerAdapter;
import com.peldavan.tv.base.BaseActivity;
import com.peldavan.tv.fragment.CourseChapterFragment;
import com.peldavan.tv.fragment.CourseDescFragment;
import com.peldavan.tv.user.UserUtils;
import com.peldavan.tv.utils.IntentKey;
import com.peldavan.tv.view.TvViewPager;

import java.util.ArrayList;

import log.engine.LogBean;

/**
 * @Package com.peldavan.tv 
 * @Description: 课程详情页面
 */
public class CourseSyllabusActivity extends BaseActivity  {

	
	/**
	 * Its page indices follow fragmentList order, and the focus listeners and dispatchKeyEvent all
	 * rely on page 0 being chapters and page 1 the description.
	 */
	private TvViewPager viewPage;
	private TextView tvCourseChapterTitle;
	private TextView tvCourseDescTitle;
	private ImageView ivChapterTitleSelected;
	private ImageView ivDescTitleSelected;
	/**
	 * The order here fixes the pager positions: chapter fragment first, description fragment
	 * second.
	 */
	private ArrayList<Fragment> fragmentList;
	private RelativeLayout rlChapterTitle;
	private RelativeLayout rlDescTitle;
	
	private XTBaseFrgPagerAdapter pageAdapter;
	private CourseChapterFragment mCourseChapterFragment;
	private CourseDescFragment mCourseDescFragment;

	/**
	 * The four course fields are filled from intent extras in initData. The chapter request uses
	 * the course ID, and the chapter fragment receives the ID, name and image URL.
	 */
	private String strCourseAbout;
	private String strCourseID;
	private String strCourseName;
	private String strCourseImgUrl;

	/**选中的是哪个fragment**/
	private int currentFragement;

	/** 选中详情描述Fragemnt**/
	private static final int COURSE_DESC_FRAGMENT=2;
	/** 选中课程内容Fragemnt**/
	private static final int COURSE_CHAPTER_FRAGMENT=1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_course_syllabus);
		
		// initData needs the views that initView finds, and initListener attaches listeners to
		// those same views, so this order is required.
		initView();
		initData();
		initListener();
	}

	@Override
	public void initListener() {
		// Focus alone triggers the switch, so moving the D-pad onto this header selects page 1 and
		// saves a DETAILS tab log each time it gains focus.
		rlDescTitle.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					viewPage.setCurrentItem(1,true);
					// Restyles from currentFragement, which onPageSelected updates.
					refreshMenuStyle();
					
					LogBean logBean = CourseSyllabusActivity.this.onPageLog("onClick", false);
					logBean.setStrBlockID("TAB");
					logBean.setStrElementID("DETAILS");
					logBean.save(logBean);
				}
			}
		});
		
		// Mirrors the description header: gaining focus selects page 0 and saves a CONTENT tab
		// log.
		rlChapterTitle.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				
				if(hasFocus){
					viewPage.setCurrentItem(0,true);
					refreshMenuStyle();
					
					LogBean logBean = CourseSyllabusActivity.this.onPageLog("onClick", false);
					logBean.setStrBlockID("TAB");
					logBean.setStrElementID("CONTENT");
					logBean.save(logBean);
				}
			}
		});
		
		viewPage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// Maps a page index to a tab constant: page 0 gives COURSE_CHAPTER_FRAGMENT (1)
				// and page 1 gives COURSE_DESC_FRAGMENT (2). Any other index falls back to
				// chapters without calling setScroll.
				switch(position){
					case 0:
						currentFragement=COURSE_CHAPTER_FRAGMENT;
						viewPage.setScroll(true);
						break;
					case 1:
						currentFragement=COURSE_DESC_FRAGMENT;
						viewPage.setScroll(true);
						break;
					default:
						currentFragement=COURSE_CHAPTER_FRAGMENT;
						break;
				}
				refreshMenuStyle();
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}
	
	/**
	* @Description: 刷新顶部菜单栏的样式
	* @return void
	 */
	protected  void refreshMenuStyle(){
		
		// Only the description constant highlights the description header. Every other value,
		// including the default 0, highlights the chapter header.
		if(currentFragement==COURSE_DESC_FRAGMENT){

			setStyleMenu(rlDescTitle, true);
			setStyleMenu(rlChapterTitle, false);
			
		}else{
			setStyleMenu(rlChapterTitle, true);
			setStyleMenu(rlDescTitle, false);
		}
	}
	
	/**
	 * Expects child 0 to be a TextView and child 1 an ImageView; getChildAt returns null for a
	 * missing index, which the null checks allow for. A selected header shows its indicator and
	 * 30dip highlight-colored text. An unselected one uses INVISIBLE rather than GONE, so the
	 * indicator keeps its space, and shows 24dip text in the normal color.
	 */
	private void setStyleMenu(ViewGroup layout,boolean isCurrent){
		
		TextView textMenu=(TextView)layout.getChildAt(0);
		ImageView imgMenu=(ImageView)layout.getChildAt(1);
		
		if(isCurrent){
			
			if(imgMenu!=null){
				imgMenu.setVisibility(View.VISIBLE);
				
			}
			
			if(textMenu!=null){
				textMenu.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
				textMenu.setTextColor(getResources().getColor(R.color.course_syllabus_title_color));
			}
		}else{
			if(imgMenu!=null){
				imgMenu.setVisibility(View.INVISIBLE);
			}
			
			if(textMenu!=null){
				textMenu.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
				textMenu.setTextColor(getResources().getColor(R.color.course_syllabus_title_color_normal));
			}
		}
	}	
	/**
	 * While the pager holds focus, only the header of the current page (0 or 1) is focusable;
	 * other item values change nothing. Otherwise both headers become focusable.
	 */
	private void setMenuFocus(int currentItem ,boolean isPagerFocus ){
		if(isPagerFocus){
			switch(currentItem){
				case 0: 
				rlChapterTitle.setFocusable(true);
				rlDescTitle.setFocusable(false);
				break;
				case 1: 
				rlDescTitle.setFocusable(true);
				rlChapterTitle.setFocusable(false);
				break;
			}
		}else{
			rlChapterTitle.setFocusable(true);
			rlDescTitle.setFocusable(true);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;

		switch (keyCode) {
			// Back closes the page and consumes the key; all other keys go to the base handling.
			case KeyEvent.KEYCODE_BACK:
				CourseSyllabusActivity.this.finish();
				handled = true;
				break;
			default:
				handled = super.onKeyDown(keyCode, event);
				break;

		}
		return handled;
	}

	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		
		boolean handled=false;
		
		// The chapter fragment gets the first chance only for key-down events while page 0 is
		// shown. A key-up event, or any event on page 1, goes straight to the normal dispatch.
		if (mCourseChapterFragment != null
				&& viewPage.getCurrentItem() == 0
				&& event.getAction() == KeyEvent.ACTION_DOWN) {

			handled = mCourseChapterFragment.onKeyDown(event.getKeyCode(),
					event);
			// A consumed event stops here, so neither the activity's views nor onKeyDown see it,
			// and the headers are restyled.
			if (handled)
			{
				refreshMenuStyle();
				return true;
			}

		}
		handled= super.dispatchKeyEvent(event);
			return handled;

	}

	@Override
	public void initView() {
		rlChapterTitle = (RelativeLayout) findViewById(R.id.rlChapterTitle);
		rlDescTitle = (RelativeLayout) findViewById(R.id.rlDescTitle);
		tvCourseChapterTitle = (TextView) findViewById(R.id.tvCourseChapterTitle);
		tvCourseDescTitle = (TextView) findViewById(R.id.tvCourseDescTitle);
		ivChapterTitleSelected = (ImageView) findViewById(R.id.ivChapterTitleSelected);
		ivDescTitleSelected = (ImageView) findViewById(R.id.ivDescTitleSelected);
		viewPage = (TvViewPager) findViewById(R.id.vpSyllabus);
	}

	@Override
	public void initData() {
		
		Intent intent= getIntent();
		// A missing extra gives null, so a missing course ID makes pageID "COURE#null".
		strCourseAbout=intent.getStringExtra(IntentKey.KEY_COURSE_ABOUT);
		strCourseID=intent.getStringExtra(IntentKey.KEY_COURSE_ID);
		strCourseName=intent.getStringExtra(IntentKey.KEY_COURSE_NAME);
		strCourseImgUrl=intent.getStringExtra(IntentKey.KEY_COURSE_IMAGE_URL);

		pageID = String.format("COURE#%s", strCourseID);
		
		// Starts the enrollment-then-chapters chain before the fragments below are created.
		getData4Net(strCourseID);
		
		fragmentList = new ArrayList<Fragment>();
		mCourseChapterFragment=new CourseChapterFragment();
		fragmentList.add(mCourseChapterFragment);
		mCourseDescFragment=new CourseDescFragment(strCourseAbout);
		fragmentList.add(mCourseDescFragment);
		// Adapter positions follow fragmentList order.
		XTBaseFrgPagerAdapter pageAdapter = new XTBaseFrgPagerAdapter(getSupportFragmentManager(),fragmentList);
		viewPage.setAdapter(pageAdapter);
		viewPage.setCurrentItem(0);
		// Set directly so refreshMenuStyle highlights the chapter tab to match page 0.
		currentFragement=COURSE_CHAPTER_FRAGMENT;
		rlChapterTitle.setFocusable(true);
	}
	
	/**
	* @Description: 联网获取数据
	* @return void
	 */
	private void getData4Net(String strCourseID){
		// Only enrollment is requested here. Chapters load from the enrollment success callback,
		// so a failed enrollment only logs the error and the chapter list is never requested.
		enrollCourse(strCourseID);
		
	}
	
	/**
	* @Description: 获取课程的章节信息
	* @return void
	 */
	private void getCourseChapter(){
		
		ExternalFactory.getInstance().createChapterList().getCourseChapterList(UserUtils.getAccessTokenHeader(),
				CourseSyllabusActivity.this, true,
				strCourseID, new AbsGetCourseChapterListData() {

					@Override
					public void getErrData(int errCode, String errMsg, String strUrl) {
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
					public void getSuccData(final CourseChapterListBean mCourseChapterListBean, String strUrl) {

						// Besides the request success log, a successful chapter load saves an
						// ACTIONS/TOCONTENT event.
						saveReqSuccLog(strUrl);

						LogBean logBean = CourseSyllabusActivity.this.onPageLog("onClick", false);
						logBean.setStrBlockID("ACTIONS");
						logBean.setStrElementID("TOCONTENT");
						logBean.save(logBean);

						// Sets the course data and chapter list on the fragment, then tells it to
						// refresh, on the UI thread.
						runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								mCourseChapterFragment.setFragmentData(strCourseID,
										strCourseName, strCourseImgUrl,mCourseChapterListBean);
								mCourseChapterFragment.notifyDataChanged();
							}
						});
					}
				});
	}
	

	/**
	* @Description: 选课接口
	* @param strCourseID
	* @return void
	 */
	private void enrollCourse(String strCourseID){

		ExternalFactory.getInstance().createCourseEnroll()
				.postCourseEnroll(UserUtils.getAccessTokenHeader(), null, strCourseID, new AbsCourseEnrollData() {

					@Override
					public void getSuccData(String strUrl) {
						saveReqSuccLog(strUrl);
						// Chapter loading is posted to the UI thread once enrollment succeeds.
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								getCourseChapter();
							}
						});
					}

					@Override
					public void getErrData(int errCode, String errMsg, String strUrl) {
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
				});
	}
}
