/*
 * Robolectric tests that call the view's WebViewClient callbacks directly and check which subframe
 * and main-frame requests the installed interceptors act on. They also run InterceptRequestImpl
 * against a small socket server that gives one fixed reply to every request. serve starts that
 * server and counts requests in hits, and stopServer closes it after each test. request builds a
 * fake WebResourceRequest in which only the URL and the main-frame flag vary.
 */
package com.norlatro.layout.widget.webview;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebViewClient;

import com.norlatro.layout.widget.webview.impl.InterceptRequestImpl;
import com.norlatro.layout.widget.webview.impl.OverrideUrlImpl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web view's rules: which navigations and errors reach the interceptors, and served requests. */
@RunWith(RobolectricTestRunner.class)
public class WebViewRulesTest {
    /**
     * The server thread increments this while the test thread reads it, so it is atomic; it counts
     * each request answered, which gives the number of redirect hops.
     */
    private final AtomicInteger hits = new AtomicInteger();
    private ServerSocket server;

    @After
    public void stopServer() throws IOException {
        if (server != null) {
            server.close();
        }
    }

    /** Answers every request on 127.0.0.1 with one fixed reply, its %d the port; returns the page's URL. */
    private String serve(String reply) throws IOException {
        // Port 0 lets the system pick a free port; binding to loopback keeps the server reachable
        // only from this machine.
        server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        byte[] bytes = String.format(reply, server.getLocalPort()).getBytes(StandardCharsets.US_ASCII);
        Thread thread = new Thread(() -> {
            while (true) {
                try (Socket socket = server.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                    // Reads and discards the request line and headers up to the blank line that
                    // ends them, so the reply is written only after the whole request has arrived.
                    for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                    }
                    hits.incrementAndGet();
                    socket.getOutputStream().write(bytes);
                } catch (IOException e) {
                    // Once stopServer closes the socket, accept throws and the loop ends here; any
                    // I/O error on a connection also ends the thread.
                    return;
                }
            }
        });
        // A daemon thread cannot keep the JVM alive if the accept loop is still blocked.
        thread.setDaemon(true);
        thread.start();
        return "http://127.0.0.1:" + server.getLocalPort() + "/page";
    }

    private static WebResourceRequest request(String url, boolean mainFrame) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        };
    }

    @Test
    public void iframeNavigationDoesNotReachTheOverrideInterceptor() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        YLWebView view = new YLWebView(activity, null);
        view.setOverrideUrlInterceptor(new OverrideUrlImpl(activity, null));
        WebViewClient client = shadowOf(view).getWebViewClient();
        // A subframe navigation returns false, leaving the load to WebView, and no URL is loaded
        // into the view.
        assertFalse(client.shouldOverrideUrlLoading(view, request("http://127.0.0.1/frame", false)));
        assertNull(shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void onlyAMainFrameHttpErrorShowsTheErrorPage() {
        YLWebView view = new YLWebView(Robolectric.buildActivity(Activity.class).setup().get(), null);
        List<String> errors = new ArrayList<>();
        view.setErrorInterceptor((v, url) -> errors.add(url));
        WebViewClient client = shadowOf(view).getWebViewClient();
        // A 404 response with no headers and no body; the same object is passed for both frames.
        WebResourceResponse notFound = new WebResourceResponse("text/html", "utf-8", 404, "Not Found", null, null);
        client.onReceivedHttpError(view, request("http://127.0.0.1/logo.png", false), notFound);
        client.onReceivedHttpError(view, request("http://127.0.0.1/page", true), notFound);
        // Of the two errors, only the main-frame one reaches the error interceptor; the
        // subresource 404 is dropped.
        assertEquals(Arrays.asList("http://127.0.0.1/page"), errors);
    }

    @Test
    public void redirectLoopIsLeftToWebViewAfterAFewHops() throws IOException {
        // Every request is answered with a 302 to /again on the same server, so following
        // redirects would never end.
        String url = serve("HTTP/1.1 302 Found\r\nLocation: http://127.0.0.1:%d/again\r\nContent-Length: 0\r\nConnection: close\r\n\r\n");
        assertNull(new InterceptRequestImpl().shouldInterceptRequest(null, request(url, true)));
        // The interceptor must return null and leave the load to WebView, and the server must have
        // seen at most 20 requests.
        assertTrue("hops: " + hits.get(), hits.get() <= 20);
    }

    @Test
    public void partialContentWithoutReasonPhraseIsServed() throws IOException {
        // The status line has no reason phrase, and the 3-byte body matches Content-Length.
        String url = serve("HTTP/1.1 206\r\nContent-Type: image/png\r\nContent-Length: 3\r\nConnection: close\r\n\r\nabc");
        WebResourceResponse response = new InterceptRequestImpl().shouldInterceptRequest(null, request(url, true));
        assertEquals(206, response.getStatusCode());
    }
}
