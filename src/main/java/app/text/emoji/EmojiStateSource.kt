package app.text.emoji

import z0.A1_2

/**
 * The holder returned can differ between calls, so query again rather than keeping one.
 */
interface EmojiStateSource {
    /**
     * Obtains an [A1_2] holding the current emoji load state.
     *
     * @return an [A1_2] holding the current emoji load state
     */
    fun loadState(): A1_2<Boolean>
}
