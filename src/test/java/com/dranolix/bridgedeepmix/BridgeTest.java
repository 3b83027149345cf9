package com.dranolix.bridgedeepmix;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.bytedance.applog.AppLog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.norlatro.layout.bean.ScreenType;
import com.norlatro.layout.constant.GlobalConstants;
import com.norlatro.layout.main.MixSDK;
import com.norlatro.messagecollect.CollectManager;
import com.raldanor.fixcore.DroidFix;
import com.raldanor.juhe.bean.JHAuthInfo;
import com.raldanor.juhe.bean.JHRoleInfo;
import com.raldanor.juhe.callback.JHAuthCallBack;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.ServerTest;

/**
 * The host's side of the bridge: an activity, callbacks that record what they are told, and an
 * SDK that has not been created or authed yet (MixSDK and CollectManager keep static state).
 */
public abstract class BridgeTest extends ServerTest {
    protected Activity activity;
    /**
     * Callbacks add to this while the test polls it through await, and a copy-on-write list lets
     * both happen without locking.
     */
    protected final List<String> results = new CopyOnWriteArrayList<>();

    @Before
    public void freshSdk() throws Exception {
        // Reset before the activity is built, so a test never starts with an SDK a previous test
        // created or authed.
        setStatic(MixSDK.class, "inited", false);
        setStatic(CollectManager.class, "mCollectManager", null);
        AppLog.CALLS.clear();
        DroidFix.lastInstalledPatch = null;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void resetOrientation() {
        // GlobalConstants is static, and authInfo asks for portrait, so the orientation a test
        // leaves behind would otherwise carry into the next test.
        GlobalConstants.SCREEN_ORIENTATION = ScreenType.SCREEN_LAND;
    }

    /** Portrait, app id and secret, deep channel "deep1". */
    protected static JHAuthInfo authInfo() {
        JHAuthInfo info = new JHAuthInfo();
        info.setScreenType(ScreenType.SCREEN_PORT);
        info.setPid("app1");
        info.setPKey("secret1");
        info.setDeepChannel("deep1");
        return info;
    }

    /** A level 12 knight on server s7. */
    protected static JHRoleInfo role() {
        JHRoleInfo role = new JHRoleInfo();
        role.setRoleId("r1");
        role.setRoleName("Knight");
        role.setRoleLevel("12");
        role.setServiceId("s7");
        role.setServiceName("Server 7");
        return role;
    }

    /** Auths as the host does and waits for the answer. */
    protected void auth() {
        new DKPAuth().auth(activity, authInfo(), new JHAuthCallBack() {
            @Override
            public void onAuthSuccess() {
                results.add("authSuccess");
            }

            @Override
            public void onAuthFailed() {
                results.add("authFailed");
            }
        });
    }

    /** Puts an update of that version on the server. */
    protected void serveUpdate(String version, int mandatory, String downloadUrl) {
        JsonObject update = new JsonObject();
        update.addProperty("lastUsdkver", version);
        update.addProperty("mandatoryUpdate", mandatory);
        update.addProperty("downloadUrl", downloadUrl);
        update.addProperty("updateDesc", "Version " + version);
        server.data.add("hotUpdate", update);
    }

    /** The reports of that kind the server got, or an empty list. */
    protected JsonArray received(String key) {
        // Copied under the lock on server.data, so reports arriving later never change the array
        // the caller holds.
        synchronized (server.data) {
            return server.data.has(key) ? server.data.getAsJsonArray(key).deepCopy() : new JsonArray();
        }
    }

    /** The last dialog of this class on screen, once it is there. */
    protected static <T extends Dialog> T awaitShown(Class<T> type) {
        // After the wait the list is read again, so the dialog returned is the one on screen now.
        await(() -> shown(type) != null);
        return shown(type);
    }

    /** The last dialog of this class that is on screen, or null. */
    protected static <T extends Dialog> T shown(Class<T> type) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // ShadowDialog keeps every dialog ever shown, dismissed ones too. Walking from the end
        // with isShowing gives the newest dialog that is still open.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (type.isInstance(dialogs.get(i)) && dialogs.get(i).isShowing()) {
                return type.cast(dialogs.get(i));
            }
        }
        return null;
    }

    /** The id of the view named name in the project's resources. */
    protected static int id(String name) {
        // getIdentifier gives 0 for a name the resources lack.
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id",
                RuntimeEnvironment.getApplication().getPackageName());
    }

    protected static View view(Dialog dialog, String id) {
        return dialog.findViewById(id(id));
    }

    /**
     * Private fields need setAccessible. The target is null because the fields are static.
     */
    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
