package com.pelvenia.psa.dex.design;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.pelvenia.psa.dex.common.ui.PageTheme;
import com.pelvenia.psa.dex.common.utils.UiUtils;
import com.pelvenia.psa.dex.design.widget.WidgetFactory;

/**
 * Builds each scenario page as a RelativeLayout. Views are placed by rules that refer to the fixed
 * IDs below, so each ID must be unique within a page.
 */
public abstract class BaseDesignProvider {

    /**
     * BELOW and ABOVE rules name these IDs. Changing a value means updating every rule that uses
     * it.
     */
    public static final int ID_HEADER = 1100;
    public static final int ID_TRANSACTION_INFO_BLOCK = 1200;
    public static final int ID_PIN_PAD_BLOCK = 1300;
    public static final int ID_PAYMENT_DETAILS_BUTTON = 1400;
    public static final int ID_AUTHORIZATION_BUTTON = 1500;
    public static final int ID_TWO_BUTTONS = 1600;
    public static final int ID_APPEAL_BLOCK = 1700;

    protected Context context;
    private WidgetFactory widgetFactory;
    /**
     * Set from the last non-null theme given to createPageRoot. It stays 0, which is transparent,
     * until a theme arrives.
     */
    private int backgroundColor;

    protected BaseDesignProvider(Context context, WidgetFactory widgetFactory) {
        this.context = context;
        this.widgetFactory = widgetFactory;
    }

    /**
     * The biometric fallback PIN page uses exactly the PIN page layout.
     */
    private ViewGroup createContentAuthBiometricFallbackPin() {
        return createContentAuthPin();
    }

    private ViewGroup createContentAppeal() {
        RelativeLayout page = createRoot();
        page.addView(createAppealView());
        // Transaction info sits below the appeal block, and 0 leaves its lower edge unconstrained.
        page.addView(createTransactionInfo(ID_APPEAL_BLOCK, 0));
        page.addView(createTwoButtons());
        return page;
    }

    protected abstract ViewGroup createContentAuthPin();

    private ViewGroup createContentTan() {
        RelativeLayout page = createRoot();
        View tanWidget = widgetFactory.createTanMessage();
        tanWidget.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        page.addView(tanWidget);
        return page;
    }

    /**
     * A subject of 0 means no anchor, so no rule is added.
     */
    void addRuleIfSet(RelativeLayout.LayoutParams layoutParams, int verb, int subject) {
        if (subject != 0) {
            layoutParams.addRule(verb, subject);
        }
    }

    /**
     * Pinned to the parent bottom with margins of 20 on the left, right and bottom.
     */
    View createAuthorizationButtonView() {
        View view = widgetFactory.createAuthorizationButton();
        view.setId(ID_AUTHORIZATION_BUTTON);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        view.setLayoutParams(layoutParams);
        UiUtils.setMargins(view, 20, 0, 20, 20);
        return view;
    }

    View createBiometricAuthButtonView() {
        View view = widgetFactory.createBiometricAuthButton();
        // Shares ID_AUTHORIZATION_BUTTON, so views anchored above the authorization button also
        // sit above this one.
        view.setId(ID_AUTHORIZATION_BUTTON);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        view.setLayoutParams(layoutParams);
        UiUtils.setMargins(view, 20, 0, 20, 20);
        return view;
    }

    protected ViewGroup createContentAuthBiometric() {
        RelativeLayout page = createRoot();
        page.addView(createAppealView());
        page.addView(createTransactionInfo(ID_APPEAL_BLOCK, 0));
        page.addView(createTwoButtons());
        return page;
    }

    protected ViewGroup createContentAuthOk() {
        RelativeLayout root = createRoot();

        root.addView(createHeaderView());
        root.addView(createTransactionInfo(ID_HEADER, 0));
        root.addView(createAuthorizationButtonView());
        return root;
    }

    /**
     * The theme color must be stored before the switch because createRoot reads it when the page
     * is built. An unlisted type returns null, and a null type fails at the switch.
     */
    public View createPageRoot(ScenarioType type, PageTheme pageTheme) {
        if (pageTheme != null) {
            backgroundColor = pageTheme.getScreenBackgroundColor();
        }
        switch (type) {
            case OK:
                return createContentAuthOk();
            case OKAY:
                return createContentAppeal();
            case PIN:
                return createContentAuthPin();
            case TAN:
                return createContentTan();
            case BIOMETRIC_OK:
                return createContentAuthBiometric();
            case BIOMETRIC_FALLBACK_PIN:
                return createContentAuthBiometricFallbackPin();
            default:
                return null;
        }
    }

    protected RelativeLayout createRoot() {
        RelativeLayout root = new RelativeLayout(context);
        root.setBackgroundColor(backgroundColor);
        return root;
    }

    /**
     * verb is the ID to place this block below and subject the ID to place it above; 0 leaves that
     * side free.
     */
    protected abstract View createTransactionInfo(int verb, int subject);

    protected View createTwoButtons() {
        View twoButtons = widgetFactory.createTwoButtons();
        twoButtons.setId(ID_TWO_BUTTONS);
        UiUtils.addRules(twoButtons, RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.CENTER_HORIZONTAL);
        return twoButtons;
    }

    View createHeaderView() {
        View view = widgetFactory.createHeader();
        // Header height is 54 dp converted to pixels for this context.
        view.setId(ID_HEADER);
        RelativeLayout.LayoutParams headerLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, UiUtils.dpToPixel(context, 54)
        );
        view.setLayoutParams(headerLayoutParams);
        return view;
    }

    /**
     * Returns null when the factory provides no button, so callers must check. It anchors above
     * ID_AUTHORIZATION_BUTTON, so that view must be on the same page.
     */
    View createPaymentDetailsButtonView() {
        View view = widgetFactory.createPaymentDetailsButton();
        if (view == null) {
            return null;
        }
        view.setId(ID_PAYMENT_DETAILS_BUTTON);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ABOVE, ID_AUTHORIZATION_BUTTON);
        view.setLayoutParams(layoutParams);
        UiUtils.setMargins(view, 20, 0, 20, 24);
        return view;
    }

    private View createAppealView() {
        View view = widgetFactory.createAppeal();
        view.setId(ID_APPEAL_BLOCK);
        UiUtils.addRules(view, RelativeLayout.CENTER_HORIZONTAL);
        UiUtils.setPadding(view, 0, 119, 0, 35);
        return view;
    }
}
