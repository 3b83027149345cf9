package com.dranolix.bridgedeepmix;

import android.view.View;
import android.widget.TextView;

import com.norlatro.layout.R;
import com.norlatro.layout.task.UserInfoTask;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The floating ball the host's resume and pause show and hide after a login, and its red dot. */
public class FloatViewTest extends LoginTestBase {

    // Auto-login with a saved account; the login loads the float info, which shows the ball.
    private void loginAndLoadTheBall() {
        loginWithSavedAccount("ball", "ball123", "at-ball");
        await(() -> activity.findViewById(R.id.mixsdk_float_ball_name) != null);
    }

    @Test
    public void resumeShowsTheBallOfALoggedInUserAndPauseHidesIt() {
        // Before any login a resume finds no ball to show.
        new DKPAppLife().onResume(activity);
        assertNull(activity.findViewById(R.id.mixsdk_float_ball_name));
        loginAndLoadTheBall();
        // A pause hides the ball even while the user is still logged in.
        new DKPAppLife().onPause(activity);
        assertNull(activity.findViewById(R.id.mixsdk_float_ball_name));
        new DKPAppLife().onResume(activity);
        // The resume after a pause brings the same ball back, with the dot hidden when no protocol
        // flags have been set.
        assertEquals("菜单", ((TextView) activity.findViewById(R.id.mixsdk_float_ball_name)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.mixsdk_float_ball_dot).getVisibility());
    }

    // Puts the protocol flags on the server's account, loads the user info, and gives the ball's dot.
    private int dotAfterUserInfo(String user, String privacy) {
        Map<String, String> protocol = new HashMap<>();
        protocol.put("user", user);
        protocol.put("privacy", privacy);
        // With both flags null, the account gets no newProtocol at all rather than a map of two
        // nulls.
        server.users.get("ball").put("newProtocol", user == null && privacy == null ? null : protocol);
        // A one-element array lets the callback write the code; it stays 0 until the callback
        // runs, and the wait below is for code 1.
        int[] result = {0};
        new UserInfoTask(activity).loadUserInfo(null, (code, data) -> result[0] = code);
        await(() -> result[0] == 1);
        return activity.findViewById(R.id.mixsdk_float_ball_dot).getVisibility();
    }

    @Test
    public void theRedDotFollowsTheProtocolFlags() {
        loginAndLoadTheBall();
        // Each call replaces the previous flags, so every assertion depends only on its own pair.
        assertEquals(View.VISIBLE, dotAfterUserInfo("0", "1"));
        assertEquals(View.GONE, dotAfterUserInfo(null, null));
        assertEquals(View.VISIBLE, dotAfterUserInfo("1", null));
        // A ball shown again starts from the flags the user info left.
        new DKPAppLife().onPause(activity);
        new DKPAppLife().onResume(activity);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mixsdk_float_ball_dot).getVisibility());
        assertEquals(View.GONE, dotAfterUserInfo("0", "0"));
    }
}
