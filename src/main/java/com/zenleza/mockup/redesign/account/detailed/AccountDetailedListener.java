/*
 * Receives the balance item whenever the detailed account screen's balance changes.
 */
package com.zenleza.mockup.redesign.account.detailed;

import com.zenleza.mockup.widget.balance.BalanceItem;

import org.jetbrains.annotations.NotNull;

public interface AccountDetailedListener {
    void onBalanceChanged(@NotNull BalanceItem balanceItem);
}
