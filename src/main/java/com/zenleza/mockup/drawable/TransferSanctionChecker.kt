/*
 * Decides which UploadState a transfer needs for sanction screening. resolve maps the target to a
 * ServiceName and asks DocumentChecks whether that service is enabled. Only then does it check the
 * profile's client type: business clients get Idle, and others get Named with their first and last
 * name. Targets without a mapped or enabled service get Finished.
 */
package com.zenleza.mockup.drawable

import com.zenleza.mockup.contracts.Resolver
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.core.domain.model.common.ClientType
import com.zenleza.mockup.core.domain.model.common.ServiceName
import com.zenleza.mockup.core.utils.requireNotNull
import com.zenleza.mockup.model.transfer.TransferTarget
import com.zenleza.mockup.model.transfer.UploadState
import com.zenleza.mockup.verification2.DocumentChecks

class TransferSanctionChecker(private val userRepository: ProfileSource) : Resolver {

    /**
     * Only these four targets have a screening service; any other target looks up null.
     */
    private val sanctionByTransferType = mapOf(
            TransferTarget.TO_NEW_EXTERNAL_CARD to ServiceName.PAYMENT_OUT_SANCTION_SCREENING_CARD,
            TransferTarget.TO_WEBMONEY to ServiceName.PAYMENT_OUT_SANCTION_SCREENING_WEBMONEY,
            TransferTarget.TO_QIWI to ServiceName.PAYMENT_OUT_SANCTION_SCREENING_QIWI,
            TransferTarget.TO_YANDEX to ServiceName.PAYMENT_OUT_SANCTION_SCREENING_YANDEX_MONEY)

    override fun resolve(transfer: TransferTarget): UploadState {
        val user = userRepository.profile.requireNotNull()
        val service = sanctionByTransferType[transfer]
        return when {
            service != null && DocumentChecks.isServiceEnabled(service) ->
                when (user.clientsType) {
                    ClientType.BUSINESS -> UploadState.Idle
                    else -> UploadState.Named(user.firstName.requireNotNull(), user.lastName.requireNotNull())
                }
            else -> UploadState.Finished
        }
    }

}
