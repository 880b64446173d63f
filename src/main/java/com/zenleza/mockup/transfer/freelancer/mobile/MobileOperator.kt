package com.zenleza.mockup.transfer.freelancer.mobile

import com.zenleza.mockup.resources3.DrawableIds
import com.zenleza.mockup.resources3.StringResources
import kotlin.jvm.JvmStatic

/**
 * value is the code that getEnum matches, ignoring case.
 */
enum class MobileOperator(val value: String) {

    MTS("1"){
        override fun getIconResId(): Int = DrawableIds.mts

        override fun getTitleResId(): Int = StringResources.operator_name_mts

        override fun getWaitingIconResId(): Int = DrawableIds.ui_mts_waiting
    },
    BEELINE("2") {
        override fun getIconResId(): Int = DrawableIds.beeline

        override fun getTitleResId(): Int = StringResources.operator_name_beeline

        override fun getWaitingIconResId(): Int = DrawableIds.ui_beeline_waiting
    },
    MEGAFON("3") {
        override fun getIconResId(): Int = DrawableIds.megafon

        override fun getTitleResId(): Int = StringResources.operator_name_megafon

        override fun getWaitingIconResId(): Int = DrawableIds.ui_megafon_waiting
    },
    TELE2_ROSTELECOM("4") {
        override fun getIconResId(): Int = DrawableIds.tele_2

        override fun getTitleResId(): Int = StringResources.operator_name_tele2

        override fun getWaitingIconResId(): Int = DrawableIds.ui_tele_2_waiting
    },
    /**
     * Fallback for null or unmatched codes, so it shows a generic mobile icon and title.
     */
    UNKNOWN("0") {
        override fun getIconResId(): Int = DrawableIds.mobile_network_icon

        override fun getTitleResId(): Int = StringResources.content_transfer_to_mobile_phone

        override fun getWaitingIconResId(): Int = DrawableIds.ui_mobile_network_icon_waiting
    };

    abstract fun getIconResId(): Int

    abstract fun getTitleResId(): Int

    abstract fun getWaitingIconResId(): Int

    companion object {
        @JvmStatic
        fun getEnum(value: String?): MobileOperator {
            for (type in values()) {
                // equals with a null argument is false, so null skips every entry.
                if (type.value.equals(value, ignoreCase = true)) {
                    return type
                }
            }
            return UNKNOWN
        }
    }
}
