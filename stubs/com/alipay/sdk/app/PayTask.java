package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Alipay's PayTask (a billing service, not rebuilt): payV2 answers at once as a
 * payment the user cancelled (resultStatus "6001"). Only a test may call setNextResultStatus,
 * e.g. with "9000" to make the next payV2 answer paid; the switch is used once.
 */
public class PayTask {
    private static volatile String nextResultStatus;

    public PayTask(Activity activity) {
    }

    /**
     * Test switch only: the resultStatus of the next payV2 call.
     */
    public static void setNextResultStatus(String resultStatus) {
        nextResultStatus = resultStatus;
    }

    /**
     * Ignores both arguments and shows nothing, unlike Alipay's payV2, which opens its payment
     * screen.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        String status = nextResultStatus;
        nextResultStatus = null;
        if (status == null) {
            status = "6001";
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("result", "");
        result.put("memo", "9000".equals(status) ? "" : "6001".equals(status) ? "用户中途取消" : "支付未完成");
        return result;
    }
}
