/*
 * Closed set of states the linking result fragment renders; each subclass carries the data it
 * shows, and AwaitingUpdate carries none.
 */
package com.zenleza.mockup.transfer.freelancer.linking.result

import com.zenleza.mockup.mvp.arch.MvpContract

sealed class LinkingResultUpdate : MvpContract.Stateful {
	class ResultDataUpdate(val result: LinkingResult.Success) : LinkingResultUpdate()
	class InfoUpdate(val title: String, val description: String) : LinkingResultUpdate()
	class SuccessUpdate(val title: String, val description: String) : LinkingResultUpdate()
	class FailureUpdate(val title: String) : LinkingResultUpdate()
	object AwaitingUpdate : LinkingResultUpdate()
}
