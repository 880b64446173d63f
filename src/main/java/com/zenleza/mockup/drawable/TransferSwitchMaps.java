/*
 * Builds lookup arrays that turn an enum constant's ordinal into a small case number: one array
 * for ScreenType and ten for NavigationAction. A lookup indexes an array with ordinal() and gets
 * the number set in the static block, or 0 for any constant not listed, because a new int array
 * starts zeroed.
 */
package com.zenleza.mockup.drawable;

import com.zenleza.mockup.navigation4.ScreenType;
import com.zenleza.mockup.navigation.action.NavigationAction;

/**
 * Ordinal-to-case tables used by switches over transfer types and transfer sources.
 */
public final class TransferSwitchMaps {

    /**
     * The array is sized by ScreenType.values().length, so every ScreenType ordinal is a valid
     * index. It is created in its declaration, which runs before the static block fills it.
     * TRANSFER_TO_VK, for example, maps to 4, while an unlisted ScreenType yields 0.
     */
    public static final int[] TRANSFER_TYPE_ORDINALS = new int[ScreenType.values().length];
    /**
     * The ten NavigationAction arrays are blank finals, and each is created in the static block
     * before its entries are written. Only this one and SECOND map TRANSFER_OUT_FROM_SECTION to 2;
     * the other eight return 0 for that action, as for any unlisted one.
     */
    public static final int[] TRANSFER_SOURCE_ORDINALS;
    public static final int[] SECOND_TRANSFER_SOURCE_ORDINALS;
    public static final int[] THIRD_TRANSFER_SOURCE_ORDINALS;
    public static final int[] FOURTH_TRANSFER_SOURCE_ORDINALS;
    public static final int[] FIFTH_TRANSFER_SOURCE_ORDINALS;
    public static final int[] SIXTH_TRANSFER_SOURCE_ORDINALS;
    public static final int[] SEVENTH_TRANSFER_SOURCE_ORDINALS;
    public static final int[] EIGHTH_TRANSFER_SOURCE_ORDINALS;
    public static final int[] NINTH_TRANSFER_SOURCE_ORDINALS;
    public static final int[] TENTH_TRANSFER_SOURCE_ORDINALS;

    static {
        // Cases are numbered 1 to 13 in the order written, one per listed screen type. The block
        // names ScreenType and NavigationAction constants directly, so those enums initialize
        // first, and each named constant must exist for this class to finish initializing.
        TRANSFER_TYPE_ORDINALS[ScreenType.CURRENCY_EXCHANGE.ordinal()] = 1;
        TRANSFER_TYPE_ORDINALS[ScreenType.TRANSFER_TO_BANK_ACCOUNT.ordinal()] = 2;
        TRANSFER_TYPE_ORDINALS[ScreenType.TRANSFER_TO_BANK.ordinal()] = 3;
        TRANSFER_TYPE_ORDINALS[ScreenType.TRANSFER_TO_VK.ordinal()] = 4;
        TRANSFER_TYPE_ORDINALS[ScreenType.TRANSFER_TO_MOBILE_PHONE.ordinal()] = 5;
        TRANSFER_TYPE_ORDINALS[ScreenType.TRANSFER_TO_QIWI.ordinal()] = 6;
        TRANSFER_TYPE_ORDINALS[ScreenType.TRANSFER_TO_YANDEX.ordinal()] = 7;
        TRANSFER_TYPE_ORDINALS[ScreenType.TRANSFER_TO_WEBMONEY.ordinal()] = 8;
        TRANSFER_TYPE_ORDINALS[ScreenType.TRANSFER_TO_EXTERNAL_CARD.ordinal()] = 9;
        TRANSFER_TYPE_ORDINALS[ScreenType.TRANSFER_TO_LINKED_CARD.ordinal()] = 10;
        TRANSFER_TYPE_ORDINALS[ScreenType.TRANSFER_TO_CONTACT.ordinal()] = 11;
        TRANSFER_TYPE_ORDINALS[ScreenType.TRANSFER_TO_FRIEND.ordinal()] = 12;
        TRANSFER_TYPE_ORDINALS[ScreenType.TRANSFER_TO_MY_EPA_CARD.ordinal()] = 13;
        TRANSFER_SOURCE_ORDINALS = new int[NavigationAction.values().length];
        TRANSFER_SOURCE_ORDINALS[NavigationAction.TRANSFER_OUT_FROM_MENU.ordinal()] = 1;
        TRANSFER_SOURCE_ORDINALS[NavigationAction.TRANSFER_OUT_FROM_SECTION.ordinal()] = 2;
        SECOND_TRANSFER_SOURCE_ORDINALS = new int[NavigationAction.values().length];
        SECOND_TRANSFER_SOURCE_ORDINALS[NavigationAction.TRANSFER_OUT_FROM_MENU.ordinal()] = 1;
        SECOND_TRANSFER_SOURCE_ORDINALS[NavigationAction.TRANSFER_OUT_FROM_SECTION.ordinal()] = 2;
        // In this array and the seven after it, TRANSFER_OUT_FROM_MENU gives 1 and
        // TRANSFER_OUT_FROM_SECTION gives 0. A switch on these tables can therefore tell only the
        // menu source apart from everything else.
        THIRD_TRANSFER_SOURCE_ORDINALS = new int[NavigationAction.values().length];
        THIRD_TRANSFER_SOURCE_ORDINALS[NavigationAction.TRANSFER_OUT_FROM_MENU.ordinal()] = 1;
        FOURTH_TRANSFER_SOURCE_ORDINALS = new int[NavigationAction.values().length];
        FOURTH_TRANSFER_SOURCE_ORDINALS[NavigationAction.TRANSFER_OUT_FROM_MENU.ordinal()] = 1;
        FIFTH_TRANSFER_SOURCE_ORDINALS = new int[NavigationAction.values().length];
        FIFTH_TRANSFER_SOURCE_ORDINALS[NavigationAction.TRANSFER_OUT_FROM_MENU.ordinal()] = 1;
        SIXTH_TRANSFER_SOURCE_ORDINALS = new int[NavigationAction.values().length];
        SIXTH_TRANSFER_SOURCE_ORDINALS[NavigationAction.TRANSFER_OUT_FROM_MENU.ordinal()] = 1;
        SEVENTH_TRANSFER_SOURCE_ORDINALS = new int[NavigationAction.values().length];
        SEVENTH_TRANSFER_SOURCE_ORDINALS[NavigationAction.TRANSFER_OUT_FROM_MENU.ordinal()] = 1;
        EIGHTH_TRANSFER_SOURCE_ORDINALS = new int[NavigationAction.values().length];
        EIGHTH_TRANSFER_SOURCE_ORDINALS[NavigationAction.TRANSFER_OUT_FROM_MENU.ordinal()] = 1;
        NINTH_TRANSFER_SOURCE_ORDINALS = new int[NavigationAction.values().length];
        NINTH_TRANSFER_SOURCE_ORDINALS[NavigationAction.TRANSFER_OUT_FROM_MENU.ordinal()] = 1;
        TENTH_TRANSFER_SOURCE_ORDINALS = new int[NavigationAction.values().length];
        TENTH_TRANSFER_SOURCE_ORDINALS[NavigationAction.TRANSFER_OUT_FROM_MENU.ordinal()] = 1;
    }
}
