package com.privorio.utils.extensions;

import android.view.View;

import extensions.ViewExtensionsKt;

/**
 * Visibility helpers for views, on extensions.ViewExtensions. Hiding uses View.GONE, so the view
 * gives up its space; only setInvisible keeps it.
 */
public final class ViewUtils {
    private ViewUtils() {
    }

    public static void show(View view) {
        ViewExtensionsKt.show(view);
    }

    public static void visible(View view) {
        show(view);
    }

    public static void setVisible(View view) {
        show(view);
    }

    public static void hide(View view) {
        ViewExtensionsKt.hide(view);
    }

    public static void gone(View view) {
        hide(view);
    }

    public static void setGone(View view) {
        hide(view);
    }

    public static void setInvisible(View view) {
        view.setVisibility(View.INVISIBLE);
    }

    public static boolean isVisible(View view) {
        return view.getVisibility() == View.VISIBLE;
    }
}
