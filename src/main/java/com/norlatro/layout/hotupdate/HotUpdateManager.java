/*
 * Checks the server for a hot-update patch, downloads it into a per-version folder under the app's
 * files directory, installs it through DroidFix and reports to an ActionCallBack. startHotUpdate
 * and startVersionCheck store the callback, credentials and mode in fields, then run a RequestTask
 * with this object as its RequestCallBack. handleResponse either starts a PatchDownloadTask at
 * once or shows the update dialog first. The download task reports back through mHandler, which
 * reads the bundleInfo, mandatory, showDialog and lastSdkVersion fields set earlier. Callback
 * codes are 0 for a failed request, 1 with the new version on success, 2 for bad or unusable data,
 * and 3 when the flow ends.
 */
package com.norlatro.layout.hotupdate;

import android.app.ActivityManager;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.raldanor.fixcore.DroidFix;
import com.raldanor.toast.ToastUtils;
import com.norlatro.hotupdata.FixSharedPreferences;
import com.norlatro.hotupdata.MixFixContants;
import com.norlatro.layout.request.BaseRequest;
import com.norlatro.layout.request.RequestException;
import com.norlatro.layout.request.RequestTask;
import com.norlatro.layout.bean.BundleInfo;
import com.norlatro.layout.bean.HotUpdataResponse;
import com.norlatro.layout.bean.response.ResultWrapper;
import com.norlatro.layout.callback.function.ActionCallBack;
import com.norlatro.layout.callback.function.RequestCallBack;
import com.norlatro.layout.manager.DialogManager;
import com.norlatro.layout.api.ApiClient2;
import com.norlatro.layout.main.MixSDK;
import com.norlatro.layout.task2.PatchDownloadTask;
import com.norlatro.layout.util.SdkUtils;
import com.ylwl.fixpatch.AntilazyLoad;

import java.io.File;
import java.io.IOException;

/**
 * @expect 资源包热更新管理
 */
public class HotUpdateManager extends BaseRequest implements RequestCallBack {

    private RequestTask requestTask;
    /**
     * new Handler() binds to the Looper of the thread that creates this manager, so download
     * messages are handled there. Codes: 3 means download done, 4 and 5 mean failure, 6 kills the
     * process.
     */
    private Handler mHandler = new Handler() {
        {
            if (Boolean.FALSE) {
                System.out.println(AntilazyLoad.class);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int result = -1;
            switch (msg.what) {
                case 3:
                    //下载成功
                    FixSharedPreferences.getInstance(mContext).saveKey("patch_path_updata_status", bundleInfo.getUpdataState());
                    FixSharedPreferences.getInstance(mContext).saveKey("patch_path_now", bundleInfo.getPath());
                    FixSharedPreferences.getInstance(mContext).saveKey("patch_version_sdk_updata", bundleInfo.getSdkVersion());
                    //执行升级操作
                    File patchFile = new File(bundleInfo.getPath() + File.separator + "MixFixPatch.dex");
                    DroidFix.installPatch(mContext, patchFile);
                    result = 1;
                    onUpdateFinished(result);
                    break;
                // Both failure codes take the same result 0 path.
                case 4:
                    result = 0;
                    onUpdateFinished(result);
                    break;
                case 5:
                    result = 0;
                    onUpdateFinished(result);
                    break;
                case 6:
                    // 结束进程
                    killApp();
                    break;
            }
        }
    };

    private void killApp() {
        // Ends background processes of this package, then this process, then exits the VM.
        ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        am.killBackgroundProcesses(mContext.getPackageName());
        Process.killProcess(Process.myPid());
        System.exit(0);
    }

    private void onUpdateFinished(int result) {
        // mHandler only passes 1 or 0; in mandatory mode any other value would return before the
        // toast.
        DialogManager.getInstance().dismissUpdateDialog();
        if (mandatory) {
            // 强制更新，提示后退出游戏
            String toastMsg = "null";
            if (result == 1) {
                //成功
                toastMsg = "(MixSDK)系统资源更新完毕，重启后生效，即将退出游戏";
            } else if (result == 0) {
                //失败
                toastMsg = "(MixSDK)系统资源更新失败，重启后重新更新，即将退出游戏";
            } else {
                return;
            }
            ToastUtils.show(toastMsg);
            // Mandatory mode never reaches the callback; message 6 ends the process after 3000 ms.
            mHandler.sendEmptyMessageDelayed(6, 3000);
        } else {
            if (showDialog) {
                // 有提示情况
                String toastMsg = null;
                if (result == 1) {
                    //成功
                    toastMsg = "(MixSDK)系统资源更新完毕，重启后生效";
                } else if (result == 0) {
                    //失败
                    toastMsg = "(MixSDK)系统资源下载失败，重启后将继续更新操作";
                }
                // On success the callback gets 1 with the new SDK version and then 3 below, so a
                // caller sees two calls.
                if (result == 1&&lastSdkVersion!=null) {
                    //成功，回调更新后的sdk版本
                    callback.onActionResult(1, lastSdkVersion);
                }
                if (toastMsg != null) {
                    ToastUtils.show(toastMsg);
                }
            }
            // Reached in every non-mandatory case, including silent downloads where showDialog is
            // false.
            callback.onActionResult(3, null);
        }
    }

    private ActionCallBack callback;
    private BundleInfo bundleInfo;
    private boolean showDialog;
    private int mFrom;
    private String appId;
    private String appSecret;
    private boolean mandatory;// 是否强制更新
    private String lastSdkVersion;

    public HotUpdateManager(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    public void cancelTask() {
        if (requestTask != null && requestTask.getStatus() != AsyncTask.Status.FINISHED) {
            requestTask.onCancel();
        }
    }

    /**
     * @param from 来源，为1且非强制更新时不弹框直接下载
     */
    public void startHotUpdate(ActionCallBack callback, String mixAppId, String mixAppSecret, int from) {
        // All fields are written before the task starts, because doInBackground and the response
        // handlers read appId, appSecret, callback and bundleInfo from them.
        mFrom = from;
        this.callback = callback;
        appId = mixAppId;
        appSecret = mixAppSecret;
        bundleInfo = new BundleInfo();
        // With showDialog false this path shows no loading dialog and no toasts, and with from 1
        // it downloads optional updates without asking.
        showDialog = false;
        cancelTask();
        requestTask = new RequestTask(mContext, this);
        if (SdkUtils.canExecuteOnExecutor()) {
            requestTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            requestTask.execute();
        }
    }

    @Override
    public void onPreExecute() {
        // Only startVersionCheck sets showDialog to true, so only version checks show the loading
        // dialog.
        if (showDialog) {
            DialogManager.getInstance().showLoadingDialog(mContext, "加载中...");
        }
    }

    @Override
    public ResultWrapper<HotUpdataResponse> doInBackground() throws RequestException {
        try {
            return ApiClient2.getHotUpdateInfo(new TypeToken<ResultWrapper<HotUpdataResponse>>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(AntilazyLoad.class);
                    }
                }
            }.getType(), appId, appSecret);
        } catch (Exception e) {
            throw new RequestException("获取热更信息失败，请稍后重试！");
        }
    }

    @Override
    public void onSuccess(String retMsg, Object obj) {
        handleResponse(retMsg, (HotUpdataResponse) obj);
    }

    public void handleResponse(String msg, HotUpdataResponse updateInfo) {
        DialogManager.getInstance().dismissLoadingDialog();
        if (updateInfo != null && updateInfo.getUpdataState() != null) {
            // Any non-zero updataState means an update exists; the string must parse as a decimal
            // integer.
            if (Integer.parseInt(updateInfo.getUpdataState()) != 0) {
                //有更新，记录sdk版本
                lastSdkVersion = updateInfo.getLastUsdkver();
                bundleInfo.setUpdataState(updateInfo.getUpdataState());
                bundleInfo.setSdkVersion(updateInfo.getLastUsdkver());
                bundleInfo.setDownLoadUrl(updateInfo.getDownloadUrl());
                bundleInfo.setMd5(updateInfo.getMd5());
                // 存储地址
                String fixDirPath = mContext.getApplicationContext().getFilesDir().getAbsolutePath() + File.separator + MixFixContants.YD_FIX_DIR;
                String savePath = fixDirPath + File.separator + updateInfo.getLastUsdkver();
                File saveFile = new File(savePath);
                // Rejects a version value that resolves outside the fix directory and reports 2;
                // e.g. lastUsdkver "../x" canonicalizes to a sibling of that directory.
                if (!isInsideDir(new File(fixDirPath), saveFile)) {
                    callback.onActionResult(2, null);
                    return;
                }
                // An existing folder for the same version is wiped first; if any entry cannot be
                // removed, the update stops with 2.
                if (saveFile.exists() && saveFile.isDirectory() && !deleteAll(saveFile)) {
                    callback.onActionResult(2, null);
                    return;
                }
                bundleInfo.setPath(savePath);
                // Only a value of exactly 1 makes the update mandatory.
                mandatory = updateInfo.getMandatoryUpdate() == 1;
                // The silent download happens only for from 1 with an optional update; version
                // checks (from 2) and mandatory updates always show the dialog.
                if (mFrom == 1 && !mandatory) {
                    //开始下载 ,不提示用户，直接下载
                    PatchDownloadTask patchDownloadTask = new PatchDownloadTask(MixSDK.getContext(), bundleInfo, mHandler);
                    if (SdkUtils.canExecuteOnExecutor()) {
                        patchDownloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } else {
                        patchDownloadTask.execute();
                    }
                } else {
                    //弹出是否升级对话框 + 强制更新
                    DialogManager.getInstance().showUpdateDialog(mContext, updateInfo, new View.OnClickListener() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(AntilazyLoad.class);
                            }
                        }

                        @Override
                        public void onClick(View v) {
                            //取消更新
                            DialogManager.getInstance().dismissUpdateDialog();
                            // Declining ends the flow with 3, and nothing is downloaded.
                            callback.onActionResult(3, null);
                        }
                    }, new View.OnClickListener() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(AntilazyLoad.class);
                            }
                        }

                        @Override
                        public void onClick(View v) {
                            //开始下载
                            DialogManager.getInstance().showDownloading();
                            PatchDownloadTask patchDownloadTask = new PatchDownloadTask(mContext, bundleInfo, mHandler);
                            if (SdkUtils.canExecuteOnExecutor()) {
                                patchDownloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            } else {
                                patchDownloadTask.execute();
                            }
                        }
                    });
                }
            } else {
                //无更新
                if (showDialog) {
                    if (TextUtils.isEmpty(msg)) {
                        ToastUtils.show("(MixSDK)当前无需更新");
                    } else {
                        ToastUtils.show(msg);
                    }
                }
                callback.onActionResult(3, msg);
            }
        } else {
            callback.onActionResult(2, null);
        }
    }

    private static boolean isInsideDir(File baseDir, File file) {
        try {
            // The separator is appended so a sibling such as fix2 is not accepted as inside fix,
            // and the base folder itself does not count as inside.
            String base = baseDir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    // Deletes the file, or the directory with everything in it; false if anything is left.
    private static boolean deleteAll(File file) {
        // listFiles returns null for a plain file or an unreadable folder, so only delete is
        // tried. Failed child deletions are not checked here; they leave the parent non-empty, so
        // the parent's delete fails and the result shows it.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteAll(child);
            }
        }
        return file.delete();
    }

    @Override
    public void onError(String msg, ResultWrapper obj) {
        DialogManager.getInstance().dismissLoadingDialog();
        if (showDialog) {
            if (TextUtils.isEmpty(msg)) {
                msg = "(MixSDK)版本信息加载失败!";
            }
            ToastUtils.show(msg);
        }
        // A failed request reports 0 with null, whether or not a toast was shown.
        callback.onActionResult(0, null);
    }

    /**
     * @expect 检测版本更新
     */
    public void startVersionCheck(ActionCallBack callback,String mixAppId,String mixAppSecret) {
        this.callback = callback;
        appId = mixAppId;
        appSecret = mixAppSecret;
        bundleInfo = new BundleInfo();
        // from 2 never matches the silent-download check, so a found update always shows the
        // dialog.
        mFrom = 2;
        showDialog = true;
        cancelTask();
        requestTask = new RequestTask(mContext, this);
        if (SdkUtils.canExecuteOnExecutor()) {
            requestTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            requestTask.execute();
        }
    }


}
