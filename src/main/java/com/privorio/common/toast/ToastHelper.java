package com.privorio.common.toast;

import android.content.Context;
import android.widget.Toast;

import app.extensions.ContextExtensionsKt;

/**
 * Shows the app's toast (ContextExtensionsKt.showToast) from Java. duration is Toast.LENGTH_SHORT
 * or Toast.LENGTH_LONG.
 */
public final class ToastHelper {
    private ToastHelper() {
    }

    public static void show(Context context, String message, int duration) {
        ContextExtensionsKt.showToast(context, message, duration);
    }

    /**
     * The default-argument form of showToast: when bit 2 of defaults is set, duration is left at
     * its default, Toast.LENGTH_SHORT. marker is unused.
     */
    public static void showToast(Context context, String message, int duration, int defaults, Object marker) {
        show(context, message, (defaults & 2) != 0 ? Toast.LENGTH_SHORT : duration);
    }
}
