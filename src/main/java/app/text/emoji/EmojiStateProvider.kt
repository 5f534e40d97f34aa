/*
 * Forwards every loadState call to a single EmojiLoadState, created when this object is first
 * used.
 */
package app.text.emoji

import androidx.compose.runtime.State

/**
 * Provides load state of emoji support.
 */
object EmojiStateProvider : EmojiStateSource {
    private var delegate: EmojiStateSource = EmojiLoadState()

    const val LIMIT = 8

    override fun loadState(): State<Boolean> {
        return delegate.loadState()
    }
}
