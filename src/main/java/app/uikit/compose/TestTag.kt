/*
 * Wraps a test tag string; empty returns one shared instance built from String.empty().
 */
package app.uikit.compose

import app.util5.empty

data class TestTag(val value: String) {
    companion object {
        private val EMPTY: TestTag = TestTag(String.empty())

        val empty: TestTag
            get() = EMPTY
    }
}
