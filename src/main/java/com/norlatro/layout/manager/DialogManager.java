/*
 * Keeps at most one dialog per slot in a map keyed by the slot names below. Every show goes
 * through show(slot, dialog), which first closes and forgets the slot's previous dialog, then
 * records the new one and shows it. Every dismiss removes the slot's entry, so a later dismiss of
 * the same slot does nothing. The agreement pages open through LinkOpener and never enter the map,
 * so dismissAllDialogs does not reach them. The single instance is created lazily under the class
 * lock.
 */
package com.norlatro.layout.manager;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;

import com.norlatro.layout.bean.HotUpdataResponse;
import com.norlatro.layout.bean.UserInfo;
import com.norlatro.layout.dialog.SelectBottomSheetDialog;
import com.norlatro.layout.dialog.account.ForgotPasswordStepThreeDialog;
import com.norlatro.layout.dialog.account.HotUpdateDialog;
import com.norlatro.layout.dialog.account.RegisterNormalDialog;
import com.norlatro.layout.dialog.account.RegisterTelDialog;
import com.norlatro.layout.dialog.afterlogin.BindPhoneDialog;
import com.norlatro.layout.dialog.afterlogin.ExitGameDialog;
import com.norlatro.layout.dialog.afterlogin.GetPhotoDialog;
import com.norlatro.layout.dialog.afterlogin.MsgInputDialog;
import com.norlatro.layout.dialog.afterlogin.gift.GiftCodeDialog;
import com.norlatro.layout.dialog.afterlogin.NoticeDialog;
import com.norlatro.layout.dialog.afterlogin.feedback.CommitSucceedDialog;
import com.norlatro.layout.dialog.afterlogin.feedback.PhotoViewDialog;
import com.norlatro.layout.bean.NoticeInfo;
import java.util.List;
import com.norlatro.layout.dialog.afterlogin.InvalidVoucherDialog;
import com.norlatro.layout.dialog.afterlogin.VoucherSelectDialog;
import com.norlatro.layout.bean.PayVoucher;
import com.norlatro.layout.callback.function.SelectVoucherCallBack;
import com.norlatro.layout.dialog.afterlogin.PayLoadingDialog;
import com.norlatro.layout.bean.PayOrderInfo;
import com.norlatro.layout.callback.function.ActionCallBack;

import com.norlatro.layout.dialog.MessageDialog;
import com.norlatro.layout.dialog.afterlogin.DescriptionDialog;
import com.norlatro.layout.bean.UserName;
import com.norlatro.layout.dialog.account.ForgotPasswordStepOneDialog;
import com.norlatro.layout.dialog.account.ForgotPasswordStepTwoDialog;
import com.norlatro.layout.dialog.account.LoggingInDialog;
import com.norlatro.layout.dialog.account.LoginDialog;
import com.norlatro.layout.dialog.account.OnAccountChangedListener;
import com.norlatro.layout.dialog.afterlogin.VerifyDialog;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Shows and closes the SDK's dialogs. Each kind of dialog has one slot: showing a dialog closes
 * the one shown before in its slot.
 */
public class DialogManager {
    /**
     * Slot keys. Dialogs shown under different keys can be open together; a second dialog shown
     * under the same key replaces the first.
     */
    private static final String UPDATE = "update";
    private static final String LOADING = "loading";
    private static final String FORGOT_TWO = "forgotTwo";
    private static final String FORGOT_THREE = "forgotThree";
    private static final String REGISTER_NORMAL = "registerNormal";
    private static final String REGISTER_TEL = "registerTel";
    private static final String EXIT_GAME = "exitGame";
    /**
     * Shared by the gift code dialog and the feedback commit dialog, so showing either one closes
     * the other.
     */
    private static final String AFTER_LOGIN = "afterLogin";
    private static final String MSG_INPUT = "msgInput";
    /**
     * PHOTO, GET_PHOTO and SELECT_PHOTO are separate slots, so the photo viewer and the two photo
     * pickers do not replace each other.
     */
    private static final String PHOTO = "photo";
    private static final String GET_PHOTO = "getPhoto";
    private static final String VOUCHER = "voucher";
    private static final String INVALID_VOUCHER = "invalidVoucher";
    private static final String BIND_PHONE = "bindPhone";
    private static final String NOTICE = "notice";
    private static final String SELECT_PHOTO = "selectPhoto";
    private static final String PAY_LOADING = "payLoading";
    private static final String MESSAGE = "message";
    private static final String DESCRIPTION = "description";

    /**
     * The login-flow slots. LOGIN is also read by getCallback to reach the open login dialog.
     */
    private static final String LOGIN = "login";
    private static final String LOGGING_IN = "loggingIn";
    private static final String FORGOT_ONE = "forgotOne";
    private static final String VERIFY = "verify";
    /**
     * The only slot whose dialog is built by the caller and handed in ready-made.
     */
    private static final String OVERLAY_PERMISSION = "overlayPermission";

    private static DialogManager instance;
    /**
     * Insertion-ordered. show removes a slot's entry before putting it back, so a slot moves to
     * the end each time it is shown, and dismissAllDialogs closes dialogs from the oldest shown to
     * the newest.
     */
    private final Map<String, Dialog> dialogs = new LinkedHashMap<>();

    /**
     * synchronized, so two threads calling this first cannot each create an instance.
     */
    public static synchronized DialogManager getInstance() {
        if (instance == null) {
            instance = new DialogManager();
        }
        return instance;
    }

    /**
     * The steps run in order: the old dialog is closed before the new one is stored, then the new
     * one is shown. The dialog comes back with its own type, which lets showLoadingDialog return
     * the ProgressDialog and showBindPhoneDialog return the BindPhoneDialog.
     */
    private <T extends Dialog> T show(String slot, T dialog) {
        dismiss(slot);
        dialogs.put(slot, dialog);
        dialog.show();
        return dialog;
    }

    /**
     * The entry is removed even when its dialog has already closed itself. The isShowing check
     * only skips dismissing a dialog that is no longer on screen.
     */
    private void dismiss(String slot) {
        Dialog dialog = dialogs.remove(slot);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Loops over a copy of the keys because dismiss removes entries from the map being walked.
     */
    public void dismissAllDialogs() {
        for (String slot : new ArrayList<>(dialogs.keySet())) {
            dismiss(slot);
        }
    }

    /**
     * Shown as given; the caller builds and configures the dialog.
     */
    public void showOverlayPermissionDialog(Dialog dialog) {
        show(OVERLAY_PERMISSION, dialog);
    }

    public void showUpdateDialog(Context context, HotUpdataResponse updateInfo, View.OnClickListener left, View.OnClickListener right) {
        show(UPDATE, new HotUpdateDialog(context, updateInfo, left, right));
    }

    // Turns the update dialog into its downloading state.
    public void showDownloading() {
        // The cast holds because only HotUpdateDialog is ever stored under UPDATE. When no update
        // dialog is recorded, nothing happens.
        HotUpdateDialog dialog = (HotUpdateDialog) dialogs.get(UPDATE);
        if (dialog != null) {
            dialog.showLoading();
        }
    }

    public void dismissUpdateDialog() {
        dismiss(UPDATE);
    }

    /**
     * The dialog is returned so the caller can keep a handle to it. A second call replaces the
     * first loading dialog instead of stacking another.
     */
    public Dialog showLoadingDialog(Context context, String message) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        return show(LOADING, dialog);
    }

    public void dismissLoadingDialog() {
        dismiss(LOADING);
    }

    /**
     * Dismisses step two of the password reset; showForgotStepTwoDialog fills this slot.
     */
    public void dismissForgotStepTwoDialog() {
        dismiss(FORGOT_TWO);
    }

    /**
     * Step three receives the user name and code carried over from the earlier steps.
     */
    public void showForgotStepThreeDialog(Context context, String userName, String code) {
        show(FORGOT_THREE, new ForgotPasswordStepThreeDialog(context, userName, code));
    }

    public void dismissForgotStepThreeDialog() {
        dismiss(FORGOT_THREE);
    }

    public void showRegisterNormalDialog(Context context) {
        show(REGISTER_NORMAL, new RegisterNormalDialog(context));
    }

    public void dismissRegisterNormalDialog() {
        dismiss(REGISTER_NORMAL);
    }

    public void showRegisterTelDialog(Context context) {
        show(REGISTER_TEL, new RegisterTelDialog(context));
    }

    public void dismissRegisterTelDialog() {
        dismiss(REGISTER_TEL);
    }

    public void showExitGameDialog(Context context) {
        show(EXIT_GAME, new ExitGameDialog(context));
    }

    public void dismissExitGameDialog() {
        dismiss(EXIT_GAME);
    }

    /**
     * Closes whichever of the gift code or commit dialogs is currently in the shared slot.
     */
    public void dismissAfterLoginDialog() {
        dismiss(AFTER_LOGIN);
    }

    public void dismissMsgInputDialog() {
        dismiss(MSG_INPUT);
    }

    // inputType 1: any text, 2: an e-mail address (see MsgInputDialog).
    public void showMsgInputDialog(Context context, String defaultText, String hintText, int maxLength, int inputType, MsgInputDialog.MsgCallBack callBack) {
        show(MSG_INPUT, new MsgInputDialog(context, defaultText, hintText, maxLength, inputType, callBack));
    }

    // A gift's code; the dialog closes itself through dismissAfterLoginDialog.
    public void showGiftCodeDialog(Context context, String code, String usageMethod, ActionCallBack callBack) {
        show(AFTER_LOGIN, new GiftCodeDialog(context, code, usageMethod, callBack));
    }

    public void dismissPhotoDialog() {
        dismiss(PHOTO);
    }

    /**
     * position picks which entry of urlList the viewer opens on.
     */
    public void showPhotoDialog(Context context, int position, List<String> urlList) {
        show(PHOTO, new PhotoViewDialog(context, position, urlList));
    }

    public void showGetPhotoDialog(Context context, GetPhotoDialog.SelectPhoto listener) {
        show(GET_PHOTO, new GetPhotoDialog(context, listener));
    }

    // The feedback's "submitted" dialog; it closes itself through dismissAfterLoginDialog.
    public void showCommitSucceedDialog(Context context, ActionCallBack callBack) {
        show(AFTER_LOGIN, new CommitSucceedDialog(context, callBack));
    }

    /**
     * All the notices go to one NoticeDialog; a later call replaces it with the new list.
     */
    public void showNotices(Context context, ArrayList<NoticeInfo> notices) {
        show(NOTICE, new NoticeDialog(context, notices));
    }

    public void dismissNoticeDialog() {
        dismiss(NOTICE);
    }

    public void dismissGetPhotoDialog() {
        dismiss(GET_PHOTO);
    }

    public void dismissVoucherDialog() {
        dismiss(VOUCHER);
    }

    /**
     * amount is the order amount handed to the voucher selector along with the vouchers.
     */
    public void showVoucherDialog(Context context, ArrayList<PayVoucher> vouchers, double amount, SelectVoucherCallBack callBack) {
        show(VOUCHER, new VoucherSelectDialog(context, vouchers, amount, callBack));
    }

    public void showInvalidVoucherDialog(Context context) {
        show(INVALID_VOUCHER, new InvalidVoucherDialog(context));
    }

    public void dismissInvalidVoucherDialog() {
        dismiss(INVALID_VOUCHER);
    }

    /**
     * Returned so the caller can hold the dialog. The same slot serves both first binding and
     * rebinding.
     */
    public Dialog showBindPhoneDialog(Context context, UserInfo userInfo, boolean isRebind) {
        return show(BIND_PHONE, new BindPhoneDialog(context, userInfo, isRebind));
    }

    public void dismissBindPhoneDialog() {
        dismiss(BIND_PHONE);
    }

    // Forgets the bind-phone dialog without closing it, once it has closed itself.
    public void clearBindPhoneDialog() {
        // Removes the entry without calling dismiss. After this, dismissBindPhoneDialog no longer
        // reaches that dialog.
        dialogs.remove(BIND_PHONE);
    }

    public void showPayLoadingDialog(Context context, PayOrderInfo payOrderInfo, ActionCallBack resultCallBack) {
        // resultCallBack receives the pay flow's result code; MixSDK.pay closes this slot from
        // inside that callback.
        show(PAY_LOADING, new PayLoadingDialog(context, payOrderInfo, resultCallBack));
    }

    public void dismissPayLoadingDialog() {
        dismiss(PAY_LOADING);
    }

    public void showSelectPhotoDialog(Activity activity, boolean cancelable, SelectBottomSheetDialog.SelectPhoto selectPhoto) {
        show(SELECT_PHOTO, new SelectBottomSheetDialog(activity, cancelable, selectPhoto));
    }

    // A message with one button that closes it.
    public void showMessage(Context context, String message) {
        // Shares the MESSAGE slot, so a second message closes the first one instead of stacking on
        // top of it.
        show(MESSAGE, new MessageDialog(context, "提示", message, null, "确定", null, null));
    }

    public void showDescriptionDialog(Context context, View.OnClickListener closeListener) {
        show(DESCRIPTION, new DescriptionDialog(context, closeListener));
    }

    public void dismissDescriptionDialog() {
        dismiss(DESCRIPTION);
    }

    /**
     * account and password are passed to the new login dialog; any login dialog already in the
     * slot is closed first.
     */
    public void showLoginDialog(Context context, String account, String password) {
        show(LOGIN, new LoginDialog(context, account, password));
    }

    public void dismissLoginDialog() {
        dismiss(LOGIN);
    }

    // The login dialog while it is shown, told when the saved-account list changes.
    public OnAccountChangedListener getCallback() {
        // Returns null when the LOGIN slot is empty or its dialog has been dismissed through
        // dismissLoginDialog.
        return (LoginDialog) dialogs.get(LOGIN);
    }

    public void showLoggingInDialog(Context context, String userName, View.OnClickListener switchListener) {
        // switchListener goes to the logging-in dialog along with the user name.
        show(LOGGING_IN, new LoggingInDialog(context, userName, switchListener));
    }

    public void dismissLoggingInDialog() {
        dismiss(LOGGING_IN);
    }

    public void showForgotStepOneDialog(Context context) {
        show(FORGOT_ONE, new ForgotPasswordStepOneDialog(context));
    }

    public void dismissForgotStepOneDialog() {
        dismiss(FORGOT_ONE);
    }

    /**
     * userNames and code go to step two; step one's slot is left as it is and has its own dismiss
     * method.
     */
    public void showForgotStepTwoDialog(Context context, ArrayList<UserName> userNames, String code) {
        show(FORGOT_TWO, new ForgotPasswordStepTwoDialog(context, userNames, code));
    }

    public void showUserAgreement(Context context, String url) {
        // Not stored in a slot, so this page is neither replaced by a later call nor closed by
        // dismissAllDialogs.
        LinkOpener.openLink(context, "用户协议", url, false, -1, false);
    }

    public void showPrivacyAgreement(Context context, String url) {
        // Opens the same way as the user agreement, with only the title and url differing.
        LinkOpener.openLink(context, "隐私政策", url, false, -1, false);
    }

    // Real-name check: see VerifyDialog for what closable, scene and tip do and what the callback gets.
    public void showVerifyDialog(Context context, boolean closable, int scene, String tip, ActionCallBack callBack) {
        // A second verify request closes the first verify dialog before showing the new one.
        show(VERIFY, new VerifyDialog(context, closable, scene, tip, callBack));
    }
}
