package com.zenleza.mockup.verification

import android.os.Bundle
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.zenleza.mockup.contracts.AuthManager
import com.zenleza.mockup.contracts.LifecycleTracker
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.contracts.StatusSource
import com.zenleza.mockup.core.domain.model.common.DocumentPhotoType
import com.zenleza.mockup.core.domain.model.common.User
import com.zenleza.mockup.document.CreateDocumentBody
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.mvp.arch.state.StateChangeListener
import com.zenleza.mockup.mvp.arch.state.StateListener
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.payment.enrollment.document.FieldList
import com.zenleza.mockup.payment.enrollment.document.VerificationField
import com.zenleza.mockup.payment.enrollment.document.VerificationState
import com.zenleza.mockup.scope.ScopeId
import com.zenleza.mockup.scope.findScope
import com.zenleza.mockup.scope.getValue
import com.zenleza.mockup.ui.photo.camera.crop.ImageCropper
import com.zenleza.mockup.ui.photo.camera.crop.PhotoProcessor
import com.zenleza.mockup.ui.photo.camera.file.PhotoFile
import com.zenleza.mockup.ui.photo.camera.file.PhotoFileToSend
import com.zenleza.mockup.verification.addressproof.camera.CameraAction
import com.zenleza.mockup.verification.addressproof.camera.CameraAddressViewModel
import com.zenleza.mockup.verification.addressproof.camera.CameraState
import com.zenleza.mockup.verification.parent.steps.VerificationPresenter
import com.zenleza.mockup.verification.parent.steps.VerificationRepository
import com.google.gson.Gson
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.schedulers.TestScheduler
import io.reactivex.rxjava3.subjects.PublishSubject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.terrakok.cicerone.Router
import ru.terrakok.cicerone.Screen
import java.lang.reflect.Proxy

/**
 * The document steps of the verification: the address camera collects the step's number of photos and
 * hands them to the upload screen. (The proof of identity runs from home: VerificationIdentityProofFromHomeTest.)
 */
@RunWith(RobolectricTestRunner::class)
class VerificationDocumentStepsTest {
    private val time = TestScheduler()
    private val calls = mutableListOf<String>()
    private var fields: List<VerificationField> = emptyList()
    private var loadFails = false

    private inline fun <reified T> fake(crossinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, args ->
            answer(m.name, args ?: emptyArray()) ?: if (m.returnType == Observable::class.java) Observable.never<Any>() else null
        } as T

    private fun field(json: String): VerificationField = Gson().fromJson(json, VerificationField::class.java)

    /** The bank's verification as the step sees it: its fields, what the step sends back and the final send. */
    private val bank = fake<VerificationRepository> { name, args ->
        calls += name
        when (name) {
            "getState" -> Single.just(Gson().fromJson("{\"id\":\"v-1\",\"status\":\"Draft\",\"fields\":[]}", VerificationState::class.java)
                .copy(fields = fields.map { it.toShortRemoteField() }))
            "getLinkedAccounts" -> Single.just(emptyList<Any>())
            "loadFields" -> if (loadFails) Single.error<Any>(IllegalStateException("busy")) else Single.just(fields)
            "updateVerification" -> {
                @Suppress("UNCHECKED_CAST") val sent = args[1] as Map<String, Any>
                fields = fields.map { if (it.name in sent) it.copy(isEditable = false, isValid = true, hasValue = true) else it }
                Single.just(FieldList(fields.filter { it.name in sent }))
            }
            "cancelVerification" -> Completable.complete()
            else -> null
        }
    }

    private fun startFlow(): VerificationPresenter {
        val user = User(isEmailVerified = true, isMobileVerified = true)
        val flow = VerificationPresenter(fake<ProfileSource> { n, _ -> if (n == "getProfile") user else null },
            fake<StatusSource> { _, _ -> Single.just(user) }, bank, fake<AuthManager> { _, _ -> null },
            fake<LifecycleTracker> { _, _ -> Observable.never<Unit>() })
        flow.processUser()
        idle()
        return flow
    }

    private fun idle() {
        time.triggerActions()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun <U : com.zenleza.mockup.mvp.arch.state.Stateful> FragmentActivity.collect(render: (StateChangeListener<U>, StateListener) -> Unit): List<U> {
        val updates = mutableListOf<U>()
        render(StateChangeListener { u, _ -> updates += u }, StateListener { _, _ -> })
        return updates
    }

    @Before
    fun setUp() {
        RxJavaPlugins.setComputationSchedulerHandler { time }
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun tearDown() = RxJavaPlugins.reset()

    @Test
    fun theAddressCameraTakesTheStepsNumberOfPhotosAndHandsThemToTheUpload() {
        fields = listOf(field("{\"name\":\"addressProofFile\",\"visible\":true,\"editable\":true,\"documentType\":\"Address\"," +
            "\"filesInfo\":[{\"fileType\":\"FrontSide\",\"min\":1,\"max\":2}]}"))
        val flow = startFlow()
        val photos = PublishSubject.create<PhotoFile>()
        val opened = mutableListOf<Pair<ScreenType, Bundle?>>()
        val screens = fake<ScreenFactory> { _, args -> opened += args[0] as ScreenType to args[1] as Bundle?; object : Screen() {} }
        val vm = CameraAddressViewModel(Router(), screens, fake<ImageCropper> { _, _ -> null },
            fake<PhotoProcessor> { _, _ -> Completable.complete() }, flow,
            fake<ServiceLocator> { n, a -> if (n == "provider" && a[0] == ServiceLocator.addressPhotoKey()) photos else null })
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).create()
        val updates = activity.get().collect<CameraState> { r, c -> vm.render(activity.get(), r, c) }
        activity.start().resume()
        idle()
        assertEquals(CameraState.MoreNeeded, updates.last())

        photos.onNext(PhotoFile("/photos/1.jpg", "/photos/1s.jpg"))
        idle()
        assertEquals(CameraState.MoreNeeded, updates.last())
        photos.onNext(PhotoFile("/photos/2.jpg", "/photos/2s.jpg"))
        idle()
        assertEquals(CameraState.Ready, updates.last())

        vm.handleAction(CameraAction.Upload)
        idle()
        val (type, bundle) = opened.single()
        assertEquals(ScreenType.VERIFICATION_UPLOAD, type)
        val scope = findScope(ScopeId.fromBundle(bundle)!!)!!
        assertEquals(listOf("/photos/1.jpg", "/photos/2.jpg").map { PhotoFileToSend(it, DocumentPhotoType.FRONT_SIDE) },
            scope.getValue<List<PhotoFileToSend>>())
        assertTrue(scope.getValue<CreateDocumentBody>() != null)
    }
}
