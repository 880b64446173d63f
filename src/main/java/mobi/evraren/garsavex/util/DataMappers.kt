package mobi.evraren.garsavex.util

import mobi.evraren.garsavex.data.DocumentOption

/** Turns server data into what the screens show. */
object DataMappers {
    @JvmStatic
    fun toDocumentOptions(documents: List<String>): Array<DocumentOption> = documents.map { DocumentOption(it) }.toTypedArray()
}
