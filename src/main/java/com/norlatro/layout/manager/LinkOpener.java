package com.norlatro.layout.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.norlatro.layout.activity.H5Activity$TransPluginActivity;
import com.norlatro.layout.activity.PayCenter$TransPluginActivity;
import com.norlatro.layout.bean.PreOrderInfo;

/**
 * Opens the SDK's own screens for a link.
 */
public class LinkOpener {

    /**
     * Opens url in the H5 page; fromWhere > 0 makes the page report its online time on close.
     */
    public static void openLink(Context context, String title, String url, boolean showCloseAll, int fromWhere, boolean isPort) {
        // The page reads each extra back under the same KEY_ constant, so keys and types must
        // match on both sides.
        Intent intent = new Intent(context, H5Activity$TransPluginActivity.class);
        intent.putExtra(H5Activity$TransPluginActivity.KEY_TITLE, title);
        intent.putExtra(H5Activity$TransPluginActivity.KEY_URL, url);
        intent.putExtra(H5Activity$TransPluginActivity.KEY_SHOW_CLOSE_ALL, showCloseAll);
        intent.putExtra(H5Activity$TransPluginActivity.KEY_FROM_WHERE, fromWhere);
        intent.putExtra(H5Activity$TransPluginActivity.KEY_PORT, isPort);
        // A context that is not an activity needs a task of its own.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Opens the pay centre for the pre-order.
     */
    public static void open(Activity activity, PreOrderInfo preOrderInfo) {
        // The caller gives an activity here, so no new-task flag is added as in openLink.
        Intent intent = new Intent(activity, PayCenter$TransPluginActivity.class);
        // putExtra needs preOrderInfo to be Parcelable or Serializable; the pay centre reads it
        // back under KEY_PRE_ORDER.
        intent.putExtra(PayCenter$TransPluginActivity.KEY_PRE_ORDER, preOrderInfo);
        activity.startActivity(intent);
    }

    /**
     * Opens the pay URL in the system browser; the pay centre asks for the order's result when the
     * player comes back.
     */
    public static void openBrowser(Activity activity, String title, String payUrl, String order) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(payUrl)));
    }

    /**
     * Opens the pay URL in the H5 page, in portrait when isPort.
     */
    public static void openH5Pay(Activity activity, String title, String payUrl, boolean isPort, String order) {
        // fromWhere -1 keeps the H5 page from reporting online time, and the close-all button
        // stays off.
        openLink(activity, title, payUrl, false, -1, isPort);
    }
}
