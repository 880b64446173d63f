package com.zenleza.mockup.format.terms

import com.zenleza.mockup.core.domain.model.common.User
import com.zenleza.mockup.core.domain.model.common.VoteStatus

object MemberTermsChecker {

    /** True only when the user agreed to the member terms; not voted, declined or no user is false. */
    @JvmStatic
    fun isAccepted(user: User?): Boolean = user?.agreedWithMemberTerms == VoteStatus.AGREED
}
