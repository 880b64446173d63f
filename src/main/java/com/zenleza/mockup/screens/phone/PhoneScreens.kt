package com.zenleza.mockup.screens.phone

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.zenleza.mockup.e1.navigation.PaymentScreen
import com.zenleza.mockup.navigation3.AccessControlledDialog
import com.zenleza.mockup.operationtype.OrderScreen

/**
 * The phone screens that ScreenFactory names and no analytics3 descriptor covers; each hands its
 * Bundle as arguments to the host fragment (a BaseFragment2 that builds the screen's view, a
 * BaseScreen, and its presenter).
 */
class ReportFilterScreen(private val args: Bundle?) : AccessControlledDialog() {
    override fun createFragment(): Fragment = PaymentScreen().also { it.arguments = args }
}

class ReportFilterOperationTypeScreen(private val args: Bundle?) : AccessControlledDialog() {
    override fun createFragment(): Fragment = OrderScreen().also { it.arguments = args }
}
