/*
 * Names the operation kinds that key repository lookups in LimitsCache and calculator selection in
 * OperationFactory.
 */
package com.zenleza.mockup.cardlimits;

public enum OperationType2 {
    TransferToUser,
    RefilExternalCardFromPurse,
    RefilExternalCardFromPurseRussia,
    TransferToFriend,
    TransferToBank,
    CurrencyExchange,
    CardLoad,
    TransferToWebMoney,
    CardUnload,
    RechargeFromWebmoney,
    RechargeByBankTransfer,
    ChangeCardPin,
    ShowCardPin,
    CardLoadNP,
    YandexMoney,
    RefillBankCard,
    CardServiceFee
}
