/*
 * Maps the affiliate request screen's actions to AffiliateRouter calls. showProgress and
 * onBackPressed close the screen, onSaveClicked opens the program with confirmation, and
 * navigateBack opens the rules URL string in a web view.
 */
package com.zenleza.mockup.affiliate.request

import com.zenleza.mockup.base.BasePresenter
import com.zenleza.mockup.base.ProgressView2
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.drawable3.StringResources

class AffiliatePresenterImpl : BasePresenter(), NotifyListener {

    lateinit var navigator: AffiliateRouter

    // Injection setter; the value is not used.
    fun setDataRepository(dataRepository: ProgressView2) {

    }

    // Injection setter; the value is not used.
    fun setView(view: NotifyTag) {

    }

    override fun showProgress() {
        navigator.close()
    }


    override fun onSaveClicked() {
        navigator.openProgramWithConfirmation()
    }

    override fun navigateBack() {
        navigator.openWebView(ResourceUtils.getString(StringResources.affiliate_request_rules))
    }

    /**
     * Returns true after closing, marking the back press as handled.
     */
    override fun onBackPressed(): Boolean {
        navigator.close()
        return true
    }
}
