/*
 * Lists fifteen navigation targets as enum constants; ordinal() follows declaration order, so
 * DASHBOARD is 0 and AFFILIATE is 14.
 */
package com.zenleza.mockup.currency;

public enum NavigationType {
    DASHBOARD,
    RECHARGE_BY_YANDEX,
    TRANSFER_TO_FRIEND,
    TRANSFER_TO_CARD,
    TRANSFER_TO_WEBMONEY,
    MASS_PAYMENT_TO_WEBMONEY,
    TRANSFER_TO_QIWI,
    CURRENCY_EXCHANGE,
    WALLET_SECTIONS,
    TRANSFER_TO_YANDEX_MONEY,
    TRANSFER_TO_MOBILE,
    CARD_LOAD,
    CARD_UNLOAD,
    DEFAULT,
    AFFILIATE;
}
