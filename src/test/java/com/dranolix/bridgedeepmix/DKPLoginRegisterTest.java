package com.dranolix.bridgedeepmix;

import android.os.Looper;
import android.widget.TextView;

import com.norlatro.layout.constant.RuntimeConfig;
import com.norlatro.layout.dialog.account.LoginDialog;
import com.norlatro.layout.dialog.account.RegisterNormalDialog;
import com.norlatro.layout.dialog.account.RegisterTelDialog;
import com.norlatro.layout.security.AccountHelper;

import org.junit.Test;

import java.time.Duration;
import java.util.Collections;

import standin.AccountEndpoints;
import standin.SdkServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register, normal and by phone, from the login dialog the bridge's Login opens. */
public class DKPLoginRegisterTest extends LoginTestBase {

    private RegisterNormalDialog openRegister() {
        login();
        click(awaitShown(LoginDialog.class), "mixsdk_login_tv_register");
        return shown(RegisterNormalDialog.class);
    }

    private RegisterTelDialog openRegisterByPhone() {
        // The phone dialog is reached from a link in the plain register dialog, so this goes
        // through openRegister and its login first.
        click(openRegister(), "mixsdk_register_nomal_tv_tel");
        return shown(RegisterTelDialog.class);
    }

    // Types the phone and taps get code, which is disabled at once; gives that button.
    private TextView askForCode(RegisterTelDialog dialog) {
        type(dialog, "mixsdk_register_tel_et_account", "13800000001");
        click(dialog, "mixsdk_register_tel_tv_get_code");
        TextView getCode = (TextView) view(dialog, "mixsdk_register_tel_tv_get_code");
        // The button is disabled as soon as it is tapped, before the server answers; both the
        // countdown test and the failure test start from this state.
        assertFalse(getCode.isEnabled());
        return getCode;
    }

    private String token(String userName) {
        return (String) server.users.get(userName).get("token");
    }

    // Registers the account the dialog offers, with password pass1234; gives the account.
    private String register(RegisterNormalDialog dialog) {
        // The dialog fills in an account name, so the test reads it back rather than typing one;
        // an empty field fails here.
        String account = text(dialog, "mixsdk_register_nomal_et_account");
        assertFalse(account.isEmpty());
        type(dialog, "mixsdk_register_nomal_et_passwd", "pass1234");
        // The agreement must be ticked; without it confirm only shows a toast, as the refusal test
        // checks.
        click(dialog, "mixsdk_register_nomal_cbx_agreement");
        click(dialog, "mixsdk_register_nomal_tv_confirm");
        // Waits on the host callback, which ends the registration from the game's side.
        await(() -> !results.isEmpty());
        return account;
    }

    @Test
    public void registerLogsTheNewAccountIn() {
        RegisterNormalDialog dialog = openRegister();
        String account = register(dialog);
        assertEquals(Collections.singletonList("success " + account + " " + token(account)), results);
        assertFalse(dialog.isShowing());
        AccountHelper helper = new AccountHelper(activity);
        // The password is kept in the local account store, read back through AccountHelper, which
        // is then closed.
        assertEquals("pass1234", helper.queryUserInfo(account).getPassword());
        helper.close();
    }

    // With the deep-login switch on, as for a login, a register runs the deep login and the game
    // gets the deep-login token.
    @Test
    public void registerWithDeepLoginGivesTheGameTheDeepLoginUser() {
        // A static switch, so finally resets it and it does not carry into other tests in the same
        // JVM.
        RuntimeConfig.isDeepLogin = true;
        try {
            String account = register(openRegister());
            assertTrue(results.get(0), results.get(0).startsWith("success " + account + " "));
            assertNotEquals("success " + account + " " + token(account), results.get(0));
        } finally {
            RuntimeConfig.isDeepLogin = false;
        }
    }

    @Test
    public void registerByPhoneWithTheCodeAndItsCountdown() {
        RegisterTelDialog dialog = openRegisterByPhone();
        TextView getCode = askForCode(dialog);
        // The countdown reads 60s right after the tap; idling the main looper for one second of
        // fake time moves it to 59s.
        assertEquals("60s", getCode.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59s", getCode.getText().toString());
        await(() -> AccountEndpoints.lastCode("13800000001") != null);

        type(dialog, "mixsdk_register_tel_et_code", AccountEndpoints.lastCode("13800000001"));
        type(dialog, "mixsdk_register_tel_et_passwd", "pass1234");
        click(dialog, "mixsdk_register_tel_cbx_agreement");
        click(dialog, "mixsdk_register_tel_tv_confirm");
        await(() -> !results.isEmpty());
        assertEquals(Collections.singletonList("success 13800000001 " + token("13800000001")), results);
        // Registering by phone binds that phone to the new account on the server.
        assertEquals("13800000001", server.users.get("13800000001").get("bindingPhone"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void registerRefusesWithoutTheAgreementAndATakenAccount() {
        serverAccount("taken1", "pass1234");
        RegisterNormalDialog dialog = openRegister();
        type(dialog, "mixsdk_register_nomal_et_account", "taken1");
        type(dialog, "mixsdk_register_nomal_et_passwd", "other123");
        // The first confirm is made without the agreement and is refused before any request is
        // sent.
        click(dialog, "mixsdk_register_nomal_tv_confirm");
        awaitToast("(MixSDK)请先阅读并同意用户协议和隐私政策");

        click(dialog, "mixsdk_register_nomal_cbx_agreement");
        click(dialog, "mixsdk_register_nomal_tv_confirm");
        // With the agreement ticked the request goes out and the server refuses the taken name;
        // the existing password is untouched and the host hears nothing.
        awaitToast("该账号已被注册");
        assertTrue(dialog.isShowing());
        assertEquals("pass1234", server.users.get("taken1").get("password"));
        assertTrue(results.isEmpty());
    }

    @Test
    public void theCountdownStopsWhenSendingTheCodeFails() {
        // Every sendCode request fails with code 1 and this message, so the countdown started by
        // the tap stops and the button is enabled again with its get-code label.
        server.on("sendCode", fields -> SdkServer.fail("1", "发送过于频繁"));
        TextView getCode = askForCode(openRegisterByPhone());
        awaitToast("发送过于频繁");
        assertTrue(getCode.isEnabled());
        assertEquals("获取验证码", getCode.getText().toString());
    }
}
