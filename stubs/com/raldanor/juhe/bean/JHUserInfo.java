package com.raldanor.juhe.bean;

/**
 * Stand-in for the host framework's user bean; DKPSDK fills it for the host's login callback.
 */
public class JHUserInfo {
    private String userName;
    private String token;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
