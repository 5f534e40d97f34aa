/*
 * Shows two time slots, start and end, held as four-digit "HHmm" strings, and lets the user change
 * either through the platform time dialog. bindConfig copies the times, titles and info text from
 * a TimeRangeConfig into the child views and attaches the click listeners. Each pick rewrites one
 * string, then refreshTimes decides whether the end falls on the next day and shows or hides the
 * info message. The new pair is then reported through config.onTimeRangeChanged. Enabling the view
 * calls bindConfig again, which reloads the times from config.
 */
package com.privorio.uikit.organisms.organism_timerange_picker

import android.app.TimePickerDialog
import android.content.Context
import android.text.format.DateFormat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TimePicker
import androidx.constraintlayout.widget.ConstraintLayout
import com.privorio.uikit.atoms.atom_label.LabelColor
import com.privorio.uikit.atoms.atom_label.LabelStyle
import ui.binding.TimeRangePickerBinding
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import app.timepicker.TimePickerConfigModel
import timerange.TimeRangeConfig

class TimeRangePickerOrganism @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = TimeRangePickerBinding.inflate(LayoutInflater.from(context), this, true)

    private var config = TimeRangeConfig()
    /**
     * Both strings stay empty until bindConfig runs; after a pick each holds four zero-padded
     * digits such as "0930".
     */
    private var startTime: String = ""
    private var endTime: String = ""

    private fun refreshTimes() {
        // Plain string comparison orders zero-padded "HHmm" values the same as clock times: "2300"
        // >= "0600" is true, so the end is treated as the next day. Equal times, "0800" and
        // "0800", also count as start after end.
        val isStartAfterEnd = startTime >= endTime
        updateInfoVisibility(isStartAfterEnd)
        binding.timeRangeItemPickerStart.setTime(startTime)
        binding.timeRangeItemPickerEnd.setTime(endTime)
    }

    private fun parseTime(timeString: String): Date {
        val dateFormatFromString = SimpleDateFormat("HHmm", Locale.getDefault())
        // The ParsePosition overload returns null instead of throwing when the text does not
        // match, for example on an empty string.
        val date = dateFormatFromString.parse(timeString, ParsePosition(0))
        if (date == null) {
            // Falls back to the current moment, so the dialog opens at the present hour and
            // minute.
            return Calendar.getInstance().time
        } else {
            return date
        }
    }

    private fun applyDisabledStyle() {
        binding.title.setStyleAndColor(LabelStyle.LabelStyle1201, LabelColor.DisabledOnBackground)
        binding.timeRangeItemPickerEnd.setEnabled(false)
        binding.timeRangeItemPickerStart.setEnabled(false)
    }

    private fun applyEnabledStyle() {
        binding.title.setStyleAndColor(LabelStyle.LabelStyle1201, LabelColor.HighEmphasisOnBackground)
        binding.timeRangeItemPickerEnd.setEnabled(true)
        binding.timeRangeItemPickerStart.setEnabled(true)
        // Rebinding resets startTime and endTime to the values stored in config, replacing any
        // times picked since the last bindConfig.
        bindConfig(config)
    }

    private fun bindEndItem(endTitle: String, endTime: String, isPlusOneShown: Boolean) {
        binding.timeRangeItemPickerEnd.setConfig(TimePickerConfigModel(endTitle, endTime, isPlusOneShown))
    }

    private fun bindStartItem(startTitle: String, startTime: String) {
        binding.timeRangeItemPickerStart.setConfig(TimePickerConfigModel(startTitle, startTime, false))
    }

    private fun bindTitleAndInfo(title: String, info: String) {
        // Empty strings leave whatever the title and info views already show.
        if (title.isNotEmpty()) {
            binding.title.setText(title)
        }
        if (info.isNotEmpty()) {
            binding.infoMsg.setDescription(info)
            binding.infoMsg.visibility = VISIBLE
        }
    }

    private fun bindClickListeners() {
        binding.timeRangeItemPickerStart.setClickListener { showTimePicker(startTime) { hour, minute ->
            val timeString = "${"%02d".format(hour)}${"%02d".format(minute)}"
            startTime = timeString
            refreshTimes()
            // Runs after refreshTimes, so the views already match the pair that is reported.
            config.onTimeRangeChanged(startTime, endTime)
        } }
        binding.timeRangeItemPickerEnd.setClickListener { showTimePicker(endTime) { hour, minute ->
            val timeString = "${"%02d".format(hour)}${"%02d".format(minute)}"
            endTime = timeString
            refreshTimes()
            config.onTimeRangeChanged(startTime, endTime)
        }  }
    }

    private fun updateInfoVisibility(isStartAfterEnd: Boolean) {
        binding.timeRangeItemPickerEnd.setPlusOneVisible(isStartAfterEnd)
        if (isStartAfterEnd) {
            binding.infoMsg.setDescription(config.info)
        }
        // The message text is replaced only when it is about to be shown, so hiding it keeps the
        // last text.
        binding.infoMsg.visibility = if (isStartAfterEnd) { VISIBLE } else { GONE }
    }

    private fun showTimePicker(initialTime: String, onTimeSelected: (Int, Int) -> Unit) {
        val calendar = Calendar.getInstance()
        // Only the hour and minute of the parsed Date are read below; its date part is ignored.
        calendar.time = parseTime(initialTime)

        val timePickerDialog = TimePickerDialog(
            context,
            { _: TimePicker, hourOfDay: Int, minute: Int ->
                onTimeSelected(hourOfDay, minute)
            },
            calendar.get(Calendar.HOUR_OF_DAY),
            calendar.get(Calendar.MINUTE),
            DateFormat.is24HourFormat(context)
        )
        timePickerDialog.show()
    }

    fun getStartTime(): String {
        return startTime
    }

    fun getEndTime(): String {
        return endTime
    }

    fun bindConfig(config: TimeRangeConfig) {
        this.config = config
        startTime = config.startTime
        endTime   = config.endTime

        bindTitleAndInfo(config.title, config.info)
        bindStartItem(config.startTitle, config.startTime)
        bindEndItem(config.endTitle, config.endTime, config.showPlusOne)
        // This first pass uses the showPlusOne flag from config rather than comparing the two
        // times; the comparison happens only after a pick.
        updateInfoVisibility(config.showPlusOne)
        bindClickListeners()
    }


    fun setInfoText(text: String) {
        binding.infoMsg.setDescription(text)
        binding.infoMsg.visibility = VISIBLE
    }

    /**
     * Enabling restyles the title and then rebinds from config; disabling only restyles and turns
     * off both items.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        when (enabled) {
            true -> { applyEnabledStyle() }
            false -> { applyDisabledStyle() }
        }
    }

    companion object
}
