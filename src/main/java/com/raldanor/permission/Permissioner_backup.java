/*
 * Walks an array of Android runtime permissions one index at a time. It prompts for each entry
 * that is not yet granted and reports onSuccess or onFail to the callback when the walk ends.
 * star() opens a session. The host Activity must then forward its onRequestPermissionsResult,
 * onActivityResult and onResume calls here, because each step waits on either the system prompt or
 * a settings page started with the same request code. The strings
 * "ACTION_MANAGE_OVERLAY_PERMISSION" and "ACTION_MANAGE_WRITE_SETTINGS" act as pseudo-permissions
 * that open their settings pages. Shared state is the current index, two session flags, the entry
 * awaiting a settings return, and preference keys that remember the intro dialog and whether each
 * permission was ever prompted.
 */
package com.raldanor.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 权限管理类
 */
@Deprecated
public class Permissioner_backup {
    /**
     * Entries to walk in order; a null or empty array ends a session at once with onSuccess.
     */
    private String[] mPermissions;
    private Activity mPermissionActivity;
    /**
     * Receives the session outcome; every path in this class clears both flags before calling it,
     * so the callback may start a new session from inside onSuccess or onFail.
     */
    private PUDOnRequestPermissionsResultCallback mResultCallback;
    /**
     * Used both for requestPermissions and for the settings activities, so both forwarded result
     * callbacks filter on this one value.
     */
    private int mRequestCode;
    /**
     * True from star() until the session ends; a second star() call while it is true does nothing.
     */
    private boolean interfaceStar = false;
    /**
     * True only while the index walk runs, after any intro dialog; the three forwarded callbacks
     * ignore everything while it is false, including results that arrive while the intro dialog is
     * still open.
     */
    private boolean star = false;
    /**
     * Index into mPermissions of the entry being handled; a value equal to mPermissions.length
     * means every entry is done.
     */
    private int mRequestPosition = 0;
    /**
     * Entry name sent to a settings screen; onActivityResult clears it, so onResume acts on it
     * only when no activity result came back for that trip.
     */
    private String mOnResumePermission;

    /**
     * Stores the arguments as given; nothing is checked or requested until star() is called.
     */
    public Permissioner_backup(String[] permissions, Activity permissionActivity, int requestCode, PUDOnRequestPermissionsResultCallback onRequestPermissionsResultCallback) {
        this.mPermissions = permissions;
        this.mPermissionActivity = permissionActivity;
        this.mRequestCode = requestCode;
        this.mResultCallback = onRequestPermissionsResultCallback;
    }

    public boolean isInterfaceStar() {
        return interfaceStar;
    }

    public boolean isStar() {
        return star;
    }

    //开始接口
    public void star(boolean isShowDialog) {
        // A call during a running session returns here without touching state or the callback.
        if (isInterfaceStar()) {
            return;
        }
        interfaceStar = true;
        if (mPermissions == null || mPermissions.length == 0) {
            interfaceStar = false;
            star = false;
            mResultCallback.onSuccess();
            return;
        }
        // Runtime permissions apply only when both the device and the app's targetSdkVersion are
        // at least API 23 (M); below that, the session succeeds at once without prompting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                mPermissionActivity.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {

            // The "isShowDialog" key is written true before the dialog appears, so even a cancel
            // counts as shown, and the intro dialog appears at most once while that preference is
            // kept.
            boolean dialogShown = PUDSharedPreferences.getInstance(mPermissionActivity.getApplicationContext()).loadBooleanKey("isShowDialog", false);
            if (isShowDialog && !dialogShown) {
                PUDSharedPreferences.getInstance(mPermissionActivity.getApplicationContext()).saveBooleanKey("isShowDialog", true);
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mPermissionActivity);
                dialogBuilder.setTitle("提示");
                dialogBuilder.setMessage("即将开始权限申请，请勿拒绝任何一个权限，否则将导致游戏无法进入，谢谢");
                dialogBuilder.setPositiveButton("开始", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        starRequestPermission();
                    }

                });
                dialogBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Toast.makeText(mPermissionActivity, "您已取消权限申请，游戏初始化失败", Toast.LENGTH_LONG).show();
                        star = false;
                        interfaceStar = false;
                        mResultCallback.onFail();
                    }
                });
                // Not cancelable, so the session can only end through one of the two buttons; a
                // back press cannot leave interfaceStar set with no callback.
                dialogBuilder.setCancelable(false);
                dialogBuilder.show();
            } else {
                starRequestPermission();
            }
        } else {
            interfaceStar = false;
            star = false;
            mResultCallback.onSuccess();
        }
    }

    /**
     * star is set before the first request, so the results it triggers are not dropped by the
     * forwarded callbacks.
     */
    private void starRequestPermission() {
        star = true;
        mRequestPosition = 0;
        requestPermission(mRequestPosition);
    }

    /**
     * 判断权限并发起请求
     *
     * @param position 请求的位置
     */
    private void requestPermission(int position) {
        // Keeps mRequestPosition equal to position, so each ++mRequestPosition below passes
        // position + 1.
        mRequestPosition = position;
        // Past the end means every entry was granted or skipped; with three entries, position 3
        // ends the session with onSuccess.
        if (position >= mPermissions.length) {
            star = false;//停止
            interfaceStar = false;//接口
            mResultCallback.onSuccess();
            return;
        }
        // Entries go to the system one at a time. Granted entries are skipped by recursing to the
        // next index: with [A, B, C] where A and B are granted, calls for 0 and 1 fall through to
        // a prompt for C at 2. The recursion depth is at most the array length.
        String[] tempPermissions = new String[]{mPermissions[position]};
        //判断悬浮窗权限
        if ("ACTION_MANAGE_OVERLAY_PERMISSION".equals(mPermissions[position]) && Settings.canDrawOverlays(mPermissionActivity)) {
            requestPermission(++mRequestPosition);
        }
        //判断写入设置权限
        else if ("ACTION_MANAGE_WRITE_SETTINGS".equals(mPermissions[position]) && Settings.System.canWrite(mPermissionActivity)) {
            requestPermission(++mRequestPosition);
        }
        //已授予则跳过
        else if (mPermissionActivity.checkSelfPermission(mPermissions[position]) == PackageManager.PERMISSION_GRANTED) {
            requestPermission(++mRequestPosition);
        } else if ("ACTION_MANAGE_OVERLAY_PERMISSION".equals(mPermissions[position])) {
            // Remembered so onResume can find this entry again if no activity result returns from
            // the settings page.
            mOnResumePermission = mPermissions[position];
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + mPermissionActivity.getPackageName()));
            // The outcome is read back in onActivityResult, which rechecks canDrawOverlays rather
            // than trusting the result code.
            mPermissionActivity.startActivityForResult(intent, mRequestCode);
        } else if ("ACTION_MANAGE_WRITE_SETTINGS".equals(mPermissions[position])) {
            mOnResumePermission = mPermissions[position];
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                    Uri.parse("package:" + mPermissionActivity.getPackageName()));
            mPermissionActivity.startActivityForResult(intent, mRequestCode);
        } else {
            //进行权限请求
            boolean showRationale = mPermissionActivity.shouldShowRequestPermissionRationale(mPermissions[position]);
            // The per-permission key defaults to true, meaning the permission was never prompted,
            // and it is written false right after the first prompt. When no rationale is due and
            // the key is false, the entry is treated as no longer promptable, and the user is
            // offered the app details settings page instead.
            if (showRationale || PUDSharedPreferences.getInstance(mPermissionActivity.getApplicationContext()).loadBooleanKey(tempPermissions[0], true)) {
                mPermissionActivity.requestPermissions(tempPermissions, mRequestCode);
                PUDSharedPreferences.getInstance(mPermissionActivity.getApplicationContext()).saveBooleanKey(tempPermissions[0], false);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(mPermissionActivity);
                builder.setTitle("提示");
                builder.setMessage("需要赋予权限：" + mPermissions[mRequestPosition] + "，不开启将无法正常工作！");
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Toast.makeText(mPermissionActivity, "申请权限失败，请手动至\"设置\"-\"应用权限\"页面设置，否则游戏将无法继续运行!!!", Toast.LENGTH_LONG).show();
                        star = false;//停止
                        interfaceStar = false;//接口
                        mResultCallback.onFail();
                    }
                });
                builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Set only when the settings button is chosen, so the return from that
                        // page is handled by onActivityResult, or by onResume if no result
                        // arrives.
                        mOnResumePermission = mPermissions[mRequestPosition];
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.parse("package:" + mPermissionActivity.getPackageName()));
                        mPermissionActivity.startActivityForResult(intent, mRequestCode);
                    }
                });
                builder.setCancelable(false);
                builder.create().show();
            }
        }
    }

    /**
     * onRequestPermissionsResult回调
     *
     * @param requestCode  码
     * @param permissions  权限
     * @param grantResults 结果码
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results are handled only while the walk runs and only for mRequestCode on API 23+
        // targets; anything else returns without effect.
        if (!star) {
            return;
        }
        if (requestCode == mRequestCode && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                mPermissionActivity.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
            //通过
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Granted: the last index ends the session here (with 3 entries, position 2
                // succeeds). Otherwise the walk moves to the next index, where further granted
                // entries are skipped.
                if (mRequestPosition >= mPermissions.length - 1) {
                    star = false;//停止
                    interfaceStar = false;//接口
                    mResultCallback.onSuccess();
                    return;
                }
                requestPermission(++mRequestPosition);
            } else if (grantResults.length == 0) {
                // An interrupted request comes back empty and ends the session as a cancel.
                star = false;//停止
                interfaceStar = false;//接口
                mResultCallback.onFail();
            } else {//拒绝
                String deniedPermission = null;
                // Only the entry at the current position counts; a result for any other permission
                // leaves deniedPermission null and is dropped below.
                for (String permission : permissions) {
                    // Guards the array read below when the position has already passed the end.
                    if (mRequestPosition >= mPermissions.length) {
                        break;
                    }
                    if (permission.equals(mPermissions[mRequestPosition])) {
                        deniedPermission = permission;
                    }
                }
                if (TextUtils.isEmpty(deniedPermission)) {
                    return;
                }
                //判断是否永不询问
                boolean showRationale = mPermissionActivity.shouldShowRequestPermissionRationale(deniedPermission);
                // A rationale, or a key still true, means the prompt can still appear, so the same
                // index is asked again after the toast. Otherwise the permission is treated as
                // permanently denied and the settings dialog is shown.
                if (showRationale || PUDSharedPreferences.getInstance(mPermissionActivity.getApplicationContext()).loadBooleanKey(deniedPermission, true)) {
                    Toast.makeText(mPermissionActivity, "请勿拒绝该权限，否则游戏将无法继续运行!!!", Toast.LENGTH_LONG).show();
                    requestPermission(mRequestPosition);
                } else {
                    // If the permission is in fact granted, this returns without the dialog and
                    // without moving the index.
                    if (mPermissionActivity.checkSelfPermission(deniedPermission) == PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(mPermissionActivity);
                    builder.setTitle("提示");
                    builder.setMessage("需要赋予权限：" + mPermissions[mRequestPosition] + "，不开启将无法正常工作！");
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Toast.makeText(mPermissionActivity, "申请权限失败，请手动至\"设置\"-\"应用权限\"页面设置，否则游戏将无法继续运行!!!", Toast.LENGTH_LONG).show();
                            star = false;//停止
                            interfaceStar = false;//接口
                            mResultCallback.onFail();
                        }
                    });
                    builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // The details page returns through onActivityResult with the same
                            // request code, which re-evaluates this entry.
                            mOnResumePermission = mPermissions[mRequestPosition];
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.parse("package:" + mPermissionActivity.getPackageName()));
                            mPermissionActivity.startActivityForResult(intent, mRequestCode);
                        }
                    });
                    builder.setCancelable(false);
                    builder.create().show();
                }
            }
        }
    }

    /**
     * onActivityResult回调
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        数据
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!star) {
            return;
        }
        if (requestCode == mRequestCode && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                mPermissionActivity.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
            // Nothing is left to handle once the walk has passed its end.
            if (mRequestPosition >= mPermissions.length) {
                return;
            }
            // Android delivers onActivityResult before onResume, so clearing this here stops
            // onResume from handling the same return a second time.
            mOnResumePermission = null;
            //判断是悬浮窗权限
            if ("ACTION_MANAGE_OVERLAY_PERMISSION".equals(mPermissions[mRequestPosition])) {
                //检测权限
                if (Settings.canDrawOverlays(mPermissionActivity)) {
                    // Allowed now: the last index ends the session with onSuccess, and any other
                    // index moves on.
                    if (mRequestPosition >= mPermissions.length - 1) {
                        star = false;//停止
                        interfaceStar = false;//接口
                        mResultCallback.onSuccess();
                        return;
                    }
                    requestPermission(++mRequestPosition);
                } else {//拒绝
                    // Still not allowed: requestPermission at the same index rechecks and reopens
                    // the settings page unless the check now passes, so the user returns to it
                    // until they allow it or the app stops.
                    Toast.makeText(mPermissionActivity, "请勿拒绝该权限，否则游戏将无法继续运行!!!", Toast.LENGTH_LONG).show();
                    requestPermission(mRequestPosition);
                }
            }
            //判断写入设置权限
            else if ("ACTION_MANAGE_WRITE_SETTINGS".equals(mPermissions[mRequestPosition])) {
                //检测权限
                if (Settings.System.canWrite(mPermissionActivity)) {
                    if (mRequestPosition >= mPermissions.length - 1) {
                        star = false;//停止
                        interfaceStar = false;//接口
                        mResultCallback.onSuccess();
                        return;
                    }
                    requestPermission(++mRequestPosition);
                } else {//拒绝
                    Toast.makeText(mPermissionActivity, "请勿拒绝该权限，否则游戏将无法继续运行!!!", Toast.LENGTH_LONG).show();
                    requestPermission(mRequestPosition);
                }
            } else {
                // Back from the app details page: a permission that can still be prompted goes
                // through requestPermission at the same index, which also skips it if it was
                // granted there.
                boolean showRationale = mPermissionActivity.shouldShowRequestPermissionRationale(mPermissions[mRequestPosition]);
                if (showRationale || PUDSharedPreferences.getInstance(mPermissionActivity.getApplicationContext()).loadBooleanKey(mPermissions[mRequestPosition], true)) {
                    requestPermission(mRequestPosition);
                } else {
                    // Granted on the details page: the walk moves to the next index, and if this
                    // was the last entry, requestPermission ends the session with onSuccess.
                    if (mPermissionActivity.checkSelfPermission(mPermissions[mRequestPosition]) == PackageManager.PERMISSION_GRANTED) {
                        requestPermission(++mRequestPosition);
                        return;
                    }
                    // Still denied and no longer promptable, so the same settings dialog is
                    // offered again.
                    AlertDialog.Builder builder = new AlertDialog.Builder(mPermissionActivity);
                    builder.setTitle("提示");
                    builder.setMessage("需要赋予权限：" + mPermissions[mRequestPosition] + "，不开启将无法正常工作！");
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Toast.makeText(mPermissionActivity, "申请权限失败，请手动至\"设置\"-\"应用权限\"页面设置，否则游戏将无法继续运行!!!", Toast.LENGTH_LONG).show();
                            star = false;//停止
                            interfaceStar = false;//接口
                            mResultCallback.onFail();
                        }
                    });
                    builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            mOnResumePermission = mPermissions[mRequestPosition];
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.parse("package:" + mPermissionActivity.getPackageName()));
                            mPermissionActivity.startActivityForResult(intent, mRequestCode);
                        }
                    });
                    builder.setCancelable(false);
                    builder.create().show();
                }
            }
        }
    }

    /**
     * 页面onResume方法触发
     */
    public void onResume() {
        // Acts only when a settings trip left mOnResumePermission set, meaning no activity result
        // cleared it first.
        if (!star) {
            return;
        }
        if (mRequestPosition >= mPermissions.length) {
            return;
        }
        if (TextUtils.isEmpty(mOnResumePermission)) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                mPermissionActivity.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
            // Overlay entry: after the toast, the walk restarts at that entry's own index, where
            // requestPermission skips it if it is now allowed. A name not in mPermissions matches
            // nothing, and nothing further happens.
            if ("ACTION_MANAGE_OVERLAY_PERMISSION".equals(mOnResumePermission)) {
                Toast.makeText(mPermissionActivity, "请勿拒绝该权限，否则游戏将无法继续运行!!!", Toast.LENGTH_LONG).show();
                for (int i = 0; i < mPermissions.length; i++) {
                    if (mOnResumePermission.equals(mPermissions[i])) {
                        requestPermission(i);
                        return;
                    }
                }
            }
            //判断写入设置权限
            else if ("ACTION_MANAGE_WRITE_SETTINGS".equals(mPermissions[mRequestPosition])) {
                // This branch is chosen by the entry at the current index, not by
                // mOnResumePermission, and it restarts at the index of mOnResumePermission without
                // a toast.
                for (int i = 0; i < mPermissions.length; i++) {
                    if (mOnResumePermission.equals(mPermissions[i])) {
                        requestPermission(i);
                        return;
                    }
                }
            } else {
                // Still promptable: the walk restarts at the entry's index and lets
                // requestPermission decide between skipping and prompting.
                boolean showRationale = mPermissionActivity.shouldShowRequestPermissionRationale(mOnResumePermission);
                if (showRationale || PUDSharedPreferences.getInstance(mPermissionActivity.getApplicationContext()).loadBooleanKey(mOnResumePermission, true)) {
                    for (int i = 0; i < mPermissions.length; i++) {
                        if (mOnResumePermission.equals(mPermissions[i])) {
                            requestPermission(i);
                            return;
                        }
                    }
                } else {
                    // Granted: the walk continues at the next index. With 3 entries and the name
                    // at index 2, requestPermission(3) ends the session with onSuccess. A name
                    // absent from mPermissions returns without any call.
                    if (mPermissionActivity.checkSelfPermission(mOnResumePermission) == PackageManager.PERMISSION_GRANTED) {
                        //已授予则继续请求下一个权限
                        for (int i = 0; i < mPermissions.length; i++) {
                            if (mOnResumePermission.equals(mPermissions[i])) {
                                requestPermission(i + 1);
                                return;
                            }
                        }
                        return;
                    }
                    // Still denied: the dialog names mOnResumePermission. Its settings button
                    // leaves that field set, so the next onResume checks the same permission again
                    // unless an activity result clears it first.
                    AlertDialog.Builder builder = new AlertDialog.Builder(mPermissionActivity);
                    builder.setTitle("提示");
                    builder.setMessage("需要赋予权限：" + mOnResumePermission + "，不开启将无法正常工作！");
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Toast.makeText(mPermissionActivity, "申请权限失败，请手动至\"设置\"-\"应用权限\"页面设置，否则游戏将无法继续运行!!!", Toast.LENGTH_LONG).show();
                            star = false;//停止
                            interfaceStar = false;//接口
                            mResultCallback.onFail();
                        }
                    });
                    builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.parse("package:" + mPermissionActivity.getPackageName()));
                            mPermissionActivity.startActivityForResult(intent, mRequestCode);
                        }
                    });
                    builder.setCancelable(false);
                    builder.create().show();
                }
            }
        }
    }
}
