package com.zenleza.mockup.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Parcel;

import com.zenleza.mockup.accessdenied2.AccessDeniedExtras;
import com.zenleza.mockup.auth.biometric.SecurePinStorage;
import com.zenleza.mockup.core.utils.AppContextHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The stored PIN that unlocking rests on, and the access-denied details handed between screens. */
@RunWith(RobolectricTestRunner.class)
public class AccessStorageRulesTest {

    @Before
    public void setUp() {
        AppContextHolder.INSTANCE.setContext(RuntimeEnvironment.getApplication());
    }

    @Test
    public void pinIsStoredAndClearDropsItWithTheFingerprintFlag() {
        PinInput storage = new SecurePinStorage();
        assertEquals("", storage.getPin());
        assertFalse(storage.isValid());

        storage.setEnabled(true);
        storage.clear();
        assertTrue("no pin stored: clear leaves the fingerprint flag", storage.isEmpty());

        storage.setPin("c1ph3r");
        assertEquals("c1ph3r", storage.getPin());
        assertTrue(storage.isValid());

        storage.clear();
        assertEquals("", storage.getPin());
        assertFalse(storage.isValid());
        assertFalse(storage.isEmpty());
    }

    @Test
    public void accessDeniedExtrasSurviveParcelWithNullsAsDefaults() {
        AccessDeniedExtras extras = new AccessDeniedExtras(403, 7, null, 5, null, null, null);
        Parcel parcel = Parcel.obtain();
        extras.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        AccessDeniedExtras read = AccessDeniedExtras.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals(403, read.getErrorCode());
        assertEquals(7, read.getSubCode());
        assertEquals(Integer.valueOf(0), read.getAttempts());
        assertEquals(Integer.valueOf(5), read.getMaxAttempts());
        assertEquals(Integer.valueOf(0), read.getRetryAfter());
        assertEquals("", read.getMessage());

        assertEquals(403, AccessDeniedExtras.Companion.fromBundle(extras.toBundle()).getErrorCode());
        assertNull(AccessDeniedExtras.Companion.fromBundle(new Bundle()));
        assertNull(AccessDeniedExtras.Companion.fromBundle(null));
    }
}
