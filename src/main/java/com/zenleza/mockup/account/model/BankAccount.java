/*
 * Gson model of one bank account's transfer details: its own bank, routing, IBAN and SWIFT codes,
 * the recipient, a second set of correspondent bank details, a currency and a Common or Personal
 * type. Each field maps to the JSON key of the same name and stays null when that key is absent.
 * The class has no setters, so Gson fills the fields through reflection and callers only read
 * them.
 */
package com.zenleza.mockup.account.model;

import com.zenleza.mockup.core.domain.model.common.CurrencyCode;
import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.Nullable;

public final class BankAccount {

    /**
     * Gson maps the JSON strings "Common" and "Personal" to these constants. Any other string
     * deserializes to null rather than throwing.
     */
    public enum AccountType {
        @SerializedName("Common")
        COMMON,
        @SerializedName("Personal")
        PERSONAL
    }

    @SerializedName("abaRoutingCode")
    @Nullable
    private String abaRoutingCode;

    @SerializedName("accountNumber")
    @Nullable
    private String accountNumber;

    @SerializedName("bankAddress")
    @Nullable
    private String bankAddress;

    @SerializedName("bankName")
    @Nullable
    private String bankName;

    /**
     * The correspondent fields, together with correspondentSWIFT, form a second set of bank
     * details alongside bankName, bankAddress, abaRoutingCode and swift.
     */
    @SerializedName("correspondentAbaRoutingCode")
    @Nullable
    private String correspondentAbaRoutingCode;

    @SerializedName("correspondentAccountNumber")
    @Nullable
    private String correspondentAccountNumber;

    @SerializedName("correspondentBankAddress")
    @Nullable
    private String correspondentBankAddress;

    @SerializedName("correspondentBankName")
    @Nullable
    private String correspondentBankName;

    @SerializedName("correspondentSWIFT")
    @Nullable
    private String correspondentSWIFT;

    /**
     * Unlike the other fields this is typed as CurrencyCode, not String, so Gson converts the JSON
     * value into that type.
     */
    @SerializedName("currency")
    @Nullable
    private CurrencyCode currency;

    @SerializedName("details")
    @Nullable
    private String details;

    @SerializedName("iban")
    @Nullable
    private String iban;

    @SerializedName("recipientAddress")
    @Nullable
    private String recipientAddress;

    @SerializedName("recipientName")
    @Nullable
    private String recipientName;

    @SerializedName("swift")
    @Nullable
    private String swift;

    /**
     * Null when the JSON has no "type" key or holds a value matching neither "Common" nor
     * "Personal".
     */
    @SerializedName("type")
    @Nullable
    private AccountType type;

    @Nullable
    public final String getAbaRoutingCode() {
        return abaRoutingCode;
    }

    @Nullable
    public final String getBankAddress() {
        return bankAddress;
    }

    @Nullable
    public final String getBankName() {
        return bankName;
    }

    @Nullable
    public final String getCorrespondentAbaRoutingCode() {
        return correspondentAbaRoutingCode;
    }

    @Nullable
    public final String getCorrespondentAccountNumber() {
        return correspondentAccountNumber;
    }

    @Nullable
    public final String getCorrespondentBankAddress() {
        return correspondentBankAddress;
    }

    @Nullable
    public final String getCorrespondentBankName() {
        return correspondentBankName;
    }

    @Nullable
    public final String getCorrespondentSWIFT() {
        return correspondentSWIFT;
    }

    @Nullable
    public final CurrencyCode getCurrency() {
        return currency;
    }

    @Nullable
    public final String getDetails() {
        return details;
    }

    @Nullable
    public final String getIban() {
        return iban;
    }

    @Nullable
    public final String getRecipientAddress() {
        return recipientAddress;
    }

    @Nullable
    public final String getRecipientName() {
        return recipientName;
    }

    @Nullable
    public final String getSwift() {
        return swift;
    }

    @Nullable
    public final AccountType getType() {
        return type;
    }
}
