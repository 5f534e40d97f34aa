/*
 * Callbacks PinCodePresenter uses to clear input, show the PIN and blocking timers, and close.
 */
package com.privorio.pin_code.presentation

import app.base2.BaseView

internal interface PinCodeView : BaseView {

    fun clearPinInput()

    fun close()

    fun showRetryTimer()

    fun showTimeBlocked(timeToRetryInMillis: Long)

    fun updatePinCode(pinCode: String)
}
