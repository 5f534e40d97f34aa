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

/**
 * Four one-character pin fields. Focus moves forward on input and back on delete. After three
 * wrong pins it switches to a retry countdown.
 */
class PinCodeOrganism @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: FormFieldsBinding =
        FormFieldsBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * View id of the field that last gained focus. Both listeners depend on it, and while it is 0
     * neither one moves focus.
     */
    private var focusedId: Int = 0
    private var hasError: Boolean = false

    private var expectedPin: String = "0000"
    private var onAuthenticated: () -> Unit = { }
    private var onAuthenticationBlocked: (Long, String) -> Unit = { _, _ -> }
    private var onAuthenticationFailed: (String) -> Unit = { }

    /**
     * Wrong submissions left before the countdown. Reset to 3 on success and when the countdown
     * ends.
     */
    private var attemptsLeft: Int = 3
    private var countdownLabel: String = ""

    init {
        setup(attrs)
    }

    fun focusPinInput() {
        binding.input1.requestFocus()
    }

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
                // Only ACTION_UP is handled, so one press moves focus once.
                if (text.isEmpty() && keyEvent.action == KeyEvent.ACTION_UP && keyEvent.keyCode == KeyEvent.KEYCODE_DEL) {
                    // The first field has no previous field, so focus stays there.
                    if (focusedId == Id.input2) binding.input1.requestFocus()
                    else if (focusedId == Id.input3) binding.input2.requestFocus()
                    else if (focusedId == Id.input4) binding.input3.requestFocus()
                }
            }
            // The event is reported as unhandled, so the field still processes the key itself.
            return@OnKeyListener false
        }
    }

    // Typing a digit moves the focus forward; the last field submits the pin
    private fun getTextChangedListener(): (String?) -> Unit {
        return { text ->
            if (!text.isNullOrEmpty()) {
                // The first character typed after a wrong pin clears the error state.
                if (hasError) setErrorVisible(false)
                if (focusedId == Id.input1) {
                    binding.input2.requestFocus()
                } else if (focusedId == Id.input2) {
                    binding.input3.requestFocus()
                } else if (focusedId == Id.input3) {
                    binding.input4.requestFocus()
                } else if (focusedId == Id.input4) {
                    // A character in the fourth field submits. Typing 1, 2, 3, 4 submits "1234".
                    submitPin()
                }
            }
        }
    }

    private fun readPinCodeModel(attributes: TypedArray): PinCodeModel {
        return try {
            // Missing attributes become empty strings.
            val error = attributes.getString(AtomBatteryStyleable.PinCodeOrganism_error) ?: ""
            val label = attributes.getString(AtomBatteryStyleable.PinCodeOrganism_label) ?: ""
            // Kept as the prefix of the countdown text.
            countdownLabel = attributes.getString(AtomBatteryStyleable.PinCodeOrganism_countdownLabel) ?: ""
            val retryDescription = attributes.getString(AtomBatteryStyleable.PinCodeOrganism_retryDescription) ?: ""
            PinCodeModel(label, error, countdownLabel, retryDescription)
        } catch (e: Throwable) {
            println(e.message)
            PinCodeModel()
        }
    }

    private fun setTitleLabel(label: String) {
        if (label.isEmpty()) {
            binding.lblTitle.isVisible = false
        } else {
            binding.lblTitle.text = label
        }
    }

    private fun applyModel(model: PinCodeModel) {
        setTitleLabel(model.label)
        binding.lblError.text = model.error
        binding.labelTwo.text = model.retryLabel
        binding.labelThree.text = model.retryDescription

        setupInput(binding.input1)
        setupInput(binding.input2)
        setupInput(binding.input3)
        setupInput(binding.input4)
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

    private fun clearInputs() {
        binding.input1.text = ""
        binding.input2.text = ""
        binding.input3.text = ""
        binding.input4.text = ""
    }

    private fun setErrorVisible(enable: Boolean) {
        if (enable) {
            // Each field gets an empty error text, so only lblError shows a message. Null removes
            // the error.
            binding.input1.setError("")
            binding.input2.setError("")
            binding.input3.setError("")
            binding.input4.setError("")
        } else {
            binding.input1.setError(null)
            binding.input2.setError(null)
            binding.input3.setError(null)
            binding.input4.setError(null)
        }
        binding.lblError.isVisible = enable
    }

    private fun showPinInput() {
        attemptsLeft = 3
        hasError = false
        setErrorVisible(false)
        clearInputs()
        binding.containerPinCode.isVisible = true
        binding.lblTitle.isVisible = true
        binding.containerRetry.isVisible = false
    }

    /**
     * The default is 180000 ms, which is three minutes, ticking every 1000 ms.
     */
    fun showRetry(retryTime: Long = 180000L) {
        binding.containerRetry.isVisible = true
        binding.lblError.isVisible = false
        binding.containerPinCode.isVisible = false
        binding.lblTitle.isVisible = false

        // The timer is created on the main thread, so its callbacks can update views.
        Handler(Looper.getMainLooper()).post {
            val countDown = RetryCountdown(retryTime, this)
            countDown.start()
        }
    }

    private class RetryCountdown(millis: Long, private val organism: PinCodeOrganism) :
        CountDownTimer(millis, 1000) {

        override fun onTick(millisUntilFinished: Long) {
            organism.onAuthenticationBlocked(millisUntilFinished, organism.currentPin())
            organism.clearInputs()
            // Shows the label followed by the formatted remaining time.
            organism.binding.labelTwo.text = "${organism.countdownLabel} ${DurationFormatter.format(millisUntilFinished)}"
        }

        override fun onFinish() {
            // When the countdown ends, pin entry is restored with three attempts.
            organism.showPinInput()
        }
    }

    private fun currentPin() = "${binding.input1.text}${binding.input2.text}${binding.input3.text}${binding.input4.text}"

    private fun submitPin() {
        val currentPin = currentPin()
        // Compared with the pin given to configure.
        if (currentPin == expectedPin) {
            hasError = false
            attemptsLeft = 3
            onAuthenticated()
        } else {
            hasError = true
            attemptsLeft -= 1

            // Attempts go 3, 2, 1, 0. The third wrong pin starts the countdown instead of calling
            // onAuthenticationFailed.
            if (attemptsLeft == 0) {
                showRetry()
            } else {
                // Receives the wrong pin before the fields are cleared.
                onAuthenticationFailed(currentPin)
                clearInputs()
                setErrorVisible(true)
                binding.input1.requestFocus()
            }
        }
    }

    companion object
}
