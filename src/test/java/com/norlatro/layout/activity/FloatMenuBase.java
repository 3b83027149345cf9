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
import java.util.Scanner;

import standin.ServerTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A logged-in user's float menu, opened by tapping the ball that loading the float info shows. */
public abstract class FloatMenuBase extends ServerTest {
    protected Float$TransPluginActivity menu;

    @After
    public void closeMenu() {
        SessionManager.getInstance().reset();
        AppSession.setFloatInfo(null);
        ServiceCenterManager.getInstance().setServiceCenterBean(null);
    }

    protected void openMenu() {
        signIn("fm").put("userId", "5");
        UserInfo user = AppSession.getUserInfo();
        user.setUserId("5");
        AppSession.setUserInfo(user);
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        SessionManager.getInstance().loadFloatInfo(game);
        await(() -> game.findViewById(R.id.mixsdk_float_ball_name) != null);
        ((View) game.findViewById(R.id.mixsdk_float_ball_name).getParent()).performClick();
        Intent tapped = shadowOf(game).getNextStartedActivity();
        assertEquals(Float$TransPluginActivity.class.getName(), tapped.getComponent().getClassName());
        menu = Robolectric.buildActivity(Float$TransPluginActivity.class, tapped).setup().get();
    }

    // Taps the first view on the menu's screen showing text (or its row that listens).
    protected void tap(String text) {
        View view = withText(menu.getWindow().getDecorView(), text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static View withText(View root, String text) {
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

    protected ViewPager pager() {
        return menu.findViewById(R.id.mixsdk_float_pager);
    }

    // The pages on the menu's stack, bottom first.
    protected List<Fragment> pages() {
        List<Fragment> pages = new ArrayList<>();
        for (int i = 0; i < pager().getAdapter().getCount(); i++) {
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
        WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (p, m, a) -> m.getName().equals("getUrl") ? Uri.parse(failed) : true);
        shadowOf(web).getWebViewClient().onReceivedHttpError(web, request,
                new WebResourceResponse("text/html", "UTF-8", 404, "Not Found", null, null));
        assertEquals("file:///android_asset/NorlaTroWebError.html", url(page));
        try (Scanner html = new Scanner(menu.getAssets().open("NorlaTroWebError.html"), "UTF-8")) {
            assertTrue(html.useDelimiter("\\A").next().contains("onclick=\"obj.reloadURL()\""));
        }
        Object obj = shadowOf(web).getJavascriptInterface("obj");
        Method reload = obj.getClass().getMethod("reloadURL");
        reload.setAccessible(true);
        reload.invoke(obj);
        assertEquals(failed, url(page));
    }

    // The URL a page's web view last loaded.
    protected static String url(Fragment page) {
        return shadowOf((YLWebView) page.getView().findViewById(R.id.mixsdk_common_web)).getLastLoadedUrl();
    }
}
