package com.pelvenia.psa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;

import com.pelvenia.psa.api.converters.PsaIntentUtils;
import com.pelvenia.psa.api.entities.PsaDecryptedDataWrapper;
import com.pelvenia.psa.api.entities.PsaEncryptedDataWrapper;
import com.pelvenia.psa.api.entities.PsaEnrollResultData;
import com.pelvenia.psa.api.entities.SpaEnrollData;
import com.pelvenia.psa.api.enums.PsaErrorStatus;
import com.pelvenia.psa.dex.common.data.enums.PsaType;
import com.pelvenia.psa.dex.common.data.factories.FileFactory;
import com.pelvenia.psa.dex.common.data.dto.Screenshot;
import com.pelvenia.psa.dex.common.screenshot.ScreenshotCallBack;
import com.pelvenia.psa.dex.common.screenshot.ScreenshotManager;
import com.pelvenia.psa.dex.common.screenshot.ScreenshotService;
import com.pelvenia.psa.dex.core.detectors.motion.MotionDetectorListener;
import com.pelvenia.psa.dex.core.detectors.motion.SensualDetectionStrategy;
import com.pelvenia.psa.dex.core.detectors.motion.SensualMotionDetector;
import com.pelvenia.psa.dex.core.detectors.overlay.OverlayDetectorFactory;
import com.pelvenia.psa.dex.core.detectors.overlay.fwio.FwioOverlayDetector;
import com.pelvenia.psa.dex.core.detectors.overlay.saw.SAWOverlayDetector;
import com.pelvenia.psa.dex.ui.texts.TransactionResourceProvider;
import com.pelvenia.psa.services.ClearCacheService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The SDK's device-side jobs as the host or its code blocks call them: identifiers, intents and
 * results, verification-data decryption, the debug cache, screenshot
 * evidence, overlay and motion detection.
 */
@RunWith(RobolectricTestRunner.class)
public class PsaDeviceJobsTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        PsaManager.init(app, new com.pelvenia.psa.dex.common.utils.logger.ExceptionLogger() {
            @Override
            public void exception(String message, Exception e) {
            }

            @Override
            public void setUserIdentificator(String userId) {
            }
        }, new TransactionResourceProvider(app));
    }

    /** Identifiers: the application id is per app and stable; an enrolment id carries the device signature and its type. */
    @Test
    public void deviceIdentifiers() throws Exception {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        DeviceManager device = new DeviceManager(app);
        assertEquals(device.getApplicationId(), new DeviceManager(app).getApplicationId());
        assertNotEquals(device.getDeviceId(), device.getApplicationId());
        String enrollmentId = device.generateEnrollmentId("app-1");
        assertTrue(enrollmentId, enrollmentId.matches("35\\d{13}-app-1-\\d+--?\\d+"));
        assertNotEquals(enrollmentId, device.generateEnrollmentId("app-1"));
    }

    /** Enrolment data and result survive a parcel as the SDK packs them; an error intent holds no result. */
    @Test
    public void sdkIntentsCarryDataAndResultsThroughAParcel() {
        SpaEnrollData data = new SpaEnrollData("pns", "pub", "7", null, PsaType.BASE);
        data.setPhoneNumber("+100");
        SpaEnrollData back = PsaIntentUtils.enrollDataFromIntent(parcelled(PsaIntentUtils.enrollDataToBundle(data)));
        assertEquals("pns", back.getAppPns());
        assertEquals("7", back.getInstallationId());
        assertEquals("+100", back.getPhoneNumber());
        assertEquals(PsaType.BASE, back.getPsaType());

        Bundle result = parcelled(PsaIntentUtils.enrollResultToIntent(new PsaEnrollResultData("enr", "ext")).getExtras());
        PsaEnrollResultData read = PsaIntentUtils.enrollResultFromIntent(new Intent().putExtras(result));
        assertEquals("enr", read.getEnrollmentId());
        assertEquals("ext", read.getExternalId());
        assertNull(PsaIntentUtils.enrollResultFromIntent(PsaIntentUtils.psaErrorDataToIntent(null)));
    }

    /** Without an enrolment's verification key, decryption is refused with its status. */
    @Test
    public void verificationDataWithoutKeyIsRefused() {
        PsaManager.getInstance().resetEnroll();
        PsaDecryptedDataWrapper result = PsaManager.getInstance().decryptVerificationData(new PsaEncryptedDataWrapper(new byte[]{1, 2}));
        assertNull(result.getDecryptedData());
        assertEquals(PsaErrorStatus.DECRYPTION_KEY_NOT_FOUND, result.getError().getStatus());
    }

    /** Clearing the debug cache starts the cleaner for the screenshot directory, which empties it. */
    @Test
    public void clearDebugCacheEmptiesTheScreenshotDirectory() throws Exception {
        File dir = new File(FileFactory.getDirectoryScreenshotPath(app));
        dir.mkdirs();
        assertTrue(new File(dir, "shot.png").createNewFile());

        PsaManager.getInstance().performClearDebugCash(new File(app.getFilesDir(), "log.json").getPath());
        Intent started = Shadows.shadowOf(app).getNextStartedService();
        assertEquals(ClearCacheService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildIntentService(ClearCacheService.class, started).create().handleIntent();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, dir.listFiles().length);
        assertEquals(app.getString(clientapp.swiftcom.org.R.string.clear_cash_message_directory_cleared, dir.getAbsolutePath()),
                ShadowToast.getTextOfLatestToast());
    }

    /** Screenshot evidence: the manager asks for capture consent; a refusal is reported and nothing is kept waiting. */
    @Test
    public void screenshotConsentRefusedIsReported() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> outcome = new ArrayList<>();
        ScreenshotManager manager = ScreenshotManager.getInstance();
        manager.makeScreenshot(activity, SystemClock.elapsedRealtime(), null, new ScreenshotCallBack() {
            public void onScreenshotReady(Screenshot screenshot, boolean restoreActivity) {
                outcome.add("ready");
            }

            public void onScreenshotFailed() {
                outcome.add("failed");
            }

            public void onScreenshotPermissionDenied() {
                outcome.add("denied");
            }
        });
        assertTrue(manager.isWaitingActivityResult());
        int requestCode = Shadows.shadowOf(activity).getNextStartedActivityForResult().requestCode;

        manager.onActivityResult(activity, requestCode, Activity.RESULT_CANCELED, null);
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Collections.singletonList("denied"), outcome);
        assertFalse(manager.isWaitingActivityResult());
    }

    /** The system restarts the screenshot service after killing its process, with no intent: the service stops. */
    @Test
    public void screenshotServiceRestartedWithoutIntentStops() {
        ScreenshotService service = Robolectric.buildService(ScreenshotService.class).create().get();

        service.onStartCommand(null, 0, 2);

        assertTrue(Shadows.shadowOf(service).isStoppedBySelf());
    }

    /** Overlays: an obscured touch is caught and remembered; a running app that may draw over others is caught. */
    @Test
    public void overlaysAreDetected() {
        OverlayDetectorFactory factory = new OverlayDetectorFactory(app);
        FwioOverlayDetector touches = factory.createFwio();
        assertTrue(touches.detectOverlay(touch(MotionEvent.FLAG_WINDOW_IS_OBSCURED)));
        assertFalse(touches.detectOverlay(touch(0)));
        assertTrue(touches.isOverlayDetected());

        SAWOverlayDetector windows = factory.createSaw(35);
        assertFalse(windows.detectOverlay());
        PackageInfo drawer = new PackageInfo();
        drawer.packageName = "com.example.drawer";
        drawer.applicationInfo = new ApplicationInfo();
        drawer.applicationInfo.packageName = drawer.packageName;
        drawer.requestedPermissions = new String[]{Manifest.permission.SYSTEM_ALERT_WINDOW};
        Shadows.shadowOf(app.getPackageManager()).installPackage(drawer);
        ActivityManager.RunningServiceInfo service = new ActivityManager.RunningServiceInfo();
        service.service = new ComponentName(drawer.packageName, "Bubble");
        Shadows.shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(service));
        assertTrue(windows.detectOverlay());
    }

    /** Motion: accelerometer samples reach the listener; a change past the threshold is motion, until the detector stops. */
    @Test
    public void motionIsDetectedWhileStarted() {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadow = Shadows.shadowOf(sensors);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadow.addSensor(accelerometer);
        List<Float> deltas = new ArrayList<>();
        int[] samples = new int[1];
        SensualMotionDetector detector = new SensualMotionDetector(app,
                new SensualDetectionStrategy(SensualDetectionStrategy.DELTA_SENSUAL_MOTION), new MotionDetectorListener() {
            public void onDetectorDataChanged(float[] values) {
                samples[0]++;
            }

            public void onMotionDetected(float[] values, float delta) {
                deltas.add(delta);
            }
        });

        detector.start();
        shadow.sendSensorEventToListeners(sample(accelerometer, 0f));
        shadow.sendSensorEventToListeners(sample(accelerometer, 0.2f));
        assertFalse(detector.isDetected());
        shadow.sendSensorEventToListeners(sample(accelerometer, 0.6f));
        assertTrue(detector.isDetected());
        assertEquals(1, deltas.size());
        assertEquals(0.6f, deltas.get(0), 0.001f);

        detector.stop();
        shadow.sendSensorEventToListeners(sample(accelerometer, 2f));
        assertEquals(3, samples[0]);
    }

    private static MotionEvent touch(int flags) {
        return MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1,
                new MotionEvent.PointerProperties[]{new MotionEvent.PointerProperties()},
                new MotionEvent.PointerCoords[]{new MotionEvent.PointerCoords()}, 0, 0, 1f, 1f, 0, 0, 0, flags);
    }

    private static SensorEvent sample(Sensor sensor, float x) {
        return SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[]{x, 0f, 9.8f})
                .setTimestamp(SystemClock.elapsedRealtimeNanos()).build();
    }

    private static Bundle parcelled(Bundle bundle) {
        Parcel parcel = Parcel.obtain();
        bundle.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Bundle read = parcel.readBundle(PsaDeviceJobsTest.class.getClassLoader());
        parcel.recycle();
        return read;
    }
}
