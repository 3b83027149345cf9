/*
 * Runs the bridge's auth against BridgeTest's server in three cases that fail or hold it: missing
 * action info or no server, a mandatory update, and a patch that is not a zip. Results are the
 * strings the host callback records.
 */
package com.dranolix.bridgedeepmix;

import android.view.View;
import android.widget.TextView;

import com.norlatro.layout.dialog.account.HotUpdateDialog;
import com.raldanor.fixcore.DroidFix;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** What auth rests on: a reachable server with action info, the mandatory update, a sound patch. */
public class AuthRulesTest extends BridgeTest {

    @Test
    public void authFailsWithoutActionInfoOrServer() {
        // With actionInfo dropped the first auth fails; stopping the server makes the second fail
        // as well, and neither marks the SDK authed.
        server.data.remove("actionInfo");
        auth();
        await(() -> results.size() == 1);
        server.stop();
        auth();
        await(() -> results.size() == 2);
        assertEquals(Arrays.asList("authFailed", "authFailed"), results);
        assertFalse(new DKPAuth().isAuthed());
    }

    @Test
    public void mandatoryUpdateAsksWithoutCancelAndHoldsTheAuth() {
        // Flag 1 makes the update mandatory, so the dialog hides its left button and keeps only
        // the right one.
        serveUpdate("2.0.0", 1, server.url() + "/page/patch.zip");
        auth();
        HotUpdateDialog dialog = awaitShown(HotUpdateDialog.class);
        assertEquals(View.GONE, view(dialog, "mixsdk_hot_tv_left").getVisibility());
        assertEquals(View.VISIBLE, view(dialog, "mixsdk_hot_tv_right").getVisibility());
        assertEquals("Version 2.0.0", ((TextView) view(dialog, "mixsdk_hot_tv_message")).getText().toString());
        // Downloading would end the process; the auth has no answer until then.
        assertTrue(results.isEmpty());
        assertFalse(new DKPAuth().isAuthed());
    }

    @Test
    public void patchThatIsNotAZipIsNotInstalled() {
        // Records the fix version before auth so the test can show the bad patch left it
        // unchanged.
        new DKPAppLife().appOnCreate(RuntimeEnvironment.getApplication());
        String before = new DKPOther().getFixSDKVersion();
        // The server answers the download with an HTML page.
        serveUpdate("9.9.9", 0, server.url() + "/page/patch.zip");
        auth();
        await(() -> !results.isEmpty());
        assertEquals(Arrays.asList("authSuccess"), results);
        assertEquals(before, new DKPOther().getFixSDKVersion());
        assertNotEquals("9.9.9", before);
        assertNull(DroidFix.lastInstalledPatch);
    }
}
