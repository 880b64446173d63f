/*
 * A BaseScreen whose constructor sets its text from the pass-expired description string.
 * createModel returns the WidgetType held in a field that is initialised to PASS_EXPIRED at
 * declaration.
 */
package com.zenleza.mockup.rating.alert;

import com.zenleza.mockup.screen.BaseScreen;
import com.zenleza.mockup.screen.WidgetType;
import com.zenleza.mockup.core.utils.ResourceUtils;
import com.zenleza.mockup.resources7.StringResources;

import org.jetbrains.annotations.NotNull;

public final class PassExpiredAlert extends BaseScreen {

    @NotNull
    private WidgetType type = WidgetType.PASS_EXPIRED;

    public PassExpiredAlert() {
        setText(ResourceUtils.getString(StringResources.content_alert_pass_expired_description, null, 2, null));
    }

    @Override
    @NotNull
    public WidgetType createModel() {
        return this.type;
    }
}
