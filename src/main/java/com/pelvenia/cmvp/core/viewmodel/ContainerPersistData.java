/*
 * Holds a container's extra values in one Android Bundle and carries them across instance-state
 * recreation. onCreate must run before any accessor, since it sets the key prefix and creates or
 * restores the bundle. Each put/get call then goes straight to that bundle, and
 * onSaveInstanceState nests it in the outgoing state under one prefixed key.
 */
package com.pelvenia.cmvp.core.viewmodel;

import android.os.Bundle;
import android.os.Parcelable;

public class ContainerPersistData implements ContainerData {

    private Bundle extras;
    private String tag;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The prefix is the simple class name, so the saved key becomes
        // "ContainerPersistData_bundle_extra_data".
        tag = ContainerPersistData.class.getSimpleName();
        if (savedInstanceState != null) {
            // A saved state without the nested bundle still yields an empty one, so extras is
            // never null after onCreate.
            restoreExtras(savedInstanceState);
        } else {
            resetExtras();
        }
    }

    private void resetExtras() {
        extras = new Bundle();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Skipping an empty bundle loses nothing, because on restore the missing key falls back to
        // a new empty bundle.
        if (!extras.isEmpty()) {
            storeExtras("bundle_extra_data", extras, outState);
        }
    }

    @Override
    public void putExtraBoolean(String key, boolean b) {
        extras.putBoolean(key, b);
    }

    @Override
    public boolean getExtraBoolean(String key) {
        return extras.getBoolean(key);
    }

    @Override
    public void putExtraBundle(String key, Bundle b) {
        extras.putBundle(key, b);
    }

    @Override
    public Bundle getExtraBundle(String key) {
        return extras.getBundle(key);
    }

    @Override
    public void putExtraDouble(String key, double b) {
        extras.putDouble(key, b);
    }

    @Override
    public double getExtraDouble(String key) {
        return extras.getDouble(key);
    }

    @Override
    public void putExtraInteger(String key, int b) {
        extras.putInt(key, b);
    }

    /**
     * Like the other primitive getters, a missing key returns the Bundle default: 0 here, false or
     * 0.0 for the others, and null for strings and bundles.
     */
    @Override
    public int getExtraInteger(String key) {
        return extras.getInt(key);
    }

    @Override
    public void putExtraParcelable(String key, Parcelable b) {
        extras.putParcelable(key, b);
    }

    @Override
    public <T extends Parcelable> T getExtraParcelable(String key) {
        // The caller's assignment decides T, so a stored value of another Parcelable type fails
        // with ClassCastException at that assignment.
        return extras.getParcelable(key);
    }

    @Override
    public void putExtraString(String key, String b) {
        extras.putString(key, b);
    }

    @Override
    public String getExtraString(String key) {
        return extras.getString(key);
    }

    /**
     * Restores the extras saved before this Container was recreated
     *
     * @param savedInstanceState Bundle passed by Android system
     */
    private void restoreExtras(Bundle savedInstanceState) {
        extras = loadExtras("bundle_extra_data", savedInstanceState);
    }

    private Bundle loadExtras(String dataType, Bundle inState) {
        String typeKey = keyFor(dataType);
        Bundle extras = null;
        if (inState != null) {
            extras = inState.getBundle(typeKey);
        }
        return extras != null ? extras : new Bundle();
    }

    private void storeExtras(String dataType, Bundle data, Bundle outState) {
        String typeKey = keyFor(dataType);
        outState.putBundle(typeKey, data);
    }

    private String keyFor(String dataType) {
        return tag + "_" + dataType;
    }
}
