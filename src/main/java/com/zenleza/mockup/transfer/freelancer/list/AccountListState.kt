/*
 * Lists the states an account list can be in: single-instance states for loading, empty, adding,
 * retry, refresh, header and footer, plus selected, unlinked and pending states that each carry
 * the AccountItem involved.
 */
package com.zenleza.mockup.transfer.freelancer.list

import com.zenleza.mockup.transfer.freelancer.list.adapter.AccountItem

sealed class AccountListState {
    object LoadingState : AccountListState()
    object EmptyState : AccountListState()
    class LinkedAccountSelected(val linkedAccount: AccountItem) : AccountListState()
    class LinkedAccountUnlinked(val linkedAccount: AccountItem) : AccountListState()
    class LinkedAccountPending(val linkedAccount: AccountItem) : AccountListState()
    object AddAccountState : AccountListState()
    object RetryState : AccountListState()
    object RefreshState : AccountListState()
    object HeaderState : AccountListState()
    object FooterState : AccountListState()
}
