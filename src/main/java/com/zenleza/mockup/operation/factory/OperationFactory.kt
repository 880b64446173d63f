/*
 * Whatever OperationType2 is passed in, createOperation returns a new DefaultOperationMapper typed
 * as a RateRepository.
 */
package com.zenleza.mockup.operation.factory

import com.zenleza.mockup.cardlimits.OperationType2
import com.zenleza.mockup.operation.mapping.DefaultOperationMapper
import com.zenleza.mockup.operation.mapping.RateRepository

object OperationFactory {
    fun createOperation(operation: OperationType2) : RateRepository {
        return DefaultOperationMapper()
    }
}
