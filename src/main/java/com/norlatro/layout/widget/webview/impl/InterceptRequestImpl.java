/*
 * Serves WebView GET requests over http and https itself. It resolves the host to an IP, connects
 * to that IP with the original name in the Host header, follows redirects by hand and wraps the
 * final response in a WebResourceResponse. HTTPS connections get a socket factory that sends the
 * original name as SNI, and a HostnameVerifier that checks the certificate against that name
 * rather than the IP. Returning null at any step lets WebView load the request itself.
 */
package com.norlatro.layout.widget.webview.impl;

import android.net.SSLCertificateSocketFactory;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.raldanor.log.Logger;
import com.norlatro.layout.widget.webview.interceptor.InterceptRequestInterceptor;
import com.ylwl.fixpatch.AntilazyLoad;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class InterceptRequestImpl implements InterceptRequestInterceptor {

    public InterceptRequestImpl() {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    /**
     * Takes the second ';' field and returns what follows its first '='. For example, "text/html;
     * charset=utf-8" gives "utf-8", and "text/html" gives null.
     */
    private String getCharset(String contentType) {
        if (contentType == null) {
            return null;
        }

        {
            String[] fields = contentType.split(";");
            if (fields.length <= 1) {
                return null;
            }
            String charset = fields[1];
            if (charset.contains("=")) {
                return charset.substring(charset.indexOf("=") + 1);
            }
            return null;
        }
    }

    /**
     * Returns the text before the first ';' unchanged, so "text/html; charset=utf-8" gives
     * "text/html". An empty content type gives "", which the caller treats as no MIME.
     */
    private String getMime(String contentType) {
        if (contentType == null) {
            return null;
        }

        {
            String[] fields = contentType.split(";");
            return fields[0];
        }
    }

    /**
     * Any status from 300 to 399 counts. For example, 302 is followed through Location, while 200
     * or 404 ends the chain.
     */
    private boolean needRedirect(int code) {
        if (code >= 300 && code < 400) {
            return true;
        }
        return false;
    }

    /**
     * Header names are matched by case-sensitive substring, so "Cookie" matches but "cookie" does
     * not.
     */
    private boolean containCookie(Map<String, String> headers) {
        Set<Map.Entry<String, String>> headerSet = headers.entrySet();
        Iterator<Map.Entry<String, String>> iterator = headerSet.iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> headerEntry = iterator.next();
            if (headerEntry.getKey().contains("Cookie")) {
                return true;
            }
        }
        return false;
    }

    private static final int MAX_REDIRECTS = 10;

    /**
     * Returns a connected HttpURLConnection for a non-3xx response. Returns null when the host
     * does not resolve, when a redirect carries cookies or has no Location, after MAX_REDIRECTS
     * redirects, or when any exception occurs. Each redirect adds one level of recursion.
     */
    private URLConnection recursiveRequest(String url, Map<String, String> headers, int redirects) {
        String error = "InterceptRequestImpl： unknow exception";
        HttpURLConnection urlConnection = null;
        try {
            String ip;
            URL urlGet = new URL(url);
            try {
                // The host is resolved with the platform resolver, and an IP-literal host comes
                // back as itself. An unknown host makes the method return null.
                InetAddress inetAddress = InetAddress.getByName(urlGet.getHost());
                ip = inetAddress.getHostAddress();
            } catch (UnknownHostException e) {
                e.printStackTrace();
                ip = null;
            }
            if (ip == null) {
                return null;
            }

            Logger.d("InterceptRequestImpl： Get IP: " + ip + " for host: " + urlGet.getHost() + " from HTTPDNS successfully!");
            String newUrl = url.replaceFirst(urlGet.getHost(), ip);
            urlConnection = (HttpURLConnection) new URL(newUrl).openConnection();
            if (headers != null) {
                Set<Map.Entry<String, String>> headerSet = headers.entrySet();
                Iterator<Map.Entry<String, String>> iterator = headerSet.iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, String> headerEntry = iterator.next();
                    urlConnection.setRequestProperty(headerEntry.getKey(), headerEntry.getValue());
                }
            }
            // 以 IP 访问，Host 仍为原域名
            urlConnection.setRequestProperty("Host", urlGet.getHost());
            urlConnection.setConnectTimeout(30000);
            urlConnection.setReadTimeout(30000);
            // Redirects are followed by the recursion below instead, so every hop is resolved to
            // an IP and given its own Host header.
            urlConnection.setInstanceFollowRedirects(false);
            if (urlConnection instanceof HttpsURLConnection) {
                final HttpsURLConnection httpsURLConnection = (HttpsURLConnection) urlConnection;
                // The factory reads the Host property set above to pick the SNI name, so Host must
                // be set before getResponseCode opens the connection.
                httpsURLConnection.setSSLSocketFactory(new WebViewTlsSniSocketFactory(httpsURLConnection));
                httpsURLConnection.setHostnameVerifier(new HostnameVerifier() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(AntilazyLoad.class);
                        }
                    }

                    @Override
                    public boolean verify(String hostname, SSLSession session) {
                        // The URL holds an IP, so the certificate is checked against the name in
                        // the Host header. The URL host is used only when no Host is set.
                        String host = httpsURLConnection.getRequestProperty("Host");
                        if (null == host) {
                            host = httpsURLConnection.getURL().getHost();
                        }

                        return HttpsURLConnection.getDefaultHostnameVerifier().verify(host, session);
                    }
                });
            }

            // getResponseCode performs the connection and the request. IO failures here land in
            // the IOException branch and yield null.
            int code = urlConnection.getResponseCode();
            if (!needRedirect(code)) {
                Logger.e("InterceptRequestImpl： redirect finish");
                return urlConnection;
            }
            // A redirect is not followed when the request sent a Cookie header. Returning null
            // hands the original URL back to WebView, which then loads it and follows the redirect
            // itself.
            if (headers != null && containCookie(headers)) {
                urlConnection.disconnect();
                return null;
            }
            String location = urlConnection.getHeaderField("Location");
            if (location == null) {
                location = urlConnection.getHeaderField("location");
            }
            urlConnection.disconnect();
            if (location == null) {
                return null;
            }
            if (!(location.startsWith("http://") || location.startsWith("https://"))) {
                //某些时候会省略host，只返回后面的path，所以需要补全url
                URL originalUrl = new URL(url);
                location = new URL(originalUrl, location).toString();
            }
            Logger.e("InterceptRequestImpl： code:" + code + "; location:" + location + "; path" + url);
            // Counting from 0, calls with redirects 0 to 9 recurse, so ten redirects are followed
            // and an eleventh 3xx returns null.
            return redirects < MAX_REDIRECTS ? recursiveRequest(location, headers, redirects + 1) : null;
        } catch (MalformedURLException e) {
            error = "InterceptRequestImpl： recursiveRequest MalformedURLException";
        } catch (IOException e) {
            error = "InterceptRequestImpl： recursiveRequest IOException";
        } catch (Exception e) {
        }
        Logger.w(error);
        return null;
    }

    private boolean isBinaryRes(String mime) {
        return mime.startsWith("image") || mime.startsWith("audio") || mime.startsWith("video");
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        String schemeOrigin = request.getUrl().getScheme();
        if (null == schemeOrigin) {
            return null;
        }
        String scheme = schemeOrigin.trim();

        String method = request.getMethod();

        Map<String, String> headers = request.getRequestHeaders();
        final String url = request.getUrl().toString();
        Logger.e("InterceptRequestImpl： url:" + url);
        // WebResourceRequest exposes no request body, so only GET over http or https is replayed.
        // Any other method or scheme returns null.
        if ((scheme.equalsIgnoreCase("http")
                || scheme.equalsIgnoreCase("https"))
                && method.equalsIgnoreCase("get")) {

            try {
                URLConnection conn = recursiveRequest(url, headers, 0);
                if (conn == null) {
                    Logger.e("InterceptRequestImpl： connection null");
                    return null;
                }
                String contentType;
                String mime;
                String charset;
                contentType = conn.getContentType();
                mime = getMime(contentType);
                charset = getCharset(contentType);

                // recursiveRequest only returns the HttpURLConnection it opened or null, so this
                // cast holds. getResponseCode below reuses the status already read and sends
                // nothing new.
                HttpURLConnection httpURLConnection = (HttpURLConnection) conn;
                int statusCode = httpURLConnection.getResponseCode();
                String message = httpURLConnection.getResponseMessage();
                // WebResourceResponse rejects an empty reason phrase, so a 2xx with no message is
                // given "OK".
                if (statusCode / 100 == 2 && TextUtils.isEmpty(message)) {
                    message = "OK";
                }
                Logger.e("InterceptRequestImpl： statusCode: " + statusCode + "message: " + message);
                Set<String> headerKeys = httpURLConnection.getHeaderFields().keySet();
                Logger.e("InterceptRequestImpl： code:" + httpURLConnection.getResponseCode());
                Logger.e("InterceptRequestImpl： mime:" + mime + "; charset:" + charset);
                // With no usable MIME type the response is not wrapped, and WebView fetches the
                // resource itself.
                if (TextUtils.isEmpty(mime)) {
                    Logger.e("InterceptRequestImpl： no MIME");
                    httpURLConnection.disconnect();
                    return null;
                }
                // Text-like types need a charset. "text/html" alone returns null, while
                // "image/png" alone is served with a null encoding.
                if (TextUtils.isEmpty(charset) && !isBinaryRes(mime)) {
                    Logger.e("InterceptRequestImpl： non binary resource for " + mime);
                    httpURLConnection.disconnect();
                    return null;
                }

                WebResourceResponse response = new WebResourceResponse(mime, charset, httpURLConnection.getInputStream());
                response.setStatusCodeAndReasonPhrase(statusCode, message);
                // Each header name maps to the single value from getHeaderField, so repeated
                // headers such as several Set-Cookie lines collapse to one.
                Map<String, String> responseHeader = new HashMap<>();
                for (String key: headerKeys) {
                    responseHeader.put(key, httpURLConnection.getHeaderField(key));
                }
                response.setResponseHeaders(responseHeader);

                return response;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        return null;
    }

    /**
     * HttpsURLConnection wraps the TCP socket it opened to the IP through the layered createSocket
     * overload, the one method here that builds a socket. That overload opens its own TLS
     * connection, sends the original host as SNI and checks the certificate against that host.
     */
    class WebViewTlsSniSocketFactory extends SSLSocketFactory {
        private HttpsURLConnection conn;
        HostnameVerifier hostnameVerifier;

        WebViewTlsSniSocketFactory(HttpsURLConnection conn) {
            if (Boolean.FALSE) {
                System.out.println(AntilazyLoad.class);
            }
            hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
            this.conn = conn;
        }

        @Override
        public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) {
            return null;
        }

        @Override
        public Socket createSocket(String host, int port, InetAddress localHost, int localPort) {
            return null;
        }

        @Override
        public Socket createSocket(InetAddress host, int port) {
            return null;
        }

        @Override
        public Socket createSocket(String host, int port) {
            return null;
        }

        @Override
        public String[] getSupportedCipherSuites() {
            return new String[]{};
        }

        @Override
        public String[] getDefaultCipherSuites() {
            return new String[]{};
        }

        @Override
        public Socket createSocket() {
            return null;
        }

        @Override
        public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {

            // host is the IP from the rewritten URL, so the Host request property supplies the
            // real domain for SNI and verification.
            String realHost = conn.getRequestProperty("Host");
            if (realHost == null) {
                realHost = host;
            }
            Logger.i("WebViewTlsSniSocketFactory：customized createSocket. host: " + realHost);

            // Only the plain socket's remote address is kept. The TLS socket below opens a fresh
            // connection to that address and the given port.
            InetAddress address = s.getInetAddress();
            if (autoClose) {
                // we don't need the plainSocket
                s.close();
            }
            // create and connect SSL socket, but don't do hostname/certificate verification yet
            SSLCertificateSocketFactory sslSocketFactory = (SSLCertificateSocketFactory) SSLCertificateSocketFactory.getDefault(0);
            // getDefault(0) gives a factory with no handshake timeout.
            SSLSocket ssl = (SSLSocket) sslSocketFactory.createSocket(address, port);

            // enable all supported protocols
            ssl.setEnabledProtocols(ssl.getSupportedProtocols());

            // set up SNI before the handshake
            Logger.i("WebViewTlsSniSocketFactory：Setting SNI hostname");
            sslSocketFactory.setHostname(ssl, realHost);

            // now do the hostname/certificate verification
            SSLSession session = ssl.getSession();
            // getSession above runs the handshake, which is why SNI had to be set first.
            // SSLPeerUnverifiedException is an IOException, so a mismatch ends in
            // recursiveRequest's IOException branch and a null result.
            if (!hostnameVerifier.verify(realHost, session))
                throw new SSLPeerUnverifiedException("Cannot verify hostname: " + realHost);

            Logger.i("WebViewTlsSniSocketFactory：Established " + session.getProtocol() + " connection with " + session.getPeerHost() +
                    " using " + session.getCipherSuite());

            return ssl;
        }
    }
}
