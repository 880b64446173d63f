/*
 * Computes the FlagSet of UI access bits for one user on one screen. buildAccessGrant creates a
 * new set and runs one step per concern: recipient setting, client state, card states, tariff,
 * permission rule, restriction rule, document checks, mobile verification and order confirmation.
 * Each step writes its own distinct bits, so no step overwrites a bit written by another. The
 * three screen-keyed maps are built on first use and kept for the life of the policy instance.
 */
package com.zenleza.mockup.feature.access.rules

import com.zenleza.mockup.bitmask.BitFlags.INSTANCE as BitFlags
import com.zenleza.mockup.core.domain.model.common.ServiceName
import com.zenleza.mockup.core.domain.model.common.ServiceSetting
import com.zenleza.mockup.core.domain.model.common.User
import com.zenleza.mockup.core.domain.model.common.ClientStatus as UserState
import com.zenleza.mockup.dashboard.cards.CardMapper
import com.zenleza.mockup.dashboard.cards.dropNotRequested
import com.zenleza.mockup.dashboard.cards.filterByWalletCurrencies
import com.zenleza.mockup.model.OrderStatus
import com.zenleza.mockup.navigation.rules.FlagSet
import com.zenleza.mockup.navigation.rules.PermissionRule
import com.zenleza.mockup.navigation.rules.RestrictionRule
import com.zenleza.mockup.verification2.DocumentChecks

class UiAccessPolicy {
    /**
     * lazy in its default synchronized mode runs the map builder at most once for this instance; a
     * second UiAccessPolicy builds its own copies.
     */
    private val uiRulesLazy = lazy(UiRuleByClass)
    private val actionRulesLazy = lazy(ActionRuleByClass)
    private val operationTypesLazy = lazy(OperationTypeByClass)

    /**
     * Each accessor returns the cached map and forces its construction on the first call.
     */
    private fun operationTypeMap(): Map<String, ServiceName> = operationTypesLazy.value

    private fun uiRuleMap(): Map<String, PermissionRule> = uiRulesLazy.value

    private fun actionRuleMap(): Map<String, RestrictionRule> = actionRulesLazy.value

    /**
     * Sets each of bits 7 to 10 when the matching state is found among the filtered cards and
     * clears it otherwise: ordered sets bit7, actionable bit8, activatable bit9 and active bit10.
     * For example, a user whose only card is active gets all four bits through the shortcut below.
     */
    private fun applyAmountStates(user: User, grant: FlagSet) {
        // Only cards that pass both filters count toward any state, so a card removed here sets no
        // bit.
        val cards = CardMapper.instance.buildDashboardCards(user.cards)
            .filterByWalletCurrencies()
            .dropNotRequested()
        // Declared without initializers. Both branches assign each of the four exactly once, and
        // the compiler checks this, so any new state must be assigned in both branches.
        val hasOrdered: Boolean
        val hasActionable: Boolean
        val hasActivatable: Boolean
        val hasActive: Boolean
        // An active card implies all the other card states.
        if (CardMapper.instance.hasActiveCard(cards)) {
            hasOrdered = true
            hasActionable = true
            hasActivatable = true
            hasActive = true
        } else {
            hasOrdered = CardMapper.instance.hasOrderedCards(cards)
            hasActionable = CardMapper.instance.hasActionableCard(cards)
            hasActivatable = CardMapper.instance.hasActivatableCard(cards)
            hasActive = CardMapper.instance.hasActiveCard(cards)
        }

        if (hasOrdered) {
            grant.addFlags(BitFlags.bit7)
        } else {
            grant.removeFlags(BitFlags.bit7)
        }
        if (hasActionable) {
            grant.addFlags(BitFlags.bit8)
        } else {
            grant.removeFlags(BitFlags.bit8)
        }
        if (hasActivatable) {
            grant.addFlags(BitFlags.bit9)
        } else {
            grant.removeFlags(BitFlags.bit9)
        }
        if (hasActive) {
            grant.addFlags(BitFlags.bit10)
        } else {
            grant.removeFlags(BitFlags.bit10)
        }
    }

    /**
     * bit1 requires the client state to be exactly APPROVED; every other state clears it.
     */
    private fun applyApprovalState(user: User, grant: FlagSet) {
        if (user.state == UserState.APPROVED) {
            grant.addFlags(BitFlags.bit1)
        } else {
            grant.removeFlags(BitFlags.bit1)
        }
    }

    /**
     * When the document check reports isApprovedFlagged, the method sets bits 2 and 3 and the
     * early return skips the next check. Otherwise isApproved sets bit2 and clears bit3. When
     * neither holds, the method writes neither bit, so both keep whatever the set held before the
     * call.
     */
    private fun applyCardOperationFlags(user: User, grant: FlagSet) {
        if (with(DocumentChecks) { user.isApprovedFlagged }) {
            grant.addFlags(BitFlags.bit2)
            grant.addFlags(BitFlags.bit3)
            return
        }
        if (with(DocumentChecks) { user.isApproved }) {
            grant.addFlags(BitFlags.bit2)
            grant.removeFlags(BitFlags.bit3)
        }
    }

    private fun applyNonCardFlag(user: User, grant: FlagSet) {
        // bit5 is withheld only when isExpired() returns true; any other result grants it.
        if (with(DocumentChecks) { user.isExpired() }) {
            grant.removeFlags(BitFlags.bit5)
        } else {
            grant.addFlags(BitFlags.bit5)
        }
    }

    /**
     * Sets bit4 when the screen's PermissionRule matches the user's permissions and clears it on a
     * mismatch; a screen with no rule always gets bit4.
     */
    private fun applyRuleAccess(user: User, grant: FlagSet, uiComponentName: String) {
        val rule = uiRuleMap()[uiComponentName]
        if (rule != null) {
            // The non-null assertion runs only when a rule exists, so null permissions throw for
            // screens that have a rule but not for unlisted ones.
            if (rule.matches(user.permissions!!)) {
                grant.addFlags(BitFlags.bit4)
            } else {
                grant.removeFlags(BitFlags.bit4)
            }
            return
        }
        grant.addFlags(BitFlags.bit4)
    }

    private fun applyCompletedFlag(user: User, grant: FlagSet) {
        // bit12 follows isMobileVerified directly.
        if (user.isMobileVerified) {
            grant.addFlags(BitFlags.bit12)
        } else {
            grant.removeFlags(BitFlags.bit12)
        }
    }

    /**
     * The reverse of applyRuleAccess: a matching RestrictionRule removes bit6, while a
     * non-matching or missing rule adds it.
     */
    private fun applyActionAccess(user: User, grant: FlagSet, uiComponentName: String) {
        val rule = actionRuleMap()[uiComponentName]
        if (rule != null) {
            // As with permissions, user.restrictions is asserted non-null only for screens that
            // have a rule.
            if (rule.matches(user.restrictions!!)) {
                grant.removeFlags(BitFlags.bit6)
            } else {
                grant.addFlags(BitFlags.bit6)
            }
            return
        }
        grant.addFlags(BitFlags.bit6)
    }

    /**
     * Writes bit0 only when recipientSettings is non-null. A null list leaves bit0 as it was,
     * while an empty list finds no setting and so sets it.
     */
    private fun applyRecipientFlag(
        recipientSettings: List<ServiceSetting>?,
        grant: FlagSet,
        uiComponentName: String,
    ) {
        if (recipientSettings != null) {
            val setting = recipientSettings.firstOrNull {
                // The map is looked up once per element. A screen with no service type yields
                // null, so only a setting whose serviceName equals null could match.
                it.serviceName == operationTypeMap()[uiComponentName]
            }
            // A missing setting or an unset flag counts as enabled.
            val enabled = setting?.enabled ?: true
            if (!enabled) {
                grant.removeFlags(BitFlags.bit0)
            } else {
                grant.addFlags(BitFlags.bit0)
            }
        }
    }

    private fun applyPositiveBalanceFlag(user: User, grant: FlagSet) {
        // For example, tariffId 1 sets bit11, while 0 or any negative id clears it.
        if (user.tariffId > 0) {
            grant.addFlags(BitFlags.bit11)
        } else {
            grant.removeFlags(BitFlags.bit11)
        }
    }

    /**
     * Public, so callers can add bit13 to a set of their own; it only adds the bit and never
     * clears it. Non-business clients always get bit13. Business clients need orderStatus
     * CONFIRMED, so a null status leaves the bit unset.
     */
    fun grantAccessIfConfirmed(user: User, orderStatus: OrderStatus?, uiAccessGrant: FlagSet) {
        if (!user.isBusinessClient || orderStatus == OrderStatus.CONFIRMED) {
            uiAccessGrant.addFlags(BitFlags.bit13)
        }
    }

    fun buildAccessGrant(
        user: User,
        uiComponentName: String,
        recipientSettings: List<ServiceSetting>?,
        orderStatus: OrderStatus?,
    ): FlagSet {
        // A new set per call, so no bits carry over from an earlier screen or user.
        val grant = FlagSet()
        applyRecipientFlag(recipientSettings, grant, uiComponentName)
        applyApprovalState(user, grant)
        applyAmountStates(user, grant)
        applyPositiveBalanceFlag(user, grant)
        applyRuleAccess(user, grant, uiComponentName)
        applyActionAccess(user, grant, uiComponentName)
        applyCardOperationFlags(user, grant)
        applyNonCardFlag(user, grant)
        applyCompletedFlag(user, grant)
        // The same public step that callers can run on its own; here it runs after every other bit
        // is written.
        grantAccessIfConfirmed(user, orderStatus, grant)
        return grant
    }
}
