package com.zenleza.mockup.account.close;

import com.google.gson.annotations.SerializedName;

public enum CloseAccountReason {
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
