/*
 * Null-tolerant User predicates for terms voting, KYC state, approval, permissions, restrictions
 * and password expiry, plus helpers that pick the newest verification request and read a service
 * toggle from the shared ProfileSync. Every extension returns false for a null User except
 * isExpired, which returns true.
 */
package com.zenleza.mockup.verification2

import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.state.availability.ProfileSync
import com.zenleza.mockup.core.domain.model.common.VoteStatus as AgreementTerms
import com.zenleza.mockup.core.domain.model.common.KycLevel
import com.zenleza.mockup.core.domain.model.common.NullObjectUtils
import com.zenleza.mockup.core.domain.model.common.PasswordState
import com.zenleza.mockup.core.domain.model.common.SiteOperation as Permission
import com.zenleza.mockup.core.domain.model.common.OperationKind as Restriction
import com.zenleza.mockup.core.domain.model.common.ServiceName
import com.zenleza.mockup.core.domain.model.common.User
import com.zenleza.mockup.core.domain.model.common.ClientStatus as UserState
import com.zenleza.mockup.core.domain.model.common.VerificationRequest
import com.zenleza.mockup.core.domain.model.common.ApprovalStatus as VerificationRequestStatus
object DocumentChecks {

	/**
	 * A null choice and NOT_VOTED both count as not voted.
	 */
	val User?.voted: Boolean
		get() = this?.agreedWithMemberTerms != null && this.agreedWithMemberTerms != AgreementTerms.NOT_VOTED

	/**
	 * Pending means the KYC2 level, an approved account and a request still WAITING or REJECTED;
	 * any other request status gives false.
	 */
	val User?.kyc2Pending: Boolean
		get() = this != null && kycId == KycLevel.KYC2
				&& state == UserState.APPROVED
				&& (verificationRequestStatus == VerificationRequestStatus.WAITING
				|| verificationRequestStatus == VerificationRequestStatus.REJECTED)

	/**
	 * True when clientsType is null or the null object.
	 */
	val User?.eligible: Boolean
		get() = this != null && NullObjectUtils.isNullOrNullObject(clientsType)

	/**
	 * isApproved and isApprovedFlagged split approved users by isProfileVerified, so for a
	 * non-null approved user exactly one of them is true.
	 */
	val User?.isApproved: Boolean
		get() = this != null && state == UserState.APPROVED && !isProfileVerified

	val User?.isApprovedFlagged: Boolean
		get() = this != null && state == UserState.APPROVED && isProfileVerified

	fun User?.containsEntry(p: Permission?): Boolean {
		return this?.permissions?.contains(p) == true
	}

	/**
	 * As an operator this allows "restriction in user"; a null restriction list gives false.
	 */
	operator fun User?.contains(option: Restriction?): Boolean {
		return this?.restrictions != null && restrictions!!.contains(option)
	}

	// Returns the request with the largest id, or null for a null or empty list.
	fun findHighest(items: List<VerificationRequest>?): VerificationRequest? {
		var highest: VerificationRequest? = null
		if (items != null) {
			val iterator = items.iterator()
			if (iterator.hasNext()) {
				highest = iterator.next()
				if (iterator.hasNext()) {
					// The first element seeds the maximum, and only a strictly larger id replaces
					// it, so ties keep the earlier one: ids 3, 7, 7 return the first 7.
					var max = highest!!.id
					do {
						val next = iterator.next()
						val id = next.id
						if (max < id) {
							highest = next
							max = id
						}
					} while (iterator.hasNext())
				}
			}
		}
		return highest
	}

	// True only when the setting for the service exists and is explicitly enabled.
	fun isServiceEnabled(service: ServiceName): Boolean {
		// The settings list is read afresh on every call; a null list, a missing service or a null
		// enabled flag all give false.
		val serviceSettings = DependencyLocator.resolve(ProfileSync::class.java, null, null).get().value
		var enabled: Boolean? = null
		if (serviceSettings != null) {
			enabled = serviceSettings.firstOrNull { it.serviceName == service }?.enabled
		}
		return enabled == true
	}

	/**
	 * A null user or a null passwordState counts as expired, as does EXPIRED.
	 */
	fun User?.isExpired(): Boolean {
		val state = this?.passwordState
		return state == null || state == PasswordState.EXPIRED
	}
}
