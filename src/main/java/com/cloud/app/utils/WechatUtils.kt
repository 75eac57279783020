/*
 * Wraps the WeChat open SDK in one shared app-wide object that handles login, mini-program launch
 * and sharing. getInstance creates the object once and registers appId. The other methods each
 * build an SDK request and hand it to the same IWXAPI. Sharing goes through shareToSession or
 * shareToTimeline, which pass a scene number to share, and share decodes the payload by its type
 * and sends it. Webpage and mini-program thumbnails load on a background thread, while text and
 * image messages are sent on the caller's thread.
 */
package com.cloud.app.utils

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.cloud.app.base.utils.BitmapUtils
import com.cloud.app.bean.ImageMessage
import com.cloud.app.bean.MediaMessage
import com.cloud.app.bean.MiniProgramMessage
import com.cloud.app.bean.ProductMessage
import com.cloud.app.bean.ShareInfo
import com.cloud.app.bean.ShareMessageType
import com.cloud.app.bean.TextMessage
import com.cloud.app.bean.WebpageMessage
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.modelmsg.WXTextObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * Holds the context given at construction. Because getInstance builds only one instance, this is
 * the first caller's context.
 */
class WechatUtils(private var context: Context) {

    private var shareInfo: ShareInfo? = null
    /**
     * Null until initWechatSdk runs. Every send uses a safe call, so a request made while this is
     * null is dropped without notice.
     */
    private var mWXApi: IWXAPI? = null

    /**
     * Creates the API object if needed and registers the current companion appId. When the API
     * already exists, only the registration is repeated.
     */
    private fun initWechatSdk(context: Context) {
        if (mWXApi != null) {
            mWXApi?.registerApp(appId)
        } else {
            mWXApi = WXAPIFactory.createWXAPI(context, appId, true)
            mWXApi?.registerApp(appId)
        }
    }


    /**
     * The appId parameter is the target mini-program's identifier and shadows the companion appId.
     * The launch always targets the release build.
     */
    fun launchMiniProgram(appId: String, path: String) {
        val req = WXLaunchMiniProgram.Req()
        req.userName = appId
        req.path = path
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
        mWXApi?.sendReq(req)
    }

    fun login() {
        val req = SendAuth.Req()
        req.scope = WX_LOGIN_SCOPE
        // WeChat echoes state back in the auth response, so a response handler can match it
        // against WX_LOGIN_STATE.
        req.state = WX_LOGIN_STATE
        mWXApi?.sendReq(req)
    }

    fun shareToSession(shareInfo: ShareInfo) {
        share(shareInfo, WX_SCENE_SESSION)
    }

    fun shareToTimeline(shareInfo: ShareInfo) {
        share(shareInfo, WX_SCENE_TIMELINE)
    }

    /**
     * scene comes from the two public entry points, WX_SCENE_SESSION or WX_SCENE_TIMELINE, and is
     * copied into each request's scene field.
     */
    private fun share(shareInfo: ShareInfo, scene: Int) {
        when (shareInfo.type) {
            ShareMessageType.text -> {
                val text = shareInfo.data.toJavaObject(TextMessage::class.java)
                // Only the text field of the decoded message is forwarded.
                shareTextMessage(text.text, scene)
            }
            ShareMessageType.image -> {
                val imageMessage = shareInfo.data.toJavaObject(ImageMessage::class.java)
                shareImageMessage(imageMessage, scene)
            }
            ShareMessageType.webpage -> {
                val webpageMessage = shareInfo.data.toJavaObject(WebpageMessage::class.java)
                shareWebpageMessage(webpageMessage, scene)
            }
            ShareMessageType.product -> {
                val product = shareInfo.data.toJavaObject(ProductMessage::class.java)
                val media = MediaMessage(product.name, "我发现了一个不错的商品,赶快来看看吧", product.mainPicture)
            }
            else -> {
                // Types with no branch of their own end here with a short toast and send no
                // request.
                Toast.makeText(context, "暂不支持该操作", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun shareMiniProgram(miniProgramMessage: MiniProgramMessage) {
        val miniProgramObj = WXMiniProgramObject()
        miniProgramObj.webpageUrl = miniProgramMessage.webpageUrl // 兼容低版本的网页链接
        miniProgramObj.miniprogramType = miniProgramMessage.miniprogramType// 正式版:0，测试版:1，体验版:2
        miniProgramObj.userName = miniProgramMessage.appId
        miniProgramObj.path = miniProgramMessage.path
        val msg = WXMediaMessage(miniProgramObj)

        msg.title = miniProgramMessage.media.title
        msg.description = miniProgramMessage.media.description

        // Bitmap work runs on a worker thread, and sendReq is posted back to the main looper. If
        // loading fails, thumbData stays null and the message is still sent; a bitmap already
        // within 60 KB (imageZoom answers null) is kept as it is.
        Thread {
            // The template turns a null thumbData into the text "null", and that text is what
            // getBitmap receives.
            val bmp: Bitmap? = BitmapUtils.getBitmap("${miniProgramMessage.media.thumbData}")

            msg.thumbData = if (bmp != null) {
                val newbmp = BitmapUtils.imageZoom(bmp, 60.0)
                BitmapUtils.bmpToByteArray(newbmp ?: bmp, false)
            } else {
                null
            }

            val req = SendMessageToWX.Req()
            req.transaction = buildTransaction("miniProgram")
            req.message = msg
            // Unlike the other share methods, the scene is fixed to a chat session and is not
            // taken from a caller.
            req.scene = SendMessageToWX.Req.WXSceneSession
            Handler(Looper.getMainLooper()).post({
                mWXApi?.sendReq(req)
            })
        }.start()
    }

    private fun shareWebpageMessage(webpageMessage: WebpageMessage, scene: Int) {
        val webpage = WXWebpageObject()
        webpage.webpageUrl = webpageMessage.webpageUrl
        val msg = WXMediaMessage(webpage)
        msg.title = webpageMessage.title
        msg.description = webpageMessage.description


        Thread {
            val bmp: Bitmap? = BitmapUtils.getBitmap("${webpageMessage.thumbData}")

            msg.thumbData = if (bmp != null) {
                val newbmp = BitmapUtils.imageZoom(bmp, 60.0)
                BitmapUtils.bmpToByteArray(newbmp ?: bmp, false)
            } else {
                null
            }

            val req = SendMessageToWX.Req()
            req.transaction = buildTransaction("webpage")
            req.message = msg
            // The caller's scene is kept, so this path serves both session and timeline shares.
            req.scene = scene
            Handler(Looper.getMainLooper()).post({
                mWXApi?.sendReq(req)
            })
        }.start()
    }

    private fun shareImageMessage(imageMessage: ImageMessage, scene: Int) {
        val bitmap = BitmapUtils.getBitmap(imageMessage.imagePath)
        if (bitmap != null) {
            val imageObject = WXImageObject(bitmap)
            val msg = WXMediaMessage()
            msg.mediaObject = imageObject
            // The thumbnail is scaled to a fixed 150 by 150, whatever the source's aspect ratio.
            // The source bitmap is recycled right after this copy is made.
            val thumbBmp = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true)
            bitmap.recycle()
            msg.thumbData = BitmapUtils.bmpToByteArray(thumbBmp, true)

            val req = SendMessageToWX.Req()
            req.transaction = buildTransaction("imgshareappdata")
            req.message = msg
            req.scene = scene
            // This tests the API object, not the Boolean that sendReq returns. A non-null API
            // returns here even if sending fails, so the toast below appears only when the bitmap
            // fails to load or the API is null.
            if (mWXApi?.sendReq(req) != null) {
                return
            }
        }
        Toast.makeText(context, "分享图片失败", Toast.LENGTH_SHORT).show()
    }

    private fun shareTextMessage(text: String, scene: Int) {
        val textObj = WXTextObject()
        textObj.text = text

        val msg = WXMediaMessage()
        msg.mediaObject = textObj
        msg.description = text

        val req = SendMessageToWX.Req()
        req.transaction = buildTransaction("text")
        req.message = msg
        req.scene = scene
        mWXApi?.sendReq(req)
    }


    /**
     * Appends the current milliseconds to the type, so "webpage" becomes "webpage" followed by the
     * millisecond count. A null type gives the digits alone. Two requests of one type in the same
     * millisecond get the same tag.
     */
    private fun buildTransaction(type: String?): String {
        return if (type == null) System.currentTimeMillis().toString() else type + System.currentTimeMillis()
    }

    /**
     * Exposes the shared API so entry activities can pass incoming intents to handleIntent.
     */
    fun getWXApi(): IWXAPI? {
        return mWXApi
    }

    companion object {

        /**
         * Read by initWechatSdk only when the first instance is created. Setting it later does not
         * register the app again.
         */
        @JvmStatic
        var appId: String = ""

        private const val THUMB_SIZE = 150

        const val WX_SCENE_SESSION = 0
        const val WX_SCENE_TIMELINE = 1

        const val WX_LOGIN_STATE = "android"
        private const val WX_LOGIN_SCOPE = "snsapi_userinfo"

        private var mInstance: WechatUtils? = null

        @JvmStatic
        fun getInstance(context: Context): WechatUtils {
            // Only the first call creates and registers an instance. Later calls ignore their
            // context and return that same object.
            if (mInstance == null) {
                mInstance = WechatUtils(context)
                mInstance?.initWechatSdk(context)
            }

            // Non-null here because the branch above assigns it whenever it was null.
            return mInstance!!
        }

        interface OnMiniProgramHandler {
            fun onResult(msg: String)
        }
    }
}
