package com.zenleza.mockup.attachment2

object FileExtensions {

	private val EXTENSION_DOT = '.'
	private val SEPARATOR_SLASH = '/'
	private val SEPARATOR_BACKSLASH = '\\'

	fun getExtension(filename: String?): String? {
		if (filename == null) {
			return null
		}
		val index = findExtensionIndex(filename)
		// Returns null only for null input and "" when there is no extension. The text is kept as
		// written, so "scan.PDF" gives "PDF": the image check below ignores case, the others
		// compare with lowercase.
		return if (index == -1) "" else filename.substring(index + 1)
	}

	fun findExtensionIndex(filename: String?): Int {
		if (filename == null) {
			return -1
		}
		val extensionPos = filename.lastIndexOf(EXTENSION_DOT)
		val lastSeparator = findLastSeparatorIndex(filename)
		// A dot before the last slash belongs to a folder name. For example "a.b/c" has its dot at
		// 1 and its separator at 3, so it has no extension.
		return if (lastSeparator > extensionPos) -1 else extensionPos
	}

	fun findLastSeparatorIndex(filename: String?): Int {
		return filename?.let {
			val lastUnixPos = it.lastIndexOf(SEPARATOR_SLASH)
			val lastWindowsPos = it.lastIndexOf(SEPARATOR_BACKSLASH)
			Math.max(lastUnixPos, lastWindowsPos)
		} ?: -1
	}

	fun isImageExtension(fileName: String?): Boolean {
		return getExtension(fileName)?.let {
			it.equals("jpg", ignoreCase = true) || it.equals("png", ignoreCase = true) || it.equals("jpeg", ignoreCase = true)
		} ?: false
	}

	fun isPdfExtension(fileName: String?): Boolean {
		return getExtension(fileName) == "pdf"
	}

	fun isTxtExtension(fileName: String?): Boolean {
		return getExtension(fileName) == "txt"
	}

	fun isWordExtension(fileName: String?): Boolean {
		return getExtension(fileName)?.let {
			return it == "doc" || it == "docx"
		} ?: false
	}
}
