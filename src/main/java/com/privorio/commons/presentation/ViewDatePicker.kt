package com.privorio.commons.presentation

import android.app.DatePickerDialog
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.datetime.DateTimeValue
import app.datetime.DateUtils
import app.di5.StyleIds
import app.ui.binding.ButtonImageLabelBinding

/**
 * View displaying a date picker dialog.
 * Allows to attach a listener to be called when the date is changed.
 * Allows to initialize the date or retrieve it from the view.
 */
class ViewDatePicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = ButtonImageLabelBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Defaults to the current time. The setter, and so the label refresh, runs only on later
     * assignments, not for this initial value.
     */
    var dateInMillis: Long = DateUtils.currentMillis()
        set(date) {
            field = date
            updateDateText()
        }

    /**
     * Called only after a date is picked in the dialog, not when dateInMillis is set from code.
     */
    var dateSetListener: ((Long) -> Unit)? = null
    var minDateInMillis: Long? = null
    var maxDateInMillis: Long? = null

    init {
        binding.button.setOnClickListener { showDatePicker() }
    }

    private fun showDatePicker() {
        val calendar = DateTimeValue(dateInMillis, false)
        // The dialog reports months starting at 0, so the callback adds 1 before converting; March
        // arrives as 2.
        val dialog = DatePickerDialog(
            context,
            StyleIds.datePickerTheme,
            { _, year, month, day ->
                // The setter also refreshes the label
                dateInMillis = DateUtils.dateToMillis(year, month.plus(1), day)
                // Runs after the assignment, so the listener receives the value just stored.
                dateSetListener?.invoke(dateInMillis)
            },
            calendar.year,
            calendar.month.minus(1),
            calendar.day,
        )

        // Limits are applied only when set and are read each time the dialog opens, so a change
        // affects the next showing.
        minDateInMillis?.let { dialog.datePicker.minDate = it }
        maxDateInMillis?.let { dialog.datePicker.maxDate = it }
        dialog.show()
    }

    private fun updateDateText() {
        binding.label.text = DateUtils.formatDateShort(dateInMillis)
    }
}
