/*
 * Shows up to four promotional banners on a TV page and opens a course list or a web page when one
 * is clicked. initData requests the banner list. On success, or with an empty list after a parse
 * error, chargeData fills the four FocusLayout slots in order on the UI thread and hides any slot
 * left without a banner. Each filled slot loads its image and gets a click handler chosen by
 * banner type; the handler starts the target activity and saves a click log. isLastItem tells the
 * hosting activity when D-pad right is pressed on the last slot.
 */
package com.peldavan.tv.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.peldavan.net.abs.AbsGetBannerListData;
import com.peldavan.net.bean.BannerListDataBean;
import com.peldavan.net.factory.ExternalFactory;
import com.peldavan.tv.CourseListActivity;
import com.peldavan.tv.EventsWebview;
import com.peldavan.tv.FrameworkActivity;
import com.peldavan.tv.R;
import com.peldavan.tv.base.BaseFragment;
import com.peldavan.tv.interfaces.callback.MenuStyleCallback;
import com.peldavan.tv.utils.BaseOptions;
import com.peldavan.tv.view.FocusLayout;

import java.util.ArrayList;

import log.engine.LogBean;

public class ClassicFragment extends BaseFragment {

	/**
	 * Set only when attached to a FrameworkActivity; otherwise it stays null.
	 */
	private MenuStyleCallback menuCallback;
	protected static final String BannerListDataBean = null;

	/**
	 * Page ID written into every request and click log of this screen.
	 */
	private String pageID = "COURSES#CATEGORIES#PROMO";
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity instanceof FrameworkActivity) {
			menuCallback = (MenuStyleCallback) activity;
		}
	}
	
	private FocusLayout bannerLayout;
	private FocusLayout focuseLayout2;
	private FocusLayout focuseLayout3;
	private FocusLayout focuseLayout4;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frg_classic, null);
		// initview must come first, since chargeData uses the four slot fields it assigns.
		initview(view);
		initData();
		initListener();
		return view;
	}
	
	@Override
	public void initData() {
		// 加载顶层banner
		ExternalFactory.getInstance().createGetBannerList().getBannerList(null, getActivity(), false, new AbsGetBannerListData() {
			@Override
			public void getSuccData(final ArrayList<BannerListDataBean> mGetBannerListDataBean, String strUrl) {
				// A reply to a page left meanwhile (fragment detached, no activity) is dropped:
				// its log and its banners need the activity.
				if (getActivity() == null) return;
			    saveReqSuccLog(strUrl, pageID);
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						chargeData(mGetBannerListDataBean);
					}
				});
			}

			@Override
			public void getErrData(int errCode, String errMsg, String strUrl) {
				if (getActivity() == null) return;
			    saveReqErrLog(errCode, errMsg, strUrl, pageID);
				// Plain errors and exceptions only log and defer to the base callback; the slots
				// keep their inflated state. A parse error, by contrast, hides all four slots.
				super.getErrData(errCode, errMsg, strUrl);
			}

            @Override
            public void getExceptionData(int errCode, String errMsg, String strUrl) {
                if (getActivity() == null) return;
                saveReqErrLog(errCode, errMsg, strUrl, pageID);
                super.getExceptionData(errCode, errMsg, strUrl);
            }

			@Override
			public void getParserErrData(int errCode, String errMsg, String strUrl) {
                if (getActivity() == null) return;
                saveReqErrLog(errCode, errMsg, strUrl, pageID);
                super.getParserErrData(errCode, errMsg, strUrl);
				// A parse error is treated as an empty list, so chargeData hides all four slots.
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						ArrayList<BannerListDataBean> mGetBannerListDataBean = new ArrayList<BannerListDataBean>();
						chargeData(mGetBannerListDataBean);
					}
				});
			}
		});
	}

	/**
	 * Slot n shows banner n for n from 0 to 3; banners past the fourth are ignored. For example, a
	 * list of two fills the first two slots and hides the third and fourth.
	 */
	private void chargeData(ArrayList<BannerListDataBean> listDataBeans) {
		if ( listDataBeans.size() > 0 )
			initModule(bannerLayout, listDataBeans.get(0));
		else 
			bannerLayout.setVisibility(View.GONE);
		
		if ( listDataBeans.size() > 1 )
			initModule(focuseLayout2, listDataBeans.get(1));
		else
			focuseLayout2.setVisibility(View.GONE);
		
		if ( listDataBeans.size() > 2 )
			initModule(focuseLayout3, listDataBeans.get(2));
		else
			focuseLayout3.setVisibility(View.GONE);
			
		if ( listDataBeans.size() > 3 )
			initModule(focuseLayout4, listDataBeans.get(3));
		else
			focuseLayout4.setVisibility(View.GONE);
		
		
	}

	/**
	 * Only the types "category" and "url" get a click handler. A slot with any other or an empty
	 * type shows its image, but clicking does nothing.
	 */
	private void initModule(FocusLayout layout, final BannerListDataBean dataBean) {
		ImageView img = (ImageView) layout.findViewById(R.id.img_module_banner);
		String strImgUrl = dataBean.getStrImgUrl();
		String strType = dataBean.getStrType();
		ImageLoader.getInstance().displayImage(strImgUrl, img, BaseOptions.getInstance().getBannerOptions());
		
		// "type": "category"
		// "location": "HvMtBXKygtqP631ZZtWA331"
		// "type": "url"
		// "location": "http://127.0.0.1:8000/magazine/cet2015"
		if (!TextUtils.isEmpty(strType) && strType.equals("category")) {
			layout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					sendIntent(dataBean, CourseListActivity.class);
					// 埋点：分类点击 pv
					saveLog(dataBean, "COURSES#PATH#%s#TV", "PATH#%s");
				}
			});
		} else if (!TextUtils.isEmpty(strType) && strType.equals("url")) {
			layout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					sendIntent(dataBean, EventsWebview.class);
					// 活动点击pv
					saveLog(dataBean, "COURSES#PROMO#%s#TV", "PROMO#%s");
				}
			});
		}
	}

    /**
     * toPageID and elementID are patterns whose one %s is filled with the banner location. A
     * category banner at location "L1" logs the target "COURSES#PATH#L1#TV" and the element
     * "PATH#L1".
     */
    private void saveLog(final BannerListDataBean dataBean, String toPageID, String elementID) {
        LogBean logBean = onPageLog("onClick", pageID, false);
        logBean.setStrFrom(pageID);
        String strToPageID = String.format(toPageID, dataBean.getStrLocation());
        logBean.setStrTo(strToPageID);
        logBean.setStrBannerType(dataBean.getStrType());
        logBean.setStrBannerUrl(dataBean.getStrImgUrl());
        String strElementID = String.format(elementID, dataBean.getStrLocation());
        logBean.setStrElementID(strElementID);
        logBean.save(logBean);
    }

	

	@Override
	public void initListener() {
	}
	
	@Override
	public void initview(View view) {
		// 初始化布局
		bannerLayout = (FocusLayout) view.findViewById(R.id.include_frg_classic_1);
		// Each slot gets the same scale animations and no border while unfocused.
		bannerLayout.setAnimation(R.anim.anim_scale_banner_big, R.anim.anim_scale_banner_small);
		bannerLayout.setShowNormalBorder(false);
		
		focuseLayout2 = (FocusLayout) view.findViewById(R.id.include_frg_classic_2);
		focuseLayout2.setAnimation(R.anim.anim_scale_banner_big, R.anim.anim_scale_banner_small);
		focuseLayout2.setShowNormalBorder(false);
		
		focuseLayout3 = (FocusLayout) view.findViewById(R.id.include_frg_classic_3);
		focuseLayout3.setAnimation(R.anim.anim_scale_banner_big, R.anim.anim_scale_banner_small);
		focuseLayout3.setShowNormalBorder(false);
		
		focuseLayout4 = (FocusLayout) view.findViewById(R.id.include_frg_classic_4);
		focuseLayout4.setAnimation(R.anim.anim_scale_banner_big, R.anim.anim_scale_banner_small);
		focuseLayout4.setShowNormalBorder(false);
		
	}
	
	/**
	 * 发送intent
	 * 
	 * @param bean
	 */
	private void sendIntent(BannerListDataBean bean, Class c) {
		Intent intent = new Intent();
		intent.setClass(getActivity(), c);
		// The whole banner bean is passed under "bannerToCourseList" to both target activities.
		intent.putExtra("bannerToCourseList", bean);
		startActivity(intent);
	}

	public boolean isLastItem(KeyEvent event) {
		// True only for a DPAD right press while the fourth slot has focus; before
		// inflation the null slot gives false.
		return !(focuseLayout4 == null || !focuseLayout4.hasFocus() || event.getKeyCode() != KeyEvent.KEYCODE_DPAD_RIGHT || event
				.getAction() != KeyEvent.ACTION_DOWN);
	}
	
	/*************************** 对外接口 ****************************/
	
	public interface BannerDataListener {
		public void setBannerData();
	}
}
