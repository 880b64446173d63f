package com.zenleza.mockup.screens.phone

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.zenleza.mockup.cardorder.NewProductCardFragment
import com.zenleza.mockup.dashboard.reports.ReportFilterFragment
import com.zenleza.mockup.e1.transaction.TransactionDetailFragment
import com.zenleza.mockup.more.menu.NewsDetailFragment
import com.zenleza.mockup.navigation3.AccessControlledDialog
import com.zenleza.mockup.operationtype.OperationTypeFilterFragment

/** The phone screens that ScreenFactory names and no analytics3 descriptor covers; each hands its Bundle to the fragment as arguments. */
class NewsDetailsScreen(private val args: Bundle?) : AccessControlledDialog() {
    override fun createFragment(): Fragment = NewsDetailFragment().also { it.arguments = args }
}

class NewProductScreen : AccessControlledDialog() {
    override fun createFragment(): Fragment = NewProductCardFragment()
}

class TransactionInfoScreen(private val args: Bundle?) : AccessControlledDialog() {
    override fun createFragment(): Fragment = TransactionDetailFragment().also { it.arguments = args }
}

class ReportFilterScreen(private val args: Bundle?) : AccessControlledDialog() {
    override fun createFragment(): Fragment = ReportFilterFragment().also { it.arguments = args }
}

class ReportFilterOperationTypeScreen(private val args: Bundle?) : AccessControlledDialog() {
    override fun createFragment(): Fragment = OperationTypeFilterFragment().also { it.arguments = args }
}
