/*
 * Requests a pre-order for a PayOrderInfo and hands the result to an ActionCallBack: code 1 with
 * the PreOrderInfo on success, code 2 with the error message on failure. requestPreOrder cancels
 * any unfinished earlier task, then starts a RequestTask that calls ApiClient2.preOrder with the
 * order fields. On success, six text fields of the result are passed through decode before the
 * callback sees them. A flag in the asset file MixBackDoor.ini can switch that URL decoding off.
 */
package com.norlatro.layout.pay;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.raldanor.log.Logger;
import com.norlatro.layout.request.BaseRequest;
import com.norlatro.layout.request.RequestException;
import com.norlatro.layout.request.RequestTask;
import com.norlatro.layout.bean.PayOrderInfo;
import com.norlatro.layout.bean.PreOrderInfo;
import com.norlatro.layout.bean.response.ResultWrapper;
import com.norlatro.layout.callback.function.ActionCallBack;
import com.norlatro.layout.callback.function.RequestCallBack;
import com.norlatro.layout.api.ApiClient2;
import com.norlatro.layout.util.SdkUtils;
import com.ylwl.fixpatch.AntilazyLoad;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.util.Properties;

public class PreOrderTask extends BaseRequest {

    private ActionCallBack callback;
    private RequestTask asyncTask;

    public PreOrderTask(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    /**
     * Returns null or empty input unchanged and reads isDecode from the asset file on every call.
     * If the file cannot be opened or parsed, the flag stays true. If the file loads without an
     * isDecode key, String.valueOf(null) gives "null", parseBoolean returns false, and decoding is
     * off.
     */
    private String decode(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            boolean isDecode = true;
            try (InputStream inputStream = mContext.getResources().getAssets().open("MixBackDoor.ini")) {
                Properties properties = new Properties();
                properties.load(inputStream);
                isDecode = Boolean.parseBoolean(String.valueOf(properties.get("isDecode")));
            } catch (Exception e) {
                Logger.e(e.getMessage());
            }
            if (isDecode) {
                // A percent sign not followed by two hex digits becomes %25 so URLDecoder does not
                // throw on it, and "+" becomes %2B so it is not turned into a space. For example,
                // "50%off+tax" becomes "50%25off%2Btax" and decodes back to "50%off+tax", while
                // "a%20b" decodes to "a b".
                msg = msg.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
                msg = msg.replaceAll("\\+", "%2B");
                try {
                    // UTF-8 is a charset every Java platform must support, so this catch is not
                    // expected to run.
                    msg = URLDecoder.decode(msg, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        return msg;
    }

    public void cancelTask() {
        if (asyncTask != null && asyncTask.getStatus() != AsyncTask.Status.FINISHED) {
            asyncTask.onCancel();
        }
    }

    public void requestPreOrder(final PayOrderInfo orderInfo, final ActionCallBack callback) {

        this.callback = callback;

        cancelTask();

        asyncTask = new RequestTask(mContext, new RequestCallBack() {
            {
                if (Boolean.FALSE) {
                    System.out.println(AntilazyLoad.class);
                }
            }

            @Override
            public void onPreExecute() {
            }

            @Override
            public ResultWrapper doInBackground() throws RequestException {
                try {
                    // TypeToken captures ResultWrapper<PreOrderInfo>, so the response parses into
                    // the PreOrderInfo that onSuccess casts to.
                    Type type = new TypeToken<ResultWrapper<PreOrderInfo>>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(AntilazyLoad.class);
                            }
                        }
                    }.getType();
                    return ApiClient2.preOrder(type, orderInfo.getOrder(), orderInfo.getAmount(), orderInfo.getProductName(),
                            orderInfo.getServerNum(), orderInfo.getServerName(), orderInfo.getPlayerId(), orderInfo.getPlayerName(), orderInfo.getExtra());
                } catch (Exception e) {
                    // Any exception, including one from a null orderInfo, becomes this fixed
                    // message.
                    throw new RequestException("预下单失败，请稍后重试");
                }
            }

            @Override
            public void onSuccess(String msg, Object data) {
                onPreOrderResult(msg, (PreOrderInfo) data);
            }

            public void onPreOrderResult(String msg, PreOrderInfo result) {

                // Decoding happens only when a callback exists, and it changes the result object
                // in place before passing it on.
                if (PreOrderTask.this.callback != null) {
                    //for urlEncode
                    result.setProductName(decode(result.getProductName()));
                    result.setServerNum(decode(result.getServerNum()));
                    result.setServerName(decode(result.getServerName()));
                    result.setPlayerId(decode(result.getPlayerId()));
                    result.setPlayerName(decode(result.getPlayerName()));
                    result.setExtra(decode(result.getExtra()));
                    PreOrderTask.this.callback.onActionResult(1, result);
                }
            }

            @Override
            public void onError(String msg, ResultWrapper data) {
                if (PreOrderTask.this.callback != null) {
                    // This failure passes the server message itself as the callback data.
                    PreOrderTask.this.callback.onActionResult(2, msg);
                }
            }
        });
        if (SdkUtils.canExecuteOnExecutor()) {
            asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            asyncTask.execute();
        }
    }
}
