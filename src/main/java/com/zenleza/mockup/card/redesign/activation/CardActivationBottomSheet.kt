package com.zenleza.mockup.card.redesign.activation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.zenleza.mockup.core.domain.model.common.Card
import com.zenleza.mockup.dialog2.BottomSheetBaseDialog
import com.zenleza.mockup.scope.createScope

/**
 * Bottom sheet that hosts the redesigned card activation screen. The card is stored in a new scope
 * under the CardActivationTypeToken string, where CardActivationFragment reads it; the fragment
 * closes this dialog (its parent) once the activation is done.
 */
class CardActivationBottomSheet : BottomSheetBaseDialog() {

    companion object {
        private const val CONTENT_FRAGMENT =
            "com.zenleza.mockup.card.redesign.activation.CardActivationFragment"

        fun show(activity: FragmentActivity, card: Card) {
            val scope = createScope {
                setValue(CardActivationTypeToken().toString(), card)
            }
            CardActivationBottomSheet().apply {
                arguments = scope.id.toBundle()
            }.show(activity.supportFragmentManager, CardActivationBottomSheet::class.java.name)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FrameLayout(inflater.context).apply { id = View.generateViewId() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState == null) {
            val content = childFragmentManager.fragmentFactory
                .instantiate(requireContext().classLoader, CONTENT_FRAGMENT)
            content.arguments = Bundle(requireArguments())
            childFragmentManager.beginTransaction().replace(view.id, content).commitNow()
        }
    }
}
