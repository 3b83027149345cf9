/*
 * Shows an update prompt built from a HotUpdataResponse, with a message and one or two buttons
 * whose clicks are handled entirely by listeners the caller supplies. initContent finds the views,
 * switches the dialog to its content state and hides the left button when the update is mandatory.
 * showLoading then swaps the content for the loading layout. It uses views looked up in
 * initContent, so initContent must have run first.
 */
package com.norlatro.layout.dialog.account;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.raldanor.resloader.ReflectResource;
import com.norlatro.layout.bean.HotUpdataResponse;
import com.ylwl.fixpatch.AntilazyLoad;
import com.norlatro.layout.base.BaseDialog;

public class HotUpdateDialog extends BaseDialog {

    /**
     * 热更新弹窗信息与按钮点击监听
     */
    private HotUpdataResponse updateInfo;
    private View.OnClickListener leftClickListener;
    private View.OnClickListener rightClickListener;

    /**
     * 加载中布局
     * 内容布局
     * 信息布局
     */
    private View loadingView;
    private View commitView;
    private ScrollView messageScroll;

    /**
     * Stores the update data and both listeners for later use in initContent.
     */
    public HotUpdateDialog(Context mContext, HotUpdataResponse updateInfo, View.OnClickListener leftClickListener, View.OnClickListener rightClickListener) {
        super(mContext);
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
        //创建弹窗信息
        this.updateInfo = updateInfo;
        this.leftClickListener = leftClickListener;
        this.rightClickListener = rightClickListener;
    }

    @Override
    public void initContent() {
        loadingView = ReflectResource.getInstance(mContext).getWidgetView(mContentView, "mixsdk_hot_layout_loading");
        commitView = ReflectResource.getInstance(mContext).getWidgetView(mContentView,"mixsdk_hot_layout_commit");
        messageScroll = (ScrollView) ReflectResource.getInstance(mContext).getWidgetView(mContentView,"mixsdk_hot_sv_message");
        TextView message = (TextView) ReflectResource.getInstance(mContext).getWidgetView(mContentView,"mixsdk_hot_tv_message");
        TextView left = (TextView) ReflectResource.getInstance(mContext).getWidgetView(mContentView,"mixsdk_hot_tv_left");
        TextView right = (TextView) ReflectResource.getInstance(mContext).getWidgetView(mContentView,"mixsdk_hot_tv_right");
        View viewPadding = ReflectResource.getInstance(mContext).getWidgetView(mContentView,"mixsdk_hot_v_padding");

        // The dialog always opens in the content state; only showLoading switches it to the
        // loading layout.
        loadingView.setVisibility(View.GONE);
        commitView.setVisibility(View.VISIBLE);
        messageScroll.setVisibility(View.VISIBLE);

       //是否强制更新
       if(1 == updateInfo.getMandatoryUpdate()){
           left.setVisibility(View.GONE);
           viewPadding.setVisibility(View.GONE);
       }else {
           left.setVisibility(View.VISIBLE);
           viewPadding.setVisibility(View.VISIBLE);
       }

       // A null or empty description leaves whatever text the layout already holds.
       if(!TextUtils.isEmpty(updateInfo.getUpdateDesc())){
           message.setText(updateInfo.getUpdateDesc());
       }


       //事件监听
        left.setOnClickListener(leftClickListener);
        right.setOnClickListener(rightClickListener);
    }

    @Override
    public View getContentView() {
        return ReflectResource.getInstance(mContext).getLayoutView("mixsdk_dialog_hot");
    }

    /**
     * 设置loading样式显示
     */
    public void showLoading(){
        // Hides the message and the buttons while showing the loading layout. These fields stay
        // null until initContent has run.
        loadingView.setVisibility(View.VISIBLE);
        commitView.setVisibility(View.GONE);
        messageScroll.setVisibility(View.GONE);
    }


}
