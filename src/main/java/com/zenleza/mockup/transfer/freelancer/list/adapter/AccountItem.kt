/*
 * Defines the three row kinds an account list adapter can hold: a linked account, a bank template,
 * or the one shared Separator object.
 */
package com.zenleza.mockup.transfer.freelancer.list.adapter

import com.zenleza.mockup.linkedaccount.LinkedAccount
import com.zenleza.mockup.template.TransferTemplate

sealed class AccountItem {
    class Account(val account: LinkedAccount)  : AccountItem()

    object Separator : AccountItem()
    class BankItem(val bankAccount: TransferTemplate) : AccountItem()
}
