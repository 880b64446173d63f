/*
 * Couples a document's metadata with its current processing status.
 */
package com.zenleza.mockup.document2

data class DocumentModel(
    var document: Document,
    var status: DocumentStatus
)
