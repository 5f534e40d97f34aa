/*
 * Shows a labelled time chip that opens the platform time picker on tap and reports the chosen
 * hour and minute. The chip shows the formatted time, an AM/PM suffix in 12-hour mode and an
 * optional +1 marker. The enabled flag greys the text and blocks taps. TimeAtom keeps no state, so
 * the shown time changes only when the caller passes a new time string.
 */
package timepicker

import android.app.TimePickerDialog
import android.content.Context
import android.text.format.DateFormat
import android.widget.TimePicker
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.theme.Dimens
import app.theme.StateColor
import app.ui.extensions.formatTimeForLocale
import app.ui.extensions.getAmPmLabel
import app.uikit.label.LabelAtom
import app.uikit.label.LabelStyle
import app.util5.empty
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

@Composable
fun TimeAtom(
    time: String,
    modifier: Modifier = Modifier,
    labelText: String = String.empty(),
    enabled: Boolean = false,
    showPlusOneLabel: Boolean = false,
    onTimeSelected: (hour: Int, minute: Int) -> Unit
) {
    val context = LocalContext.current
    // In 24-hour device format no suffix is added. Otherwise a space and the result of
    // getAmPmLabel are appended to the time text.
    val amPmLabel = if(DateFormat.is24HourFormat(context)) "" else " ${time.getAmPmLabel(context)}"


    // The leading space separates the marker from the time; when hidden, an empty label is still
    // laid out.
    val plusOneLabel = if (showPlusOneLabel) " +1" else ""
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        LabelAtom(
            text = labelText,
            style = LabelStyle.MediumSubtitle1,
            color = if (enabled) StateColor.Dark else StateColor.Gray90
        )


        // Remembered so the same source survives recomposition. Paired with a null indication, it
        // removes the tap ripple.
        val interactionSource = remember { MutableInteractionSource() }

        // Taps are ignored while enabled is false. Each tap reads the current time to seed a new
        // dialog.
        Row(
            Modifier
                .background(
                    color = StateColor.NEUTRAL_2.color,
                    shape = RoundedCornerShape(Dimens.cornerRadius)
                )
                .padding(
                    horizontal = Dimens.horizontalPadding,
                    vertical = Dimens.verticalPadding
                ).clickable(interactionSource = interactionSource, indication = null, enabled = enabled, onClick = { showTimePicker(context, time) { hour, minute ->
                onTimeSelected(hour, minute)
            } }),
            Arrangement.Center,
            Alignment.CenterVertically
        ) {
            val timeText = time.formatTimeForLocale(LocalContext.current) + amPmLabel
            LabelAtom(
                text = timeText,
                style = LabelStyle.MediumSubtitle1,
                color = if (enabled ) StateColor.Dark else StateColor.Gray90
            )
            LabelAtom(
                text = plusOneLabel,
                style = LabelStyle.VerySmallHeadline5,
                color = if (enabled) StateColor.Dark else StateColor.Gray90,
                modifier = Modifier.align(Alignment.CenterVertically)
            )
        }
    }
}



// open time picker
private fun showTimePicker(context: Context, selectedTime: String, onTimeSelected: (hour: Int, minute: Int) -> Unit) {
    // Parsing with a ParsePosition returns null instead of throwing. For example, "0730" seeds
    // 07:30, while an unparsable string falls back to the current time.
    val date = SimpleDateFormat("HHmm", Locale.getDefault()).parse(selectedTime, ParsePosition(0)) ?: Calendar.getInstance().time
    val calendar = Calendar.getInstance().apply { time = date }
    // The dialog's 24-hour mode follows the device setting, as the suffix does. The hour comes
    // back in the 0–23 range.
    TimePickerDialog(
        context,
        { _: TimePicker, hour: Int, minute: Int -> onTimeSelected(hour, minute) },
        calendar.get(Calendar.HOUR_OF_DAY),
        calendar.get(Calendar.MINUTE),
        DateFormat.is24HourFormat(context)
    ).show()
}
