/*
 * Callback that receives one boolean telling whether an operation succeeded.
 */
package common.callback

interface SuccessCallback {
    fun onResult(isSuccess: Boolean)
}
