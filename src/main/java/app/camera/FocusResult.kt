/*
 * Two singleton outcomes of a focus attempt, each with a toString that prints its qualified name.
 */
package app.camera

sealed class FocusResult {

    object Focused : FocusResult() {
        override fun toString(): String {
            return "FocusResult.Focused"
        }
    }

    object UnableToFocus : FocusResult() {
        override fun toString(): String {
            return "FocusResult.UnableToFocus"
        }
    }
}
