/*
 * Holds a document's processing stage plus optional free-text detail and reason, all changeable in
 * place.
 */
package com.zenleza.mockup.document2

class DocumentStatus(var processing: ProcessingState, var detail: String? = null, var reason: String? = null) {
    enum class ProcessingState {
        UPLOADED,
        READY,
        PROGRESS,
        WAITING_IN_QUEUE,
        ERROR
    }
}
