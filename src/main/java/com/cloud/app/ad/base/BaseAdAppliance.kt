/*
 * Base for one ad network's SDK wrapper. init wraps the subclass's doSdkInit, so a success is
 * remembered in isInit and later calls report success at once, while a failure leaves isInit false
 * and the next init tries again. Subclasses implement a show method for each ad format and can use
 * the pixel and display helpers.
 */
package com.cloud.app.ad.base

import android.app.Activity
import android.content.Context
import android.util.DisplayMetrics
import android.view.ViewGroup
import android.view.WindowManager

abstract class BaseAdAppliance(appId: String){

    protected var appId:String = appId

    protected var isInit:Boolean = false

    protected abstract fun doSdkInit(context:Context,callback: AdInitCallback)

    fun init(context:Context ,  adInitCallback: AdInitCallback){
        // Two init calls made before the first one finishes both pass this check and both reach
        // doSdkInit.
        if (isInit){
            adInitCallback.onSuccess()
            return
        }
        doSdkInit(context,object : AdInitCallback{
            override fun onSuccess() {
                isInit = true
                adInitCallback.onSuccess()
            }

            override fun onFail(error: String) {
                adInitCallback.onFail(error)
            }
        })
    }

    fun px2dip(context: Context,pxValue:Float):Int{
        val scale = context.resources.displayMetrics.density
        // A zero or negative density is treated as 1, so the division below never yields infinity
        // or a flipped sign.
        val scaleValue = if (scale <= 0) 1.0f else scale
        // Adding 0.5 before truncating rounds to nearest: 301 px at density 2.0 gives 150.5 + 0.5
        // = 151.
        return (pxValue / scaleValue + 0.5f).toInt()
    }

    fun getDisplayMetrics(context: Context): DisplayMetrics {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val displayMetrics = DisplayMetrics()
        // getRealMetrics measures the full display, including areas taken by system bars.
        windowManager.defaultDisplay.apply {
            getRealMetrics(displayMetrics)
        }
        return displayMetrics
    }
    abstract fun showRewardAd(activity: Activity,params: AdShowParams,callback: IAdCallback)

    abstract fun showFullScreenAd(activity: Activity,params: AdShowParams,adCallback:IAdCallback)

    abstract fun showInterstitialAd(activity: Activity,params: AdShowParams,adCallback: IAdCallback)

    abstract fun showBannerAd(context: Context,viewGroup: ViewGroup, params: AdShowParams, adCallback: IAdCallback)

    abstract fun showSplashScreenAd(activity: Activity,viewGroup: ViewGroup, params: AdShowParams, adCallback: IAdCallback)

    abstract fun showFeedAd(activity: Activity,viewGroup: ViewGroup, params: AdShowParams, adCallback: IAdCallback)

    interface AdInitCallback{
        fun onSuccess()
        fun onFail(error:String)
    }
}
