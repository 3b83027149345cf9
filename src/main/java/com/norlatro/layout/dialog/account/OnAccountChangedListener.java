package com.norlatro.layout.dialog.account;

/**
 * Told by the saved-account list when removing accounts leaves one (its account and password) or
 * none (nulls).
 */
public interface OnAccountChangedListener {
    /**
     * account and password are both null when no saved account is left.
     */
    void onAccountChanged(String account, String password);
}
