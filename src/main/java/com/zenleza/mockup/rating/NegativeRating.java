/*
 * A RatingAlert preset whose constructor fills text, comment and message from the negative rating
 * desc, ok and cancel strings. Unlike the other two presets, it uses the message drawable as its
 * score. getState returns RatingType.NEGATIVE from a final field.
 */
package com.zenleza.mockup.rating;

import com.zenleza.mockup.core.utils.ResourceUtils;
import com.zenleza.mockup.resources7.DrawableIds;
import com.zenleza.mockup.resources7.StringResources;

import org.jetbrains.annotations.NotNull;

public final class NegativeRating extends RatingAlert {

    @NotNull
    private final RatingType type = RatingType.NEGATIVE;

    public NegativeRating() {
        setText(ResourceUtils.getString(StringResources.content_alert_rating_negative_desc, null, 2, null));
        setComment(ResourceUtils.getString(StringResources.content_alert_rating_negative_ok, null, 2, null));
        setMessage(ResourceUtils.getString(StringResources.content_alert_rating_negative_cancel, null, 2, null));
        // This is the only preset here that does not use dashboard_heart_notification.
        setScore(DrawableIds.dashboard_message);
    }

    @Override
    @NotNull
    public RatingType getState() {
        return this.type;
    }
}
