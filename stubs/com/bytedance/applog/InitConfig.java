package com.bytedance.applog;

/**
 * Stand-in for the analytics SDK's init settings: it keeps the app id and channel that AppLog.init
 * records; the other settings are taken and dropped, since nothing is sent.
 */
public class InitConfig {
    final String appId;
    final String channel;

    public InitConfig(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    public void setUriConfig(int uriConfig) {
    }

    public void setLogger(ILogger logger) {
    }

    public void setAbEnable(boolean abEnable) {
    }

    public void setEnablePlay(boolean enablePlay) {
    }

    public void setAutoStart(boolean autoStart) {
    }

    public void setLanguage(String language) {
    }

    public void setRegion(String region) {
    }
}
