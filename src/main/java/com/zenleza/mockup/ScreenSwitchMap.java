/*
 * Builds two lookup arrays when the class is first initialized, turning NavigationAction and
 * ScreenType constants into fixed case numbers read through ordinal(). The static blocks run once,
 * in written order, after each array has been sized from its enum's values(), so every ordinal()
 * index is in range. The arrays are independent: a number means something only in the array that
 * produced it, even where the two enums, or AuthActionSwitchMap, reuse a name.
 */
package com.zenleza.mockup;

import com.zenleza.mockup.navigation.action.NavigationAction;
import com.zenleza.mockup.navigation4.ScreenType;

/**
 * Switch-case indexes for {@link NavigationAction} and {@link ScreenType} constants.
 */
public final class ScreenSwitchMap {
    /**
     * Length follows NavigationAction.values(), so every action has a slot; only fourteen get nonzero
     * indexes.
     */
    public static final int[] $SwitchMap$com$epa$mockup$navigation$launch$LaunchAction = new int[NavigationAction.values().length];

    static {
        // Reading this array at SECTION.ordinal() gives 1 whatever SECTION's position in
        // NavigationAction: if SECTION were ordinal 7, slot 7 would hold 1 and a switch would take
        // case 1. Reordering or adding constants therefore leaves these case numbers unchanged.
        $SwitchMap$com$epa$mockup$navigation$launch$LaunchAction[NavigationAction.SECTION.ordinal()] = 1;
        // Plain and rating variants get separate numbers so each can take its own case: SECTION is
        // 1 and SECTION_WITH_RATING 2, but CARD_DETAIL is 3 and CARD_DETAIL_WITH_RATING 7, so
        // being adjacent is not a rule.
        $SwitchMap$com$epa$mockup$navigation$launch$LaunchAction[NavigationAction.SECTION_WITH_RATING.ordinal()] = 2;
        // The same-named field in AuthActionSwitchMap is a different array: there 3 stands for
        // VERIFICATION_UPLOAD, which reads 0 here, while here 3 stands for CARD_DETAIL. Compare a
        // case number only with the array it came from.
        $SwitchMap$com$epa$mockup$navigation$launch$LaunchAction[NavigationAction.CARD_DETAIL.ordinal()] = 3;
        $SwitchMap$com$epa$mockup$navigation$launch$LaunchAction[NavigationAction.ACTION_ACTIVATE_NP_CARD.ordinal()] = 4;
        // The deep-link activation gets 5, one past ACTION_ACTIVATE_NP_CARD's 4, so the two entry
        // routes can be handled apart.
        $SwitchMap$com$epa$mockup$navigation$launch$LaunchAction[NavigationAction.ACTION_ACTIVATE_NP_CARD_FROM_DEEP_LINK.ordinal()] = 5;
        $SwitchMap$com$epa$mockup$navigation$launch$LaunchAction[NavigationAction.HOME_WITH_RATING.ordinal()] = 6;
        $SwitchMap$com$epa$mockup$navigation$launch$LaunchAction[NavigationAction.CARD_DETAIL_WITH_RATING.ordinal()] = 7;
        $SwitchMap$com$epa$mockup$navigation$launch$LaunchAction[NavigationAction.ACTION_OPEN_CHANGE_PASSWORD.ordinal()] = 8;
        $SwitchMap$com$epa$mockup$navigation$launch$LaunchAction[NavigationAction.OPEN_TEMPLATE_VIA_SHORTCUT.ordinal()] = 9;
        $SwitchMap$com$epa$mockup$navigation$launch$LaunchAction[NavigationAction.TICKET.ordinal()] = 10;
        // TICKET_FROM_SHORTCUT takes 11, one past TICKET's 10, so a switch can tell the two apart.
        $SwitchMap$com$epa$mockup$navigation$launch$LaunchAction[NavigationAction.TICKET_FROM_SHORTCUT.ordinal()] = 11;
        $SwitchMap$com$epa$mockup$navigation$launch$LaunchAction[NavigationAction.ACCESS_DENIED.ordinal()] = 12;
        $SwitchMap$com$epa$mockup$navigation$launch$LaunchAction[NavigationAction.TRANSFER_OUT_FROM_MENU.ordinal()] = 13;
        // 14 is the highest number in this array; giving a newly mapped action 15 keeps the
        // numbers unique, since two actions sharing a number would fall into the same case.
        $SwitchMap$com$epa$mockup$navigation$launch$LaunchAction[NavigationAction.TRANSFER_OUT_WITH_RATING.ordinal()] = 14;
    }

    /**
     * Translates each ScreenType constant into a fixed number from 1 to 191, so a screen can be
     * identified by a number that does not depend on where the constant sits in the enum.
     *
     * Indexed by ordinal(), so the length always matches the enum. An unassigned constant keeps
     * Java's default of 0, and 0 therefore means "no number". The array is public and its elements
     * can be overwritten, so every reader sees whatever was last written here.
     */
    public static final int[] screenTypeMap = new int[ScreenType.values().length];

    static{
        // Numbers rise by one per statement in the order written, from WELCOME's 1 to TABS_ROOT's
        // 191; they follow this block, not ScreenType's declaration order. Example:
        // screenTypeMap[ScreenType.HOME.ordinal()] yields 23 even if HOME is declared first in the
        // enum.
        screenTypeMap[ScreenType.WELCOME.ordinal()] = 1;
        // Every ordinal() call and the values() sizing go through ScreenType, so the first use of
        // ScreenSwitchMap also initializes that enum; if that fails, this class fails with it and
        // later accesses throw NoClassDefFoundError.
        screenTypeMap[ScreenType.SIGN_IN.ordinal()] = 2;
        screenTypeMap[ScreenType.TRANSFER_TO_MOBILE_PHONE.ordinal()] = 3;
        screenTypeMap[ScreenType.ALL_TEMPLATES.ordinal()] = 4;
        screenTypeMap[ScreenType.CURRENCY_EXCHANGE.ordinal()] = 5;
        screenTypeMap[ScreenType.TRANSFER_TO_MY_EPA_CARD.ordinal()] = 6;
        screenTypeMap[ScreenType.TRANSFER_TO_CONTACT.ordinal()] = 7;
        screenTypeMap[ScreenType.TRANSFER_TO_FRIEND.ordinal()] = 8;
        screenTypeMap[ScreenType.TRANSFER_TO_EXTERNAL_CARD.ordinal()] = 9;
        screenTypeMap[ScreenType.TRANSFER_TO_WEBMONEY.ordinal()] = 10;
        screenTypeMap[ScreenType.TRANSFER_TO_BANK_ACCOUNT.ordinal()] = 11;
        screenTypeMap[ScreenType.TRANSFER_TO_BANK.ordinal()] = 12;
        screenTypeMap[ScreenType.TRANSFER_TO_YANDEX.ordinal()] = 13;
        screenTypeMap[ScreenType.TRANSFER_TO_QIWI.ordinal()] = 14;
        screenTypeMap[ScreenType.TRANSFER_TO_VK.ordinal()] = 15;
        // The result screen without animation is 16 and the one with animation is 17; such pairs
        // are ordered by position, not by name, since TRANSFER_IN_NO_ANIM (21) precedes
        // TRANSFER_IN (22) while LINK_PAYMENT_RESULT (105) precedes LINK_PAYMENT_RESULT_NO_ANIM
        // (106). Look a number up here rather than inferring it from a neighbour.
        screenTypeMap[ScreenType.OPERATION_RESULT_NO_ANIMATION.ordinal()] = 16;
        screenTypeMap[ScreenType.OPERATION_RESULT_WITH_ANIMATION.ordinal()] = 17;
        screenTypeMap[ScreenType.RECHARGE_BY_YANDEX.ordinal()] = 18;
        screenTypeMap[ScreenType.RECHARGE_BY_YANDEX_WEB_VIEW.ordinal()] = 19;
        screenTypeMap[ScreenType.PAYMENT_OPERATION_STATUS.ordinal()] = 20;
        screenTypeMap[ScreenType.TRANSFER_IN_NO_ANIM.ordinal()] = 21;
        screenTypeMap[ScreenType.TRANSFER_IN.ordinal()] = 22;
        screenTypeMap[ScreenType.HOME.ordinal()] = 23;
        screenTypeMap[ScreenType.TRANSACTION.ordinal()] = 24;
        screenTypeMap[ScreenType.TRANSFER_OUT_BUSINESS_NO_ANIM.ordinal()] = 25;
        screenTypeMap[ScreenType.TRANSFER_OUT_BUSINESS.ordinal()] = 26;
        screenTypeMap[ScreenType.TRANSFER_OUT_FREELANCER_NO_ANIM.ordinal()] = 27;
        screenTypeMap[ScreenType.TRANSFER_OUT_FREELANCER.ordinal()] = 28;
        screenTypeMap[ScreenType.MORE.ordinal()] = 29;
        screenTypeMap[ScreenType.V2_PAYMENT_CONFIRMATION.ordinal()] = 30;
        screenTypeMap[ScreenType.CARD_UNLOAD.ordinal()] = 31;
        screenTypeMap[ScreenType.RECHARGE_BY_EXTERNAL_CARD.ordinal()] = 32;
        screenTypeMap[ScreenType.ANTIFROD.ordinal()] = 33;
        screenTypeMap[ScreenType.WEB_VIEW.ordinal()] = 34;
        screenTypeMap[ScreenType.RECHARGE_BY_BANK.ordinal()] = 35;
        screenTypeMap[ScreenType.RECHARGE_BY_BANK_NO_ANIM.ordinal()] = 36;
        screenTypeMap[ScreenType.RECHARGE_BY_EXT_CARD_3DS.ordinal()] = 37;
        screenTypeMap[ScreenType.PICK_COUNTRY_PHONE_CODE.ordinal()] = 38;
        // Constants sharing a prefix are not kept in one range: SIGN_UP_ screens take 39 to 45 but
        // also 50 and 99, so testing a number against a span does not pick out every screen of a
        // group.
        screenTypeMap[ScreenType.SIGN_UP_START.ordinal()] = 39;
        screenTypeMap[ScreenType.SIGN_UP_EMAIL_CONFIRMATION.ordinal()] = 40;
        screenTypeMap[ScreenType.SIGN_UP_SMS_CONFIRMATION.ordinal()] = 41;
        screenTypeMap[ScreenType.SIGN_UP_MISSED_CALL_CONFIRMATION.ordinal()] = 42;
        screenTypeMap[ScreenType.SIGN_UP_PHONE.ordinal()] = 43;
        screenTypeMap[ScreenType.SIGN_UP_MISSED_CALL_OFFER.ordinal()] = 44;
        screenTypeMap[ScreenType.SIGN_UP_NP_CARD.ordinal()] = 45;
        screenTypeMap[ScreenType.SET_PIN.ordinal()] = 46;
        screenTypeMap[ScreenType.AUTH_BY_PIN.ordinal()] = 47;
        screenTypeMap[ScreenType.RESTORE_ACCESS.ordinal()] = 48;
        screenTypeMap[ScreenType.OTP.ordinal()] = 49;
        screenTypeMap[ScreenType.SIGN_UP_SET_PASSWORD.ordinal()] = 50;
        screenTypeMap[ScreenType.RESET_OTP.ordinal()] = 51;
        screenTypeMap[ScreenType.OTP_MISSED_CALL_OFFER.ordinal()] = 52;
        screenTypeMap[ScreenType.OTP_MISSED_CALL_CONFIRMATION.ordinal()] = 53;
        screenTypeMap[ScreenType.ADDITIONAL_FIELDS_RECOVERY_ACCESS.ordinal()] = 54;
        screenTypeMap[ScreenType.OTP_RESET_RESULT.ordinal()] = 55;
        screenTypeMap[ScreenType.RESTORE_ACCESS_CONFIRMATION.ordinal()] = 56;
        screenTypeMap[ScreenType.RESTORE_ACCESS_SET_PASSWORD.ordinal()] = 57;
        screenTypeMap[ScreenType.VERIFICATION_EMAIL.ordinal()] = 58;
        screenTypeMap[ScreenType.VERIFICATION_EMAIL_CONFIRMATION.ordinal()] = 59;
        screenTypeMap[ScreenType.VERIFICATION_PHONE.ordinal()] = 60;
        screenTypeMap[ScreenType.VERIFICATION_PHONE_CONFIRMATION.ordinal()] = 61;
        screenTypeMap[ScreenType.VERIFICATION_PHONE_MISSED_CALL_OFFER.ordinal()] = 62;
        screenTypeMap[ScreenType.VERIFICATION_PHONE_MISSED_CALL_CONFIRMATION.ordinal()] = 63;
        screenTypeMap[ScreenType.VERIFICATION_MAIN.ordinal()] = 64;
        screenTypeMap[ScreenType.VERIFICATION_PARENT.ordinal()] = 65;
        screenTypeMap[ScreenType.VERIFICATION_HOW_ACCOUNT_WAS_USED.ordinal()] = 66;
        screenTypeMap[ScreenType.VERIFICATION_IDENTITY.ordinal()] = 67;
        screenTypeMap[ScreenType.VERIFICATION_ADDRESS_DOCUMENTS.ordinal()] = 68;
        // Each constant is written once; a second assignment to the same ordinal slot would
        // overwrite the first number without any error, and two constants given one number would
        // become indistinguishable to readers.
        screenTypeMap[ScreenType.MAIN.ordinal()] = 69;
        screenTypeMap[ScreenType.SUPPORT_VERIFICATION.ordinal()] = 70;
        screenTypeMap[ScreenType.SUPPORT_CHAT_VERIFICATION.ordinal()] = 71;
        screenTypeMap[ScreenType.PICK_COUNTRY.ordinal()] = 72;
        screenTypeMap[ScreenType.VERIFICATION_RESIDENCY.ordinal()] = 73;
        screenTypeMap[ScreenType.VERIFICATION_ADDITIONAL_INFO.ordinal()] = 74;
        screenTypeMap[ScreenType.VERIFICATION_PURPOSE_OF_USE.ordinal()] = 75;
        screenTypeMap[ScreenType.VERIFICATION_ADDRESS_CONFIRM.ordinal()] = 76;
        screenTypeMap[ScreenType.VERIFICATION_ADDRESS_DOC_TYPE.ordinal()] = 77;
        screenTypeMap[ScreenType.VERIFICATION_ADDRESS_CAMERA.ordinal()] = 78;
        screenTypeMap[ScreenType.VERIFICATION_ADDRESS_CAMERA_ACCEPT.ordinal()] = 79;
        screenTypeMap[ScreenType.VERIFICATION_ADDRESS_REQUIREMENTS.ordinal()] = 80;
        screenTypeMap[ScreenType.VERIFICATION_PROOF_OF_IDENTITY.ordinal()] = 81;
        // ScreenType.VERIFICATION_UPLOAD reads 82 here, while NavigationAction.VERIFICATION_UPLOAD
        // maps to 3 in AuthActionSwitchMap and to 0 in this class's first array.
        screenTypeMap[ScreenType.VERIFICATION_UPLOAD.ordinal()] = 82;
        screenTypeMap[ScreenType.VERIFICATION_STATUS.ordinal()] = 83;
        screenTypeMap[ScreenType.USER_PROFILE_VERIFICATION.ordinal()] = 84;
        screenTypeMap[ScreenType.ACCOUNT_CLOSE_PASSWORD.ordinal()] = 85;
        screenTypeMap[ScreenType.ACCOUNT_CLOSE_RESULT.ordinal()] = 86;
        screenTypeMap[ScreenType.PHOTO_VIEWER.ordinal()] = 87;
        screenTypeMap[ScreenType.VERIFICATION_CAMERA_PERMISSION.ordinal()] = 88;
        screenTypeMap[ScreenType.USER_CONTACT.ordinal()] = 89;
        screenTypeMap[ScreenType.VERIFICATION_BUSINESS.ordinal()] = 90;
        // PUSH_NOTIFICATIONS (91), NOTIFICATIONS (124) and EMAIL_NOTIFICATIONS (132) are three
        // distinct screens with unrelated numbers, so matching on a name fragment is no substitute
        // for this table.
        screenTypeMap[ScreenType.PUSH_NOTIFICATIONS.ordinal()] = 91;
        screenTypeMap[ScreenType.NEWS.ordinal()] = 92;
        screenTypeMap[ScreenType.NEWS_DETAILS.ordinal()] = 93;
        screenTypeMap[ScreenType.AFFILIATE.ordinal()] = 94;
        screenTypeMap[ScreenType.AFFILIATE_CONFIRM.ordinal()] = 95;
        screenTypeMap[ScreenType.NEW_PRODUCT.ordinal()] = 96;
        screenTypeMap[ScreenType.ORDER_CARD_PARENT.ordinal()] = 97;
        screenTypeMap[ScreenType.RESET_PHONE_CONFIRM.ordinal()] = 98;
        screenTypeMap[ScreenType.SIGN_UP_CARD.ordinal()] = 99;
        screenTypeMap[ScreenType.CARD_PIN_OPERATIONS_RESULT.ordinal()] = 100;
        screenTypeMap[ScreenType.EXT_WEB_VIEW.ordinal()] = 101;
        screenTypeMap[ScreenType.LINK_PAYMENT_WEB_VIEW.ordinal()] = 102;
        screenTypeMap[ScreenType.LINK_YANDEX_WEB_VIEW.ordinal()] = 103;
        screenTypeMap[ScreenType.LINK_WEBMONEY_WEB_VIEW.ordinal()] = 104;
        screenTypeMap[ScreenType.LINK_PAYMENT_RESULT.ordinal()] = 105;
        screenTypeMap[ScreenType.LINK_PAYMENT_RESULT_NO_ANIM.ordinal()] = 106;
        screenTypeMap[ScreenType.CALLING_CODE.ordinal()] = 107;
        screenTypeMap[ScreenType.QIWI_LINKING.ordinal()] = 108;
        screenTypeMap[ScreenType.PHONE_LINKING_CONFIRMATION.ordinal()] = 109;
        screenTypeMap[ScreenType.MOBILE_LINKING.ordinal()] = 110;
        screenTypeMap[ScreenType.EXT_CARD_LINKING.ordinal()] = 111;
        screenTypeMap[ScreenType.TRANSFER_TO_LINKED_CARD.ordinal()] = 112;
        screenTypeMap[ScreenType.LINKING_BANK_ACCOUNT.ordinal()] = 113;
        screenTypeMap[ScreenType.TRANSFER_BANK_FREELANCER.ordinal()] = 114;
        screenTypeMap[ScreenType.FULL_SCREEN_BANK_REQUISITES.ordinal()] = 115;
        screenTypeMap[ScreenType.WEBMONEY_LINKING.ordinal()] = 116;
        // SCA_ screens run from 117 to 121 here, with SCA_RESTORE_STATUS,
        // SCA_RESTORE_CHANGE_EMAIL_INFO and SCA_BINDING_DEVICE later at 184, 185 and 187.
        screenTypeMap[ScreenType.SCA_STATUS.ordinal()] = 117;
        screenTypeMap[ScreenType.SCA_CONFIRMATION_STATUS.ordinal()] = 118;
        screenTypeMap[ScreenType.SCA_LINKING_CONFIRMATION.ordinal()] = 119;
        screenTypeMap[ScreenType.SCA_TWO_FACTOR_WAITING_CONFIRMATION.ordinal()] = 120;
        screenTypeMap[ScreenType.SCA_PAYMENT_WAITING_CONFIRMATION.ordinal()] = 121;
        screenTypeMap[ScreenType.SIGN_IN_QR_CODE_SCANNER.ordinal()] = 122;
        screenTypeMap[ScreenType.PHONE_TABS.ordinal()] = 123;
        screenTypeMap[ScreenType.NOTIFICATIONS.ordinal()] = 124;
        // A lookup is one array read at ordinal(), constant time with no hashing and no boxing of
        // the int result.
        screenTypeMap[ScreenType.TWO_FACTOR.ordinal()] = 125;
        screenTypeMap[ScreenType.PIN_CHANGE.ordinal()] = 126;
        screenTypeMap[ScreenType.USER_PROFILE.ordinal()] = 127;
        screenTypeMap[ScreenType.SUPPORT.ordinal()] = 128;
        screenTypeMap[ScreenType.CHANGE_ACCOUNT_PASSWORD.ordinal()] = 129;
        screenTypeMap[ScreenType.TPP.ordinal()] = 130;
        screenTypeMap[ScreenType.DEVICE_MANAGEMENT.ordinal()] = 131;
        screenTypeMap[ScreenType.EMAIL_NOTIFICATIONS.ordinal()] = 132;
        screenTypeMap[ScreenType.CERTIFICATES.ordinal()] = 133;
        screenTypeMap[ScreenType.ABOUT.ordinal()] = 134;
        screenTypeMap[ScreenType.SECURITY.ordinal()] = 135;
        screenTypeMap[ScreenType.CREATE_MEMBERSHIP.ordinal()] = 136;
        screenTypeMap[ScreenType.ACTIVITY_HISTORY.ordinal()] = 137;
        screenTypeMap[ScreenType.TWO_FACTOR_MANAGER.ordinal()] = 138;
        screenTypeMap[ScreenType.TWO_FACTOR_LANDING.ordinal()] = 139;
        screenTypeMap[ScreenType.QR_CODE.ordinal()] = 140;
        screenTypeMap[ScreenType.SMS_CONFIRMATION.ordinal()] = 141;
        screenTypeMap[ScreenType.GA_CONFIRMATION.ordinal()] = 142;
        screenTypeMap[ScreenType.BIND_DEVICE.ordinal()] = 143;
        screenTypeMap[ScreenType.LICENSE.ordinal()] = 144;
        screenTypeMap[ScreenType.TICKET_CHAT.ordinal()] = 145;
        screenTypeMap[ScreenType.MANAGE_PARTNER_LINK.ordinal()] = 146;
        screenTypeMap[ScreenType.LINK_DETAIL_INFO.ordinal()] = 147;
        screenTypeMap[ScreenType.TRANSFER_TO_EXISTING_CARD.ordinal()] = 148;
        screenTypeMap[ScreenType.TRANSFER_TO_NEW_CARD.ordinal()] = 149;
        screenTypeMap[ScreenType.CREATE_ADDRESS.ordinal()] = 150;
        screenTypeMap[ScreenType.OLD_ON_BOARDING_UPDATE_DOCUMENT.ordinal()] = 151;
        screenTypeMap[ScreenType.CONTACT_CONFIRMATION.ordinal()] = 152;
        screenTypeMap[ScreenType.CHANGE_PHONE.ordinal()] = 153;
        screenTypeMap[ScreenType.CHANGE_EMAIL.ordinal()] = 154;
        screenTypeMap[ScreenType.RESET_FORM.ordinal()] = 155;
        screenTypeMap[ScreenType.OLD_ON_BOARDING_STATUS_UPDATE_DOCUMENT.ordinal()] = 156;
        screenTypeMap[ScreenType.DOCUMENTS_TYPE.ordinal()] = 157;
        screenTypeMap[ScreenType.ADDRESSES.ordinal()] = 158;
        screenTypeMap[ScreenType.ACCOUNT_CLOSE_REASONS.ordinal()] = 159;
        screenTypeMap[ScreenType.LICENSE_LIST.ordinal()] = 160;
        // ScreenType.CARD_DETAIL reads 161 here, but NavigationAction.CARD_DETAIL reads 3 in the
        // first array; a name shared by the two enums carries no shared number.
        screenTypeMap[ScreenType.CARD_DETAIL.ordinal()] = 161;
        screenTypeMap[ScreenType.SECTION_DETAIL.ordinal()] = 162;
        screenTypeMap[ScreenType.CARD_NP_ACTIVATION.ordinal()] = 163;
        screenTypeMap[ScreenType.TRANSACTION_DETAIL.ordinal()] = 164;
        screenTypeMap[ScreenType.REPORT_FILTER.ordinal()] = 165;
        screenTypeMap[ScreenType.REPORT_FILTER_OPERATION_TYPE.ordinal()] = 166;
        screenTypeMap[ScreenType.CARD_STATUS.ordinal()] = 167;
        screenTypeMap[ScreenType.REISSUE_CARD_TERMS.ordinal()] = 168;
        screenTypeMap[ScreenType.EXTERNAL_CARD_PAYMENT.ordinal()] = 169;
        screenTypeMap[ScreenType.NEWS_ALERT.ordinal()] = 170;
        screenTypeMap[ScreenType.CARD_PIN_OPERATION.ordinal()] = 171;
        screenTypeMap[ScreenType.UNBLOCK_CONFIRMATION.ordinal()] = 172;
        screenTypeMap[ScreenType.CONFIRM_PIN.ordinal()] = 173;
        screenTypeMap[ScreenType.ACCOUNTS.ordinal()] = 174;
        // Its sibling V2_PAYMENT_CONFIRMATION is 30, so the two confirmation screens are far apart
        // in number.
        screenTypeMap[ScreenType.V2_PUSH_PAYMENT_CONFIRMATION.ordinal()] = 175;
        screenTypeMap[ScreenType.NOT_VERIFIED_SCA.ordinal()] = 176;
        screenTypeMap[ScreenType.CARD_ACTIVATION.ordinal()] = 177;
        // TRANSACTION (24), TRANSACTION_DETAIL (164) and TRANSACTIONS (178) differ only by a
        // suffix; each keeps its own number, so confusing them still compiles but reads a
        // different screen.
        screenTypeMap[ScreenType.TRANSACTIONS.ordinal()] = 178;
        screenTypeMap[ScreenType.BANK_ACCOUNT_VERIFICATION.ordinal()] = 179;
        screenTypeMap[ScreenType.CAMERA_PROOF_OF_BANK_ACCOUNT.ordinal()] = 180;
        screenTypeMap[ScreenType.SELECT_FILES_PROOF_OF_BANK_ACCOUNT.ordinal()] = 181;
        screenTypeMap[ScreenType.PHOTO_ACCEPT.ordinal()] = 182;
        screenTypeMap[ScreenType.UPLOAD_PROOF_OF_BANK_ACCOUNT_FILES.ordinal()] = 183;
        screenTypeMap[ScreenType.SCA_RESTORE_STATUS.ordinal()] = 184;
        screenTypeMap[ScreenType.SCA_RESTORE_CHANGE_EMAIL_INFO.ordinal()] = 185;
        screenTypeMap[ScreenType.SERVICE_UNAVAILABLE.ordinal()] = 186;
        screenTypeMap[ScreenType.SCA_BINDING_DEVICE.ordinal()] = 187;
        screenTypeMap[ScreenType.DETAILED_ACCOUNT.ordinal()] = 188;
        screenTypeMap[ScreenType.CARD_SETTINGS.ordinal()] = 189;
        screenTypeMap[ScreenType.EMBEDDED_TRANSFER_TO_EXT_CARD.ordinal()] = 190;
        // TABS_ROOT closes the block at 191; a ScreenType constant added later reads 0 until it
        // gets a line here, and giving it 192 keeps every number unique and the sequence unbroken.
        screenTypeMap[ScreenType.TABS_ROOT.ordinal()] = 191;
    }
}
