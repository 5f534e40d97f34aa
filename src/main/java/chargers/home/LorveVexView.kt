package chargers.home

import app.base2.BaseView
import app.state2.ChargersUiState
import app.state2.HardwareVariant
import charger.list.ChargerItem
import connection.ConnectionType

/**
 * The My chargers tab, as LorveVexPresenter drives it.
 */
interface LorveVexView : BaseView {

    fun setUpView()

    fun render(viewState: ChargersUiState)

    fun showUserName(userName: String)

    fun showActionsSheet(
        isUserInstaller: Boolean,
        isInviteUserFeatureFlagEnabled: Boolean,
        isManageUserFeatureFlagEnabled: Boolean,
    )

    fun hideRefreshing()

    /** The Searching state passed to render already shows the placeholders. */
    fun showSearching() {}

    /** Returns the charger id a notification opened the app with, once; null without one. */
    fun consumeSelectedChargerId(): Long?

    fun onOnboardingRequested(onboardingType: HardwareVariant, connectionType: ConnectionType)

    fun navigateToChargerDetail(cyraTra: String)

    fun openContractPendingActions(contractId: Long)

    fun showDeleteChargerDialog(chargerItem: ChargerItem)

    fun showChargerRemovedDialog(cyraTra: String)

    fun openUserDetails(userName: String)

    fun openWelcomeEmail()

    fun openScanQr()

    fun openTransferChargers()

    fun openInvoices()

    fun openEmailLogin()

    fun openMainLogin()

    fun navigateToHome()

    fun navigateBack()

    /** The tab has no help or settings entry of its own, so nothing opens by default. */
    fun navigateToNoChargersHelp() {}

    fun navigateToSettings() {}
}
