package com.zenleza.mockup.card.reissue.terms

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.zenleza.mockup.R
import com.zenleza.mockup.card.flow.screen.ScreenConfig
import com.zenleza.mockup.card.flow.screen.ScreenState
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.navigation3.RoutedFragment
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.widget.ContainedButton

/**
 * The reissue terms (REISSUE_CARD_TERMS). It is opened without a bundle: the reissue model comes
 * bound under reissueKey. Accepting marks the terms accepted, hands the model on under
 * reissueModelKey and opens the card order.
 */
class ReissueTermsFragment : RoutedFragment() {

    private val dataRepository by lazy { DependencyLocator.resolve(ServiceLocator::class.java, null, null) }

    override fun getLayoutId(): Int = R.layout.card_fragment_reissue_terms

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val model = dataRepository.resolveOrNull<ScreenState>(ServiceLocator.reissueKey())
        // The model's own terms come first; without them the app's standard reissue terms show.
        val terms = model?.confirmTerms?.tags ?: resources.getStringArray(R.array.card_reissue_terms).toList()
        view.findViewById<TextView>(R.id.terms).text = terms.joinToString("\n") { "• $it" }
        view.findViewById<ContainedButton>(R.id.proceed).setOnClickListener {
            if (model != null) {
                dataRepository.bind(ServiceLocator.DataKey.reissueModelKey(), model.copyWith(ScreenConfig(terms, isValid = true)))
            }
            val screenFactory = DependencyLocator.resolve(ScreenFactory::class.java, null, null)
            parentRouter.replaceScreen(screenFactory.getScreen(ScreenType.ORDER_CARD_PARENT))
        }
    }
}
