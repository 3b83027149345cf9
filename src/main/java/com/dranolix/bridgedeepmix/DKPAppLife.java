/*
 * Adapts the host framework's app and activity lifecycle hooks to DKPSDK, which passes them on to
 * MixSDK. Resuming an activity shows the SDK's floating view, pausing closes it, and application
 * creation hands the Application to MixSDK. The remaining hooks have empty bodies, so those events
 * reach neither DKPSDK nor MixSDK.
 */
package com.dranolix.bridgedeepmix;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.raldanor.juhe.face.IAppLife;

public class DKPAppLife implements IAppLife {

    @Override
    public void onResume(Activity mActivity) {
        // Paired with onPause: each resume shows the floating view and each pause closes it again.
        DKPSDK.getInstance().showFloatView(mActivity);
    }

    @Override
    public void onPause(Activity mActivity) {
        DKPSDK.getInstance().closeFloatView(mActivity);
    }

    @Override
    public void appOnCreate(Application mApplication) {
        // Hands the Application object to MixSDK.onAppCreate through DKPSDK.
        DKPSDK.getInstance().onAppCreate(mApplication);
    }

    @Override
    public void onCreate(Activity mActivity) {

    }

    @Override
    public void onStop(Activity mActivity) {

    }

    @Override
    public void onRestart(Activity mActivity) {

    }

    @Override
    public void onStart(Activity mActivity) {

    }

    @Override
    public void onNewIntent(Activity mActivity, Intent mIntent) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {

    }

    @Override
    public void appAttachBaseContext(Application mApplication, Context mContext) {

    }

    @Override
    public void onConfigurationChanged(Application mApplication, Configuration mConfiguration) {

    }

    @Override
    public void onRequestPermissionsResult(Activity mActivity, int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onDestroy(Activity mActivity) {

    }

    @Override
    public void onBackPressed() {

    }
}
