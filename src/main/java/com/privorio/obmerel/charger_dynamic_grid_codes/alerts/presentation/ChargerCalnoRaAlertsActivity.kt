/*
 * Screen that lists a charger's alerts. All logic goes to an injected presenter, and the activity
 * implements AlertsView to receive its callbacks. When the view is ready it asks for the serial
 * number, and the presenter's reply sets up the back button and the list before setting the title.
 * Each onStart then has the presenter fetch alerts, which arrive through showAlerts into one
 * lazily created adapter.
 */
package com.privorio.obmerel.charger_dynamic_grid_codes.alerts.presentation

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.CellRecyclerBinding
import javax.inject.Inject
import privorio.PrivorioCalnoRaAlert as CalnoRaAlert

@AndroidEntryPoint
class ChargerCalnoRaAlertsActivity : ChargerCalnoRaAlertsBaseActivity<CellRecyclerBinding>(), AlertsView {
    companion object {
        fun createIntent(context: Context) = Intent(context, ChargerCalnoRaAlertsActivity::class.java)
    }

    @Inject
    override lateinit var presenter: ChargerCalnoRaAlertsPresenter
    private val adapter by lazy { AlertsAdapter() }

    override fun inflateBinding(): CellRecyclerBinding = CellRecyclerBinding.inflate(layoutInflater)

    override fun onViewReady() {
        presenter.loadSerialNumber()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so returning to the screen fetches the alerts again.
        presenter.start()
    }

    override fun showSerialNumber(serialNumber: String) {
        setupStartButton()
        setupRecyclerView()
        binding.cell.setTitle(serialNumber)
    }

    override fun showAlerts(alerts: List<CalnoRaAlert>) {
        adapter.updateAlerts(alerts)
    }

    override fun close() {
        finish()
    }

    private fun setupRecyclerView() {
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@ChargerCalnoRaAlertsActivity)
            adapter = this@ChargerCalnoRaAlertsActivity.adapter
        }
    }

    private fun setupStartButton() {
        binding.appBar.setStartButtonClick {
            presenter.close()
        }
    }
}
