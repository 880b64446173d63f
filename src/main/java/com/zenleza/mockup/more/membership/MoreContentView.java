/*
 * Declares a view contract: listing AccountType categories and the TextHeader items for one of
 * them, selecting a category, refreshing, showing a title and saving a profile with a
 * CurrencyCode.
 */
package com.zenleza.mockup.more.membership;

import com.zenleza.mockup.account.bank.AccountType;
import com.zenleza.mockup.account.bank.TextHeader;
import com.zenleza.mockup.core.domain.model.common.CurrencyCode;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface MoreContentView {
    @NotNull
    List<AccountType> getCategories();

    @NotNull
    List<TextHeader> getItemsFor(@NotNull AccountType accountType);

    void refresh();

    void saveProfile(@NotNull CurrencyCode currencyCode);

    void selectCategory(@NotNull AccountType accountType);

    void showTitle(@NotNull String title);
}
