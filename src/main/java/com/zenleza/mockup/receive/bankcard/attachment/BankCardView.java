/*
 * Lets the presenter show and hide a loading state.
 */
package com.zenleza.mockup.receive.bankcard.attachment;

public interface BankCardView {

    void showLoading();

    void hideLoading();
}
