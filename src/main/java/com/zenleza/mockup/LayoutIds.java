/*
 * Serves four fixed R resource IDs through the SizeProvider getters: getWidth returns the
 * container ID, getHeight the toolbar ID, getMarginTop the progress view ID and getMarginBottom
 * the drawer layout ID.
 */
package com.zenleza.mockup;

import clientapp.swiftcom.org.R;

import com.zenleza.mockup.contracts.SizeProvider;

public final class LayoutIds implements SizeProvider {
    private final int layoutId = R.layout.activity_drawer;
    private final int containerId = R.id.container;
    private final int toolbarId = R.id.toolbar;
    private final int progressViewId = R.id.progress_view;

    @Override
    public int getWidth() {
        return containerId;
    }

    @Override
    public int getHeight() {
        return toolbarId;
    }

    @Override
    public int getMarginTop() {
        return progressViewId;
    }

    @Override
    public int getMarginBottom() {
        return layoutId;
    }
}
