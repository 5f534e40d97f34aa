package app.text.emoji

import androidx.emoji2.text.e_2
import z0.A1_2
import z0.p1_2
import z0.r0_2

/**
 * Caches the state once it settles; until then each loadState call may check e_2 again.
 */
internal class EmojiLoadState : EmojiStateSource {

    private var state: A1_2<Boolean>? = if (e_2.k()) createState() else null

    override fun loadState(): A1_2<Boolean> {
        // While e_2.k() is false nothing is cached, so later calls retry and return the shared
        // false state meanwhile.
        return state ?: if (e_2.k()) createState().also { state = it } else FalseStateHolder.falseState
    }

    private fun createState(): A1_2<Boolean> {
        val emojiCompat = e_2.c()
        // Status 1 gives a fixed true result. Otherwise a false holder is returned, and
        // InitCallback.b later sets that same holder to true.
        val result = if (emojiCompat.g() == 1) {
            ConstantBooleanResult(true)
        } else {
            p1_2.j(false).also { holder ->
                emojiCompat.v(InitCallback(holder, this))
            }
        }
        return result
    }

    private class InitCallback(
        private val holder: r0_2<Boolean>,
        private val owner: EmojiLoadState,
    ) : e_2.f_2() {
        /**
         * Updates the holder already handed out and swaps the cache so later loadState calls get a
         * constant true.
         */
        override fun b() {
            holder.value = true
            owner.state = ConstantBooleanResult(true)
        }

        /**
         * Only the cache changes here; a holder already handed out keeps false.
         */
        override fun a(throwable: Throwable) {
            owner.state = FalseStateHolder.falseState
        }
    }
}
