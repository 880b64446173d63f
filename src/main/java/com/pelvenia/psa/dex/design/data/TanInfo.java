/*
 * Mutable holder for a TAN's amount and account strings; both are set by the constructor and can
 * be replaced later, with no validation or null checks.
 */
package com.pelvenia.psa.dex.design.data;

public class TanInfo {
    private String amount;
    private String account;

    public TanInfo(String amount, String account) {
        this.amount = amount;
        this.account = account;
    }

    public String getAccount() {
        return account;
    }

    public String getAmount() {
        return amount;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
