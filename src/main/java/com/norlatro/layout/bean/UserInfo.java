/*
 * Holds everything known about one user account: name and password, four token strings, profile
 * details, status flags kept as strings, coin data objects, real-name data and protocol links.
 * Copies come about in three ways. clone and the copy constructor copy field values without
 * duplicating the nested objects. getUserInfoByJH keeps only the user name and token. The copy
 * constructor can leave out the password, and toString prints every field, password and tokens
 * included.
 */
package com.norlatro.layout.bean;

import com.ylwl.fixpatch.AntilazyLoad;

import java.io.Serializable;

public class UserInfo implements Serializable, Cloneable {

    // *************************账号信息*************************
    // 账号
    private String userName;
    // 密码
    private String password;

    // 登录 / 绑定账号
    private String account;
    // 上次登录时间
    private String lastLoginTime;
    // 是否选择账号
    private boolean loginSelect;
    // 用户ID
    private String userId;
    private String gameId;
    // 游戏名称
    private String gameName;

    // 昵称
    private String nikeName;
    // 生日
    private String birthday;
    // 头像
    private String avatarPicture;
    // 绑定邮箱
    private String bindEmail;

    // 是否有礼包
    private String hasGift;
    // 是否有活动
    private String hasActivity;
    // 是否有消息
    private String hasMessage;
    // 实名认证数据
    private RealNameInfo verifiedData;
    // 玩家币
    private PTCoinInfo PTB;
    // 赠送币
    private PTZSCoinInfo ZSB;
    // 是否强制绑手机
    private String forceBindPhone;

    private String bindingPhone;
    private String countryCode;

    // *************************JH登录信息*************************
    // JH登录信息 ( Token )
    private String token;
    // paySDK 登录信息 ( Token )
    private String boxToken;
    // JH 登录信息 ( AccessToken )
    private String accessToken;
    // JH 登录信息 ( RefreshToken )
    private String refreshToken;

    // 是否已认证过
    private String isIdVerified;
    /** 登录类型 */
    private int loginType;
    /** 代金券数量 */
    private String voucherNum;
    /** 礼包数量 */
    private String giftNum;
    /** 账号封禁状态 */
    private String bannedStatus;
    /** 是否同意协议 */
    private String agreePrivacy;
    /** 注销状态 */
    private String cancellationStatus;
    /** 新协议 */
    private Protocol newProtocol;

    /**
     * Shallow copy through Object.clone, allowed because the class implements Cloneable. Strings
     * and primitives end up equal, but verifiedData, PTB, ZSB and newProtocol point to the same
     * objects as in the source, so a setter called on the shared RealNameInfo shows up in both.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Returns null for null input. Otherwise it returns a new UserInfo, built with the no-argument
     * constructor, that carries only userName and token, with every other field left null, false
     * or 0. Example: a user with userName a, token t and password p gives a result whose password
     * is null.
     */
    public static UserInfo getUserInfoByJH(UserInfo userInfo) {
        if (userInfo == null) {
            return null;
        }
        UserInfo userInfoJH = new UserInfo();
        userInfoJH.setUserName(userInfo.getUserName());
        userInfoJH.setToken(userInfo.getToken());

        return userInfoJH;
    }


    // 账号构造函数
    public UserInfo(String name, String token) {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
        // String.valueOf turns a null argument into the text "null", so neither field is ever null
        // here.
        userName = String.valueOf(name);
        this.token = String.valueOf(token);
    }

    /**
     * Leaves every field at its default: null references, false for loginSelect and 0 for
     * loginType.
     */
    public UserInfo() {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    /**
     * Copies every field from user, reading through its getters; password is copied only when
     * isFullData is true. A null user throws NullPointerException at the first getter call. The
     * nested RealNameInfo, PTCoinInfo, PTZSCoinInfo and Protocol objects are shared with the
     * source, not duplicated.
     */
    public UserInfo(UserInfo user, boolean isFullData) {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
        userName = user.getUserName();
        // With isFullData false, password stays null. For example, new UserInfo(u,
        // false).getPassword() is null even when u has a password.
        if (isFullData) {
            password = user.getPassword();
        }
        // The four token strings are copied whatever isFullData is, so even a copy made with
        // isFullData false carries token, boxToken, accessToken and refreshToken.
        token = user.getToken();
        boxToken = user.getBoxToken();
        accessToken = user.getAccessToken();
        refreshToken = user.getRefreshToken();

        account = user.getAccount();
        lastLoginTime = user.getLastLoginTime();
        gameId = user.getGameId();
        gameName = user.getGameName();

        userId = user.getUserId();
        nikeName = user.getNikeName();
        birthday = user.getBirthday();
        avatarPicture = user.getAvatarPicture();
        bindEmail = user.getBindEmail();
        hasGift = user.getHasGift();
        hasActivity = user.getHasActivity();
        hasMessage = user.getHasMessage();
        // Shares the source's RealNameInfo; its newInstance method is what gives a separate copy.
        verifiedData = user.getVerifiedData();
        PTB = user.getPTB();
        ZSB = user.getZSB();
        loginSelect = user.isLoginSelect();

        // loginType is an int, so an unset source copies 0 rather than null.
        loginType = user.getLoginType();
        countryCode = user.getCountryCode();
        bindingPhone = user.getBindingPhone();
        isIdVerified = user.getIsIdVerified();
        giftNum = user.getGiftNum();
        voucherNum = user.getVoucherNum();
        bannedStatus = user.getBannedStatus();
        agreePrivacy = user.getAgreePrivacy();
        newProtocol = user.getNewProtocol();
        cancellationStatus = user.getCancellationStatus();
        forceBindPhone = user.getForceBindPhone();
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getAccount() {
        return account;
    }

    public String getAgreePrivacy() {
        return agreePrivacy;
    }

    public String getAvatarPicture() {
        return avatarPicture;
    }

    public String getBannedStatus() {
        return bannedStatus;
    }

    public String getBindEmail() {
        return bindEmail;
    }

    public String getBindingPhone() {
        return bindingPhone;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getBoxToken() {
        return boxToken;
    }

    public String getCancellationStatus() {
        return cancellationStatus;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getForceBindPhone() {
        return forceBindPhone;
    }

    public String getGameId() {
        return gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public String getGiftNum() {
        return giftNum;
    }

    public String getHasActivity() {
        return hasActivity;
    }

    public String getHasGift() {
        return hasGift;
    }

    public String getHasMessage() {
        return hasMessage;
    }

    public String getIsIdVerified() {
        return isIdVerified;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public int getLoginType() {
        return loginType;
    }

    public Protocol getNewProtocol() {
        return newProtocol;
    }

    public String getNikeName() {
        return nikeName;
    }

    public PTCoinInfo getPTB() {
        return PTB;
    }

    public String getPassword() {
        return password;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * May hold the text null when the two-argument constructor got a null name, so a null check
     * alone does not show that a name was given.
     */
    public String getUserName() {
        return userName;
    }

    /**
     * Returns the stored object itself, so changes made through the result also change this user
     * and any copy that shares it.
     */
    public RealNameInfo getVerifiedData() {
        return verifiedData;
    }

    public String getVoucherNum() {
        return voucherNum;
    }

    public PTZSCoinInfo getZSB() {
        return ZSB;
    }

    public boolean isLoginSelect() {
        return loginSelect;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAgreePrivacy(String agreePrivacy) {
        this.agreePrivacy = agreePrivacy;
    }

    public void setAvatarPicture(String avatarPicture) {
        this.avatarPicture = avatarPicture;
    }

    public void setBannedStatus(String bannedStatus) {
        this.bannedStatus = bannedStatus;
    }

    public void setBindEmail(String bindEmail) {
        this.bindEmail = bindEmail;
    }

    public void setBindingPhone(String bindingPhone) {
        this.bindingPhone = bindingPhone;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setBoxToken(String boxToken) {
        this.boxToken = boxToken;
    }

    public void setCancellationStatus(String cancellationStatus) {
        this.cancellationStatus = cancellationStatus;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setForceBindPhone(String forceBindPhone) {
        this.forceBindPhone = forceBindPhone;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setGiftNum(String giftNum) {
        this.giftNum = giftNum;
    }

    public void setHasActivity(String hasActivity) {
        this.hasActivity = hasActivity;
    }

    public void setHasGift(String hasGift) {
        this.hasGift = hasGift;
    }

    public void setHasMessage(String hasMessage) {
        this.hasMessage = hasMessage;
    }

    public void setIsIdVerified(String isIdVerified) {
        this.isIdVerified = isIdVerified;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public void setLoginSelect(boolean loginSelect) {
        this.loginSelect = loginSelect;
    }

    /**
     * Stores any int; no range is checked here.
     */
    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public void setNewProtocol(Protocol newProtocol) {
        this.newProtocol = newProtocol;
    }

    public void setNikeName(String nikeName) {
        this.nikeName = nikeName;
    }

    public void setPTB(PTCoinInfo PTB) {
        this.PTB = PTB;
    }

    /**
     * Stores the value as given. toString and the copy constructor with isFullData true pass it on
     * unchanged.
     */
    public void setPassword(String password) {
        this.password = password;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    /**
     * Stores the value as given, null included, whereas the two-argument constructor turns a null
     * token into text.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Replaces only the reference, so copies made earlier by clone or the copy constructor keep
     * pointing at the previous RealNameInfo.
     */
    public void setVerifiedData(RealNameInfo verifiedData) {
        this.verifiedData = verifiedData;
    }

    public void setVoucherNum(String voucherNum) {
        this.voucherNum = voucherNum;
    }

    public void setZSB(PTZSCoinInfo ZSB) {
        this.ZSB = ZSB;
    }

    /**
     * Prints all fields by concatenation, so the result holds password and every token string in
     * plain text. Nested objects print through their own toString, and null values print as null.
     */
    @Override
    public String toString() {
        return "UserInfo{" +
                "account='" + account + '\'' +
                ", lastLoginTime='" + lastLoginTime + '\'' +
                ", loginSelect=" + loginSelect +
                ", userName='" + userName + '\'' +
                ", password='" + password + '\'' +
                ", bindingPhone='" + bindingPhone + '\'' +
                ", countryCode='" + countryCode + '\'' +
                ", userId='" + userId + '\'' +
                ", nikeName='" + nikeName + '\'' +
                ", birthday='" + birthday + '\'' +
                ", avatarPicture='" + avatarPicture + '\'' +
                ", bindEmail='" + bindEmail + '\'' +
                ", gameName='" + gameName + '\'' +
                ", gameId='" + gameId + '\'' +
                ", hasGift='" + hasGift + '\'' +
                ", hasActivity='" + hasActivity + '\'' +
                ", hasMessage='" + hasMessage + '\'' +
                ", verifiedData=" + verifiedData +
                ", isIdVerified='" + isIdVerified + '\'' +
                ", PTB=" + PTB +
                ", ZSB=" + ZSB +
                ", token='" + token + '\'' +
                ", boxToken='" + boxToken + '\'' +
                ", accessToken='" + accessToken + '\'' +
                ", refreshToken='" + refreshToken + '\'' +
                ", loginType=" + loginType +
                ", giftNum='" + giftNum + '\'' +
                ", voucherNum='" + voucherNum + '\'' +
                ", bannedStatus='" + bannedStatus + '\'' +
                ", agreePrivacy='" + agreePrivacy + '\'' +
                ", cancellationStatus='" + cancellationStatus + '\'' +
                ", newProtocol=" + newProtocol +
                ", forceBindPhone=" + forceBindPhone +
                '}';
    }
}
