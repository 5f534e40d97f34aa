/*
 * Four singleton unlock stages; a when over them can be exhaustive.
 */
package gsm.connectivity

sealed interface UnlockStep {
    object UnlockStepOne : UnlockStep
    object UnlockStepTwo : UnlockStep
    object UnlockStepThree : UnlockStep
    object UnlockStepFour : UnlockStep
}
