/*
 * Shows the charging or discharging energy statistics for one period: a chart, energy and cost
 * totals, savings, a recent-sessions list, and period navigation. The presenter pushes data in
 * through the SessionsView and SessionEnergyView methods, and this fragment formats the values and
 * binds them to ChartScreenBinding views. User input from tabs, navigator arrows, chart swipes and
 * card buttons goes back to the presenter. Several view methods instead forward straight to the
 * SessionsEventListener set with setCallback. The MODE argument from the factory methods is sent
 * to the presenter in applyInitialMode and to the listener in onViewCreated, while tabs, click
 * listeners and the list are wired only once the presenter calls showEnergyModeChanged.
 */
package charging.session.presenter

import android.os.Bundle
import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.ChartScreenBinding
import app.sessions.list.HeaderDividerDecoration
import app.sessions.list.SessionListAdapter
import app.session3.ChargingState
import app.session3.DateRangeState
import app.session3.Frequency
import app.session3.Period2 as SessionPeriod
import app.session3.SessionFilter
import app.di5.ResourceIds
import app.util5.formatCurrency
import app.extensions.formatDateRange
import app.datetime.DateUtils
import app.schedule4.ScheduleUtils
import extensions.hide
import extensions.onClick
import extensions.show
import app.navigation3.Direction
import app.ui.navigator.NavigatorUiModel
import app.theme.ColorRes
import com.privorio.uikit.atoms.atom_label.LabelColor
import com.privorio.charger_sessions.presentation.SessionTextFormatter
import privorio.model.BaseSession
import privorio.model.PrivorioSession as ChargingSession
import chart.ChartData as ChartSeries
import chart.ChartMoleculeModel

class CalbeRixFragment : CalbeRixFragmentBase<ChartScreenBinding>(), SessionEnergyView,
    SessionsView {

    override lateinit var presenter: SessionEnergyPresenter

    /**
     * Host listener from setCallback; while it is null, every forwarding method below does nothing
     * and returns Unit, and onViewCreated skips setInitialMode.
     */
    private var callback: SessionsEventListener? = null

    // Set when a tab is selected from code so the tab listener skips that change
    private var suppressTabCallback = false

    // Whole values are shown without decimals
    private fun formatEnergy(
        energy: Float
    ): String = if ((energy * 100).toInt() / 100f % 1 < 0.01f) String.format(
        "%.0f", energy
    ) else getString(ResourceIds.energy_value_format, energy)

    /**
     * Relies on formatEnergy, which truncates to two decimals before testing for a fraction:
     * 12.004 gives 1200 / 100 = 12.0 with remainder 0, so it prints "12" followed by a space and
     * the unit, while 12.5 keeps decimals through the energy_value_format resource.
     */
    private fun formatEnergyWithUnit(
        energy: Float, energyUnit: String
    ): String {
        return "${formatEnergy(energy)} $energyUnit"
    }

    /**
     * Also used for the chart's zero-line text in setupChart.
     */
    private fun getEnergyUnit(): String {
        return getString(ResourceIds.energy_unit)
    }

    /**
     * The cost is shown without decimals only when its Float form has no fractional part: 20.0 is
     * formatted with 0 digits, while 19.99 uses formatCurrency's default.
     */
    private fun formatCost(cost: Double, currency: String): String {
        return if ((cost.toFloat() % 1).equals(0f)) cost.formatCurrency(
            currency, 0
        ) else cost.formatCurrency(currency)
    }

    /**
     * Each session contributes its whole totalEnergy when its greenEnergy exceeds 0.01, else 0:
     * greenEnergy 3 with totalEnergy 10 gives 10, and greenEnergy 0.005 gives 0.
     */
    private fun toGreenEnergyList(calbeRix: List<BaseSession>) = calbeRix.map {
        if (it.greenEnergy > 0.01) it.totalEnergy else 0f
    }

    /**
     * One value per session in input order, so indexes line up with the green series and the axis
     * labels.
     */
    private fun toGridEnergyList(calbeRix: List<BaseSession>) =
        calbeRix.map { it.gridEnergy }

    /**
     * A single adapter instance, created on first use; setupSessionsList attaches it and
     * bindLastSessions updates the same object.
     */
    private val lazyAdapter by lazy { SessionListAdapter() }

    private fun getSessionsAdapter() = lazyAdapter

    /**
     * Named labels are used only for an exact match: DAILY with 7 entries gives weekday names and
     * MONTHLY with 12 gives month names. Any other count falls back to numbers, so MONTHLY with 31
     * entries gives "1" to "31".
     */
    private fun buildAxisLabels(
        sessionFilter: Frequency, numOfEntries: Int
    ): List<String> {
        return when {
            sessionFilter == Frequency.DAILY && numOfEntries == 7 -> getDailyLabels()
            sessionFilter == Frequency.MONTHLY && numOfEntries == 12 -> listOf(
                getString(ResourceIds.month_january),
                getString(ResourceIds.month_february),
                getString(ResourceIds.month_march),
                getString(ResourceIds.month_april),
                getString(ResourceIds.month_may),
                getString(ResourceIds.month_june),
                getString(ResourceIds.month_july),
                getString(ResourceIds.month_august),
                getString(ResourceIds.month_september),
                getString(ResourceIds.month_october),
                getString(ResourceIds.month_november),
                getString(ResourceIds.month_december)
            )

            else -> (1..numOfEntries).map { it.toString() }
        }
    }

    /**
     * Reverses hideLastSessions and showSessionsError by showing the list, "view all" label and
     * header, and hiding the empty label, so calling it alone is enough to switch out of those
     * states.
     */
    private fun bindLastSessions(
        sessions: List<ChargingSession>,
        hasGreenSession: Boolean,
        mode: ChargingState
    ) {
        val b = requireBinding()
        b.rcvLastSessions.visibility = View.VISIBLE
        b.lblViewAll.visibility = View.VISIBLE

        b.containerLastSessionsHeader.show()
        b.lblLastSessionsEmpty.visibility = View.GONE

        // hasGreenSession and mode are set before submitList so the new items are bound with the
        // current flags.
        val adapter = getSessionsAdapter()
        adapter.hasGreenSession = hasGreenSession
        adapter.mode = mode

        // Each session is wrapped as a SessionFilter.BySession item, keeping the input order.
        adapter.submitList(sessions.map { SessionFilter.BySession(it) })
    }

    /**
     * Builds Monday to Saturday first, then places Sunday last when the week starts on Monday, or
     * first otherwise, always giving 7 labels.
     */
    private fun getDailyLabels() = mutableListOf(
        getString(ResourceIds.day_monday),
        getString(ResourceIds.day_tuesday),
        getString(ResourceIds.day_wednesday),
        getString(ResourceIds.day_thursday),
        getString(ResourceIds.day_friday),
        getString(ResourceIds.day_saturday)
    ).apply {
        if (DateUtils.isWeekStartMonday()) {
            add(getString(ResourceIds.day_sunday))
        } else {
            add(0, getString(ResourceIds.day_sunday))
        }
    }

    /**
     * The x-axis labels are derived from the filter and the entry count, which callers pass as the
     * session count so there is one label per bar.
     */
    private fun setupChart(data: List<ChartSeries>, sessionFilter: Frequency, numOfEntries: Int) {
        requireBinding().chart.setup(
            ChartMoleculeModel(
                data = data,
                xAxisData = buildAxisLabels(sessionFilter, numOfEntries),
                zeroText = "0 ${getEnergyUnit()}"
            )
        )
    }

    /**
     * Shared by the grid-only energy overview and the discharge overview: it tints the first icon,
     * shows the total through formatEnergy after a Float conversion, and sets the caption text.
     */
    private fun bindGridOverview(
        binding: ChartScreenBinding, tint: ColorStateList, gridEnergyTotal: Double, text: String
    ) {
        binding.firstIcon.imageTintList = tint
        binding.captionLabel.text = formatEnergy(gridEnergyTotal.toFloat())
        binding.valueLabel.text = text
    }

    /**
     * With a null currency nothing is shown or changed, so labels keep whatever state they already
     * had. The color picks both the end label's style and the formatting passed to
     * SessionTextFormatter.formatCost.
     */
    private fun showSavings(totalSavings: Double, currency: String?, color: LabelColor) {
        currency?.let {
            val b = requireBinding()
            b.hintLabel.visibility = View.VISIBLE
            b.endLabel.visibility = View.VISIBLE
            b.endLabel.setLabelColor(color)
            b.endLabel.text =
                SessionTextFormatter.formatCost(requireContext(), totalSavings, currency, color)
        }
    }

    /**
     * Selects a tab from code; the flag is set only when the position really changes, and the tab
     * listener clears it on the next event it receives instead of calling the presenter.
     */
    fun selectTab(position: Int) {
        val periodSelector = requireBinding().periodSelector
        if (position != periodSelector.getSelectedTabPosition()) {
            suppressTabCallback = true
            periodSelector.selectTab(position)
        }
    }

    /**
     * Inflated with attachToRoot false, leaving attachment to the fragment machinery.
     */
    override fun inflateBinding(container: ViewGroup?) =
        ChartScreenBinding.inflate(layoutInflater, container, false)

    /**
     * Sends the same MODE argument to the presenter that onViewCreated sends to the listener.
     */
    override fun applyInitialMode() {
        presenter.setEnergyMode(
            ChargingState.fromValue(arguments?.getInt(MODE))
        )
    }

    override fun showEmptyState() {
        requireBinding().emptyStateBox.visibility = View.VISIBLE
    }

    override fun showContent() {
        requireBinding().containerRoot.visibility = View.VISIBLE
    }

    /**
     * Each of these presenter-facing methods forwards one-to-one to the listener method it calls,
     * with no view changes of its own.
     */
    override fun showSessionStarted() = callback?.onFilterChanged() ?: Unit

    override fun showSessionPaused() = callback?.onEnergyTabSelected() ?: Unit

    override fun showSessionEnded() = callback?.onSessionsRefresh() ?: Unit

    override fun showStartCharging() = callback?.onTortaTixRequested() ?: Unit

    override fun showPauseCharging() = callback?.onRetryRequested() ?: Unit

    override fun showFinishCharging() = callback?.onYearRangeRequested() ?: Unit

    override fun showStopCharging() = callback?.onChargingModeRequested() ?: Unit

    override fun showResumeCharging() =
        callback?.onDetailsOpened() ?: Unit

    /**
     * Passes the mode to the listener without changing any view here.
     */
    override fun showEnergyMode(sessionEnergyMode: ChargingState) =
        callback?.onModeChanged(sessionEnergyMode) ?: Unit

    /**
     * The only place tabs, click listeners and the sessions list are set up; each call wires them
     * again, and setupSessionsList adds another item decoration each time.
     */
    override fun showEnergyModeChanged() {
        setupTabs()
        setupClickListeners()
        setupSessionsList()
    }

    /**
     * Charging sessions keep the presenter's green flag, while discharging sessions below always
     * pass false.
     */
    override fun showChargingSessions(
        sessions: List<ChargingSession>, hasGreenSession: Boolean
    ) = bindLastSessions(sessions, hasGreenSession, ChargingState.CHARGING)

    override fun showDischargingSessions(sessions: List<ChargingSession>) =
        bindLastSessions(sessions, false, ChargingState.DISCHARGING)

    /**
     * Inverse of bindLastSessions: it hides the list, the "view all" label and the header, and
     * shows the empty label.
     */
    override fun hideLastSessions() = with(requireBinding()) {
        rcvLastSessions.visibility = View.GONE
        lblViewAll.visibility = View.GONE
        containerLastSessionsHeader.hide()
        lblLastSessionsEmpty.visibility = View.VISIBLE
    }

    /**
     * Charging and discharging savings differ only in the label color passed to showSavings.
     */
    override fun showChargingSavings(totalSavings: Double, currency: String?) =
        showSavings(totalSavings, currency, LabelColor.FillDischarging)

    override fun showDischargingSavings(totalSavings: Double, currency: String?) =
        showSavings(totalSavings, currency, LabelColor.TextHighlight)

    /**
     * Tab labels are week, month and year, and the middle tab is selected initially. That
     * selection is made on the control before the listener is assigned below.
     */
    private fun setupTabs() {
        requireBinding().periodSelector.apply {
            setupTabs(
                listOf(
                    getString(ResourceIds.period_week),
                    getString(ResourceIds.period_month),
                    getString(ResourceIds.period_year)
                )
            )

            selectTab(1)

            // Positions 0, 1 and 2 call resumeCharging, pauseCharging and finishCharging. When the
            // flag from selectTab is set, that event is consumed only to clear it.
            segmentedControlListener = {
                if (!suppressTabCallback) {
                    when (it) {
                        0 -> presenter.resumeCharging()
                        1 -> presenter.pauseCharging()
                        2 -> presenter.finishCharging()
                    }
                } else {
                    suppressTabCallback = false
                }
            }
        }
    }

    /**
     * Uses a vertical LinearLayoutManager and the shared adapter, so data submitted earlier
     * through bindLastSessions appears here.
     */
    private fun setupSessionsList() {
        requireBinding().rcvLastSessions.apply {
            layoutManager = LinearLayoutManager(requireContext())
            addItemDecoration(HeaderDividerDecoration(requireContext(), 1))
            adapter = getSessionsAdapter()
        }
    }

    /**
     * The number goes through formatEnergyWithUnit before SessionTextFormatter styles the whole
     * string.
     */
    override fun showTotalEnergy(totalEnergy: Double) {
        requireBinding().totalLabel.text = SessionTextFormatter.formatEnergy(
            requireContext(),
            formatEnergyWithUnit(
                totalEnergy.toFloat(), energyUnit = getEnergyUnit()
            )
        )
    }

    /**
     * A null currency leaves lblTotalCost as it was. Otherwise the cost is shown after the
     * total_cost resource text, with decimals dropped for whole amounts by formatCost.
     */
    override fun showTotalCost(totalCost: Double, currency: String?) {
        currency?.let {
            val formattedCost = formatCost(
                totalCost, currency
            )
            val b = requireBinding()
            b.lblTotalCost.visibility = View.VISIBLE
            b.lblTotalCost.text = "${getString(ResourceIds.total_cost)} $formattedCost"
        }
    }

    override fun hideTotalCost() {
        requireBinding().lblTotalCost.visibility = View.GONE
    }

    /**
     * The header click calls updateEnergyMode, the first card's primary button calls
     * onSessionEnded, and the sessions error card's primary button calls onSessionPaused.
     */
    private fun setupClickListeners() {
        requireBinding().run {
            containerLastSessionsHeader.onClick { presenter.updateEnergyMode() }
            // The reload button shows its loading state until hideErrorView calls stopLoading.
            btnFullErrorReload.onClick {
                btnFullErrorReload.startLoading()
                presenter.onSessionStarted()
            }

            firstCard.onPrimaryButtonClickListener = { presenter.onSessionEnded() }

            cardLastSessionsErrorMessage.onPrimaryButtonClickListener = { presenter.onSessionPaused() }
        }
    }

    /**
     * A non-null green total puts green in captionLabel and grid in averageLabel. A null one
     * switches to a grid-only layout with grid tint and text and hides the second overview
     * container, which this method never makes visible again.
     */
    override fun showEnergyOverview(greenEnergyTotal: Float?, gridEnergyTotal: Float) {
        requireBinding().run {
            if (greenEnergyTotal != null) {
                captionLabel.text = formatEnergy(greenEnergyTotal)
                averageLabel.text = formatEnergy(gridEnergyTotal)
            } else {
                val tint = ColorStateList.valueOf(
                    ContextCompat.getColor(requireContext(), ColorRes.grid_energy)
                )
                val text = getString(ResourceIds.grid_energy)
                bindGridOverview(this, tint, gridEnergyTotal.toDouble(), text)
                containerOverviewSecond.visibility = View.GONE
            }
        }
    }

    /**
     * In discharging mode only the discharged series is charted. Otherwise green and grid series
     * are drawn, with one point per session in each.
     */
    override fun showFilteredSessions(sessionFilter: Frequency, calbeRix: List<BaseSession>) {
        setupChart(
            if (presenter.isDischarging()) listOf(buildDischargedSeries(calbeRix))
            else listOf(
                ChartSeries(
                    toGreenEnergyList(calbeRix),
                    "Green energy",
                    ColorRes.green_energy
                ), buildGridSeries(calbeRix)
            ), sessionFilter, calbeRix.size
        )
    }

    private fun buildDischargedSeries(calbeRix: List<BaseSession>) = ChartSeries(
        toDischargeEnergyList(calbeRix),
        "Discharged energy",
        ColorRes.discharged_energy
    )

    private fun buildGridSeries(calbeRix: List<BaseSession>) = ChartSeries(
        toGridEnergyList(calbeRix),
        "Grid energy",
        ColorRes.grid_energy
    )

    override fun updateTotalEnergy(totalEnergy: Double) = showTotalEnergy(totalEnergy)

    /**
     * Same as showFilteredSessions but without the green series, so charging mode shows only grid
     * energy.
     */
    override fun showSessionsByFilter(sessionFilter: Frequency, calbeRix: List<BaseSession>) {
        setupChart(
            if (presenter.isDischarging()) listOf(
                buildDischargedSeries(calbeRix)
            )
            else listOf(buildGridSeries(calbeRix)), sessionFilter, calbeRix.size
        )
    }

    /**
     * Reuses the grid-only layout, with the discharged-energy tint and text, and hides the second
     * container.
     */
    override fun showDischargeOverview(dischargeEnergyTotal: Double) {
        requireBinding().run {
            val tint = ColorStateList.valueOf(
                ContextCompat.getColor(requireContext(), ColorRes.discharged_energy)
            )
            val text = getString(ResourceIds.discharged_energy)
            bindGridOverview(this, tint, dischargeEnergyTotal, text)
            containerOverviewSecond.visibility = View.GONE
        }
    }

    /**
     * Discharged energy per session, in input order.
     */
    private fun toDischargeEnergyList(calbeRix: List<BaseSession>): List<Float> =
        calbeRix.map { it.dischargedEnergy }

    /**
     * Hides the list, label and header, then resets the card's buttons before showing it, so a
     * previous press state is cleared.
     */
    override fun showSessionsError() {
        requireBinding().run {
            rcvLastSessions.visibility = View.GONE
            lblViewAll.visibility = View.GONE
            containerLastSessionsHeader.hide()
            cardLastSessionsErrorMessage.resetButtons()
            cardLastSessionsErrorMessage.visibility = View.VISIBLE
        }
    }

    override fun hideSessionsError() {
        requireBinding().run {
            cardLastSessionsErrorMessage.resetButtons()
            cardLastSessionsErrorMessage.visibility = View.GONE
        }
    }

    override fun showChartLoading() {
        requireBinding().containerChartLoading.visibility = View.VISIBLE
    }

    override fun hideChartLoading() {
        requireBinding().containerChartLoading.visibility = View.GONE
    }

    /**
     * The full-screen error replaces the whole content container; hideErrorView restores it.
     */
    override fun showErrorView() {
        requireBinding().run {
            containerRoot.visibility = View.GONE
            containerErrorView.visibility = View.VISIBLE
        }
    }

    /**
     * Stops the reload button's loading state started in setupClickListeners before swapping the
     * views back.
     */
    override fun hideErrorView() {
        requireBinding().run {
            btnFullErrorReload.stopLoading()
            containerErrorView.visibility = View.GONE
            containerRoot.visibility = View.VISIBLE
        }
    }

    /**
     * Both show and hide reset the first card's buttons, so its primary button is usable again
     * after either.
     */
    override fun showChartError() {
        requireBinding().run {
            containerChartErrorView.visibility = View.VISIBLE
            firstCard.resetButtons()
        }
    }

    override fun hideChartError() {
        requireBinding().run {
            containerChartErrorView.visibility = View.GONE
            firstCard.resetButtons()
        }
    }

    /**
     * Sets the navigator label for the current period and decides whether a step forward is
     * allowed, applying that rule to both navigator buttons and chart swipes.
     */
    override fun showPeriodNavigation(navigationInfo: DateRangeState) {
        // Stepping forward is allowed only when sessionCount is negative, for example -2 enables
        // it and 0 disables it.
        val showStepForward = navigationInfo.sessionCount < 0
        val labelText = when (navigationInfo.typeOfSessions) {
            SessionPeriod.WEEK -> requireContext().formatDateRange(
                navigationInfo.currentDateFrom,
                navigationInfo.currentDateTo
            )

            // The month name comes from currentDateFrom, but the year comes from currentDateTo.
            SessionPeriod.MONTH -> "${
                ScheduleUtils.getMonthFullName(
                    requireContext(), navigationInfo.currentDateFrom.month
                )
            } ${navigationInfo.currentDateTo.year}"

            SessionPeriod.YEAR -> navigationInfo.currentDateFrom.year.toString()
        }
        with(requireBinding()) {
            // The back action, which calls stopCharging, is always enabled; the forward action,
            // which calls startCharging, is enabled only when showStepForward is true.
            navigator.setUp(
                NavigatorUiModel(
                    secondEnabled = true,
                    firstEnabled = showStepForward,
                    label = labelText,
                    secondAction = { presenter.stopCharging() },
                    firstAction = { presenter.startCharging() }
                )
            )
            // The listener captures this call's showStepForward and is replaced on every call, so
            // a NEXT swipe follows the latest navigation state.
            chart.onSwipeListener = {
                when (it) {
                    Direction.PREVIOUS -> presenter.stopCharging()
                    Direction.NEXT -> {
                        if (showStepForward) {
                            presenter.startCharging()
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs the base setup first, then tells the listener the initial mode. This reaches the
     * listener only if setCallback was called before the view was created.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) =
        super.onViewCreated(view, savedInstanceState).also {
            callback?.setInitialMode(
                ChargingState.fromValue(arguments?.getInt(MODE))
            )
        }

    /**
     * Must be called before onViewCreated for setInitialMode to reach the listener. Later calls
     * only affect the forwarding methods.
     */
    fun setCallback(callback: SessionsEventListener) {
        this.callback = callback
    }

    /**
     * The factories store the ChargingState value under MODE, which applyInitialMode and
     * onViewCreated read back.
     */
    companion object {

        // Arguments key holding the ChargingState value
        private const val MODE = "MODE"

        fun newChargingInstance() = CalbeRixFragment().apply {
            arguments = Bundle().apply {
                putInt(MODE, ChargingState.CHARGING.value)
            }
        }

        fun newDischargingInstance() = CalbeRixFragment().apply {
            arguments = Bundle().apply {
                putInt(MODE, ChargingState.DISCHARGING.value)
            }
        }
    }
}
