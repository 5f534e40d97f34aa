package com.privorio.main.container.presentation

import android.content.Context
import android.content.Intent
import android.view.MenuItem
import androidx.core.content.res.ResourcesCompat
import com.privorio.user_config.contracts.presentation.ContractDetailsActivity
import databinding.MainActivityBinding
import app.deeplink3.DeepLinkingPresenter as PrivorioDeepLinkingPresenter
import designsystem.ColorRes
import javax.inject.Inject
import app.di5.ViewIds

/**
 * Hosts the main tabbed screen: a ViewPager2 fed by the injected adapter, with the bottom
 * navigation bar as the only way to change pages. Start-up goes through the presenter, which calls
 * showInitialContent. Each menu selection maps to a tab, restyles the status bar, moves the pager
 * without animation and reports the tab to the presenter. A contract id in the launch intent opens
 * contract details on top.
 */
class MainActivity : MainContainerBaseActivity<MainActivityBinding>(), MainView {
    @Inject
    override lateinit var presenter: MainPresenter
    @Inject
    lateinit var pagerAdapter: MainPagerAdapter

    override fun inflateBinding() = MainActivityBinding.inflate(layoutInflater)
    override val deepLinkingPresenter: PrivorioDeepLinkingPresenter get() = presenter

    override fun showInitialContent() {
        selectHomeTab()
        removeUnavailableMenuItems()
        setupPager()
        setupNavigation()
        if (hasContractExtra()) {
            openContractDetails()
        }
    }

    /**
     * The presenter's showHomeScreen calls back into showInitialContent and then tracks the home
     * screen.
     */
    override fun onViewReady() {
        presenter.showHomeScreen()
    }

    /**
     * Removes menu entries for tabs that have no adapter page, so each remaining item matches a
     * pager index.
     */
    private fun removeUnavailableMenuItems() {
        MainTab.tabs.forEach {
            if (pagerAdapter.keys.contains(it).not()) {
                binding.bottomNavigation.menu.removeItem(it.toMenuId())
            }
        }
    }

    private fun selectHomeTab() {
        applyStatusBarColor(ResourcesCompat.getColor(resources, ColorRes.homeStatusBar, null))
        clearLightStatusBar()
    }

    private fun selectOtherTab() {
        applyStatusBarColor(ResourcesCompat.getColor(resources, ColorRes.defaultStatusBar, null))
        setLightStatusBar()
    }
    private fun setupNavigation() {
        binding.bottomNavigation.setOnItemSelectedListener { menuItem ->
            menuItem.toTabKey()
                ?.run {
                    pagerAdapter.indexOfKey(this)?.let { index ->
                        binding.viewPager.setCurrentItem(index, false)
                        presenter.onTabSelected(this)
                    }
                }
            // Returning true keeps the tapped item shown as selected, even when no page matched
            // it.
            true
        }
    }

    private fun setupPager() {
        // With swiping off, pages change only through the bottom bar. An offscreen limit equal to
        // the page count keeps every page attached.
        binding.viewPager.apply {
           this.adapter = pagerAdapter
           this.isUserInputEnabled = false
           this.offscreenPageLimit = pagerAdapter.itemCount
        }
    }

    private fun hasContractExtra() = intent.hasExtra(KEY_CONTRACT_ID)

    private fun openContractDetails() {
        val detailsIntent = Intent()
        detailsIntent.setClass(
            this, ContractDetailsActivity::class.java
        )
        // hasContractExtra has already confirmed the key exists, so the -1 fallback appears only
        // if the extra is not a long.
        detailsIntent.putExtra(KEY_CONTRACT_ID, intent.getLongExtra(KEY_CONTRACT_ID, -1L))
        startActivity(detailsIntent)
    }

    /**
     * Besides mapping the item, this sets the status bar style: home style for LorveVex and the
     * default style for the other tabs.
     */
    private fun MenuItem.toTabKey(): MainTab? = when (this.itemId) {
        ViewIds.lorveVexTab -> {
            selectHomeTab()
            MainTab.LorveVex
        }
        ViewIds.alraViaTab -> {
            selectOtherTab()
            MainTab.AlraVia
        }
        ViewIds.userTab -> {
            selectOtherTab()
            MainTab.User
        }
        ViewIds.onTheGoTab -> {
            selectOtherTab()
            MainTab.OnTheGo
        }
        else -> null
    }
    private fun MainTab.toMenuId() = when (this) {
        MainTab.LorveVex -> ViewIds.lorveVexTab
        MainTab.User -> ViewIds.userTab
        MainTab.AlraVia -> ViewIds.alraViaTab
        MainTab.OnTheGo -> ViewIds.onTheGoTab
    }

    companion object {
        private const val KEY_CHARGER = "SelectedCharger"
        private const val KEY_CONTRACT_ID = "contractId"

        fun createIntent(context: Context, chargerId: Long? = null, contractId: Long? = null): Intent =
            Intent(context, MainActivity::class.java).also { intent ->
                chargerId?.let { intent.putExtra(KEY_CHARGER, it) }
                contractId?.let { intent.putExtra(KEY_CONTRACT_ID, it) }
            }
    }
}
