/*
 * Screen that loads ad units from the server and lists them in a RecyclerView. A tap fetches that
 * unit's mediation code, gets a network appliance from AdApplicationFactory and shows a reward or
 * full-screen ad. The user id, a count of rewarded closes and a running eCPM total are kept in
 * SPUtils, so they survive restarts, and are shown in three text views. A non-cancelable loading
 * dialog covers each request, and the callbacks dismiss it. Network callbacks post their view work
 * through runOnUiThread, so it runs on the main thread.
 */
package com.cloud.app.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSONObject
import com.cloud.app.R
import com.cloud.app.ad.AdApplicationFactory
import com.cloud.app.ad.IAdApplianceCallback
import com.cloud.app.ad.base.AdCodeType
import com.cloud.app.ad.base.AdNetworkType
import com.cloud.app.ad.base.AdShowParams
import com.cloud.app.ad.base.BaseAdAppliance
import com.cloud.app.ad.base.IAdCallback
import com.cloud.app.ad.base.MediationCodeResponse
import com.cloud.app.adapter.MediationSiteUnitAdapter
import com.cloud.app.adapter.OnItemClickListener
import com.cloud.app.base.utils.DeviceID
import com.cloud.app.base.utils.HttpClient
import com.cloud.app.base.utils.SPUtils
import com.cloud.app.bean.MediationSiteUnitResponse
import com.gyf.immersionbar.ImmersionBar
import com.lwj.widget.loadingdialog.SimpleLoadingDialog

import java.io.IOException
import java.util.ArrayList
import java.util.UUID

import okhttp3.Response

class AdMainActivity : AppCompatActivity(), OnItemClickListener<MediationSiteUnitResponse> {
    /**
     * Set only in the list request's success callback; initRecyclerView reads it, so it must be
     * assigned before that call.
     */
    private lateinit var units: List<MediationSiteUnitResponse>
    private var adapter: MediationSiteUnitAdapter? = null
    /**
     * Sent as showParams.userId on every ad request; onCreate loads it or generates a new one.
     */
    var userId: String = "";

    private lateinit var userIdTextView: TextView;

    /**
     * Running total persisted under AD_ECPM_COUNT; it grows by one thousandth of each rewarded
     * ad's eCPM.
     */
    private var currentECPM: Float = 0f;

    private lateinit var eCPMTextView: TextView;

    /**
     * Counts rewarded ad closes, persisted under AD_CLICK_COUNT; the ad callback's onClick does
     * nothing, so taps on an ad are not counted.
     */
    private var clickCount: Int = 0;

    private lateinit var clickCountText: TextView;

    lateinit var loadingDialog: SimpleLoadingDialog

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ad)

        ImmersionBar.with(this, false)
            .fullScreen(true)
            .statusBarColor(android.R.color.transparent)
            .init()
        userIdTextView = findViewById(R.id.tx_user_id)
        eCPMTextView = findViewById(R.id.tx_ecpm);
        clickCountText = findViewById(R.id.tx_click_cout)
        // Restores the persisted counters, which default to 0 on first launch, and shows them
        // before any ad is requested.
        clickCount = SPUtils.getInstance().getInt("AD_CLICK_COUNT", 0);
        currentECPM = SPUtils.getInstance().getFloat("AD_ECPM_COUNT", 0f);
        clickCountText.text = clickCount.toString()
        eCPMTextView.text = currentECPM.toString();
        // A null stored value becomes empty, and an empty id makes the next step generate and
        // store a new one.
        this.userId = SPUtils.getInstance().getString("USER_ID", "") ?: "";
        if (userId.isEmpty()) {
            genUserId();
        } else {
            userIdTextView.text = userId
        }
        // Regenerating overwrites the stored id, so later ad requests carry the new value.
        findViewById<TextView>(R.id.btn_gen_user).setOnClickListener {
            genUserId()
        }

        //创建加载框
        loadingDialog = SimpleLoadingDialog(this).also {
            // Neither the back key nor an outside touch closes the dialog, so only a dismiss()
            // call in a callback removes it.
            it.setCancelable(false)
            it.setCanceledOnTouchOutside(false)
        }

        // The dialog stays up until the unit-list request finishes; both the success and the
        // failure callback dismiss it.
        loadingDialog.showFirst("加载中...")


        //OAID
        findViewById<TextView>(R.id.tx_oaId).text = "OAID: " + DeviceID.getCustomerOaId()


        //查询数据
        HttpClient.getInstance().get("/api/ad/unit/list", object : HttpClient.MyCallback {
            override fun success(res: Response?) {
                val json = res?.body?.string()
                // units is assigned here, before the UI-thread block calls initRecyclerView and
                // passes it to the adapter.
                units = JSONObject.parseArray(json, MediationSiteUnitResponse::class.java)
                runOnUiThread {
                    loadingDialog.dismiss();
                    initRecyclerView();
                    // Permissions are requested only after the unit list has loaded successfully.
                    applyForMultiplePermissions();
                }
            }

            override fun failed(e: IOException?) {
                runOnUiThread {
                    loadingDialog.dismiss();
                    // The toast shows the exception's message, or the text "null" when the
                    // exception or its message is null.
                    Toast.makeText(this@AdMainActivity, e?.message.toString(), Toast.LENGTH_LONG)
                        .show();
                }
            }
        });


    }

    @SuppressLint("SetTextI18n")
    private fun genUserId() {
        // A random UUID with its four dashes removed, so the 36-character form becomes 32 hex
        // digits.
        this.userId = UUID.randomUUID().toString().replace("-", "");
        SPUtils.getInstance().put("USER_ID", this.userId)
        userIdTextView.text = userId
    }

    @SuppressLint("SetTextI18n")
    fun addClickCount() {
        // onClose calls this right after addECPM, so redrawing the eCPM label from currentECPM
        // here also shows the amount just added.
        clickCount += 1
        SPUtils.getInstance().put("AD_CLICK_COUNT", clickCount)
        clickCountText.text = clickCount.toString()
        eCPMTextView.text = currentECPM.toString()
    }

    @SuppressLint("SetTextI18n")
    private fun addECPM(eCPM: Double) {
        // Adds eCPM divided by 1000. For example, an eCPM of 1500.0 adds 1.5, taking a total of
        // 2.0 to 3.5. The product is computed as a Double and then narrowed back to Float.
        currentECPM = currentECPM + (eCPM.toFloat() * 0.001).toFloat()
        SPUtils.getInstance().put("AD_ECPM_COUNT", currentECPM)
        clickCountText.text = clickCount.toString()
    }

    private fun initRecyclerView() {
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view);
        // The local adapter gets its listener and data before it is stored in the field and
        // attached to the RecyclerView.
        val adapter = MediationSiteUnitAdapter();
        adapter.setOnItemClickListener(this);
        adapter.setDataSource(units);
        this.adapter = adapter;
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(this);
    }

    private fun applyForMultiplePermissions() {
        // Collects only the permissions not yet granted. When all four are already granted, no
        // request is made; 10000 is the request code.
        val plist: MutableList<String> = ArrayList()
        for (str in PM_MULTIPLE) {
            if (ContextCompat.checkSelfPermission(this, str) != PackageManager.PERMISSION_GRANTED) {
                plist.add(str)
            }
        }
        if (plist.isNotEmpty()) {
            ActivityCompat.requestPermissions(this, plist.toTypedArray(), 10000)
        }
    }


    /**
     * Works in two steps: it fetches the tapped unit's mediation code, then on the UI thread
     * resolves an appliance and shows the ad. The index argument is not used.
     */
    override fun onClick(data: MediationSiteUnitResponse, index: Int?) {

        loadingDialog.showFirst("加载中...")
        HttpClient.getInstance().get(
            "/api/ad/getMediationCodeByUnit?unitId=" + data.id,
            object : HttpClient.MyCallback {
                override fun success(res: Response?) {
                    val json = res?.body?.string()
                    val mediationCodeResponse: MediationCodeResponse
                    // If parsing throws, the dialog is dismissed with no message and the method
                    // returns; the return also leaves the val definitely assigned on the path that
                    // continues below.
                    try {
                        mediationCodeResponse =
                            JSONObject.parseObject(json, MediationCodeResponse::class.java)
                    } catch (e: Exception) {
                        runOnUiThread {
                            loadingDialog.dismiss();
                        }
                        return

                    }
                    runOnUiThread {
                        // A null or unknown networkType gives a null type, which the factory
                        // answers with onError.
                        val networkType =
                            mediationCodeResponse.networkType?.let { AdNetworkType.valueOf(it) }
                        // Shared by both ad types. A failure dismisses the dialog and shows a
                        // toast. A close dismisses it and, only for a reward, adds the eCPM and
                        // the count. Exposure and click events do nothing.
                        val cb = object : IAdCallback {
                            override fun onFail(code: Int?, e: String?) {
                                runOnUiThread {
                                    loadingDialog.dismiss();
                                    Toast.makeText(this@AdMainActivity, e.toString(), Toast.LENGTH_LONG)
                                        .show();
                                }
                            }

                            override fun onExposure(ad: Any?) {
                            }

                            override fun onClick() {
                            }

                            override fun onClose(ext: MutableMap<String, Any?>) {
                                // Requires ext to carry a Boolean under the isReward key.
                                val isReward = ext["isReward"] as Boolean
                                runOnUiThread {
                                    loadingDialog.dismiss();
                                    // A missing or non-Double eCPM skips the total, but the count
                                    // still goes up.
                                    if (isReward) {
                                        (ext["eCPM"] as? Double)?.let { addECPM(it) }
                                        addClickCount();
                                    }
                                }
                            }
                        }
                        // The factory answers through this callback: onError with a message, or
                        // value with the appliance to show the ad on.
                        AdApplicationFactory.getInstance()
                            .getAppliance(this@AdMainActivity, networkType, mediationCodeResponse.appId, object :
                                    IAdApplianceCallback {
                                    override fun onError(e: String?) {
                                        runOnUiThread {
                                            loadingDialog.dismiss();
                                            Toast.makeText(this@AdMainActivity, e.toString(), Toast.LENGTH_LONG)
                                                .show();
                                        }
                                    }

                                    override fun <T : BaseAdAppliance?> value(appliance: T?) {
                                        // Every field except userId comes from the mediation code
                                        // response, and the response's id is sent as requestId.
                                        val showParams = AdShowParams();
                                        showParams.appId = mediationCodeResponse.appId;
                                        showParams.codeId = mediationCodeResponse.codeId;
                                        showParams.userId = this@AdMainActivity.userId;
                                        showParams.codeType = mediationCodeResponse.codeType;
                                        showParams.requestId = mediationCodeResponse.id;
                                        showParams.mediationCodeId =
                                            mediationCodeResponse.mediationCodeId
                                        // A codeType matching neither REWARD_VIDEO nor
                                        // INTERSTITIAL_FULL shows no ad and closes the dialog.
                                        if (mediationCodeResponse.codeType == AdCodeType.REWARD_VIDEO.value) {
                                            appliance?.showRewardAd(this@AdMainActivity, showParams, cb)
                                        } else if (mediationCodeResponse.codeType == AdCodeType.INTERSTITIAL_FULL.value) {
                                            appliance?.showFullScreenAd(
                                                this@AdMainActivity,
                                                showParams,
                                                cb
                                            )
                                        } else {
                                            loadingDialog.dismiss();
                                        }


                                    }
                                })
                    }
                }

                override fun failed(e: IOException?) {
                    runOnUiThread {
                        loadingDialog.dismiss();
                        Toast.makeText(this@AdMainActivity, e?.message.toString(), Toast.LENGTH_LONG)
                            .show();
                    }
                }
            }
        )
    }


    companion object {
        /**
         * applyForMultiplePermissions checks these one by one after the unit list has loaded.
         */
        private val PM_MULTIPLE = arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
        )
    }
}
