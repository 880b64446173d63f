/*
 * Fills in OperationMapper's two abstract lookups by delegating straight to the OperationLabels
 * tables.
 */
package com.zenleza.mockup.operation.mapping

import com.zenleza.mockup.cardlimits.OperationType2

class DefaultOperationMapper : OperationMapper() {
    override fun getBackendCode(operation: OperationType2) = OperationLabels.getBackendCode(operation)
    override fun getDisplayName(operation: OperationType2) = OperationLabels.getDisplayName(operation)
}
