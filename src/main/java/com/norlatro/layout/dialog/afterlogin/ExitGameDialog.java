/*
 * Asks the player to confirm leaving the game and, in the same dialog, shows an advert fetched in
 * the background. initContent binds the three tappable views and starts an advert request whose
 * callback chooses between the advert image and a plain text message. Exit tears down the session,
 * clearing collection, stored user and role data, notifications, receivers, open activities and
 * dialogs, and then calls the exit listener. Continue only closes this dialog, and a tap on the
 * advert opens its link when the link starts with http.
 */
package com.norlatro.layout.dialog.afterlogin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.raldanor.imageloader.ImageLoader;
import com.raldanor.imageloader.ImageRequestListener;
import com.raldanor.resloader.ReflectResource;
import com.norlatro.layout.base.BaseDialog;
import com.norlatro.layout.bean.AdvertInfo;
import com.norlatro.layout.callback.function.ActionCallBack;
import com.norlatro.layout.security.AppSession;
import com.norlatro.layout.main.MixSDK;
import com.norlatro.layout.manager.ActivityManager;
import com.norlatro.layout.manager.DialogManager;
import com.norlatro.layout.manager.ExitManager;
import com.norlatro.layout.manager.LinkOpener;
import com.norlatro.layout.manager.NotificationHelper;
import com.norlatro.layout.manager.SessionManager;
import com.norlatro.layout.receiver.ReceiverUtils;
import com.norlatro.layout.task.AdvertAction;
import com.norlatro.layout.stat.AdClickReporter;
import com.norlatro.layout.widget.gif.GifView;
import com.norlatro.messagecollect.CollectManager;

/**
 * 退出游戏确认弹窗
 *
 */
public class ExitGameDialog extends BaseDialog implements View.OnClickListener {
    private TextView exitView;// 退出按钮
    private TextView continueView;// 继续游戏按钮
    // 广告显示区域
    private TextView msgInfoView;
    private GifView adImageView;
    // 广告信息
    private AdvertInfo advertInfo;
    private ImageLoader mImageLoader;
    AdvertAction advertRequest;// 请求广告信息

    public ExitGameDialog(Context context) {
        super(context);
        // A back press may close the dialog without running either button's code.
        setCancelable(true);
    }

    @Override
    public void initContent() {
        mImageLoader = ImageLoader.getInstance(3, ImageLoader.Type.LIFO);
        msgInfoView = (TextView) ReflectResource.getInstance(mContext).getWidgetView(mContentView, "mixsdk_tv_msg_info");
        exitView = (TextView) ReflectResource.getInstance(mContext).getWidgetView(mContentView, "mixsdk_tv_exit");
        continueView = (TextView) ReflectResource.getInstance(mContext).getWidgetView(mContentView, "mixsdk_tv_continue");
        adImageView = (GifView) ReflectResource.getInstance(mContext).getWidgetView(mContentView, "mixsdk_iv_gif_logout_ad");

        exitView.setOnClickListener(this);
        continueView.setOnClickListener(this);
        adImageView.setOnClickListener(this);

        // initContent runs once per dialog, so this guard only matters if it were called again.
        if (advertRequest != null) {
            advertRequest.cancelTask();
        }
        advertRequest = new AdvertAction(mContext);
        advertRequest.loadAdvert(new ActionCallBack() {
            @Override
            public void onActionResult(int resultCode, Object object) {
                // Both areas are hidden first, and each branch below makes exactly one of them
                // visible again.
                msgInfoView.setVisibility(View.INVISIBLE);
                adImageView.setVisibility(View.INVISIBLE);
                switch (resultCode) {
                    case 1:
                        // A null object or an empty image URL falls back to the text message.
                        advertInfo = (AdvertInfo) object;
                        if (advertInfo == null ||
                                TextUtils.isEmpty(advertInfo.getCarouselImage())) {
                            msgInfoView.setVisibility(View.VISIBLE);
                            return;
                        }
                        adImageView.setVisibility(View.VISIBLE);
                        if (advertInfo.getCarouselImage() != null && advertInfo.getCarouselImage().startsWith("http") && advertInfo.getCarouselImage().length() > 20) {

                            mImageLoader.loadImage(new ImageRequestListener() {
                                @Override
                                public boolean onLoadFailed(Drawable drawable) {
                                    // On a failed load the link, not the image URL, decides what
                                    // happens. A link that passes the same http and length test
                                    // keeps the advert area showing the default drawable, and
                                    // onClick will still open it because onClick needs only more
                                    // than 7 characters. Otherwise the area is replaced by the
                                    // text message.
                                    if (advertInfo.getCarouselLink() != null && advertInfo.getCarouselLink().startsWith("http") && advertInfo.getCarouselLink().length() > 20) {
                                        adImageView.setDefaultDrawable(ReflectResource.getInstance(mContext).getDrawable("mixsdk_ic_default"));
                                    } else {
                                        adImageView.setVisibility(View.INVISIBLE);
                                        msgInfoView.setVisibility(View.VISIBLE);
                                    }
                                    return true;
                                }

                                @Override
                                public boolean onResourceReady(String resource, Bitmap bitmap) {
                                    // The downloaded resource is handed to the GifView by path,
                                    // with the default drawable as fallback.
                                    adImageView.setGifImageByPath(resource, 1, ReflectResource.getInstance(mContext).getDrawable("mixsdk_ic_default"));
                                    return true;
                                }
                            }, advertInfo.getCarouselImage(), adImageView, true, ReflectResource.getInstance(mContext).getDrawable("mixsdk_ic_default"), 1);
                        } else {
                            adImageView.setDefaultDrawable(ReflectResource.getInstance(mContext).getDrawable("mixsdk_ic_default"));
                        }
                        break;
                    default:
                        msgInfoView.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }, 6);
    }

    @Override
    public View getContentView() {
        return ReflectResource.getInstance(getContext()).getLayoutView("mixsdk_dialog_exit_game");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (exitView.getId() == id) {
            // 退出登录，清空登录信息
            CollectManager.getInstance().setUserUniqueID(null);
            CollectManager.getInstance().onTimeCollectStop(mContext);
            DialogManager.getInstance().dismissExitGameDialog();
            AppSession.setRoleInfo(null);// 重置SDK中角色信息
            AppSession.setFloatInfo(null);// 重置SDK中浮点信息
            NotificationHelper.getInstance().cancelAll();// 关闭通知栏显示
            MixSDK.setIsRequestFloatPermission(false);// 悬浮窗权限重置
            // Receivers are unregistered only when a context is available.
            if (MixSDK.getContext() != null) {
                ReceiverUtils.unregisterReceiver(MixSDK.getContext().getApplicationContext());
            }
            AppSession.setUserInfo(null);// 重置SDK中用户信息
            AppSession.setSavedUserInfo(null);
            SessionManager.getInstance().reset();
            ActivityManager.getInstance().closeAllActivity();// 关闭所有Activity
            SessionManager.getInstance().setStatus(-1);
            DialogManager.getInstance().dismissAllDialogs();// 关闭所有Dialog
            ExitManager.getInstance().getExitListener().onExit();// 执行退出回调
        } else if (continueView.getId() == id) {
            DialogManager.getInstance().dismissExitGameDialog();

        } else if (id == adImageView.getId()) {
            // The advert reacts only after a load has stored advertInfo and only when its link
            // starts with http and is longer than 7 characters; otherwise the tap is ignored.
            if (advertInfo != null && advertInfo.getCarouselLink() != null && advertInfo.getCarouselLink().startsWith("http") && advertInfo.getCarouselLink().length() > 7) {

                // The click is reported before the link opens, and the dialog closes only
                // afterwards.
                new AdClickReporter(getBaseContext()).reportAdClick(null, "10");
                LinkOpener.openLink(mContext, advertInfo.getCarouselName(),
                        advertInfo.getCarouselLink(), false, -1, false);
                // 打开广告，关闭对话框
                DialogManager.getInstance().dismissExitGameDialog();
            }
        }
    }
}
