package standin;

import android.os.Looper;

import com.norlatro.layout.bean.UserInfo;
import com.norlatro.layout.constant.RuntimeConfig;
import com.norlatro.layout.manager.DialogManager;
import com.norlatro.layout.manager.SessionManager;
import com.norlatro.layout.security.AppSession;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;

/**
 * Base of the tests: starts the server stand-in, points the SDK at it, waits for results on the
 * main looper, and leaves the SDK's screens and session empty after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    protected SdkServer server;

    @Before
    public void startServer() throws Exception {
        // No connection kept alive from an earlier test's server, which a new one may replace on
        // the same port.
        System.setProperty("http.keepAlive", "false");
        server = SdkServer.start();
        // Set before any SDK call, so every request in the test goes to this server.
        RuntimeConfig.SERVER_URL = server.url();
    }

    @After
    public void stopServer() {
        // The SDK's shared state is cleared so the next test starts with no dialogs, no session
        // and no user.
        DialogManager.getInstance().dismissAllDialogs();
        SessionManager.getInstance().reset();
        AppSession.setUserInfo(null);
        AppSession.setFloatInfo(null);
        AppSession.setNowTimeInfo(null);
        server.stop();
    }

    /** Runs the main looper until the condition holds, failing after ten seconds. */
    protected static void await(BooleanSupplier condition) {
        // 10000 ms is ten seconds by the wall clock.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // Results from background threads are posted to the main looper, so it is idled
            // repeatedly with short sleeps until they arrive.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Waits until the latest toast shows text. */
    protected static void awaitToast(String text) {
        // text must not be null; a missing toast never matches.
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Posts a form to the server's path, as a page or another party would; answers the reply. */
    protected String post(String path, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + path).openConnection();
        // Turning on output makes HttpURLConnection send a POST.
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws for a status of 400 or more, so an error reply fails the test.
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Puts an account on the server and makes it the session's user. */
    protected Map<String, Object> signIn(String userName) {
        // The token is "token-" plus the name, for example "token-player1", the same in both
        // server maps and in the session.
        Map<String, Object> user = new HashMap<>();
        user.put("userName", userName);
        user.put("account", userName);
        user.put("token", "token-" + userName);
        server.users.put(userName, user);
        server.tokens.put("token-" + userName, userName);
        UserInfo info = new UserInfo();
        info.setUserName(userName);
        info.setToken("token-" + userName);
        AppSession.setUserInfo(info);
        return user;
    }
}
