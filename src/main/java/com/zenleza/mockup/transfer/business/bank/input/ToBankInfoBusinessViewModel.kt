/*
 * Business-flavoured bank-transfer input view model: it passes all of its dependencies to
 * BaseToBankInfoViewModel and overrides only the form titles, the template hand-off and the
 * sender-type choice. Opening a template stores it in a fresh scope and navigates with that
 * scope's id. The next screen therefore finds the template by looking it up in the scope, not by
 * receiving it as a screen argument.
 */
package com.zenleza.mockup.transfer.business.bank.input

import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.core.domain.model.common.Country2
import com.zenleza.mockup.core.utils.getString
import com.zenleza.mockup.transfer.repository.TransferRepository
import com.zenleza.mockup.bank.beneficiary.BeneficiaryType
import com.zenleza.mockup.template.PaymentTemplate
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.scope.Scope
import com.zenleza.mockup.scope.createScope
import com.zenleza.mockup.transfer.business.StringResourceIds
import com.zenleza.mockup.transfer.common.bank.info.BaseToBankInfoViewModel
import com.google.gson.reflect.TypeToken
import ru.terrakok.cicerone.Router

class ToBankInfoBusinessViewModel(
    interactor: TransferRepository,
    dataRepository: ServiceLocator,
    userRepository: ProfileSource,
    screenFactory: ScreenFactory,
    contentRouter: Router,
    router: Router,
    scope: Scope?
) : BaseToBankInfoViewModel(
    interactor = interactor,
    dataRepository = dataRepository,
    userRepository = userRepository,
    screenFactory = screenFactory,
    contentRouter = contentRouter,
    router = router,
    scope = scope
) {

    /**
     * Both titles are resolved once, when the view model is constructed, not on each read.
     */
    override val saveTitle: String = getString(StringResourceIds.content_bank_transfer_new_form_title)

    override val editTitle: String = getString(StringResourceIds.btn_transfer_proceed)

    override fun showTemplate(templateInfo: PaymentTemplate) {
        // The TypeToken string used as the key here is the same one ToBankPaymentBusinessViewModel
        // passes to scope.getValue, so the two expressions must stay identical or the payment
        // screen will not find the template.
        val templateScope = createScope {
            (templateInfo as? PaymentTemplate)?.let {
                // the type token string is the key under which the template is stored
                setValue(object : TypeToken<PaymentTemplate>() {}.toString(), it)
            }
        }

        // Only the new scope's id goes into the bundle, and navigation goes through router rather
        // than contentRouter.
        val fragment = screenFactory.getScreen(ScreenType.TRANSFER_TO_BANK, templateScope.id.toBundle())
        router.navigateTo(fragment)
    }

    override fun getSenderTypes(country: Country2): List<BeneficiaryType> {
        // Russia gets three sender types, with SELF_EMPLOYMENT added last; every other Country2
        // value gets only INDIVIDUAL and COMPANY, in that order.
        return if (country == Country2.CountryRU)
            listOf(
                BeneficiaryType.INDIVIDUAL,
                BeneficiaryType.COMPANY,
                BeneficiaryType.SELF_EMPLOYMENT
            )
        else listOf(BeneficiaryType.INDIVIDUAL, BeneficiaryType.COMPANY)
    }
}
