/*
 * Four singleton unlock outcomes, which an exhaustive when must handle.
 */
package gsm

sealed interface UnlockResult {

    data object Unlocked : UnlockResult

    data object InvalidPin : UnlockResult

    data object IncorrectPuk : UnlockResult

    data object SimUnrecoverable : UnlockResult

}
