/*
 * Serves the external card list for SyncDataType.EXTERNAL_CARDS, with all storage, caching and
 * change updates taken from SyncRepository.
 */
package com.zenleza.mockup.sync

import com.zenleza.mockup.core.domain.model.common.ExternalCard
import com.zenleza.mockup.state.source.SyncStorage
import com.zenleza.mockup.state.core.SyncDataType
import com.zenleza.mockup.state.external.CardSync

class ExternalCardsRepo(syncDb: SyncStorage) : SyncRepository<List<ExternalCard>>(syncDb, SyncDataType.EXTERNAL_CARDS), CardSync
