/*
 * Maps a card's delivery method type to display text taken from string resources. The title also
 * depends on the destination country, while the label does not. Both methods return an empty
 * string instead of null for a null type or an unlisted case, so callers can show the result
 * directly. Every lookup passes the same trailing arguments (null, 2, null) to
 * ResourceUtils.getString.
 */
package com.zenleza.mockup.cardsync;

import com.zenleza.mockup.resources6.StringResourceIds;
import com.zenleza.mockup.core.domain.model.common.Card;
import com.zenleza.mockup.core.domain.model.common.Country2;
import com.zenleza.mockup.core.utils.ResourceUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DeliveryTypeText {

    @NotNull
    public static final String getDeliveryTypeTitle(@Nullable Card.DeliveryMethod.DeliveryMethodType deliveryType, @Nullable Country2 country) {
        if (deliveryType == null) {
            return "";
        }
        switch (deliveryType) {
            case Dhl:
                // Dhl and RoyalMail use the Russia string only for CountryRU; any other country,
                // including null, gets the world string.
                if (country == Country2.CountryRU) {
                    return ResourceUtils.getString(StringResourceIds.order_card_delivery_type_express_russia, null, 2, null);
                }
                return ResourceUtils.getString(StringResourceIds.order_card_delivery_type_express_world, null, 2, null);
            case RoyalMail:
                if (country == Country2.CountryRU) {
                    return ResourceUtils.getString(StringResourceIds.order_card_delivery_type_royal_mail_russia, null, 2, null);
                }
                return ResourceUtils.getString(StringResourceIds.order_card_delivery_type_royal_mail_world, null, 2, null);
            // RussianPost and RussianPostWTC have a title only for CountryRU. For example,
            // RussianPost with a null country reaches the empty string below.
            case RussianPost:
                if (country == Country2.CountryRU) {
                    return ResourceUtils.getString(StringResourceIds.order_card_delivery_type_russian_post, null, 2, null);
                }
                if (country == Country2.CountryRU) {
                    return ResourceUtils.getString(StringResourceIds.order_card_delivery_type_russian_post_wtc, null, 2, null);
                }
                return "";
            case RussianPostWTC:
                if (country == Country2.CountryRU) {
                    return ResourceUtils.getString(StringResourceIds.order_card_delivery_type_russian_post_wtc, null, 2, null);
                }
                return "";
        }
        // Reached for enum values the switch does not list.
        return "";
    }

    @NotNull
    public static final String getDeliveryTypeLabel(@Nullable Card.DeliveryMethod.DeliveryMethodType deliveryType) {
        if (deliveryType == null) {
            return "";
        }
        // Zero marks "no resource". It stays 0 for any type the switch does not list, and the
        // check below then returns an empty string instead of looking up id 0.
        int textResId = 0;
        switch (deliveryType) {
            case Dhl:
                textResId = StringResourceIds.content_common_card_delivery_type_dhl;
                break;
            case RoyalMail:
                textResId = StringResourceIds.content_common_card_delivery_type_royal_mail;
                break;
            case RussianPost:
                textResId = StringResourceIds.content_common_card_delivery_type_russian_post;
                break;
            case RussianPostWTC:
                textResId = StringResourceIds.content_common_card_delivery_type_russian_post_wtc;
                break;
        }

        if (textResId == 0) {
            return "";
        }
        return ResourceUtils.getString(textResId, null, 2, null);
    }

}
