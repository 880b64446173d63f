/*
 * Static helpers for building Android view layouts in code: dp and sp conversion, attaching
 * children with sized params, RelativeLayout rules, margins, padding and display sizes. The
 * dp-based helpers pass sizes through dpToPixel, while the Px variants use pixels as given. Window
 * positions come from summing each view's offset up its parent chain, and isViewTouched uses those
 * sums for hit tests.
 */
package com.pelvenia.psa.dex.common.utils;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pelvenia.psa.dex.common.data.dto.Size;

public class UiUtils {
	private UiUtils() {
	}

	//Private methods
	private static Display getDisplay(Context context) {
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		return windowManager.getDefaultDisplay();
	}

	//Public methods
	public static void addRule(View view, int rule, int anchor) {
		// The view must already hold RelativeLayout.LayoutParams; other params throw
		// ClassCastException.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view
				.getLayoutParams();
		layoutParams.addRule(rule, anchor);
		view.setLayoutParams(layoutParams);
	}

	public static void addRules(View view, int... rules) {
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view
				.getLayoutParams();
		for (int rule : rules) {
			// Each rule is added without an anchor, for example CENTER_IN_PARENT, which takes no
			// sibling id.
			layoutParams.addRule(rule);
		}
		view.setLayoutParams(layoutParams);
	}

	public static void addViewToParent(ViewGroup parent, View child) {
		parent.addView(child);
	}

	public static void addViewToParent(ViewGroup parent, View child, int widthDp, int heightDp) {
		addViewToParentPx(parent, child, dpToPixel(parent.getContext(), widthDp),
				dpToPixel(parent.getContext(), heightDp));
	}

	public static void addViewToParent(ViewGroup parent, View child, int widthDp, int heightDp, float weight) {
		int widthInPx = dpToPixel(parent.getContext(), widthDp);
		int heightInPx = dpToPixel(parent.getContext(), heightDp);
		// The weight only takes effect when the parent is a LinearLayout.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(widthInPx, heightInPx, weight);
		parent.addView(child, lp);
	}

	public static void addViewToParentPx(ViewGroup parent, View child, int widthPx, int heightPx) {
		parent.addView(child, new ViewGroup.LayoutParams(widthPx, heightPx));
	}

	public static Drawable createRoundedBackground(Context context, int color, int cornerRadius) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(color);
		drawable.setCornerRadius(dpToPixel(context, cornerRadius));
		return drawable;
	}

	public static int dpToPixel(Context context, int dp) {
		// Non-positive values come back unchanged, so MATCH_PARENT (-1) and WRAP_CONTENT (-2) pass
		// through. Positive values are truncated, so 10 dp at density 2.75 gives 27.
		if (dp <= 0) return dp;
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dp * scale);
	}

	public static Size getDefaultDisplaySize(Context context) {
		Display display = getDisplay(context);
		Point point = new Point();
		display.getSize(point);
		return new Size(point.x, point.y);
	}

	public static float getDimen(Context context, int resId) {
		return context.getResources().getDimension(resId);
	}

	public static int getDimenPixels(Context context, int resId) {
		return context.getResources().getDimensionPixelSize(resId);
	}

	public static Size getRealScreenSize(Context context) {
		Display display = getDisplay(context);
		Point point = new Point();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			display.getRealSize(point);
		} else {
			// Before API 17 this falls back to the size without system decorations, the same value
			// getDefaultDisplaySize returns.
			display.getSize(point);
		}
		return new Size(point.x, point.y);
	}

	public static float getXinWindow(View view) {
		View parent = getParentView(view);
		if (parent == null)
			return view.getX();
		// Adds each ancestor's getX, which includes translation but not the ancestor's scroll, up
		// to the first view whose parent is not a View.
		return view.getX() + getXinWindow(parent);
	}

	public static float getYinWindow(View view) {
		View parent = getParentView(view);
		if (parent == null)
			return view.getY();
		return view.getY() + getYinWindow(parent);
	}

	public static boolean isViewTouched(View view, MotionEvent event) {
		float x = getXinWindow(view);
		float y = getYinWindow(view);
		// Edges count as inside. The event coordinates must be in the same frame as the summed
		// position, as for an event received by the root view.
		return ((event.getX() >= x) && (event.getX() <= x + view.getWidth()) &&
				(event.getY() >= y) && (event.getY() <= y + view.getHeight()));
	}

	public static void setMargins(View view, int left, int top, int right, int bottom) {
		Context context = view.getContext();
		setMarginsPx(view, dpToPixel(context, left), dpToPixel(context, top),
				dpToPixel(context, right), dpToPixel(context, bottom));
	}

	public static void setMargins(View view, int[] margins) {
		// The array needs at least four entries, read as left, top, right and bottom in dp.
		setMargins(view, margins[0], margins[1], margins[2], margins[3]);
	}

	public static void setMarginsPx(View view, int left, int top, int right, int bottom) {
		ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
		if (layoutParams == null) {
			// Params that are not margin params throw ClassCastException. A view with no params
			// gets new ones sized from its current width and height, which are 0 before layout.
			layoutParams = new ViewGroup.MarginLayoutParams(view.getWidth(), view.getHeight());
		}
		layoutParams.setMargins(left, top, right, bottom);
		view.setLayoutParams(layoutParams);
	}

	public static void setPadding(View view, int left, int top, int right, int bottom) {
		Context context = view.getContext();
		view.setPadding(dpToPixel(context, left), dpToPixel(context, top),
				dpToPixel(context, right), dpToPixel(context, bottom));
	}

	public static float spToPixel(Context context, int sp) {
		// Scales by the font-scaled density and keeps the fraction, unlike dpToPixel.
		return android.util.TypedValue.applyDimension(
				android.util.TypedValue.COMPLEX_UNIT_SP,
				sp,
				context.getResources().getDisplayMetrics());
	}

	public static void wrapToRelativeLayoutParams(View view) {
		wrapToRelativeLayoutParams(view, RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
	}

	public static void wrapToRelativeLayoutParams(View view, int width, int height) {
		// Replaces any existing params, dropping rules and margins set earlier.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
		view.setLayoutParams(layoutParams);
	}


	//Private methods
	private static View getParentView(View view) {
		// Returns null for a null view or a non-View parent, which ends the recursion in
		// getXinWindow and getYinWindow.
		if (view == null || !(view.getParent() instanceof View)) return null;
		return (View) view.getParent();
	}
}
