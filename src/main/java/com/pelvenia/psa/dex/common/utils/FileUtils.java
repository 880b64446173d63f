/*
 * Reads and writes whole files in a screenshots folder under the public Pictures directory, and
 * clears files from a directory. getJsonFile creates that folder on demand and returns a File
 * inside it. loadData and saveData then move the bytes, report failure with null or false instead
 * of throwing, and close any stream they opened.
 */
package com.pelvenia.psa.dex.common.utils;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * PELVENIA_PATH is computed once, when the class loads.
 */
public class FileUtils {
	//Constants
	public static final String PELVENIA_PATH = Environment
			.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + "/prot_screenshots";

	//Public methods
	public static boolean deleteAllFiles(File directory, String filter) {
		// Returns false when the argument is not a directory or cannot be listed; subdirectories
		// are skipped. A name matches when filter is empty or occurs after the first character, so
		// with ".json" the file "a.json" is deleted but ".json" is not. A failed delete makes the
		// result false, but the loop still tries the remaining files.
		if (!(directory.isDirectory())) return false;
		String[] files = directory.list();
		if (files == null) return false;
		boolean deletedAllFiles = true;
		for (String file : files) {
			File currentFile = new File(directory, file);
			if (!currentFile.isDirectory() && (TextUtils.isEmpty(filter) || (file.lastIndexOf(filter) > 0))
					&& !currentFile.delete()) {
				deletedAllFiles = false;
			}
		}
		return deletedAllFiles;
	}

	public static File getJsonFile(String fileName) {
		File path = new File(PELVENIA_PATH + "/");

		if (!path.exists()) {
			path.mkdirs();
		}
		return new File(path, fileName);
	}

	public static byte[] loadData(File file) {
		// The buffer is sized before opening, so a missing file gives length 0 and then null when
		// opening throws.
		byte[] data = new byte[(int) file.length()];
		FileInputStream fileInputStream = null;
		try {
			fileInputStream = new FileInputStream(file);
			fileInputStream.read(data);
		} catch (Exception e) {
			return null;
		} finally {
			if (fileInputStream != null) {
				try {
					fileInputStream.close();
				} catch (IOException ignored) {
				}
			}
		}
		return data;
	}

	public static boolean saveData(byte[] data, File file, boolean append) {
		// Returns false when the file cannot be opened or written: the data was not saved.
		FileOutputStream fileOutputStream = null;
		try {
			fileOutputStream = new FileOutputStream(file, append);
			fileOutputStream.write(data);
			fileOutputStream.flush();
		} catch (Exception e) {
			return false;
		} finally {
			if (fileOutputStream != null) {
				try {
					fileOutputStream.close();
				} catch (IOException ignored) {
				}
			}
		}
		return true;
	}
}
