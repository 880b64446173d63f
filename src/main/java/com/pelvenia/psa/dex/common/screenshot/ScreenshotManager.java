/*
 * Captures the screen and hands the encoded image to a ScreenshotCallBack. init builds the shared
 * instance and must run before getInstance. makeScreenshot starts a private handler thread and,
 * from API 21, requests screen capture through startActivityForResult, so the host activity must
 * pass its result to onActivityResult. A granted result creates a MediaProjection whose virtual
 * display renders into an ImageReader; the image read there is cropped, converted by the
 * BitmapConverter, optionally saved locally, and reported. Below API 21 the decor view is drawn
 * instead. Each report, failure or projection stop ends in release, which frees the capture
 * resources and drops the callback.
 */
package com.pelvenia.psa.dex.common.screenshot;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.pelvenia.psa.dex.common.PsaDebugOptions;
import com.pelvenia.psa.dex.common.PsaDexConstants;
import com.pelvenia.psa.dex.common.PsaIdlingResource;
import com.pelvenia.psa.dex.common.data.dto.Screenshot;
import com.pelvenia.psa.dex.common.data.dto.Size;
import com.pelvenia.psa.dex.common.screenshot.bitmapconverter.BitmapConverter;
import com.pelvenia.psa.dex.common.ui.ResourceProvider;
import com.pelvenia.psa.dex.common.utils.SizeUtils;
import com.pelvenia.psa.dex.common.utils.UiUtils;
import com.pelvenia.psa.dex.common.utils.logger.Logger;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.Date;

public class ScreenshotManager {
    /**
     * Used only to name the handler thread.
     */
    private static final Class clazz = ScreenshotManager.class;
    /**
     * Request code of the screen capture permission request; onActivityResult ignores results
     * carrying any other code.
     */
    private static final int REQUEST_CODE = 47820;
    /**
     * Created once by init; getInstance throws until then.
     */
    private static ScreenshotManager instance;
    /**
     * These static settings are replaced by each init or setter call; init resets debugOptions to
     * defaults, so setDebugOptions must come after init to take effect.
     */
    private static PsaDebugOptions debugOptions;
    private static File screenshotDir;
    private static PsaIdlingResource idlingResource;
    private static ResourceProvider resourceProvider;
    private ScreenshotCallBack callback;
    private Logger logger;
    private MediaProjectionManager projectionManager;
    private MediaProjection mediaProjection;
    private VirtualDisplay virtualDisplay;
    private ImageReader imageReader;
    /**
     * True from the permission request until release; isWaitingActivityResult exposes it.
     */
    private boolean waitingActivityResult;
    /**
     * Start time given by the caller; it becomes part of local copy file names.
     */
    private long startTime;
    private SizeUtils sizeUtils;
    private Handler handler;
    private HandlerThread handlerThread;
    private MediaProjection.Callback projectionCallback;
    private BitmapConverter bitmapConverter;

    private ScreenshotManager(Logger logger) {
        this.logger = logger.copy(ScreenshotManager.class);
        // MediaProjection exists only from API 21; when the system stops the projection, onStop
        // releases everything.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            projectionCallback = new MediaProjection.Callback() {
                @Override
                public void onStop() {
                    release();
                }
            };
        }
    }

    private void captureLegacy(Activity activity) {
        captureDecorView(activity);
    }

    private void startForegroundService(Context context) {
        // The foreground service runs only on API 29 and later; older versions return here.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            return;
        }
        if (context != null) {
            ContextCompat.startForegroundService(
                    context,
                    ScreenshotService.getIntent(
                            context,
                            resourceProvider.provideScreenshotsChannelName(),
                            resourceProvider.provideScreenshotsNotificationText(),
                            resourceProvider.provideScreenshotsNotificationIconId()
                    )
            );
        }
    }

    private void stopScreenshotService(Context context) {
        // Mirrors startForegroundService, which started the service only on API 29 and later.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            return;
        }
        if (context != null) {
            context.stopService(ScreenshotService.getIntent(context));
        }
    }

    private void stopHandlerThread() {
        // Quits the looper and clears queued posts; both fields are nulled, so a repeat call does
        // nothing.
        if (handlerThread != null) {
            handlerThread.quit();
            handlerThread = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    public static ScreenshotManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("");
        }
        return instance;
    }

    public static ScreenshotManager init(File screenshotDir, PsaIdlingResource idlingResource, Logger logger) {
        // A later init keeps the existing instance and ignores its logger, but still replaces the
        // static directory, idling resource and debug options.
        if (instance == null) {
            instance = new ScreenshotManager(logger);
        }

        ScreenshotManager.idlingResource = idlingResource;
        ScreenshotManager.screenshotDir = screenshotDir;
        ScreenshotManager.debugOptions = new PsaDebugOptions();

        return instance;
    }

    public static void setDebugOptions(PsaDebugOptions debugOptions) {
        // Null falls back to default options, so saveLocalCopy can read them without a null check.
        ScreenshotManager.debugOptions = debugOptions != null ? debugOptions : new PsaDebugOptions();
    }

    public static void setIdlingResource(PsaIdlingResource idlingResource) {
        ScreenshotManager.idlingResource = idlingResource;
    }

    public static void setResourceProvider(ResourceProvider resourceProvider) {
        ScreenshotManager.resourceProvider = resourceProvider;
    }

    public boolean isWaitingActivityResult() {
        return waitingActivityResult;
    }

    public void makeScreenshot(Activity activity, long startTime,
                               BitmapConverter bitmapConverter, ScreenshotCallBack callBack) {
        // Stored per request; a new call overwrites the converter and callback of any pending one.
        this.startTime = startTime;
        this.bitmapConverter = bitmapConverter;
        this.callback = callBack;

        // startHandlerThread stops any earlier thread first; the projection callback, virtual
        // display and image listener all run on this handler.
        handler = startHandlerThread();

        // The navigation bar checks in captureFromImageReader rely on this; release clears it.
        sizeUtils = new SizeUtils(activity);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            startForegroundService(activity);

            waitingActivityResult = true;
            projectionManager = (MediaProjectionManager) activity.getApplicationContext()
                    .getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            // The system shows its capture consent screen; the answer arrives through the
            // activity's onActivityResult, which must call this manager's onActivityResult.
            activity.startActivityForResult(
                    projectionManager.createScreenCaptureIntent(),
                    REQUEST_CODE);

            // Paired with the increment at the start of onActivityResult.
            idlingResource.decrement();
        } else {
            // Pre-Lollipop capture draws the decor view on the handler thread.
            handler.post(() -> captureLegacy(activity));
        }
    }

    @TargetApi(value = Build.VERSION_CODES.LOLLIPOP)
    public void onActivityResult(final Context context, int requestCode, int resultCode, Intent data) {
        // Runs for every request code, matching the decrement made in makeScreenshot.
        idlingResource.increment();

        if (requestCode == REQUEST_CODE) {
            if (resultCode == Activity.RESULT_CANCELED) {
                // Denial reports to the callback and releases; no projection was created.
                notifyPermissionDenied();

                stopScreenshotService(context);
            } else {
                // Relies on projectionManager set by makeScreenshot; a release in between leaves
                // it null.
                mediaProjection = projectionManager.getMediaProjection(resultCode, data);

                // onStop is delivered on the capture handler and calls release.
                mediaProjection.registerCallback(projectionCallback, handler);

                setupVirtualDisplay(context);
            }
        }
    }

    /**
     * Every step checks its field for null, so a second call finds nothing left to free.
     */
    public void release() {
        stopHandlerThread();
        waitingActivityResult = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Display and reader are freed only while a projection exists; setupVirtualDisplay
            // creates both after it.
            if (mediaProjection != null) {
                if (virtualDisplay != null) {
                    virtualDisplay.release();
                    virtualDisplay = null;
                }

                if (imageReader != null) {
                    imageReader.close();
                    imageReader = null;
                }

                // The stop callback is detached before stopping, so stopping here does not
                // re-enter release through onStop.
                mediaProjection.unregisterCallback(projectionCallback);
                mediaProjection.stop();
                mediaProjection = null;
                projectionManager = null;
            }
        }
        // Dropped last, after the notify methods have already used it.
        callback = null;
        sizeUtils = null;
    }

    /**
     * Logs, reports failure, then releases; a null exception skips only the log.
     */
    private void handleError(Exception e) {
        if (e != null) {
            logger.exception(null, e);
        }
        if (callback != null) {
            callback.onScreenshotFailed();
        }
        release();
    }

    @TargetApi(value = Build.VERSION_CODES.LOLLIPOP)
    private void captureFromImageReader(Context context) {
        Point point = new Point();
        // Width and height come from the virtual display, which setupVirtualDisplay sized to the
        // real screen; the navigation-bar crop does not change the reported size.
        virtualDisplay.getDisplay().getSize(point);
        int width = point.x;
        int height = point.y;

        Bitmap bmp = null;
        Image currentImage = null;
        try {
            // Returns null if no image is ready; then nothing is reported and the reader stays set
            // up for the next onImageAvailable.
            currentImage = imageReader.acquireLatestImage();

            if (currentImage != null) {
                Image.Plane[] planes = currentImage.getPlanes();
                ByteBuffer buffer = planes[0].getBuffer();
                int pixelStride = planes[0].getPixelStride();
                int rowStride = planes[0].getRowStride();
                // Bytes at the end of each row beyond the visible pixels. Example: width 1080,
                // pixelStride 4, rowStride 4352 gives 4352 - 4320 = 32 padding bytes, so the
                // bitmap is made 1080 + 8 = 1088 pixels wide and its rows line up with the
                // buffer's rows.
                int rowPadding = rowStride - pixelStride * width;

                // create bitmap
                bmp = Bitmap.createBitmap(width + rowPadding / pixelStride, height, PsaDexConstants.BITMAP_CONFIG);
                bmp.copyPixelsFromBuffer(buffer);

                // Clipping Bitmap is required as we add some extra pixels to the picture on the right
                bmp = Bitmap.createBitmap(bmp, 0, 0, width, height);

                // sizeUtils is null once release has run.
                if (sizeUtils != null &&
                        sizeUtils.hasNavigationBar() &&
                        sizeUtils.isNavigationBarVisible()) {
                    bmp = cropNavigationBar(context, bmp);
                }

                // true marks the projection path; the legacy path passes false.
                notifyScreenshotReady(createScreenshot(width, height, bmp), true);
            }
        } catch (Exception e) {
            handleError(e);
        } finally {
            // The Screenshot keeps only the converted bytes, so the bitmap is recycled whether or
            // not conversion succeeded.
            if (bmp != null) {
                bmp.recycle();
            }

            if (currentImage != null) {
                // Closing the image frees the reader's only slot, since it was created with room
                // for one image.
                currentImage.close();
            }

            // The foreground service is stopped after every attempt, including one that found no
            // image.
            stopScreenshotService(context);
        }
    }

    private void notifyPermissionDenied() {
        if (callback != null) {
            callback.onScreenshotPermissionDenied();
        }
        release();
    }

    private void notifyScreenshotReady(Screenshot screenshot, boolean restoreActivity) {
        if (callback != null) {
            callback.onScreenshotReady(screenshot, restoreActivity);
        }
        release();
    }

    private Handler startHandlerThread() {
        // An earlier thread is stopped first, so one capture thread exists at a time.
        stopHandlerThread();

        handlerThread = new HandlerThread(clazz.getSimpleName());
        handlerThread.start();
        return new Handler(handlerThread.getLooper());
    }

    @TargetApi(value = Build.VERSION_CODES.LOLLIPOP)
    private void setupVirtualDisplay(final Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int density = metrics.densityDpi;
        int flags = getDisplayFlags();

        Size realScreenSize = UiUtils.getRealScreenSize(context);

        // RGBA_8888 with room for one image; a held image must be closed before the next can be
        // acquired.
        imageReader = ImageReader.newInstance(realScreenSize.getWidth(), realScreenSize.getHeight(), PixelFormat.RGBA_8888, 1);

        // Renders straight into the reader's surface, at the real screen size and the screen
        // density; display events would be delivered on the capture handler.
        virtualDisplay = mediaProjection.createVirtualDisplay("screencap",
                realScreenSize.getWidth(), realScreenSize.getHeight(), density, flags,
                imageReader.getSurface(), null, handler);

        // Fires on the capture handler each time a frame lands in the reader.
        imageReader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
            @Override
            public void onImageAvailable(ImageReader reader) {
                captureFromImageReader(context);
            }
        }, handler);
    }

    private void captureDecorView(Activity activity) {

        View decorView = activity.getWindow().getDecorView().getRootView();

        // The drawing cache exists only while enabled, so the bitmap is copied into a mutable one
        // in the configured format before the cache is turned off.
        decorView.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(decorView.getDrawingCache());
        bitmap = bitmap.copy(PsaDexConstants.BITMAP_CONFIG, true);
        decorView.setDrawingCacheEnabled(false);

        try {
            // Only conversion and reporting are guarded; their errors go through handleError.
            notifyScreenshotReady(createScreenshot(bitmap.getWidth(), bitmap.getHeight(), bitmap), false);
        } catch (Exception e) {
            handleError(e);
        }
    }

    private String buildFileName() {
        // Joins the current epoch milliseconds and the request's start time with a dash.
        return String.valueOf(new Date().getTime()) + "-" + startTime;
    }

    private Bitmap cropNavigationBar(Context context, Bitmap bmp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Keeps the top rows up to the display height from the metrics; e.g. a 2340-row image with
        // heightPixels 2208 keeps 2208 rows. A heightPixels above the image height makes
        // createBitmap throw, which ends in handleError.
        return Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), metrics.heightPixels);
    }

    private Screenshot createScreenshot(int width, int height, Bitmap bitmap) throws Exception {
        // Conversion comes first; the local copy and the Screenshot share the same bytes, and a
        // failed save aborts the screenshot with an exception.
        byte[] imageBytes = bitmapConverter.convert(bitmap);
        saveLocalCopy(imageBytes);
        return new Screenshot(width, height, imageBytes);
    }

    private void saveLocalCopy(final byte[] imageBytes) throws Exception {
        // Written only when debug options enable local copies; files go to the directory given to
        // init.
        if (debugOptions.isEnableLocalScreenshotCopy()) {
            bitmapConverter.save(imageBytes, screenshotDir, buildFileName());
        }
    }

    @TargetApi(value = Build.VERSION_CODES.LOLLIPOP)
    private int getDisplayFlags() {
        return DisplayManager.VIRTUAL_DISPLAY_FLAG_OWN_CONTENT_ONLY | DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC;
    }
}
