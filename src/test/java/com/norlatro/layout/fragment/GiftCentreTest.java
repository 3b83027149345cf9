/*
 * Drives the float menu's gift centre through its two lists: the gifts on offer and the user's
 * claimed gifts. It checks that a claim, the copy button and the gift details all show the same
 * code. tapRow links these steps: each button tap counts as done only when a new latest dialog
 * appears, and the code text in that dialog is what the tests compare. The second test claims a
 * gift directly through GiftCenterTask before tapping its row, so the row still offers the gift
 * while the server already refuses it.
 */
package com.norlatro.layout.fragment;

import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import com.norlatro.layout.R;
import com.norlatro.layout.activity.FloatMenuBase;
import com.norlatro.layout.task.GiftCenterTask;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class GiftCentreTest extends FloatMenuBase {
    // Taps the button of a list's row and waits for a new dialog.
    private static String tapRow(ListView list, int position, String button) {
        // The dialog that was latest before the tap is kept, so the wait below ends only once a
        // different dialog has become the latest.
        Dialog before = ShadowDialog.getLatestDialog();
        // A fresh row view is built from the adapter instead of being taken from the list's
        // children, so the row does not need to be laid out on screen.
        TextView tap = (TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.mixsdk_item_gift_btn);
        assertEquals(button, tap.getText().toString());
        tap.performClick();
        await(() -> ShadowDialog.getLatestDialog() != before);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.mixsdk_show_gift_code)).getText().toString();
    }

    @Test
    public void claimShowsTheCodeWhichMyGiftsAndTheDetailsShowAgain() {
        openMenu();
        tap("礼包中心");
        ListView gifts = tab("礼包", "暂无礼包");
        ListView mine = tab("我的礼包", "暂无已领取的礼包");
        await(() -> gifts.getCount() == 3);
        assertEquals(0, mine.getCount());
        assertTrue(row(gifts, 0), row(gifts, 0).contains("新手礼包|金币x1000，体力x50|"));

        // The first row is unclaimed, so its button reads 领取. After the claim, the same row's
        // button reads 查看, and the last step relies on that.
        String code = tapRow(gifts, 0, "领取");
        assertTrue(code, code.startsWith("G1-"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        await(() -> mine.getCount() == 1);
        assertTrue(row(mine, 0), row(mine, 0).contains("礼包码：" + code + "|"));
        // The copy button on the claimed row opens a dialog with the same code as the claim.
        assertEquals(code, tapRow(mine, 0, "复制"));
        // The claimed gift now opens its details, which carry the same code.
        assertEquals(code, tapRow(gifts, 0, "查看"));
    }

    // A gift claimed elsewhere after the list loaded: the server's refusal is shown.
    @Test
    public void giftAlreadyClaimedShowsTheServersMessage() {
        openMenu();
        tap("礼包中心");
        ListView gifts = tab("礼包", "暂无礼包");
        await(() -> gifts.getCount() == 3);
        boolean[] claimed = {false};
        // Claims G2 through the task itself, not through the list. A callback code of 1 counts as
        // success, and the one-element array lets the lambda set a flag that the wait can read.
        new GiftCenterTask(menu).getGift((code, data) -> claimed[0] = code == 1, "G2");
        await(() -> claimed[0]);
        Dialog before = ShadowDialog.getLatestDialog();
        ((TextView) gifts.getAdapter().getView(1, null, gifts).findViewById(R.id.mixsdk_item_gift_btn)).performClick();
        awaitToast("您已领取过该礼包");
        // No new dialog appears, because the refusal arrives only as a toast.
        assertEquals(before, ShadowDialog.getLatestDialog());
    }
}
