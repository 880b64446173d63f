/*
 * Lists the analytics events the app can report: sign-up steps, card actions, payments, device
 * checks, SCA push and enrollment results, and FCM token changes. Each constant stores an Android
 * string resource id from the config2 R class. getEventName turns that id into the event name, so
 * the reported name comes from resources and not from the constant's Java name.
 */
package com.zenleza.mockup.analytics2;

import com.zenleza.mockup.core.utils.ResourceUtils;

import org.jetbrains.annotations.NotNull;

import static com.zenleza.mockup.config2.R.string.*;

public enum AnalyticsEvent {
    SIGN_UP_START(analytics_registration_start),
    SIGN_UP_SEND_EMAIL_TO_CONFIRM(analytics_registration_email_sent),
    SIGN_UP_SEND_SUCCESSFULLY_CONFIRM_EMAIL(analytics_registration_email_confirmed),
    SIGN_UP_SEND_PHONE_TO_CONFIRM(analytics_registration_phone_number_sent),
    SIGN_UP_SEND_SUCCESSFULLY_CONFIRM_PHONE(analytics_registration_phone_number_confirmed),
    SIGN_UP_FINISHED(analytics_registration_finished),
    CARD_ORDER(analytics_card_order),
    CARD_REISSUE(analytics_card_reissue),
    CARD_ACTIVATION(analytics_card_activation),
    TICKET_CREATE(analytics_ticket_create),
    EXCHANGE(analytics_exchange),
    CARD_PIN(analytics_card_pin),
    PAY_FRIEND_ADDRESSBOOK(analytics_pay_friend_addressbook),
    PAY_FRIEND(analytics_pay_friend),
    PAY_FRIEND_TEMPLATE(analytics_pay_friend_template),

    NPCARD_BIND(analytics_npcard_bind),

    DEVICE_ROOTED(analytics_device_rooted),
    TABLET(analytics_tablet),
    OPEN_SHORTCUT(analytics_open_shortcut),

    KEYSTORE_KEY(analytics_keystore_key),
    SCA_AUTH_ERROR(analytics_sca_auth_error),
    SCA_DECRYPT_DATA_ERROR(analytics_sca_decrypt_data_error),
    SCA_ENROLLMENT_ERROR(analytics_sca_enrollment_error),

    SCA_BACKGROUND_ENROLLMENT_ERROR(analytics_sca_background_enrollment_error),
    SCA_ENROLLMENT_FCM_TOKEN_MISSING(analytics_sca_enrollment_fcm_token_missing),

    SCA_AUTH_PUSH_RECEIVED(analytics_sca_auth_push_received),
    SCA_AUTH_SDK_LAUNCHED(analytics_sca_auth_sdk_launched),
    SCA_AUTH_PARSE_PUSH_ERROR(analytics_sca_parse_push_error),

    SCA_BACKGROUND_ENROLLMENT_START(analytics_sca_background_enrollment_start),
    SCA_ENROLLMENT_SUCCESS(analytics_sca_enrollment_success),

    FCM_TOKEN_REGISTERED(analytics_fcm_token_registered),
    FCM_TOKEN_EXPIRED(analytics_fcm_token_expired),

    FCM_INSTANCE_ID_CHANGED(analytics_fcm_instance_id_changed);

    /**
     * Set once per constant when the enum is built, so two constants given the same resource id
     * would report the same name.
     */
    private final int resId;

    AnalyticsEvent(int resId) {
        this.resId = resId;
    }

    @NotNull
    public final String getEventName() {
        return ResourceUtils.getString(this.resId, null, 2, null);
    }
}
