/*
 * Checks the integer lookups of AdCodeType and AdNetworkType: known numbers map to their
 * constants, and numbers outside the table, here 0, 6 and 11, give null instead of throwing.
 */
package com.cloud.app.ad.base

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class AdTypesTest {
    @Test
    fun valueOfLooksUpByNumberAndUnknownGivesNull() {
        assertEquals(AdCodeType.REWARD_VIDEO, AdCodeType.valueOf(1))
        assertEquals(AdCodeType.SPLASH, AdCodeType.valueOf(2))
        assertEquals(AdCodeType.INTERSTITIAL_FULL, AdCodeType.valueOf(3))
        assertNull(AdCodeType.valueOf(6))
        assertEquals(AdNetworkType.CSJ, AdNetworkType.valueOf(1))
        assertEquals(AdNetworkType.GDT, AdNetworkType.valueOf(2))
        assertNull(AdNetworkType.valueOf(0))
        assertNull(AdNetworkType.valueOf(11))
    }
}
