/*
 * Supplies a list of fragments to a ViewPager through FragmentStatePagerAdapter. It returns
 * POSITION_NONE for every item, so a data change makes the pager drop and recreate its pages.
 */
package com.peldavan.tv.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * 基本的ViewPager适配器，未做Fragment缓存处理
 */
public class XTBaseFrgPagerAdapter extends FragmentStatePagerAdapter {
	protected FragmentManager fManager;
	/**
	 * getItem and getCount read this field directly, so it must be set and non-null before the
	 * pager queries the adapter.
	 */
	protected List<Fragment> listData;
	
	public XTBaseFrgPagerAdapter(FragmentManager fm) {
        super(fm);
        fManager = fm;
    }
	
	public XTBaseFrgPagerAdapter(FragmentManager fm , List<Fragment> list) {
        super(fm);
        fManager = fm;
        listData = list;
	}

	@Override
	public Fragment getItem(int position) {
		return listData.get(position);
	}
	
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public int getCount() {
		return listData.size();
	}
}
