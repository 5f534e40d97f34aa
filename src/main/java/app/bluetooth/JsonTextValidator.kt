package app.bluetooth

import app.util5.FeatureUtils

object JsonTextValidator {
    fun String.isJsonObject(): Boolean {
        // Blank text, or text FeatureUtils rejects, fails before any braces are counted.
        if (isBlank() || !FeatureUtils.isJsonLike(this)) return false
        // Opening and closing braces must balance, with at least one pair present
        return count { it == '{' } == count { it == '}' } && count { it == '{' } > 0
    }
}
