package com.raldanor.resloader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Replacement for the maker's resource loader: finds layouts, views, drawables, colours and
 * styles by name in the context's own resources.
 */
public class ReflectResource {
    private final Context context;

    private ReflectResource(Context context) {
        this.context = context;
    }

    public static ReflectResource getInstance(Context context) {
        return new ReflectResource(context);
    }

    private int id(String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public View getLayoutView(String name) {
        return LayoutInflater.from(context).inflate(id(name, "layout"), null);
    }

    // Inflates into root and attaches the result to it.
    public View getLayoutView(String name, ViewGroup root) {
        return LayoutInflater.from(context).inflate(id(name, "layout"), root, true);
    }

    public View getWidgetView(View parent, String name) {
        return parent.findViewById(id(name, "id"));
    }

    public Drawable getDrawable(String name) {
        return context.getResources().getDrawable(id(name, "drawable"), context.getTheme());
    }

    public int getDrawableId(String name) {
        return id(name, "drawable");
    }

    public int getColor(String name) {
        return context.getResources().getColor(id(name, "color"), context.getTheme());
    }

    // The animation style of a popup window.
    public int getAnimId(String name) {
        return id(name, "style");
    }

    public String getAssetsFilePath(String name) {
        return "file:///android_asset/" + name;
    }
}
