package com.zenleza.mockup.core.domain.model.common

/**
 * Where a user's verification request stands, as the server sends it.
 */
enum class ApprovalStatus {
    NOT_SENDED,
    PENDING,
    WAITING,
    REJECTED,
    APPROVED,
    NOT_APPROVED,
    NOT_LOADED
}
