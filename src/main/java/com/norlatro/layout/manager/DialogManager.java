package com.norlatro.layout.manager;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;

import com.norlatro.layout.bean.HotUpdataResponse;
import com.norlatro.layout.bean.UserInfo;
import com.norlatro.layout.dialog.account.ForgotPasswordStepThreeDialog;
import com.norlatro.layout.dialog.account.HotUpdateDialog;
import com.norlatro.layout.dialog.account.RegisterNormalDialog;
import com.norlatro.layout.dialog.account.RegisterTelDialog;
import com.norlatro.layout.dialog.afterlogin.BindPhoneDialog;
import com.norlatro.layout.dialog.afterlogin.ExitGameDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Shows and closes the SDK's dialogs. Each kind of dialog has one slot: showing a dialog closes
 * the one shown before in its slot.
 */
public class DialogManager {
    private static final String UPDATE = "update";
    private static final String LOADING = "loading";
    private static final String FORGOT_TWO = "forgotTwo";
    private static final String FORGOT_THREE = "forgotThree";
    private static final String REGISTER_NORMAL = "registerNormal";
    private static final String REGISTER_TEL = "registerTel";
    private static final String EXIT_GAME = "exitGame";
    private static final String AFTER_LOGIN = "afterLogin";
    private static final String MSG_INPUT = "msgInput";
    private static final String PHOTO = "photo";
    private static final String GET_PHOTO = "getPhoto";
    private static final String VOUCHER = "voucher";
    private static final String BIND_PHONE = "bindPhone";

    private static DialogManager instance;
    private final Map<String, Dialog> dialogs = new LinkedHashMap<>();

    public static synchronized DialogManager getInstance() {
        if (instance == null) {
            instance = new DialogManager();
        }
        return instance;
    }

    private <T extends Dialog> T show(String slot, T dialog) {
        dismiss(slot);
        dialogs.put(slot, dialog);
        dialog.show();
        return dialog;
    }

    private void dismiss(String slot) {
        Dialog dialog = dialogs.remove(slot);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void dismissAllDialogs() {
        for (String slot : new ArrayList<>(dialogs.keySet())) {
            dismiss(slot);
        }
    }

    public void showUpdateDialog(Context context, HotUpdataResponse updateInfo, View.OnClickListener left, View.OnClickListener right) {
        show(UPDATE, new HotUpdateDialog(context, updateInfo, left, right));
    }

    // Turns the update dialog into its downloading state.
    public void showDownloading() {
        HotUpdateDialog dialog = (HotUpdateDialog) dialogs.get(UPDATE);
        if (dialog != null) {
            dialog.showLoading();
        }
    }

    public void dismissUpdateDialog() {
        dismiss(UPDATE);
    }

    public Dialog showLoadingDialog(Context context, String message) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        return show(LOADING, dialog);
    }

    public void dismissLoadingDialog() {
        dismiss(LOADING);
    }

    public void dismissForgotStepTwoDialog() {
        dismiss(FORGOT_TWO);
    }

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

    public void dismissAfterLoginDialog() {
        dismiss(AFTER_LOGIN);
    }

    public void dismissMsgInputDialog() {
        dismiss(MSG_INPUT);
    }

    public void dismissPhotoDialog() {
        dismiss(PHOTO);
    }

    public void dismissGetPhotoDialog() {
        dismiss(GET_PHOTO);
    }

    public void dismissVoucherDialog() {
        dismiss(VOUCHER);
    }

    public Dialog showBindPhoneDialog(Context context, UserInfo userInfo, boolean isRebind) {
        return show(BIND_PHONE, new BindPhoneDialog(context, userInfo, isRebind));
    }

    public void dismissBindPhoneDialog() {
        dismiss(BIND_PHONE);
    }

    // Forgets the bind-phone dialog without closing it, once it has closed itself.
    public void clearBindPhoneDialog() {
        dialogs.remove(BIND_PHONE);
    }
}
