/*
 * Robolectric tests that walk Permissioner_backup through its dialogs, with one shared list
 * recording each onSuccess and onFail in order. Permissions already granted succeed without
 * asking. A missing one is requested with the caller's request code, and a refusal brings up a
 * dialog that names it. A later retry goes through the app's settings page. The shadow
 * application's grantPermissions stands for the user's grants, and tap presses dialog buttons.
 */
package com.raldanor.permission;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PermissionerBackupTest {
    private static final String CAMERA = Manifest.permission.CAMERA;
    private static final String AUDIO = Manifest.permission.RECORD_AUDIO;
    private static final String CONTACTS = Manifest.permission.READ_CONTACTS;

    /**
     * Clicks the given button on the most recently shown AlertDialog, then idles the main looper
     * so that work posted by the click has run before the next assertion.
     */
    private static void tap(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void grantedPermissionsPassADeniedOneFailsThroughItsDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Only CAMERA is granted at this point, so later checks for CAMERA pass while AUDIO is
        // still missing.
        shadowOf(activity.getApplication()).grantPermissions(CAMERA);
        final List<String> results = new ArrayList<>();
        PUDOnRequestPermissionsResultCallback callback = new PUDOnRequestPermissionsResultCallback() {
            public void onSuccess() {
                results.add("success");
            }

            public void onFail() {
                results.add("fail");
            }
        };
        // Granted already: success at once, nothing asked.
        new Permissioner_backup(new String[]{CAMERA}, activity, 7, callback).star(false);
        assertEquals(Arrays.asList("success"), results);

        // The first run explains itself, then asks for what is missing, one at a time.
        Permissioner_backup permissioner = new Permissioner_backup(new String[]{CAMERA, AUDIO}, activity, 7, callback);
        permissioner.star(true);
        tap(AlertDialog.BUTTON_POSITIVE);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Only AUDIO is requested, because CAMERA was granted above.
        assertArrayEquals(new String[]{AUDIO}, request.requestedPermissions);
        // The request code given to the constructor is passed through unchanged.
        assertEquals(7, request.requestCode);

        // Refused with no rationale: a dialog names it; cancelling fails.
        permissioner.onRequestPermissionsResult(7, new String[]{AUDIO}, new int[]{PackageManager.PERMISSION_DENIED});
        // The dialog message must contain that fixed prefix followed by the refused permission's
        // name.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("需要赋予权限：" + AUDIO));
        tap(AlertDialog.BUTTON_NEGATIVE);
        // Both permissioners share one callback list, so the earlier "success" is still first.
        assertEquals(Arrays.asList("success", "fail"), results);

        // Asked again it goes through the app's settings; granted there, it succeeds.
        permissioner.star(false);
        // On this retry the positive button opens the app's details settings page rather than
        // asking again directly.
        tap(AlertDialog.BUTTON_POSITIVE);
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
        shadowOf(activity.getApplication()).grantPermissions(AUDIO);
        // The result code is RESULT_CANCELED, yet success follows because AUDIO was granted before
        // this call.
        permissioner.onActivityResult(7, Activity.RESULT_CANCELED, null);
        assertEquals(Arrays.asList("success", "fail", "success"), results);
    }

    @Test
    public void aGrantFromSettingsSeenOnResumeMovesOnToTheNextPermission() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> results = new ArrayList<>();
        // Neither CAMERA nor CONTACTS is granted here.
        Permissioner_backup permissioner = new Permissioner_backup(new String[]{CAMERA, CONTACTS}, activity, 7,
                new PUDOnRequestPermissionsResultCallback() {
                    public void onSuccess() {
                        results.add("success");
                    }

                    public void onFail() {
                        results.add("fail");
                    }
                });
        // Passing false skips the explanatory dialog and asks for CAMERA at once.
        permissioner.star(false);
        permissioner.onRequestPermissionsResult(7, new String[]{CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        // The back key leaves the settings prompt up: only its buttons end it.
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        prompt.onBackPressed();
        assertTrue(prompt.isShowing());
        tap(AlertDialog.BUTTON_POSITIVE);
        shadowOf(activity.getApplication()).grantPermissions(CAMERA);
        // Because CAMERA was granted while settings were open, onResume moves on and requests the
        // next missing permission, CONTACTS.
        permissioner.onResume();
        assertArrayEquals(new String[]{CONTACTS}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        permissioner.onRequestPermissionsResult(7, new String[]{CONTACTS}, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("需要赋予权限：" + CONTACTS));
        tap(AlertDialog.BUTTON_NEGATIVE);
        // Only one "fail" is recorded: the CAMERA grant found on resume gave no success of its
        // own, and cancelling the CONTACTS dialog fails the whole request.
        assertEquals(Arrays.asList("fail"), results);
    }
}
