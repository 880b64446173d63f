/*
 * A full-screen screen that shows bank details. It sets up the toolbar with a title read from the
 * scope, a back arrow and a menu with share, fees and help entries. It also places
 * BankRequisitesFragment in the container and passes it this fragment's scope id. Scope values are
 * keyed by the toString of private TypeToken subclasses, which is the name of the type argument.
 * The menu handler reads the bank account again on every click.
 */
package com.zenleza.mockup.receive.bank.common

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import com.zenleza.mockup.account.model.BankAccount
import com.zenleza.mockup.antifraud.DetailRow
import com.zenleza.mockup.contracts.FragmentInitializer
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.core.utils.applyTopInsetAsPadding
import com.zenleza.mockup.core.utils.asStringArray
import com.zenleza.mockup.core.utils.inflateToolbarMenu
import com.zenleza.mockup.dialog2.CustomBottomSheetDialog
import com.zenleza.mockup.dialog2.TextItem
import com.zenleza.mockup.drawables2.ArrayResources
import com.zenleza.mockup.drawables2.DrawableIds
import com.zenleza.mockup.drawables2.LayoutResources
import com.zenleza.mockup.drawables2.StringResources as MenuResources
import com.zenleza.mockup.drawables2.ResourceIds
import com.zenleza.mockup.format.ShareHelper
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.navigation3.RoutedFragment
import com.zenleza.mockup.scope.createScope
import com.zenleza.mockup.scope.requireScope
import com.google.gson.reflect.TypeToken

class ReceiveFromBankFragment : RoutedFragment() {

    @LayoutRes
    override fun getLayoutId(): Int = layoutRes

    private val layoutRes: Int = LayoutResources.receive_fragment_fullscreen_requisites

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The same scope is handed to the child fragment below through its arguments.
        val scope = requireScope()
        val toolbar = view.findViewById<Toolbar>(ResourceIds.toolbar)
        immersive = true
        toolbar.applyTopInsetAsPadding()
        // The key comes from TypeToken<String>, so whatever String the scope holds under that type
        // name becomes the title.
        toolbar.title = scope.getValue<String>(StringTypeToken().toString())
        toolbar.setNavigationIcon(DrawableIds.ic_back_black)
        toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }
        toolbar.inflateToolbarMenu(MenuResources.receive_from_bank)
        toolbar.setOnMenuItemClickListener { item ->
            val bankAccount = requireNotNull(scope.getValue<BankAccount>(BankDetailsTypeToken().toString()))
            when (item.itemId) {
                ResourceIds.share -> {
                    ShareHelper.INSTANCE.shareText(requireContext(), bankAccount.shareText)
                }

                ResourceIds.fees -> {
                    // Builds a new scope holding a DetailRow with the account currency and, when
                    // present, the navigation constraint; its id bundle goes to
                    // FragmentInitializer.
                    val bundle = createScope {
                        val wireRequest = DetailRow.DocumentRow(
                            title = "IncomingBankWire",
                            note = "Incoming Bank WIRE WC",
                            subtitle = "IncomingBankWire",
                            primaryDocument = bankAccount.currency,
                            secondaryDocument = bankAccount.currency
                        )
                        setValue(
                            WireRequestTypeToken().toString(),
                            wireRequest
                        )
                        // The constraint is stored only when it is non-null.
                        NavigationAction.CONSTRAINT_BS_DEFAULT?.let {
                            setValue(ConstraintTypeToken().toString(), it)
                        }
                    }
                    DependencyLocator.resolve(FragmentInitializer::class.java, null, null)
                        .initializeFragment(this, bundle.id.toBundle())
                }
                ResourceIds.help -> {
                    // Each string in the help array becomes one TextItem; the trailing lambda does
                    // nothing.
                    CustomBottomSheetDialog.show(
                        items = ArrayResources.bank_recharge_card_help.asStringArray()
                            .map { TextItem(it) },
                        fragmentManager = childFragmentManager
                    ) { }
                }
            }
            // Returning true marks every click as handled, including item ids that no branch
            // matches.
            true
        }
        // Runs only on first creation; after recreation the fragment manager restores the child,
        // and replacing it again would swap in a new instance.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction().replace(ResourceIds.container, BankRequisitesFragment().apply {
                arguments = scope.id.toBundle()
            }).commit()
        }
    }

    override fun shouldReleaseOnDestroy(): Boolean = true

    /**
     * These classes only supply type-name keys through toString; tokens with the same type
     * argument give equal keys.
     */
    private class StringTypeToken : TypeToken<String>()
    private class BankDetailsTypeToken : TypeToken<BankAccount>()
    private class WireRequestTypeToken: TypeToken<DetailRow>()
    private  class ConstraintTypeToken : TypeToken<NavigationAction>()
}
