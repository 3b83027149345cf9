/*
 * Shows a "logging in" notice for the given user name that cannot be cancelled, with a switch link
 * whose click goes to the supplied listener. The link is hidden when an ini asset turns the switch
 * off.
 */
package com.norlatro.layout.dialog.account;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.raldanor.log.Logger;
import com.raldanor.resloader.ReflectResource;
import com.norlatro.layout.base.BaseSimpleDialog;
import com.ylwl.fixpatch.AntilazyLoad;

import java.io.InputStream;
import java.util.Properties;

public class LoggingInDialog extends BaseSimpleDialog {
    private View.OnClickListener switchListener;
    private String userName;

    public LoggingInDialog(Context mContext, String userName, View.OnClickListener switchListener) {
        super(mContext);
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
        // Neither the back key nor an outside tap closes this dialog, so it stays until code
        // dismisses it.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        this.userName = userName;
        this.switchListener = switchListener;
    }

    private void initView() {
        TextView switchTV = (TextView) ReflectResource.getInstance(mContext)
                .getWidgetView(mContentView, "mixsdk_logining_tv_switch");
        TextView accountStatusTV = (TextView) ReflectResource.getInstance(mContext)
                .getWidgetView(mContentView, "mixsdk_logining_tv_account_status");
        accountStatusTV.setText(String.format("%s，登录中……", userName));
        switchTV.setOnClickListener(switchListener);
        //读取配置文件
        boolean isCanSwitchSDK = true;
        // Reads the LoginSwitch entry. A missing or unreadable file keeps the default true and
        // shows the link. A file without the key gives String.valueOf(null) = "null", which
        // parseBoolean turns into false, hiding the link.
        try (InputStream inputStream = mContext.getResources().getAssets().open("NorlaTroConfig.ini")) {
            Properties properties = new Properties();
            properties.load(inputStream);
            isCanSwitchSDK = Boolean.parseBoolean(String.valueOf(properties.get("LoginSwitch")));//账号切换开关
        } catch (Exception e) {
            // Any read failure is only logged, and the link keeps its default visibility.
            Logger.e(e.getMessage());
        }
        if (!isCanSwitchSDK)
            switchTV.setVisibility(View.GONE);

    }

    @Override
    public View getContentView() {
        return ReflectResource.getInstance(mContext).getLayoutView("mixsdk_dialog_logining");
    }

    @Override
    public void initContent() {
        initView();
    }
}
