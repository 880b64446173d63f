package com.lorrorex.platform.p;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import org.xmlpull.v1.XmlPullParser;

/**
 * Menu inflation with localized titles: inflates the menu, then sets each item's title again from
 * the given resources (its only caller: core.utils.ViewExtensionsKt, MenuInflater.inflateMenu).
 */
public final class LocalizedMenuInflater {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private LocalizedMenuInflater() {
    }

    public static void inflate(MenuInflater inflater, int menuRes, Menu menu, Resources resources) {
        inflater.inflate(menuRes, menu);
        try (XmlResourceParser parser = resources.getXml(menuRes)) {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG || !"item".equals(parser.getName())) continue;
                int id = parser.getAttributeResourceValue(ANDROID_NS, "id", 0);
                int title = parser.getAttributeResourceValue(ANDROID_NS, "title", 0);
                MenuItem item = id == 0 ? null : menu.findItem(id);
                if (item != null && title != 0) item.setTitle(resources.getText(title));
            }
        } catch (Exception e) {
            // The menu stays as inflated, with the inflater's titles.
        }
    }
}
