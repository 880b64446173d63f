/*
 * Mutable holder for a card holder name, the number as text, expiry month and year, and a security
 * code. It is filled either through setters after the no-argument constructor or all at once
 * through the full constructor; neither path checks any value.
 */
package com.pelvenia.psa.dex.core.dto;

public class CreditCard {
    private String holderName;
    private String number;
    private int expireMonth;
    private int expireYear;
    /**
     * Held as an int, so leading zeros are lost. For example, a code whose digits are 0, 1, 2 is
     * stored as 12.
     */
    private int securityCode;

    public CreditCard() {}

    public int getExpireMonth() {
        return expireMonth;
    }

    public int getExpireYear() {
        return expireYear;
    }

    public String getHolderName() {
        return holderName;
    }

    public String getNumber() {
        return number;
    }

    public int getSecurityCode() {
        return securityCode;
    }

    public void setExpireMonth(int expireMonth) {
        this.expireMonth = expireMonth;
    }

    public void setExpireYear(int expireYear) {
        this.expireYear = expireYear;
    }

    public void setHolderName(String holderName) {
        this.holderName = holderName;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setSecurityCode(int securityCode) {
        this.securityCode = securityCode;
    }

    /**
     * Assigns every field in argument order, without range or format checks on month, year, number
     * or code.
     */
    public CreditCard(String holderName, String number, int expireMonth, int expireYear,
                      int securityCode) {
        this.holderName = holderName;
        this.number = number;
        this.expireMonth = expireMonth;
        this.expireYear = expireYear;
        this.securityCode = securityCode;
    }
}
