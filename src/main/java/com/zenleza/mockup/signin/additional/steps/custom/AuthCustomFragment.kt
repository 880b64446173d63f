package com.zenleza.mockup.signin.additional.steps.custom

import android.Manifest
import android.content.pm.PackageManager
import android.hardware.Camera
import android.os.Bundle
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import androidx.core.content.ContextCompat
import com.google.zxing.BinaryBitmap
import com.google.zxing.ReaderException
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.navigation3.RoutedFragment
import com.zenleza.mockup.signin.LayoutIds
import com.zenleza.mockup.signin.R

/**
 * The sign-in QR scanner (SIGN_IN_QR_CODE_SCANNER). It reads the camera's preview frames until one
 * holds a QR code, hands its text (a one-time token) on under qrCodeTokenKey, where the sign-in
 * screen waits for it, and closes.
 */
class AuthCustomFragment : RoutedFragment(), SurfaceHolder.Callback, Camera.PreviewCallback {

    private var camera: Camera? = null
    private var holder: SurfaceHolder? = null
    private val reader = QRCodeReader()

    override fun getLayoutId(): Int = LayoutIds.sign_in_qr_code_scanner_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.close).setOnClickListener { parentRouter.exit() }
        view.findViewById<SurfaceView>(R.id.preview).holder.addCallback(this)
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(arrayOf(Manifest.permission.CAMERA), CAMERA_REQUEST)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == CAMERA_REQUEST) holder?.let { startCamera(it) }
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        this.holder = holder
        startCamera(holder)
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) = Unit

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        this.holder = null
        stopCamera()
    }

    override fun onPause() {
        super.onPause()
        stopCamera()
    }

    // A surface that outlived the pause gets no new surfaceCreated, so the camera starts on it again here.
    override fun onResume() {
        super.onResume()
        holder?.let { startCamera(it) }
    }

    private fun startCamera(holder: SurfaceHolder) {
        if (camera != null || ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) return
        camera = Camera.open()?.apply {
            setPreviewDisplay(holder)
            setPreviewCallback(this@AuthCustomFragment)
            startPreview()
        }
    }

    private fun stopCamera() {
        camera?.apply {
            setPreviewCallback(null)
            stopPreview()
            release()
        }
        camera = null
    }

    /** Preview frames come in the camera's default NV21 format: its first plane is the luminance. */
    override fun onPreviewFrame(data: ByteArray?, camera: Camera) {
        val size = camera.parameters.previewSize
        if (data == null || data.size < size.width * size.height) return
        val token = decode(data, size.width, size.height) ?: return
        stopCamera()
        DependencyLocator.resolve(ServiceLocator::class.java, null, null).bind(ServiceLocator.DataKey.qrCodeTokenKey(), token)
        parentRouter.exit()
    }

    private fun decode(data: ByteArray, width: Int, height: Int): String? = try {
        val source = PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false)
        reader.decode(BinaryBitmap(HybridBinarizer(source))).text
    } catch (e: ReaderException) {
        null
    }

    private companion object {
        const val CAMERA_REQUEST = 1
    }
}
