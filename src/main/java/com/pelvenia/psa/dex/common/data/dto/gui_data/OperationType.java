package com.pelvenia.psa.dex.common.data.dto.gui_data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public enum OperationType implements Serializable {

    /**
     * Internal payment.
     */
    @SerializedName("0")
    InternalPayment(0),

    /**
     * Password recovery.
     */
    @SerializedName("1")
    RestoreUserPassword(1),

    /**
     * Change the mailbox
     */
    @SerializedName("2")
    ChangeEmail(2),

    /**
     * E-mail confirmation.
     */
    @SerializedName("4")
    VerifyEmail(4),

    /**
     * Phone number confirmation.
     */
    @SerializedName("5")
    VerifyPhone(5),

    /**
     * Change mobile.
     */
    @SerializedName("6")
    ChangePhone(6),

    /**
     * Registration.
     */
    @SerializedName("8")
    Registration(8),

    /**
     * Client authorization.
     */
    @SerializedName("9")
    Authorization(9),

    /**
     * Change user password
     */
    @SerializedName("10")
    ChangeUserPassword(10),

    /**
     * Change payment password
     */
    @SerializedName("11")
    ChangePaymentPassword(11),

    /**
     * Mass payment
     */
    @SerializedName("12")
    MassPayment(12),

    /**
     * Incoming bank transfer.
     */
    @SerializedName("13")
    IncomingBankWire(13),

    /**
     * Incoming bank transfer with incorrect details.
     */
    @SerializedName("14")
    IncomingBankWireWithIncorrectDetails(14),

    /**
     * Change the mailbox with the introduction of a password
     */
    @SerializedName("15")
    ChangeEmailEnterUserPassword(15),

    /**
     * Change the phone with the introduction of the password of the user.
     */
    @SerializedName("16")
    ChangePhoneEnterUserPassword(16),

    /**
     * Outgoing bank transfer. Only for Admin panel.
     */
    @SerializedName("18")
    OutgoingBankWireForAdminPanel(18),

    /**
     * Merchant invoice.
     */
    @SerializedName("19")
    MerchantInvoice(19),

    /**
     * Request for a refund payment
     */
    @SerializedName("20")
    RefundInvoice(20),

    /**
     * Outgoing transfer to cryptocurrency.
     */
    @SerializedName("21")
    OutgoingTransferToCryptocurrency(21),

    /**
     * Unlocking the payment card.
     */
    @SerializedName("22")
    UnblockCard(22),

    /**
     * Set PIN code
     */
    @SerializedName("23")
    SetPin(23),

    /**
     * Get PIN code
     */
    @SerializedName("24")
    GetPin(24),

    /**
     * Card unload. Only for Admin panel.
     */
    @SerializedName("25")
    CardUnloadForAdminPanel(25),

    /**
     * Operation confirmation
     */
    @SerializedName("26")
    OperationConfirm(26),

    /**
     * Two-factor authentication confirmation
     */
    @SerializedName("27")
    TwoFactorAuthConfirm(27),

    /**
     * Enable Google two-factor authentication
     */
    @SerializedName("28")
    GoogleTwoFactorAuthEnable(28),

    /**
     * Disable Google two-factor authentication
     */
    @SerializedName("29")
    GoogleTwoFactorAuthDisable(29),

    /**
     * Two-factor client authorization
     */
    @SerializedName("30")
    TwoFactorAuthorization(30),

    /**
     * Two-factor authorization reset
     */
    @SerializedName("31")
    TwoFaReset(31),

    /**
     * Payment operation confirmation
     */
    @SerializedName("32")
    PaymentOperationConfirm(32),

    /**
     * Registration of a new individual member
     */
    @SerializedName("33")
    NewIndividualMemberRegistration(33),

    /**
     * Password recovery
     */
    @SerializedName("34")
    RestoreUserPasswordV2(34),

    /**
     * Turn on SMS two-factor authentication
     */
    @SerializedName("35")
    SmsTwoFactorAuthEnable(35),

    /**
     * Turn off SMS two-factor authentication
     */
    @SerializedName("36")
    SmsTwoFactorAuthDisable(36),

    /**
     * Registration with a card
     */
    @SerializedName("108")
    RegistrationWithNpCard(108),

    /**
     * Payment card confirmation
     */
    @SerializedName("105")
    CardConfirmation(105),

    /**
     * Adding a device to a user account
     */
    @SerializedName("109")
    AddUserDevice(109),

    /**
     * Withdrawal of cash from a terminal
     */
    @SerializedName("110")
    WithdrawingMoneyFromTerminal(110),

    /**
     * Registration with confirmation of e-mail.
     */
    @SerializedName("200")
    RegistrationVerifyEmail(200),

    /**
     * Registration with phone verification.
     */
    @SerializedName("201")
    RegistrationVerifyPhone(201);

    private int value;

    OperationType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
