package com.norlatro.layout.fragment;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.norlatro.layout.R;
import com.norlatro.layout.activity.Float$TransPluginActivity;
import com.norlatro.layout.manager.DialogManager;
import com.norlatro.layout.manager.SessionManager;
import com.norlatro.layout.security.AppSession;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import standin.ServerTest;

import static org.robolectric.Shadows.shadowOf;

/** Opens a float-menu module for a logged-in user, as the ball's tap and the menu item's tap do. */
abstract class FloatMenuTest extends ServerTest {
    Float$TransPluginActivity menu;

    @After
    public void closeMenu() {
        DialogManager.getInstance().dismissAllDialogs();
        SessionManager.getInstance().reset();
        AppSession.setFloatInfo(null);
    }

    // Loads the float info (which shows the ball), taps the ball and the menu item named name.
    void open(String name) {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        SessionManager.getInstance().loadFloatInfo(game);
        await(() -> game.findViewById(R.id.mixsdk_float_ball_name) != null);
        ((View) game.findViewById(R.id.mixsdk_float_ball_name).getParent()).performClick();
        menu = Robolectric.buildActivity(Float$TransPluginActivity.class, shadowOf(game).getNextStartedActivity())
                .setup().get();
        ViewGroup items = menu.findViewById(R.id.mixsdk_float_menu);
        for (int i = 0; i < items.getChildCount(); i++) {
            if (withText(items.getChildAt(i), name) != null) {
                items.getChildAt(i).performClick();
            }
        }
        // The pager adds the page on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // The latest toast, once the posted ones are shown.
    static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    // The first view under root showing text, or null.
    static View withText(View root, String text) {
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
    ListView tab(String tab, String emptyText) {
        withText(menu.getWindow().getDecorView(), tab).performClick();
        return ((View) withText(menu.getWindow().getDecorView(), emptyText).getParent()).findViewById(R.id.mixsdk_page_list_view);
    }

    // The texts of a list's row, joined by '|'.
    static String row(ListView list, int position) {
        return texts(list.getAdapter().getView(position, null, list));
    }

    static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) sb.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }
}
