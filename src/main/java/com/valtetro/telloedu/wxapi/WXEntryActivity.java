/*
 * Receives WeChat's callbacks for login and sharing. When WeChat launches this activity, the
 * intent is passed to the shared IWXAPI handle from UnitySdk, which calls onReq or onResp on this
 * object. Each callback turns the result into a string message for the Unity callback object and
 * then finishes the activity. UnitySdk.init must have run so that the handle exists.
 */
package com.valtetro.telloedu.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.valtetro.telloedu.UnitySdk;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent parses the launch intent and dispatches to onReq or onResp below.
        UnitySdk.GetInstance().getiIWXAPI().handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
        switch (req.getType()) {
            case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
                UnitySdk.GetInstance().CallUnity("WechatPayCallback", "COMMAND_GETMESSAGE_FROM_WX");
                break;
            case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
                UnitySdk.GetInstance().CallUnity("WechatPayCallback", "COMMAND_SHOWMESSAGE_FROM_WX");
                break;
            default:
                break;
        }

        // Closes the activity after each request, whatever its type.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        switch (resp.getType()) {
            case ConstantsAPI.COMMAND_SENDAUTH:
                // ERR_OK means success, and response.code carries the auth code for Unity.
                if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                    // The cast holds because COMMAND_SENDAUTH responses are SendAuth.Resp objects.
                    SendAuth.Resp response = (SendAuth.Resp) resp;
                    UnitySdk.GetInstance().CallUnity("AccessCodeSuccess", response.code);
                } else if (resp.errCode == BaseResp.ErrCode.ERR_AUTH_DENIED) {
                    UnitySdk.GetInstance().CallUnity("AccessCodeFail", "ERR_AUTH_DENIED");
                } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                    UnitySdk.GetInstance().CallUnity("AccessCodeFail", "ERR_USER_CANCEL");
                } else {
                    // Other codes are sent as their number, e.g. -1 becomes "-1".
                    UnitySdk.GetInstance().CallUnity("AccessCodeFail", String.valueOf(resp.errCode));
                }
                break;
            case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                // Share results are forwarded as the raw errCode string, with 0 for success.
                UnitySdk.GetInstance().CallUnity("ShareCallBack", String.valueOf(resp.errCode));
                break;
            // Payment responses are handled in WXPayEntryActivity instead.
            default:  //过滤充值回调
                break;
        }

        finish();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in line with the newest launch when the activity is reused.
        setIntent(intent);
        UnitySdk.GetInstance().getiIWXAPI().handleIntent(intent, this);
    }

}
