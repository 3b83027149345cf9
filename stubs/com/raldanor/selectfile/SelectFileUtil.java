package com.raldanor.selectfile;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Replacement for the maker's file picker: a headless fragment added to the Activity starts the
 * system picker for images, copies the picked file into the cache dir and gives the callback that
 * copy's path and the picked Uri. No picker to start, a cancelled pick or an unreadable file gives
 * failure.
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
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            callback.failure(-1, "无法打开文件选择器");
            return;
        }
        PickFragment fragment = new PickFragment();
        fragment.intent = intent;
        fragment.callback = callback;
        activity.getFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
    }

    /** Starts the picker when added; hands the pick to the callback and removes itself. */
    public static class PickFragment extends Fragment {
        Intent intent;
        SelectFileCallback callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Kept with its callback when the Activity is recreated.
            setRetainInstance(true);
            startActivityForResult(intent, REQUEST_CODE);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            Activity activity = getActivity();
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            Uri uri = data == null ? null : data.getData();
            if (resultCode != Activity.RESULT_OK || uri == null) {
                callback.failure(resultCode, "未选择文件");
                return;
            }
            File file = new File(activity.getCacheDir(), "selectfile_" + System.currentTimeMillis());
            try (InputStream in = activity.getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } catch (Exception e) {
                callback.failure(-1, "文件读取失败");
                return;
            }
            callback.succeed(file.getAbsolutePath(), uri);
        }
    }
}
