package com.zenleza.mockup.analytics

import android.os.Bundle
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.core.domain.model.common.InvoiceInfo
import com.zenleza.mockup.core.domain.model.common.User

/**
 * Utility object that creates Bundle instances describing users, cards, invoices and keys
 */
internal object BundleBuilder {

    /**
     * Each value is added only when present, so a missing field leaves its key out of the bundle
     * instead of storing null. Only the ePid of the first wallet is reported.
     */
    private fun addUserDetails(bundle: Bundle, user: User) {
        with(bundle) {
            user.walletList?.firstOrNull()?.ePid?.let {
                putString("wallet", it)
            }
            user.countryOfResidenceISO?.let {
                putString("residence", it)
            }
            user.userCreated?.let {
                // Stored as a Long taken from the value's time, not as a formatted string.
                putLong("user_registration_date", it.time)
            }
            user.clientsType?.let {
                putString("clients_type", it.toString())
            }
            user.stateEx?.let {
                putString("verification_status", it.toString())
            }
        }
    }

    /**
     * Adds one key per card whose state is set, suffixed with the lowercased currency: a USD card
     * gives "card_state_usd". Two cards with the same currency share a key, so the later card in
     * the list wins.
     */
    private fun addCardStates(bundle: Bundle, user: User) {
        user.cards?.forEach { card ->
            card.state?.let { state ->
                bundle.putString("card_state_${card.cardCurrency.toString().lowercase()}",
                        state.toString())
            }
        }
    }

    /**
     * Creates a [Bundle] describing the given user
     *
     * @param user User to create a bundle for
     *
     * @return Bundle instance
     */
    fun createUserBundle(user: User): Bundle {
        return Bundle().apply {
            putString("userid", user.userId)
            addUserDetails(this, user)
            addCardStates(this, user)
        }
    }

    /**
     * Creates a [Bundle] containing user id only
     */
    fun createUserIdBundle(id: String): Bundle {
        return Bundle().apply {
            putString("userid", id)
        }
    }

    /**
     * Creates a [Bundle] containing info about currency
     *
     * @param ccy Currency to create a bundle for
     *
     * @return Bundle instance
     */
    fun createCurrencyBundle(ccy: CurrencyCode): Bundle {
        return Bundle().apply {
            putString("card_currency", ccy.toString())
        }
    }

    /**
     * Creates a [Bundle] describing the given invoice
     *
     * @param invoice Invoice info to create a bundle for
     * @param ccy Card currency
     *
     * @return Bundle instance
     */
    fun createInvoiceBundle(invoice: InvoiceInfo, ccy: String): Bundle {
        return Bundle().apply {
            putString("card_currency", ccy)
            putDouble("invoice_total", invoice.total)
            putString("invoice_currency", invoice.currency.toString())
        }
    }

    /**
     * Creates a [Bundle] regarding key info
     *
     * @param type Key type or fingerprint type
     * @param algorithm Key algorithm
     * @param insideSecureHardware Mark if the key is stored inside secure hardware
     * @param keySize Key size
     * @param origin Indicates where keymaterial came from
     * @param userAuthRequired Flag indicating if user authentication is required for this key
     * @param userAuthEnforcedByHardware Flag indicating if user authentication is enforced by hardware for this key
     * @param digests Digest algorithms supported by this key
     * @param blockModes Supported block modes
     *
     * @return Bundle instance
     */
    fun createSecureKeyBundle(type: String,
                              algorithm: String,
                              insideSecureHardware: Boolean,
                              keySize: Int,
                              origin: Int,
                              userAuthRequired: Boolean,
                              userAuthEnforcedByHardware: Boolean,
                              digests: Array<String>,
                              blockModes: Array<String>): Bundle {
        return Bundle().apply {
            putString("secure_key_type_fingerprint", type)
            putString("secure_key_algorithm", algorithm)
            putBoolean("inside_secure_hardware", insideSecureHardware)
            putInt("key_size", keySize)
            putInt("origin", origin)
            putBoolean("user_auth_required", userAuthRequired)
            putBoolean("user_auth_enforced_by_hardware", userAuthEnforcedByHardware)
            // Joined with "/": ["SHA-256", "SHA-512"] gives "SHA-256/SHA-512"; an empty array
            // gives an empty string.
            putString("secure_key_digests", digests.joinToString("/"))
            putString("secure_key_block_modes", blockModes.joinToString("/"))

        }
    }
}
