package com.raldanor.resloader;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * Replacement for the resource loader's proxy context: a plain wrapper of the host's context.
 */
public class ProxyContextImpl extends ContextWrapper {
    public ProxyContextImpl(Context base) {
        super(base);
    }
}
