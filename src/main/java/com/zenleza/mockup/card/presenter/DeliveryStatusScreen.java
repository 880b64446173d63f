/*
 * Extends the transaction list view with eight separate step methods, none of which takes an
 * argument.
 */
package com.zenleza.mockup.card.presenter;

import com.zenleza.mockup.dashboard.transactions.TransactionListView;

public interface DeliveryStatusScreen extends TransactionListView {

    void    showFirstStep();

    void    showSecondStep();

    void    showThirdStep();

    void    showFourthStep();

    void    showFifthStep();

    void    showSixthStep();

    void    showSeventhStep();

    void    showEighthStep();

}
