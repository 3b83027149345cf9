/*
 * Opens the float menu's points mall, which shows 300 points. It checks that confirmed exchanges
 * succeed until the points are spent and that a cancelled confirmation spends nothing. The
 * exchange helper taps the exchange button and answers the confirmation dialog by its button text.
 */
package com.norlatro.layout.fragment;

import android.app.Dialog;

import com.norlatro.layout.R;
import com.norlatro.layout.activity.FloatMenuBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

public class PointsTest extends FloatMenuBase {
    private static final String DONE = "(MixSDK)积分兑换成功，请到个人中心-我的存号箱查收";
    private static final String FAILED = "(MixSDK)积分兑换失败";

    // Taps "兑换" and answers the confirmation with the button named answer.
    private Dialog exchange(String answer) {
        menu.findViewById(R.id.mixsdk_points_exchange).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        withText(dialog.getWindow().getDecorView(), answer).performClick();
        return dialog;
    }

    // The item's 300 points pay for three exchanges of 100; a cancelled confirmation spends none.
    @Test
    public void confirmedExchangesSucceedUntilThePointsRunOut() {
        openMenu();
        tap("积分商城");
        assertNotNull(withText(menu.getWindow().getDecorView(), "积分：300"));
        // Cancelling first closes the confirmation without spending, since three exchanges still
        // succeed afterwards.
        assertFalse(exchange("取消").isShowing());
        for (int i = 0; i < 3; i++) {
            assertFalse(exchange("兑换").isShowing());
            awaitToast(DONE);
            // The toast record is cleared so the next awaitToast matches the next exchange's
            // toast, not this one.
            ShadowToast.reset();
        }
        // With all 300 points spent by three exchanges of 100, the fourth is refused.
        exchange("兑换");
        awaitToast(FAILED);
    }
}
