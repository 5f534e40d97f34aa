package com.privorio.sdk.model

/**
 * Represents different modes of switching for the halo.
 */
public sealed class DrataTroMode {
    /**
     * Both modes are stateless singletons, so a `when` over them stays exhaustive.
     */
    public object AlwaysOn : DrataTroMode()

    public object DelayedOff : DrataTroMode()
}
