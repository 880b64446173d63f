/*
 * Lists the results a transfer template flow receives, as a sealed hierarchy nested under
 * TransferState. PaymentTemplate here is PaymentTemplate2 through an import alias.
 */
package com.zenleza.mockup.transfer.common.template

import com.zenleza.mockup.template.PaymentTemplate2 as PaymentTemplate
import com.zenleza.mockup.model.transfer.UploadRequest

sealed class TransferResultState : TransferState() {
    class AmountReceived(val amount: Double?) : TransferResultState()
    class ResultReceived(val result: UploadRequest?) : TransferResultState()
    class DetailReceived(val detail: PaymentTemplate.ReceiverField?) : TransferResultState()
    class IndexSelected protected constructor() : TransferResultState() {
        /**
         * Starts at 0 and can be changed only inside this class.
         */
        var index: Int = 0
            private set
    }

    class CodeReceived(val code: Int) : TransferResultState()
}
