package datepicker

import androidx.core.util.Pair
import com.google.android.material.datepicker.MaterialDatePicker

/**
 * Builds a Material date range picker; the chosen range (in millis) goes to primaryAction. The
 * given range, when both ends are set, is preselected.
 */
class DateRangePicker(
    private val title: String,
    private val primaryActionText: String,
    private val primaryAction: (fromDate: Long, toDate: Long) -> Unit,
    private val dateFromInMillis: Long?,
    private val dateToInMillis: Long?,
    private val mode: PickerMode,
) {
    fun build(): MaterialDatePicker<Pair<Long, Long>> {
        val builder = MaterialDatePicker.Builder.dateRangePicker()
            .setTitleText(title)
            .setPositiveButtonText(primaryActionText)
            .setInputMode(MaterialDatePicker.INPUT_MODE_CALENDAR)
        if (dateFromInMillis != null && dateToInMillis != null) {
            builder.setSelection(Pair(dateFromInMillis, dateToInMillis))
        }
        return builder.build().apply {
            addOnPositiveButtonClickListener { range -> primaryAction(range.first, range.second) }
        }
    }

    companion object
}
