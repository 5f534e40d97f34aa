package app.text.emoji

import androidx.compose.runtime.State

/**
 * The holder returned can differ between calls, so query again rather than keeping one.
 */
interface EmojiStateSource {
    /**
     * Obtains an [State] holding the current emoji load state.
     *
     * @return an [State] holding the current emoji load state
     */
    fun loadState(): State<Boolean>
}
