package com.raldanor.selectfile;

import android.net.Uri;

/**
 * Replacement for the maker's file-picker callback.
 */
public interface SelectFileCallback {
    void succeed(String path, Uri uri);

    void failure(int cause, String description);
}
