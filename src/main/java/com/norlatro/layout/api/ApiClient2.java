package com.norlatro.layout.api;

import com.norlatro.layout.bean.PayInfoWrapper;
import com.norlatro.layout.bean.PayOrderInfo;
import com.norlatro.layout.bean.response.ResultWrapper;
import com.norlatro.layout.http.HttpClient;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

/** Calls of the SDK's server for accounts, login, user data, vouchers, the service center, hot update and payment. */
public class ApiClient2 {

    public static <T> ResultWrapper<T> bindPhone(Type type, String account, String phone, String code)
            throws IOException {
        return HttpClient.post(type, "bindPhone", "account", account, "phone", phone, "code", code);
    }

    public static <T> ResultWrapper<T> bindPhoneWithExtra(Type type, String account, String phone, String extra)
            throws IOException {
        return HttpClient.post(type, "bindPhoneWithExtra", "account", account, "phone", phone, "extra", extra);
    }

    public static <T> ResultWrapper<T> bindPhoneAlt(Type type, String account, String phone, String code, String extra)
            throws IOException {
        return HttpClient.post(type, "bindPhoneAlt", "account", account, "phone", phone, "code", code, "extra", extra);
    }

    public static <T> ResultWrapper<T> cancelAccount(Type type, String account, String password, String phoneNum,
            String phoneVerifyCode) throws IOException {
        return HttpClient.post(type, "cancelAccount", "account", account, "password", password, "phoneNum", phoneNum,
                "phoneVerifyCode", phoneVerifyCode);
    }

    public static <T> ResultWrapper<T> exchangePoints(Type type) throws IOException {
        return HttpClient.post(type, "exchangePoints");
    }

    public static <T> ResultWrapper<T> getAccountList(Type type, String boxToken, String boxRefreshToken)
            throws IOException {
        return HttpClient.post(type, "getAccountList", "boxToken", boxToken, "boxRefreshToken", boxRefreshToken);
    }

    public static <T> ResultWrapper<T> getAdData(Type type, Object roleInfo) throws IOException {
        return HttpClient.post(type, "getAdData", "roleInfo", roleInfo);
    }

    public static <T> ResultWrapper<T> getAdvert(Type type, int advertType) throws IOException {
        return HttpClient.post(type, "getAdvert", "advertType", advertType);
    }

    public static <T> ResultWrapper<T> getAgreementOfType1(Type type) throws IOException {
        return HttpClient.post(type, "getAgreementOfType1");
    }

    public static <T> ResultWrapper<T> getAgreementOfType2(Type type) throws IOException {
        return HttpClient.post(type, "getAgreementOfType2");
    }

    public static <T> ResultWrapper<T> getAgreementOfType3(Type type) throws IOException {
        return HttpClient.post(type, "getAgreementOfType3");
    }

    public static <T> ResultWrapper<T> getExclusiveCoins(Type type) throws IOException {
        return HttpClient.post(type, "getExclusiveCoins");
    }

    // images: the pictures' URLs joined with ",".
    public static <T> ResultWrapper<T> submitFeedback(Type resultType, int type, String content, String images)
            throws IOException {
        return HttpClient.post(resultType, "submitFeedback", "type", type, "content", content, "images", images);
    }

    public static <T> ResultWrapper<T> getFeedbackDetails(Type type, int id) throws IOException {
        return HttpClient.post(type, "getFeedbackDetails", "id", id);
    }

    public static <T> ResultWrapper<T> getFeedbackRecords(Type resultType, int page, int type, int pageSize,
            int feedbackCycle) throws IOException {
        return HttpClient.post(resultType, "getFeedbackRecords", "page", page, "type", type, "pageSize", pageSize,
                "feedbackCycle", feedbackCycle);
    }

    public static <T> ResultWrapper<T> getNoticeList(Type type) throws IOException {
        return HttpClient.post(type, "getNoticeList");
    }

    public static <T> ResultWrapper<T> getServiceCenter(Type type) throws IOException {
        return HttpClient.post(type, "getServiceCenter");
    }

    public static <T> ResultWrapper<T> getTopContent(Type type) throws IOException {
        return HttpClient.post(type, "getTopContent");
    }

    public static <T> ResultWrapper<T> getTradingRecords(Type type, String start, String end, int page, int size)
            throws IOException {
        return HttpClient.post(type, "getTradingRecords", "start", start, "end", end, "page", page, "size", size);
    }

    public static <T> ResultWrapper<T> getUserInfo(Type type, String token) throws IOException {
        return HttpClient.post(type, "getUserInfo", "token", token);
    }

    public static <T> ResultWrapper<T> getUserOtherInfo(Type type) throws IOException {
        return HttpClient.post(type, "getUserOtherInfo");
    }

    public static <T> ResultWrapper<T> getVoucherList(Type type, String status, int page, int size)
            throws IOException {
        return HttpClient.post(type, "getVoucherList", "status", status, "page", page, "size", size);
    }

    public static <T> ResultWrapper<T> getVoucherList(Type type, String orderNo) throws IOException {
        return HttpClient.post(type, "getVoucherList", "orderNo", orderNo);
    }

    public static <T> ResultWrapper<T> getVoucherPage(Type type, String token, int page, int pageSize)
            throws IOException {
        return HttpClient.post(type, "getVoucherPage", "token", token, "page", page, "pageSize", pageSize);
    }

    // In the three loginBy* calls, loginAccount and loginPassword are the values given to LoginHelper.login.
    public static <T> ResultWrapper<T> loginByAccount(Type type, String account, String password, String loginAccount,
            String loginPassword) throws IOException {
        return HttpClient.post(type, "loginByAccount", "account", account, "password", password,
                "loginAccount", loginAccount, "loginPassword", loginPassword);
    }

    public static <T> ResultWrapper<T> loginByBoxToken(Type type, String boxToken, String userName, String loginAccount,
            String loginPassword) throws IOException {
        return HttpClient.post(type, "loginByBoxToken", "boxToken", boxToken, "userName", userName,
                "loginAccount", loginAccount, "loginPassword", loginPassword);
    }

    public static <T> ResultWrapper<T> loginBySavedAccount(Type type, String accessToken, String refreshToken,
            String userName, String account, String loginAccount, String loginPassword) throws IOException {
        return HttpClient.post(type, "loginBySavedAccount", "accessToken", accessToken, "refreshToken", refreshToken,
                "userName", userName, "account", account, "loginAccount", loginAccount, "loginPassword", loginPassword);
    }

    public static <T> ResultWrapper<T> queryServices(Type type, int page, String keyword, List<String> tags,
            String sort, String order, String sortWeight) throws IOException {
        return HttpClient.post(type, "queryServices", "page", page, "keyword", keyword, "tags", tags, "sort", sort,
                "order", order, "sortWeight", sortWeight);
    }

    public static <T> ResultWrapper<T> register(Type type, String username, String password) throws IOException {
        return HttpClient.post(type, "register", "username", username, "password", password);
    }

    public static <T> ResultWrapper<T> registerWithExtCode(Type type, String username, String password, String extCode)
            throws IOException {
        return HttpClient.post(type, "registerWithExtCode", "username", username, "password", password,
                "extCode", extCode);
    }

    public static <T> ResultWrapper<T> reportTrackingData(Type resultType, String type, String data)
            throws IOException {
        return HttpClient.post(resultType, "reportTrackingData", "type", type, "data", data);
    }

    public static <T> ResultWrapper<T> restoreAccount(Type type, String account, String password) throws IOException {
        return HttpClient.post(type, "restoreAccount", "account", account, "password", password);
    }

    public static <T> ResultWrapper<T> revokeAccount(Type type, String phone, String account) throws IOException {
        return HttpClient.post(type, "revokeAccount", "phone", phone, "account", account);
    }

    public static <T> ResultWrapper<T> sendCode(Type type, String account, String phone, boolean isLogin)
            throws IOException {
        return HttpClient.post(type, "sendCode", "account", account, "phone", phone, "isLogin", isLogin);
    }

    public static <T> ResultWrapper<T> updateRedDot(Type type, String userId, String token, String redDotType,
            String redDotId) throws IOException {
        return HttpClient.post(type, "updateRedDot", "userId", userId, "token", token, "redDotType", redDotType,
                "redDotId", redDotId);
    }

    public static <T> ResultWrapper<T> updateRedDotBasic(Type type, String userId, String token) throws IOException {
        return HttpClient.post(type, "updateRedDotBasic", "userId", userId, "token", token);
    }

    public static <T> ResultWrapper<T> verifyRealName(Type type, String realName) throws IOException {
        return HttpClient.post(type, "verifyRealName", "realName", realName);
    }

    public static <T> ResultWrapper<T> verifyRealName(Type type, String realName, String identityCard, String extra)
            throws IOException {
        return HttpClient.post(type, "verifyRealName", "realName", realName, "identityCard", identityCard,
                "extra", extra);
    }

    public static <T> ResultWrapper<T> getAllActionInfo(Type type) throws IOException {
        return HttpClient.post(type, "getAllActionInfo");
    }

    public static <T> ResultWrapper<T> getHotUpdateInfo(Type type, String appId, String appSecret) throws IOException {
        return HttpClient.post(type, "getHotUpdateInfo", "appId", appId, "appSecret", appSecret);
    }

    // The float-ball interface: the ball and its menu items (FloatInfoResponse).
    public static <T> ResultWrapper<T> getFloatBall(Type type) throws IOException {
        return HttpClient.post(type, "getFloatBall");
    }

    public static <T> ResultWrapper<T> getNowTime(Type type) throws IOException {
        return HttpClient.post(type, "getNowTime");
    }

    public static <T> ResultWrapper<T> placeOrder(Type type, PayInfoWrapper payInfo) throws IOException {
        return HttpClient.post(type, "placeOrder", "payInfo", payInfo);
    }

    public static <T> ResultWrapper<T> preOrder(Type type, String order, double amount, String productName,
            String serverNum, String serverName, String playerId, String playerName, String extra) throws IOException {
        return HttpClient.post(type, "preOrder", "order", order, "amount", amount, "productName", productName,
                "serverNum", serverNum, "serverName", serverName, "playerId", playerId, "playerName", playerName,
                "extra", extra);
    }

    public static <T> ResultWrapper<T> queryOrder(Type type, String orderId) throws IOException {
        return HttpClient.post(type, "queryOrder", "orderId", orderId);
    }

    public static <T> ResultWrapper<T> createOrder(Type type, PayOrderInfo orderInfo) throws IOException {
        return HttpClient.post(type, "createOrder", "orderInfo", orderInfo);
    }

    // The user names bound to a phone, once its code is checked (forgot password, step one).
    public static <T> ResultWrapper<T> getUserNamesByPhone(Type type, String phone, String code) throws IOException {
        return HttpClient.post(type, "getUserNamesByPhone", "phone", phone, "code", code);
    }

    // The gift centre: the gift list, the user's gifts (both paged), a gift's details and claiming a gift.
    public static <T> ResultWrapper<T> getGiftList(Type type, int page, int perPage) throws IOException {
        return HttpClient.post(type, "getGiftList", "page", page, "perPage", perPage);
    }

    public static <T> ResultWrapper<T> getMyGiftList(Type type, int page, int perPage) throws IOException {
        return HttpClient.post(type, "getMyGiftList", "page", page, "perPage", perPage);
    }

    public static <T> ResultWrapper<T> getGiftDetails(Type type, String giftId) throws IOException {
        return HttpClient.post(type, "getGiftDetails", "giftId", giftId);
    }

    public static <T> ResultWrapper<T> getGift(Type type, String giftId) throws IOException {
        return HttpClient.post(type, "getGift", "giftId", giftId);
    }
}
