package com.cloud.app.base.ext

import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.net.wifi.WifiManager
import android.util.Patterns

@Suppress("DEPRECATION")
private fun Context.activeNetwork(): NetworkInfo? =
    (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo

@Suppress("DEPRECATION")
fun Context.isConnected(): Boolean = activeNetwork()?.isConnected == true

fun Context.isGpsEnabled(): Boolean =
    (getSystemService(Context.LOCATION_SERVICE) as LocationManager).isProviderEnabled(LocationManager.GPS_PROVIDER)

fun Context.isWifiEnabled(): Boolean =
    (applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager).isWifiEnabled

@Suppress("DEPRECATION")
fun Context.isWifi(): Boolean = activeNetwork()?.type == ConnectivityManager.TYPE_WIFI

@Suppress("DEPRECATION")
fun Context.isMobile(): Boolean = activeNetwork()?.type == ConnectivityManager.TYPE_MOBILE

/**
 * True for a web address such as https://example.com/a or www.example.com.
 */
fun String.isLink(): Boolean = Patterns.WEB_URL.matcher(this).matches()

/**
 * Opens the dialer with the number of a tel: url.
 */
fun makeCall(context: Context, telUrl: String) {
    val intent = Intent(Intent.ACTION_DIAL, Uri.parse(telUrl))
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    context.startActivity(intent)
}
