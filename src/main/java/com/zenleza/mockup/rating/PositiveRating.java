/*
 * A RatingAlert preset whose constructor fills text, comment and message from the positive rating
 * desc, ok and cancel strings. It sets the same heart drawable that DefaultRating uses. getState
 * returns RatingType.POSITIVE from a final field.
 */
package com.zenleza.mockup.rating;

import com.zenleza.mockup.core.utils.ResourceUtils;
import com.zenleza.mockup.resources7.DrawableIds;
import com.zenleza.mockup.resources7.StringResources;

import org.jetbrains.annotations.NotNull;

public final class PositiveRating extends RatingAlert {

    @NotNull
    private final RatingType type = RatingType.POSITIVE;

    public PositiveRating() {
        setText(ResourceUtils.getString(StringResources.content_alert_rating_positive_desc, null, 2, null));
        setComment(ResourceUtils.getString(StringResources.content_alert_rating_positive_ok, null, 2, null));
        setMessage(ResourceUtils.getString(StringResources.content_alert_rating_positive_cancel, null, 2, null));
        setScore(DrawableIds.dashboard_heart_notification);
    }

    @Override
    @NotNull
    public RatingType getState() {
        return this.type;
    }
}
