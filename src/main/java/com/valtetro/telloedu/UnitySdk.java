/*
 * Connects a Unity game to the WeChat Open SDK on Android. A lazily created singleton holds the
 * host activity, the Unity callback object name and one registered IWXAPI handle, and its methods
 * build login, payment and share requests and send them through that handle. init must run first,
 * because it stores the activity and registers the app ID that later calls rely on. Early failures
 * are reported back to Unity at once through CallUnity. Results of requests that reach WeChat
 * arrive later in the wxapi entry activities, which fetch the same handle through GetInstance and
 * getiIWXAPI.
 */
package com.valtetro.telloedu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unity3d.player.UnityPlayer;

public class UnitySdk {
    /**
     * Set from the app ID passed to RegisterToWechat and stays empty until then.
     */
    public static String APP_ID = "";
    private static UnitySdk instance = null;
    private static Context unityContext = null;
    private static Activity unityActivity = null;
    /**
     * Name of the Unity GameObject that receives each UnitySendMessage call, set by init.
     */
    String m_unityCallbackObjName = "";
    /**
     * Created once in RegisterToWechat; later registrations are skipped while it is non-null.
     */
    IWXAPI api = null;

    /**
     * Creates the shared instance on the first call and returns it afterwards, so the entry
     * activities get the same object that init configured.
     */
    public static UnitySdk GetInstance() {
        if (instance == null) {
            instance = new UnitySdk();
        }
        return instance;
    }

    /**
     * The context must be an Activity, because it is cast below. The application context is kept
     * for toasts, and the activity is kept for UI-thread posting and dialogs.
     */
    public void init(Context context, String strAppId, String unityCallBackObjName) {
        unityContext = context.getApplicationContext();
        unityActivity = (Activity) context;
        m_unityCallbackObjName = unityCallBackObjName;
        // Registration happens here, so the IWXAPI handle exists only after init has run.
        RegisterToWechat(strAppId);
    }

    /**
     * Sends strParam to method strFunctionName on the Unity callback object; only strings cross
     * this bridge.
     */
    public void CallUnity(String strFunctionName, String strParam) {
        UnityPlayer.UnitySendMessage(m_unityCallbackObjName, strFunctionName, strParam);
    }

    public void showToast(final String message) {
        // Posting to the UI thread lets this be called from Unity's thread; the toast itself uses
        // the application context stored in init.
        unityActivity.runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(unityContext, message, Toast.LENGTH_LONG).show();
            }
        });
    }

    public void showAlertDialog(final String _title, final String _content) {
        unityActivity.runOnUiThread(new Runnable() {
            public void run() {
                // The builder is given the activity rather than the application context because a
                // dialog needs an activity window.
                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(unityActivity);
                // The positive button has no listener, so pressing it only dismisses the dialog.
                alertBuilder.setTitle(_title).setMessage(_content).setPositiveButton("Down", null);
                alertBuilder.show();
            }
        });
    }

    public IWXAPI getiIWXAPI() {
        return api;
    }

    void RegisterToWechat(String appId) {
        if (api == null) {
            APP_ID = appId;
            // The true argument turns on the SDK's signature check of the installed client.
            api = WXAPIFactory.createWXAPI(unityActivity, appId, true);
            api.registerApp(appId);
        }
    }

    boolean IsWechatInstalled() {
        return api.isWXAppInstalled();
    }

    boolean IsWechatAppSupportAPI() {
        // Compares the client's supported API level with the minimum the SDK defines for payment.
        return api.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT;
    }

    public void LoginWechatAndAccessCode(String scope, String state) {
        // When the client is missing, Unity is told right away and no request is built.
        if (IsWechatInstalled() == false) {
            CallUnity("AccessCodeFail", "IAP_WeChatNotInstall");
            return;
        }

        // The auth code arrives later in WXEntryActivity.onResp and reaches Unity as
        // AccessCodeSuccess.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = scope;
        req.state = state;
        if (api != null) {
            // A false result only means the request could not be handed to WeChat; the real
            // outcome arrives later.
            if (!api.sendReq(req)) {
                CallUnity("AccessCodeFail", "IAP_SendLoginReqFail");
            }
        }
    }

    public void SendPay(String appid, String partnerid, String prepayid, String noncestr, String timestamp, String packageValue, String sign) {
        if (IsWechatInstalled() == false) {
            // Uses the same callback that WXPayEntryActivity later fills with the SDK's own error
            // codes.
            CallUnity("WechatPayCallback", "99999");
            return;
        }

        // All seven values are passed through exactly as given.
        PayReq request = new PayReq();
        request.appId = appid;
        request.partnerId = partnerid;
        request.prepayId = prepayid;
        request.nonceStr = noncestr;
        request.timeStamp = timestamp;
        request.packageValue = packageValue;
        request.sign = sign;
        // The payment outcome reaches Unity through WXPayEntryActivity as WechatPayCallback with
        // the SDK error code.
        api.sendReq(request);
    }

    /**
     * scene picks the share target using the SDK's SendMessageToWX.Req scene values.
     */
    public void ShareText(int scene, String _text) {
        if (IsWechatInstalled() == false) {
            CallUnity("ShareCallBack", "IAP_WeChatNotInstall");
            return;
        }

        WXTextObject textobj = new WXTextObject();
        textobj.text = _text;
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textobj;
        msg.description = _text;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = BuildTransaction("text");
        req.message = msg;
        req.scene = scene;
        if (api != null) {
            if (!api.sendReq(req)) {
                // A failed send reports the same code string as the login path.
                CallUnity("ShareCallBack", "IAP_SendLoginReqFail");
            }
        }
    }

    /**
     * Prefixes the current millisecond time with type, e.g. "webpage" at 1234 ms gives
     * "webpage1234"; a null type gives just the digits.
     */
    String BuildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    public void ShareWebPage(int scene, String webpageUrl, String title, String description, byte[] thumb) {
        if (IsWechatInstalled() == false) {
            CallUnity("ShareCallBack", "IAP_WeChatNotInstall");
            return;
        }

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webpageUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        // thumb is attached as raw bytes for the preview image.
        msg.thumbData = thumb;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = BuildTransaction("webpage");
        req.message = msg;
        req.scene = scene;
        if (api != null) {
            if (!api.sendReq(req)) {
                CallUnity("ShareCallBack", "IAP_SendLoginReqFail");
            }
        }
    }
}
