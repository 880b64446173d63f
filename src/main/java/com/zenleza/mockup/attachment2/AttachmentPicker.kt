/*
 * Launches a system document picker or a camera app for a result and turns what comes back into
 * FileSource attachments. openDocumentPicker and openCamera start the external activity under one
 * of two request codes. The host must then pass its onActivityResult arguments to attachmentResult
 * (one item) or attachmentsResult (a list), which build the FileSource values lazily inside
 * Single.defer. The camera flow shares the photoFile field between openCamera and the result
 * methods, so saveState and restoreState must carry its path across activity recreation. Content
 * URIs are resolved through a ContentResolver query for name and size, while file URIs map
 * straight to a File.
 */
package com.zenleza.mockup.attachment2

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Activity.RESULT_OK
import android.content.ContentResolver
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.provider.OpenableColumns
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.zenleza.mockup.contracts.SnackbarHost
import com.zenleza.mockup.core.utils.DateFormatter
import com.zenleza.mockup.core.utils.GsonUtils
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.core.utils.SingleBundle
import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.model.FileSource
import com.zenleza.mockup.format.StringIds
import io.reactivex.rxjava3.core.Single
import java.io.File
import java.io.IOException
import java.util.Date

class AttachmentPicker (private val activity: FragmentActivity,
					   private val appMessages: SnackbarHost) {

	/**
	 * The request codes tag the started activity so the result methods can tell a picker result
	 * from a camera result; the state key names the saved photo path inside the Bundle.
	 */
	companion object {
		private const val REQUEST_CODE_OPEN_DOCUMENT = 102
		private const val REQUEST_CODE_ADD_CAMERA = 202

		private const val STATE_PHOTO_FILE_PATH = "photo_file_path"
	}

	/**
	 * Target file handed to the camera app. It is set by openCamera, restoreState or the extras
	 * fallback in attachmentsResult, and read by both result methods; null means no capture is
	 * pending.
	 */
	private var photoFile: File? = null

	/**
	 * The image flag comes from the extension alone, ignoring case, so "a.JPG" counts as an image
	 * and "a.gif" does not.
	 */
	private fun attachmentFromFile(uri: Uri): FileSource {
		val file = File(uri.path)
		return FileSource(file, FileExtensions.isImageExtension(file.name))
	}

	@SuppressLint("Recycle")
	private fun attachmentFromUri(uri: Uri): FileSource {
		if (uri.scheme == ContentResolver.SCHEME_FILE) {
			return attachmentFromFile(uri)
		}

		// A null projection asks for every column, though only DISPLAY_NAME and SIZE are read.
		var cursor = activity.contentResolver.query(uri, null, null, null,
			null, null)
		return cursor.use {
			// A null cursor or one with no rows yields the empty FileSource rather than an
			// exception.
			if (it == null || !it.moveToFirst()) {
				FileSource.factory.empty
			} else {
				val name = it.getString(it.getColumnIndex(OpenableColumns.DISPLAY_NAME))
				val sizeIndex = it.getColumnIndex(OpenableColumns.SIZE)
				// A provider that reports no size is treated the same as a missing row.
				if (it.isNull(sizeIndex)) {
					FileSource.factory.empty
				} else {
					FileSource(uri, name, it.getInt(sizeIndex))
				}
			}
		}
	}

	private fun attachmentFromIntent(data: Intent?): FileSource {
		// Only the single data URI is read and clip data is ignored, so a multi-select result
		// gives just the item in getData, or the empty source.
		data?.data?.let {
			return attachmentFromUri(it)
		}
		return FileSource.factory.empty
	}

	private fun attachmentsFromIntent(data: Intent?): List<FileSource> {
		if (data == null) {
			return emptyList()
		}
		// Multi-select results arrive in clipData, and when it is present data.data is not read.
		// Otherwise the single URI is wrapped in a one-item list, which holds the empty source if
		// there is no URI.
		return if (data.clipData != null) {
			attachmentsFromClipData(data)
		} else listOf(attachmentFromIntent(data))
	}

	private fun attachmentsFromClipData(data: Intent): List<FileSource> {
		data.clipData?.let {
			val items = it.itemCount
			if (items == 0) {
				return emptyList()
			}
			val ret = mutableListOf<FileSource>()
			// Null items are skipped, so the list can be shorter than itemCount. Unreadable items
			// still appear, as empty sources.
			for (i in 0 until items) {
				it.getItemAt(i)?.let { item ->
					ret.add(attachmentFromUri(item.uri))
				}
			}
			return ret
		}
		return emptyList()
	}

	fun attachmentResult(requestCode: Int, resultCode: Int, data: Intent?):
			Single<FileSource> {
		// The work runs on subscription, not when the method is called, so the query and the file
		// deletion happen on the subscriber's scheduler.
		return Single.defer {
			if (resultCode == RESULT_OK) {
				when (requestCode) {
					REQUEST_CODE_OPEN_DOCUMENT -> {
						return@defer Single.just(attachmentFromIntent(data))
					}
					REQUEST_CODE_ADD_CAMERA -> {
						if (photoFile != null) {
							return@defer Single.just(FileSource(photoFile!!, true))
						}
					}
				}
			}
			// This point is reached on cancel, on an unknown request code or on a camera result
			// with no file; for camera requests, the placeholder file made by openCamera is
			// deleted.
			if (requestCode == REQUEST_CODE_ADD_CAMERA) {
				if (photoFile != null) {
					photoFile!!.delete()
				}
			}
			return@defer Single.just(FileSource.factory.empty)
		}
	}

	fun attachmentsResult(requestCode: Int, resultCode: Int, data: Intent?):
			Single<List<FileSource>> {
		return Single.defer {
			if (resultCode == RESULT_OK) {
				when (requestCode) {
					REQUEST_CODE_OPEN_DOCUMENT -> {
						return@defer Single.just(attachmentsFromIntent(data))
					}
					REQUEST_CODE_ADD_CAMERA -> {
						// When the field is unset, the path is taken from the result extras, where
						// it is stored as a JSON string under SingleBundle.key.
						if (photoFile == null) {
							// Fall back to a JSON-encoded path passed in the result extras
							val key = SingleBundle.key
							val extras = data?.extras
							val path = if (extras != null && !extras.isEmpty && extras.containsKey(key)) {
								GsonUtils.fromJson(extras.getString(key), String::class.java)
							} else null
							// The decoded path is kept only if photoFileInPictures accepts it;
							// otherwise photoFile stays null and the empty list is returned.
							path?.let { photoFile = photoFileInPictures(it) }
						}
						if (photoFile != null) {
							return@defer Single.just(listOf(FileSource(photoFile!!, true)))
						}
					}
				}
			}
			if (requestCode == REQUEST_CODE_ADD_CAMERA) {
				if (photoFile != null) {
					photoFile!!.delete()
				}
			}
			return@defer Single.just(emptyList())
		}
	}

	/**
	 * Both paths are made canonical before the prefix test, so "Pictures/../x.jpg" is judged by
	 * where it resolves. With base "/p/Pictures", "/p/Pictures/a.jpg" passes, while
	 * "/p/PicturesX/a.jpg" fails because of the added separator, and the base itself also fails.
	 * An IOException gives null.
	 */
	private fun photoFileInPictures(path: String): File? {
		return try {
			val base = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).canonicalFile
			val file = File(path).canonicalFile
			if (file.path.startsWith(base.path + File.separator)) file else null
		} catch (ex: IOException) {
			null
		}
	}

	/**
	 * Must run before the result arrives so a recreated activity still finds the pending file; an
	 * empty string counts as absent.
	 */
	fun restoreState(savedInstanceState: Bundle?) {
		if (savedInstanceState != null) {
			val photoFilePath = savedInstanceState.getString(STATE_PHOTO_FILE_PATH)
			if (!photoFilePath.isNullOrEmpty()) {
				photoFile = File(photoFilePath)
			}
		}
	}

	/**
	 * Writes nothing when no capture is pending, so restoreState then leaves photoFile unchanged.
	 */
	fun saveState(outState: Bundle) {
		photoFile?.let { outState.putString(STATE_PHOTO_FILE_PATH, it.absolutePath) }
	}

	/**
	 * Any Throwable from starting the activity becomes a snackbar message instead of propagating;
	 * null arguments do nothing.
	 */
	private fun startActivitySafely(activity: Activity?, intent: Intent?, requestCode: Int) {
		if (activity != null && intent != null) {
			try {
				activity.startActivityForResult(intent, requestCode)
			} catch (th: Throwable) {
				appMessages.showSnackbar(ResourceUtils.getString(StringIds.error_no_application_found))
			}
		}
	}

	/**
	 * Same as startActivitySafely, but the result is delivered to the fragment's onActivityResult.
	 */
	private fun startFragmentSafely(fragment: Fragment?, intent: Intent?, requestCode: Int) {
		if (fragment != null && intent != null) {
			try {
				fragment.startActivityForResult(intent, requestCode)
			} catch (th: Throwable) {
				appMessages.showSnackbar(ResourceUtils.getString(StringIds.error_no_application_found))
			}
		}
	}

	fun openDocumentPicker(allowMultiple: Boolean = false, fragment: Fragment? = null) {
		val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
		intent.addCategory(Intent.CATEGORY_OPENABLE)
		// The wildcard type combined with EXTRA_MIME_TYPES limits the choices to PDF, PNG and
		// JPEG.
		intent.type = "*/*"
		intent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf(
			"application/pdf",
			"image/png",
			"image/jpeg"
			)
		)
		intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, allowMultiple)

		if (null == intent.resolveActivity(ResourceUtils.getAppContext().packageManager)) {
			appMessages.showSnackbar(ResourceUtils.getString(StringIds.warning_toast_cannot_resolve_app))
			return
		}
		// With a fragment given the result goes to that fragment, otherwise to the activity.
		if (fragment != null) {
			startFragmentSafely(fragment, intent, REQUEST_CODE_OPEN_DOCUMENT)
		} else {
			startActivitySafely(activity, intent, REQUEST_CODE_OPEN_DOCUMENT)
		}
	}

	fun openCamera() {
		val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
		// Returns without a message when no camera app exists, unlike the later check, which
		// warns.
		if (takePictureIntent.resolveActivity(activity.packageManager) == null) {
			return
		}

		// Cleared first so a failed file creation cannot leave an earlier capture's file as the
		// target.
		this.photoFile = null
		try {
			val timestamp = DateFormatter.instance.formatFileTimestamp(Date())
			val imageFileName = "JPEG_" + timestamp + "_"

			val storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)

			if (!storageDir.exists()) {
				storageDir.mkdir()
			}
			// createTempFile adds a unique suffix, giving names like
			// JPEG_<timestamp>_<digits>.jpg; the empty file exists until the camera writes into
			// it.
			photoFile = File.createTempFile(imageFileName, ".jpg", storageDir)
		} catch (ex: IOException) {
			LogDispatcher.instance.logMessage(ex.message)
		}

		if (photoFile == null) {
			return
		}

		// The camera app writes through a content URI from the app's FileProvider, whose authority
		// is the package name plus ".provider" and must match the provider declared for the app.
		val photoUri = FileProvider.getUriForFile(ResourceUtils.getAppContext(),
			activity.applicationContext.packageName + ".provider",
			photoFile!!)
		takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
		if (null == takePictureIntent.resolveActivity(ResourceUtils.getAppContext().packageManager)) {
			appMessages.showSnackbar(ResourceUtils.getString(StringIds.warning_toast_cannot_resolve_app))
			return
		}

		startActivitySafely(activity, takePictureIntent, REQUEST_CODE_ADD_CAMERA)
	}
}
