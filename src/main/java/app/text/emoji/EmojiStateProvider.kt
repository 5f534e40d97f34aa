package app.text.emoji

import z0.A1_2

/**
 * Provides load state of emoji support.
 */
object EmojiStateProvider : EmojiStateSource {
    /**
     * Every loadState call forwards to this single instance, created when the object initialises.
     */
    private var delegate: EmojiStateSource = EmojiLoadState()

    const val LIMIT = 8

    override fun loadState(): A1_2<Boolean> {
        return delegate.loadState()
    }
}
