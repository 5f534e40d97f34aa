/*
 * A Material text field that works as a selectable dropdown over a list of strings, with hint,
 * helper, error and enabled state read from XML attributes or set from code. setItems stores the
 * caller's list and builds an adapter whose positions are shifted by one when a placeholder is put
 * first. Clicks, typed text fixed by the validator, and selectIndex all report the item's index in
 * the stored list to onSelectedItemListener, never the adapter position. Focus and clicks show the
 * popup and scroll it to the entry matching the shown text.
 */
package com.privorio.uikit.atoms.atom_dropdown

import uikit.AtomBatteryStyleable
import uikit.ColorRes
import uikit.Layout
import uikit.LayoutRes
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.os.Handler
import android.os.Looper
import android.text.InputType
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.ListPopupWindow
import app.ui.dropdown.DropdownAdapter
import app.ui.dropdown.DropdownModel
import app.ui.extensions.removeDiacritics
import com.google.android.material.textfield.TextInputLayout
import logging.LogHelper
import databinding.DropdownBinding

class DropdownAtom @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr : Int = 0
) : TextInputLayout(context, attrs, defStyleAttr) {

    private companion object {
        /**
         * Lists with more than this many entries get a WRAP_CONTENT popup height in bindItems.
         */
        const val MAX_VISIBLE_ITEMS = 5
        /**
         * These are the log messages used when a caught exception has no message of its own.
         */
        const val ERROR_TEXT_ERROR = "Error text error"
        const val HELPER_TEXT_ERROR = "Helper text error"
        const val HINT_TEXT_ERROR = "Hint text error"
        const val ENABLED_TEXT_ERROR = "Enabled text error"
        const val SCROLL_TO_SUGGESTION_ERROR = "Scroll to suggestion error"
    }

    /**
     * Property initializers run before the init block in declaration order, so binding must stay
     * above init for setup to reach the inflated views.
     */
    private val binding: DropdownBinding = DropdownBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Receives an index into items, not an adapter position, so a placeholder never shifts it;
     * onDetachedFromWindow clears it, so callers must set it again after reattaching.
     */
    var onSelectedItemListener: ((Int) -> Unit)? = null
    /**
     * This is the raw field text, which may be partly typed and not match any entry.
     */
    val selectedItem: String get() = binding.autoCompleteTextView.text.toString()
    /**
     * The shown text; setting it skips filtering the popup, as selectIndex does.
     */
    var text: String
        get() = selectedItem
        /**
         * The JvmName keeps this setter from clashing on the JVM with the setText(String?)
         * function below.
         */
        @JvmName("setShownText") set(value) = binding.autoCompleteTextView.setText(value, false)
    /**
     * Holds the list without the placeholder; the validator, the popup height check and every
     * listener index use it.
     */
    private var items: List<String> = emptyList()


    init {
        setup(attrs)
    }

    /**
     * With items [A, B] and placeholder "Choose", the adapter holds [Choose, A, B], so B is
     * adapter position 2 but listener index 1.
     */
    private fun bindItems(items: List<String>, placeholder: String?) {
        binding.autoCompleteTextView.apply {
            // Text input stays typeable so the adapter can filter as the user types.
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE
            val modifiableItems = items.toMutableList()
            if (placeholder != null) {
                modifiableItems.add(0, placeholder)
            }
            val adapter = DropdownAdapter(
                context,
                Layout.DROPDOWN_ITEM,
                modifiableItems
            ).apply {
                callback = { position -> scrollToSuggestion(position) }
                validator = object : AutoCompleteTextView.Validator {

                    // Matches ignore case and diacritics, so typing "cafe" resolves to "Café";
                    // with no match the empty string is returned and the field is cleared.
                    override fun fixText(invalidText: CharSequence?): CharSequence {
                        val text = this@DropdownAtom.items.firstOrNull { item ->
                            item.removeDiacritics().equals(
                                invalidText.toString().removeDiacritics(),
                                ignoreCase = true
                            )
                        } ?: ""
                        val index = this@DropdownAtom.items.indexOf(text)
                        if (index >= 0) {
                            // selectIndex takes the adapter position, while the listener is called
                            // here with the items index, even when selectIndex leaves the text
                            // unchanged.
                            selectIndex(modifiableItems.indexOf(text), invokeListener = false)
                            onSelectedItemListener?.invoke(index)
                        }
                        return text
                    }

                    override fun isValid(text: CharSequence?): Boolean {
                        // The check is exact and case-sensitive against items, so the placeholder
                        // text fails it.
                        return this@DropdownAtom.items.contains(text)
                    }

                }
            }
            setAdapter(adapter)
            // Filtering starts after one typed character.
            threshold = 1
            if (this@DropdownAtom.items.size > MAX_VISIBLE_ITEMS) {
                this@DropdownAtom.binding.autoCompleteTextView.dropDownHeight =
                    ViewGroup.LayoutParams.WRAP_CONTENT
            }

            if (placeholder != null) {
                // Passes invokeListener = false, so the listener is not called for the placeholder.
                selectIndex(0, invokeListener = false)
            }

            // Setting these listeners replaces the earlier ones, so repeated setItems calls do not
            // stack them.
            setupFocusListeners()
        }
    }

    /**
     * Each attribute reader catches any Throwable, logs it and returns a default (null here, true
     * for enabled) so a bad attribute cannot abort inflation.
     */
    private fun TypedArray.readErrorText(): String? {
        return try {
            getString(AtomBatteryStyleable.DROPDOWN_ATOM_ERROR_TEXT)
        } catch (e: Throwable) {
            LogHelper.errorWithCause(e, e.message ?: ERROR_TEXT_ERROR)
            null
        }
    }

    private fun TypedArray.readHelperText(): String? {
        return try {
            getString(AtomBatteryStyleable.DROPDOWN_ATOM_HELPER_TEXT)
        } catch (e: Throwable) {
            LogHelper.errorWithCause(e, e.message ?: HELPER_TEXT_ERROR)
            null
        }
    }

    private fun TypedArray.readHintText(): String? {
        return try {
            getString(AtomBatteryStyleable.DROPDOWN_ATOM_HINT_TEXT)
        } catch (e: Throwable) {
            LogHelper.errorWithCause(e, e.message ?: HINT_TEXT_ERROR)
            null
        }
    }

    private fun TypedArray.readEnabled(): Boolean {
        return try {
            getBoolean(
                AtomBatteryStyleable.DROPDOWN_ATOM_ENABLED,
                true
            )
        } catch (e: Throwable) {
            LogHelper.errorWithCause(e, e.message ?: ENABLED_TEXT_ERROR)
            true
        }
    }

    /**
     * The values go into a DropdownModel that applyStyle then passes to the public setters.
     */
    private fun TypedArray.readAttributes(): DropdownModel {
        return DropdownModel(
            hint = readHintText(),
            helperText = readHelperText(),
            isEnabled = readEnabled(),
            error = readErrorText()
        )
    }

    /**
     * index is an adapter position; the entry there is compared with the shown text.
     */
    private fun isSelectedIndex(index: Int) =
        (binding.autoCompleteTextView.adapter as? DropdownAdapter)?.getItem(index) == selectedItem

    /**
     * Clears the error, then finds the adapter position whose entry equals the shown text; with
     * [Choose, A, B] and "B" shown it is 2, and with no match or no adapter it is -1.
     */
    private fun onSelectionConfirmed() {
        binding.textInputLayout.error = null
        val adapter = binding.autoCompleteTextView.adapter as? DropdownAdapter
        val index = if (adapter == null) -1 else (0 until adapter.count).indexOfFirst { adapter.getItem(it).toString() == selectedItem }
        scrollToSuggestion(index)
    }

    /**
     * Routing XML values through the public setters gives the same result as setting them from
     * code.
     */
    private fun TypedArray.applyStyle() {
        applyEndIconTint()
        readAttributes().apply {
            this@DropdownAtom.setHint(hint)
            this@DropdownAtom.setHelperText(helperText)
            this@DropdownAtom.setIsEnabled(isEnabled)
            this@DropdownAtom.setError(error)
        }
    }

    /**
     * Runs 500 ms later on the main looper; the private mPopup field is read by reflection, and a
     * missing field or failed cast is caught and logged.
     */
    private fun scrollToSuggestion(position: Int) {
        Handler(Looper.getMainLooper()).postDelayed({
            try {
                // Access the ListPopupWindow used internally by AutoCompleteTextView
                val popupField = android.widget.AutoCompleteTextView::class.java.getDeclaredField("mPopup")
                popupField.isAccessible = true
                val popup = popupField.get(binding.autoCompleteTextView) as ListPopupWindow

                // Scroll to the item at the index
                popup.listView?.setSelection(position)
            } catch (e: Exception) {
                LogHelper.errorWithCause(e, e.message ?: SCROLL_TO_SUGGESTION_ERROR)
            }
        }, 500)
    }


    /**
     * The same style goes to both the input text and the hint.
     */
    private fun setTextAppearance(style: Int) {
        binding.autoCompleteTextView.setTextAppearance(style)
        binding.textInputLayout.setHintTextAppearance(style)
    }

    private fun setup(attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, AtomBatteryStyleable.DROPDOWN_ATOM)
        typedArray.applyStyle()
        // The TypedArray is recycled only after every attribute has been read from it.
        typedArray.recycle()
        // The item click listener is installed once here, unlike the focus listeners that
        // bindItems sets again.
        setupItemClickListener()
    }

    fun setItems(items: List<String>, placeholder: String? = null) {
        // items must be stored before bindItems, which reads it for the popup height and the
        // validator.
        this.items = items
        bindItems(items, placeholder)
    }

    private fun applyEndIconTint() {
        // The first matching state wins, so enabled is listed first and the disabled entry uses
        // the negated state.
        val states = arrayOf(
            intArrayOf(android.R.attr.state_enabled),  // enabled
            intArrayOf(-android.R.attr.state_enabled) // disabled
        )
        val colors = intArrayOf(
            context.getColor(ColorRes.ICON_ENABLED),
            context.getColor(ColorRes.ICON_DISABLED)
        )
        val colorStateList = ColorStateList(states, colors)

        binding.textInputLayout.setEndIconTintList(colorStateList)
    }

    /**
     * index is an adapter position, placeholder included; an out-of-range index, an already
     * selected entry or no adapter only logs at debug level.
     */
    fun selectIndex(index: Int, invokeListener: Boolean = true) {
        val autoCompleteTextView = binding.autoCompleteTextView
        val adapter = autoCompleteTextView.adapter as? DropdownAdapter
        if (adapter != null) {
            if (index >= 0 && index < adapter.count) {
                if (!isSelectedIndex(index)) {
                    val item = adapter.getItem(index).toString()
                    // Passing false stops the popup from filtering on the new text.
                    autoCompleteTextView.setText(item, false)
                    adapter.filterText = item
                    val itemIndex = items.indexOf(item)
                    // The placeholder is not in items, so selecting it gives -1 and the listener
                    // is skipped.
                    if (invokeListener && itemIndex != -1) onSelectedItemListener?.invoke(itemIndex)
                } else {
                    LogHelper.debug("Index already selected so we just leave everything as is")
                }
            } else {
                LogHelper.debug("Index not found")
            }
        } else {
            LogHelper.debug(text = "Adapter is null")
        }
    }


    private fun setupItemClickListener() {
        // position is an adapter position; a placeholder click maps to -1 and changes nothing,
        // filterText included.
        binding.autoCompleteTextView.setOnItemClickListener { _, _, position, _ ->
            val adapter = binding.autoCompleteTextView.adapter as? DropdownAdapter
            if (adapter != null) {
                val selectedItem = adapter.getItem(position)
                if (selectedItem != null) {
                    val selectedIndex = items.indexOf(selectedItem)
                    if (selectedIndex != -1) {
                        onSelectedItemListener?.invoke(selectedIndex)
                        adapter.filterText = this@DropdownAtom.selectedItem
                    }
                }
            }
        }
    }

    private fun setupFocusListeners() {
        binding.autoCompleteTextView.apply {
            // Gaining focus opens the popup and scrolls it to the current entry; a click while
            // already focused only scrolls again.
            setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    showDropDown()
                    onSelectionConfirmed()
                }
            }
            setOnClickListener { view ->
                if (view.isFocused) onSelectionConfirmed()
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        onSelectedItemListener = null
    }

    // ------------------------------------------------------------------------
    // Public API for setting attributes from code
    // ------------------------------------------------------------------------

    fun setError(error: String?) {
        binding.textInputLayout.error = error
    }

    /**
     * Helper text is enabled only for non-null text, so null hides it.
     */
    fun setHelperText(text: String?) {
        val layout = binding.textInputLayout
        layout.isHelperTextEnabled = text != null
        layout.helperText = text
    }

    fun setHint(text: String?) {
        binding.textInputLayout.hint = text
    }

    /**
     * Besides the enabled state, the text and hint appearance switch between the enabled and
     * disabled styles.
     */
    fun setIsEnabled(isEnabled: Boolean) {
        binding.textInputLayout.isEnabled = isEnabled
        if (isEnabled) {
            setTextAppearance(LayoutRes.TEXT_ENABLED) // enabled style
        } else {
            setTextAppearance(LayoutRes.TEXT_DISABLED) // disabled style
        }
    }

    // Helpful to set ".text" from code
    fun setText(text: String?) {
        // This is the one-argument setText, unlike the text property, which passes filter = false.
        binding.autoCompleteTextView.setText(text)
    }
}
