/*
 * Holds one label and value pair for display, optionally tied to a TransactionInfo. Each
 * constructor leaves the fields it does not take as null.
 */
package com.pelvenia.psa.dex.design.data;

import com.pelvenia.psa.dex.common.data.dto.gui_data.TransactionInfo;

public class AuthorizationInfo {
    private String label;
    private String value;
    private TransactionInfo transactionInfo;

    public AuthorizationInfo() {
    }

    public AuthorizationInfo(String label, String value) {
        this.label = label;
        this.value = value;
    }

    public AuthorizationInfo(String label, String value, TransactionInfo transactionInfo) {
        this.label = label;
        this.value = value;
        this.transactionInfo = transactionInfo;
    }

    public String getLabel() {
        return label;
    }

    public TransactionInfo getTransactionInfo() {
        return transactionInfo;
    }

    public String getValue() {
        return value;
    }

    /**
     * Despite its name, this sets the label returned by getLabel; there is no setLabel.
     */
    public void setTitle(String title) {
        this.label = title;
    }

    public void setTransactionInfo(TransactionInfo transactionInfo) {
        this.transactionInfo = transactionInfo;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
