/*
 * One lazily created, process-wide holder keeps the last exit, pay and login callbacks passed to
 * its setters. Each getter returns null until its setter has run, and each later set replaces the
 * earlier callback.
 */
package com.norlatro.layout.manager;

import com.norlatro.layout.callback.ExitCallBack;
import com.norlatro.layout.callback.LoginCallBack;
import com.norlatro.layout.callback.PayCallBack;

/**
 * Holds the game's callbacks for exit, pay and login until the flows that answer them end.
 */
public class ExitManager {

    private static ExitManager instance;
    private ExitCallBack exitListener;
    private PayCallBack payCallBack;
    private LoginCallBack loginCallBack;

    /**
     * The lock makes concurrent first calls share one instance rather than each creating its own.
     */
    public static synchronized ExitManager getInstance() {
        if (instance == null) {
            instance = new ExitManager();
        }
        return instance;
    }

    public ExitCallBack getExitListener() {
        return exitListener;
    }

    /**
     * Passing null clears the stored listener.
     */
    public void setExitListener(ExitCallBack exitListener) {
        this.exitListener = exitListener;
    }

    public PayCallBack getPayCallBack() {
        return payCallBack;
    }

    public void setPayCallBack(PayCallBack payCallBack) {
        this.payCallBack = payCallBack;
    }

    public LoginCallBack getLoginCallBack() {
        return loginCallBack;
    }

    public void setLoginCallBack(LoginCallBack loginCallBack) {
        this.loginCallBack = loginCallBack;
    }
}
