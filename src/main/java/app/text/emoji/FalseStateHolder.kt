/*
 * Holds one shared false State, returned while EmojiCompat is unconfigured or after loading fails.
 */
package app.text.emoji

internal object FalseStateHolder {
    val falseState: ConstantBooleanResult = ConstantBooleanResult(false)
}
