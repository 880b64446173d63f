package mobi.evraren.garsavex

import android.os.Parcel
import com.garsavex.sdk.internal.BrandingConfig
import com.garsavex.sdk.internal.FeatureFlags
import com.garsavex.sdk.internal.FlowSession
import com.garsavex.sdk.internal.MrzInfo
import com.garsavex.sdk.internal.NfcChecker
import com.garsavex.sdk.internal.StepConfig
import mobi.evraren.garsavex.data.AuthenticationFlow
import mobi.evraren.garsavex.data.SessionArguments
import mobi.evraren.garsavex.util.Encryption
import mobi.evraren.garsavex.views.camera.CaptureModelImpl
import mobi.evraren.garsavex.views.error.ErrorPresenter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class SessionDataRulesTest {

    /** Steps advance one by one; the last step stays active once the flow is finished. */
    @Test
    fun flowAdvancesAndFinishesOnLastStep() {
        val flow = AuthenticationFlow(listOf(StepConfig.TAKE_PHOTO_OF_PASSPORT, StepConfig.TAKE_PORTRAIT))
        flow.moveToNextStep()
        assertEquals(StepConfig.TAKE_PORTRAIT, flow.getActiveStep().step)
        assertFalse(flow.isFinished())
        flow.moveToNextStep()
        assertTrue(flow.isFinished())
        assertEquals(StepConfig.TAKE_PORTRAIT, flow.getActiveStep().step)

        val parcel = Parcel.obtain()
        flow.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        assertEquals(flow, AuthenticationFlow.CREATOR.createFromParcel(parcel))
    }

    @Test(expected = IllegalArgumentException::class)
    fun flowNeedsAStep() {
        AuthenticationFlow(emptyList<StepConfig>())
    }

    /** Session arguments survive the trip between activities, null flags and locale included. */
    @Test
    fun sessionArgumentsParcelRoundTrip() {
        for (args in listOf(
            SessionArguments("i", "http://127.0.0.1:1/", "t", "info", linkedMapOf("x" to "1", "y" to "2"),
                Encryption(true), BrandingConfig(1, 2), true, Locale.GERMANY),
            SessionArguments("i", "http://127.0.0.1:1/", "t", null, null, Encryption(false), BrandingConfig(3, 4), false, null))) {
            val parcel = Parcel.obtain()
            args.writeToParcel(parcel, 0)
            parcel.setDataPosition(0)
            assertEquals(args, SessionArguments.CREATOR.createFromParcel(parcel))
        }
    }

    /** Retake is offered only when enabled and not blocked */
    @Test
    fun retakeRule() {
        fun model(flags: FeatureFlags) = CaptureModelImpl(flags, FlowSession("v-1"), MrzInfo.empty(), null, "en")
        assertTrue(model(FeatureFlags(retakeEnabled = true)).isRetakeAvailable)
        assertFalse(model(FeatureFlags(retakeEnabled = true, retakeBlocked = true)).isRetakeAvailable)
        assertFalse(model(FeatureFlags(retakeEnabled = false)).isRetakeAvailable)
    }

    /** The error screen offers NFC only when the device has it. */
    @Test
    fun errorScreenAsksDeviceForNfc() {
        assertFalse(ErrorPresenter(NfcChecker(RuntimeEnvironment.getApplication())).isNfcAvailable())
    }
}
