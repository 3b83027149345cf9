/*
 * Drives a saved-account auto login against LoginTestBase's server and checks what the SDK puts up
 * once it succeeds. The notice dialog's menu and web page follow the server's notice list, and the
 * overlay permission alert comes after it; the top message is a TextView added to the window's
 * decor view and gone five seconds later. The last test calls the notice and top-message tasks
 * directly with empty and failing answers, showing nothing appears yet the alert still does.
 */
package com.dranolix.bridgedeepmix;

import android.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.norlatro.layout.dialog.afterlogin.NoticeDialog;
import com.norlatro.layout.main.MixSDK;
import com.norlatro.layout.task.NoticeListTask;
import com.norlatro.layout.task.TopMessageTask;
import com.norlatro.layout.widget.NoticeMenuItemView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.SdkServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What login brings up after it succeeds: the notices, then the overlay check, and the top message. */
public class AfterLoginContentTest extends LoginTestBase {

    private void autoLogin() {
        loginWithSavedAccount("alice", "alice123", "at-alice");
        await(() -> !results.isEmpty());
    }

    // The TextView showing text among the views added to the game's window, or null.
    private TextView banner(String text) {
        // Only direct children of the decor view are scanned, so a banner nested deeper would not
        // be found.
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            View child = decor.getChildAt(i);
            if (child instanceof TextView && text.equals(((TextView) child).getText().toString())) {
                return (TextView) child;
            }
        }
        return null;
    }

    @Test
    public void noticesOpenWithAMenuItemEachThenTheOverlayCheck() {
        autoLogin();
        NoticeDialog notices = awaitShown(NoticeDialog.class);
        LinearLayout menu = (LinearLayout) view(notices, "mixsdk_notice_menu");
        WebView page = (WebView) view(notices, "mixsdk_notice_web");
        // The server's default notice list gives two entries, one menu item each, titled in list
        // order.
        assertEquals(2, menu.getChildCount());
        assertEquals("开服公告|维护公告", ((NoticeMenuItemView) menu.getChildAt(0)).getTvTitle().getText() + "|"
                + ((NoticeMenuItemView) menu.getChildAt(1)).getTvTitle().getText());
        // Notice 1 loads without a tap; tapping the second item switches the page to notice 2.
        assertEquals(server.url() + "/page/notice/1", shadowOf(page).getLastLoadedUrl());
        menu.getChildAt(1).performClick();
        assertEquals(server.url() + "/page/notice/2", shadowOf(page).getLastLoadedUrl());
        // The overlay permission is asked for after the notices opened.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog overlay = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("悬浮窗权限", shadowOf(overlay).getTitle().toString());
        List<?> shown = ShadowDialog.getShownDialogs();
        // Shown dialogs are listed in showing order, so the lower index proves the notices came
        // before the alert.
        assertTrue(shown.indexOf(notices) < shown.indexOf(overlay));
        click(notices, "mixsdk_notice_close");
        assertNull(shown(NoticeDialog.class));
    }

    @Test
    public void topMessageShowsAtTheTopForFiveSeconds() {
        autoLogin();
        String text = "新服今日10点开启，欢迎进入游戏";
        await(() -> banner(text) != null);
        TextView banner = banner(text);
        assertEquals(Gravity.TOP, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        // Advancing the main looper five seconds runs the banner's removal; a null parent means it
        // left the window.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertNull(banner.getParent());
    }

    @Test
    public void emptyOrFailedLoadsShowNothingButTheOverlayCheckStillRuns() {
        server.data.add("notices", new JsonArray());
        server.data.getAsJsonObject("topContent").addProperty("topContent", "");
        int views = ((ViewGroup) activity.getWindow().getDecorView()).getChildCount();
        List<String> got = new ArrayList<>();
        new NoticeListTask(activity).loadNotices((code, data) -> got.add("notices " + code));
        new TopMessageTask(activity).loadTopContent((code, data) -> got.add("top " + code));
        await(() -> got.size() == 2);
        // Both tasks report code 1 for empty content, in whichever order they finish.
        assertTrue(got.toString(), got.contains("notices 1") && got.contains("top 1"));
        assertNull(shown(NoticeDialog.class));
        assertEquals(views, ((ViewGroup) activity.getWindow().getDecorView()).getChildCount());
        // The overlay alert appears even though no notice dialog opened.
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(first.isShowing());

        // A failed load: its message, no notices, and the check once more.
        first.dismiss();
        // Resets the float-permission flag so the check can run again for the failing load.
        MixSDK.setIsRequestFloatPermission(false);
        // The server answers with code 0 and a message; the callback receives code 2 with that
        // message, as the next assertion shows.
        server.on("getNoticeList", fields -> SdkServer.fail("0", "公告维护中"));
        List<Object> failed = new ArrayList<>();
        new NoticeListTask(activity).loadNotices((code, data) -> failed.add(code + " " + data));
        await(() -> !failed.isEmpty());
        assertEquals("[2 公告维护中]", failed.toString());
        assertNull(shown(NoticeDialog.class));
        // A different, showing alert proves the check ran a second time.
        assertNotSame(first, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
