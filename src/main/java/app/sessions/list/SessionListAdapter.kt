/*
 * Shows a RecyclerView list that mixes date headers and session rows, one row per SessionFilter
 * item. getItemViewType maps ByDate to the header type and BySession to the session type,
 * onCreateViewHolder inflates the matching binding, and onBindViewHolder casts the holder back to
 * fill it. The session holder reads the adapter's mutable mode and hasGreenSession at bind time,
 * so a change to either shows only when rows are bound again. Session rows are built from the
 * session's fields: the date overline, the duration, the cost or savings labels and the total
 * energy title.
 */
package app.sessions.list

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.schedule4.getMonthFullName
import app.datetime.DateTimeValue
import app.datetime.DateUtils
import app.extensions.getEnergyUnitLabel
import privorio.model.PrivorioSession as ChargeSession
import app.session3.ChargingState
import app.session3.SessionFilter
import app.ui.binding.CellBinding
import app.ui.binding.LabelBinding
import app.ui.icon.IconDescription
import app.util5.durationToHoursMinutes
import app.util5.formatCurrency
import app.util5.formatCurrencySpanned
import app.util5.toHtml as fromHtml
import com.privorio.charger_sessions.presentation.SessionTextFormatter
import com.privorio.uikit.atoms.atom_label.LabelStyle
import com.privorio.uikit.molecules.molecule_cell.CellSpec
import uikit.R as UiKitR

/**
 * mode picks charging or discharging fields for every session row; hasGreenSession switches
 * charging rows to the grid and green energy layout.
 */
class SessionListAdapter(
    var hasGreenSession: Boolean = false,
    var mode: ChargingState = ChargingState.CHARGING,
) : ListAdapter<SessionFilter, RecyclerView.ViewHolder>(SessionDiffCallback()) {

    companion object {
        private const val HEADER_VIEW_TYPE = 0
        private const val SESSION_VIEW_TYPE = 1
    }

    override fun getItemViewType(position: Int): Int {
        // The when is used as an expression without an else branch, so ByDate and BySession must
        // cover every SessionFilter subtype.
        return when (getItem(position)) {
            is SessionFilter.ByDate -> HEADER_VIEW_TYPE
            is SessionFilter.BySession -> SESSION_VIEW_TYPE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than SESSION_VIEW_TYPE gets a header holder.
        return if (viewType == SESSION_VIEW_TYPE) {
            val binding = CellBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            SessionViewHolder(binding)
        } else {
            val binding = LabelBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            HeaderViewHolder(binding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts rely on getItemViewType having produced the matching holder for the same kind
        // of item.
        when (val item = getItem(position)) {
            is SessionFilter.ByDate -> (holder as HeaderViewHolder).bindHeader(
                item.date
            )
            is SessionFilter.BySession -> (holder as SessionViewHolder).bindSession(
                item.session
            )
        }
    }

    inner class HeaderViewHolder(
        private val binding: LabelBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bindHeader(header: String) {
            binding.label.setText(header)
        }
    }

    inner class SessionViewHolder(
        private val binding: CellBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * A float counts as whole when its remainder after division by 1 is below 0.01, so 3.005
         * is whole and 3.5 is not.
         */
        private fun Float.isInteger() = this % 1f < 0.01f

        /**
         * Returns null and leaves the views as they were when session is null, otherwise Unit.
         * Hours and minutes come from durationInSeconds while charging and from dischargingTime
         * otherwise.
         */
        fun bindSession(session: ChargeSession?): Unit? {
            return session?.let {
                val (hours, minutes) = if (isCharging()) {
                    durationToHoursMinutes(session.durationInSeconds)
                } else {
                    durationToHoursMinutes(session.dischargingTime)
                }

                val energyUnitLabel = binding.root.context.getEnergyUnitLabel(session.energyUnit)

                with(binding) {
                    val dateTime = DateTimeValue(session.startInMillis, false)
                    // The day of year and the year are compared with today's date to choose the
                    // "today" label.
                    val today = DateUtils.currentDateTime(false)
                    val dateLabel = if (dateTime.dayOfYear == today.dayOfYear && dateTime.year == today.year) {
                        root.context.getString(R.string.today)
                    } else {
                        "${dateTime.day} ${root.context.getMonthFullName(dateTime.month)}"
                    }

                    // Minutes are zero-padded but hours are not, so hour 9 and minute 5 give
                    // "9:05".
                    val hourAndDateLabel = "${dateTime.hour}:${String.format("%02d", dateTime.minute)}"

                    // When there are hours, formatMinutes drops a zero minute part, so 2 h 0 min
                    // shows only the hour label. Without hours, the minute count is raised to at
                    // least 1, so a 0-minute session reads as 1 minute.
                    val time = if (hours > 0) {
                        val hourLabel = root.context.formatHours(hours)
                        val minutesLabel = root.context.formatMinutes(minutes)
                        "&#183;  $hourLabel $minutesLabel"
                    } else {
                        val minutesLabel = root.context.formatMinutes(minutes.ensureMinimumMinutes())
                        "&#183;  $minutesLabel"
                    }

                    // The &#183; entities become middle dots once fromHtml decodes them.
                    cell.setOverline(
                        (dateLabel + " &#183; " + hourAndDateLabel).fromHtml()
                    )

                    // time also holds the middle-dot entity, so it goes through fromHtml as well.
                    cell.setExtraTitle(time.fromHtml())

                    // Charging rows show cost, and with hasGreenSession they show grid and green
                    // energy items, each with its cost or savings. Discharging rows show only the
                    // savings, in the discharge label colour.
                    if (isCharging()) {
                        if (hasGreenSession) {
                            cell.setSpec(CellSpec.Spec1000)
                            val grid = IconDescription(
                                label = root.context.formatEnergy(session.gridEnergy, energyUnitLabel),
                                description = formatCost(session.totalCost, session.currencyIsoCode),
                                icon = UiKitR.drawable.ic_energy,
                                iconTintColor = UiKitR.color.grid_energy,
                                iconId = R.id.grid_energy_item
                            )
                            val green = IconDescription(
                                label = root.context.formatEnergy(session.greenEnergy, energyUnitLabel),
                                description = "${root.context.getString(R.string.savings)} ${formatCost(session.costSavings, session.currencyIsoCode)}",
                                icon = UiKitR.drawable.ic_energy,
                                iconTintColor = UiKitR.color.green_energy,
                                descriptionColor = UiKitR.color.green_energy,
                                iconId = R.id.green_energy_item
                            )
                            cell.setItems(listOf(grid, green), R.id.energy_items)
                        } else {
                            cell.setSpec(CellSpec.Spec1001)
                            cell.setLabel(formatCost(session.totalCost, session.currencyIsoCode))
                            cell.resetConfig()
                        }
                    } else {
                        cell.setSpec(CellSpec.Spec1001)
                        cell.setLabel("${root.context.getString(R.string.savings)} ${formatCost(session.costSavings, session.currencyIsoCode)}")
                        cell.setLabelColor(UiKitR.color.discharge_label)
                    }
                }
                // The title energy is midEnergy while charging and dischargedEnergy otherwise; it
                // is bound after the cell spec has been chosen above.
                bindTotalEnergy(if (isCharging()) session.midEnergy else session.dischargedEnergy)
            }
        }

        private fun bindTotalEnergy(totalEnergy: Float) {
            // Uses the fixed energy_unit string rather than the session's energyUnit label that
            // the grid and green items use.
            val energyTotalLabel = binding.root.context.formatEnergy(
                totalEnergy, binding.root.context.getString(R.string.energy_unit)
            )
            // The formatted label and the energy_value style are passed to SessionTextFormatter to
            // build the styled title.
            val title = SessionTextFormatter.formatEnergy(
                binding.root.context,
                energyTotalLabel,
                UiKitR.style.energy_value
            )

            binding.cell.apply {
                setTitleStyle(LabelStyle.LabelStyle1202)
                setTitle(title)
            }
        }

        private fun Context.formatMinutes(minutes: Int): String {
            // Zero or negative minutes give an empty string, leaving only the hours label.
            return if (minutes > 0) "$minutes ${getString(R.string.minutes_unit)}" else ""
        }

        private fun Int.ensureMinimumMinutes(): Int {
            return if (this == 0) 1 else this
        }

        private fun Context.formatHours(hours: Int): String {
            return "$hours ${getString(R.string.hours_unit)}"
        }

        private fun isCharging(): Boolean {
            // Reads the adapter's mode on each call, so every part of a bind uses whichever value
            // mode holds at that moment.
            return mode == ChargingState.CHARGING
        }

        private fun Context.formatEnergy(value: Float, symbol: String): String {
            // Whole values print with no decimals, so 12.004 becomes "12" plus the symbol; 12.5
            // goes through the energy_decimal_format resource.
            val unit = if (value.isInteger()) {
                "${String.format("%.0f", value)} $symbol"
            } else {
                "${getString(R.string.energy_decimal_format, value)} $symbol"
            }

            return unit
        }

        private fun formatCost(amount: Float, symbol: String): String {
            // Whole amounts are formatted with 0 as formatCurrency's second argument. Other
            // amounts go through formatCurrencySpanned, whose result is turned into a plain
            // String.
            return if (amount.isInteger() || amount == 0f) {
                amount.formatCurrency(symbol, 0)
            } else {
                amount.formatCurrencySpanned(symbol).toString()
            }
        }
    }
}
