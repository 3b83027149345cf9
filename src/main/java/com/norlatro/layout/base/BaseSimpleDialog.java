package com.norlatro.layout.base;

import android.content.Context;
import android.os.Bundle;

/**
 * A BaseDialog that leaves the game's screen undimmed behind it.
 */
public abstract class BaseSimpleDialog extends BaseDialog {

    public BaseSimpleDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A dim amount of 0 removes the dark scrim a dialog normally draws over the activity
        // behind it.
        getWindow().setDimAmount(0f);
    }
}
