/*
 * Runs the root, emulator, settings, SIM and run-environment checks against Robolectric's device
 * state. Each test starts from the defaults and changes one value at a time through shadows: build
 * fingerprint, product, tags and model, operator name, SIM state, global settings and the packages
 * sharing the app's uid. checkRunEnvironment answers a DeviceCheckResult that pairs an
 * EnvironmentType with a product string. That string is empty in the UNKNOWN and VIRTUAL cases
 * here.
 */
package com.cloud.app.security

import android.app.Application
import android.content.Context
import android.os.Process
import android.provider.Settings
import android.telephony.TelephonyManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild

@RunWith(RobolectricTestRunner::class)
class SecurityChecksTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun checkRunEnvironmentTellsUnknownVirtualAndEmulatorWithProduct() {
        // Plain Robolectric state gives UNKNOWN with an empty product.
        assertEquals(DeviceCheckResult(EnvironmentType.UNKNOWN, ""), DeviceCheckUtil.checkRunEnvironment(app))

        // A host app runs the clone under its own uid, shared with the host's package.
        shadowOf(app.packageManager).setPackagesForUid(Process.myUid(), app.packageName, "com.example.cloner")
        assertEquals(DeviceCheckResult(EnvironmentType.VIRTUAL, ""), DeviceCheckUtil.checkRunEnvironment(app))

        // The emulator check comes first and carries the build's product.
        ShadowBuild.setFingerprint("generic/sdk_gphone_x86/generic_x86:11/RSR1/1:userdebug/dev-keys")
        ShadowBuild.setProduct("sdk_gphone_x86")
        assertEquals(
            DeviceCheckResult(EnvironmentType.Emulator, "sdk_gphone_x86"),
            DeviceCheckUtil.checkRunEnvironment(app)
        )
    }

    @Test
    fun rootEmulatorAndSettingsChecksAnswerFromDeviceState() {
        val telephony = shadowOf(app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager)
        assertFalse(RootChecker.isDeviceRooted())
        assertFalse(EmutorUtils.isEmulator(app))
        assertFalse(SecurityCheckUtil.isOpenDevelopmentSetting(app))
        assertFalse(SecurityCheckUtil.isUSBDebugSetting(app))

        // Tags that include test-keys count as rooted, even next to release-keys.
        ShadowBuild.setTags("release-keys,test-keys")
        assertTrue(RootChecker.isDeviceRooted())

        // The operator name "Android" on its own makes isEmulator true.
        telephony.setNetworkOperatorName("Android")
        assertTrue(EmutorUtils.isEmulator(app))
        telephony.setNetworkOperatorName("CHN-UNICOM")
        // With a normal operator name, the SDK model string is enough.
        ShadowBuild.setModel("Android SDK built for x86")
        assertTrue(EmutorUtils.isEmulator(app))

        Settings.Global.putInt(app.contentResolver, Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 1)
        assertTrue(SecurityCheckUtil.isOpenDevelopmentSetting(app))
        // Development settings being on does not mean USB debugging; that check reads ADB_ENABLED
        // separately.
        assertFalse(SecurityCheckUtil.isUSBDebugSetting(app))
        Settings.Global.putInt(app.contentResolver, Settings.Global.ADB_ENABLED, 1)
        assertTrue(SecurityCheckUtil.isUSBDebugSetting(app))

        telephony.setSimState(TelephonyManager.SIM_STATE_ABSENT)
        assertFalse(SecurityCheckUtil.isSimCardAvailable(app))
        telephony.setSimState(TelephonyManager.SIM_STATE_READY)
        assertTrue(SecurityCheckUtil.isSimCardAvailable(app))
    }
}
