/*
 * Checks how the request layer reports to an ActionCallBack. Success gives code 1 with the parsed
 * data. A server error or an unreachable server gives code 2 and a toast. A cancelled task gives
 * no callback at all. Every callback is recorded in results as a code and data pair, and each test
 * waits on that list.
 */
package com.norlatro.layout.request;

import android.os.AsyncTask;

import com.norlatro.layout.bean.UserInfo;
import com.norlatro.layout.callback.function.ActionCallBack;
import com.norlatro.layout.task.OtherInfoTask;
import com.norlatro.layout.task.UserInfoTask;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import standin.ServerTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The request layer's rules through first-commit tasks against the server stand-in. */
public class RequestTaskTest extends ServerTest {
    /**
     * One entry per callback, holding the code and the data. A list lets a test see that nothing,
     * or exactly one result, came back.
     */
    private final List<Object[]> results = new ArrayList<>();
    private final ActionCallBack callBack = (code, data) -> results.add(new Object[]{code, data});

    @Test
    public void successReportsOneWithTheParsedData() {
        signIn("alice").put("nikeName", "Ally");
        new UserInfoTask(RuntimeEnvironment.getApplication()).loadUserInfo(null, callBack);
        await(() -> results.size() == 1);
        assertEquals(1, results.get(0)[0]);
        assertEquals("Ally", ((UserInfo) results.get(0)[1]).getNikeName());
    }

    @Test
    public void serverErrorReportsTwoAndShowsTheServerMessage() {
        // No user is signed in here, so the server answers with its expired-login message, which
        // the layer shows as a toast.
        new OtherInfoTask(RuntimeEnvironment.getApplication()).loadOtherInfo(callBack);
        await(() -> results.size() == 1);
        assertEquals(2, results.get(0)[0]);
        // On failure the data passed back is null.
        assertNull(results.get(0)[1]);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unreachableServerReportsTwoWithTheTaskText() {
        // With the server stopped, the request gets no reply, so the toast shows the task's own
        // text instead of a server message.
        server.stop();
        new OtherInfoTask(RuntimeEnvironment.getApplication()).loadOtherInfo(callBack);
        await(() -> results.size() == 1);
        assertEquals(2, results.get(0)[0]);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("用户附加信息获取失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelledTaskCallsNothingBack() throws Exception {
        signIn("bob");
        OtherInfoTask task = new OtherInfoTask(RuntimeEnvironment.getApplication());
        task.loadOtherInfo(callBack);
        // The task's AsyncTask is read by reflection from its field named task, so the test can
        // wait for it to finish after the cancel.
        Field field = OtherInfoTask.class.getDeclaredField("task");
        field.setAccessible(true);
        AsyncTask<?, ?, ?> running = (AsyncTask<?, ?, ?>) field.get(task);
        task.cancelTask();
        await(() -> running.getStatus() == AsyncTask.Status.FINISHED);
        // Once the AsyncTask has finished, the empty list shows that the cancel stopped the
        // callback.
        assertTrue(results.isEmpty());
    }
}
