package com.peldavan.tv;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.peldavan.net.bean.BannerListDataBean;
import com.peldavan.tv.base.BaseActivity;

/**
 * @Package com.peldavan.tv
 * @Description: 活动页面，在WebView中打开"url"类型轮播图的location
 */
public class EventsWebview extends BaseActivity {

	private BannerListDataBean mBannerListDataBean;
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mBannerListDataBean = (BannerListDataBean) getIntent().getSerializableExtra("bannerToCourseList");

		// pageID is the "to" value the banner click logs, so the page log matches it.
		pageID = String.format("COURSES#PROMO#%s#TV", mBannerListDataBean.getStrLocation());

		initView();
		initData();
		initListener();
	}

	@Override
	public void initView() {
		webView = new WebView(this);
		setContentView(webView);
	}

	@Override
	public void initData() {
		webView.getSettings().setJavaScriptEnabled(true);
		// Links open inside this page, not in an outside browser.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(mBannerListDataBean.getStrLocation());
	}

	@Override
	public void initListener() {

	}

}
