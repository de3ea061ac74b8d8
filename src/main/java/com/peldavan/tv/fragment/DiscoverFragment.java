/*
 * Builds a category screen of seven focusable tiles. Each tile gets a scale animation, a
 * background image and a click handler. A click opens the category course list with that
 * category's ID and name, then saves a click log leading from this page to the category page. A
 * flag lets the caller ask for focus to land on the first or last tile. While a request is
 * pending, tile animations are off. The first of childRequestFocus or lastRequestFocus to run
 * clears the flag and turns animations back on. setIsNeedRequestFocus touches the tiles, so it
 * needs the view to exist first.
 */
package com.peldavan.tv.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.peldavan.tv.DiscoverCourseListActivity;
import com.peldavan.tv.R;
import com.peldavan.tv.base.BaseFragment;
import com.peldavan.tv.utils.ConstantUtils;
import com.peldavan.tv.view.FocusLayout;

import log.engine.LogBean;

public class DiscoverFragment extends BaseFragment {

	private FocusLayout catEntrepeunerLayout;
	private FocusLayout catPoliticsLayout;
	private FocusLayout catHumanLayout;
	private FocusLayout catInternetLayout;
	private FocusLayout catInterestLayout;
	private FocusLayout catOtherLayout;
	private FocusLayout catNewCourseForecast;
	/**
	 * Serves as both the page and the source page of every tile's click log.
	 */
	private String pageID="COURSES#CATEGORIES#TV";
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.frg_discover, null);
		initview(v);
		initData();
		initListener();

		return v;
	}

	@Override
	public void initData() {
	}

	@Override
	public void initListener() {

	}
	
	
	/**
	 * initview builds this tile first, and childRequestFocus runs as soon as it exists, before the
	 * other six tiles are assigned.
	 */
	private void initLayoutEntrepeuner(View v){
		catEntrepeunerLayout = (FocusLayout) v.findViewById(R.id.include_frg_discover_big_1);
		catEntrepeunerLayout.setAnimation(R.anim.anim_discover_1_scale_big,
				R.anim.anim_discover_1_scale_small);
		catEntrepeunerLayout.setShowNormalBorder(false);
		setLayoutData(catEntrepeunerLayout, R.drawable.pic_cat_entrepeuner,R.id.img_module_discover_big,"76",getResources().getString(R.string.category_entrepreneurship));
		childRequestFocus();
	}
	
	
	private void initLayoutPolitics(View v){
		catPoliticsLayout = (FocusLayout) v.findViewById(R.id.include_frg_discover_small_1);
		catPoliticsLayout.setAnimation(R.anim.anim_discover_2_scale_big,
				R.anim.anim_discover_2_scale_small);
		catPoliticsLayout.setShowNormalBorder(false);
		setLayoutData(catPoliticsLayout, R.drawable.pic_cat_politics,R.id.img_module_discover_small,"77",getResources().getString(R.string.category_politics_history));
	}
	
	
	/**
	 * Shares the small-tile animations and image ID with the politics and internet tiles.
	 * setLayoutData looks up the image inside each tile, so the shared ID still finds this tile's
	 * own image.
	 */
	private void initLayoutNewCourse(View v){
		catNewCourseForecast = (FocusLayout) v
				.findViewById(R.id.include_frg_discover_small_new);
		catNewCourseForecast.setAnimation(R.anim.anim_discover_2_scale_big,
				R.anim.anim_discover_2_scale_small);
		catNewCourseForecast.setShowNormalBorder(false);
		setLayoutData(catNewCourseForecast, R.drawable.pic_cat_new_course_forecat,R.id.img_module_discover_small,"156",getResources().getString(R.string.category_course_forecast));
	}
	
	
	private void initLayoutInternet(View v){
		catInternetLayout = (FocusLayout) v.findViewById(R.id.include_frg_discover_small_2);
		catInternetLayout.setAnimation(R.anim.anim_discover_2_scale_big,
				R.anim.anim_discover_2_scale_small);
		catInternetLayout.setShowNormalBorder(false);
		setLayoutData(catInternetLayout, R.drawable.pic_cat_internet,R.id.img_module_discover_small,"79",getResources().getString(R.string.category_internet_technology));
	}
	
	private void initLayoutHuman(View v){
		catHumanLayout = (FocusLayout) v.findViewById(R.id.include_frg_discover_big_2);
		catHumanLayout.setAnimation(R.anim.anim_discover_1_scale_big,
				R.anim.anim_discover_1_scale_small);
		catHumanLayout.setShowNormalBorder(false);
		setLayoutData(catHumanLayout, R.drawable.pic_cat_human,R.id.img_module_discover_big,"78",getResources().getString(R.string.category_humanity_art));
	}
	
	/**
	 * The category ID and name are final so the click listener can capture them. For ID "79" the
	 * log target is "COURSES#CATEGORY#79#TV" and the element is "CATEGORY#79".
	 */
	private void setLayoutData(FocusLayout mLayout,int imageLoaderResID,int imgResID,final String cagetoryID,final String cagetoryName){
		ImageView imgView = (ImageView)mLayout.findViewById(imgResID);
		imgView.setBackgroundResource(imageLoaderResID);
		mLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(getActivity(),DiscoverCourseListActivity.class);
				intent.putExtra("categoryID", cagetoryID);
				intent.putExtra("categoryName", cagetoryName);
				// Tells the list activity which fragment it was opened from.
				intent.putExtra("from_fragment", ConstantUtils.DISCOVER_FRAGMENT);
				startActivity(intent);
				// The log is saved after startActivity has been called.
				LogBean logBean=onPageLog("onClick", pageID, false);
				logBean.setStrFrom(pageID);
				String strToPageID=String.format("COURSES#CATEGORY#%s#TV", cagetoryID);
				logBean.setStrTo(strToPageID);
				String strElementID=String.format("CATEGORY#%s", cagetoryID);
				logBean.setStrElementID(strElementID);
				logBean.save(logBean);
			}
		});
	}
	
	
	private void initLayoutInterest(View v){
		catInterestLayout = (FocusLayout) v.findViewById(R.id.include_frg_discover_medium_1);
		catInterestLayout.setAnimation(R.anim.anim_discover_4_scale_big,R.anim.anim_discover_4_scale_small);
		catInterestLayout.setShowNormalBorder(false);
		setLayoutData(catInterestLayout,R.drawable.pic_cat_interest,R.id.img_module_discover_medium,"80",getResources().getString(R.string.category_intrest));
	}
	
	private void initLayoutOthers(View v){
		catOtherLayout = (FocusLayout) v.findViewById(R.id.include_frg_discover_medium_2);
		catOtherLayout.setAnimation(R.anim.anim_discover_4_scale_big,
				R.anim.anim_discover_4_scale_small);
		catOtherLayout.setShowNormalBorder(false);
		setLayoutData(catOtherLayout,R.drawable.pic_cat_others,R.id.img_module_discover_medium,"81",getResources().getString(R.string.category_other));
	}

	

	@Override
	public void initview(View view) {
		// The order matters only for the first call: any pending focus request is served inside
		// it.
		initLayoutEntrepeuner(view);
		initLayoutPolitics(view);
		initLayoutInternet(view);
		initLayoutHuman(view);
		initLayoutInterest(view);
		initLayoutOthers(view);
		initLayoutNewCourse(view);
	}
	


	/**
	 * Set by setIsNeedRequestFocus and cleared by whichever focus method runs first.
	 */
	private  boolean isNeedRequestFocus=false;
	/**
	 * 设置是否需要获取焦点
	 * @param isNeed
	 */
	public void setIsNeedRequestFocus(boolean isNeed){
		// Animations run only while no request is pending. Passing true turns them off, and
		// passing false turns them back on.
		isNeedRequestFocus=isNeed;
		setAnimationEnable(!isNeed);
	}
	
	public boolean isNeedRequestFocus(){
		return isNeedRequestFocus;
	}
	/**
	 * Does nothing unless a request is pending. The flag is cleared and animations come back even
	 * if the first tile is still null.
	 */
	public void childRequestFocus(){
		if(isNeedRequestFocus){
			if(catEntrepeunerLayout!=null)catEntrepeunerLayout.requestFocus();
			isNeedRequestFocus=false;
			setAnimationEnable(true);
		}
	}
	
	/**
	 * Same steps as childRequestFocus, but focuses the tile for other categories instead of the
	 * first tile.
	 */
	public void lastRequestFocus(){
		if(isNeedRequestFocus){
			if(catOtherLayout!=null)catOtherLayout.requestFocus();
			isNeedRequestFocus=false;
			setAnimationEnable(true);
		}
	}
	
	/**
	 * Changes six of the seven tiles; the entrepreneurship tile keeps whatever setting it has.
	 * Every layout it touches must already be assigned.
	 */
	public void setAnimationEnable(boolean isEnable){
		catHumanLayout.setAnimationEnable(isEnable);
		catInterestLayout.setAnimationEnable(isEnable);
		catInternetLayout.setAnimationEnable(isEnable);
		catOtherLayout.setAnimationEnable(isEnable);
		catPoliticsLayout.setAnimationEnable(isEnable);
		catNewCourseForecast.setAnimationEnable(isEnable);
	}
}
