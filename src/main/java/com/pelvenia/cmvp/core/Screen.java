package com.pelvenia.cmvp.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.pelvenia.cmvp.core.permissionmanager.PermissionObserver;
import com.pelvenia.cmvp.core.presenter.Presenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One activity with the presenters of its containers: hands on lifecycle callbacks, asks for the
 * permissions the permission observers need, gives routers and closes the activity with a result.
 */
public class Screen {

    private static final int PERMISSION_REQUEST_CODE = 7001;

    private final Activity activity;
    private final boolean recreated;
    private final Map<String, Presenter> presenters = new LinkedHashMap<>();
    private final Map<String, PermissionObserver> permissionObservers = new LinkedHashMap<>();
    private final List<ActivityLifecycleListener> lifecycleListeners = new ArrayList<>();
    private final List<PermissionObserver> waitingObservers = new ArrayList<>();
    private boolean started;
    private boolean requesting;

    public Screen(Activity activity, boolean recreated) {
        this.activity = activity;
        this.recreated = recreated;
    }

    /**
     * True when the activity was re-created from a saved state.
     */
    public boolean isRecreated() {
        return recreated;
    }

    public Bundle getIntentExtra() {
        return activity.getIntent().getExtras();
    }

    /**
     * A router of the given class, built on this screen's activity (routers take a Context).
     */
    public <R> R getRouter(Class<R> routerClass) {
        try {
            return routerClass.getConstructor(Context.class).newInstance(activity);
        } catch (Exception e) {
            throw new IllegalArgumentException("Router " + routerClass.getName() + " needs a (Context) constructor", e);
        }
    }

    public void closeScreen(int resultCode, Intent data) {
        activity.setResult(resultCode, data);
        activity.finish();
    }

    public void registerPresenter(String containerId, Presenter presenter) {
        presenters.put(containerId, presenter);
        registerLifecycleListener(presenter);
        registerPermissionObserver(containerId, presenter);
    }

    public void unregisterPresenter(String containerId) {
        presenters.remove(containerId);
    }

    public void registerLifecycleListener(ActivityLifecycleListener listener) {
        if (!lifecycleListeners.contains(listener)) {
            lifecycleListeners.add(listener);
        }
    }

    public void unregisterLifecycleListener(ActivityLifecycleListener listener) {
        lifecycleListeners.remove(listener);
    }

    /**
     * An observer registered after the activity started is checked at once.
     */
    public void registerPermissionObserver(String containerId, PermissionObserver observer) {
        permissionObservers.put(containerId, observer);
        if (started) {
            checkPermissions(observer);
        }
    }

    public void unregisterPermissionObserver(String containerId) {
        PermissionObserver observer = permissionObservers.remove(containerId);
        waitingObservers.remove(observer);
    }

    public void onStart() {
        boolean firstStart = !started;
        started = true;
        for (ActivityLifecycleListener listener : new ArrayList<>(lifecycleListeners)) {
            listener.onActivityStart();
        }
        if (firstStart) {
            for (PermissionObserver observer : new ArrayList<>(permissionObservers.values())) {
                checkPermissions(observer);
            }
        }
    }

    public void onResume() {
        for (ActivityLifecycleListener listener : new ArrayList<>(lifecycleListeners)) {
            listener.onActivityResume();
        }
    }

    public void onPause() {
        for (ActivityLifecycleListener listener : new ArrayList<>(lifecycleListeners)) {
            listener.onActivityPause();
        }
    }

    public void onStop() {
        for (ActivityLifecycleListener listener : new ArrayList<>(lifecycleListeners)) {
            listener.onActivityStop();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (ActivityLifecycleListener listener : new ArrayList<>(lifecycleListeners)) {
            listener.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void checkPermissions(PermissionObserver observer) {
        String[] required = observer.getRequiredPermissions();
        List<String> missing = new ArrayList<>();
        if (required != null) {
            for (String permission : required) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
        }
        if (missing.isEmpty()) {
            observer.onPermissionAlreadyGranted();
            return;
        }
        waitingObservers.add(observer);
        // One request at a time (the system cancels a second one): an observer that comes while one is open is asked once that result is in.
        if (!requesting) {
            requesting = true;
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), PERMISSION_REQUEST_CODE);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != PERMISSION_REQUEST_CODE) {
            return;
        }
        requesting = false;
        List<String> asked = Arrays.asList(permissions);
        List<PermissionObserver> observers = new ArrayList<>(waitingObservers);
        waitingObservers.clear();
        for (PermissionObserver observer : observers) {
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            List<String> neverAskAgain = new ArrayList<>();
            boolean unasked = false;
            for (String permission : observer.getRequiredPermissions()) {
                if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                    granted.add(permission);
                } else if (permissions.length > 0 && !asked.contains(permission)) {
                    unasked = true;
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    denied.add(permission);
                } else {
                    neverAskAgain.add(permission);
                }
            }
            if (unasked) {
                checkPermissions(observer);
            } else if (denied.isEmpty() && neverAskAgain.isEmpty()) {
                observer.onPermissionGranted();
            } else {
                observer.onPermissionDenied(granted.toArray(new String[0]), denied.toArray(new String[0]),
                        neverAskAgain.toArray(new String[0]));
            }
        }
    }
}
