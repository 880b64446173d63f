/*
 * Maps mobile operators to string codes and to their icon, title and waiting-icon resource ids.
 * `getEnum` resolves an incoming code to a constant and falls back to UNKNOWN.
 */
package com.zenleza.mockup.transfer.freelancer.mobile

import com.zenleza.mockup.resources3.DrawableIds
import com.zenleza.mockup.resources3.StringResources
import kotlin.jvm.JvmStatic

/**
 * `value` is the code that `getEnum` matches against, for example "2" for BEELINE.
 */
enum class MobileOperator(val value: String) {

    MTS("1"){
        override val iconResId: Int = DrawableIds.mts

        override val titleResId: Int = StringResources.operator_name_mts

        override val waitingIconResId: Int = DrawableIds.ui_mts_waiting
    },
    BEELINE("2") {
        override val iconResId: Int = DrawableIds.beeline

        override val titleResId: Int = StringResources.operator_name_beeline

        override val waitingIconResId: Int = DrawableIds.ui_beeline_waiting
    },
    MEGAFON("3") {
        override val iconResId: Int = DrawableIds.megafon

        override val titleResId: Int = StringResources.operator_name_megafon

        override val waitingIconResId: Int = DrawableIds.ui_megafon_waiting
    },
    TELE2_ROSTELECOM("4") {
        override val iconResId: Int = DrawableIds.tele_2

        override val titleResId: Int = StringResources.operator_name_tele2

        override val waitingIconResId: Int = DrawableIds.ui_tele_2_waiting
    },
    /**
     * Fallback constant with a generic network icon and the transfer-to-mobile title. It is
     * returned both for the code "0" and for any code that does not match.
     */
    UNKNOWN("0") {
        override val iconResId: Int = DrawableIds.mobile_network_icon

        override val titleResId: Int = StringResources.content_transfer_to_mobile_phone

        override val waitingIconResId: Int = DrawableIds.ui_mobile_network_icon_waiting
    };

    /**
     * Every constant overrides all three resource ids, so no operator is left without an icon,
     * title or waiting icon.
     */
    abstract val iconResId: Int

    abstract val titleResId: Int

    abstract val waitingIconResId: Int

    companion object {
        @JvmStatic
        fun getEnum(value: String?): MobileOperator {
            for (type in values()) {
                if (type.value.equals(value, ignoreCase = true)) {
                    return type
                }
            }
            return UNKNOWN
        }
    }
}
