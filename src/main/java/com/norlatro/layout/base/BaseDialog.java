package com.norlatro.layout.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

/**
 * Base of the SDK's dialogs: a dialog without a title whose content is the subclass's
 * getContentView(), set up by initContent() when the dialog is created.
 */
public abstract class BaseDialog extends Dialog {
    protected Context mContext;
    protected View mContentView;

    public BaseDialog(Context context) {
        super(context);
        mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mContentView = getContentView();
        setContentView(mContentView);
        initContent();
    }

    public abstract View getContentView();

    public void initContent() {
    }

    public Context getBaseContext() {
        return mContext;
    }
}
