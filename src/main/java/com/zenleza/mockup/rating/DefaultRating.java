/*
 * A RatingAlert preset whose constructor fills text, comment and message from the three default
 * rating strings (desc, ok and cancel) and sets the heart drawable as its score. getState returns
 * RatingType.DEFAULT, which is held in a final field.
 */
package com.zenleza.mockup.rating;

import com.zenleza.mockup.core.utils.ResourceUtils;
import com.zenleza.mockup.resources7.DrawableIds;
import com.zenleza.mockup.resources7.StringResources;

import org.jetbrains.annotations.NotNull;

public final class DefaultRating extends RatingAlert {

    @NotNull
    private final RatingType type = RatingType.DEFAULT;

    public DefaultRating() {
        // Each string is fetched through ResourceUtils.getString with the same trailing null, 2,
        // null arguments.
        setText(ResourceUtils.getString(StringResources.content_alert_rating_default_desc, null, 2, null));
        setComment(ResourceUtils.getString(StringResources.content_alert_rating_default_ok, null, 2, null));
        setMessage(ResourceUtils.getString(StringResources.content_alert_rating_default_cancel, null, 2, null));
        setScore(DrawableIds.dashboard_heart_notification);
    }

    @Override
    @NotNull
    public RatingType getState() {
        return this.type;
    }
}
