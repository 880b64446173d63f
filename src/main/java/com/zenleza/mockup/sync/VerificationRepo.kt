/*
 * Serves the verification request list for SyncDataType.VERIFICATION, with all caching and updates
 * taken from SyncRepository.
 */
package com.zenleza.mockup.sync

import com.zenleza.mockup.core.domain.model.common.VerificationRequest
import com.zenleza.mockup.state.source.SyncStorage
import com.zenleza.mockup.state.core.SyncDataType
import com.zenleza.mockup.entity.verification.NotificationsSync

class VerificationRepo(syncDb: SyncStorage) : SyncRepository<List<VerificationRequest>>(syncDb, SyncDataType.VERIFICATION), NotificationsSync
