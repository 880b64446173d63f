/*
 * Lists the reasons a user can give for closing an account, each tied to a fixed JSON string.
 */
package com.zenleza.mockup.account.close;

import com.google.gson.annotations.SerializedName;

public enum CloseAccountReasonCode {
	@SerializedName("WantToChangeAccountType")
	WantToChangeAccountType,
	@SerializedName("FoundMoreSettlingPaymentSystem")
	FoundMoreSettlingPaymentSystem,
	@SerializedName("TooHighCommisions")
	TooHighCommisions,
	@SerializedName("DoNotNeedServicesAnymore")
	DoNotNeedServicesAnymore,
	@SerializedName("RegisteredByMistake")
	RegisteredByMistake,
	@SerializedName("Other")
	Other,
	@SerializedName("TooManyDocumentsAndInfoRequested")
	TooManyDocumentsAndInfoRequested,
	@SerializedName("BusinessShutdown")
	BusinessShutdown;

}
