package com.zenleza.mockup.widget;

/**
 * Layout ids inflated by the product switchers.
 */
public final class LayoutRes {

    public static final int widget_currency_popup_menu_item = R.layout.widget_currency_popup_menu_item;
    public static final int widget_heavy_phone_base = R.layout.widget_heavy_phone_base;
    public static final int widget_products_vp = R.layout.widget_products_vp;
    public static final int widget_products_vp_item = R.layout.widget_products_vp_item;

    private LayoutRes() {
    }
}
