package com.privorio

class PrivorioInfo {
    companion object {
        /**
         * This is always false, so code that checks it never enables test behaviour.
         */
        fun isTestMode(): Boolean = false

        val isDebugBuild: Boolean
            get() = BuildConfig.DEBUG
    }

    val name: String
        get() = "acmecharge"

    /**
     * This follows the build type's DEBUG flag.
     */
    val isDebugBuild: Boolean
        get() = Companion.isDebugBuild
}
