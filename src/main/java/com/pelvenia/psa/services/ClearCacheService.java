package com.pelvenia.psa.services;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

import com.pelvenia.psa.R;

import java.io.File;

/**
 * Runs each intent on the IntentService worker thread and reports the result as a toast on the
 * main thread.
 */
public class ClearCacheService extends IntentService {

    private Handler mainHandler;

    /**
     * Toasts must be shown from the main thread, but onHandleIntent runs on the worker thread, so
     * the toast is posted to the main looper.
     */
    private void showToast(final String message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
            }
        });
    }

    public ClearCacheService() {
        super("ClearCacheService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mainHandler = new Handler(getMainLooper());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending toast runnable. After this mainHandler is null, so showToast must not
        // be called once the service is destroyed.
        mainHandler.removeCallbacksAndMessages(null);
        mainHandler = null;
    }

    /**
     * Deletes the files of the directory passed in the intent and shows the result as a toast.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        // The system can hand a null intent to IntentService. There is no path to read then, so no
        // toast is shown.
        if (intent == null) {
            return;
        }

        String message;

        String path = ServiceIntentMapper.ClearCacheService.getDirectoryPath(intent);
        if (path == null) {
            message = getResources().getString(R.string.clear_cash_message_directory_path_error);
        } else {
            File dir = new File(path);
            // listFiles returns null when the path is not a readable directory. An existing empty
            // directory gives an empty array and is reported as cleared. Only direct children are
            // deleted, and failed deletes are ignored.
            File[] files = dir.listFiles();
            if (files != null) {
                deleteFiles(files);
                message = getResources().getString(R.string.clear_cash_message_directory_cleared, dir.getAbsolutePath());
            } else {
                message = getResources().getString(R.string.clear_cash_message_empty_directory);
            }
        }

        showToast(message);
    }

    private void deleteFiles(final File[] files) {
        for (final File file : files)
            //noinspection ResultOfMethodCallIgnored
            file.delete();
    }
}
