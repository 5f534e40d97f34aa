/*
 * Text input widget that inflates its own inner TextInputLayout and EditText through a view
 * binding and configures them from layout attributes. Construction reads every attribute into a
 * TextFieldModel, falling back to defaults when a read throws. It applies the model through the
 * same public setters callers use, then binds focus and text listeners. Input type, autofill,
 * hint, helper text, error, enabled look and character limits are forwarded to the inner views.
 * Errors are cleared when the field gains focus or its text changes, and for password input the
 * end icon tint follows whether an error is shown.
 */
package com.privorio.uikit.atoms.atom_textfield

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import app.ui.extensions.getColor
import com.google.android.material.textfield.TextInputLayout
import privorio.input.DecimalDigitsInputFilter
import ui.binding.TextFieldAtomBinding
import uikit.AtomBatteryStyleable
import uikit.ColorRes
import uikit.LayoutRes
import android.text.InputType as AndroidInputType

@Suppress("TooManyFunctions")
class TextFieldAtom @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : TextInputLayout(context, attrs, defStyleAttr) {

    companion object {

        /**
         * Forwards focus changes to the caller's listener. On gaining focus it clears any error
         * through setError, so for password input the end icon tint is reset as well.
         */
        private fun onFocusChanged(atom: TextFieldAtom, v: View, hasFocus: Boolean) {
            atom.focusChangedListener?.invoke(hasFocus)
            if (hasFocus) {
                atom.setError(null)
            }
        }

        /**
         * Clears the error on gaining focus, but only when the input type is exactly the password
         * value.
         */
        private fun onFocusClearError(atom: TextFieldAtom, v: View, hasFocus: Boolean) {
            if (hasFocus && atom.isPasswordInput() && atom.binding.inputLayout.error != null) {
                atom.binding.inputLayout.error = null
            }
        }
    }

    /**
     * Inflates the inner layout and attaches it to this view. Setup and every setter act on these
     * inner views rather than on this TextInputLayout itself.
     */
    private val binding = TextFieldAtomBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Callers can set or replace these listeners after construction, because the watcher and the
     * focus callback read them on each event; null means nobody is notified.
     */
    private var textChangedListener: ((String?) -> Unit)? = null
    private var focusChangedListener: ((Boolean) -> Unit)? = null

    init {
        setup(attrs)
    }

    /**
     * Setting null text empties the field, and the text listener is notified with an empty string.
     */
    fun clear() {
        binding.inputLayout.error = null
        binding.editText.setText(null)
    }

    /**
     * Returns an empty string, never null, for an empty field.
     */
    fun getText(): String {
        return binding.editText.text.toString()
    }

    /** Property form of getText()/setText(), as callers read and assign it. */
    @get:JvmName("text")
    @set:JvmName("text")
    var text: String?
        get() = getText()
        set(value) = setText(value)

    /**
     * Only the caller's callback is dropped; the TextWatcher stays attached and finds null.
     */
    fun clearTextChangedListener() {
        textChangedListener = null
    }

    /**
     * NoHint also marks the field as not important for autofill, so the service skips it, while
     * email and password both opt in.
     */
    fun setAutofillHints(autofillHints: AutofillHints) {
        when (autofillHints) {
            AutofillHints.EmailHint -> {
                binding.editText.setAutofillHints(View.AUTOFILL_HINT_EMAIL_ADDRESS)
                binding.editText.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_YES
            }

            AutofillHints.NoHint -> {
                binding.editText.setAutofillHints(null)
                binding.editText.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO
            }

            AutofillHints.PasswordHint -> {
                binding.editText.setAutofillHints(View.AUTOFILL_HINT_PASSWORD)
                binding.editText.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_YES
            }
        }
    }

    /**
     * In Kotlin, `or` binds tighter than `==`, so the flags are combined before comparing. The end
     * icon tint is refreshed only for exactly the value applyPasswordInput sets.
     */
    fun setError(error: String?) {
        binding.inputLayout.error = error
        if (binding.editText.inputType == AndroidInputType.TYPE_CLASS_TEXT or
            AndroidInputType.TYPE_TEXT_VARIATION_PASSWORD
        ) {
            updateEndIconTint()
        }
    }

    /**
     * The helper text area is enabled whenever text is non-null, so an empty string still enables
     * it.
     */
    fun setHelperText(text: String?) {
        binding.inputLayout.apply {
            isHelperTextEnabled = text != null
            helperText = text
        }
    }

    fun setHint(text: String?) {
        binding.inputLayout.hint = text
    }

    /**
     * Each branch assigns a fresh inputType rather than adding flags, so the last call wins;
     * TextType reaches the else branch.
     */
    @Suppress("ComplexMethod")
    fun setInputType(input: InputType) {
        when (input) {
            InputType.PasswordType -> applyPasswordInput()
            InputType.PhoneType -> applyPhoneInput()
            InputType.NumberPasswordType -> applyNumberPasswordInput()
            InputType.WebEmailType -> applyWebEmailInput()
            InputType.VisiblePasswordType -> applyVisiblePasswordInput()
            InputType.MultiLineType -> applyMultiLineInput()
            InputType.DecimalType -> applyDecimalInput()
            InputType.EmailAddressType -> applyEmailInput()
            else -> applyPlainInput()
        }
    }

    /**
     * Enabled state goes to the inner layout, and the matching text appearance is applied to both
     * the typed text and the hint.
     */
    fun setIsEnabled(isEnabled: Boolean) {
        binding.inputLayout.isEnabled = isEnabled
        if (isEnabled) {
            setTextAppearance(LayoutRes.textAppearanceEnabled)
        } else {
            setTextAppearance(LayoutRes.textAppearanceDisabled)
        }
    }

    /**
     * Assigning the array replaces all filters, so this removes a decimal filter set by
     * setMaxNumberOfDecimals, and the reverse holds too.
     */
    fun setMaxCharacters(characters: Int) {
        binding.editText.filters = arrayOf(InputFilter.LengthFilter(characters))
    }

    fun setMaxNumberOfDecimals(number: Int) {
        binding.editText.filters = arrayOf(DecimalDigitsInputFilter(number))
    }

    fun setOnFocusChangedListener(listener: (Boolean) -> Unit) {
        this.focusChangedListener = listener
    }

    fun setText(text: String?) {
        binding.editText.setText(text)
    }

    fun setTextChangedListener(listener: (String?) -> Unit) {
        this.textChangedListener = listener
    }

    /**
     * Starts from signed number input, then limits keys to digits and a dot; the key listener
     * decides which characters are accepted.
     */
    private fun applyDecimalInput() {
        applyPhoneInput()
        binding.editText.keyListener = DigitsKeyListener
            .getInstance("0123456789.")
    }

    private fun applyEmailInput() {
        binding.editText.inputType =
            (AndroidInputType.TYPE_CLASS_TEXT or AndroidInputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
    }

    @Suppress("MagicNumber")
    private fun applyMultiLineInput() {
        binding.editText.inputType =
            AndroidInputType.TYPE_CLASS_TEXT or AndroidInputType.TYPE_TEXT_FLAG_MULTI_LINE
        // Fixes the height at ten lines.
        binding.editText.setLines(10)
    }

    private fun applyNumberPasswordInput() {
        binding.editText.inputType =
            (
                AndroidInputType.TYPE_CLASS_NUMBER or AndroidInputType.TYPE_NUMBER_FLAG_DECIMAL or
                    AndroidInputType.TYPE_NUMBER_FLAG_SIGNED
                )
    }

    /**
     * Adds the show/hide toggle end icon and masks the characters. The resulting inputType is the
     * exact value that isPasswordInput and setError test for.
     */
    private fun applyPasswordInput() {
        binding.inputLayout.endIconMode = END_ICON_PASSWORD_TOGGLE
        binding.editText.inputType =
            (AndroidInputType.TYPE_CLASS_TEXT or AndroidInputType.TYPE_TEXT_VARIATION_PASSWORD)
        binding.editText.transformationMethod = PasswordTransformationMethod.getInstance()
    }

    private fun applyPhoneInput() {
        binding.editText.inputType =
            (AndroidInputType.TYPE_CLASS_NUMBER or AndroidInputType.TYPE_NUMBER_FLAG_SIGNED)
    }

    private fun applyPlainInput() {
        binding.editText.inputType = (AndroidInputType.TYPE_CLASS_TEXT)
    }

    private fun applyVisiblePasswordInput() {
        binding.editText.inputType =
            (AndroidInputType.TYPE_CLASS_TEXT or AndroidInputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
    }

    private fun applyWebEmailInput() {
        binding.editText.inputType =
            (AndroidInputType.TYPE_CLASS_TEXT or AndroidInputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS)
    }

    private fun bindFocusListener() {
        binding.editText.setOnFocusChangeListener { v, hasFocus ->
            onFocusChanged(this, v, hasFocus)
        }
    }

    /**
     * Editing clears any shown error at once, and afterTextChanged then hands the new text to the
     * caller's listener.
     */
    private fun bindTextWatcher() {
        binding.editText.addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    textChangedListener?.invoke(s?.toString())
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    // Do nothing
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    if (binding.inputLayout.error != null) {
                        setError(null)
                    }
                }
            },
        )
    }

    /**
     * A failed read falls back to NoHint's id, so the mapper returns NoHint; unknown ids map to
     * NoHint as well.
     */
    private fun readAutofillHint(style: TypedArray): AutofillHints {
        @Suppress("SwallowedException")
        val hint = try {
            style.getInt(AtomBatteryStyleable.TextFieldAutofillHint, AutofillHints.NoHint.id)
        } catch (e: Throwable) {
            println(e.message)
            AutofillHints.NoHint.id
        }
        return AutofillHintMapper.fromId(hint)
    }

    /**
     * Returns null when the attribute is absent or the read throws; readHelperText, readError and
     * readText follow the same pattern.
     */
    private fun readHint(style: TypedArray): String? {
        return try {
            style.getString(AtomBatteryStyleable.TextFieldHint)
        } catch (e: Throwable) {
            print(e.message)
            null
        }
    }

    private fun readHelperText(style: TypedArray): String? {
        return try {
            style.getString(AtomBatteryStyleable.TextFieldHelperText)
        } catch (e: Throwable) {
            println(e.message)
            null
        }
    }

    private fun readError(style: TypedArray): String? {
        return try {
            style.getString(AtomBatteryStyleable.TextFieldError)
        } catch (e: Throwable) {
            println(e.message)
            null
        }
    }

    /**
     * Defaults to TextType's id, 1000, both when the attribute is unset and when the read throws.
     */
    private fun readInputType(style: TypedArray): InputType {
        @Suppress("SwallowedException")
        val typeStyle = try {
            style.getInt(AtomBatteryStyleable.TextFieldInputType, InputType.TextType.id)
        } catch (e: Throwable) {
            println(e.message)
            InputType.TextType.id
        }
        return InputTypeMapper.fromId(typeStyle)
    }

    /**
     * The default of 1000 means a length filter is always installed; for example, a field with no
     * attribute accepts at most 1000 characters.
     */
    private fun readMaxCharacters(style: TypedArray): Int {
        return try {
            style.getInt(AtomBatteryStyleable.TextFieldMaxCharacters, 1000)
        } catch (e: Throwable) {
            print(e.message)
            1000
        }
    }

    private fun readText(style: TypedArray): String? {
        return try {
            style.getString(AtomBatteryStyleable.TextFieldText)
        } catch (e: Throwable) {
            println(e.message)
            null
        }
    }

    /**
     * Reads every attribute once into a model, so applyAttributes can apply them in a fixed order.
     */
    private fun readAttributes(style: TypedArray): TextFieldModel {
        return TextFieldModel(
            text = readText(style),
            inputType = readInputType(style),
            error = readError(style),
            helperText = readHelperText(style),
            isEnabled = readEnabled(style),
            hint = readHint(style),
            maxCharacters = readMaxCharacters(style),
            autofillHints = readAutofillHint(style),
        )
    }

    /**
     * Fields are enabled unless the layout says otherwise; a failed read also leaves them enabled.
     */
    private fun readEnabled(style: TypedArray): Boolean {
        return try {
            style.getBoolean(AtomBatteryStyleable.TextFieldEnabled, true)
        } catch (e: Throwable) {
            print(e.message)
            true
        }
    }

    /**
     * This is an exact comparison, so password input with any extra flag, or visible password,
     * does not count.
     */
    private fun isPasswordInput(): Boolean {
        return binding.editText.inputType == AndroidInputType.TYPE_CLASS_TEXT or
            AndroidInputType.TYPE_TEXT_VARIATION_PASSWORD
    }

    private fun setTextAppearance(id: Int) {
        binding.editText.setTextAppearance(id)
        binding.inputLayout.setHintTextAppearance(id)
    }

    /**
     * When an error is shown, the error icon is removed and the end icon, such as the password
     * toggle, takes the error color in every state. Otherwise it gets separate enabled and
     * disabled tints.
     */
    private fun updateEndIconTint() {
        if (binding.inputLayout.error != null) {
            binding.inputLayout.errorIconDrawable = null
            val color = getColor(context, ColorRes.textFieldErrorColor)
            binding.inputLayout.setEndIconTintList(ColorStateList.valueOf(color))
        } else {
            val states = arrayOf(
                intArrayOf(android.R.attr.state_enabled),
                intArrayOf(-android.R.attr.state_enabled),
            )
            val colors = intArrayOf(
                getColor(context, ColorRes.textFieldIconTintEnabled),
                getColor(context, ColorRes.textFieldIconTintDisabled),
            )
            binding.inputLayout.setEndIconTintList(ColorStateList(states, colors))
        }
    }

    /**
     * Listeners are bound after the attributes are applied, so setting the initial text does not
     * reach the text watcher or the caller's callbacks.
     */
    private fun setup(attributes: AttributeSet?) {
        val styleable = context.obtainStyledAttributes(attributes, AtomBatteryStyleable.TextFieldStyleable)
        applyAttributes(styleable)
        styleable.recycle()
        bindFocusListener()
        bindTextWatcher()
    }

    /**
     * Order matters here. The input type is set before setError, so its password check sees the
     * final type. setMaxCharacters runs last, so its length filter is the one kept.
     */
    private fun applyAttributes(style: TypedArray) {
        binding.editText.setOnFocusChangeListener { v, hasFocus ->
            onFocusClearError(this, v, hasFocus)
        }
        val model = readAttributes(style)
        setText(model.text)
        setInputType(model.inputType)
        setAutofillHints(model.autofillHints)
        setHint(model.hint)
        setHelperText(model.helperText)
        setIsEnabled(model.isEnabled)
        setError(model.error)
        setMaxCharacters(model.maxCharacters)
    }
}
