package com.dranolix.bridgedeepmix;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.norlatro.layout.activity.PayCenter$TransPluginActivity;
import com.norlatro.layout.bean.PayVoucher;
import com.norlatro.layout.dialog.afterlogin.InvalidVoucherDialog;
import com.norlatro.layout.dialog.afterlogin.PayLoadingDialog;
import com.norlatro.layout.dialog.afterlogin.VoucherSelectDialog;
import com.norlatro.layout.receiver.ReceiverUtils;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The pay jobs, each started by the game through DKPPay.Pay. */
public class DKPPayTest extends PayTestBase {

    @Test
    public void alipayPayRunsThroughThePayCentreToOnPaySuccess() throws Exception {
        player("alice", true);
        PayCenter$TransPluginActivity centre = payCentre("G100", 60).get();
        // The loading dialog used while the pre-order loads is already closed once the centre is
        // set up.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof PayLoadingDialog);
        assertFalse(loading.isShowing());
        // The pre-order carries the game's order and the server's pay types.
        assertEquals("60 gems", text(centre, "mixsdk_pay_tv_product"));
        assertEquals("60.00元", text(centre, "mixsdk_pay_tv_amount"));
        // The pay-type grid has one entry for each of the server's four pay types.
        assertEquals(4, ((AdapterView<?>) centre.findViewById(id("mixsdk_pay_gv_type"))).getAdapter().getCount());

        PayTask.setNextResultStatus("9000");
        payWith(centre, 0);
        // The order is placed; the channel takes the money before Alipay answers.
        step(() -> centre.findViewById(id("mixsdk_pay_btn_pay")).isEnabled());
        // step waits until the pay button is enabled again; the order is then marked paid on the
        // server, so Alipay's 9000 ends as success.
        payOnServer("G100");
        await(() -> !results.isEmpty());
        assertEquals(Collections.singletonList("success"), results);
        // Success also finishes the pay centre.
        assertTrue(centre.isFinishing());
    }

    @Test
    public void aChosenVoucherLowersThePayAndTheInvalidOnesAreListed() throws Exception {
        player("alice", true);
        ActivityController<PayCenter$TransPluginActivity> controller = payCentre("G200", 50);
        PayCenter$TransPluginActivity centre = controller.get();
        // Three of the player's vouchers can be used on a 50 yuan order.
        assertEquals("3张可用", text(centre, "mixsdk_pay_tv_voucher"));
        centre.findViewById(id("mixsdk_pay_layout_voucher")).performClick();
        VoucherSelectDialog vouchers = (VoucherSelectDialog) ShadowDialog.getLatestDialog();

        // The invalid-voucher dialog lists the expired one.
        vouchers.findViewById(id("mixsdk_base_title_tv_right")).performClick();
        InvalidVoucherDialog invalid = (InvalidVoucherDialog) ShadowDialog.getLatestDialog();
        ListView invalidList = invalid.findViewById(id("mixsdk_invalid_voucher_lv"));
        // The invalid list fills asynchronously, and its one entry is the expired voucher.
        await(() -> invalidList.getAdapter().getCount() == 1);
        assertEquals("过期券", ((PayVoucher) invalidList.getAdapter().getItem(0)).getType_name());
        invalid.findViewById(id("mixsdk_base_title_iv_back")).performClick();
        assertFalse(invalid.isShowing());

        // 满30减5 on a 50 yuan order.
        ListView list = vouchers.findViewById(id("mixsdk_pay_lv_voucher"));
        assertEquals(3, list.getAdapter().getCount());
        // Row 0 is the voucher that takes 5 off orders from 30 yuan, so 50 - 5 leaves 45.00 to
        // pay.
        list.performItemClick(null, 0, 0);
        assertEquals("满30减5 -5.00元", text(centre, "mixsdk_pay_tv_voucher"));
        assertEquals("实付：45.00元", text(centre, "mixsdk_pay_tv_final"));

        // Paid by URL: the channel charges 45 and the voucher is spent.
        payWith(centre, 3);
        assertEquals(Intent.ACTION_VIEW, awaitStarted(centre).getAction());
        // The server's charge carries the discounted 45.0.
        assertTrue(payOnServer("G200").contains("\"payAmount\":45.0"));
        // The result reaches the game after the centre is paused and resumed, as when the player
        // comes back from the browser.
        controller.pause().resume();
        await(() -> !results.isEmpty());
        assertEquals(Collections.singletonList("success"), results);
    }

    @Test
    public void aPayOnAnotherPlayersNameIsCancelled() {
        player("alice", true);
        pay("bob", "G300", 6);
        // The order names bob, but alice is logged in, so the pay is cancelled at once with a
        // toast and nothing is started; no await is needed.
        assertEquals(Collections.singletonList("cancel"), results);
        assertEquals("用户信息不正确，请退出游戏重新登录!(username)", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aVerifiedPayStartsTheOnlineHeartbeat() {
        player("alice", true);
        // The server answers the heartbeat's rate request with 1.
        server.data.addProperty("onlineRate", "1");
        payCentre("G400", 6);
        // A verified pay registers the heartbeat receiver.
        assertTrue(ReceiverUtils.hasRegisterReceiver());

        // First minute: the online rate is asked for and the notification shows.
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        await(() -> shadowOf(notifications).size() == 1);
        // Next minute, at a rate of one: the online report.
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        // The second tick gives two reports for alice, uploadRate and then uploadRateFallback.
        await(() -> reports().size() == 2);
        ThreadPoolExecutor requests = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // Waits for all background requests and main-thread work to finish, so nothing of alice's
        // arrives after the logout.
        await(() -> requests.getActiveCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());

        // Logout stops it; the next player's heartbeat carries that player's real name.
        new DKPLogin().logoutAccount();
        // Logout unregisters the receiver and removes the notification.
        assertFalse(ReceiverUtils.hasRegisterReceiver());
        assertEquals(0, shadowOf(notifications).size());
        player("bob", true);
        payCentre("G401", 6);
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        await(() -> shadowOf(notifications).size() == 1);
        // After alice's two reports, bob's first tick adds one report carrying his own real name.
        assertEquals(Arrays.asList("alice uploadRate Real alice", "alice uploadRateFallback Real alice",
                "bob uploadRate Real bob"), reports());
    }

    // The server's online reports: user, method and real name.
    private List<String> reports() {
        // The list stays empty when the server has received no reports.
        List<String> reports = new ArrayList<>();
        if (server.data.has("onlineReports")) {
            for (JsonElement report : server.data.getAsJsonArray("onlineReports")) {
                JsonObject fields = report.getAsJsonObject();
                reports.add(fields.get("userName").getAsString() + " " + fields.get("method").getAsString()
                        + " " + fields.get("realName").getAsString());
            }
        }
        return reports;
    }
}
