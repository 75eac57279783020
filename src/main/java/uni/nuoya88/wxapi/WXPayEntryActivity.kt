/*
 * Receives the payment result that WeChat delivers to this activity. It passes the intent to the
 * shared IWXAPI, which calls back onResp, reports the outcome to the Flutter side through
 * WechatPlugs.channel, and closes itself.
 */
package uni.nuoya88.wxapi

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.cloud.app.flutter.plugs.WechatPlugs
import com.cloud.app.utils.WechatUtils
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import java.util.HashMap

class WXPayEntryActivity : AppCompatActivity(), IWXAPIEventHandler {

    private lateinit var api: IWXAPI

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses the app context, so a singleton first created here keeps no reference to this
        // activity.
        api = WechatUtils.getInstance(applicationContext).getWXApi()!!
        api.handleIntent(intent, this)
    }

    override fun onResp(resp: BaseResp?) {
        if(resp!=null && resp.type == ConstantsAPI.COMMAND_PAY_BY_WX)
        {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK){
                WechatPlugs.channel?.invokeMethod("onWeiXinPaySuccess",null)
            }else{
                val map = HashMap<String,Any>(2)
                map["code"] = resp.errCode
                map["errorMsg"] = resp.errStr
                WechatPlugs.channel?.invokeMethod("onWeiXinPayFail",map)
            }
        }
        // Runs for every response, including null and non-payment ones, so no response leaves the
        // activity open.
        finish()
    }

    override fun onReq(req: BaseReq?) {
    }
}
