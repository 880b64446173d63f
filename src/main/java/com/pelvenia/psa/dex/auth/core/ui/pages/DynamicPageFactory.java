/*
 * Contract for building the two page kinds used in authentication: an auth form page for a given
 * content type, and a credit-card page. Both take a progress view controller and a layout touch
 * listener, and may throw any exception while building. The auth page also receives the widget
 * click listener for its widget events, and the credit-card page receives the listener that gets
 * the entered card.
 */
package com.pelvenia.psa.dex.auth.core.ui.pages;

import com.pelvenia.psa.dex.auth.core.ui.UserActionListener;
import com.pelvenia.psa.dex.auth.core.ui.pages.core.DynamicPage;
import com.pelvenia.psa.dex.auth.core.ui.pages.core.content.AuthContentType;
import com.pelvenia.psa.dex.auth.core.ui.pages.core.listeners.LayoutTouchListener;
import com.pelvenia.psa.dex.auth.core.ui.pages.core.listeners.WidgetClickListener;
import com.pelvenia.psa.dex.auth.core.ui.pages.creditcard.CreditCardPageContentFactory;
import com.pelvenia.psa.dex.auth.core.ui.pages.creditcard.mvp.CreditCardPage;
import com.pelvenia.psa.dex.core.ProgressViewController;
import com.pelvenia.psa.dex.core.dto.CreditCard;

public interface DynamicPageFactory {
    DynamicPage createAuthDynamicLayout(AuthContentType authContentType, ProgressViewController progressViewController, LayoutTouchListener layoutTouchListener, WidgetClickListener widgetClickListener) throws Exception;

    CreditCardPage createCreditCardPage(ProgressViewController progressViewController, UserActionListener<CreditCard> userActionListener, LayoutTouchListener layoutTouchListener, CreditCardPageContentFactory pageContentFactory) throws Exception;
}
