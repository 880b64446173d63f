/*
 * Lists camera detection warnings, each bound to the analytics event for its primary text. Only
 * low light also carries a secondary one.
 */
package mobi.evraren.garsavex.views.camera;

import com.garsavex.sdk.internal.AnalyticsEvent;
import com.garsavex.sdk.internal.AnalyticsEvents;

public enum DetectionWarning {
    LOW_LIGHT(AnalyticsEvents.lowLightPrimary(), AnalyticsEvents.lowLightSecondary()),
    MULTIPLE_PERSONS(AnalyticsEvents.multiplePersonsPrimary()),
    NO_PERSON(AnalyticsEvents.noPersonPrimary());

    private final AnalyticsEvent primaryText;
    private final AnalyticsEvent secondaryText;

    DetectionWarning(AnalyticsEvent primaryText, AnalyticsEvent secondaryText) {
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    DetectionWarning(AnalyticsEvent primaryText) {
        this(primaryText, null);
    }

    public AnalyticsEvent getPrimaryText() {
        return primaryText;
    }

    /**
     * Null for MULTIPLE_PERSONS and NO_PERSON, which use the one-argument constructor.
     */
    public AnalyticsEvent getSecondaryText() {
        return secondaryText;
    }
}
