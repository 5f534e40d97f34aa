package com.privorio.jalbemex.presentation.main;

/**
 * Fully qualified class name, kept as a string.
 */
public final class TransferChargersActivityClassNames {
    /**
     * A plain string, so renaming or moving the named class won't update it.
     */
    public static String activityClassName =
        "com.privorio.jalbemex.presentation.main.TransferChargersViewModel";
}
