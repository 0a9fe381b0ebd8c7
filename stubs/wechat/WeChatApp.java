/*
 * Stand-in for the WeChat app on the phone (package com.tencent.mm), for Robolectric runs only.
 * WeChat is a sign-in, billing and sharing host and is not rebuilt: this installs a package that the
 * WeChat SDK takes for WeChat, reads back the requests that the SDK starts in it, and answers each
 * one by starting the asking app's entry activity with an intent that the SDK's handleIntent accepts.
 */
package wechat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class WeChatApp {
    public static final String PACKAGE = "com.tencent.mm";

    /** A payment is answered unpaid (ERR_USER_CANCEL) unless a test sets this. */
    public boolean paid = false;
    /** The auth code issued for the last approved login. */
    public String issuedCode;

    private final Application app = RuntimeEnvironment.getApplication();
    private final Map<String, ActivityController<? extends Activity>> open = new HashMap<>();
    private BaseReq request;
    private String askingPackage;

    /** Installs WeChat, signed as the SDK checks, at the given API level. */
    public static WeChatApp install(int apiLevel) throws ReflectiveOperationException {
        WeChatApp weChat = new WeChatApp();
        // The certificate that the SDK compares WeChat's signature against.
        Field certificate = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        certificate.setAccessible(true);
        PackageInfo info = new PackageInfo();
        info.packageName = PACKAGE;
        info.signatures = new Signature[] {new Signature((String) certificate.get(null))};
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = PACKAGE;
        info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", apiLevel);
        info.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", PACKAGE + ".PayEntryActivity");
        shadowOf(weChat.app.getPackageManager()).installPackage(info);
        return weChat;
    }

    /** Reads the next request that the SDK started in WeChat, or null when none was sent. */
    public BaseReq receive() {
        Intent intent;
        do {
            intent = shadowOf(app).getNextStartedActivity();
        } while (intent != null && !PACKAGE.equals(intent.getComponent().getPackageName()));
        if (intent == null) {
            return null;
        }
        Bundle extras = intent.getExtras();
        switch (extras.getInt("_wxapi_command_type")) {
            case ConstantsAPI.COMMAND_SENDAUTH:
                request = new SendAuth.Req();
                break;
            case ConstantsAPI.COMMAND_PAY_BY_WX:
                request = new PayReq();
                break;
            default:
                // Any command other than login or pay is read as a share request, while WeChat
                // also serves other commands.
                request = new SendMessageToWX.Req();
                break;
        }
        request.fromBundle(extras);
        askingPackage = extras.getString("_mmessage_appPackage");
        return request;
    }

    /**
     * Answers the request that receive read: a login or a share with errCode (0 approves a login
     * with a new auth code); a payment unpaid unless paid is set.
     */
    public void answer(int errCode) {
        BaseResp resp;
        String entry = ".wxapi.WXEntryActivity";
        if (request instanceof SendAuth.Req) {
            SendAuth.Resp auth = new SendAuth.Resp();
            auth.state = ((SendAuth.Req) request).state;
            if (errCode == BaseResp.ErrCode.ERR_OK) {
                // The code is a fresh random UUID, not one that WeChat's server could exchange for
                // an access token.
                auth.code = issuedCode = UUID.randomUUID().toString();
            }
            resp = auth;
        } else if (request instanceof PayReq) {
            PayResp pay = new PayResp();
            pay.prepayId = ((PayReq) request).prepayId;
            // For payments the errCode argument is ignored and paid alone picks ERR_OK or
            // ERR_USER_CANCEL, while WeChat reports how the payment actually ended.
            errCode = paid ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL;
            resp = pay;
            entry = ".wxapi.WXPayEntryActivity";
        } else {
            resp = new SendMessageToWX.Resp();
        }
        resp.errCode = errCode;
        resp.transaction = request.transaction;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        send(askingPackage, entry, bundle);
    }

    /** Sends one of WeChat's own requests (GetMessageFromWX, ShowMessageFromWX) to the app's WXEntryActivity. */
    public void request(BaseReq req) {
        Bundle bundle = new Bundle();
        req.toBundle(bundle);
        send(app.getPackageName(), ".wxapi.WXEntryActivity", bundle);
    }

    private void send(String targetPackage, String entry, Bundle bundle) {
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = targetPackage;
        args.targetClassName = targetPackage + entry;
        args.bundle = bundle;
        args.launchMode = 0;
        MMessageActV2.send(new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return PACKAGE;
            }

            @Override
            public void startActivity(Intent intent) {
                deliver(intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token"));
            }
        }, args);
    }

    /**
     * Starts the intent's activity as Android does for the manifest's launch mode: an open activity
     * of that class gets it through onNewIntent, otherwise a new one is created.
     */
    public Activity deliver(Intent intent) {
        String className = intent.getComponent().getClassName();
        ActivityController<? extends Activity> controller = open.get(className);
        // Any unfinished activity of the class is reused whatever its manifest launch mode, while
        // Android starts a new instance for the standard mode.
        if (controller != null && !controller.get().isFinishing()) {
            controller.newIntent(intent);
        } else {
            try {
                controller = Robolectric.buildActivity(Class.forName(className).asSubclass(Activity.class), intent).setup();
            } catch (ClassNotFoundException e) {
                throw new IllegalArgumentException(e);
            }
            open.put(className, controller);
        }
        return controller.get();
    }
}
