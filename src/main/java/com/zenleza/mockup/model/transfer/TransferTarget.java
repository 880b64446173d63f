/*
 * Four transfer destinations, declared with ordinals 0 through 3.
 */
package com.zenleza.mockup.model.transfer;

public enum TransferTarget {
    TO_NEW_EXTERNAL_CARD,
    TO_WEBMONEY,
    TO_QIWI,
    TO_YANDEX
}
