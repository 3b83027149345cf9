package com.raldanor.permission;

/**
 * Result of a permission request.
 */
public interface PUDOnRequestPermissionsResultCallback {
    // Every permission was granted.
    void onSuccess();

    // A permission was refused.
    void onFail();
}
