/*
 * Fills a bottom-sheet list with constraints picked by the navigation action that opened it.
 * onCreateShown reads that action and a DetailRow from the scope, keyed by the TypeToken strings,
 * then chooses a ConstraintSource for the pair. It shows the active constraints as they arrive and
 * posts the inactive ones as ReloadedState after a one-second delay. Both subscriptions are bound
 * to the lifecycle, and a missing source or a failure falls back to an empty state.
 */
package com.zenleza.mockup.payments.constraint

import com.zenleza.mockup.antifraud.DetailRow
import com.zenleza.mockup.format.subscribeMaybe
import com.zenleza.mockup.mvp.arch.UpdatesViewModel
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.payments.constraint.limits.BreakdownConstraintBuilder
import com.zenleza.mockup.payments.constraint.limits.ConstraintSource
import com.zenleza.mockup.payments.constraint.limits.DirectionConstraintBuilder
import com.zenleza.mockup.payments.constraint.limits.FeeConstraintBuilder
import com.zenleza.mockup.payments.constraint.limits.PaymentConstraints
import com.zenleza.mockup.payments.constraint.limits.ChargeConstraintPresenter
import com.zenleza.mockup.payments.constraint.limits.TransferConstraintBuilder
import com.zenleza.mockup.payments.constraint.limits.NoteConstraintPresenter
import com.zenleza.mockup.scope.Scope
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class ConstraintBottomSheetViewModel(
    private val scope: Scope
) : UpdatesViewModel<Any, ListState>() {
    private lateinit var extras: DetailRow
    private lateinit var navigateAction: NavigationAction

    /**
     * Each action expects one DetailRow subtype, and the cast throws ClassCastException otherwise,
     * for example CONSTRAINT_BS_DEFAULT with an AmountRow. DEFAULT and WM_V2 share one builder,
     * and unlisted actions yield null.
     */
    private fun createStrategy(action: NavigationAction): ConstraintSource? = when (action) {
        NavigationAction.CONSTRAINT_BS_FROM_WM_V1 ->
            BreakdownConstraintBuilder(extras as DetailRow.FeeRow)
        NavigationAction.CONSTRAINT_BS_DEFAULT ->
            TransferConstraintBuilder(extras as DetailRow.DocumentRow)
        NavigationAction.CONSTRAINT_BS_WM_V2 ->
            TransferConstraintBuilder(extras as DetailRow.DocumentRow)
        NavigationAction.CONSTRAINT_BS_EXCHANGE ->
            FeeConstraintBuilder(extras as DetailRow.AmountRow)
        NavigationAction.CONSTRAINT_BS_WM_V1 ->
            ChargeConstraintPresenter(extras as DetailRow.ChargeRow)
        NavigationAction.CONSTRAINT_BS_ZERO_FEE ->
            NoteConstraintPresenter(extras as DetailRow.NoteRow)

        NavigationAction.CONSTRAINT_BS_DIRECTION ->
            DirectionConstraintBuilder(extras as DetailRow.ItemHolder)
        NavigationAction.CONSTRAINT_BS_BANK_ACCOUNT ->
            PaymentConstraints(extras as DetailRow.ItemHolder)
        else -> null
    }

    override fun onCreateShown() {
        // requireNotNull throws IllegalArgumentException when the scope lacks a key. Both fields
        // must be assigned before createStrategy reads extras, or the lateinit access throws.
        navigateAction = requireNotNull(scope.getValue(NavigateActionTypeToken().toString())) as NavigationAction
        extras = requireNotNull(scope.getValue(ExtrasTypeToken().toString())) as DetailRow

        val constraintSource = createStrategy(navigateAction)
        // With no source the sheet shows the empty state and subscribes to nothing.
        if (constraintSource == null) {
            showState(ListState.EmptyState)
            return
        }
        bindToLifecycle(
            constraintSource.activeConstraints.subscribeMaybe({ showState(ListState.LoadedState(it)) }, {
                showMessage(it.message, true)
                showState(ListState.EmptyState)
            })
        )
        // delay without a scheduler emits off the main thread, so observeOn moves the result back
        // before state is changed.
        val subaccountDisposable = constraintSource
            .inactiveConstraints
            .delay(1000, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeMaybe(
                {
                    showState(ListState.ReloadedState(it))
                }, {
                    showMessage(it.message, true)
                    // On failure, direction and bank-account sources show the empty state, while
                    // every other source reloads with an empty list.
                    when (constraintSource) {
                        is DirectionConstraintBuilder -> showState(ListState.EmptyState)
                        is PaymentConstraints -> showState(ListState.EmptyState)
                        else -> showState(ListState.ReloadedState(emptyList()))
                    }
                }
            )

        bindToLifecycle(subaccountDisposable)
    }
}
