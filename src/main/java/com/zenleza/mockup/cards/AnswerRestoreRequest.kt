/*
 * Request body that pairs an optional account with a list of Answer objects, serialized under
 * "account" and "answers". Equality compares the two lists element by element through
 * Answer.equals.
 */
package com.zenleza.mockup.cards

import com.google.gson.annotations.SerializedName

internal class AnswerRestoreRequest(
        @SerializedName("account")
        private val account: String?,
        @SerializedName("answers")
        private val answers: List<Answer>
) {
    override fun toString(): String {
        return "AnswerRestoreRequest(account=$account, answers=$answers)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AnswerRestoreRequest

        if (account != other.account) return false
        if (answers != other.answers) return false

        return true
    }

    override fun hashCode(): Int {
        // A null account hashes as 0, which agrees with equals treating two null accounts as
        // equal.
        var result = account?.hashCode() ?: 0
        result = 31 * result + answers.hashCode()
        return result
    }

}
