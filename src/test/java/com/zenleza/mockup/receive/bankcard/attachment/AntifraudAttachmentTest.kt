package com.zenleza.mockup.receive.bankcard.attachment

import android.app.Activity
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.zenleza.mockup.contracts.AttachmentProcessor
import com.zenleza.mockup.contracts.LifecycleTracker
import com.zenleza.mockup.contracts.PurchaseFlow
import com.zenleza.mockup.core.utils.SingleBundle
import com.zenleza.mockup.di.DiBootstrap
import com.zenleza.mockup.di.ModuleFactory
import com.zenleza.mockup.di.SingletonProvider
import com.zenleza.mockup.dialog.FragmentHost
import com.zenleza.mockup.listeners.ActivityReadyListener
import com.zenleza.mockup.listeners.PermissionRequester
import com.zenleza.mockup.model.FileSource
import com.zenleza.mockup.navigation.action.NavigationAction
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.lang.reflect.Proxy

/** The anti-fraud card photo: the card number is shown masked, and a picked file goes through the processor to the upload, or ends in a message. */
@RunWith(RobolectricTestRunner::class)
class AntifraudAttachmentTest {

    private val calls = mutableListOf<String>()

    private fun <T> fake(type: Class<T>, answer: (String, Array<Any?>) -> Any? = { _, _ -> null }): T =
        type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, m, args ->
            val a = args ?: arrayOf()
            calls += if (a.isEmpty()) m.name else m.name + ":" + a[0]
            answer(m.name, a)
        })

    @After
    fun tearDown() = RxJavaPlugins.reset()

    /** A presenter on a screen opened with the given card number, whose processor answers [processed] and whose upload answers [upload]. */
    private fun presenter(processed: FileSource, upload: Single<Unit>): AttachmentPresenter {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        DiBootstrap.initDi {
            loadModules(ModuleFactory.createModule {
                bind(ActivityReadyListener::class.java, null, true, SingletonProvider(true) { fake(ActivityReadyListener::class.java) })
                bind(PurchaseFlow::class.java, null, true, SingletonProvider(true) { fake(PurchaseFlow::class.java) })
                bind(PermissionRequester::class.java, null, true, SingletonProvider(true) { fake(PermissionRequester::class.java) })
            })
        }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val view = fake(BankCardContentView::class.java) { name, _ -> if (name == "isCardSavable") false else null }
        val processor = fake(AttachmentProcessor::class.java) { name, _ -> if (name == "processAttachment") Observable.just(processed) else null }
        val presenter = AttachmentPresenter(view, BankCardSubmitter { upload }, processor,
            AttachmentFragmentHelper(Fragment()), fake(LifecycleTracker::class.java))
        presenter.setRouter(fake(FragmentHost::class.java) { name, _ -> if (name == "getDialog" || name == "currentActivity") activity else null })
        presenter.replaceScreen(NavigationAction.UNKNOWN, SingleBundle("4111111111111111").toBundle())
        presenter.onRestoreState(null)
        return presenter
    }

    private fun pick(presenter: AttachmentPresenter) {
        calls.clear()
        presenter.onActivityResult(102, Activity.RESULT_CANCELED, null)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theNumberIsMaskedAndAProcessedFileIsUploaded() {
        val p = presenter(FileSource(File.createTempFile("card", ".jpg"), true), Single.just(Unit))
        assertEquals("showMessage:4111 11** **** 1111", calls.last())

        pick(p)
        assertEquals(listOf("setEnabled:true", "showProgressDialog", "currentActivity", "processAttachment:" + FileSource.empty,
            "onCardSaved", "release", "hideProgressDialog"), calls)
    }

    @Test
    fun refusedTypesAndFailedUploadsEndInAMessage() {
        pick(presenter(FileSource.empty_type, Single.just(Unit)))
        assertEquals("hideProgressDialog", calls[calls.size - 2])
        assertEquals(true, calls.last().startsWith("showPendingMessage:"))

        pick(presenter(FileSource(File.createTempFile("card", ".jpg"), true), Single.error(IllegalStateException("declined"))))
        assertEquals(listOf("showPendingMessage:declined", "release", "hideProgressDialog"), calls.takeLast(3))

        pick(presenter(FileSource.empty, Single.just(Unit)))
        assertEquals("hideProgressDialog", calls.last())
    }
}
