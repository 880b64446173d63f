package com.zenleza.mockup.format;

import androidx.viewpager.widget.ViewPager;

/**
 * Both callbacks do nothing; subclass it and override only the one needed.
 */
public class EmptyPageChangeListener implements ViewPager.j_2 {
	@Override
	public void a(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void b(int position) {

	}
}
