package com.privorio

class PrivorioInfo {
    companion object {
        /**
         * This is always false, so code that checks it never enables test behaviour.
         */
        fun isTestMode(): Boolean = false

        val isDebugBuild: Boolean
            get() = BuildConfig.DEBUG

        /** The app logs in debug builds. */
        fun isLogEnabled(): Boolean = isDebugBuild
    }

    /** The build's flavour, one of app.flavor.Flavor's values. */
    val name: String
        get() = "privorio"

    /**
     * This follows the build type's DEBUG flag.
     */
    val isDebugBuild: Boolean
        get() = Companion.isDebugBuild
}
