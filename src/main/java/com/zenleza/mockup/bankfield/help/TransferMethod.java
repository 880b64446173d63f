/*
 * Enumerates the transfer options offered to the user. Each option pairs a string resource for its
 * title with a drawable resource for its icon. Both ids are fixed when the constant is built and
 * are read back through the two getters.
 */
package com.zenleza.mockup.bankfield.help;

import com.zenleza.mockup.moneytransfer.main.R;

public enum TransferMethod {

    CURRENCY_EXCHANGE(R.string.content_transfer_currency_exchange, R.drawable.ic_exchange),
    MY_EPA_CARD_IN(R.string.content_transfer_in_my_epa_card, R.drawable.widget_card),
    ANOTHER_PERSON(R.string.content_transfer_another_person, R.drawable.epa),
    EXTERNAL_CARD_IN(R.string.content_transfer_in_ext_card, R.drawable.any_card),

    TO_WEBMONEY(R.string.content_transfer_in_webmoney_any_purse, R.drawable.wm),
    BANK_ACCOUNT_IN(R.string.content_transfer_in_bank_account, R.drawable.bank),

    TO_YANDEX(R.string.content_transfer_to_yandex, R.drawable.yandex),
    TO_QIWI(R.string.content_transfer_to_qiwi, R.drawable.qiwi),
    TO_MOBILE_PHONE(R.string.content_transfer_to_mobile_phone, R.drawable.mobile_network_icon),
    TO_VK(R.string.content_transfer_to_vk, R.drawable.ic_vk),

    /**
     * Shares its icon with BANK_ACCOUNT_IN, so only the title id tells these two constants apart.
     */
    BANK_ACCOUNT_PERSONAL(R.string.transfer_link_accounts_bank_account, R.drawable.bank);

    private final int titleResId;
    private final int iconResId;

    TransferMethod(int titleResId, int iconResId) {
        this.titleResId = titleResId;
        this.iconResId = iconResId;
    }

    /**
     * The value is a resource id for Android resource lookup, not a loaded image.
     */
    public final int getIconResId() {
        return iconResId;
    }

    public final int getTitleResId() {
        return titleResId;
    }
}
