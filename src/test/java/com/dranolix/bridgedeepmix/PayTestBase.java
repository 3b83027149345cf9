package com.dranolix.bridgedeepmix;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.norlatro.layout.activity.PayCenter$TransPluginActivity;
import com.norlatro.layout.constant.GlobalConstants;
import com.norlatro.layout.manager.ExitManager;
import com.norlatro.layout.receiver.ReceiverUtils;
import com.raldanor.juhe.bean.JHPayInfo;
import com.raldanor.juhe.callback.JHPayCallBack;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A pay a game starts through DKPPay for a signed-in player, and the pay centre it opens. */
abstract class PayTestBase extends BridgeTest {
    protected Application app;
    /** The signed-in player. */
    protected String name;

    @Before
    public void startGame() {
        // Kept so endPay unregisters the receivers from the same application.
        app = RuntimeEnvironment.getApplication();
        new DKPAppLife().appOnCreate(app);
    }

    @After
    public void endPay() {
        // endPay undoes the static state a pay leaves: the receivers, the pay callback, the forced
        // Alipay result, WeChat installed and the two app ids, so the next test starts without
        // them.
        ReceiverUtils.unregisterReceiver(app);
        ExitManager.getInstance().setPayCallBack(null);
        PayTask.setNextResultStatus(null);
        WXAPIFactory.setInstalled(false);
        GlobalConstants.APP_ID = "";
        GlobalConstants.ORIGINAL_ID = "";
    }

    /** Signs the player in with a bound phone, real-name verified (as "Real name") or not. */
    protected void player(String name, boolean verified) {
        this.name = name;
        Map<String, Object> user = signIn(name);
        // Every player has a bound phone; only a verified one gets verifiedData, e.g. "p" gets the
        // real name "Real p".
        user.put("bindingPhone", "13800000000");
        // The flag is the string "1" or "0", not a boolean.
        user.put("isIdVerified", verified ? "1" : "0");
        if (verified) {
            Map<String, Object> data = new HashMap<>();
            data.put("realName", "Real " + name);
            data.put("identityCard", "11010119900101123X");
            user.put("verifiedData", data);
        }
    }

    /**
     * The game's DKPPay.Pay for order on userName's name; its callbacks go to results as success,
     * failed, cancel or checking.
     */
    protected void pay(String userName, String order, double amount) {
        JHPayInfo info = new JHPayInfo();
        info.setUsername(userName);
        info.setOrderId(order);
        info.setAmount(amount);
        info.setProductName("60 gems");
        info.setRoleId("r1");
        info.setRoleName("Hero");
        info.setGameServerId("s1");
        info.setGameServerName("Server 1");
        // Each callback adds exactly one word to results.
        new DKPPay().Pay(activity, info, new JHPayCallBack() {
            @Override
            public void onPaySuccess() {
                results.add("success");
            }

            @Override
            public void onPayFailed() {
                results.add("failed");
            }

            @Override
            public void onPayCancel() {
                results.add("cancel");
            }

            @Override
            public void onPayChecking() {
                results.add("checking");
            }
        });
    }

    /** The player's pay of order, up to the pay centre it opens. */
    protected ActivityController<PayCenter$TransPluginActivity> payCentre(String order, double amount) {
        pay(name, order, amount);
        // Robolectric records a started activity without running it; the intent is used to build
        // the pay centre by hand.
        Intent started = awaitStarted(activity);
        return Robolectric.buildActivity(PayCenter$TransPluginActivity.class, started).setup();
    }

    /** Chooses the pay type at position and taps pay. */
    protected void payWith(PayCenter$TransPluginActivity centre, int position) {
        ((AdapterView<?>) centre.findViewById(id("mixsdk_pay_gv_type"))).performItemClick(null, position, position);
        // A pay type must have been chosen before the pay button is tapped.
        centre.findViewById(id("mixsdk_pay_btn_pay")).performClick();
    }

    protected Intent awaitStarted(Activity activity) {
        Intent[] started = new Intent[1];
        // getNextStartedActivity consumes the intent it returns, so the assignment keeps it; each
        // call takes the next one.
        await(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    /** The pay channel takes the player's money for order; answers the server's reply. */
    protected String payOnServer(String order) throws Exception {
        // Posts to the stub server's pay page as the pay channel would.
        return post("/payPage", "order=" + order);
    }

    /** Runs main-looper tasks one at a time until the condition holds; later tasks stay queued. */
    protected static void step(BooleanSupplier condition) throws InterruptedException {
        // Ten seconds at most; a condition still false then fails the test with "timed out".
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // One task at a time, so tasks queued after the condition holds still wait for the
            // test.
            shadowOf(Looper.getMainLooper()).runOneTask();
            // The short sleep lets background threads move between tasks.
            Thread.sleep(5);
        }
    }

    protected String text(Activity activity, String name) {
        return ((TextView) activity.findViewById(id(name))).getText().toString();
    }
}
