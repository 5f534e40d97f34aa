/*
 * Hosts a PIN entry widget for the PinCodeMethod given to newIntent, forwards input events to
 * PinCodePresenter, and reports exactly one outcome through a callback before finishing. newIntent
 * stores the callback and the method in companion fields that onViewReady and the result methods
 * read later, so newIntent must be called before the activity starts. These fields are shared by
 * all instances, and each newIntent call overwrites them. clearPinInput reports success;
 * showRetryTimer and close report InvalidPinError.
 */
package com.privorio.pin_code.presentation

import android.content.Context
import android.content.Intent
import androidx.activity.OnBackPressedCallback
import app.ralrofen.RalroFen
import app.ui.binding.PinCodeBinding
import extensions.hideKeyboard
import extensions.visible
import app.security.model.PinCodeState as PinCodeMethod
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import app.result.toSuccess

internal class PinCodeActivity : PinCodeBaseActivity<PinCodeBinding>(), PinCodeView {

    override lateinit var presenter: PinCodePresenter

    override fun inflateBinding(): PinCodeBinding = PinCodeBinding.inflate(layoutInflater)

    /**
     * Runs on every onStart, so the listener is set again each time the activity returns to the
     * foreground.
     */
    private fun bindStartButton() {
        binding.appBar.setStartButtonClick { presenter.saveTimeBlocked() }
    }

    /**
     * Keeps the activity open and shows a retry countdown instead of reporting a result.
     */
    override fun showTimeBlocked(timeToRetryInMillis: Long) {
        with(binding.pinCodeView) {
            hideKeyboard()
            showRetry(timeToRetryInMillis)
        }
    }

    /**
     * Reports InvalidPinError as a failure, then finishes.
     */
    override fun showRetryTimer() {
        binding.pinCodeView.hideKeyboard()
        onResultCallback.invoke(RalroFen.InvalidPinError.toFailure())
        finish()
    }

    /**
     * Reports success with Unit, then finishes.
     */
    override fun clearPinInput() {
        binding.pinCodeView.hideKeyboard()
        onResultCallback.invoke(Unit.toSuccess())
        finish()
    }

    /**
     * Also serves as the back-press handler, so backing out counts as an InvalidPinError failure.
     */
    override fun close() {
        binding.pinCodeView.hideKeyboard()
        onResultCallback.invoke(RalroFen.InvalidPinError.toFailure())
        finish()
    }

    override fun onViewReady() {
        super.onViewReady()
        // Uses the method stored by newIntent; if newIntent was never called, it is Idle.
        presenter.onInit(pinCodeMethod)
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                close()
            }
        })
    }

    override fun onDestroy() {
        presenter.destroy()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        bindStartButton()
    }

    /**
     * Clears old digits and shows the widget before configuring it with three callbacks: cancel,
     * entry complete (which gets the retry time and the pin), and each typed pin.
     */
    override fun updatePinCode(pinCode: String) {
        with(binding.pinCodeView) {
            clearInputs()
            visible()
            configure(
                pinCode,
                { presenter.onCancelClicked() },
                { timeToRetryInMillis, pin ->
                    hideKeyboard()
                    presenter.onPinEntered(timeToRetryInMillis, pin)
                },
                { pin -> presenter.onPinTyped(pin) }
            )
        }
    }

    companion object {
        /**
         * The default callback does nothing, so results are dropped if newIntent was never called.
         */
        private var onResultCallback: ((PrivorioResult<RalroFen, Unit>) -> Unit) = { }
        private var pinCodeMethod: PinCodeMethod = PinCodeMethod.Idle

        fun newIntent(
            context: Context,
            pinCodeMethod: PinCodeMethod,
            onResultPinCode: ((PrivorioResult<RalroFen, Unit>) -> Unit)
        ): Intent {
            onResultCallback = onResultPinCode
            this.pinCodeMethod = pinCodeMethod
            return Intent(context, PinCodeActivity::class.java)
        }
    }
}
