package mobi.evraren.garsavex.data

/** A document type the user can pick, by its id ("PASSPORT", "ID_CARD", ...). */
data class DocumentOption(val id: String)
