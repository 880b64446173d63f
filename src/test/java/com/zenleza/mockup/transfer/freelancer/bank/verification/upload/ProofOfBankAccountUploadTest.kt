package com.zenleza.mockup.transfer.freelancer.bank.verification.upload

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.google.gson.reflect.TypeToken
import com.zenleza.mockup.api.AuthService
import com.zenleza.mockup.contracts.AttachmentProcessor
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.core.utils.GsonUtils
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.mvp.arch.state.StateListener
import com.zenleza.mockup.mvp.arch.state.UpdateBase
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.network.DocumentUploader
import com.zenleza.mockup.scope.createRootScope
import com.zenleza.mockup.template.PaymentTemplate
import com.zenleza.mockup.transfer.answering
import com.zenleza.mockup.transfer.startSignedInBank
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.terrakok.cicerone.Router
import stubs.bank.BankServer
import stubs.bank.BankTemplatesEndpoints
import java.io.File
import java.lang.reflect.Proxy
import java.util.Base64

/** The proof of a linked bank account: the files picked are uploaded to the account's template, then the result opens. */
@RunWith(RobolectricTestRunner::class)
class ProofOfBankAccountUploadTest {

    private lateinit var server: BankServer
    private val opened = mutableListOf<ScreenType>()
    private val screens = ScreenFactory::class.java.cast(Proxy.newProxyInstance(javaClass.classLoader,
        arrayOf(ScreenFactory::class.java)) { _, _, args -> opened += args[0] as ScreenType; null })

    @Before
    fun setUp() {
        server = startSignedInBank()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    @Test
    fun theFilesGoToTheTemplateThenTheResultOpens() {
        server.state()[BankTemplatesEndpoints.TEMPLATE_PREFIX + "7"] = """{"templateId":7,"templateName":"Rent"}"""
        val statement = File(RuntimeEnvironment.getApplication().cacheDir, "statement.pdf").apply { writeText("%PDF statement") }
        val scope = createRootScope().apply {
            setValue(object : TypeToken<List<File>>() {}.toString(), listOf(statement))
            setValue(object : TypeToken<PaymentTemplate>() {}.toString(), GsonUtils.fromJson("""{"templateId":7}""", PaymentTemplate::class.java))
        }
        val model = ProofOfBankAccountUploadViewModel(scope, FileSizeCalculator(),
            DocumentUploader(DependencyLocator.resolve(AuthService::class.java, null, null)),
            DependencyLocator.resolve(AttachmentProcessor::class.java, null, null), Router(), screens,
            answering(ServiceLocator::class.java))
        model.render(Robolectric.buildActivity(FragmentActivity::class.java).setup().get(), null, object : StateListener {
            override fun onStateChanged(update: UpdateBase, flag: Boolean) {}
        })

        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (opened.isNotEmpty()) break
            Thread.sleep(50)
        }
        assertEquals(listOf(ScreenType.LINK_PAYMENT_RESULT_NO_ANIM), opened)
        @Suppress("UNCHECKED_CAST")
        val proof = server.state()[BankTemplatesEndpoints.PROOF_PREFIX + "7"] as Map<String, String>
        assertEquals("%PDF statement", String(Base64.getDecoder().decode(proof["statement.pdf"])))
    }
}
