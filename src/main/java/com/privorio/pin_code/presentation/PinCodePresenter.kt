/*
 * Manages a PIN entry screen: it loads the stored PIN and its blocked status, reports masked PIN
 * attempts to the tracker, and decides on exit whether a retry block is scheduled. onInit must run
 * first, because attempts are tracked only after it stores a non-Idle PinCodeState. Loading runs
 * in this presenter's CoroutineScope, and its result flows through handlePinCodeStatus into the
 * view. timeBlockedMillis is shared state: onPinEntered and a blocked status both write it, and
 * saveTimeBlocked reads it to choose between scheduling expiry and closing.
 */
package com.privorio.pin_code.presentation

import app.analytics.Analytics
import app.base2.BasePresenter
import pincode.domain.GetPinCodeStatusUseCase
import pincode.domain.GetPinCodeUseCase
import pincode.domain.SchedulePinCodeExpiryUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import app.security.model.PinCodeState
import app.security.model.PinCodeStatus
import app.pincode.analytics.PinCodeTracker

internal class PinCodePresenter(
    private val view: PinCodeView?,
    private val getPinCodeUseCase: GetPinCodeUseCase,
    private val getPinCodeStatusUseCase: GetPinCodeStatusUseCase,
    private val setPinCodeStatusUseCase: SchedulePinCodeExpiryUseCase,
    private val tracker: PinCodeTracker,
    analytics: Analytics
) : BasePresenter(view, analytics), CoroutineScope {

    /**
     * Zero means "not blocked", and saveTimeBlocked branches on it. Whichever writer runs last
     * wins.
     */
    private var timeBlockedMillis = 0L
    /**
     * Pre-incremented before each tracked attempt, so the first reported attempt is 1. Typed and
     * entered events share it, and this class never resets it.
     */
    private var attemptCounter: Int = 0
    /**
     * Null until onInit. While it is null or Idle, no attempt is tracked.
     */
    private var pinCodeMethod: PinCodeState? = null

    fun onPinEntered(timeInMillisSeconds: Long, pin: String) {
        // Stored before the tracking check, so a later saveTimeBlocked sees it even for an empty
        // or untracked PIN. Passing 0 clears the blocked state.
        timeBlockedMillis = timeInMillisSeconds
        pinCodeMethod?.let { codeMethod ->
            if (codeMethod != PinCodeState.Idle && pin.isNotEmpty()) {
                // Only the length reaches the tracker; for example, "1234" is sent as "****".
                tracker.trackPinAttempt(codeMethod, maskPin(pin), ++attemptCounter)
            }
        }
    }

    fun onPinTyped(pin: String) {
        pinCodeMethod?.let { codeMethod ->
            if (codeMethod != PinCodeState.Idle) {
                // Unlike onPinEntered, an empty PIN is still tracked, as an empty mask, and the
                // blocked time is left untouched.
                tracker.trackPinAttempt(codeMethod, maskPin(pin), ++attemptCounter)
            }
        }
    }

    fun onInit(pinCodeMethod: PinCodeState) {
        this.pinCodeMethod = pinCodeMethod
        // Status and pin code are loaded concurrently
        this.launch {
            val pinCodeStatus = async { getPinCodeStatusUseCase.execute() }
            val pinCode = async { getPinCodeUseCase.getPinCode(pinCodeMethod) }

            // Both loads are awaited before the view is touched. If either throws,
            // handlePinCodeStatus is not reached.
            handlePinCodeStatus(pinCodeStatus.await(), pinCode.await())
        }
        // Runs right away, without waiting for the launched loads.
        tracker.trackView()
    }

    fun onCancelClicked() {
        view?.clearPinInput()
        tracker.trackSuccess()
    }

    fun saveTimeBlocked() {
        // Persist the blocking time only when the pin is currently blocked
        if (timeBlockedMillis != 0L) {
            launch {
                setPinCodeStatusUseCase.scheduleExpiry(timeBlockedMillis)
            }
            // Shown as soon as scheduleExpiry is launched, not after it finishes.
            view?.showRetryTimer()
        } else {
            view?.close()
        }
    }

    private fun maskPin(pin: String): String = "*".repeat(pin.length)

    private fun handlePinCodeStatus(pinCodeStatus: PinCodeStatus, pinCode: String) {
        // The PIN is pushed to the view even when the status is blocked.
        view?.updatePinCode(pinCode)

        if (pinCodeStatus.isBlocked) {
            // For example, 30000 is kept here so that saveTimeBlocked schedules expiry with 30000,
            // unless a later onPinEntered overwrites it.
            timeBlockedMillis = pinCodeStatus.timeToRetryInMillis
            view?.showTimeBlocked(pinCodeStatus.timeToRetryInMillis)
        }
    }
}
