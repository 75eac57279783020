/*
 * Unit checks under Robolectric for the base utilities. They cover NetworkUtil reading shadowed
 * telephony and connectivity services, DateTimeUtil texts, SPUtils string lists, AESCBCUtils,
 * BitmapUtils, DeviceID and the Glide round-corner transforms. Tests that change global state,
 * namely the default time zone or Build.VERSION.SDK_INT, restore it in finally so later tests see
 * the real values. SPUtils and DeviceID keep state across tests, so their keys are removed or
 * their fields reset before use.
 */
package com.cloud.app.base.utils

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.telephony.TelephonyManager
import com.bumptech.glide.load.Key
import com.cloud.app.base.glide.GlideRoundTransform
import com.cloud.app.base.glide.GlideTopRoundTransform
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.util.ReflectionHelpers
import java.io.ByteArrayOutputStream
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Calendar
import java.util.TimeZone
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

@RunWith(RobolectricTestRunner::class)
class UtilsTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun operatorNamesFollowSimStateCodesAndPhoneType() {
        val telephony = shadowOf(app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager)
        telephony.setSimState(TelephonyManager.SIM_STATE_READY)
        // Names are looked up by the MCC+MNC string: 46001 and 46020 map to names, while a code
        // outside the table gives OHTER.
        telephony.setSimOperator("46001")
        assertEquals("中国联通", NetworkUtil.getSimOperatorName(app))
        telephony.setSimOperator("46020")
        assertEquals("中国铁通", NetworkUtil.getSimOperatorName(app))
        telephony.setSimOperator("31026")
        assertEquals("OHTER", NetworkUtil.getSimOperatorName(app))
        // A SIM that is not ready gives an empty name rather than OHTER, whatever operator code is
        // set.
        telephony.setSimState(TelephonyManager.SIM_STATE_PIN_REQUIRED)
        assertEquals("", NetworkUtil.getSimOperatorName(app))

        // The network operator name is read for a GSM phone; for CDMA the result is empty.
        telephony.setPhoneType(TelephonyManager.PHONE_TYPE_GSM)
        telephony.setNetworkOperator("46011")
        assertEquals("中国电信", NetworkUtil.getNetWorkOperatorName(app))
        // 46020 has a name in the SIM lookup but gives OHTER here, so the two lookups use
        // different tables.
        telephony.setNetworkOperator("46020")
        assertEquals("OHTER", NetworkUtil.getNetWorkOperatorName(app))
        telephony.setPhoneType(TelephonyManager.PHONE_TYPE_CDMA)
        assertEquals("", NetworkUtil.getNetWorkOperatorName(app))
    }

    @Suppress("DEPRECATION")
    @Test
    fun connectivityChecksFollowTheActiveNetworkAndIsLinkTellsLinks() {
        val connectivity = shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        connectivity.setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED
            )
        )
        assertTrue(NetworkUtil.isConnected(app))
        assertTrue(NetworkUtil.isWifi(app))
        assertFalse(NetworkUtil.isMobile(app))

        connectivity.setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTING, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTING
            )
        )
        // A CONNECTING network counts as not connected, while its type alone still decides
        // isMobile.
        assertFalse(NetworkUtil.isConnected(app))
        assertFalse(NetworkUtil.isWifi(app))
        assertTrue(NetworkUtil.isMobile(app))

        // With no active network the checks return false instead of throwing.
        connectivity.setActiveNetworkInfo(null)
        assertFalse(NetworkUtil.isConnected(app))
        assertFalse(NetworkUtil.isMobile(app))

        assertTrue(NetworkUtil.isLink("https://example.com/a?b=1"))
        assertTrue(NetworkUtil.isLink("www.example.com"))
        assertFalse(NetworkUtil.isLink("not a link"))
        assertFalse(NetworkUtil.isLink(""))
    }

    @Test
    fun dateTimeTexts() {
        // The text runs from the largest non-zero unit to the last non-zero one and keeps zeros in
        // between: 86400 gives 1天 alone, 86401 gives 1天0时0分1秒, and 90061 = 86400 + 3600 + 60 + 1
        // gives 1天1时1分1秒.
        assertEquals("45秒", DateTimeUtil.formatSeconds(45))
        assertEquals("2分5秒", DateTimeUtil.formatSeconds(125))
        assertEquals("1时2分5秒", DateTimeUtil.formatSeconds(3725))
        assertEquals("1天", DateTimeUtil.formatSeconds(86400))
        assertEquals("1天1时1分1秒", DateTimeUtil.formatSeconds(90061))
        assertEquals("1天0时0分1秒", DateTimeUtil.formatSeconds(86401))

        // Minutes and seconds always have two digits, and hours are added from 3600 s up: 3725 = 1
        // h 2 min 5 s gives 01:02:05.
        assertEquals("00:05", DateTimeUtil.formatSecondsTo00(5))
        assertEquals("01:05", DateTimeUtil.formatSecondsTo00(65))
        assertEquals("01:02:05", DateTimeUtil.formatSecondsTo00(3725))
        assertEquals("10:10:10", DateTimeUtil.formatSecondsTo00(36610))

        // formatTime takes milliseconds and pads every part to two digits except a leading day
        // count. 90_061_000 ms = 1 d 1 h 1 min 1 s gives 1:01:01:01, 86_460_000 ms = 1 d 0 h 1 min
        // 0 s gives 1:00:01:00, and 5 s alone gives 05.
        assertEquals("05", DateTimeUtil.formatTime(5_000L))
        assertEquals("01:01", DateTimeUtil.formatTime(61_000L))
        assertEquals("1:01:01:01", DateTimeUtil.formatTime(90_061_000L))
        assertEquals("01:00:05", DateTimeUtil.formatTime(3_605_000L))
        assertEquals("1:00:01:00", DateTimeUtil.formatTime(86_460_000L))

        // Across the spring change of a zone with summer time, that day has 23 hours.
        val zone = TimeZone.getDefault()
        // The two parsed days span the spring change, 47 hours in all. Expecting 2 shows that
        // calendar days are counted, since dividing the hours by 24 and truncating would give 1.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"))
        try {
            val format = SimpleDateFormat("yyyy-MM-dd")
            assertEquals(2L, DateTimeUtil.getDayInterval(format.parse("2024-03-09"), format.parse("2024-03-11")))
        } finally {
            TimeZone.setDefault(zone)
        }

        // Only hour and minute are set, so the time keeps today's date.
        val time = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 9)
            set(Calendar.MINUTE, 5)
        }
        // A time from today shows as hour:minute with no leading zero on the hour.
        assertEquals("9:05", DateTimeUtil.getTimeFormatText(time.time))
        // The code compares days within one year, so on 1 January yesterday shows as a date.
        if (time.get(Calendar.DAY_OF_YEAR) > 1) {
            time.add(Calendar.DAY_OF_YEAR, -1)
            assertEquals("昨天9:05", DateTimeUtil.getTimeFormatText(time.time))
        }
    }

    @Test
    fun stringListRoundTripsThroughPreferences() {
        val sp = SPUtils.getInstance()
        val list = listOf("https://a.example/1.png", "b,c", "中文 \"quoted\"")
        // The entries hold a comma, quotes and non-ASCII text, so the stored form has to keep them
        // apart when they are read back.
        sp.put("UtilsTest.list", list)
        assertEquals(list, sp.getStringList("UtilsTest.list"))
        sp.remove("UtilsTest.list")
        // A missing key reads back as an empty list, not null.
        assertEquals(emptyList<String>(), sp.getStringList("UtilsTest.list"))
    }

    @Test
    fun aesCbcCipherTextDecryptsWithTheJdkAndBadKeyGivesNull() {
        val key = "0123456789abcdef"
        val encrypted = AESCBCUtils.encrypt(key, "hello 世界")
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        // Decryption works with the key bytes as both key and IV, so encrypt must use the key as
        // its IV too; its output is Base64 text.
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key.toByteArray(), "AES"), IvParameterSpec(key.toByteArray()))
        assertEquals("hello 世界", String(cipher.doFinal(Base64.getDecoder().decode(encrypted)), Charsets.UTF_8))
        // A 9-byte key is not a valid AES key length, and encrypt returns null instead of
        // throwing.
        assertNull(AESCBCUtils.encrypt("short-key", "hello"))

        // Below API 26 the cipher text reads the same as on newer devices.
        val sdk = Build.VERSION.SDK_INT
        // SDK_INT is set through reflection and restored in finally. With key and IV fixed, the
        // same input must give the same text on both SDK paths.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 25)
        try {
            assertEquals(encrypted, AESCBCUtils.encrypt(key, "hello 世界"))
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        }
    }

    @Test
    fun bitmapQualityFractionAndBase64PrefixWithSeparator() {
        val bitmap = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888)
        // The fraction 0.8 becomes JPEG quality 80, read back from the shadow's description of the
        // compress call.
        BitmapUtils.compressBitmap(bitmap, 0.8f)
        assertTrue(shadowOf(bitmap).description, shadowOf(bitmap).description.contains("JPEG with quality 80"))

        val png = ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        // The Base64 data follows a prefix that ends at =, and the decoded PNG's width of 3 shows
        // the image came through.
        assertEquals(3, BitmapUtils.getBitmap("base64=" + Base64.getEncoder().encodeToString(png))?.width)
    }

    @Test
    fun firstLaunchesOnDevicesOfOneModelGetDistinctCustomerIds() {
        val ids = List(2) {
            // Clearing the static m_oaId and the stored customerOaId makes each pass look like a
            // first launch on the same device model, and the two ids must still differ.
            ReflectionHelpers.setStaticField(DeviceID::class.java, "m_oaId", null)
            SPUtils.getInstance().remove("customerOaId")
            DeviceID.getCustomerOaId()
        }
        assertNotEquals(ids[0], ids[1])
    }

    @Test
    fun roundTransformsKeepTheirOwnRadius() {
        // The key is the SHA-256 of what a transform writes into Glide's disk cache key; equal
        // keys would let an image cached with radius 4 be reused for radius 8.
        fun key(t: Key) = MessageDigest.getInstance("SHA-256").apply { t.updateDiskCacheKey(this) }.digest().toList()
        val round4 = GlideRoundTransform(4)
        val round8 = GlideRoundTransform(8)
        assertNotEquals(key(round4), key(round8))
        val top4 = GlideTopRoundTransform(4)
        val top8 = GlideTopRoundTransform(8)
        assertNotEquals(key(top4), key(top8))
    }
}
