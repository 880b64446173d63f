/*
 * Wraps a CameraPreview as a PageView, exposing it both as the page's view and as the typed
 * previewView, with an unknown screen type.
 */
package mobi.evraren.garsavex.views.camera

import android.content.Context
import android.view.View

import com.garsavex.sdk.internal.CameraPreview
import com.garsavex.sdk.internal.PageView
import com.garsavex.sdk.internal.ScreenType
import com.garsavex.sdk.internal.GarsavexResourcesProvider

class PreviewPage(context: Context, res: GarsavexResourcesProvider) : PageView {
    val previewView = CameraPreview(context, res)
    override val view: View
        get() = previewView
    override val page: ScreenType
        get() = ScreenType.unknown
}
