/*
 * Answers network and SIM questions: the connectivity, GPS and Wi-Fi checks pass straight to
 * Context extension functions, while the operator lookups read TelephonyManager and map an MCC+MNC
 * code to a Chinese operator name. The two operator methods differ in their source and guard.
 * getSimOperatorName reads the SIM's code and gives an empty string unless the SIM is ready.
 * getNetWorkOperatorName reads the registered network's code and gives an empty string on CDMA
 * phones. localIp scans the network interfaces for an IPv4 address, and TAG is the only state the
 * object holds.
 */
package com.cloud.app.base.utils

import android.content.Context
import android.telephony.TelephonyManager
import android.util.Log
import com.cloud.app.base.ext.isConnected
import com.cloud.app.base.ext.isGpsEnabled
import com.cloud.app.base.ext.isLink
import com.cloud.app.base.ext.isMobile
import com.cloud.app.base.ext.isWifi
import com.cloud.app.base.ext.isWifiEnabled
import java.net.Inet4Address
import java.net.InetAddress
import java.net.NetworkInterface
import java.net.SocketException
import java.util.Enumeration

object NetworkUtil {
    private const val TAG = "NetworkUtil"

    /**
     * Each of these checks holds no logic of its own; its result comes entirely from the matching
     * Context extension.
     */
    fun isConnected(context: Context): Boolean {
        return context.isConnected()
    }

    fun isGpsEnabled(context: Context): Boolean {
        return context.isGpsEnabled()
    }

    fun isWifiEnabled(context: Context): Boolean {
        return context.isWifiEnabled()
    }

    /**
     * 检测网络类型是否是wifi
     */
    fun isWifi(context: Context): Boolean {
        return context.isWifi()
    }

    /**
     * 检测网络类型是否是数据网络
     */
    fun isMobile(context: Context): Boolean {
        return context.isMobile()
    }

    /**
     * 功能描述：返回移动终端类型Sim卡运营商的名称 (注：sim卡的insert状态并不代表移动网络状态是接入的)
     * @return 联通：中国联通  移动：中国移动 电信：中国电信 铁通：中国铁通；Sim卡不可用时返回空字符串
     *
     * getSimState()取值 常量SIM_STATE_UNKNOWN 常量SIM_STATE_ABSENT
     * 常量SIM_STATE_PIN_REQUIRED 常量SIM_STATE_PUK_REQUIRED 常量SIM_STATE_NETWORK_LOCKED 常量SIM_STATE_READY
     */
    fun getSimOperatorName(context: Context): String {
        val simOperatorName: String
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // Read before the state check, so it is fetched even when the method then returns early.
        val simOperator = telephonyManager.simOperator

        // getSimState() 取得sim的状态，非可用状态时直接返回
        if (telephonyManager.simState != TelephonyManager.SIM_STATE_READY) {
            when (telephonyManager.simState) {
                TelephonyManager.SIM_STATE_UNKNOWN -> {
                }
                TelephonyManager.SIM_STATE_ABSENT -> {
                    Log.i(TAG, "没有Sim卡")
                }
                TelephonyManager.SIM_STATE_PIN_REQUIRED -> {
                    Log.i(TAG, "Sim卡状态锁定，需要PIN解锁")
                }
                TelephonyManager.SIM_STATE_PUK_REQUIRED -> {
                    Log.i(TAG, "Sim卡状态锁定，需要PUK解锁")
                }
                TelephonyManager.SIM_STATE_NETWORK_LOCKED -> {
                    Log.i(TAG, "需要网络PIN码解锁")
                }
                else -> {
                }
            }
            return ""
        }
        Log.i(TAG, "getSimOperator()获取的MCC+MNC为：$simOperator")
        Log.i(
            TAG,
            "getSimOperatorName()方法获取的运营商名称为:"
                    + telephonyManager.simOperatorName + " "
        )
        //直接人为的判定了。
        simOperatorName = when (simOperator) {
            "46000", "46002", "46004", "46007" -> {
                // 中国移动
                "中国移动"
            }
            "46001", "46006", "46009" -> {
                // 中国联通
                "中国联通"
            }
            "46003", "46005", "46011" -> {
                // 中国电信
                "中国电信"
            }
            "46020" -> {
                // 中国铁通
                "中国铁通"
            }
            else -> {
                "OHTER"
            }
        }
        Log.i(TAG, "通过getSimOperator()人为判断的运营商名称是: $simOperatorName")
        return simOperatorName
    }

    /**
     * 功能描述：返回移动终端类型当前所连接的网络运营商的名称
     * @return 联通：中国联通 移动：中国移动 电信：中国电信；CDMA 网络返回空字符串
     */
    fun getNetWorkOperatorName(context: Context): String {
        val operatorName: String
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        //获取网络运营商的 MCC+MNC
        val simOperator = telephonyManager.networkOperator
        Log.i(TAG, "getNetWorkOperator()获取的MCC+MNC为：$simOperator")
        val phoneType = telephonyManager.phoneType
        // CDMA 网络上获取的运营商不可靠，直接返回空
        if (phoneType == TelephonyManager.PHONE_TYPE_CDMA) {
            Log.i(TAG, "getNetWorkOperatorNameTest: 在CDMA网络上，不可靠，所以不用这种方法")
            return ""
        }
        // This block only logs the phone type and has no effect on the returned name.
        when (phoneType) {
            TelephonyManager.PHONE_TYPE_NONE -> {
                Log.i(TAG, "getPhoneType()网络类型为：NO_PHONE")
            }
            TelephonyManager.PHONE_TYPE_GSM -> {
                Log.i(TAG, "getPhoneType()网络类型为：GSM_PHONE")
            }
            TelephonyManager.PHONE_TYPE_CDMA -> {
                Log.i(TAG, "getPhoneType()网络类型为：CDMA_PHONE")
            }
            TelephonyManager.PHONE_TYPE_SIP -> {
                Log.i(TAG, "getPhoneType()网络类型为：SIP_PHONE")
            }
            4 -> {
                Log.i(TAG, "getPhoneType()网络类型为：THIRD_PARTY_PHONE")
            }
            5 -> {
                Log.i(TAG, "getPhoneType()网络类型为：IMS_PHONE")
            }
            6 -> {
                Log.i(TAG, "getPhoneType()网络类型为：CDMA_LTE_PHONE")
            }
            else -> {
            }
        }
        Log.i(
            TAG,
            "getNetworkOperatorName()方法获取的网络类型名称是: " + telephonyManager.networkOperatorName
        )
        // Same table as the SIM lookup but without the 46020 entry, so that code ends in the else
        // branch here.
        when (simOperator) {
            "46000", "46002", "46004", "46007" -> {
                // 中国移动
                operatorName = "中国移动"
            }
            "46001", "46006", "46009" -> {
                // 中国联通
                operatorName = "中国联通"
            }
            "46003", "46005", "46011" -> {
                // 中国电信
                operatorName = "中国电信"
            }
            else -> {
                operatorName = "OHTER"
            }
        }
        Log.i(TAG, "通过getNetWorkOperator()人为判断的运营商名称是: $operatorName")
        return operatorName
    }

    /**
     * JvmStatic lets Java callers use NetworkUtil.getLocalIp() without going through INSTANCE.
     */
    @kotlin.jvm.JvmStatic
    val localIp: String
        get() {
            try {
                // The address returned is the first one found in enumeration order, so when
                // several interfaces are up, that order decides which address wins.
                val networkInterfaces: Enumeration<NetworkInterface> = NetworkInterface.getNetworkInterfaces()
                while (networkInterfaces.hasMoreElements()) {
                    val networkInterface: NetworkInterface = networkInterfaces.nextElement()
                    val serviceIps: Enumeration<InetAddress> = networkInterface.getInetAddresses()
                    while (serviceIps.hasMoreElements()) {
                        val ip: InetAddress = serviceIps.nextElement()
                        // IPv6 addresses and the loopback address are skipped; getHostAddress
                        // gives the dotted form such as 192.168.1.5.
                        if (ip is Inet4Address && !ip.isLoopbackAddress()) {
                            return ip.getHostAddress()
                        }
                    }
                }
            } catch (e: SocketException) {
                e.printStackTrace()
            }
            // Reached when no interface has a qualifying address or when enumeration threw
            // SocketException.
            return ""
        }

    fun isLink(url: String): Boolean {
        return url.isLink()
    }
}
