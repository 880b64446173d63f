package com.zenleza.mockup.transfer.freelancer.bank.verification.upload

import android.Manifest
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.reflect.TypeToken
import com.squareup.picasso.PicassoProvider
import com.zenleza.mockup.MockupModuleProvider
import com.zenleza.mockup.ScreenFactory as AppScreens
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.core.utils.AppContextHolder
import com.zenleza.mockup.di.DiBootstrap
import com.zenleza.mockup.di.ModuleFactory
import com.zenleza.mockup.di.SingletonProvider
import com.zenleza.mockup.dialog2.CustomBottomSheetDialog
import com.zenleza.mockup.format.PermissionManager
import com.zenleza.mockup.listeners.PermissionRequester
import com.zenleza.mockup.navigation3.AccessGuardBase
import com.zenleza.mockup.navigation3.ScreenHost
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.repository.KeyedValueStore
import com.zenleza.mockup.resources3.ViewIds
import com.zenleza.mockup.scope.CardMap
import com.zenleza.mockup.scope.ScopeId
import com.zenleza.mockup.scope.createRootScope
import com.zenleza.mockup.resources4.ViewIds as CameraIds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.terrakok.cicerone.Screen
import java.io.File
import com.zenleza.mockup.transfer.await

/**
 * The proof of a bank account: its screen offers photos or files (the camera only once the camera may be used), and
 * the camera's photos, each accepted, go on to the upload.
 */
@RunWith(RobolectricTestRunner::class)
class ProofOfBankAccountChoiceTest {

    private val types = mutableListOf<Pair<ScreenType, Bundle?>>()
    private lateinit var host: ScreenHost

    @Before
    fun setUp() {
        AppContextHolder.context = RuntimeEnvironment.getApplication()
        DiBootstrap.initDi {
            loadModules(ModuleFactory.createModule {
                // The app's screens, each one asked for noted.
                bind(ScreenFactory::class.java, null, true, SingletonProvider(true) {
                    ScreenFactory { type, args -> types += type to args; AppScreens().getScreen(type, args) }
                })
                // As the app module binds them.
                bind(PermissionRequester::class.java, null, true, SingletonProvider(true) { PermissionManager() })
                bind(com.zenleza.mockup.dialog.ScreenFactory::class.java, null, true, SingletonProvider(true) { MockupModuleProvider() })
                bind(ServiceLocator::class.java, null, true, SingletonProvider(true) { KeyedValueStore() })
            })
        }
        host = Robolectric.buildActivity(ScreenHost::class.java).setup().get()
    }

    private fun show(screen: Screen): Fragment = (screen as AccessGuardBase).createFragment()!!.also {
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Opens the choice's sheet and picks its item [index] (0 photo, 1 files). */
    private fun choose(proof: Fragment, index: Int) {
        proof.requireView().findViewById<View>(ViewIds.upload_photo).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = proof.childFragmentManager.findFragmentByTag(CustomBottomSheetDialog::class.java.name) as DialogFragment
        val items = sheet.requireView().findViewById<RecyclerView>(ViewIds.recycler_view)
        items.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        items.layout(0, 0, 1080, 2000)
        items.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun filesOrPhotosOpenTheirScreenOnTheProofsScope() {
        val scope = createRootScope()
        val proof = show(AppScreens().getScreen(ScreenType.BANK_ACCOUNT_VERIFICATION, scope.id.toBundle()))

        choose(proof, 1)
        assertEquals(ScreenType.SELECT_FILES_PROOF_OF_BANK_ACCOUNT, types.last().first)
        assertEquals(scope.id.value, ScopeId.fromBundle(types.last().second)!!.value)

        // Without the camera the system is asked for it, and nothing opens yet.
        choose(proof, 0)
        assertEquals(1, types.size)
        assertTrue(shadowOf(host).lastRequestedPermission.requestedPermissions.contains(Manifest.permission.CAMERA))

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        choose(proof, 0)
        assertEquals(ScreenType.CAMERA_PROOF_OF_BANK_ACCOUNT, types.last().first)
        assertEquals(scope.id.value, ScopeId.fromBundle(types.last().second)!!.value)
    }

    @Test
    fun aPhotoTakenAndAcceptedGoesToTheUpload() {
        // The image library's provider (the system starts it from the library's manifest), for the thumbnails.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        val scope = createRootScope()
        val camera = show(AppScreens().getScreen(ScreenType.CAMERA_PROOF_OF_BANK_ACCOUNT, scope.id.toBundle())).requireView()
        camera.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        camera.layout(0, 0, 1080, 1920)

        camera.findViewById<View>(CameraIds.take_photo).performClick()
        await { types.any { it.first == ScreenType.PHOTO_ACCEPT } }
        show(host.opened.last()).requireView().findViewById<View>(CameraIds.accept).performClick()
        // The accepted photo comes back to the camera as its thumbnail.
        await { camera.findViewById<RecyclerView>(CameraIds.preview_recycler).adapter!!.itemCount == 1 }

        camera.findViewById<View>(CameraIds.done).performClick()
        assertEquals(ScreenType.UPLOAD_PROOF_OF_BANK_ACCOUNT_FILES, types.last().first)
        val photos = CardMap.INSTANCE[ScopeId.fromBundle(types.last().second)!!.value]!!.getValue<List<File>>(object : TypeToken<List<File>>() {}.toString())!!
        assertTrue(photos.single().length() > 0)
    }
}
