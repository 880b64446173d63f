/*
 * Picker entry for a wallet; its title is the wallet id.
 */
package com.zenleza.mockup.dialog2

import com.zenleza.mockup.model.Contact

class WalletItem(val wallet: Contact.Wallet) : PickerItem(wallet.id)
