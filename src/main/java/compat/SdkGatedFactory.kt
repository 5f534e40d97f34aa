package compat

import base.BaseFactory
import factory.Factory
import modern.ModernFactory

open class SdkGatedFactory : BaseFactory() {

    /**
     * Level 34 and above, or an unknown level, gets ModernFactory. Anything older falls back to
     * the base factory.
     */
    override fun create(): Factory =
        if (isAtLeast(34)) ModernFactory() else super.create()

    // An unknown SDK level counts as new enough
    private fun isAtLeast(version: Int): Boolean = SdkIntHolder.sdkInt?.let { it >= version } ?: true

    // Reads Build.VERSION.SDK_INT by reflection; null when it is missing or not positive
    private object SdkIntHolder {

        /**
         * Evaluated once, when the holder is first touched. Every later check reuses this value.
         */
        val sdkInt: Int? = runCatching {
            Class.forName("android.os.Build\$VERSION")
                .getField("SDK_INT")
                .get(null) as? Int
        }
            .getOrNull()
            ?.takeIf { it > 0 }
    }
}
