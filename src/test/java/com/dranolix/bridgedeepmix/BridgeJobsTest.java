/*
 * Calls the host-facing DKP classes as a game would, against BridgeTest's server, and checks each
 * job end to end: the collector chosen at app create, what auth stores, the role and event
 * uploads, the exit dialog's three buttons, and the getters before and after sign-in. A second
 * loopback HTTP server, patchHost, serves a real patch zip for the update test and is stopped
 * after each test.
 */
package com.dranolix.bridgedeepmix;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.bytedance.applog.AppLog;
import com.google.gson.JsonObject;
import com.norlatro.layout.activity.H5Activity$TransPluginActivity;
import com.norlatro.layout.bean.ScreenType;
import com.norlatro.layout.bean.UserInfo;
import com.norlatro.layout.constant.GlobalConstants;
import com.norlatro.layout.dialog.afterlogin.ExitGameDialog;
import com.norlatro.layout.main.MixSDK;
import com.norlatro.layout.security.AppSession;
import com.norlatro.layout.security.InterfacePrefs;
import com.raldanor.fixcore.DroidFix;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The host's jobs through the bridge: app create, auth, role and event, exit, the getters. */
public class BridgeJobsTest extends BridgeTest {
    private HttpServer patchHost;

    @After
    public void stopPatchHost() {
        if (patchHost != null) {
            patchHost.stop(0);
        }
    }

    @Test
    public void appCreateStartsTheCollectorTheConfigPicks() {
        new DKPAppLife().appOnCreate(RuntimeEnvironment.getApplication());
        // App create alone makes no AppLog call; init shows up only after auth.
        assertTrue(AppLog.CALLS.isEmpty());
        auth();
        await(() -> !results.isEmpty());
        new DKPAppLife().onResume(activity);
        new DKPAppLife().onPause(activity);
        // NorlaTroConfig.ini picks DouYinCollector with JuLiangAppId 100000; auth gives the channel.
        assertEquals(Arrays.asList("init:100000:deep1", "resume:Activity", "pause:Activity"), AppLog.CALLS);
    }

    @Test
    public void authTakesSettingsTimeActionInfoAndTheUpdate() throws Exception {
        // nowTime1 is in seconds while MixSDK.getNewTime is checked in milliseconds: 1700000000 s
        // is 1700000000000 ms, and the test allows up to 60 s of elapsed time on top.
        server.data.getAsJsonObject("nowTime").addProperty("nowTime1", "1700000000");
        // A changed agreement link, which auth must copy into InterfacePrefs.
        server.data.getAsJsonObject("actionInfo").getAsJsonObject("urls").addProperty("USER_AGREEMENT", "https://agreement.invalid/u2");
        // Version 1.0.1 with flag 0 is an optional update pointing at the zip servePatch hosts.
        serveUpdate("1.0.1", 0, servePatch());
        auth();
        // Auth answers asynchronously, so right after the call the SDK is not yet authed.
        assertFalse(new DKPAuth().isAuthed());
        await(() -> !results.isEmpty());
        assertEquals(Collections.singletonList("authSuccess"), results);
        assertTrue(new DKPAuth().isAuthed());
        assertEquals(ScreenType.SCREEN_PORT, GlobalConstants.SCREEN_ORIENTATION);
        assertEquals("1", AppSession.getNowTimeInfo().getCertificationsStatus());
        long now = MixSDK.getNewTime();
        assertTrue(now >= 1700000000000L && now < 1700000060000L);
        assertEquals("https://agreement.invalid/u2", InterfacePrefs.getInstance().getString("USER_AGREEMENT"));
        // The update downloaded silently before the answer; its patch is installed.
        assertEquals("1.0.1", new DKPOther().getFixSDKVersion());
        assertEquals("MixFixPatch.dex", DroidFix.lastInstalledPatch.getName());
        assertTrue(DroidFix.lastInstalledPatch.isFile());
    }

    @Test
    public void roleAndEventReachTheServer() {
        auth();
        await(() -> !results.isEmpty());
        signInWithGame("alice", "g1");
        new DKPGetInfo().setUserGameRole(activity, "alice", role());
        new DKPGetInfo().submitEventInfo(activity, "level_up", "{\"level\":12}");
        // The three uploads go out independently, so the wait covers all of them before any is
        // read.
        await(() -> received("gameData").size() == 1 && received("adRoles").size() == 1
                && received("trackingEvents").size() == 1);
        assertEquals("s7", AppSession.getRoleInfo().getServerId());
        JsonObject gameData = received("gameData").get(0).getAsJsonObject();
        // The role's server id, the bridge channel deep1, the user and the game id set by
        // signInWithGame all land in one gameData record.
        assertEquals("g1 s7 deep1 alice", gameData.get("gameId").getAsString() + " " + gameData.get("serverId").getAsString()
                + " " + gameData.get("channelId").getAsString() + " " + gameData.get("userName").getAsString());
        // roleInfo travels as a JSON string, so the server name is checked as a quoted substring.
        assertTrue(received("adRoles").get(0).getAsJsonObject().get("roleInfo").getAsString().contains("\"Server 7\""));
        JsonObject event = received("trackingEvents").get(0).getAsJsonObject();
        assertEquals("level_up {\"level\":12} alice", event.get("type").getAsString() + " "
                + event.get("data").getAsString() + " " + event.get("userName").getAsString());
    }

    @Test
    public void exitDialogOpensItsAdContinuesOrExits() {
        signIn("alice");
        // The ad: reported, then its link opens in the H5 page.
        ExitGameDialog dialog = showExitDialog();
        // Tapping the ad closes the dialog, starts the H5 activity with the ad's link and reports
        // click id 10.
        view(dialog, "mixsdk_iv_gif_logout_ad").performClick();
        assertFalse(dialog.isShowing());
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(H5Activity$TransPluginActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://ad.invalid/exit-offer", page.getStringExtra(H5Activity$TransPluginActivity.KEY_URL));
        await(() -> received("adClicks").size() == 1);
        assertEquals("10", received("adClicks").get(0).getAsJsonObject().get("clickId").getAsString());
        // Builds the H5 activity from that intent so the exit step can show it gets finished.
        Activity h5 = Robolectric.buildActivity(H5Activity$TransPluginActivity.class, page).setup().get();
        // Continue only closes the dialog.
        dialog = showExitDialog();
        view(dialog, "mixsdk_tv_continue").performClick();
        assertFalse(dialog.isShowing());
        // No host callback and a live login show that continue did nothing more.
        assertTrue(results.isEmpty() && MixSDK.isLogin());
        // Exit clears the session, closes the SDK's screens and ends in the host's onExit.
        dialog = showExitDialog();
        view(dialog, "mixsdk_tv_exit").performClick();
        assertEquals(Collections.singletonList("exit"), results);
        assertFalse(dialog.isShowing() || MixSDK.isLogin());
        assertTrue(h5.isFinishing());
    }

    @Test
    public void gettersAnswerForNobodyThenForTheUser() {
        DKPOther other = new DKPOther();
        // The concatenation is empty only if each getter returns an empty string rather than null
        // before sign-in.
        assertEquals("", other.getToken() + other.getUserName() + other.getGameId());
        assertFalse(new DKPLogin().isLogin());
        // getWXAppId gives null with no user, and the SDK version is fixed at 1.0.0.
        assertNull(other.getWXAppId());
        assertEquals("1.0.0", other.getSDKVersion());
        signInWithGame("alice", "g1");
        assertEquals("token-alice alice g1", other.getToken() + " " + other.getUserName() + " " + other.getGameId());
        assertTrue(new DKPLogin().isLogin());
    }

    // The exit dialog as the host's exit shows it, once its ad is in.
    private ExitGameDialog showExitDialog() {
        new DKPOther().exit(activity, () -> results.add("exit"));
        ExitGameDialog dialog = awaitShown(ExitGameDialog.class);
        // The ad comes in after the dialog shows, so callers wait for its view to become visible.
        await(() -> view(dialog, "mixsdk_iv_gif_logout_ad").getVisibility() == View.VISIBLE);
        return dialog;
    }

    private void signInWithGame(String name, String gameId) {
        signIn(name);
        UserInfo user = AppSession.getUserInfo();
        // Sets the game id on the session user and stores it back, where the role upload and
        // getGameId read it.
        user.setGameId(gameId);
        AppSession.setUserInfo(user);
    }

    // A patch zip holding MixFixPatch.dex, served on loopback; its URL.
    private String servePatch() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Try-with-resources closes the zip so its central directory is written before the bytes
        // are taken.
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("MixFixPatch.dex"));
            zip.write("dex\n".getBytes());
        }
        final byte[] body = bytes.toByteArray();
        // Port 0 asks the system for a free port, read back from getAddress when the URL is built.
        patchHost = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // The root context answers every path with the same bytes and their exact length, so the
        // zip name in the URL only names the download.
        patchHost.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        patchHost.start();
        return "http://127.0.0.1:" + patchHost.getAddress().getPort() + "/MixFixPackage.zip";
    }
}
