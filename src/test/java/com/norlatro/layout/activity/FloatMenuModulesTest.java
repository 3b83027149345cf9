package com.norlatro.layout.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norlatro.layout.R;
import com.norlatro.layout.fragment.WebFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The float menu against data.json's "floatInfo": its items, the web pages of modules "2", "7"
 * and "8", the red dot of an opened item, the time a page was shown, an unknown module type, and
 * a web page's error page.
 */
public class FloatMenuModulesTest extends FloatMenuBase {

    @Test
    public void eachItemOpensItsPage() {
        // The unknown item is appended to the menu data, so it comes last, named "未知".
        JsonObject unknown = new JsonObject();
        unknown.addProperty("module_type", "1");
        unknown.addProperty("module_name", "未知");
        server.data.getAsJsonObject("floatInfo").getAsJsonArray("floatBallAnother").add(unknown);
        openMenu();
        ViewGroup items = menu.findViewById(R.id.mixsdk_float_menu);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < items.getChildCount(); i++) {
            names.add(((TextView) items.getChildAt(i).findViewById(R.id.mixsdk_float_item_name)).getText().toString());
        }
        assertEquals(Arrays.asList("游戏专区", "游戏资讯", "客服中心", "精彩活动", "礼包中心", "积分商城", "个人中心",
                "福利中心", "未知"), names);
        // The menu opens with its first item, "2".
        assertTrue(pages().get(0) instanceof WebFragment);
        assertEquals(server.url() + "/page/zq", url(pages().get(0)));

        // Child 1 is "游戏资讯", whose dot starts visible.
        View dot = items.getChildAt(1).findViewById(R.id.mixsdk_float_item_dot);
        assertEquals(View.VISIBLE, dot.getVisibility());
        tap("游戏资讯");
        assertEquals(server.url() + "/page/zx", url(pages().get(0)));
        // The dot goes once the server has been told it was seen.
        await(() -> dot.getVisibility() == View.GONE);
        // The page left reported how long it was shown.
        await(() -> server.data.has("trackingEvents"));
        JsonObject event = server.data.getAsJsonArray("trackingEvents").get(0).getAsJsonObject();
        assertEquals("6", event.get("type").getAsString());
        // The page was open only briefly, so the reported time stays under 5.
        assertTrue(Integer.parseInt(event.get("data").getAsString()) < 5);

        tap("精彩活动");
        // A tapped item replaces the page rather than pushing one, so the stack stays at one.
        assertEquals(1, pages().size());
        assertEquals(server.url() + "/page/custom", url(pages().get(0)));
        tap("未知");
        // An unknown module type only toasts and keeps the page that was shown.
        assertEquals("(MixSDK)暂未开放", ShadowToast.getTextOfLatestToast());
        assertEquals(1, pages().size());
        assertEquals(server.url() + "/page/custom", url(pages().get(0)));
    }

    @Test
    public void aFailedPageShowsTheErrorPageAndItsRetryReloadsIt() throws Exception {
        openMenu();
        failAndRetry(pages().get(0));
    }
}
