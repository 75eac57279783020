/*
 * Checks ApplicationInfo.checkDevice against BaseApp.deviceInfo, which each test overwrites and
 * tearDown resets. The failure helper turns the RuntimeException thrown by checkDevice into its
 * message, or into null when the check passes. One device with every condition set is checked
 * while the rules are relaxed one at a time. Each message shows the next rule checked, in the
 * order SIM, root, emulator, then developer mode before USB debugging.
 */
package com.cloud.app.bean

import com.cloud.app.base.BaseApp
import com.cloud.app.base.bean.DeviceInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ApplicationInfoTest {
    @After
    fun tearDown() {
        BaseApp.deviceInfo = DeviceInfo()
    }

    private fun failure(info: ApplicationInfo): String? =
        try {
            info.checkDevice()
            null
        } catch (e: RuntimeException) {
            e.message
        }

    @Test
    fun checkDeviceAppliesRulesInOrderWithAllowAndCheckSenses() {
        val info = ApplicationInfo()
        BaseApp.deviceInfo = DeviceInfo().apply { isSimCardAvailable = true }
        // With its default rules, ApplicationInfo passes a device that has a SIM and no other
        // condition set.
        assertTrue(info.checkDevice())

        // Every condition present: each failure names the first rule still forbidding.
        BaseApp.deviceInfo = DeviceInfo().apply {
            isSimCardAvailable = false
            isRoot = true
            isEmulator = true
            isOpenUsbDebug = true
            isOpenDevelopment = true
        }
        assertEquals("请插入手机卡", failure(info))
        info.allowEmptySimCard = true
        assertEquals("设备异常,禁止root设备", failure(info))
        info.allowRootDevice = true
        assertEquals("设备异常,禁止模拟器设备", failure(info))
        info.allowEmulator = true
        // Check flags off (default): USB debugging and developer mode pass.
        assertEquals(null, failure(info))
        info.checkDevelopment = true
        assertEquals("设备异常,禁止开启开发者模式", failure(info))
        info.checkUsbDebug = true
        assertEquals("设备异常,禁止开启USB调式模式", failure(info))
    }
}
