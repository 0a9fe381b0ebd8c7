/*
 * Tests UnitySdk end to end in Robolectric. Each test calls a bridge method, lets the WeChatApp
 * stub read and answer the request, then checks the newest entry in UnityPlayer.messages, which
 * records every callback Unity would get. setUp resets the singleton, the static APP_ID and the
 * message log before each test so that init runs fresh each time. start installs WeChat only when
 * asked, so the not-installed tests see the fallback codes the SDK reports when WeChat is missing.
 */
package com.valtetro.telloedu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.GetMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.unity3d.player.UnityPlayer;
import com.valtetro.telloedu.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import wechat.WeChatApp;

@RunWith(RobolectricTestRunner.class)
public class UnitySdkTest {
    private Activity player;
    private WeChatApp weChat;

    @Before
    public void setUp() throws Exception {
        // The singleton outlives a test in Robolectric's reused class loader.
        Field instance = UnitySdk.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // APP_ID is static and init keeps only the first value, so it is cleared together with the
        // singleton.
        UnitySdk.APP_ID = "";
        // The stub's message list is static, so without this step assertLast and isEmpty would see
        // callbacks from earlier tests.
        UnityPlayer.messages.clear();
        // A freshly set-up activity stands in for the Unity player activity that init receives.
        player = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * With installed false, weChat stays null, so tests that pass false must not call receive or
     * answer.
     */
    private UnitySdk start(boolean installed) throws Exception {
        if (installed) {
            weChat = WeChatApp.install(Build.SDK_INT);
        }
        UnitySdk.GetInstance().init(player, "wxapp", "GameRoot");
        return UnitySdk.GetInstance();
    }

    /**
     * Checks only the newest callback, which must go to the GameRoot object that start passes to
     * init.
     */
    private static void assertLast(String method, String parameter) {
        assertArrayEquals(new String[] {"GameRoot", method, parameter}, UnityPlayer.messages.get(UnityPlayer.messages.size() - 1));
    }

    @Test
    public void initKeepsTheFirstApiAndReachesUnity() {
        UnitySdk sdk = UnitySdk.GetInstance();
        sdk.init(player, "wxfirst", "GameRoot");
        IWXAPI api = sdk.getiIWXAPI();
        assertNotNull(api);
        assertEquals("wxfirst", UnitySdk.APP_ID);
        // A second init with a different id changes neither the API object nor APP_ID, so only the
        // first init takes effect.
        sdk.init(player, "wxsecond", "GameRoot");
        assertSame(api, sdk.getiIWXAPI());
        assertEquals("wxfirst", UnitySdk.APP_ID);
        sdk.CallUnity("ShareCallBack", "0");
        assertLast("ShareCallBack", "0");
    }

    @Test
    public void loginApprovedGivesTheIssuedCode() throws Exception {
        start(true).LoginWechatAndAccessCode("snsapi_userinfo", "s1");
        SendAuth.Req req = (SendAuth.Req) weChat.receive();
        assertEquals("snsapi_userinfo", req.scope);
        assertEquals("s1", req.state);
        weChat.answer(BaseResp.ErrCode.ERR_OK);
        // issuedCode is set only for an ERR_OK answer, so here it holds the UUID that must reach
        // Unity unchanged.
        assertNotNull(weChat.issuedCode);
        assertLast("AccessCodeSuccess", weChat.issuedCode);
    }

    @Test
    public void loginDeniedCancelledOrFailedGivesAccessCodeFail() throws Exception {
        UnitySdk sdk = start(true);
        sdk.LoginWechatAndAccessCode("snsapi_userinfo", "s1");
        weChat.receive();
        weChat.answer(BaseResp.ErrCode.ERR_AUTH_DENIED);
        assertLast("AccessCodeFail", "ERR_AUTH_DENIED");
        // Each new login needs its own receive, because answer replies to the request that receive
        // read last.
        sdk.LoginWechatAndAccessCode("snsapi_userinfo", "s2");
        weChat.receive();
        weChat.answer(BaseResp.ErrCode.ERR_USER_CANCEL);
        assertLast("AccessCodeFail", "ERR_USER_CANCEL");
        sdk.LoginWechatAndAccessCode("snsapi_userinfo", "s3");
        weChat.receive();
        weChat.answer(BaseResp.ErrCode.ERR_SENT_FAILED);
        // Denied and cancelled logins are reported by name, but ERR_SENT_FAILED arrives as its
        // number, -3.
        assertLast("AccessCodeFail", "-3");
    }

    @Test
    public void payFieldsReachWeChatAndTheAnswerGoesToWechatPayCallback() throws Exception {
        UnitySdk sdk = start(true);
        sdk.SendPay("wxapp", "partner", "prepay", "nonce", "1412000000", "Sign=WXPay", "sign");
        PayReq req = (PayReq) weChat.receive();
        assertArrayEquals(new String[] {"wxapp", "partner", "prepay", "nonce", "1412000000", "Sign=WXPay", "sign"},
                new String[] {req.appId, req.partnerId, req.prepayId, req.nonceStr, req.timeStamp, req.packageValue, req.sign});
        weChat.answer(BaseResp.ErrCode.ERR_OK);
        // The stub ignores the ERR_OK and answers unpaid because paid is false, so Unity gets
        // ERR_USER_CANCEL as -2; payments report numbers, not names.
        assertLast("WechatPayCallback", "-2");
        weChat.paid = true;
        sdk.SendPay("wxapp", "partner", "prepay", "nonce", "1412000000", "Sign=WXPay", "sign");
        weChat.receive();
        weChat.answer(BaseResp.ErrCode.ERR_OK);
        assertLast("WechatPayCallback", "0");
    }

    @Test
    public void shareTextAndWebPageReachWeChatAndReportTheErrCode() throws Exception {
        UnitySdk sdk = start(true);
        sdk.ShareText(SendMessageToWX.Req.WXSceneSession, "hello");
        SendMessageToWX.Req text = (SendMessageToWX.Req) weChat.receive();
        assertEquals("hello", ((WXTextObject) text.message.mediaObject).text);
        assertEquals(SendMessageToWX.Req.WXSceneSession, text.scene);
        // The transaction starts with the message type, text here and webpage below.
        assertTrue(text.transaction.startsWith("text"));
        weChat.answer(BaseResp.ErrCode.ERR_OK);
        assertLast("ShareCallBack", "0");

        sdk.ShareWebPage(SendMessageToWX.Req.WXSceneTimeline, "https://example.com/p", "Title", "About", new byte[] {1, 2, 3});
        SendMessageToWX.Req page = (SendMessageToWX.Req) weChat.receive();
        assertEquals("https://example.com/p", ((WXWebpageObject) page.message.mediaObject).webpageUrl);
        assertEquals("Title", page.message.title);
        assertEquals("About", page.message.description);
        assertArrayEquals(new byte[] {1, 2, 3}, page.message.thumbData);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, page.scene);
        assertTrue(page.transaction.startsWith("webpage"));
        weChat.answer(BaseResp.ErrCode.ERR_USER_CANCEL);
        // A cancelled share reports -2 as a number, unlike a cancelled login, which reports
        // ERR_USER_CANCEL by name.
        assertLast("ShareCallBack", "-2");
    }

    @Test
    public void requestsThatTheSdkRefusesReportSendFail() throws Exception {
        UnitySdk sdk = start(true);
        // The WeChat SDK refuses an empty scope, text or URL before it starts WeChat, and UnitySdk
        // reports that at once as IAP_SendLoginReqFail, even on the share channel.
        sdk.LoginWechatAndAccessCode("", "s1");
        assertLast("AccessCodeFail", "IAP_SendLoginReqFail");
        sdk.ShareText(SendMessageToWX.Req.WXSceneSession, "");
        assertLast("ShareCallBack", "IAP_SendLoginReqFail");
        sdk.ShareWebPage(SendMessageToWX.Req.WXSceneSession, "", "Title", "About", null);
        assertLast("ShareCallBack", "IAP_SendLoginReqFail");
        // Shows that none of the three refused requests started WeChat.
        assertNull(weChat.receive());
    }

    @Test
    public void weChatNotInstalledIsReportedOnEachChannel() throws Exception {
        UnitySdk sdk = start(false);
        sdk.LoginWechatAndAccessCode("snsapi_userinfo", "s1");
        assertLast("AccessCodeFail", "IAP_WeChatNotInstall");
        sdk.SendPay("wxapp", "partner", "prepay", "nonce", "1412000000", "Sign=WXPay", "sign");
        // Payment reports a missing WeChat as 99999, while login and share use the name
        // IAP_WeChatNotInstall.
        assertLast("WechatPayCallback", "99999");
        sdk.ShareText(SendMessageToWX.Req.WXSceneSession, "hello");
        assertLast("ShareCallBack", "IAP_WeChatNotInstall");
        sdk.ShareWebPage(SendMessageToWX.Req.WXSceneSession, "https://example.com/p", "Title", "About", null);
        assertLast("ShareCallBack", "IAP_WeChatNotInstall");
    }

    @Test
    public void installedAndSupportApiFollowWeChat() throws Exception {
        UnitySdk sdk = start(false);
        assertFalse(sdk.IsWechatInstalled());
        assertFalse(sdk.IsWechatAppSupportAPI());
        // The install comes after init yet both checks turn true, so they read the package state
        // when called; a level above PAY_SUPPORTED_SDK_INT is enough for API support.
        WeChatApp.install(Build.PAY_SUPPORTED_SDK_INT + 1);
        assertTrue(sdk.IsWechatInstalled());
        assertTrue(sdk.IsWechatAppSupportAPI());
    }

    @Test
    public void weChatRequestsGoToWechatPayCallback() throws Exception {
        start(true);
        // Requests that WeChat starts itself are reported on WechatPayCallback under their command
        // names.
        weChat.request(new GetMessageFromWX.Req());
        assertLast("WechatPayCallback", "COMMAND_GETMESSAGE_FROM_WX");
        ShowMessageFromWX.Req show = new ShowMessageFromWX.Req();
        show.message = new WXMediaMessage(new WXTextObject("news"));
        weChat.request(show);
        assertLast("WechatPayCallback", "COMMAND_SHOWMESSAGE_FROM_WX");
    }

    @Test
    public void intentNotFromWeChatIsIgnoredAndTheNextAnswerArrivesThroughOnNewIntent() throws Exception {
        UnitySdk sdk = start(true);
        // An intent without WeChat's extras opens WXEntryActivity, which neither finishes nor
        // calls Unity. deliver keeps its controller, so the later answer reaches this same
        // activity.
        Activity entry = weChat.deliver(new Intent().setClassName(player, WXEntryActivity.class.getName()));
        assertFalse(entry.isFinishing());
        assertTrue(UnityPlayer.messages.isEmpty());
        sdk.LoginWechatAndAccessCode("snsapi_userinfo", "s1");
        weChat.receive();
        weChat.answer(BaseResp.ErrCode.ERR_OK);
        // The answer came through onNewIntent of the open activity, which finished after handling
        // WeChat's response.
        assertTrue(entry.isFinishing());
        assertLast("AccessCodeSuccess", weChat.issuedCode);
    }

    @Test
    public void toastAndDialogShowTheirText() throws Exception {
        // The toast and dialog need no WeChat, so start(false) is enough.
        UnitySdk sdk = start(false);
        sdk.showToast("Saved");
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        sdk.showAlertDialog("Notice", "Body");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Notice", shadowOf(dialog).getTitle());
        assertEquals("Body", shadowOf(dialog).getMessage());
        assertEquals("Down", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }
}
