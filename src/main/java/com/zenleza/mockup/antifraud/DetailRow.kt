/*
 * Defines a closed set of row kinds: amount, document, fee, charge and note rows, plus a holder
 * that wraps a PaymentInfo2. Because the class is sealed, a when over DetailRow can cover every
 * kind without an else branch.
 */
package com.zenleza.mockup.antifraud

import com.zenleza.mockup.core.domain.model.common.CurrencyCode

sealed class DetailRow {
	class AmountRow(val label: String?, val amount: Double?, val unit: String?, val document: CurrencyCode?) :
			DetailRow()

	class DocumentRow(
			val title: String?,
			val note: String?,
			val subtitle: String?,
			val primaryDocument: CurrencyCode?,
			val secondaryDocument: CurrencyCode?
	) : DetailRow()

	/**
	 * Each field starts at null or 0.0 and has a private setter, so only code inside this class
	 * can change it.
	 */
	class FeeRow protected constructor() : DetailRow() {
		var document: CurrencyCode? = null
			private set
		var note: String? = null
			private set
		var rate: Double = 0.0
			private set
		var amount: Double = 0.0
			private set
		var subNote: String? = null
			private set
	}

	class ChargeRow protected constructor() : DetailRow() {
		var document: CurrencyCode? = null
			private set
		var title: String? = null
			private set
		var amount: Double = 0.0
			private set
		var note: String? = null
			private set
	}

	class NoteRow protected constructor() : DetailRow() {
		var document: CurrencyCode? = null
			private set
		var title: String? = null
			private set
		var subtitle: String? = null
			private set
	}

	class ItemHolder(val item: PaymentInfo2?) : DetailRow()
}
