/*
 * Drives the screen that links a freelancer's bank account: showTemplate sends the entered
 * template to the repository, shows a progress dialog while it runs and ties the request to this
 * view model's lifecycle. On success it stores the returned template id and publishes the template
 * and an update signal through the ServiceLocator. It then closes the current screen and opens
 * either bank-account verification or a success result. Field errors are highlighted, and other
 * failures only show a message.
 */
package com.zenleza.mockup.transfer.freelancer.bank.linking

import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.core.domain.model.common.Country2
import com.zenleza.mockup.core.utils.Preconditions
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.template.PaymentTemplate
import com.zenleza.mockup.template.TemplateStatus
import com.zenleza.mockup.bank.beneficiary.BeneficiaryType
import com.zenleza.mockup.bank.beneficiary.TransferField
import com.zenleza.mockup.resources3.DrawableIds
import com.zenleza.mockup.resources3.StringResources
import com.zenleza.mockup.transfer.repository.TransferRepository
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.scope.Scope
import com.zenleza.mockup.scope.createScope
import com.zenleza.mockup.transfer.common.bank.info.BaseToBankInfoViewModel
import com.zenleza.mockup.transfer.freelancer.linking.result.LinkingResult
import com.google.gson.reflect.TypeToken
import ru.terrakok.cicerone.Router

class LinkBankAccountViewModel(interactor: TransferRepository,
                               screenFactory: ScreenFactory,
                               dataRepository: ServiceLocator,
                               userRepository: ProfileSource,
                               contentRouter: Router,
                               router: Router,
                               scope: Scope?
) : BaseToBankInfoViewModel(interactor, dataRepository, userRepository, screenFactory, contentRouter, router, scope) {

    /**
     * These are resolved once, when the view model is created; the title and message getters at
     * the bottom return them.
     */
    private val bankAccountTitle = ResourceUtils.getString(StringResources.transfer_link_accounts_bank_account)
    private val bindButtonText = ResourceUtils.getString(StringResources.common_account_bind)
    private val infoText = ResourceUtils.getString(StringResources.transfer_link_account_bank_info)

    /**
     * Only the freelancer sender type is offered, whatever the country.
     */
    override fun getSenderTypes(country: Country2): List<BeneficiaryType> {
        return listOf(BeneficiaryType.FREELANCER)
    }

    override fun showTemplate(templateInfo: PaymentTemplate) {
        // bindToLifecycle ties the request to this view model's lifecycle, and a progress dialog
        // stays up while it runs.
        bindToLifecycle(interactor.getRequisites(templateInfo)
                .doProgressDialogOnLifecycle()
                .subscribe({
                    when {
                        // The branches are tested in order, so a response with errorCode 0 counts
                        // as success even if it also carries error data.
                        it.errorCode == 0 -> {
                            // The id must be set before the template is bound and put in a scope;
                            // the upload view model in this document reads templateId from such a
                            // template and fails if it is null.
                            templateInfo.templateId = it.templateId
                            dataRepository.bind(ServiceLocator.DataKey.linkedTemplate(), templateInfo)
                            // Unit carries no data; binding it only signals that the template list
                            // changed.
                            dataRepository.bind(ServiceLocator.DataKey.templatesUpdated(), Unit)

                            // A template in the New state must be verified first; any other state
                            // goes straight to the success result.
                            val commandIntent = if (it.verificationState == TemplateStatus.New) {
                                val verificationScope = createScope {
                                    // The key is the TypeToken's string form, so the reading
                                    // screen must build the same TypeToken to get the template
                                    // back.
                                    put(object : TypeToken<PaymentTemplate>() {}.toString(), templateInfo)
                                }
                                screenFactory.create(ScreenType.BANK_ACCOUNT_VERIFICATION, verificationScope.id.value)
                            } else {
                                // For example, a bank name of "Bank" and an account of "123" give
                                // "Bank, 123"; Kotlin string templates print a null part as null.
                                val acc = "${templateInfo.account?.bankName}, ${templateInfo.account?.account}"
                                val linkingResultScope = createScope {
                                    val linkingResult = LinkingResult.Success(DrawableIds.ic_done_blue_circle,
                                            ResourceUtils.getString(StringResources.transfer_link_bank_account_result_success), acc)
                                    put(object : TypeToken<LinkingResult>() {}.toString(), linkingResult)
                                }
                                screenFactory.create(ScreenType.LINK_PAYMENT_RESULT, linkingResultScope.id.value)
                            }

                            // The current screen is closed on router, and only then is the next
                            // screen opened on contentRouter.
                            router.exit()
                            contentRouter.navigateTo(commandIntent)

                        }
                        // When field error codes are present, the first message is shown and the
                        // codes are mapped to TransferField values; mapNotNull drops codes that
                        // have no matching field.
                        it.errorData?.isNotEmpty() == true -> {
                            showMessage(it.errorMsgs?.firstOrNull())

                            val errorData = it.errorData
                            Preconditions.checkNotNull(errorData)
                            showErrorFields(errorData.mapNotNull(TransferField.Companion::fromValue))
                        }
                        else -> {
                            // With no field codes, only the first message is shown, or null if the
                            // list is missing.
                            showMessage(it.errorMsgs?.firstOrNull())
                        }
                    }
                }, { showMessage(it.message) }))
    }

    override val saveTitle: String
        get() = bankAccountTitle

    override val editTitle: String
        get() = bindButtonText

    override val errorMessage: String
        get() = infoText
}
