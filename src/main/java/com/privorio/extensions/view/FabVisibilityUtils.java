package com.privorio.extensions.view;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FabVisibilityUtils {
    private FabVisibilityUtils() {
    }

    // Counts a button that is still animating out as hidden.
    public static boolean isHidden(FloatingActionButton fab) {
        return fab.isOrWillBeHidden();
    }

    public static void hide(FloatingActionButton fab) {
        fab.hide();
    }

    public static void show(FloatingActionButton fab) {
        fab.show();
    }
}
