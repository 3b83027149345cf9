package com.raldanor.selectfile;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

/**
 * Replacement for the maker's file picker: starts the system picker for images from the
 * Activity. The picked file comes back to that Activity's onActivityResult (request code
 * REQUEST_CODE); this class does not route it to the callback. If no picker can start, the
 * callback gets failure(-1, ...).
 */
public class SelectFileUtil {
    private static final int REQUEST_CODE = 0x5346;

    private final Activity activity;

    public SelectFileUtil(Activity activity) {
        this.activity = activity;
    }

    public SelectFileUtil selectFile() {
        return this;
    }

    public void setSelectPhoto(SelectFileCallback callback) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            if (activity != null && intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivityForResult(intent, REQUEST_CODE);
                return;
            }
        } catch (ActivityNotFoundException e) {
            // Falls through to the failure below.
        }
        if (callback != null) {
            callback.failure(-1, "无法打开文件选择器");
        }
    }
}
