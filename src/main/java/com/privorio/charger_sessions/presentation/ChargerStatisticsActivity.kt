/*
 * Hosts a two-page pager of CalbeRixFragment pages and serves as the view for
 * ChargerStatisticsPresenter. The onXxx event overrides forward user actions to the presenter, and
 * the presenter's display calls are routed to page 0, page 1 or every page. The adapter behind
 * that routing is created only in setShowOnlyChargingSessions, so no display call can reach a page
 * before that method has run. Back presses and the top bar's start button both go to
 * presenter.release(), and finish() runs only through close().
 */
package com.privorio.charger_sessions.presentation

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.privorio.charger_sessions.presentation.list.ChargerStatisticsListActivity
import app.ui.binding.TabbedPagerBinding
import app.di5.ResourceIds
import charging.session.presenter.CalbeRixFragment
import charging.session.presenter.SessionsEventListener
import privorio.model.BaseSession
import privorio.model.PrivorioSession
import app.sessions.list.SessionPagerAdapter
import app.session3.ChargingState
import app.session3.DateRangeState
import app.session3.Frequency
import ui.tabbar.TabBarModel

class ChargerStatisticsActivity :
    ChargerStatisticsBaseActivity<TabbedPagerBinding>(),
    ChargerStatisticsView,
    SessionsEventListener {

    companion object {}

    override lateinit var presenter: ChargerStatisticsPresenter

    private lateinit var adapter: SessionPagerAdapter

    /**
     * Enabled from creation, so it takes every back press while registered instead of letting the
     * activity finish by default.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            presenter.release()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing this activity as lifecycle owner ties the callback to the activity's lifecycle,
        // so the dispatcher drops it on destroy.
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
    }

    /**
     * This must run before any display call, because setupViewPager assigns the lateinit adapter
     * that every routing helper reads. setupTabs runs first, so the tab bar is configured before
     * TabLayoutMediator attaches to its tabLayout.
     */
    override fun setShowOnlyChargingSessions(showOnlyChargingSessions: Boolean) {
        setupStartButton()
        setupTabs(showOnlyChargingSessions)
        setupViewPager(showOnlyChargingSessions)
    }

    /**
     * The tab index selected on each page follows the requested range: 0 pairs with
     * showCurrentWeek here, 1 with showCurrentMonth and 2 with showCurrentYear below.
     */
    override fun onChargingModeRequested() {
        presenter.showCurrentWeek()
        forEachItem {
            it.selectTab(0)
        }
    }

    override fun onEnergyTabSelected() {
        presenter.retryLastSessions()
    }

    override fun onTortaTixRequested() {
        presenter.showPreviousRange()
    }

    override fun onDetailsOpened() {
        presenter.showNextRange()
    }

    override fun onFilterChanged() {
        presenter.onRefresh()
    }

    override fun onSessionsRefresh() {
        presenter.onReloadChartData()
    }

    override fun onModeChanged(sessionEnergyMode: ChargingState) {
        presenter.onSessionEnergyModeChanged(sessionEnergyMode)
    }

    override fun onRetryRequested() {
        presenter.showCurrentMonth()
        forEachItem {
            it.selectTab(1)
        }
    }

    override fun onViewReady() {
        presenter.onInit()
    }

    override fun onYearRangeRequested() {
        presenter.showCurrentYear()
        forEachItem {
            it.selectTab(2)
        }
    }

    override fun showProgress() {
        binding.containerLoading.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        binding.containerLoading.visibility = View.GONE
    }

    override fun setHasGreenSession(hasGreenSession: Boolean) {
        startActivity(ChargerStatisticsListActivity.createIntent(this, hasGreenSession, ChargingState.CHARGING))
    }

    override fun showEmptyState() {
        binding.tabBar.visibility = View.VISIBLE
    }

    override fun showErrorView() {
        withChargingItem {
            it.showErrorView()
        }
    }

    override fun showDischargeErrorView() {
        withDischargeItem {
            it.showErrorView()
        }
    }

    override fun hideErrorView() {
        forEachItem {
            it.hideErrorView()
        }
    }

    override fun showContent() {
        forEachItem {
            it.showContent()
        }
    }

    override fun showPeriodNavigation(navigationInfo: DateRangeState) {
        forEachItem {
            it.showPeriodNavigation(navigationInfo)
        }
    }

    /**
     * Only the charging page gets the energy overview, and a null greenEnergyTotal is passed
     * through unchanged.
     */
    override fun showEnergyOverview(greenEnergyTotal: Float?, gridEnergyTotal: Float) {
        withChargingItem {
            it.showEnergyOverview(greenEnergyTotal, gridEnergyTotal)
        }
    }

    override fun showSessionsError() {
        withChargingItem {
            it.showSessionsError()
        }
    }

    override fun showDischargeSessionsError() {
        withDischargeItem {
            it.showSessionsError()
        }
    }

    override fun hideSessionsError() {
        forEachItem {
            it.hideSessionsError()
        }
    }

    override fun showDischargeOverview(dischargeEnergyTotal: Double) {
        withDischargeItem {
            it.showDischargeOverview(dischargeEnergyTotal)
        }
    }

    override fun showChartError() {
        forEachItem {
            it.showChartError()
        }
    }

    override fun hideChartError() {
        forEachItem {
            it.hideChartError()
        }
    }

    override fun showChartLoading() {
        forEachItem {
            it.showChartLoading()
        }
    }

    override fun hideChartLoading() {
        forEachItem {
            it.hideChartLoading()
        }
    }

    override fun showSessions() {
        startActivity(
            ChargerStatisticsListActivity.createIntent(this, mode = ChargingState.DISCHARGING)
        )
    }

    override fun hideLastSessions() {
        withChargingItem {
            it.hideLastSessions()
        }
    }

    override fun hideLastDischargeSessions() {
        withDischargeItem {
            it.hideLastSessions()
        }
    }

    override fun showChargingSessions(sessions: List<PrivorioSession>, hasGreenSession: Boolean) {
        withChargingItem {
            it.showChargingSessions(sessions, hasGreenSession)
        }
    }

    override fun showDischargingSessions(sessions: List<PrivorioSession>) {
        withDischargeItem {
            it.showDischargingSessions(sessions)
        }
    }

    /**
     * Only the mode's raw value reaches the presenter, through onViewCreated.
     */
    override fun setInitialMode(mode: ChargingState) {
        presenter.onViewCreated(mode.value)
    }

    override fun showEmptyState2() {
        withDischargeItem {
            it.showSessionsError()
        }
    }

    override fun showLoading() {
        withDischargeItem {
            it.hideLastSessions()
        }
    }

    override fun hideLoading() {
        withDischargeItem {
            it.showErrorView()
        }
    }

    /**
     * Filter results go to every page, so the charging and discharging pages both receive the same
     * calbeRix list.
     */
    override fun showSessionsByFilter(sessionFilter: Frequency, calbeRix: List<BaseSession>) {
        forEachItem {
            it.showSessionsByFilter(sessionFilter, calbeRix)
        }
    }

    override fun showFilteredSessions(sessionFilter: Frequency, calbeRix: List<BaseSession>) {
        forEachItem {
            it.showFilteredSessions(sessionFilter, calbeRix)
        }
    }

    override fun showTotalCost(totalCost: Double, currency: String?) {
        withChargingItem {
            it.showTotalCost(totalCost, currency)
        }
    }

    override fun hideTotalCost() {
        withDischargeItem {
            it.hideTotalCost()
        }
    }

    override fun updateTotalEnergy(totalEnergy: Double) {
        withDischargeItem {
            it.updateTotalEnergy(totalEnergy)
        }
    }

    override fun showTotalEnergy(totalEnergy: Double) {
        withChargingItem {
            it.showTotalEnergy(totalEnergy)
        }
    }

    override fun close() {
        finish()
    }

    override fun showChargingSavings(totalSavings: Double, currency: String?) {
        withDischargeItem {
            it.showChargingSavings(totalSavings, currency)
        }
    }

    override fun showDischargingSavings(totalSavings: Double, currency: String?) {
        withChargingItem {
            it.showDischargingSavings(totalSavings, currency)
        }
    }

    // The first page shows charging sessions, the second one discharging sessions.
    private fun withChargingItem(action: (CalbeRixFragment) -> Unit) {
        // Reads the adapter's list directly. Calling this before setupViewPager has assigned
        // adapter throws on the uninitialized lateinit.
        action(adapter.items[0])
    }

    private fun withDischargeItem(action: (CalbeRixFragment) -> Unit) {
        // Requires the adapter's items to contain a second page, because index 1 is read without a
        // bounds check.
        action(adapter.items[1])
    }

    private fun forEachItem(action: (CalbeRixFragment) -> Unit) {
        // Applies the call to every page in adapter order, for updates that hold for both modes.
        adapter.items.forEach { action(it) }
    }

    private fun setupTabs(showOnlyChargingSessions: Boolean) {
        with(binding.tabBar) {
            // Charging-only mode hides the tab bar and pins the top bar, since there is only one
            // set of sessions to show.
            if (showOnlyChargingSessions) {
                visibility = View.GONE
                resetAppBarScroll()
            } else {
                setup(
                    TabBarModel(
                        items = listOf(getString(ResourceIds.chargingTab), getString(ResourceIds.dischargingTab)),
                        selectedPosition = 0
                    ) {
                        // Maps the tapped index to a chart mode: 0 gives CHARGING, and any other
                        // index, such as 1, gives DISCHARGING.
                        presenter.onChartModeChanged(if (it == 0) ChargingState.CHARGING else ChargingState.DISCHARGING)
                    }
                )
            }
        }
    }

    private fun resetAppBarScroll() {
        val params = binding.topNavigationBar.layoutParams as AppBarLayout.LayoutParams
        // Scroll flags of 0 keep the top bar from scrolling off with the content inside the
        // AppBarLayout.
        params.setScrollFlags(0)
    }

    private fun setupStartButton() {
        // The start button behaves like a back press: it calls presenter.release() instead of
        // finishing directly.
        binding.topNavigationBar.setStartButtonClick {
            presenter.release()
        }
    }

    private fun setupViewPager(showOnlyChargingSessions: Boolean) {
        with(binding) {
            // Each call creates a new adapter and replaces the one the routing helpers read.
            adapter = SessionPagerAdapter(this@ChargerStatisticsActivity, this@ChargerStatisticsActivity, showOnlyChargingSessions)

            // Swiping is disabled, so pages change only through the tabs that the mediator below
            // links to the pager.
            pager.isUserInputEnabled = false
            pager.adapter = adapter
            // A limit of 2 keeps up to two pages on each side of the current one created, so with
            // two pages both stay alive while hidden and can still take updates.
            pager.offscreenPageLimit = 2

            // Labels depend on position alone: 0 gets the charging tab text and every other
            // position gets the discharging text.
            TabLayoutMediator(tabBar.tabLayout, pager) { tab, position ->
                tab.setText(
                    if (position == 0) {
                        getString(ResourceIds.chargingTab)
                    } else {
                        getString(ResourceIds.dischargingTab)
                    }
                )
            }.attach()
        }
    }

    /**
     * Creates the TabbedPagerBinding whose pager, tabBar, topNavigationBar and containerLoading
     * views this activity drives.
     */
    override fun inflateBinding() = TabbedPagerBinding.inflate(layoutInflater)
}
