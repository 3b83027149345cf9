package com.norlatro.layout.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.raldanor.resloader.ReflectResource;
import com.norlatro.layout.activity.Float$TransPluginActivity;
import com.norlatro.layout.api.ApiClient2;
import com.norlatro.layout.bean.Protocol;
import com.norlatro.layout.bean.TopContentInfo;
import com.norlatro.layout.bean.response.FloatInfoResponse;
import com.norlatro.layout.bean.response.ResultWrapper;
import com.norlatro.layout.callback.function.RequestCallBack;
import com.norlatro.layout.main.MixSDK;
import com.norlatro.layout.request.RequestTask;
import com.norlatro.layout.security.AppSession;
import com.norlatro.layout.util.SdkUtils;

/**
 * The session's views on the game's screen: the floating ball (added to the game activity's
 * window, tapping it opens the float menu) and the top banner. Status: 1 ball shown, 0 not shown,
 * -1 exited (no ball until the float info is loaded after the next login).
 */
public class SessionManager {
    private static SessionManager instance;
    /**
     * Only setStatus sets -1; a successful loadFloatInfo or a reset returns it to 0.
     */
    private int status = 0;
    private View floatBall;
    private View floatDot;
    private View topContentView;

    public static synchronized SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    /**
     * Runs once, since the manager is a singleton, so the listener is registered once.
     */
    private SessionManager() {
        // The ball's red dot follows the protocol state UserInfoTask reports.
        ListenerManager.getInstance().setPrimaryShowListener(new ListenerManager.OnShowListener() {
            @Override
            public void onShow(int visibility) {
                // The dot is null while no ball is shown; the update is then dropped and the next
                // showFloatView reads the flags again.
                if (floatDot != null) {
                    floatDot.setVisibility(visibility);
                }
            }
        });
    }

    public void setStatus(int status) {
        this.status = status;
    }

    // Takes the ball and the banner off the screen.
    public void reset() {
        hideFloatView();
        if (topContentView != null && topContentView.getParent() != null) {
            ((ViewGroup) topContentView.getParent()).removeView(topContentView);
        }
        topContentView = null;
        // Clears -1 too, so after a reset the ball can show again without reloading the float
        // info.
        status = 0;
    }

    // A flow over the game's screen (pay) has ended: the ball is shown there again.
    public void release(Context context) {
        // Nothing is shown when the context does not resolve to an activity.
        Activity activity = SdkUtils.toActivity(context);
        if (activity != null) {
            showFloatView(activity);
        }
    }

    // An SDK page covers the game: the ball goes.
    public void onWindowAttached() {
        hideFloatView();
    }

    public void onHomeKeyPressed() {
        hideFloatView();
    }

    // Asks once (until the flag is reset) for the overlay permission, in the system settings.
    public void promptOverlayPermission(final Context context) {
        // The flag lives in MixSDK, so one prompt for all callers until it is reset.
        if (MixSDK.isRequestFloatPermission()) {
            return;
        }
        // Set before the dialog shows, so a second call while it is open returns at once.
        MixSDK.setIsRequestFloatPermission(true);
        DialogManager.getInstance().showOverlayPermissionDialog(new AlertDialog.Builder(context)
                .setTitle("悬浮窗权限")
                .setMessage("请允许显示悬浮窗，以便使用悬浮球")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                Uri.parse("package:" + context.getPackageName()));
                        // The context need not be an activity, and starting from one that is not
                        // needs a new task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                })
                .setNegativeButton("取消", null)
                .create());
    }

    // The text in a banner at the top of the game's screen for 5 s.
    public void showTopContent(Context context, TopContentInfo topContent) {
        Activity activity = SdkUtils.toActivity(context);
        if (activity == null) {
            return;
        }
        // At most one banner: an earlier one is removed first.
        if (topContentView != null && topContentView.getParent() != null) {
            ((ViewGroup) topContentView.getParent()).removeView(topContentView);
        }
        // The cast needs the layout's root to be a TextView.
        final TextView banner = (TextView) ReflectResource.getInstance(activity).getLayoutView("mixsdk_layout_top_content");
        banner.setText(topContent.getTopContent());
        ((ViewGroup) activity.getWindow().getDecorView()).addView(banner, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        topContentView = banner;
        // The removal holds this banner, not the field, so a newer banner shown since stays; one
        // already removed is skipped.
        banner.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (banner.getParent() != null) {
                    ((ViewGroup) banner.getParent()).removeView(banner);
                }
            }
        }, 5000);
    }

    /**
     * Shows the ball on the activity when a user is logged in and the float info has a ball. Its
     * red dot starts from the user's protocol flags, as UserInfoTask sets it.
     */
    public void showFloatView(final Activity activity) {
        FloatInfoResponse floatInfo = AppSession.getFloatInfo();
        // -1 blocks the ball until loadFloatInfo succeeds again.
        if (status == -1 || !MixSDK.isLogin() || floatInfo == null || floatInfo.getFloatBall() == null) {
            return;
        }
        // Removes any earlier ball first, so at most one is on screen.
        hideFloatView();
        ReflectResource res = ReflectResource.getInstance(activity);
        floatBall = res.getLayoutView("mixsdk_layout_float_ball");
        ((TextView) res.getWidgetView(floatBall, "mixsdk_float_ball_name")).setText(floatInfo.getFloatBall().getModuleName());
        floatDot = res.getWidgetView(floatBall, "mixsdk_float_ball_dot");
        Protocol protocol = AppSession.getUserInfo().getNewProtocol();
        // Either protocol flag equal to "1" starts the dot shown; a null protocol leaves it
        // hidden.
        boolean dot = protocol != null && ("1".equals(protocol.getUser()) || "1".equals(protocol.getPrivacy()));
        floatDot.setVisibility(dot ? View.VISIBLE : View.GONE);
        floatBall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, Float$TransPluginActivity.class));
            }
        });
        ((ViewGroup) activity.getWindow().getDecorView()).addView(floatBall, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.CENTER_VERTICAL));
        // Set only once the ball is on the window.
        status = 1;
    }

    public void hideFloatView() {
        if (floatBall != null && floatBall.getParent() != null) {
            ((ViewGroup) floatBall.getParent()).removeView(floatBall);
        }
        floatBall = null;
        floatDot = null;
        // Leaves -1 as it is: hiding does not undo an exit.
        if (status == 1) {
            status = 0;
        }
    }

    /**
     * Loads the float ball and its menu for the logged-in user into AppSession, then shows the
     * ball when the context is an activity.
     */
    public void loadFloatInfo(final Context context) {
        RequestTask task = new RequestTask(context, new RequestCallBack() {
            @Override
            public void onPreExecute() {
            }

            @Override
            public ResultWrapper<FloatInfoResponse> doInBackground() throws Exception {
                return ApiClient2.getFloatBall(new TypeToken<ResultWrapper<FloatInfoResponse>>() {
                }.getType());
            }

            @Override
            public void onSuccess(String message, Object data) {
                // The cast follows the type doInBackground asks for.
                AppSession.setFloatInfo((FloatInfoResponse) data);
                // Clears an exit's -1 so showFloatView below can show the ball.
                status = 0;
                Activity activity = SdkUtils.toActivity(context);
                if (activity != null) {
                    showFloatView(activity);
                }
            }

            @Override
            public void onError(String message, ResultWrapper result) {
            }
        });
        // AsyncTask's default executor is serial; the thread pool keeps this load from waiting
        // behind other tasks when SdkUtils allows it.
        if (SdkUtils.canExecuteOnExecutor()) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            task.execute();
        }
    }
}
