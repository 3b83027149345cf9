/*
 * Shows a small centred loading dialog and, about 100 ms after its content is built, runs the
 * steps needed before payment on the main thread. Those steps are an optional real-name query,
 * then the verification or phone-binding dialogs it may need, and then order creation. When
 * RuntimeConfig.IS_RELEASE is set, an order is created first through OtherPayHandler, and its
 * callback stores the order id and user name before it requests the pre-order. Otherwise the
 * pre-order is requested directly. The pre-order callback checks the pay list, reports 1 to
 * resultCallBack and opens the list through LinkOpener, while the failure paths show a toast and
 * report 3. initContent builds both callbacks before it schedules the check, so startPayment never
 * sees them null.
 */
package com.norlatro.layout.dialog.afterlogin;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.raldanor.resloader.ReflectResource;
import com.raldanor.toast.ToastUtils;
import com.norlatro.layout.base.BaseDialog;
import com.norlatro.layout.bean.PayOrderInfo;
import com.norlatro.layout.bean.PreOrderInfo;
import com.norlatro.layout.bean.UserInfo;
import com.norlatro.layout.bean.response.DeepCreateResponse;
import com.norlatro.layout.callback.function.ActionCallBack;
import com.norlatro.layout.constant.RuntimeConfig;
import com.norlatro.layout.dialog.MessageDialog;
import com.norlatro.layout.main.MixSDK;
import com.norlatro.layout.manager.DialogManager;
import com.norlatro.layout.manager.ExitManager;
import com.norlatro.layout.manager.LinkOpener;
import com.norlatro.layout.manager.NotificationHelper;
import com.norlatro.layout.manager.SessionManager;
import com.norlatro.layout.receiver.ReceiverUtils;
import com.norlatro.layout.security.AppSession;
import com.norlatro.layout.task.UserInfoTask;
import com.norlatro.layout.task.order.OtherPayHandler;
import com.norlatro.layout.pay.PreOrderTask;
import com.norlatro.layout.util.DensityUtils;
import com.norlatro.messagecollect.CollectManager;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 在一个Dialog中处理支付前几个先后连续的操作，显示加载等待界面
 */

public class PayLoadingDialog extends BaseDialog implements DialogInterface.OnCancelListener {

    /**
     * Hidden while the verification dialog is up and made visible again in startPayment, so the
     * spinner never sits behind that dialog.
     */
    private View loadingContentView;
    private TextView loadingTextView;
    /**
     * Holds a new PayOrderInfo built from the constructor argument, so the order id and user name
     * set in orderCallBack go to this instance.
     */
    private PayOrderInfo payOrderInfo;
    private ActionCallBack orderCallBack; //订单结果返回
    private ActionCallBack resultCallBack; //支付流程结果返回
    private ActionCallBack preOrderCallBack; //预订单结果返回
    private PreOrderTask payPlatformHandler; //支付平台
    private OtherPayHandler otherPayHandler;
    /**
     * Both sizes are in dp and are converted to pixels in show() through DensityUtils.dip2px.
     */
    private final int dialogWidth = 260;  //单位dp
    private final int dialogHeight = 80;
    /**
     * Kept in a field so that onCancel can stop the running user-info query and drop it.
     */
    private UserInfoTask realNameChecker; //实名认证查询

    public PayLoadingDialog(Context mContext, PayOrderInfo payOrderInfo, ActionCallBack resultCallBack) {
        super(mContext);
        // Back key and outside touches cannot cancel the dialog, so onCancel runs only when
        // cancel() is called on it explicitly.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setOnCancelListener(this);
        this.mContext = mContext;
        this.payOrderInfo = new PayOrderInfo(payOrderInfo);
        this.resultCallBack = resultCallBack;
    }

    /**
     * 判断用户是否完成实名认证，未通过时分情况提示
     */
    private void checkIdVerified() {
        // The query runs only when both AppSession switches are on. If either is off, payment
        // starts at once without any user lookup.
        if (AppSession.isCertificationEnabled() && AppSession.isPayRestricted()) { //是否开启实名认证,是否开启交易限制
            realNameChecker = new UserInfoTask(mContext);
            realNameChecker.loadUserInfo(null, new ActionCallBack() {
                @Override
                public void onActionResult(int resCode, Object resObj) {
                    // resCode 1 means the task returned a UserInfo, and the cast below relies on
                    // that. Any other code falls through to verifyUserInfo.
                    if (resCode == 1) {
                        /*************成功是否已通过实名认证*****************/
                        UserInfo userInfo = (UserInfo) resObj;
                        String idVerifyFlag = userInfo.getIsIdVerified();
                        if ("1".equals(idVerifyFlag)) { //已实名
                            // Registers the receiver only if none is registered yet, so repeated
                            // payments do not register it twice.
                            if (!ReceiverUtils.hasRegisterReceiver() && AppSession.isCertificationEnabled()) {
                                ReceiverUtils.registerReceiver(MixSDK.getContext());
                            }
                            startPayment();
                        } else {
                            // A user who is not verified loses the receiver before any dialog is
                            // shown.
                            if (ReceiverUtils.hasRegisterReceiver()) {
                                ReceiverUtils.unregisterReceiver(MixSDK.getContext());
                            }
                            // Flag "0" or "3" leads to a notice and then the verification dialog.
                            // Any other value that is not "1" shows a different notice and ends
                            // the flow with code 3.
                            if ("0".equals(idVerifyFlag) || "3".equals(idVerifyFlag)) {
                                // A one-element array lets the click listener reach a dialog that
                                // is created after the listener itself. It is filled before
                                // show(), so a click always finds it set.
                                final MessageDialog[] dialogHolder = {null};
                                MessageDialog messageDialog = new MessageDialog(PayLoadingDialog.this.mContext,
                                        "\u63d0\u793a", "\u60a8\u9700\u8981\u5b8c\u6210\u5b9e\u540d\u8ba4\u8bc1\u624d\u53ef\u4ee5\u7ee7\u7eed\u652f\u4ed8", "", "\u77e5\u9053\u4e86",
                                        null, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialogHolder[0].dismiss();
                                        verifyUserInfo();
                                    }
                                });
                                dialogHolder[0] = messageDialog;
                                messageDialog.show();
                            } else {
                                final MessageDialog[] dialogHolder = {null};
                                MessageDialog messageDialog = new MessageDialog(PayLoadingDialog.this.mContext,
                                        "\u63d0\u793a", "\u60a8\u5f53\u524d\u5b9e\u540d\u8ba4\u8bc1\u5c1a\u672a\u901a\u8fc7\uff0c\u65e0\u6cd5\u53d1\u8d77\u652f\u4ed8", "", "\u77e5\u9053\u4e86",
                                        null, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialogHolder[0].dismiss();
                                        // This branch never reaches startPayment and ends the
                                        // payment flow with result 3.
                                        resultCallBack.onActionResult(3, null);
                                    }
                                });
                                dialogHolder[0] = messageDialog;
                                messageDialog.show();
                            }
                        }
                    } else { //查询失败时按未认证处理
                        // A failed or unsuccessful query is treated like an unverified user.
                        verifyUserInfo();
                    }
                }
            });
        } else { //无需实名认证
            startPayment();
        }
    }

    /**********实名认证，之后检查是否绑定手机号码***********/

    private void verifyUserInfo() {
        // INVISIBLE keeps the layout size while the verification dialog covers the loading text.
        loadingContentView.setVisibility(View.INVISIBLE);
        DialogManager.getInstance().showVerifyDialog(mContext, true, 8, null, new ActionCallBack() {
            @Override
            public void onActionResult(int resCode, Object resObj) {
                // After verification succeeds, the phone binding is checked. If AppSession has no
                // user, the binding step is skipped and payment starts.
                if (resCode == 1) {
                    //未绑定手机号码时先进行绑定
                    if (AppSession.getUserInfo() != null && TextUtils.isEmpty(AppSession.getUserInfo().getBindingPhone())) {
                        showBindPhoneDialog();
                        return;
                    }
                    startPayment();
                } else {
                    // Failure closes every dialog and tells ExitManager's pay callback that
                    // payment was cancelled. resultCallBack is not called on this path.
                    DialogManager.getInstance().dismissAllDialogs();
                    if (ExitManager.getInstance().getPayCallBack() != null) {
                        ExitManager.getInstance().getPayCallBack().onPayCancel();
                    }
                }
            }
        });
    }

    /**
     * 请求预下单，成功后打开支付列表
     */
    private void openPayPlatform() {
        payPlatformHandler = new PreOrderTask(mContext);
        payPlatformHandler.requestPreOrder(payOrderInfo, preOrderCallBack);
    }

    private void openOtherPayPlatform() {
        otherPayHandler = new OtherPayHandler(mContext);
        otherPayHandler.createOrder(payOrderInfo, orderCallBack);
    }

    /**
     * 强制绑定手机号码，关闭后继续支付
     */
    private void showBindPhoneDialog() {
        // The dismiss listener resumes payment however the bind dialog closes, and it first clears
        // DialogManager's reference to that dialog.
        DialogManager.getInstance().showBindPhoneDialog(mContext, AppSession.getUserInfo(), true)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                DialogManager.getInstance().clearBindPhoneDialog();
                startPayment();
            }
        });
    }

    /**
     * Both branches end in openPayPlatform. The release branch first creates an order whose id is
     * written into payOrderInfo.
     */
    private void startPayment() {
        loadingContentView.setVisibility(View.VISIBLE);
        if (RuntimeConfig.IS_RELEASE) {
            openOtherPayPlatform();
        } else {
            openPayPlatform();
        }
    }

    private void initCallBack() {
        orderCallBack = new ActionCallBack() {
            @Override
            public void onActionResult(int resCode, Object data) {
                // The loading dialog is dismissed through DialogManager before either outcome is
                // handled.
                DialogManager.getInstance().dismissLoadingDialog();
                if (resCode == 1) {
                    // On code 1 the data must be a DeepCreateResponse. Its order id, and the
                    // session user name when a user exists, are stored before the pre-order
                    // request.
                    DeepCreateResponse deepCreateResponse = (DeepCreateResponse) data;
                    payOrderInfo.setOrder(deepCreateResponse.getOrderid());
                    if (null != AppSession.getUserInfo())
                        payOrderInfo.setUserName(AppSession.getUserInfo().getUserName());
                    openPayPlatform();
                } else {
                    // On failure the data is read as a String. A null or empty message gives the
                    // fixed toast, and a message from the server is shown as it is.
                    String errorMsg = (String) data;
                    if (TextUtils.isEmpty(errorMsg)) {
                        ToastUtils.show("(MixSDK)\u805a\u5408\u4e0b\u5355\u5931\u8d25\uff0c\u8bf7\u7a0d\u5019\u91cd\u8bd5");
                    } else {
                        ToastUtils.show(errorMsg);
                    }
                    resultCallBack.onActionResult(3, null);
                }
            }
        };

        preOrderCallBack = new ActionCallBack() {
            @Override
            public void onActionResult(int resCode, Object data) {
                // Success still needs a non-null PreOrderInfo with at least one pay entry. A null
                // object or an empty list reports 3 with its own toast.
                if (resCode == 1) { //预订单成功
                    PreOrderInfo preOrderInfo = (PreOrderInfo) data;
                    if (preOrderInfo == null) {
                        ToastUtils.show("(MixSDK)\u9884\u4e0b\u5355\u5931\u8d25-1");
                        resultCallBack.onActionResult(3, null);
                        return;
                    }
                    if (preOrderInfo.getPayList() == null || preOrderInfo.getPayList().size() == 0) {
                        ToastUtils.show("(MixSDK)\u652f\u4ed8\u5217\u8868\u4e3a\u7a7a\uff0c\u8bf7\u7a0d\u5019\u91cd\u8bd5");
                        resultCallBack.onActionResult(3, null);
                        return;
                    }
                    // Success is reported before the pay list opens. mContext is cast to Activity
                    // for LinkOpener, so this dialog must be built with an Activity context.
                    resultCallBack.onActionResult(1, null);
                    // The order amount is narrowed with an int cast before CollectManager records
                    // the submit.
                    CollectManager.getInstance().onOrderSubmit((int) payOrderInfo.getAmount());
                    //打开支付列表界面
                    LinkOpener.open((Activity) mContext, preOrderInfo);
                } else { //预订单失败
                    // Failure closes all dialogs and releases the SessionManager session before
                    // the toast and result 3.
                    DialogManager.getInstance().dismissAllDialogs();
                    SessionManager.getInstance().release(mContext);
                    String msg = (String) data;
                    if (TextUtils.isEmpty(msg)) {
                        ToastUtils.show("(MixSDK)\u9884\u4e0b\u5355\u5931\u8d25-2");
                    } else {
                        ToastUtils.show(msg);
                    }
                    resultCallBack.onActionResult(3, null);
                }
            }
        };
    }

    private void initView() {
        // Views are found by resource name inside mContentView, which comes from getContentView.
        loadingContentView = ReflectResource.getInstance(mContext).getWidgetView(mContentView, "mixsdk_laoding_content");
        loadingTextView = (TextView) ReflectResource.getInstance(mContext).getWidgetView(mContentView, "mixsdk_loading_tv_msg");
        loadingTextView.setText("\u8ba2\u5355\u52a0\u8f7d\u4e2d...");
    }

    @Override
    public void initContent() {
        // initView must run first because the callbacks and the delayed check use
        // loadingContentView.
        initView();
        initCallBack();
        NotificationHelper.getInstance().init(mContext);
        // A Handler on the main looper moves checkIdVerified off the Timer thread, since it
        // changes views and shows dialogs.
        final Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                checkIdVerified();
            }
        };
        final Timer timer = new Timer();
        final TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(0); //延时后切回主线程开始检查
                timer.cancel();
            }
        };
        // Check starts about 100 ms after init; the task then cancels the Timer, ending its thread.
        timer.schedule(timerTask, 100);
    }

    @Override
    public View getContentView() {
        // Inflates the loading layout by name through ReflectResource.
        return ReflectResource.getInstance(mContext).getLayoutView("mixsdk_dialog_loading");
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Each task exists only if its step has started, hence the null checks. Every task that
        // exists is stopped before dialogs and session are released.
        if (payPlatformHandler != null) {
            payPlatformHandler.cancelTask();
        }
        if (otherPayHandler != null) {
            otherPayHandler.cancelTask();
        }
        if (null != realNameChecker) {
            realNameChecker.cancelTask();
            realNameChecker = null;
        }
        DialogManager.getInstance().dismissAllDialogs();
        SessionManager.getInstance().release(mContext);
        ToastUtils.show("(MixSDK)\u9000\u51fa\u652f\u4ed8");
        // Cancellation always ends with the exit toast and result 3.
        resultCallBack.onActionResult(3, null);
    }

    @Override
    public void show() {
        // Window attributes are set after super.show(), so this size and centring replace whatever
        // the base dialog applied.
        super.show();
        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            int width = DensityUtils.dip2px(mContext, dialogWidth);
            int height = DensityUtils.dip2px(mContext, dialogHeight);
            params.width = width;
            params.height = height;
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        }
    }
}
