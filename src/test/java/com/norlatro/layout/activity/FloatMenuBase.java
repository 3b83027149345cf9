package com.norlatro.layout.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.widget.ListView;
import android.widget.TextView;

import com.norlatro.layout.R;
import com.norlatro.layout.bean.UserInfo;
import com.norlatro.layout.manager.SessionManager;
import com.norlatro.layout.security.AppSession;
import com.norlatro.layout.security.ServiceCenterManager;
import com.norlatro.layout.widget.webview.YLWebView;

import org.junit.After;
import org.robolectric.Robolectric;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import standin.ServerTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A logged-in user's float menu, opened by tapping the ball that loading the float info shows, and
 * a user's hand on its pages (views found by the text they show).
 */
public abstract class FloatMenuBase extends ServerTest {
    protected Float$TransPluginActivity menu;

    @After
    public void closeMenu() {
        // A singleton keeps the service centre data; clearing it makes the next test load it from
        // the server again.
        ServiceCenterManager.getInstance().setServiceCenterBean(null);
    }

    /** Signs "fm" in (user id 5) and opens the menu; gives fm's account on the server. */
    protected Map<String, Object> openMenu() {
        Map<String, Object> account = signIn("fm");
        // The server's account and the session's user must both carry user id "5".
        account.put("userId", "5");
        UserInfo user = AppSession.getUserInfo();
        user.setUserId("5");
        AppSession.setUserInfo(user);
        // A plain activity stands for the game that hosts the ball.
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        SessionManager.getInstance().loadFloatInfo(game);
        await(() -> game.findViewById(R.id.mixsdk_float_ball_name) != null);
        ((View) game.findViewById(R.id.mixsdk_float_ball_name).getParent()).performClick();
        // The ball's tap only records the start of the menu; the intent is checked, then the menu
        // is built from it.
        Intent tapped = shadowOf(game).getNextStartedActivity();
        assertEquals(Float$TransPluginActivity.class.getName(), tapped.getComponent().getClassName());
        menu = Robolectric.buildActivity(Float$TransPluginActivity.class, tapped).setup().get();
        return account;
    }

    // Taps the first view on the menu's screen showing text (or its row that listens).
    protected void tap(String text) {
        // The text must be shown and lie under a view with a click listener; otherwise the walk up
        // fails.
        View view = withText(menu.getWindow().getDecorView(), text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Runs queued main-looper work so a page change is done before the test looks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // The first view under root showing text, or null.
    protected static View withText(View root, String text) {
        // Depth-first, parent before children; the whole text must match.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // Taps a pager tab and gives the list of the page whose empty text is emptyText.
    protected ListView tab(String tab, String emptyText) {
        withText(menu.getWindow().getDecorView(), tab).performClick();
        // Every page's list shares one id, so the page is chosen by its empty text, whose parent
        // holds that page's list.
        return ((View) withText(menu.getWindow().getDecorView(), emptyText).getParent()).findViewById(R.id.mixsdk_page_list_view);
    }

    // The texts of a list's row, joined by '|'.
    protected static String row(ListView list, int position) {
        // A fresh row view with no convert view, so rows not on screen can be read too.
        return texts(list.getAdapter().getView(position, null, list));
    }

    protected static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        // Only visible TextViews count, each followed by '|', e.g. "a|b|"; a visible TextView
        // inside a hidden parent still counts.
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) sb.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    protected ViewPager pager() {
        return menu.findViewById(R.id.mixsdk_float_pager);
    }

    // The pages on the menu's stack, bottom first.
    protected List<Fragment> pages() {
        List<Fragment> pages = new ArrayList<>();
        for (int i = 0; i < pager().getAdapter().getCount(); i++) {
            // The pager's adapter must be a FragmentStatePagerAdapter for the cast to hold.
            pages.add(((android.support.v4.app.FragmentStatePagerAdapter) pager().getAdapter()).getItem(i));
        }
        return pages;
    }

    /**
     * The page's load fails (HTTP 404): the asset error page shows, and its retry button's
     * obj.reloadURL() loads the failed URL again.
     */
    protected void failAndRetry(Fragment page) throws Exception {
        YLWebView web = page.getView().findViewById(R.id.mixsdk_common_web);
        String failed = url(page);
        // getUrl answers the failed URL and every other method answers true, so only it and
        // boolean methods can be called on the request.
        WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (p, m, a) -> m.getName().equals("getUrl") ? Uri.parse(failed) : true);
        shadowOf(web).getWebViewClient().onReceivedHttpError(web, request,
                new WebResourceResponse("text/html", "UTF-8", 404, "Not Found", null, null));
        // The error page replaces the page's URL in its web view.
        assertEquals("file:///android_asset/NorlaTroWebError.html", url(page));
        try (Scanner html = new Scanner(menu.getAssets().open("NorlaTroWebError.html"), "UTF-8")) {
            // The "\\A" delimiter reads the whole asset as one token.
            assertTrue(html.useDelimiter("\\A").next().contains("onclick=\"obj.reloadURL()\""));
        }
        Object obj = shadowOf(web).getJavascriptInterface("obj");
        Method reload = obj.getClass().getMethod("reloadURL");
        // Made accessible because the interface object's class need not be public.
        reload.setAccessible(true);
        reload.invoke(obj);
        assertEquals(failed, url(page));
    }

    // The URL a page's web view last loaded.
    protected static String url(Fragment page) {
        return shadowOf((YLWebView) page.getView().findViewById(R.id.mixsdk_common_web)).getLastLoadedUrl();
    }
}
