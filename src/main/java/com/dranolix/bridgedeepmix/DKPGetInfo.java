/*
 * Forwards role reports and event submissions from the framework's IGetInfoPlatform interface to
 * DKPSDK, which converts the role into MixSDK's RoleInfo and submits both to MixSDK.
 */
package com.dranolix.bridgedeepmix;

import android.content.Context;

import com.raldanor.juhe.bean.JHRoleInfo;
import com.raldanor.juhe.face.IGetInfoPlatform;

public class DKPGetInfo implements IGetInfoPlatform {


    @Override
    public void setUserGameRole(Context context, String username, JHRoleInfo mJHRoleInfo) {
        DKPSDK.getInstance().setUserGameRole(context, username, mJHRoleInfo);
    }

    @Override
    public void submitEventInfo(Context context, String eventId, String attr) {
        DKPSDK.getInstance().submitEventInfo(context, eventId, attr);
    }

}
