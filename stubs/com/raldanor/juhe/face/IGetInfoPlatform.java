package com.raldanor.juhe.face;

import android.content.Context;

import com.raldanor.juhe.bean.JHRoleInfo;

/**
 * Stand-in for the host framework's role and event interface, with the methods DKPGetInfo
 * implements.
 */
public interface IGetInfoPlatform {
    void setUserGameRole(Context context, String username, JHRoleInfo roleInfo);

    void submitEventInfo(Context context, String eventId, String attr);
}
