/*
 * Carries a Transaction between screens as a JSON string in a Bundle under the "Transaction" key;
 * fromBundle returns null when the bundle or the key is missing.
 */
package com.zenleza.mockup.e1.transaction

import android.os.Bundle
import com.zenleza.mockup.core.domain.model.common.Transaction
import com.zenleza.mockup.core.utils.GsonUtils

class TransactionArgs {

    companion object {

        /**
         * Writing and reading go through this same key.
         */
        val key: String = "Transaction"

        fun toBundle(transaction: Transaction): Bundle {
            return Bundle().apply {
                putString(key, GsonUtils.toJson(transaction))
            }
        }

        fun fromBundle(bundle: Bundle?): Transaction? {
            return if (bundle != null && bundle.containsKey(key)) {
                GsonUtils.fromJson(bundle.getString(key), Transaction::class.java)
            } else {
                null
            }
        }
    }
}
