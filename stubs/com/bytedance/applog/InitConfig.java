package com.bytedance.applog;

/**
 * Stand-in for the analytics SDK's init settings: it only holds the values it is given.
 */
public class InitConfig {
    final String appId;
    final String channel;
    private int uriConfig;
    private ILogger logger;
    private boolean abEnable;
    private boolean enablePlay;
    private boolean autoStart;
    private String language;
    private String region;

    public InitConfig(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    public void setUriConfig(int uriConfig) {
        this.uriConfig = uriConfig;
    }

    public void setLogger(ILogger logger) {
        this.logger = logger;
    }

    public void setAbEnable(boolean abEnable) {
        this.abEnable = abEnable;
    }

    public void setEnablePlay(boolean enablePlay) {
        this.enablePlay = enablePlay;
    }

    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setRegion(String region) {
        this.region = region;
    }
}
