/*
 * Loads one of three agreement texts from the server and passes the AgreementInfo to an
 * ActionCallBack. loadAgreement saves the callback, cancels any unfinished earlier task, and
 * starts a RequestTask whose doInBackground picks the ApiClient2 endpoint by agreementType.
 * Success reports code 1 with the AgreementInfo and failure reports code 2 with the message; both
 * are skipped when no callback is set.
 */
package com.norlatro.layout.task;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.reflect.TypeToken;
import com.norlatro.layout.api.ApiClient2;
import com.norlatro.layout.request.BaseRequest;
import com.norlatro.layout.request.RequestException;
import com.norlatro.layout.request.RequestTask;
import com.norlatro.layout.bean.AgreementInfo;
import com.norlatro.layout.bean.response.ResultWrapper;
import com.norlatro.layout.callback.function.ActionCallBack;
import com.norlatro.layout.callback.function.RequestCallBack;
import com.norlatro.layout.util.SdkUtils;

import java.lang.reflect.Type;

public class AgreementAction extends BaseRequest {

    private ActionCallBack callback;

    private RequestTask task;

    public AgreementAction(Context context) {
        super(context);
    }

    /**
     * 结束任务
     */
    public void cancelTask() {
        if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
            task.onCancel();
        }
    }

    public void loadAgreement(ActionCallBack callback, final int agreementType) {
        this.callback = callback;

        cancelTask();

        task = new RequestTask(mContext, new RequestCallBack<AgreementInfo>() {

            @Override
            public void onPreExecute() {
            }

            @Override
            public ResultWrapper<AgreementInfo> doInBackground()
                    throws RequestException {
                try {
                    Type beanType = new TypeToken<ResultWrapper<AgreementInfo>>() {
                    }.getType();
                    // Only types 1, 2 and 3 map to a request. For example, type 2 calls
                    // getAgreementOfType2, while any other value such as 0 or 4 reaches the null
                    // return without calling ApiClient2.
                    if (agreementType == 1) {
                        return ApiClient2.getAgreementOfType1(beanType);
                    } else if (agreementType == 2) {
                        return ApiClient2.getAgreementOfType2(beanType);
                    } else if (agreementType == 3) {
                        return ApiClient2.getAgreementOfType3(beanType);
                    }
                    return null;
                } catch (Exception e) {
                    // Every exception thrown by the three ApiClient2 calls is replaced by a
                    // RequestException carrying this fixed text.
                    throw new RequestException("(MixSDK)通知服务端去重新获取实名认证状态失败");
                }
            }

            @Override
            public void onSuccess(String msg, AgreementInfo result) {
                if (AgreementAction.this.callback != null) {
                    AgreementAction.this.callback.onActionResult(1, result);
                }
            }

            @Override
            public void onError(String errorMsg, ResultWrapper bean) {
                if (AgreementAction.this.callback != null) {
                    AgreementAction.this.callback.onActionResult(2, errorMsg);
                }
            }
        });

        // The task starts only after the task field is set, so a cancelTask call made right after
        // loadAgreement finds this task.
        if (SdkUtils.canExecuteOnExecutor()) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            task.execute();
        }
    }

}
