/*
 * Runs each UnitySdk bridge call once against the WeChatApp stub in Robolectric, so its output
 * shows what Unity would be sent. For each call, receive reads the request that the SDK started in
 * WeChat, and answer returns WeChat's reply to the app's entry activity. The reply ends in a
 * UnityPlayer.UnitySendMessage that the stub prints. The toast and dialog steps need no WeChat and
 * print Robolectric's record of what appeared.
 */
package com.valtetro.telloedu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import wechat.WeChatApp;

/**
 * Does Unity's part once: each bridge call with WeChat's answer. Not in the test run; the README
 * gives the command that starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityExample {
    @Test
    public void run() throws Exception {
        Activity unityPlayerActivity = Robolectric.buildActivity(Activity.class).setup().get();
        WeChatApp weChat = WeChatApp.install(Build.SDK_INT);
        UnitySdk sdk = UnitySdk.GetInstance();
        // The third argument names the GameObject that every callback is sent to, as the tests'
        // assertLast shows with GameRoot.
        sdk.init(unityPlayerActivity, "wx0123456789abcdef", "WechatManager");

        System.out.println("> LoginWechatAndAccessCode, WeChat approves");
        sdk.LoginWechatAndAccessCode("snsapi_userinfo", "example");
        // receive must come before answer, because answer replies to the request that receive read
        // last.
        weChat.receive();
        weChat.answer(BaseResp.ErrCode.ERR_OK);

        System.out.println("> SendPay, WeChat answers unpaid");
        sdk.SendPay("wx0123456789abcdef", "1900000109", "wx2014102720093955", "5K8264ILTKCH16CQ", "1412000000", "Sign=WXPay", "C380BEC2BFD727A4");
        weChat.receive();
        // For a payment the stub ignores this errCode; paid is still false, so Unity gets
        // WechatPayCallback with -2.
        weChat.answer(BaseResp.ErrCode.ERR_OK);

        System.out.println("> ShareText, WeChat sends it");
        sdk.ShareText(SendMessageToWX.Req.WXSceneSession, "Hello from the game");
        weChat.receive();
        weChat.answer(BaseResp.ErrCode.ERR_OK);

        System.out.println("> ShareWebPage, the user cancels in WeChat");
        sdk.ShareWebPage(SendMessageToWX.Req.WXSceneTimeline, "https://example.com/game", "The game", "Come and play", null);
        weChat.receive();
        // The cancel reaches Unity as ShareCallBack -2, a number rather than a name.
        weChat.answer(BaseResp.ErrCode.ERR_USER_CANCEL);

        sdk.showToast("Progress saved");
        System.out.println("> showToast: toast shown: " + ShadowToast.getTextOfLatestToast());
        sdk.showAlertDialog("Notice", "A new level is open");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button text is the SDK's own label, Down in the test, and not an argument
        // of showAlertDialog.
        System.out.println("> showAlertDialog: dialog shown: " + Shadows.shadowOf(dialog).getTitle() + " / "
                + Shadows.shadowOf(dialog).getMessage() + " [" + dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText() + "]");
    }
}
