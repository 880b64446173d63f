/*
 * Defines the fixed set of outcomes a device-restore flow can show, each pairing a title with a
 * description string.
 */
package com.zenleza.mockup.enrollment

import com.zenleza.mockup.api.StringIds
import com.zenleza.mockup.core.utils.asString

/**
 * Both fields are nullable; the three login-failure variants and FailedToLinkStatus pass the
 * caller's message through, so their description may be null.
 */
sealed class RestoreStatus(val title: String?, val description: String?) {
    class LoginFailedStatus(message: String?) : RestoreStatus(
        StringIds.sca_restore_status_login_failed_title.asString(),
        message
    )

    class LoginFailedDetailStatus(message: String?) : RestoreStatus(
            StringIds.sca_restore_status_login_failed_title.asString(),
            message
    )

    class LoginFailedRetryStatus(message: String?) : RestoreStatus(
            StringIds.sca_restore_status_login_failed_title.asString(),
            message
    )

    /**
     * Objects resolve their strings once, on first access, whereas the classes resolve the title
     * at each construction.
     */
    object MagicLinkDecodeErrorStatus : RestoreStatus(
        StringIds.sca_restore_status_magic_link_decode_error_title.asString(),
        StringIds.sca_restore_status_magic_link_decode_error_description.asString()
    )


    /**
     * Shares its title with FailedToLinkStatus; only the description differs.
     */
    object LinkExpiredStatus : RestoreStatus(
        StringIds.sca_restore_status_failed_to_link_device.asString(),
        StringIds.sca_restore_status_magic_link_expired_description.asString()
    )

    class FailedToLinkStatus(message: String?) : RestoreStatus(
        StringIds.sca_restore_status_failed_to_link_device.asString(),
        message
    )

    object DeviceLinkedStatus : RestoreStatus(
        StringIds.sca_restore_status_device_is_linked_title.asString(),
        StringIds.sca_restore_status_device_is_linked_description.asString()
    )
}
