package com.zenleza.mockup.ui.photo.accept

import android.graphics.Bitmap
import androidx.fragment.app.FragmentActivity
import com.google.gson.reflect.TypeToken
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.mvp.arch.state.StateChangeListener
import com.zenleza.mockup.mvp.arch.state.StateListener
import com.zenleza.mockup.repository.KeyedValueStore
import com.zenleza.mockup.scope.createScope
import com.zenleza.mockup.ui.photo.camera.crop.PhotoProcessor
import com.zenleza.mockup.ui.photo.camera.file.PhotoFile
import io.reactivex.rxjava3.core.Completable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.terrakok.cicerone.Cicerone
import ru.terrakok.cicerone.commands.Back
import ru.terrakok.cicerone.commands.Command

@RunWith(RobolectricTestRunner::class)
class PhotoAcceptTest {

    @Test
    fun acceptHandsThePhotoFileOnAndLeavesTheScreen() {
        val bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)
        val file = PhotoFile("/photos/full.jpg", "/photos/thumb.jpg")
        val scope = createScope { setValue(object : TypeToken<Pair<Bitmap, PhotoFile>>() {}.toString(), bitmap to file) }
        val cicerone = Cicerone.create()
        val commands = mutableListOf<Command>()
        cicerone.navigatorHolder.setNavigator { commands += it }
        val store = KeyedValueStore()
        val processed = mutableListOf<PhotoFile>()
        val vm = PhotoAcceptViewModel(cicerone.router, scope,
            PhotoProcessor { processed += it; Completable.complete() }, store)

        val shown = mutableListOf<PhotoAcceptUpdate>()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).create()
        vm.render(activity.get(), StateChangeListener { u, _ -> shown += u }, StateListener { _, _ -> })
        activity.start().resume()
        assertSame(bitmap, (shown.single() as PhotoAcceptUpdate.BitmapUpdate).bitmap)

        vm.onAction(PhotoAcceptAction.AcceptAction)
        assertSame(file, store.resolve<PhotoFile>(ServiceLocator.DataKey.ExternalPhotoData))
        assertTrue(commands.single() is Back)
        assertEquals(emptyList<PhotoFile>(), processed)
    }
}
