/*
 * Exercises the float menu's personal centre: loading the profile, editing fields through the
 * input dialog, changing the avatar through the camera, and listing vouchers and trade records.
 * The user map returned by openMenu is kept in a field and edited before the page opens, so the
 * page's first load shows those values. Later assertions read the same map to see what the page
 * saved. The order helper posts straight to the server's order endpoints, creating paid and unpaid
 * orders before the records tab loads. A bad email keeps its input dialog open.
 */
package com.norlatro.layout.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.norlatro.layout.R;
import com.norlatro.layout.activity.FloatMenuBase;
import com.norlatro.layout.bean.AliOSSData;
import com.norlatro.layout.bean.NowTimeInfo;
import com.norlatro.layout.security.AppSession;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;
import java.util.Collections;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PersonalCentreTest extends FloatMenuBase {
    /**
     * The signed-in user's record as openMenu returned it. Changes made to it before the page
     * opens set what the page shows, and assertions read it back after saves.
     */
    private Map<String, Object> user;

    private void openPersonal() {
        user = openMenu();
        // These are set before tapping the entry, so the page's first load sees nickname Old and
        // 50 platform coins. PTB is a nested map holding PTBNum.
        user.put("nikeName", "Old");
        user.put("PTB", Collections.singletonMap("PTBNum", 50));
        tap("个人中心");
    }

    // Taps a profile row and types text into the MsgInputDialog it opens.
    private Dialog edit(int row, String text) {
        // No wait follows the tap. The latest dialog is taken at once, so this relies on the row
        // opening its dialog during the click.
        menu.findViewById(row).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.mixsdk_et_msg_input)).setText(text);
        return dialog;
    }

    @Test
    public void profileLoadsSavesAnEditAndANewAvatar() {
        openPersonal();
        TextView nickname = menu.findViewById(R.id.mixsdk_personal_nickname);
        TextView exclusive = menu.findViewById(R.id.mixsdk_personal_exclusive);
        // The nickname is matched with startsWith because the row may carry more text after the
        // name. The exclusive coin panel must also have become visible.
        await(() -> nickname.getText().toString().startsWith("昵称：Old") && exclusive.getVisibility() == View.VISIBLE);
        assertEquals("平台币：50", ((TextView) menu.findViewById(R.id.mixsdk_personal_ptb)).getText().toString());
        assertEquals("专属币：120\n官方渠道：30\n合作渠道：5", exclusive.getText().toString());

        // The saved value is shown once the profile reloads.
        Dialog dialog = edit(R.id.mixsdk_personal_nickname, "New");
        dialog.findViewById(R.id.mixsdk_tv_yes).performClick();
        // A valid value closes the dialog at once. The reload that shows the value is
        // asynchronous, hence the wait below.
        assertFalse(dialog.isShowing());
        await(() -> nickname.getText().toString().startsWith("昵称：New"));
        // The edit is saved both in the server's user record and in the AppSession's cached user
        // info.
        assertEquals("New", user.get("nikeName"));
        assertEquals("New", AppSession.getUserInfo().getNikeName());

        // The avatar: the camera's picture goes to the storage, and its address is saved.
        String endPoint = server.url().substring("http://".length());
        AliOSSData oss = new AliOSSData();
        oss.setBucket("pics");
        oss.setEndPoint(endPoint);
        NowTimeInfo config = new NowTimeInfo();
        config.setAliOSSData(oss);
        AppSession.setNowTimeInfo(config);
        menu.findViewById(R.id.mixsdk_personal_avatar_change).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.mixsdk_photograph).performClick();
        Intent camera = shadowOf(menu).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera result carries an 8 by 8 bitmap under the extra "data", the thumbnail form
        // that ACTION_IMAGE_CAPTURE returns when no output URI is given.
        shadowOf(menu).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        await(() -> String.valueOf(user.get("avatarPicture")).startsWith("https://pics." + endPoint + "/CloudPhoto/image_"));
        // Saving the avatar leaves the earlier nickname edit in place.
        assertEquals("New", user.get("nikeName"));
    }

    // The records are the user's paid orders: fm's order R1, paid by the pay channel; another
    // user's paid order and fm's unpaid one are not shown.
    @Test
    public void pagesListTheVouchersAndTheTradingRecords() throws Exception {
        // Orders are made for two users. Signing in as fm last makes fm the user the page opens
        // for.
        signIn("other");
        order("token-other", "R3", true);
        signIn("fm");
        order("token-fm", "R1", true);
        order("token-fm", "R2", false);
        openPersonal();
        ListView vouchers = tab("代金券", "暂无代金券");
        ListView unusable = tab("不可用", "暂无不可用代金券");
        ListView records = tab("交易记录", "暂无交易记录");
        // Three usable vouchers, one unusable voucher and a single record: R2 is unpaid and R3
        // belongs to the other user, so neither is listed.
        await(() -> vouchers.getCount() == 3 && unusable.getCount() == 1 && records.getCount() == 1);
        View voucher = vouchers.getAdapter().getView(0, null, vouchers);
        assertTrue(texts(voucher), texts(voucher).contains("满30减5|"));
        assertEquals(View.VISIBLE, voucher.findViewById(R.id.mixsdk_iv_stauts).getVisibility());
        assertTrue(row(unusable, 0), row(unusable, 0).contains("过期券|"));
        assertTrue(row(records, 0), row(records, 0).contains("订单号：R1|"));
        // The record row reads product, pay channel, then amount. An order of 6 for 60 gems paid
        // through bank h5 shows as 《60 gems》充值|H5支付|-6.
        assertTrue(row(records, 0), row(records, 0).startsWith("《60 gems》充值|H5支付|-6|"));
    }

    // The token's user's order of 6 for 60 gems; when paid is set, placed for a pay page and paid.
    private void order(String token, String order, boolean paid) throws Exception {
        // preOrder answers with data holding an orderSign, which placeOrder must echo inside
        // payInfo. In the form body, the + in 60+gems encodes the space.
        JsonObject info = new Gson().fromJson(post("/preOrder", "token=" + token + "&order=" + order
                + "&amount=6&productName=60+gems"), JsonObject.class).getAsJsonObject("data");
        if (paid) {
            // payInfo is JSON, URL-encoded as a form value in UTF-8. payPage then completes the
            // payment for the order.
            post("/placeOrder", "token=" + token + "&payInfo=" + URLEncoder.encode("{\"bank\":\"h5\",\"order\":\""
                    + order + "\",\"orderSign\":\"" + info.get("orderSign").getAsString() + "\"}", "UTF-8"));
            post("/payPage", "order=" + order);
        }
    }

    @Test
    public void invalidEmailIsRefused() {
        openPersonal();
        TextView email = menu.findViewById(R.id.mixsdk_personal_email);
        Dialog dialog = edit(R.id.mixsdk_personal_email, "not-an-email");
        dialog.findViewById(R.id.mixsdk_tv_yes).performClick();
        // The invalid address keeps the dialog open and only shows a toast, so the corrected text
        // goes into the same dialog.
        assertTrue(dialog.isShowing());
        awaitToast("(MIXSDK)请输入正确的邮箱！");
        ((EditText) dialog.findViewById(R.id.mixsdk_et_msg_input)).setText("fm@example.com");
        dialog.findViewById(R.id.mixsdk_tv_yes).performClick();
        assertFalse(dialog.isShowing());
        await(() -> email.getText().toString().startsWith("邮箱：fm@example.com"));
    }
}
