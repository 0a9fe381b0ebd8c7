/*
 * Receives WeChat payment results. The launch intent goes to the shared IWXAPI handle from
 * UnitySdk, and onResp forwards the payment errCode to Unity as WechatPayCallback before closing.
 */
package com.valtetro.telloedu.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.valtetro.telloedu.UnitySdk;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnitySdk.GetInstance().getiIWXAPI().handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        UnitySdk.GetInstance().getiIWXAPI().handleIntent(intent, this);
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only payment responses finish the activity; other types leave it open.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // 0 means success; UnitySdk.SendPay uses 99999 on this callback when the client is
            // missing.
            UnitySdk.GetInstance().CallUnity("WechatPayCallback", String.valueOf(resp.errCode));
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

}
