/*
 * Lists the transfer-out choices, each pairing a title string id with an icon drawable id.
 * Declaration order fixes the ordinals and the order returned by values().
 */
package com.zenleza.mockup.receive.list;

import com.zenleza.mockup.drawables2.DrawableIds;
import com.zenleza.mockup.drawables2.StringIds;

public enum TransferOutOption {
    MY_EPA_CARD_OUT(StringIds.content_transfer_out_my_epa_card, DrawableIds.widget_card),
    EXTERNAL_CARD_OUT(StringIds.content_transfer_out_ext_card, DrawableIds.any_card),
    BANK_ACCOUNT_OUT(StringIds.content_transfer_out_bank_account, DrawableIds.bank),
    YANDEX_OUT(StringIds.content_transfer_out_yandex, DrawableIds.yandex);

    private final int iconResId;
    private final int titleResId;

    /**
     * The title comes before the icon, so BANK_ACCOUNT_OUT gets title
     * content_transfer_out_bank_account and icon bank. Swapping the arguments would still compile,
     * because both are ints.
     */
    private TransferOutOption(int titleResId, int iconResId) {
        this.titleResId = titleResId;
        this.iconResId = iconResId;
    }

    public final int getIconResId() {
        return this.iconResId;
    }

    public final int getTitleResId() {
        return this.titleResId;
    }
}
