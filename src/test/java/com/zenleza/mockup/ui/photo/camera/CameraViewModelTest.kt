package com.zenleza.mockup.ui.photo.camera

import android.graphics.Bitmap
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.google.gson.reflect.TypeToken
import com.zenleza.mockup.mvp.arch.state.StateChangeListener
import com.zenleza.mockup.mvp.arch.state.StateListener
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.repository.KeyedValueStore
import com.zenleza.mockup.scope.createScope
import com.zenleza.mockup.ui.photo.accept.PhotoAcceptAction
import com.zenleza.mockup.ui.photo.accept.PhotoAcceptViewModel
import com.zenleza.mockup.ui.photo.camera.crop.PhotoFileProcessor
import com.zenleza.mockup.ui.photo.camera.crop.PhotoFileRepository
import com.zenleza.mockup.ui.photo.camera.crop.PhotoProcessor
import com.zenleza.mockup.ui.photo.camera.file.PhotoFile
import io.reactivex.rxjava3.core.Completable
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.terrakok.cicerone.Cicerone
import ru.terrakok.cicerone.Screen
import ru.terrakok.cicerone.commands.Command
import ru.terrakok.cicerone.commands.Forward

@RunWith(RobolectricTestRunner::class)
class CameraViewModelTest {

    private class Opened(val type: ScreenType, val args: Bundle?) : Screen()

    /** Photos the accept screen hands back fill the strip up to the limit of five; upload opens the upload screen on the files. */
    @Test
    fun acceptedPhotosFillTheStripAndUploadOpensTheUploadScreenOnTheirFiles() {
        val cicerone = Cicerone.create()
        val commands = mutableListOf<Command>()
        cicerone.navigatorHolder.setNavigator { commands += it }
        val store = KeyedValueStore()
        val scope = createScope { }
        val vm = CameraViewModel(cicerone.router, ScreenFactory { type, args -> Opened(type, args) },
            PhotoFileProcessor(), PhotoFileRepository(), ScreenType.UPLOAD_PROOF_OF_BANK_ACCOUNT_FILES, scope, store)
        val shown = mutableListOf<CameraViewState>()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).create()
        vm.render(activity.get(), StateChangeListener { s, _ -> shown += s }, StateListener { _, _ -> })
        activity.start().resume()
        assertEquals(CameraViewState.CanAddPhotosState, shown.last())

        val photos = (1..5).map { PhotoFile("/photos/full$it.jpg", "/photos/thumb$it.jpg") }
        for (photo in photos) {
            val acceptScope = createScope {
                setValue(object : TypeToken<Pair<Bitmap, PhotoFile>>() {}.toString(),
                    Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888) to photo)
            }
            PhotoAcceptViewModel(cicerone.router, acceptScope, PhotoProcessor { Completable.complete() }, store)
                .onAction(PhotoAcceptAction.AcceptAction)
            if (photo != photos.last()) assertEquals(CameraViewState.CanAddPhotosState, shown.last())
        }
        assertEquals(CameraViewState.LimitReachedState, shown.last())
        assertEquals(photos, shown.filterIsInstance<CameraViewState.PhotosLoadedState>().last().files)

        commands.clear()
        vm.handleAction(CameraAction.UploadAction)
        val opened = (commands.single() as Forward).screen as Opened
        assertEquals(ScreenType.UPLOAD_PROOF_OF_BANK_ACCOUNT_FILES, opened.type)
        assertEquals(scope.id.key, opened.args?.getString("scope_id"))
        assertEquals(photos.map { File(it.fullSizeFilePath) },
            scope.getValue<List<File>>(object : TypeToken<List<File>>() {}.toString()))
    }
}
