package app.bluetooth

import app.util5.FeatureUtils

object JsonTextValidator {
    fun isJsonObject(text: String): Boolean {
        // Blank text, or text FeatureUtils rejects, fails before any braces are counted.
        if (text.isBlank() || !FeatureUtils.isJsonLike(text)) return false
        // Opening and closing braces must balance, with at least one pair present
        return text.count { it == '{' } == text.count { it == '}' } && text.count { it == '{' } > 0
    }
}
