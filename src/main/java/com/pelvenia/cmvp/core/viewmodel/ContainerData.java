package com.pelvenia.cmvp.core.viewmodel;

import android.os.Bundle;
import android.os.Parcelable;

/**
 * Extras a container keeps across re-creation (saved to and restored from its instance state).
 */
public interface ContainerData {

    void onCreate(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    void putExtraBoolean(String key, boolean b);

    boolean getExtraBoolean(String key);

    void putExtraBundle(String key, Bundle b);

    Bundle getExtraBundle(String key);

    void putExtraDouble(String key, double b);

    double getExtraDouble(String key);

    void putExtraInteger(String key, int b);

    int getExtraInteger(String key);

    void putExtraParcelable(String key, Parcelable b);

    <T extends Parcelable> T getExtraParcelable(String key);

    void putExtraString(String key, String b);

    String getExtraString(String key);
}
