/*
 * Makes a BaseDialog cover the whole screen: after the base onCreate has built the dialog, it
 * hides the status bar through FLAG_FULLSCREEN and stretches the window to match its parent in
 * both directions.
 */
package com.norlatro.layout.base;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * A BaseDialog that fills the screen.
 */
public abstract class BaseFullScreenDialog extends BaseDialog {

    public BaseFullScreenDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
