package com.raldanor.juhe.bean;

/**
 * Stand-in for the host framework's auth settings bean; the host fills it, DKPSDK reads it.
 */
public class JHAuthInfo {
    private int screenType;
    private int fullScreen;
    private int switchValue;
    private String pid;
    private String pKey;
    private String introduction;
    private String sourceId;
    private String other;
    private String resApkPath;
    private String deepChannel;
    private String channelKey;

    public int getScreenType() {
        return screenType;
    }

    public void setScreenType(int screenType) {
        this.screenType = screenType;
    }

    public int getFullScreen() {
        return fullScreen;
    }

    public int getSwitch() {
        return switchValue;
    }

    public void setSwitch(int switchValue) {
        this.switchValue = switchValue;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getPKey() {
        return pKey;
    }

    public void setPKey(String pKey) {
        this.pKey = pKey;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getOther() {
        return other;
    }

    public String getResApkPath() {
        return resApkPath;
    }

    public String getDeepChannel() {
        return deepChannel;
    }

    public void setDeepChannel(String deepChannel) {
        this.deepChannel = deepChannel;
    }

    public String getChannelKey() {
        return channelKey;
    }
}
