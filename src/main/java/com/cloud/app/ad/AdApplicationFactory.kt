/*
 * Hands out one ad-network appliance per network and app id, building and initializing it on a
 * background thread on first request and caching it afterwards. getAppliance checks the cache,
 * otherwise register picks the concrete appliance for the network and runs its init. A wrapping
 * callback then stores the result and posts value or onError to the main looper. A cache hit calls
 * back at once on the caller's thread, while a miss calls back later on the main thread.
 */
package com.cloud.app.ad

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.cloud.app.ad.base.AdNetworkType
import com.cloud.app.ad.base.BaseAdAppliance
import java.util.concurrent.ConcurrentHashMap

class AdApplicationFactory private constructor(){

    companion object{

        /**
         * Lazily created singleton, built when the holder object is first loaded.
         */
        fun getInstance():AdApplicationFactory = AdFactoryHolder.instance

    }

    private object AdFactoryHolder{
        val instance = AdApplicationFactory()
    }

    /**
     * Keys look like "NAME@appId". An entry is added only after init succeeds, so failed setups
     * are retried on the next request. Written on the set-up thread and read on the callers'
     * threads, so it is a concurrent map.
     */
    private val applianceHashMap = ConcurrentHashMap<String,BaseAdAppliance>()


    fun getAppliance(context: Context,adNetworkType: AdNetworkType?,appId: String ,callback: IAdApplianceCallback){

        if (adNetworkType == null){
            callback.onError("未知应用")
            return
        }

        val applianceName = getApplianceName(appId ,adNetworkType)
        // Two requests for the same key that arrive before the first set-up finishes both miss
        // here, and each starts its own thread and init.
        if (applianceHashMap.containsKey(applianceName)){
            callback.value(applianceHashMap[applianceName]!!)
            return
        }

        Thread{
            register(context, appId,  adNetworkType,  object : IAdApplianceCallback{
                override fun<T:BaseAdAppliance> value(appliance: T) {
                    // Stored before the post, so any request after this line gets a cached hit
                    // instead of a new set-up.
                    applianceHashMap[applianceName] = appliance
                    Handler(Looper.getMainLooper()).post{
                        callback.value(appliance)
                    }
                }

                override fun onError(error: String) {
                    Handler(Looper.getMainLooper()).post{
                        callback.onError(error)
                    }
                }
            })
        }.start()
    }

    private fun register(context: Context, appId: String ,  platform: AdNetworkType,  callback: IAdApplianceCallback) {
        // Only CSJ and GDT produce an appliance: for GDT this line yields null and the next builds
        // GDTAdApplication, and for any other type both stay null and the unsupported-channel
        // error follows.
        val tempAppliance:BaseAdAppliance? = AdNetworkType.CSJ.takeIf { it == platform }?.run { TTAdApplication(appId) }
        val finalAppliance:BaseAdAppliance? = AdNetworkType.GDT.takeIf { it == platform }?.run { GDTAdApplication(appId) } ?: tempAppliance
        if (finalAppliance!=null){
            finalAppliance.init(context,object : BaseAdAppliance.AdInitCallback{
                override fun onSuccess() {
                    callback.value(finalAppliance)
                }
                override fun onFail(error: String) {
                    callback.onError(error)
                }
            })
        }else{
            callback.onError("不支持的通道")
        }
    }

    private fun getApplianceName(appId: String,adNetworkType: AdNetworkType):String{
        return  adNetworkType.name + "@" + appId
    }
}
