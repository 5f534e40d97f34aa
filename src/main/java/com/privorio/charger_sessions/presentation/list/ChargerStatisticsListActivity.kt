/*
 * Shows a paged list of charging sessions with an energy and cost summary, an optional date filter
 * and loading, empty and error states, as a passive screen driven by
 * ChargerStatisticsListPresenter. onViewReady reads the green-session flag and mode from the
 * intent and hands them to the presenter. Every button, chip and scroll event is wired back to
 * presenter calls. The presenter answers through the ChargerStatisticsListView methods, which
 * toggle visibility and set text. Sessions become header and session items for SessionListAdapter,
 * and lastHeader carries the current date group across pages so an appended page does not repeat a
 * header.
 */
package com.privorio.charger_sessions.presentation.list

import android.content.Context
import android.content.Intent
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.privorio.R
import com.privorio.charger_sessions.presentation.EndlessScrollListener
import com.privorio.charger_sessions.presentation.SessionTextFormatter
import com.privorio.uikit.atoms.atom_label.LabelColor
import config.DatePatterns
import databinding.ChargerStatisticsBinding
import datepicker.DateRangePicker
import datepicker.PickerMode
import app.schedule4.getMonthShortName
import app.datetime.DateTimeValue
import app.extensions.getEnergyUnitLabel
import app.util5.formatCurrency
import icons.UiIcons
import privorio.model.PrivorioSession as ChargingSession
import data.sessions.SessionsOverview
import app.session3.ChargingState
import app.session3.SessionFilter
import app.sessions.list.HeaderDividerDecoration
import app.sessions.list.SessionListAdapter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class ChargerStatisticsListActivity : ChargerStatisticsListBaseActivity<ChargerStatisticsBinding>(), ChargerStatisticsListView {
    override lateinit var presenter: ChargerStatisticsListPresenter
    /**
     * Created on first access. setupRecyclerView attaches it to the list, and every list update
     * goes through it.
     */
    private val adapter by lazy {
        SessionListAdapter()
    }
    /**
     * Holds the header of the last group that buildItems added. It survives between calls, so an
     * appended page that continues the same month adds no new header. showSessionsWithMode clears
     * it before a full reload.
     */
    private var lastHeader: String = ""

    /**
     * Drops the decimals when the fractional part is below 0.01. For example, 25.004 is passed
     * with 0 decimals, while 25.5 uses formatCurrency's default precision.
     */
    private fun formatCost(cost: Float, currency: String): String =
        when {
            cost % 1 < 0.01f -> cost.formatCurrency(currency, 0)
            else -> cost.formatCurrency(currency)
        }

    /**
     * Truncates to two decimals before checking the fraction. For example, 12.004 becomes 12.00
     * and prints as 12 plus the unit via %.0f, while 12.5 keeps its fraction and goes through the
     * statistics_energy_x resource.
     */
    private fun formatEnergy(
        energy: Float,
        energyUnit: String,
    ): String =
        when {
            (energy * 100).toInt() / 100f % 1 < 0.01f -> "${String.format("%.0f", energy)} $energyUnit"
            else -> "${getString(R.string.statistics_energy_x, energy)} $energyUnit"
        }

    /**
     * Builds a new formatter on each call, using the device's default locale.
     */
    private fun createDateFormat(): SimpleDateFormat =
        SimpleDateFormat(DatePatterns.datePattern, Locale.getDefault())

    override fun onViewReady() {
        val hasGreenSession = intent.getBooleanExtra(HAS_GREEN_SESSIONS_ARGUMENT_KEY, false)
        // Reads the extras written by createIntent. A missing mode arrives as -1 and is passed to
        // ChargingState.fromValue unchanged.
        val mode = ChargingState.fromValue(intent.getIntExtra(MODE_ARGUMENT_KEY, -1))
        presenter.init(hasGreenSession, mode)
    }

    override fun close() {
        finish()
    }

    override fun inflateBinding(): ChargerStatisticsBinding {
        return ChargerStatisticsBinding.inflate(layoutInflater)
    }

    /**
     * Hides the list and the empty card while loading. hideProgress only hides the loader, so
     * showSessionsWithMode or showEmptyState must make content visible again.
     */
    override fun showProgress() {
        with(binding) {
            containerChartLoading.isVisible = true
            rcvLastSessions.isVisible = false
            cardSessionsEmpty.isVisible = false
        }
    }

    override fun hideProgress() {
        binding.containerChartLoading.isVisible = false
    }

    override fun showEmptyState() {
        with(binding) {
            filteredContainerOverview.isVisible = false
            rcvLastSessions.isVisible = false
            cardSessionsEmpty.isVisible = true
        }
    }

    override fun showSessionsWithMode(
        sessions: List<ChargingSession>,
        hasGreenSession: Boolean,
        mode: ChargingState,
        isFiltered: Boolean,
    ) {
        with(binding) {
            rcvLastSessions.isVisible = true
            cardSessionsEmpty.isVisible = false
        }
        // On a full reload, clearing the remembered header makes the first group of the new list
        // get its header again.
        lastHeader = ""
        adapter.hasGreenSession = hasGreenSession
        adapter.mode = mode
        updateSessionList(sessions, isFiltered, false)
    }

    override fun showSessions(
        sessions: List<ChargingSession>,
        isFiltered: Boolean,
    ) {
        // Appends a further page after the items already shown. It keeps lastHeader, so headers
        // continue from the previous page.
        updateSessionList(sessions, isFiltered, true)
    }

    override fun showOverviewWithCost(sessionsOverview: SessionsOverview) {
        with(binding) {
            lblCost.isVisible = true
            containerExtendedOverview.isVisible = true

            val energyUnit = getEnergyUnitLabel(sessionsOverview.energyUnit)
            val formattedGridEnergy = formatEnergy(sessionsOverview.totalGridEnergy, energyUnit)
            val sessionStatsGridEnergyText = "${getString(R.string.footer_energy_grid)} $formattedGridEnergy"
            lblOverviewGridEnergy.text = sessionStatsGridEnergyText

            val formattedGreenEnergy = formatEnergy(sessionsOverview.totalGreenEnergy, energyUnit)
            val sessionStatsGreenEnergyText = "${getString(R.string.footer_energy_green)} $formattedGreenEnergy"
            lblOverviewGreenEnergy.text = sessionStatsGreenEnergyText

            lblCost.text = buildCostLabel(sessionsOverview)

            val savingsColor = LabelColor.EnergyGreenOnBackground
            lblOverviewGreenEnergySavings.text =
                SessionTextFormatter.formatCost(
                    this@ChargerStatisticsListActivity,
                    sessionsOverview.costSavings.toDouble(),
                    sessionsOverview.currencyIsoCode,
                    savingsColor,
                )
            lblOverviewGreenEnergySavings.setLabelColor(savingsColor)
        }
    }

    override fun showOverview(sessionsOverview: SessionsOverview) {
        with(binding) {
            // Anchors the cost label's baseline to the total energy text inside the filtered
            // container. Both then sit on one text line while the extended overview is hidden.
            val constraintSetClass = ConstraintSet()
            constraintSetClass.clone(filteredContainerOverview)
            constraintSetClass.connect(
                lblCost.id,
                ConstraintSet.BASELINE,
                sessionStatsOfEnergy.id,
                ConstraintSet.BASELINE,
                0,
            )
            constraintSetClass.applyTo(filteredContainerOverview)

            lblCost.isVisible = true
            lblTotalSavingsTitle.isVisible = false
            lblOverviewGreenEnergySavings.isVisible = false
            containerExtendedOverview.isVisible = false
            lblCost.text = buildCostLabel(sessionsOverview)
        }
    }

    override fun showDischargingOverview(sessionsOverview: SessionsOverview) {
        with(binding) {
            lblCost.isVisible = false
            // The savings block appears only for positive savings; zero or negative savings hide
            // it.
            containerExtendedOverview.isVisible = sessionsOverview.costSavings > 0f
            iconOverviewGrid.isVisible = false
            iconOverviewGreen.isVisible = false
            lblOverviewGridEnergy.isVisible = false
            lblOverviewGreenEnergy.isVisible = false
            // Swaps the grid and green rows for the discharging row, while the savings label uses
            // the discharge colour.
            iconOverviewDischarging.isVisible = true
            lblOverviewDischarging.isVisible = true

            val savingsColor = LabelColor.EnergyDischargeOnBackground
            lblOverviewGreenEnergySavings.text =
                SessionTextFormatter.formatCost(
                    this@ChargerStatisticsListActivity,
                    sessionsOverview.costSavings.toDouble(),
                    sessionsOverview.currencyIsoCode,
                    savingsColor,
                )
            lblOverviewGreenEnergySavings.setLabelColor(savingsColor)
        }
    }

    override fun hideNotFilteredOverview() {
        binding.notFilteredContainerOverview.isVisible = false
    }

    override fun showFilteredOverview(sessionsOverview: SessionsOverview) {
        with(binding) {
            filteredContainerOverview.isVisible = true
            val energyUnit = getEnergyUnitLabel(sessionsOverview.energyUnit)
            val formattedTotalEnergy = formatEnergy(sessionsOverview.totalEnergy, energyUnit)
            sessionStatsOfEnergy.text =
                SessionTextFormatter.formatEnergy(
                    sessionStatsOfEnergy.context,
                    formattedTotalEnergy,
                )
        }
    }

    override fun hideFilteredOverview() {
        binding.filteredContainerOverview.isVisible = false
    }

    override fun showFullError() {
        binding.containerFullErrorView.isVisible = true
    }

    override fun hideFullError() {
        binding.containerFullErrorView.isVisible = false
    }

    /**
     * Showing or hiding the message re-enables the interaction that playContextualMessageAnimation
     * turns off.
     */
    override fun showContextualMessage() {
        with(binding.contextualMessage) {
            enableInteraction()
            isVisible = true
        }
    }

    override fun hideContextualMessage() {
        with(binding.contextualMessage) {
            enableInteraction()
            isVisible = false
        }
    }

    override fun playContextualMessageAnimation() {
        binding.contextualMessage.disableInteraction()
    }

    override fun showDateFilter(
        startDateInMillis: Long,
        endDateInMillis: Long,
    ) {
        // Formats both bounds with DatePatterns.datePattern in the default locale and joins them
        // as start, dash, end on the selected chip. It then swaps the all-sessions label and
        // filter button for the chip and clear button.
        val firstDate =
            Calendar.getInstance().apply {
                timeInMillis = startDateInMillis
            }
        val lastDate =
            Calendar.getInstance().apply {
                timeInMillis = endDateInMillis
            }

        with(binding) {
            lblAllSessions.isVisible = false
            btnFilter.isVisible = false
            chipFilter.isSelected = true
            chipFilter.text =
                "${createDateFormat().format(firstDate.time)} - ${createDateFormat().format(lastDate.time)}"
            chipFilter.isVisible = true
            btnClear.isVisible = true
        }
    }

    /**
     * Reverses the visibility swap of showDateFilter. The chip's selected state is left as it was.
     */
    override fun resetFilterUi() {
        with(binding) {
            chipFilter.isVisible = false
            btnClear.isVisible = false
            lblAllSessions.isVisible = true
            btnFilter.isVisible = true
        }
    }

    override fun showDateRangePicker(
        startDateInMillis: Long?,
        endDateInMillis: Long?,
    ) {
        // The confirmed range goes straight to presenter.saveFilterDates. The current bounds,
        // which may be null, are handed to the picker as given.
        DateRangePicker(
            title = getString(R.string.filter_date_page_title),
            primaryActionText = getString(R.string.filter_date_refresh_button),
            primaryAction = { fromDate, toDate ->
                presenter.saveFilterDates(fromDate, toDate)
            },
            dateFromInMillis = startDateInMillis,
            dateToInMillis = endDateInMillis,
            mode = PickerMode.MODAL,
        ).build().show(supportFragmentManager, DateRangePicker.toString())
    }

    override fun showButtonSpinner() {
        binding.refreshButton.startLoading()
    }

    override fun hideButtonSpinner() {
        binding.refreshButton.stopLoading()
    }

    /**
     * Shows either the discharging legend or the grid and green legends, never both, and always
     * reveals the unfiltered overview.
     */
    override fun showEnergySource(isDischarging: Boolean) {
        with(binding) {
            iconEnergyDischarging.isVisible = isDischarging
            lblEnergyDischarging.isVisible = isDischarging
            iconEnergySourceGrid.isVisible = !isDischarging
            lblEnergySourceGrid.isVisible = !isDischarging
            iconEnergySourceGreen.isVisible = !isDischarging
            lblEnergySourceGreen.isVisible = !isDischarging
            notFilteredContainerOverview.isVisible = true
        }
    }

    override fun setupViews() {
        setupStartButton()
        setupRecyclerView()
        setupCardMessage()
        setupFilterListeners()
        setupMessageListeners()
    }

    private fun setupStartButton() {
        // The toolbar's start button hands control to presenter.detachView instead of finishing
        // the activity directly.
        with(binding.toolbar) { setStartButtonClick { presenter.detachView() } }
    }

    private fun setupRecyclerView() {
        with(binding.rcvLastSessions) {
            layoutManager = LinearLayoutManager(this@ChargerStatisticsListActivity)
            adapter = this@ChargerStatisticsListActivity.adapter
            addItemDecoration(HeaderDividerDecoration(this@ChargerStatisticsListActivity, 1))
            // Reaching the bottom of the list asks the presenter for more sessions. showSessions
            // is the path that appends a page.
            addOnScrollListener(
                EndlessScrollListener(
                    recyclerView = this,
                    onReachingBottom = { presenter.loadMoreSessions() },
                ),
            )
            // With no item animator, submitted lists appear without change animations.
            itemAnimator = null
        }
    }

    private fun setupCardMessage() {
        with(binding.cardSessionsEmpty) {
            icon = UiIcons.emptySessions
            onPrimaryButtonClickListener = { presenter.onEmptyStateActionClicked() }
        }
    }

    private fun setupFilterListeners() {
        with(binding) {
            btnFilter.setOnClickListener { presenter.onDateRangeSelectRequested() }
            btnClear.setOnClickListener { presenter.clearFilter() }
            chipFilter.setOnClickListener { presenter.onDateRangeSelectRequested() }
        }
    }

    private fun setupMessageListeners() {
        with(binding) {
            contextualMessage.setOnClickListener { presenter.onContextualMessageRequested() }
            refreshButton.setOnClickListener { presenter.onFullErrorRetryRequested() }
        }
    }

    private fun updateSessionList(
        sessions: List<ChargingSession>,
        isFiltered: Boolean,
        isAppend: Boolean,
    ) {
        // An append keeps the adapter's current items and places the newly built items after them.
        if (isAppend) {
            val currentList = adapter.currentList
            val newList = listOf(currentList, buildItems(sessions, isFiltered)).flatten()
            adapter.submitList(newList)
        } else {
            // Submitting null first empties the list, so the fresh items fully replace the old
            // rows.
            adapter.submitList(null)
            adapter.submitList(buildItems(sessions, isFiltered))
        }
    }

    // Adds a header item whenever the date group changes, except for filtered lists.
    private fun buildItems(
        sessions: List<ChargingSession>,
        isFiltered: Boolean,
    ): MutableList<SessionFilter> {
        val items = mutableListOf<SessionFilter>()

        sessions.forEach { session ->
            val startDateTime = DateTimeValue(session.startInMillis, false)
            // The current time is read for each session, so the year check compares against the
            // clock at the moment of building.
            val nowDateTime = DateTimeValue(false)

            // The cases are checked in order. A session that started in the current clock hour
            // gets no header, and one from the previous hour gets the last-hour text. One from
            // another year gets the month short name, a comma and its year, and any other session
            // gets the month short name alone. For example, at 11:40 a session from 10:15 the same
            // day gets the last-hour text.
            val header: String =
                when {
                    isSameHour(session.startInMillis, System.currentTimeMillis()) -> ""
                    isSameHour(session.startInMillis, System.currentTimeMillis() - HOUR_IN_MILLIS) ->
                        getString(R.string.date_filter_last_hour_text)
                    nowDateTime.year != startDateTime.year -> "${getMonthShortName(startDateTime.month)}, ${startDateTime.year}"
                    else -> getMonthShortName(startDateTime.month)
                }

            // Empty headers are never added, and a header equal to lastHeader is skipped, so
            // consecutive sessions of one month share a single header. Filtered lists get no
            // headers at all.
            if (header.isNotEmpty() && header != lastHeader && !isFiltered) {
                lastHeader = header
                items.add(SessionFilter.ByDate(header))
            }
            items.add(SessionFilter.BySession(session))
        }
        return items
    }

    /**
     * Compares year, day of year and hour in the default time zone. So 10:05 and 10:55 on the same
     * day match, while 10:55 and 11:05 do not.
     */
    private fun isSameHour(
        millis: Long,
        referenceMillis: Long,
    ): Boolean {
        val first = Calendar.getInstance().apply { timeInMillis = millis }
        val second = Calendar.getInstance().apply { timeInMillis = referenceMillis }
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR) &&
            first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR) &&
            first.get(Calendar.HOUR_OF_DAY) == second.get(Calendar.HOUR_OF_DAY)
    }

    /**
     * Prefixes the overview_total_amount text to the total cost formatted by formatCost, such as a
     * whole amount without decimals.
     */
    private fun buildCostLabel(sessionsOverview: SessionsOverview) = "${getString(R.string.overview_total_amount)} " +
        formatCost(sessionsOverview.totalCost, sessionsOverview.currencyIsoCode)

    companion object {
        private const val HAS_GREEN_SESSIONS_ARGUMENT_KEY = "HAS_GREEN_SESSIONS"
        private const val MODE_ARGUMENT_KEY = "MODE"
        // One hour, 3,600,000 ms, is subtracted from now to find the previous clock hour.
        private const val HOUR_IN_MILLIS = 60 * 60 * 1000L

        // hasGreenSession defaults to false. The mode is stored as its int value and restored in
        // onViewReady.
        fun createIntent(
            context: Context,
            hasGreenSession: Boolean = false,
            mode: ChargingState,
        ): Intent =
            Intent(context, ChargerStatisticsListActivity::class.java).apply {
                putExtra(HAS_GREEN_SESSIONS_ARGUMENT_KEY, hasGreenSession)
                putExtra(MODE_ARGUMENT_KEY, mode.value)
            }
    }
}
