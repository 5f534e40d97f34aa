package app.text.emoji

import androidx.emoji2.text.EmojiCompat
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.MutableState

/**
 * Caches the state once it settles; until then each loadState call may check EmojiCompat again.
 */
internal class EmojiLoadState : EmojiStateSource {

    private var state: State<Boolean>? = if (EmojiCompat.isConfigured()) createState() else null

    override fun loadState(): State<Boolean> {
        // While EmojiCompat.isConfigured() is false nothing is cached, so later calls retry and return the shared
        // false state meanwhile.
        return state ?: if (EmojiCompat.isConfigured()) createState().also { state = it } else FalseStateHolder.falseState
    }

    private fun createState(): State<Boolean> {
        val emojiCompat = EmojiCompat.get()
        // Status 1 gives a fixed true result. Otherwise a false holder is returned, and
        // InitCallback.onInitialized later sets that same holder to true.
        val result = if (emojiCompat.loadState == 1) {
            ConstantBooleanResult(true)
        } else {
            mutableStateOf(false).also { holder ->
                emojiCompat.registerInitCallback(InitCallback(holder, this))
            }
        }
        return result
    }

    private class InitCallback(
        private val holder: MutableState<Boolean>,
        private val owner: EmojiLoadState,
    ) : EmojiCompat.InitCallback() {
        /**
         * Updates the holder already handed out and swaps the cache so later loadState calls get a
         * constant true.
         */
        override fun onInitialized() {
            holder.value = true
            owner.state = ConstantBooleanResult(true)
        }

        /**
         * Only the cache changes here; a holder already handed out keeps false.
         */
        override fun onFailed(throwable: Throwable?) {
            owner.state = FalseStateHolder.falseState
        }
    }
}
