/*
 * Keeps a ViewPager and a ViewPagerHeader in step. Each addTab appends a page view, its title, and
 * a header tab whose clicks come back here to move the pager, while page changes move the header's
 * highlight. Pages are stored views that serve as their own keys.
 */
package com.pelmetix.lib.widget;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Pages given as views, one tab each in a ViewPagerHeader; the header and the pager follow each
 * other. The caller sets the adapter on the pager.
 */
public class TabPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener, View.OnClickListener {
	private final ViewPager pager;
	private final ViewPagerHeader header;
	private final ArrayList<View> pages = new ArrayList<View>();
	private final ArrayList<CharSequence> titles = new ArrayList<CharSequence>();

	public TabPagerAdapter(ViewPager pager, ViewPagerHeader header) {
		this.pager = pager;
		this.header = header;
		pager.addOnPageChangeListener(this);
	}

	public final void addTab(View page, CharSequence title) {
		pages.add(page);
		titles.add(title);
		header.addTab(title, this);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View page = pages.get(position);
		// The same view is reused each time; destroyItem must detach it before it can be added
		// again.
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles.get(position);
	}

	@Override
	public void onClick(View tab) {
		// A tab's position among the header's children is its page index, so the header should
		// hold only tabs added here, in order.
		pager.setCurrentItem(header.indexOfChild(tab));
	}

	@Override
	public void onPageSelected(int position) {
		header.setSelectedTab(position);
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
