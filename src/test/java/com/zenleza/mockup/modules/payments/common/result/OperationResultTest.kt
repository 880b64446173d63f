package com.zenleza.mockup.modules.payments.common.result

import androidx.fragment.app.FragmentActivity
import com.google.gson.reflect.TypeToken
import com.zenleza.mockup.api.version.ApiVersion
import com.zenleza.mockup.api.version.InvoiceTemplate
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.model.transfer.UploadStatus
import com.zenleza.mockup.mvp.arch.state.StateChangeListener
import com.zenleza.mockup.mvp.arch.state.StateListener
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.repository.KeyedValueStore
import com.zenleza.mockup.scope.createScope
import com.zenleza.mockup.template.PaymentTemplate
import com.zenleza.mockup.template.TemplateValidation
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.terrakok.cicerone.Cicerone

@RunWith(RobolectricTestRunner::class)
class OperationResultTest {

    @Before
    fun immediateSchedulers() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxJavaPlugins.setComputationSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun resetSchedulers() {
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    private class Repository(private val failure: Throwable? = null) : PaymentResultRepository {
        val confirmed = mutableListOf<InvoiceTemplate>()
        override fun loadStatus(template: PaymentTemplate): Single<TemplateValidation> = throw AssertionError()
        override fun confirm(invoiceTemplate: InvoiceTemplate): Single<Unit> {
            confirmed += invoiceTemplate
            return if (failure == null) Single.just(Unit) else Single.error(failure)
        }
    }

    private fun start(repository: Repository, store: ServiceLocator): Pair<OperationResultViewModel, MutableList<OperationResultUpdate>> {
        val status = UploadStatus(UploadStatus.UploadStatusCode.SUCCESS, title = "Sent", message = "To Anna")
        val scope = createScope {
            setValue(object : TypeToken<UploadStatus>() {}.toString(), status)
            setValue(object : TypeToken<NavigationAction>() {}.toString(), NavigationAction.TRANSFER_TO_QIWI_FROM_SECTION)
            setValue(object : TypeToken<InvoiceTemplate>() {}.toString(), InvoiceTemplate(number = 7, title = "Qiwi", templateVersion = ApiVersion.V1))
        }
        val vm = OperationResultViewModel(Cicerone.create().router, repository, scope, store)
        val shown = mutableListOf<OperationResultUpdate>()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).create()
        vm.render(activity.get(), StateChangeListener { u, _ -> shown += u }, StateListener { _, _ -> })
        activity.start().resume()
        return vm to shown
    }

    @Test
    fun resultScreenShowsTheStatusSavesTheTemplateAndNavigatesOn() {
        val repository = Repository()
        val store = KeyedValueStore()
        val (vm, shown) = start(repository, store)

        assertTrue(shown.any { it is OperationResultUpdate.ShowSaveTemplate })
        assertEquals("Sent", shown.filterIsInstance<OperationResultUpdate.Title>().single().title)
        assertEquals("To Anna", shown.filterIsInstance<OperationResultUpdate.SubTitle>().single().subTitle)

        vm.dispatch(OperationResultAction.SaveTemplateAction("Rent"))
        assertEquals("Rent", repository.confirmed.single().getFooter())
        assertTrue(vm.isSaved())
        assertTrue(shown.any { it is OperationResultUpdate.TemplateSaved })
        assertSame(Unit, store.resolve<Unit>(ServiceLocator.templateSavedKey))

        vm.dispatch(OperationResultAction.ConfirmAction)
        val navigate = shown.filterIsInstance<OperationResultUpdate.NavigateUpdate>().single()
        assertEquals(NavigationAction.TRANSFER_TO_QIWI_FROM_SECTION, navigate.navigateAction)
        assertEquals(UploadStatus.UploadStatusCode.SUCCESS, navigate.status.status)
    }

    @Test
    fun aRefusedTemplateSaveLeavesTheTemplateUnsaved() {
        val (vm, shown) = start(Repository(IllegalStateException("refused")), KeyedValueStore())

        vm.dispatch(OperationResultAction.SaveTemplateAction("Rent"))
        assertTrue(!vm.isSaved())
        assertTrue(shown.none { it is OperationResultUpdate.TemplateSaved })
    }
}
