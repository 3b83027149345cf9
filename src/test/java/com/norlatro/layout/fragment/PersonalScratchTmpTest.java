package com.norlatro.layout.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.LinearLayout;
import android.support.v4.view.ViewPager;

import com.norlatro.layout.bean.FloatItemInfo;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowDialog;

import standin.ServerTest;

public class PersonalScratchTmpTest extends ServerTest {
    private FragmentActivity host(Fragment f) {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commit();
        a.getSupportFragmentManager().executePendingTransactions();
        return a;
    }

    private FloatItemInfo item(String type, String name) {
        return new Gson().fromJson("{\"module_type\":\"" + type + "\",\"module_name\":\"" + name + "\",\"integral\":\"100\"}", FloatItemInfo.class);
    }

    private static void lay(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 720, 1280);
    }

    private static void dump(View v, String p) {
        if (v instanceof TextView) System.out.println(p + ((TextView) v).getText());
        if (v instanceof ListView) System.out.println(p + "list count " + ((ListView) v).getCount());
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), p + " ");
        }
    }

    @Test
    public void personal() throws Exception {
        signIn("alice").put("nikeName", "Al");
        PersonalFragment f = PersonalFragment.newInstance(item("5", "个人中心"));
        FragmentActivity a = host(f);
        lay(f.getView());
        TextView nick = (TextView) f.getView().findViewById(com.norlatro.layout.R.id.mixsdk_personal_nickname);
        try { await(() -> nick.getText().toString().contains("Al")); } catch (Throwable t) { System.out.println("TIMEOUT nick " + nick.getText() + " toast " + ShadowToast.getTextOfLatestToast()); }
        lay(f.getView());
        dump(f.getView(), "");
        ViewPager pager = (ViewPager) f.getView().findViewById(com.norlatro.layout.R.id.mixsdk_personal_pager);
        for (int p = 1; p < 4; p++) { pager.setCurrentItem(p, false); lay(f.getView()); }
        dump(f.getView(), "");
        System.out.println("toast " + ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void gifts() throws Exception {
        signIn("bob");
        GiftFragment f = GiftFragment.newInstance(item("3", "礼包中心"));
        host(f);
        for (int i = 0; i < 20; i++) { Thread.sleep(100); await(() -> true); }
        lay(f.getView());
        ViewPager pager = (ViewPager) f.getView().findViewById(com.norlatro.layout.R.id.mixsdk_gift_pager);
        ListView list = (ListView) pager.getChildAt(0).findViewById(com.norlatro.layout.R.id.mixsdk_page_list_view);
        try { await(() -> list.getCount() > 0); } catch (Throwable t) { System.out.println("TIMEOUT toast " + ShadowToast.getTextOfLatestToast()); }
        lay(f.getView());
        System.out.println("gifts " + list.getCount() + " children " + list.getChildCount());
        View row = list.getChildAt(2);
        TextView btn = (TextView) row.findViewById(com.norlatro.layout.R.id.mixsdk_item_gift_btn);
        System.out.println("btn " + btn.getText() + " click " + btn.performClick());
        try { await(() -> ShadowDialog.getLatestDialog() != null); } catch (Throwable t) { System.out.println("TIMEOUT dialog"); }
        System.out.println("dialog " + ShadowDialog.getLatestDialog() + " toast " + ShadowToast.getTextOfLatestToast());
        final Object first = ShadowDialog.getLatestDialog();
        System.out.println("btn2 " + btn.getText() + " click " + btn.performClick());
        try { await(() -> ShadowDialog.getLatestDialog() != first); } catch (Throwable t) { System.out.println("TIMEOUT dialog2"); }
        System.out.println("dialog2 " + ShadowDialog.getLatestDialog() + " toast " + ShadowToast.getTextOfLatestToast());
        pager.setCurrentItem(1, false); lay(f.getView());
        dump(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "D ");
        dump(f.getView(), "");
    }
}
