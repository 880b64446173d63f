/*
 * Lifecycle states of a bank card, plus a check for whether the card exists beyond ordering.
 */
package com.zenleza.mockup.dashboard.cards;

public enum CardStatus {

    /**
     * Заказана
     */
    ORDER,

    /**
     * Активируется
     */
    AWAITING,

    /**
     * Нужна активация
     */
    ACTIVATE,

    /**
     * Активна
     */
    ACTIVE,

    /**
     * Заблокирована
     */
    BLOCKED,

    /**
     * Не определена
     */
    UNKNOWN;

    /**
     * False only for ORDER and UNKNOWN, true for AWAITING, ACTIVATE, ACTIVE and BLOCKED.
     */
    public final boolean cardIsOrdered() {
        return (ORDER == this || UNKNOWN == this) ? false : true;
    }
}
