package com.dranolix.bridgedeepmix;

import android.widget.ListView;

import com.norlatro.layout.dialog.account.ForgotPasswordStepOneDialog;
import com.norlatro.layout.dialog.account.ForgotPasswordStepThreeDialog;
import com.norlatro.layout.dialog.account.ForgotPasswordStepTwoDialog;
import com.norlatro.layout.dialog.account.LoginDialog;
import com.norlatro.layout.manager.DialogManager;

import org.junit.Test;

import java.util.Collections;

import standin.AccountEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Forgot password from the login dialog: phone and code, the user name, the new password. */
public class DKPLoginForgotPasswordTest extends LoginTestBase {

    @Test
    public void resetThePasswordThenLogInWithIt() {
        // The bound phone ties gina to the number typed in step one, which is why step two lists
        // exactly one name.
        serverAccount("gina", "oldpass1").put("bindingPhone", "13900000002");
        login();
        click(awaitShown(LoginDialog.class), "mixsdk_login_tv_forgot");

        ForgotPasswordStepOneDialog one = shown(ForgotPasswordStepOneDialog.class);
        type(one, "mixsdk_forgot_one_et_phone", "13900000002");
        click(one, "mixsdk_forgot_one_tv_get_code");
        await(() -> AccountEndpoints.lastCode("13900000002") != null);
        type(one, "mixsdk_forgot_one_et_code", AccountEndpoints.lastCode("13900000002"));
        click(one, "mixsdk_forgot_one_tv_confirm");

        ForgotPasswordStepTwoDialog two = awaitShown(ForgotPasswordStepTwoDialog.class);
        ListView names = (ListView) view(two, "mixsdk_forgot_two_username_lv");
        assertEquals(1, names.getAdapter().getCount());
        // Row 0 is the only name, gina; it is selected before confirm moves on to step three.
        names.performItemClick(null, 0, 0);
        click(two, "mixsdk_forgot_two_tv_confirm");

        ForgotPasswordStepThreeDialog three = shown(ForgotPasswordStepThreeDialog.class);
        type(three, "mixsdk_forgot_three_et_passwd", "newpass1");
        click(three, "mixsdk_forgot_three_tv_confirm");
        // Step three closes once the reset is answered, so the server's password is checked only
        // after that.
        await(() -> shown(ForgotPasswordStepThreeDialog.class) == null);
        assertEquals("newpass1", server.users.get("gina").get("password"));

        LoginDialog login = awaitShown(LoginDialog.class);
        // After the reset the login dialog comes back with the account and the new password
        // already filled in.
        assertEquals("gina", text(login, "mixsdk_login_et_account"));
        assertEquals("newpass1", text(login, "mixsdk_login_et_passwd"));
        click(login, "mixsdk_login_tv_confirm");
        await(() -> !results.isEmpty());
        assertEquals(Collections.singletonList("success gina " + server.users.get("gina").get("token")), results);
    }

    @Test
    public void anInvalidNewPasswordIsRefused() {
        serverAccount("gina", "oldpass1").put("bindingPhone", "13900000002");
        // Opens step three with a user name and a code value, skipping steps one and two.
        DialogManager.getInstance().showForgotStepThreeDialog(activity, "gina", "123456");
        ForgotPasswordStepThreeDialog three = shown(ForgotPasswordStepThreeDialog.class);
        // Five characters, one short of the 6 to 20 range in the toast, so the dialog stays open
        // and the server keeps oldpass1.
        type(three, "mixsdk_forgot_three_et_passwd", "abc12");
        click(three, "mixsdk_forgot_three_tv_confirm");
        awaitToast("(MixSDK)密码长度为6-20位");
        assertTrue(three.isShowing());
        assertEquals("oldpass1", server.users.get("gina").get("password"));
    }
}
