package com.github.devnied.emvnfccard.model;

import java.util.Date;

/**
 * Stand-in for the EMV NFC card reader library's EmvCard: the card number and expiry date read
 * from the card.
 */
public class EmvCard {

    private String cardNumber;
    private Date expireDate;

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public Date getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(Date expireDate) {
        this.expireDate = expireDate;
    }
}
