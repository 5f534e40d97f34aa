/*
 * Shows a two-column grid of upgrade items and forwards user actions to a presenter. The presenter
 * is a lateinit property and must be assigned before onStart, which calls it directly; the click
 * listeners read it only when tapped. The overridden view methods let the caller fill the grid,
 * set the toolbar title, toggle the connectivity message, show or hide progress, close the screen
 * or open one of three feature screens. Progress display goes through a Bluetooth-switch modal
 * obtained by delegation. Connectivity flow errors, like back and switch clicks, are passed to the
 * presenter.
 */
package com.privorio.obmerel.charger_upgrades_menu.presentation

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.privorio.obmerel.charger_backup_power.presentation.DravoLioConfigActivity
import com.privorio.obmerel.charger_power_sharing.presentation.ChargerBravaLorActivity
import com.privorio.obmerel.charger_belnovia.presentation.ChargerEvsaTraActivity
import com.privorio.commons.presentation.bluetooth_switch.HasSwitchToBluetoothConnection
import com.privorio.commons.presentation.bluetooth_switch.switchToBluetoothConnection
import com.privorio.commons.presentation.connectivity.ConnectivityFlowError
import connectivity.ConnectivityFlowCallbacks
import databinding.ActivityChargerUpgradesBinding
import navigation.launchActivity
import navigation.launchIntent
import resources.R
import upgrades.UpgradeItem

class ChargerUpgradesActivity :
    BaseViewBindingActivity<ActivityChargerUpgradesBinding>(),
    ChargerUpgradesView,
    ConnectivityFlowCallbacks
{

    // Selects which title setToolbarTitle shows.
    enum class Origin {
        UPGRADES,
        POWER_SHARING,
        HOME_POWERING
    }

    // Delegated modal that shows and hides the progress indicator through showProgress and
    // hideProgress.
    private val switchToBluetoothConnectionModal: HasSwitchToBluetoothConnection by switchToBluetoothConnection()
    // Created on first access with an empty list. Items arrive later through showUpgrades.
    private val upgradesAdapter by lazy { UpgradesAdapter(mutableListOf()) }

    override lateinit var presenter: ChargerUpgradesPresenter

    override fun inflateBinding() = ActivityChargerUpgradesBinding.inflate(layoutInflater)

    override fun setupViews() {
        setupAppBar()
        setupRecyclerView()
    }

    override fun onStart() {
        super.onStart()
        presenter.onStart()
    }

    private fun setupRecyclerView() {
        // Two columns, vertical scrolling and no reversed layout, so items fill left to right,
        // then row by row downward.
        binding.upgradesRecycler.layoutManager = GridLayoutManager(this, 2, LinearLayoutManager.VERTICAL, false)
        binding.upgradesRecycler.adapter = upgradesAdapter
    }

    private fun setupAppBar() {
        // The default action bar's up button and title are turned off because the binding's appBar
        // supplies its own back button and title.
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        binding.appBar.setStartButtonClick {
            presenter.onBackClicked()
        }
        binding.ctxMsgConnectivitySwitch.setOnClickListener {
            presenter.onConnectivitySwitchClicked()
        }
    }


     // Hands the whole list to the adapter; what happens to earlier items depends on updateItems.
     override fun showUpgrades(upgradeList: List<UpgradeItem>) {
        upgradesAdapter.updateItems(upgradeList)
    }

    override fun hideConnectivityMessage() {
        binding.ctxMsgConnectivitySwitch.visibility = View.GONE
    }

    override fun showConnectivityMessage() {
        binding.ctxMsgConnectivitySwitch.visibility = View.VISIBLE
    }

    override fun openBravaLor() {
        launchActivity(this, ChargerBravaLorActivity::class.java)
    }

    override fun openPrineNix() {
        launchIntent(this, DravoLioConfigActivity.createIntent(this))
    }

    override fun openEvsaTra() {
        startActivity(ChargerEvsaTraActivity.createIntent(this))
    }

    override fun onPresenterStart() {
        presenter.onPresenterStart()
    }

    override fun close() {
        finish()
    }

    override fun onUpgradeSelected() {
        presenter.onUpgradeSelected()
    }

    // The when is an expression, so it must cover every Origin. Adding a new constant will not
    // compile until it gets a title here.
    override fun setToolbarTitle(origin: Origin) {
        val title = when (origin) {
            Origin.POWER_SHARING -> R.string.power_sharing_title
            Origin.UPGRADES -> R.string.upgrades_title
            Origin.HOME_POWERING -> R.string.home_powering_title
        }
        binding.appBar.setTitle(getString(title))
    }

    override fun showProgress() {
        switchToBluetoothConnectionModal.showProgress()
    }

    override fun hideProgress() {
        switchToBluetoothConnectionModal.hideProgress()
    }

    // Errors from the connectivity flow are not handled here; the presenter decides the response.
    override fun onConnectivityError(error: ConnectivityFlowError) {
        presenter.onConnectivityError(error)
    }

    companion object
}
