/*
 * Shows the notices it is given as a menu beside a web page, using the landscape or portrait
 * layout according to GlobalConstants.SCREEN_ORIENTATION. initContent adds one NoticeMenuItemView
 * per notice, in the same order as the notices, so select can style item i for notice i. It then
 * opens the first notice. Each time the dialog starts, its window is sized to four fifths of the
 * screen in each direction.
 */
package com.norlatro.layout.dialog.afterlogin;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.raldanor.resloader.ReflectResource;
import com.norlatro.layout.base.BaseDialog;
import com.norlatro.layout.bean.NoticeInfo;
import com.norlatro.layout.bean.ScreenType;
import com.norlatro.layout.constant.GlobalConstants;
import com.norlatro.layout.manager.DialogManager;
import com.norlatro.layout.util.DensityUtils;
import com.norlatro.layout.widget.NoticeMenuItemView;

import java.util.ArrayList;

/**
 * The notices after login: one menu item per notice and the selected notice's page beside the
 * menu (left of it in landscape, below it in portrait). The first notice is selected on opening.
 */
public class NoticeDialog extends BaseDialog {
    /**
     * This is the caller's own list. select changes the selected flag of its entries in place.
     */
    private final ArrayList<NoticeInfo> notices;
    /**
     * Kept parallel to notices: index i holds the item built for notice i, and select depends on
     * that pairing.
     */
    private final ArrayList<NoticeMenuItemView> menuItems = new ArrayList<>();
    private WebView webView;

    public NoticeDialog(Context context, ArrayList<NoticeInfo> notices) {
        super(context);
        this.notices = notices;
    }

    @Override
    public View getContentView() {
        if (GlobalConstants.SCREEN_ORIENTATION == ScreenType.SCREEN_LAND) {
            return ReflectResource.getInstance(mContext).getLayoutView("mixsdk_dialog_notice_land");
        }
        return ReflectResource.getInstance(mContext).getLayoutView("mixsdk_dialog_notice");
    }

    @Override
    public void initContent() {
        LinearLayout menu = (LinearLayout) ReflectResource.getInstance(mContext).getWidgetView(mContentView, "mixsdk_notice_menu");
        webView = (WebView) ReflectResource.getInstance(mContext).getWidgetView(mContentView, "mixsdk_notice_web");
        // Links open inside the page instead of a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        ReflectResource.getInstance(mContext).getWidgetView(mContentView, "mixsdk_notice_close").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogManager.getInstance().dismissNoticeDialog();
            }
        });
        for (NoticeInfo notice : notices) {
            NoticeMenuItemView item = new NoticeMenuItemView(mContext, notice);
            item.setMainMenuItemClickListener(new NoticeMenuItemView.MainMenuItemClickListener() {
                @Override
                public void onItemClick(NoticeInfo data) {
                    select(data);
                }
            });
            menuItems.add(item);
            menu.addView(item);
        }
        // get(0) needs at least one notice. With an empty list this line throws
        // IndexOutOfBoundsException.
        select(notices.get(0));
    }

    // Marks the notice and its menu item as selected and shows its page.
    private void select(NoticeInfo notice) {
        for (int i = 0; i < notices.size(); i++) {
            // Compared by reference. A notice is marked only if select was given that very object
            // from the list, as happens with notices.get(0) here.
            boolean selected = notices.get(i) == notice;
            notices.get(i).setSelected(selected);
            if (selected) {
                menuItems.get(i).selectStyle();
            } else {
                menuItems.get(i).unSelectStyle();
            }
        }
        // Only the page is reloaded. The menu stays as it is apart from its styles.
        webView.loadUrl(notice.getDetailUrl());
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window != null) {
            // Width and height are multiplied before dividing, so integer division loses little.
            // For example, a 1920×1080 screen gives a 1536×864 window.
            window.setLayout(DensityUtils.getScreenWidth(mContext) * 4 / 5, DensityUtils.getScreenHeight(mContext) * 4 / 5);
        }
    }
}
