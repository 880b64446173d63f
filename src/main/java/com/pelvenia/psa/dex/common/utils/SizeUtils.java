/*
 * Measures an activity's display to choose the size for an auth screen and to work out system bar
 * heights. The constructor records the full physical size once, along with the size available to
 * the app. defineAuthScreenSize refreshes only the available size, and the bar helpers compare the
 * two, so their results follow the last refresh. The physical size is not updated after
 * construction, for example after a rotation.
 */
package com.pelvenia.psa.dex.common.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.pelvenia.psa.dex.common.data.dto.Size;

public class SizeUtils {
	//Fields
	private Activity activity;
	private Size screenSize;
	private Size visibleSize;

	public SizeUtils(Activity activity) {
		this.activity = activity;
		screenSize = getRealSize();
		visibleSize = getVisibleSize();
	}

	private Size getRealSize() {
		Display display = getDisplay();
		Point realSize = new Point();
		// Below API 16 neither branch runs, and a failed reflective call leaves the point at 0 by
		// 0, so screenSize can be zero.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			display.getRealSize(realSize);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			try {
				realSize.x = (Integer) Display.class.getMethod("getRawWidth").invoke(display);
				realSize.y = (Integer) Display.class.getMethod("getRawHeight").invoke(display);
			} catch (Exception ignored) {
			}
		}
		return new Size(realSize.x, realSize.y);
	}

	private Size getVisibleSize() {
		Display display = getDisplay();
		Point visibleSize = new Point();
		display.getSize(visibleSize);
		return new Size(visibleSize.x, visibleSize.y);
	}

	private Display getDisplay() {
		WindowManager windowManager = (WindowManager) activity
				.getSystemService(Context.WINDOW_SERVICE);
		return windowManager.getDefaultDisplay();
	}

	private int getSystemUiVisibility() {
		return activity.getWindow().getDecorView().getSystemUiVisibility();
	}

	//Public methods
	public Size defineAuthScreenSize() throws Exception {
		visibleSize = getVisibleSize();
		int visibility = getSystemUiVisibility();

		// In multi-window mode the visible part is returned. Otherwise the full size is returned
		// only when no bar shows or SYSTEM_UI_FLAG_HIDE_NAVIGATION hides it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			if (activity.isInMultiWindowMode()) {
				return visibleSize;
			}
		}

		if (hasNavigationBar() && !hasHideNavigationFlag(visibility)) {
			return visibleSize;
		} else {
			return screenSize;
		}
	}

	public int getNavigationBarHeight() {
		// For example, 2400 real minus 2280 visible gives 120. With a side bar in landscape the
		// heights match and the result is 0.
		return screenSize.getHeight() - visibleSize.getHeight();
	}

	public Size getScreenSize() {
		return screenSize;
	}

	public int getStatusBarHeight() {
		int result = 0;
		// Reads the platform's own status_bar_height dimen by name and returns 0 when it is
		// absent.
		int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = activity.getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

	public boolean hasNavigationBar() {
		return screenSize.getHeight() != visibleSize.getHeight();
	}

	public boolean isNavigationBarVisible() {
		Window window = activity.getWindow();
		View contentView = window.getDecorView().findViewById(android.R.id.content);
		int heightWithoutNavBar = contentView.getHeight();
		return heightWithoutNavBar == visibleSize.getHeight();
	}

	private boolean hasHideNavigationFlag(int visibility) {
		return (visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0;
	}
}
