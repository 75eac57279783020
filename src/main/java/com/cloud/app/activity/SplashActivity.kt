/*
 * Runs the launch sequence: after a short delay it checks a stored privacy consent, asks for
 * storage and phone-state permissions, gathers device and security details plus a device
 * identifier, fetches the app configuration, and then plays a splash ad or opens one of two main
 * activities. Control moves through asynchronous callbacks rather than return values. The dialog
 * dismiss listener, the EasyPermissions callbacks, the MdidSdkHelper callback with its timed
 * fallback, the SecurityHelp callback and several HttpClient callbacks each call the next step.
 * init() fills BaseApp.deviceInfo before later steps read it, and the config response sets
 * CloudApp.appInfo before the ad report uses it. Only goMain starts another activity.
 */
package com.cloud.app.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.fastjson.JSONObject
import com.bun.miitmdid.core.MdidSdkHelper
import com.cloud.app.CloudApp
import com.cloud.app.R
import com.cloud.app.ad.AdApplicationFactory
import com.cloud.app.ad.IAdApplianceCallback
import com.cloud.app.ad.base.AdNetworkType
import com.cloud.app.ad.base.AdShowParams
import com.cloud.app.ad.base.BaseAdAppliance
import com.cloud.app.ad.base.IAdCallback
import com.cloud.app.ad.base.MediationCodeResponse
import com.cloud.app.base.BaseApp
import com.cloud.app.base.bean.DeviceInfo
import com.cloud.app.base.utils.DeviceUtil
import com.cloud.app.base.utils.HttpClient
import com.cloud.app.base.utils.SPUtils
import com.cloud.app.bean.ApplicationInfo
import com.cloud.app.security.EmutorUtils
import com.cloud.app.security.RootChecker
import com.cloud.app.security.SecurityCheckUtil
import com.cloud.app.security.SecurityHelp
import com.cloud.app.utils.WechatUtils
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.gyf.immersionbar.ImmersionBar
import java.io.IOException
import java.util.UUID
import kotlin.system.exitProcess
import okhttp3.Response
import pub.devrel.easypermissions.EasyPermissions

/**
 * Implements EasyPermissions.PermissionCallbacks so the result forwarded in
 * onRequestPermissionsResult comes back through onPermissionsGranted or onPermissionsDenied, and
 * both lead to init().
 */
class SplashActivity : AppCompatActivity(), EasyPermissions.PermissionCallbacks {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        // The 500 ms delay lets the splash layout show before the consent check, and the posted
        // block already runs on the main looper.
        Handler(Looper.getMainLooper()).postDelayed(
            {
                // Consent is read under PRIVACY_AGREEMENT with false as the default, so a first
                // launch or cleared storage shows the dialog, while a stored true goes straight to
                // the permission step.
                if (!SPUtils.getInstance().getBoolean(PRIVACY_AGREEMENT, false)) {
                    runOnUiThread {
                        // 弹出隐私协议对话框
                        val mBottomSheetDialog: BottomSheetDialog = BottomSheetDialog(this, R.style.BottomSheetDialog)
                        val mBottomSheetView: View =
                            LayoutInflater.from(this).inflate(R.layout.privacy_agreement_dialog, null)

                        val mContentWebView: WebView = mBottomSheetView.findViewById(R.id.content_web_view)
                        // The agreement page URL ends with the service_app_id string resource, so
                        // the shown text depends on that resource.
                        mContentWebView.loadUrl("https://api.example/api/app/privacy-protocol/${getString(R.string.service_app_id)}")

                        // Cancel only dismisses; the dismiss listener then finds no stored consent
                        // and ends the process.
                        mBottomSheetView.findViewById<Button>(R.id.btn_cancel).setOnClickListener {
                            mBottomSheetDialog.dismiss()
                        }
                        // The flag is stored before dismiss so the dismiss listener sees true and
                        // continues instead of exiting.
                        mBottomSheetView.findViewById<Button>(R.id.btn_agree).setOnClickListener {
                            SPUtils.getInstance().put(PRIVACY_AGREEMENT, true)
                            mBottomSheetDialog.dismiss()
                        }

                        mBottomSheetDialog.setContentView(mBottomSheetView)
                        // Touching outside does not close the sheet, so it closes through one of
                        // the two buttons or a back press, and any of these goes through the
                        // dismiss listener below.
                        mBottomSheetDialog.setCanceledOnTouchOutside(false)
                        mBottomSheetDialog.show()

                        // Without stored consent exitProcess(0) stops here; otherwise the flow
                        // continues to the permission check.
                        mBottomSheetDialog.setOnDismissListener {
                            if (!SPUtils.getInstance().getBoolean(PRIVACY_AGREEMENT, false)) {
                                exitProcess(0)
                            }
                            onAgreePrivacyAgreement()
                        }
                    }
                } else {
                    onAgreePrivacyAgreement()
                }
            },
            500
        )
    }

    /**
     * Checks only CORE_PERMS, the two storage permissions, but requests all of PERMS, which adds
     * READ_PHONE_STATE, so storage granted with phone state denied skips the request and goes
     * straight to init().
     */
    private fun onAgreePrivacyAgreement() {
        if (EasyPermissions.hasPermissions(this, *CORE_PERMS.toTypedArray())) {
            //有权限，开始初始化
            init()
        } else {
            EasyPermissions.requestPermissions(this, PERMISSION_STORAGE_MSG, PERMISSION_STORAGE_CODE, *PERMS)
        }
    }

    /**
     * A cancelled result for PERMISSION_SETTING_CODE jumps straight to the splash ad without
     * running init() or loadAppConfig(); any other request code or result does nothing here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == PERMISSION_SETTING_CODE) {
            if (resultCode == Activity.RESULT_CANCELED) {
                loadSplashAd(getString(R.string.app_flag) == "1")
            }
        }
    }

    /**
     * Builds a new DeviceInfo from DeviceUtil and the root, emulator, developer-option, USB-debug
     * and SIM checks, publishes it as BaseApp.deviceInfo, then makes sure oaId is set before
     * loadAppConfig() runs.
     */
    private fun init() {
        val deviceInfo = DeviceInfo()
        deviceInfo.deviceBrand = DeviceUtil.getDeviceBrand()
        deviceInfo.deviceModel = DeviceUtil.getDeviceModel()
        deviceInfo.deviceName = DeviceUtil.getDeviceDevice()

        deviceInfo.isRoot = RootChecker.isDeviceRooted()
        deviceInfo.isEmulator = EmutorUtils.isEmulator(BaseApp.context)
        deviceInfo.isOpenDevelopment = SecurityCheckUtil.isOpenDevelopmentSetting(BaseApp.context)
        deviceInfo.isOpenUsbDebug = SecurityCheckUtil.isUSBDebugSetting(BaseApp.context)

        deviceInfo.deviceManufacturer = DeviceUtil.getDeviceManufacturer()
        deviceInfo.isSimCardAvailable = SecurityCheckUtil.isSimCardAvailable(BaseApp.context)
        deviceInfo.buildLevel = DeviceUtil.getBuildLevel().toString()
        deviceInfo.clientPlatform = "ANDROID"
        deviceInfo.buildVersion = DeviceUtil.getBuildVersion()

        // udId is filled only on API 26 (O) and above; on older releases it keeps DeviceInfo's
        // default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            deviceInfo.udId = DeviceUtil.getUniqueID()
        }

        // Assigned before the identifier lookup because the SDK callback and the delayed fallback
        // write oaId, aaId and vaId into BaseApp.deviceInfo, not into the local.
        BaseApp.deviceInfo = deviceInfo

        // A cached identifier from an earlier run skips both the SDK and the 3 s wait; getString
        // may return null, which the elvis turns into an empty string.
        val oaId = SPUtils.getInstance().getString(OA_ID_CACHE_KEY, "")
        if ((oaId ?: "").isNotEmpty()) {
            BaseApp.deviceInfo.oaId = oaId
            //执行初始化
            loadAppConfig()
            return
        }

        // Continues only when a supplier is given and reports isSupported; otherwise the delayed
        // block below decides. Identifiers from the SDK are not written to OA_ID_CACHE_KEY, so the
        // lookup repeats on the next launch.
        MdidSdkHelper.InitSdk(this, false) { _, idSupplier ->
            idSupplier?.let {
                if (it.isSupported) {
                    BaseApp.deviceInfo.oaId = it.oaid
                    BaseApp.deviceInfo.aaId = it.aaid
                    BaseApp.deviceInfo.vaId = it.vaid
                    //执行初始化
                    loadAppConfig()
                }
            }
        }
        // After 3000 ms, if oaId is still empty, the Android ID is used, or a random UUID with
        // dashes removed when that is empty too, e.g. 550e8400-e29b-41d4-a716-446655440000 becomes
        // 550e8400e29b41d4a716446655440000. This value is cached, so later launches take the early
        // return above.
        Handler(Looper.getMainLooper()).postDelayed(
            {
                if (BaseApp.deviceInfo.oaId.isEmpty()) {
                    var androidId = DeviceUtil.getAndroidId(this)
                    if (androidId.isEmpty()) {
                        androidId = UUID.randomUUID().toString().replace("-", "")
                    }
                    BaseApp.deviceInfo.oaId = androidId
                    SPUtils.getInstance().put(OA_ID_CACHE_KEY, BaseApp.deviceInfo.oaId)

                    //执行初始化
                    loadAppConfig()
                }
            },
            3000
        )
    }

    /**
     * Initialises SecurityHelp with the API base URL and the device info, then fetches this
     * package's configuration in its callback; a false result shows a version toast and leaves the
     * user on the splash screen.
     */
    private fun loadAppConfig() {
        SecurityHelp.init(
            BaseApp.context,
            "https://api.example",
            BaseApp.deviceInfo,
            true
        ) {
            if (!it) {
                runOnUiThread {
                    Toast.makeText(this, "app版本过低", Toast.LENGTH_LONG).show();
                }
                return@init
            }
            HttpClient.getInstance().get(
                "/api/app?packageName=${this.packageName}",
                object : HttpClient.MyCallback {
                    override fun success(res: Response?) {
                        // An error status or an empty body counts as a server error and leaves
                        // the cached config as it was.
                        val cacheJson = if (res?.isSuccessful == true) res.body?.string() ?: "" else ""
                        if (cacheJson.isNotEmpty()) {
                            // The raw JSON is cached under APP_INFO_CACHE_KEY before it is parsed
                            // into CloudApp.appInfo.
                            SPUtils.getInstance().put(APP_INFO_CACHE_KEY, cacheJson)

                            CloudApp.appInfo = JSONObject.parseObject(cacheJson, ApplicationInfo::class.java)
                            // The server's appName is overwritten with this app's own label
                            // resource.
                            CloudApp.appInfo.appName = getString(applicationInfo.labelRes)
                            // WechatUtils.appId changes only when wxAppId is non-empty, so an
                            // empty value keeps the current one.
                            if (CloudApp.appInfo.wxAppId.isNotEmpty()) {
                                WechatUtils.appId = CloudApp.appInfo.wxAppId
                            }
                            // checkDevice() decides the route: if it throws, the ad is skipped and
                            // goMain opens the main screen directly; if it returns, the ad request
                            // follows.
                            try {
                                CloudApp.appInfo.checkDevice()
                                // An app_flag of "1" gives isInterior true, which goMain routes to
                                // AdMainActivity; any other value routes to FlutterMainActivity.
                                loadSplashAd(getString(R.string.app_flag) == "1")
                            } catch (e: Exception) {
                                goMain(getString(R.string.app_flag) == "1")
                            }
                        } else {
                            // Neither this branch nor failed() navigates, so the user stays on the
                            // splash screen with only the toast.
                            runOnUiThread {
                                Toast.makeText(this@SplashActivity, "服务器异常,请稍候重试", Toast.LENGTH_LONG).show()
                            }
                        }
                    }

                    override fun failed(e: IOException?) {
                        runOnUiThread {
                            Toast.makeText(this@SplashActivity, "网络错误", Toast.LENGTH_LONG).show()
                        }
                    }
                })


        }
    }

    /**
     * Requests the type=2 mediation code and passes the parsed MediationCodeResponse to
     * playSplashAd; any other outcome, including a transport failure, calls goMain with the same
     * isInterior.
     */
    fun loadSplashAd(isInterior: Boolean) {
        HttpClient.getInstance().get("/api/ad/getMediationCodeByType?type=2", object : HttpClient.MyCallback {
            override fun success(res: Response?) {
                // A null response, an error status or an empty body opens main without an ad.
                res?.let {
                    if (it.isSuccessful) {
                        val json = it.body?.string() ?: ""
                        // A null parse result reaches goMain through the elvis on the next line.
                        val codeResponse: MediationCodeResponse? = JSONObject.parseObject(json, MediationCodeResponse::class.java)
                        codeResponse?.let { code -> playSplashAd(isInterior, code) } ?: goMain(isInterior)
                    } else {
                        goMain(isInterior)
                    }
                } ?: goMain(isInterior)
            }

            override fun failed(e: IOException?) {
                goMain(isInterior)
            }
        })
    }

    fun playSplashAd(isInterior: Boolean, codeResponse: MediationCodeResponse) {
        // A missing or unknown networkType gives a null type, which the factory answers with
        // onError, so main opens without an ad.
        AdApplicationFactory.getInstance().getAppliance(
            this@SplashActivity,
            codeResponse.networkType?.let { AdNetworkType.valueOf(it) },
            codeResponse.appId,
            object : IAdApplianceCallback {
                // Copies the ids from the mediation response into AdShowParams, with the response
                // id as requestId. A null appliance shows no ad, and this callback then starts no
                // navigation.
                override fun <T : BaseAdAppliance?> value(appliance: T?) {
                    val adShowParams = AdShowParams()
                    adShowParams.appId = codeResponse.appId
                    adShowParams.codeId = codeResponse.codeId
                    adShowParams.codeType = codeResponse.codeType
                    adShowParams.requestId = codeResponse.id
                    adShowParams.mediationCodeId = codeResponse.mediationCodeId

                    appliance?.showSplashScreenAd(this@SplashActivity,
                        findViewById<ViewGroup>(R.id.content_view),
                        adShowParams,
                        object : IAdCallback {
                            // onFail and onClick return without action, so among these callbacks
                            // only onClose calls goMain.
                            override fun onFail(code: Int?, error: String?) {
                                return
                            }

                            override fun onClick() {
                                return
                            }

                            // The close data is serialised to a JSON string and wrapped as
                            // {"isEncrypt": false, "data": "<json>"}. It is sent with token,
                            // device_code and app_id headers from CloudApp, with app_id converted
                            // to text. No callback is passed, so the report's result is not
                            // checked before goMain.
                            override fun onClose(value: Map<String, *>?) {
                                val header = mapOf(
                                    "token" to CloudApp.token,
                                    "device_code" to CloudApp.appInfo.deviceCode,
                                    "app_id" to CloudApp.appInfo.appId.toString()
                                )
                                val json = JSONObject.toJSONString(value)
                                val data = mapOf("isEncrypt" to false, "data" to json)
                                HttpClient.getInstance().postJson(
                                    "https://api.example/api/ad/data/report",
                                    JSONObject.toJSONString(data),
                                    header,
                                    null
                                )
                                goMain(isInterior)
                            }

                            override fun onExposure(ad: Any?) {
                            }
                        }
                    )
                }

                // The factory's error path opens main without an ad.
                override fun onError(error: String?) {
                    goMain(isInterior)
                }
            })
    }

    /**
     * Called from network and ad callbacks, so the activity start is posted to the UI thread;
     * false opens FlutterMainActivity and true opens AdMainActivity.
     */
    fun goMain(isInterior: Boolean) {
        runOnUiThread {
            if (!isInterior) {
                startActivity(Intent(this@SplashActivity, FlutterMainActivity::class.java))
            } else {
                startActivity(Intent(this@SplashActivity, AdMainActivity::class.java))
            }
            // finish() removes the splash from the back stack, so Back from the main screen does
            // not return here.
            finish()
        }
    }

    /**
     * Reapplied on each resume so the transparent status and navigation bars with dark status-bar
     * icons come back after the permission dialog or another activity.
     */
    override fun onResume() {
        super.onResume();
        ImmersionBar.with(this, false)
            .navigationBarColor(R.color.transparent)
            .statusBarDarkFont(true)
            .statusBarColor(R.color.transparent)
            .init()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarding to EasyPermissions triggers onPermissionsGranted and onPermissionsDenied for
        // this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    //权限回调
    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        //权限允许
        if (perms.containsAll(CORE_PERMS)) {
            // Runs init() only when the granted list holds both storage permissions; other starts
            // come from onPermissionsDenied.
            init()
        }
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        // Any denial still leads to init(), so the launch continues without the denied
        // permissions.
        init()
    }

    /**
     * Holds the SPUtils keys for consent, cached config and cached identifier, and the permission
     * request codes used by the lifecycle callbacks.
     */
    companion object {
        private const val TAG = "SplashActivity"
        @JvmField
        var INIT_PERMISSION = "INIT_PERMISSION"
        private const val DEFAULT_CONFIG: String = ""
        /**
         * Holds the last non-empty configuration JSON written by loadAppConfig().
         */
        private const val APP_INFO_CACHE_KEY: String = "applicationConfig"
        /**
         * Written only with the fallback identifier from init(), not with an SDK-provided one.
         */
        private const val OA_ID_CACHE_KEY: String = "oa_id"
        /**
         * Read in onCreate and in the dismiss listener, and set to true only by the agree button.
         */
        private const val PRIVACY_AGREEMENT = "IS_PRIVACY_AGREEMENT"

        //需要申请的权限数组
        private val PERMS = arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
        )

        //初始化所必需的权限
        private val CORE_PERMS = listOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )


        //权限请求码
        private const val PERMISSION_STORAGE_CODE = 10001
        /**
         * Matched in onActivityResult, where a cancelled result leads to loadSplashAd.
         */
        private const val PERMISSION_SETTING_CODE = 10002

        //权限说明
        private const val PERMISSION_STORAGE_MSG = "请授予权限，否则影响部分使用功能"
    }

}
