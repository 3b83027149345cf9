/*
 * Tests the rules around a pay started through DKPPay.Pay: the route each of the four pay types
 * takes, how unpaid ends reach the game, the voucher minimum, an empty pay list, a closed verify
 * dialog, and a user lookup that returns no user. Each test sets up a player and opens the pay
 * centre for a game order, or calls pay directly. It then checks the host's recorded results,
 * toasts, started intents and static values set by the SDK.
 */
package com.dranolix.bridgedeepmix;

import android.content.Intent;
import android.widget.ListView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonArray;
import com.norlatro.layout.activity.H5Activity$TransPluginActivity;
import com.norlatro.layout.activity.PayCenter$TransPluginActivity;
import com.norlatro.layout.constant.GlobalConstants;
import com.norlatro.layout.dialog.MessageDialog;
import com.norlatro.layout.dialog.afterlogin.VerifyDialog;
import com.norlatro.layout.dialog.afterlogin.VoucherSelectDialog;
import com.norlatro.layout.receiver.ReceiverUtils;
import com.norlatro.layout.security.AppSession;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;

import standin.SdkServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the pay rests on, each from DKPPay.Pay. Pay types: 0 Alipay, 1 WeChat, 2 H5, 3 URL. */
public class DKPPayRulesTest extends PayTestBase {

    @Test
    public void eachPayTypeTakesItsRoute() {
        player("alice", true);
        // Alipay pays in-app; the stand-in answers as a player who backed out.
        PayCenter$TransPluginActivity centre = payCentre("R1", 6).get();
        // Alipay is paid through the in-app PayTask, so no activity is started; the backed-out
        // answer reaches the game as failed, with its toast.
        payWith(centre, 0);
        await(() -> !results.isEmpty());
        assertEquals(Collections.singletonList("failed"), results);
        awaitToast("用户中途取消");
        assertNull(shadowOf(centre).getNextStartedActivity());

        // WeChat launches the mini program the pre-order names and waits for the player.
        WXAPIFactory.setInstalled(true);
        // With WeChat reported as installed, the pay stores the pre-order's mini-program id and
        // app id in GlobalConstants, and the test waits on those instead of an intent.
        centre = payCentre("R2", 6).get();
        payWith(centre, 1);
        await(() -> "gh_pay_1".equals(GlobalConstants.ORIGINAL_ID));
        assertEquals("wx-app-1", GlobalConstants.APP_ID);
        assertNull(shadowOf(centre).getNextStartedActivity());

        // H5 opens the pay URL in the SDK's page, URL in the browser.
        centre = payCentre("R3", 6).get();
        payWith(centre, 2);
        // Type 2 starts the SDK's H5 page, with the server's pay URL for the order as an extra.
        Intent page = awaitStarted(centre);
        assertEquals(H5Activity$TransPluginActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.url() + "/payPage?order=R3", page.getStringExtra(H5Activity$TransPluginActivity.KEY_URL));
        centre = payCentre("R4", 6).get();
        payWith(centre, 3);
        // Type 3 hands the same kind of URL to the browser as an ACTION_VIEW intent.
        Intent browser = awaitStarted(centre);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(server.url() + "/payPage?order=R4", browser.getDataString());
        // Only the Alipay attempt has reported to the game; the other routes leave the pay waiting
        // on the player.
        assertEquals(Collections.singletonList("failed"), results);
    }

    // A paid end reaches the game as success (DKPPayTest); the others as failed, cancel or checking.
    @Test
    public void anUnpaidEndReachesTheGameAsFailedCancelOrChecking() {
        player("alice", true);
        // Without WeChat.
        PayCenter$TransPluginActivity centre = payCentre("M2", 6).get();
        // Without WeChat, type 1 ends at once as failed, with a toast.
        payWith(centre, 1);
        await(() -> results.size() == 1);
        awaitToast("(MixSDK)您还未安装微信");
        // Back out of the pay centre.
        centre = payCentre("M3", 6).get();
        // The back button finishes the pay centre, and the game gets cancel.
        centre.findViewById(id("mixsdk_base_back")).performClick();
        assertTrue(centre.isFinishing());
        // Alipay says paid but the server has not seen it yet.
        PayTask.setNextResultStatus("9000");
        // Alipay answers 9000, but the server has no payment for M4, so the game gets checking
        // rather than success.
        payWith(payCentre("M4", 6).get(), 0);
        await(() -> results.size() == 3);
        // The three ends arrive in order: failed, cancel, checking.
        assertEquals(Arrays.asList("failed", "cancel", "checking"), results);
    }

    @Test
    public void aVoucherUnderItsMinimumIsRefused() {
        player("alice", true);
        PayCenter$TransPluginActivity centre = payCentre("V1", 50).get();
        centre.findViewById(id("mixsdk_pay_layout_voucher")).performClick();
        VoucherSelectDialog vouchers = (VoucherSelectDialog) ShadowDialog.getLatestDialog();
        // 满100减20 on a 50 yuan order.
        ((ListView) vouchers.findViewById(id("mixsdk_pay_lv_voucher"))).performItemClick(null, 2, 2);
        // The voucher in row 2 needs a 100 yuan order, so on 50 yuan it is refused: the list stays
        // open, and the centre still shows three usable vouchers and the full 50.00 to pay.
        awaitToast("(MixSDK)此代金券满100元可用,当前订单不满足使用门槛");
        assertTrue(vouchers.isShowing());
        assertEquals("3张可用", text(centre, "mixsdk_pay_tv_voucher"));
        assertEquals("实付：50.00元", text(centre, "mixsdk_pay_tv_final"));
    }

    @Test
    public void anEmptyPayListEndsAsFailure() {
        player("alice", true);
        // An empty payList from the server ends the pay before any activity starts, as failed,
        // with a toast.
        server.data.add("payList", new JsonArray());
        pay("alice", "E1", 6);
        await(() -> !results.isEmpty());
        assertEquals(Collections.singletonList("failed"), results);
        awaitToast("(MixSDK)支付列表为空，请稍候重试");
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void closingTheVerifyDialogCancelsThePay() {
        player("alice", false);
        pay("alice", "C1", 6);
        // An unverified player first gets a message dialog, whose right button opens the verify
        // dialog.
        await(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog);
        ShadowDialog.getLatestDialog().findViewById(id("mixsdk_message_tv_right")).performClick();
        VerifyDialog verify = (VerifyDialog) ShadowDialog.getLatestDialog();
        verify.findViewById(id("mixsdk_verify_tv_close")).performClick();
        await(() -> !results.isEmpty());
        assertEquals(Collections.singletonList("cancel"), results);
        assertFalse(verify.isShowing());
        // Closing verification cancels the pay, and the online heartbeat receiver is not
        // registered.
        assertFalse(ReceiverUtils.hasRegisterReceiver());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aUserLookupAnsweringNoUserAsksForVerification() {
        player("alice", true);
        // getUserInfo answers ok with no data; the pay then asks for verification, and the session
        // keeps alice as the user name.
        server.on("getUserInfo", fields -> SdkServer.ok(null));
        pay("alice", "U1", 6);
        await(() -> ShadowDialog.getLatestDialog() instanceof VerifyDialog);
        assertEquals("alice", AppSession.getUserInfo().getUserName());
    }
}
