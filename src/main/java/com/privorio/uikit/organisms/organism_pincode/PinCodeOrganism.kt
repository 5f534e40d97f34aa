/*
 * A four-field PIN entry that moves focus forward as digits are typed, steps back on delete, and
 * checks the joined digits against the PIN given to configure. Focus changes record the focused
 * field's id in focusedId, which the text and key listeners read to decide where to move next.
 * Three wrong entries in a row swap the input layout for a retry layout. They also start a
 * countdown that reports each one-second tick through onAuthenticationBlocked and then restores
 * input. Countdown progress is kept in remainingRetryMillis so it can resume after the view is
 * detached and reattached.
 */
package com.privorio.uikit.organisms.organism_pincode

import pincode.PinCodeModel
import TC.AtomBatteryStyleable
import TC.Id
import android.content.Context
import android.content.res.TypedArray
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.privorio.uikit.atoms.atom_textfield.TextFieldAtom
import ui.binding.FormFieldsBinding
import app.ui.util.DurationFormatter

class PinCodeOrganism @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: FormFieldsBinding =
        FormFieldsBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Id of the field that most recently gained focus, set by the focus listener in setupInput; it
     * is 0 before any field has had focus.
     */
    private var focusedId: Int = 0
    private var hasError: Boolean = false

    private var expectedPin: String = "0000"
    private var onAuthenticated: () -> Unit = { }
    private var onAuthenticationBlocked: (Long, String) -> Unit = { _, _ -> }
    private var onAuthenticationFailed: (String) -> Unit = { }

    /**
     * Wrong submissions left before the retry countdown starts; reset to 3 on success and whenever
     * input is shown again.
     */
    private var attemptsLeft: Int = 3
    private var countdownLabel: String = ""

    private var retryCountdown: CountDownTimer? = null
    private var remainingRetryMillis: Long = 0L

    init {
        setup(attrs)
    }

    fun focusPinInput() {
        binding.fieldOne.requestFocus()
    }

    /**
     * The callbacks default to no-ops, so until this runs a submission changes only the view
     * state.
     */
    fun configure(
        pinCode: String,
        onAuthenticated: () -> Unit,
        onAuthenticationBlocked: (Long, String) -> Unit,
        onAuthenticationFailed: (String) -> Unit
    ) {
        this.expectedPin = pinCode
        this.onAuthenticated = onAuthenticated
        this.onAuthenticationBlocked = onAuthenticationBlocked
        this.onAuthenticationFailed = onAuthenticationFailed
    }

    // Deleting in an empty field moves the focus back to the previous one
    private fun getKeyListener(): View.OnKeyListener {
        return View.OnKeyListener { view, _, keyEvent ->
            if (view is EditText) {
                val text = view.text
                if (text.isEmpty() && keyEvent.action == KeyEvent.ACTION_UP && keyEvent.keyCode == KeyEvent.KEYCODE_DEL) {
                    if (focusedId == Id.input2) binding.fieldOne.requestFocus()
                    else if (focusedId == Id.input3) binding.fieldTwo.requestFocus()
                    else if (focusedId == Id.input4) binding.fieldThree.requestFocus()
                }
            }
            // Returning false leaves the event unconsumed, so the field still handles the key
            // itself.
            return@OnKeyListener false
        }
    }

    // Typing a digit moves the focus forward; the last field submits the pin
    private fun getTextChangedListener(): (String?) -> Unit {
        return { text ->
            if (!text.isNullOrEmpty()) {
                if (hasError) setErrorVisible(false)
                if (focusedId == Id.input1) {
                    binding.fieldTwo.requestFocus()
                } else if (focusedId == Id.input2) {
                    binding.fieldThree.requestFocus()
                } else if (focusedId == Id.input3) {
                    binding.fieldFour.requestFocus()
                } else if (focusedId == Id.input4) {
                    submitPin()
                }
            }
        }
    }

    private fun readPinCodeModel(attributes: TypedArray): PinCodeModel {
        return try {
            val error = attributes.getString(AtomBatteryStyleable.PinCodeOrganism_error) ?: ""
            val label = attributes.getString(AtomBatteryStyleable.PinCodeOrganism_label) ?: ""
            // Kept in a field because each countdown tick prefixes the remaining time with it.
            countdownLabel = attributes.getString(AtomBatteryStyleable.PinCodeOrganism_countdownLabel) ?: ""
            val retryDescription = attributes.getString(AtomBatteryStyleable.PinCodeOrganism_retryDescription) ?: ""
            PinCodeModel(label, error, countdownLabel, retryDescription)
        } catch (e: Throwable) {
            println(e.message)
            PinCodeModel()
        }
    }

    private fun setTitleLabel(label: String) {
        // An empty label hides the title, but showPinInput makes it visible again after a
        // countdown.
        if (label.isEmpty()) {
            binding.labelOne.isVisible = false
        } else {
            binding.labelOne.text = label
        }
    }

    private fun applyModel(model: PinCodeModel) {
        setTitleLabel(model.label)
        binding.labelFour.text = model.error
        binding.labelTwo.text = model.retryLabel
        binding.labelThree.text = model.retryDescription

        setupInput(binding.fieldOne)
        setupInput(binding.fieldTwo)
        setupInput(binding.fieldThree)
        setupInput(binding.fieldFour)
    }

    private fun setup(attrs: AttributeSet?) {
        val attributes = context.obtainStyledAttributes(attrs, AtomBatteryStyleable.PinCodeOrganism)
        applyModel(readPinCodeModel(attributes))
        attributes.recycle()
    }

    private fun setupInput(input: TextFieldAtom) {
        input.setTextChangedListener(getTextChangedListener())
        input.setOnFocusChangedListener {
            if (it) {
                focusedId = input.id
            }
        }
        input.setOnKeyListener(getKeyListener())
    }

    fun clearInputs() {
        binding.fieldOne.text = ""
        binding.fieldTwo.text = ""
        binding.fieldThree.text = ""
        binding.fieldFour.text = ""
    }

    private fun setErrorVisible(enable: Boolean) {
        if (enable) {
            binding.fieldOne.setError("")
            binding.fieldTwo.setError("")
            binding.fieldThree.setError("")
            binding.fieldFour.setError("")
        } else {
            binding.fieldOne.setError(null)
            binding.fieldTwo.setError(null)
            binding.fieldThree.setError(null)
            binding.fieldFour.setError(null)
        }
        binding.labelFour.isVisible = enable
    }

    private fun showPinInput() {
        attemptsLeft = 3
        hasError = false
        setErrorVisible(false)
        clearInputs()
        binding.layoutOne.isVisible = true
        binding.labelOne.isVisible = true
        binding.layoutTwo.isVisible = false
    }

    /**
     * The default is 180000 ms, that is 180 seconds. Starting the countdown is posted to the main
     * looper, so the CountDownTimer is created on the main thread even when this method is called
     * from another thread.
     */
    fun showRetry(retryTime: Long = 180000L) {
        binding.layoutTwo.isVisible = true
        binding.labelFour.isVisible = false
        binding.layoutOne.isVisible = false
        binding.labelOne.isVisible = false

        Handler(Looper.getMainLooper()).post {
            startRetryCountdown(retryTime)
        }
    }

    private fun startRetryCountdown(millis: Long) {
        // Cancelling any running timer first means only one countdown updates the view at a time.
        retryCountdown?.cancel()
        remainingRetryMillis = millis
        retryCountdown = RetryCountdown(millis, this).also { it.start() }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Resumes from the last stored remaining time only when the retry layout is still showing
        // and no timer is running. For example, if the view was detached with 95000 ms left, it
        // restarts a 95000 ms countdown.
        if (retryCountdown == null && remainingRetryMillis > 0L && binding.layoutTwo.isVisible) {
            startRetryCountdown(remainingRetryMillis)
        }
    }

    override fun onDetachedFromWindow() {
        // Cancelled and set to null so the timer stops touching a detached view, and so
        // onAttachedToWindow sees null and can restart it.
        retryCountdown?.cancel()
        retryCountdown = null
        super.onDetachedFromWindow()
    }

    private class RetryCountdown(millis: Long, private val organism: PinCodeOrganism) :
        CountDownTimer(millis, 1000) {

        /**
         * Runs about every 1000 ms. It stores the remaining time for resumption, reports it with
         * the current digits, clears the fields and rewrites the countdown label.
         */
        override fun onTick(millisUntilFinished: Long) {
            organism.remainingRetryMillis = millisUntilFinished
            organism.onAuthenticationBlocked(millisUntilFinished, organism.currentPin())
            organism.clearInputs()
            organism.binding.labelTwo.text = "${organism.countdownLabel} ${DurationFormatter.formatDuration(millisUntilFinished)}"
        }

        /**
         * Clears the timer reference before showPinInput resets attempts to 3 and brings back the
         * input layout.
         */
        override fun onFinish() {
            organism.remainingRetryMillis = 0L
            organism.retryCountdown = null
            organism.showPinInput()
        }
    }

    private fun currentPin() = "${binding.fieldOne.text}${binding.fieldTwo.text}${binding.fieldThree.text}${binding.fieldFour.text}"

    /**
     * Starting from 3 attempts, two wrong PINs leave 2 and then 1, each calling
     * onAuthenticationFailed and showing the error. The third wrong PIN reaches 0 and goes
     * straight to showRetry without calling onAuthenticationFailed.
     */
    private fun submitPin() {
        val currentPin = currentPin()
        if (currentPin == expectedPin) {
            hasError = false
            attemptsLeft = 3
            onAuthenticated()
        } else {
            hasError = true
            attemptsLeft -= 1

            if (attemptsLeft == 0) {
                showRetry()
            } else {
                onAuthenticationFailed(currentPin)
                clearInputs()
                setErrorVisible(true)
                binding.fieldOne.requestFocus()
            }
        }
    }

    companion object
}
