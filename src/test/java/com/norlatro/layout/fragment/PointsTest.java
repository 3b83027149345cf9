package com.norlatro.layout.fragment;

import android.app.Dialog;

import com.norlatro.layout.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

public class PointsTest extends FloatMenuTest {
    private static final String DONE = "(MixSDK)积分兑换成功，请到个人中心-我的存号箱查收";
    private static final String FAILED = "(MixSDK)积分兑换失败";

    // Taps "兑换" and answers the confirmation with the button named answer.
    private Dialog exchange(String answer) {
        menu.findViewById(R.id.mixsdk_points_exchange).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        withText(dialog.getWindow().getDecorView(), answer).performClick();
        return dialog;
    }

    @Test
    public void confirmedExchangeSucceeds() {
        signIn("pt");
        open("积分商城");
        assertNotNull(withText(menu.getWindow().getDecorView(), "积分：300"));
        Dialog dialog = exchange("兑换");
        assertFalse(dialog.isShowing());
        await(() -> DONE.equals(toast()));
    }

    // The item's 300 points pay for three exchanges of 100; a cancelled confirmation spends none.
    @Test
    public void exchangeFailsWhenThePointsRunOut() {
        signIn("pt");
        open("积分商城");
        assertFalse(exchange("取消").isShowing());
        for (int i = 0; i < 3; i++) {
            exchange("兑换");
            await(() -> DONE.equals(toast()));
            ShadowToast.reset();
        }
        exchange("兑换");
        await(() -> FAILED.equals(toast()));
    }
}
