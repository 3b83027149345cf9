/*
 * Drives the float menu's service-centre item through the server data that picks its page. It
 * covers the FAQ page with its tabs and question pages, the web, email and QR-code pages chosen by
 * serviceType, and a toast when the data is missing. Each test opens the menu first;
 * openServiceCenter then taps the item and waits for the pager's bottom page. The tests change
 * server.data between taps and expect each later tap to use the data as it stands then.
 */
package com.norlatro.layout.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.norlatro.layout.R;
import com.norlatro.layout.fragment.WebFragment;
import com.norlatro.layout.servicecenter2.EmailFragment;
import com.norlatro.layout.servicecenter2.QrCodeFragment;
import com.norlatro.layout.servicecenter2.ServiceCenterFragment;
import com.norlatro.layout.servicecenter2.WebPageFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The float menu's module "6", the service centre, against data.json's "serviceCenter" (type "0",
 * the FAQ with tabs 账号问题, 充值问题, 游戏问题) and "faq".
 */
public class ServiceCenterTest extends FloatMenuBase {

    // Taps the service centre's menu item and waits for the page its data opens.
    private Fragment openServiceCenter(Class<?> pageType) {
        tap("客服中心");
        // The bottom page is replaced only after the data arrives, and a fragment's view stays
        // null until it is created, so both must hold before the caller looks inside it.
        await(() -> pageType.isInstance(pages().get(0)) && pages().get(0).getView() != null);
        return pages().get(0);
    }

    @Test
    public void theFaqTabsOpenTheirQuestionsPages() {
        openMenu();
        openServiceCenter(ServiceCenterFragment.class);
        ViewGroup tabs = menu.findViewById(R.id.mixsdk_tablayout);
        // Three tabs, one per FAQ category in the data; index 1 is the second, 充值问题.
        assertEquals(3, tabs.getChildCount());
        assertEquals("充值问题", ((TextView) tabs.getChildAt(1)).getText().toString());
        assertTrue(withText(menu.getWindow().getDecorView(), "忘记密码怎么办？").isShown());
        tap("充值问题");
        assertEquals(1, ((ViewPager) menu.findViewById(R.id.mixsdk_viewpager)).getCurrentItem());

        // A question pushes its page on the module page; the page's back pops it.
        tap("充值未到账怎么办？");
        // The question's web page is pushed as a second page, and the pager moves to it at index
        // 1.
        assertEquals(2, pages().size());
        assertEquals(1, pager().getCurrentItem());
        assertTrue(pages().get(1) instanceof WebFragment);
        assertEquals(server.url() + "/page/faq/3", url(pages().get(1)));
        pages().get(1).getView().findViewById(R.id.mixsdk_fragment_back).performClick();
        assertEquals(1, pages().size());
        assertTrue(pages().get(0) instanceof ServiceCenterFragment);
        // The online service opens the type's description.
        tap("在线客服");
        // After the pop, the online service pushes a page again, so it sits at index 1.
        assertEquals(server.url() + "/page/online", url(pages().get(1)));
    }

    @Test
    public void eachServiceTypeOpensItsPage() throws Exception {
        JsonObject data = server.data.getAsJsonObject("serviceCenter");
        openMenu();
        // Set after openMenu but before the tap, which then opens the page for this type.
        data.addProperty("serviceType", "1");
        Fragment page = openServiceCenter(WebPageFragment.class);
        assertEquals(server.url() + "/page/online", url(page));
        failAndRetry(page);

        data.addProperty("serviceType", "2");
        data.addProperty("serviceTypeDesc", "kefu@example.com");
        page = openServiceCenter(EmailFragment.class);
        assertEquals("kefu@example.com",
                ((TextView) page.getView().findViewById(R.id.mixsdk_email_text)).getText().toString());

        data.addProperty("serviceType", "3");
        // For type 3 the description is a path, and the QR page replaces the bottom page instead
        // of pushing one, so the stack stays at one page.
        data.addProperty("serviceTypeDesc", "page/qr");
        openServiceCenter(QrCodeFragment.class);
        assertEquals(1, pages().size());
    }

    @Test
    public void withoutServiceDataAToastThenTheNextOpenWorks() {
        // remove gives back the element, so it can be put back after the toast.
        JsonElement data = server.data.remove("serviceCenter");
        openMenu();
        tap("客服中心");
        awaitToast("(MixSDK)没有客服数据");
        server.data.add("serviceCenter", data);
        openServiceCenter(ServiceCenterFragment.class);
    }
}
