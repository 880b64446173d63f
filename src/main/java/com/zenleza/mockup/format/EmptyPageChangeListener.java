/*
 * Listener whose page-change callbacks do nothing, so subclasses override only the events they
 * need.
 */
package com.zenleza.mockup.format;

import androidx.viewpager.widget.ViewPager;

public class EmptyPageChangeListener implements ViewPager.OnPageChangeListener {
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
