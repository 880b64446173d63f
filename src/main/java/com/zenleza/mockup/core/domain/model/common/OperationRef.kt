/*
 * Points at an operation either by list index or by id. The unset one stays -1 or null, and
 * neither changes after construction.
 */
package com.zenleza.mockup.core.domain.model.common

class OperationRef {
    var index = -1
        private set
    var operationId: String? = null
        private set

    constructor()

    constructor(operationId: String) {
        this.operationId = operationId
    }

    constructor(index: Int) {
        this.index = index
    }
}
