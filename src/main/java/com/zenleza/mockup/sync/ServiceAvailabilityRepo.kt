/*
 * Serves the service availability settings for SyncDataType.SERVICE_AVAILABILITY, with loading,
 * caching and change updates all inherited from SyncRepository.
 */
package com.zenleza.mockup.sync

import com.zenleza.mockup.core.domain.model.common.ServiceSetting
import com.zenleza.mockup.state.source.SyncStorage
import com.zenleza.mockup.state.availability.ProfileSync
import com.zenleza.mockup.state.core.SyncDataType

class ServiceAvailabilityRepo(syncDb: SyncStorage) : SyncRepository<List<ServiceSetting>>(syncDb, SyncDataType.SERVICE_AVAILABILITY), ProfileSync
