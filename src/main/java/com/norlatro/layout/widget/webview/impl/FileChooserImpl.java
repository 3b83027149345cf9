/*
 * Serves WebView file-upload prompts from both the legacy openFileChooser path and the newer
 * onShowFileChooser path. Each path stores its callback, then opens the app's photo bottom sheet
 * for image types or the general file picker otherwise. Picker results flow to resultHandle, and
 * cancels or failures flow to cancelHandle. Both answer every stored callback once and then null
 * it, so a field is non-null only while a pick is pending.
 */
package com.norlatro.layout.widget.webview.impl;

import android.app.Activity;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import com.raldanor.selectfile.SelectFileCallback;
import com.raldanor.selectfile.SelectFileUtil;
import com.norlatro.layout.dialog.SelectBottomSheetDialog;
import com.norlatro.layout.manager.DialogManager;
import com.norlatro.layout.widget.webview.interceptor.FileChooserInterceptor;
import com.ylwl.fixpatch.AntilazyLoad;

public class FileChooserImpl implements FileChooserInterceptor {

    private final Activity activity;
    /**
     * Set by onShowFileChooser, which uses the Uri-array form. uploadCallbackBelow holds the
     * single-Uri form from openFileChooser.
     */
    private ValueCallback<Uri[]> uploadCallbackAboveL;
    private ValueCallback<Uri> uploadCallbackBelow;


    public FileChooserImpl(Activity activity) {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
        this.activity = activity;
    }

    /**
     * Passing null is how a WebView upload callback reports that no file was chosen. Clearing the
     * field afterwards prevents a second answer.
     */
    private void cancelHandle() {
        if (uploadCallbackBelow != null) {
            uploadCallbackBelow.onReceiveValue(null);
            uploadCallbackBelow = null;
        }

        if (uploadCallbackAboveL != null) {
            uploadCallbackAboveL.onReceiveValue(null);
            uploadCallbackAboveL = null;
        }
    }

    /**
     * The newer callback takes an array, so the one picked Uri is wrapped as a one-element array.
     */
    private void resultHandle(Uri uri) {
        if (uploadCallbackBelow != null) {
            uploadCallbackBelow.onReceiveValue(uri);
            uploadCallbackBelow = null;
        }

        if (uploadCallbackAboveL != null) {
            uploadCallbackAboveL.onReceiveValue(new Uri[]{uri});
            uploadCallbackAboveL = null;
        }
    }

    private void selectFile() {
        new SelectFileUtil(activity).selectFile().setSelectPhoto(new SelectFileCallback() {
            {
                if (Boolean.FALSE) {
                    System.out.println(AntilazyLoad.class);
                }
            }

            @Override
            public void succeed(String path, Uri uri) {
                resultHandle(uri);
            }

            @Override
            public void failure(int cause, String description) {
                cancelHandle();
            }
        });
    }




    private void showChoosePhoto() {
        DialogManager.getInstance().showSelectPhotoDialog(activity, false, new SelectBottomSheetDialog.SelectPhoto() {
            {
                if (Boolean.FALSE) {
                    System.out.println(AntilazyLoad.class);
                }
            }

            @Override
            public void succeed(String path, Uri uri) {
                resultHandle(uri);
            }

            @Override
            public void cancel() {
                cancelHandle();
            }

            @Override
            public void failure(int cause, String description) {
                cancelHandle();
            }
        });
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        this.uploadCallbackBelow = uploadMsg;
        if (acceptType.contains("image/*")) {
            showChoosePhoto();
        } else {
            selectFile();
        }
    }

    @Override
    public void onShowFileChooser(ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams params) {
        this.uploadCallbackAboveL = filePathCallback;
        if (params.getAcceptTypes()[0].contains("image/*")) {
            showChoosePhoto();
        } else {
            selectFile();
        }
    }
}
