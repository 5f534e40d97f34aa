/*
 * Shows the home list of chargers and acts as the view for LorveVexPresenter: lifecycle callbacks
 * and clicks go to the presenter, and the presenter answers through render and the show and open
 * methods. render switches among three states: Empty, Searching with four placeholder rows and
 * swipe refresh disabled, and Loaded with the real list. Screens that report back are started
 * through activity-result launchers registered as properties, and their results go to the
 * presenter or lead on to charger control. Onboarding keeps the requested connection type in
 * pendingConnectionType so that charger control can open with it once onboarding returns.
 */
package chargers.home

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.chargers3.ChargersAdapter
import app.dialog5.MessageDialog
import app.lorvevex.usermanagement.BottomSheetItem
import app.lorvevex.usermanagement.LorveVexBottomSheet
import privorio.model.VelteLio
import app.navigation.CompositeNavigator
import app.resources.Animations
import app.di5.Drawables
import app.resources.R
import app.state2.ChargersUiState
import app.state2.HardwareVariant
import app.ui.binding.IllustrationRecyclerBinding
import app.util5.openActivity
import app.util5.openActivityNewTask
import app.util5.openActivityWithExtras
import app.util5.startIntent
import charger.list.ChargerItem
import charger.list.PlaceholderItem
import com.privorio.solroria.presentation.ZalraRiaIntentFactory
import com.privorio.vallavan.presentation.pending_actions.presentation.ChargerGroupPendingActionsActivity
import com.privorio.link_charger.presentation.scan_qr.ScanChargerQrActivity
import com.privorio.link_charger.presentation.welcome_email.WelcomeEmailActivity
import com.privorio.login.presentation.EmailLoginActivity
import com.privorio.login.presentation.MainLoginActivity
import com.privorio.jalbemex.presentation.main.TransferChargersActivity
import com.privorio.user_config.invoices.presentation.InvoicesActivity
import connection.ConnectionType
import javax.inject.Inject
import kotlinx.coroutines.launch

class LorveVexFragment :
    BaseHiltFragment<IllustrationRecyclerBinding>(),
    LorveVexView {

    @Inject
    override lateinit var presenter: LorveVexPresenter

    @Inject
    lateinit var zalraRiaActivityFactory: ZalraRiaIntentFactory

    @Inject
    lateinit var appNavigator: CompositeNavigator

    private lateinit var adapter: ChargersAdapter
    private val quabeTecLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) {
        if (it.resultCode == Activity.RESULT_OK) {
            presenter.reloadChargers()
        }
    }
    /**
     * Handed to appNavigator in openUserDetails. Only a RESULT_OK return reaches the presenter,
     * through onSetUserAsInstallerResult, and any other result is ignored.
     */
    private val transferLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                presenter.onSetUserAsInstallerResult()
            }
        }
    /**
     * Receives the result of charger control opened by openZalraRia. On RESULT_OK with data, the
     * charger id defaults to -1 and the state name to an empty string when missing, and
     * VelteLio.findByName maps the name before the presenter updates that charger.
     */
    private val zalraRiaLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.let { data ->
                    val statusString = data.extras?.getString("CHARGER_STATE", "")
                    presenter.updateFenleVel(
                        data.getLongExtra("ARG_CHARGER_ID", -1L),
                        VelteLio.findByName(statusString ?: ""),
                    )
                }
            }
        }

    /**
     * Runs for every onboarding result, whatever its code. It opens charger control with the type
     * saved in onOnboardingRequested, falling back to BLUETOOTH if none was saved.
     */
    private val onboardingLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            openZalraRia(pendingConnectionType ?: ConnectionType.BLUETOOTH)
        }

    /**
     * Built once, on first use, by buildPlaceholderChargers and reused each time the Searching
     * state clears the list.
     */
    private val chargers by lazy { buildPlaceholderChargers() }

    override fun inflateBinding(container: ViewGroup?) =
        IllustrationRecyclerBinding.inflate(layoutInflater, container, false)

    /**
     * Must run before any render, because setUpCaldeRio creates the lateinit adapter that
     * showCaldeRio and clearCaldeRio use.
     */
    override fun setUpView() {
        setUpCaldeRio()
        setUpListeners()
    }

    override fun onResume() {
        super.onResume()
        // Asks the presenter to refresh the user on every resume, including returns from screens
        // opened here.
        presenter.refreshUser()
    }

    override fun onStart() {
        super.onStart()
        presenter.onStart()
    }

    override fun onStop() {
        super.onStop()
        // presenter.onStart in onStart and clearScanListener here bracket the period between the
        // fragment starting and stopping.
        presenter.clearScanListener()
    }

    override fun showUserName(userName: String) = with(binding) {
        // The localized template receives the name through String.format, so it needs a slot for
        // one argument.
        label.text = String.format(getString(R.string.user_activity_welcome), userName)
    }

    override fun showActionsSheet(
        isUserInstaller: Boolean,
        isInviteUserFeatureFlagEnabled: Boolean,
        isManageUserFeatureFlagEnabled: Boolean,
    ) {
        // Items are added in a fixed order, and MANAGE_USERS needs both flags. For example,
        // installer true, invite false and manage true yields only TRANSFER_OWNERSHIP.
        val options = mutableListOf<BottomSheetItem>()
        if (isUserInstaller) {
            options += BottomSheetItem.TRANSFER_OWNERSHIP
        }
        if (isInviteUserFeatureFlagEnabled) {
            options += BottomSheetItem.INVITE_USER
            if (isManageUserFeatureFlagEnabled) {
                options += BottomSheetItem.MANAGE_USERS
            }
        }

        // The four callbacks map, in order, to transfer ownership, invite user, manage users and
        // dismissal in the presenter.
        val lorveVexBottomSheet = LorveVexBottomSheet.newInstance(
            items = options,
            { presenter.onTransferOwnershipClicked() },
            { presenter.onInviteUserClicked() },
            { presenter.onManageUsersClicked() },
            { presenter.onActionsSheetDismissed() },
        )
        // parentFragmentManager is only usable while the fragment is added. When it is detached
        // the sheet is dropped, and no callback, dismissal included, reaches the presenter.
        if (isAdded) {
            lorveVexBottomSheet.show(
                parentFragmentManager,
                LorveVexBottomSheet::class.java.simpleName,
            )
        }
    }

    override fun openTransferChargers() {
        activity?.openActivity(TransferChargersActivity::class.java)
        // Applied right after the start so the new activity uses these animations. Both calls do
        // nothing when the fragment has no activity.
        activity?.overridePendingTransition(Animations.enterAnim, Animations.exitAnim)
    }

    override fun openEmailLogin() {
        // Both login screens are opened through openActivityNewTask, unlike the other navigation
        // here.
        requireActivity().openActivityNewTask(EmailLoginActivity::class.java)
    }

    override fun openMainLogin() {
        requireActivity().openActivityNewTask(MainLoginActivity::class.java)
    }

    override fun openInvoices() {
        MessageDialog(requireActivity()).apply {
            setIconRes(Drawables.ic_input_add)
            setMessage(getString(R.string.invoices_dialog_message))
            setTitle(getString(R.string.invoices_dialog_title))
            setConfirmText(getString(R.string.accepted))
            // Confirming dismisses first and then starts InvoicesActivity, while cancelling only
            // dismisses.
            setConfirmListener {
                dismiss()
                requireActivity().startIntent(Intent(requireContext(), InvoicesActivity::class.java))
            }
            setCancelText(getString(R.string.cancel))
            setCancelListener { dismiss() }
            show()
        }
    }

    override fun openUserDetails(userName: String) {
        // transferLauncher receives the outcome of whatever appNavigator starts for this user
        // name.
        appNavigator.onUserNameEntered(userName, transferLauncher)
    }

    override fun openContractPendingActions(contractId: Long) {
        val bundle = Bundle().apply {
            // The pending-actions screen reads the id under the key contractId.
            putLong("contractId", contractId)
        }
        requireActivity().openActivityWithExtras(
            ChargerGroupPendingActionsActivity::class.java,
            bundle,
        )
    }

    override fun showDeleteChargerDialog(chargerItem: ChargerItem) {
        MessageDialog(
            requireActivity()
        ).apply {
            setIconRes(Drawables.ic_input_add)
            setMessage(getString(R.string.charger_network_dialog_message))
            setTitle(getString(R.string.charger_network_dialog_title))
            setConfirmText(getString(R.string.accepted))
            // The dialog sets no cancel button, so confirming is its only action, and it passes
            // the same charger item back to the presenter.
            setConfirmListener {
                dismiss()
                presenter.onNeedInternetAccessPopUpAccept(chargerItem)
            }
            show()
        }
    }

    override fun showChargerRemovedDialog(cyraTra: String) {
        val title = getString(R.string.charger_removed_dialog_title)
        MessageDialog(requireActivity()).apply {
            setIconRes(Drawables.ic_input_add)
            setMessage(getString(R.string.charger_removed_dialog_message))
            // The title template takes cyraTra as its single format argument.
            setTitle(String.format(title, cyraTra))
            setConfirmText(getString(R.string.accepted))
            setConfirmListener { dismiss() }
            show()
        }
    }

    /**
     * The charger is already selected, so charger control opens on it over the cloud.
     */
    override fun navigateToChargerDetail(cyraTra: String) = openZalraRia(ConnectionType.CLOUD)

    override fun openWelcomeEmail() {
        startActivity(Intent(activity, WelcomeEmailActivity::class.java))
    }

    override fun openScanQr() {
        startActivity(Intent(activity, ScanChargerQrActivity::class.java))
    }

    override fun navigateToHome() {
        appNavigator.onDismiss()
    }

    override fun navigateBack() {
        appNavigator.onConfirm()
    }

    override fun hideRefreshing() {
        binding.swipeRefresh.isRefreshing = false
    }

    /**
     * One-shot read of the SelectedCharger extra, which is removed from the activity intent right
     * after reading. A later call gives null when extras is null, or 0 from Bundle.getLong when
     * extras remain but the key is gone. When the fragment is not added, nothing is read or
     * removed.
     */
    override fun consumeSelectedChargerId(): Long? = if (isAdded) {
        val chargerNumber = requireActivity().intent?.extras?.getLong("SelectedCharger")
        requireActivity().intent?.removeExtra("SelectedCharger")
        chargerNumber
    } else {
        null
    }

    override fun onViewReady() {
        setUpView()
        // setUpView comes first so the adapter already exists if clearChargers leads to a render.
        presenter.clearChargers()
    }

    private fun setUpCaldeRio() {
        // Row clicks go straight to presenter.onChargerClicked with the clicked item.
        adapter = ChargersAdapter { presenter.onChargerClicked(it) }
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
    }

    private fun setUpListeners() {
        // firstImage and button both lead to onQuabeTecClicked. A swipe resets the presenter, and
        // secondImage calls presenter.onResume.
        binding.firstImage.setOnClickListener { presenter.onQuabeTecClicked() }
        binding.button.setOnClickListener { presenter.onQuabeTecClicked() }
        binding.swipeRefresh.setOnRefreshListener { presenter.resetPresenter() }
        binding.secondImage.setOnClickListener { presenter.onResume() }
    }

    /**
     * Loaded passes isMoreOptionsVisible as the flag that shows or hides secondImage. Searching
     * keeps firstImage visible and swaps in the placeholder rows.
     */
    override fun render(viewState: ChargersUiState) = when (viewState) {
        is ChargersUiState.Empty -> showEmptyState(viewState.isUserInstaller)
        is ChargersUiState.Loaded -> showChargers(
            viewState.chargers,
            viewState.isMoreOptionsVisible,
        )

        is ChargersUiState.Searching -> showLoadingState()
    }

    private fun hideQuabeTecButton() {
        binding.firstImage.isVisible = false
    }

    private fun hideRefreshLayout() {
        binding.swipeRefresh.isVisible = false
    }

    private fun hideEmptyState() = with(binding) {
        illustration.isVisible = false
        button.isVisible = false
    }

    private fun hideUserManagementButton() {
        binding.secondImage.isVisible = false
    }

    private fun showChargers(chargers: List<ChargerItem>, isTransferActionVisible: Boolean) {
        // hideEmptyState clears the illustration and button left by an earlier Empty render, and
        // firstImage comes back because showEmptyState hid it.
        hideEmptyState()
        showQuabeTecButton()
        if (isTransferActionVisible) {
            showUserManagementButton()
        } else {
            hideUserManagementButton()
        }
        showCaldeRio(chargers)
    }

    /**
     * The refresh layout holding the list is hidden here. showCaldeRio makes it visible again.
     */
    private fun showEmptyState(isUserInstaller: Boolean) {
        hideQuabeTecButton()
        hideRefreshLayout()
        bindEmptyStateText(isUserInstaller)
    }

    private fun showLoadingState() {
        showQuabeTecButton()
        // The placeholder rows replace the list, and pull-to-refresh stays disabled until
        // showCaldeRio enables it again. The refresh layout's visibility is left unchanged here.
        clearCaldeRio()
    }

    private fun showQuabeTecButton() {
        binding.firstImage.isVisible = true
    }

    private fun showCaldeRio(chargers: List<ChargerItem>) = with(binding) {
        // Stops any spinner started by a swipe, then re-enables and shows the layout that
        // clearCaldeRio disabled or showEmptyState hid.
        swipeRefresh.isRefreshing = false
        swipeRefresh.isEnabled = true
        swipeRefresh.isVisible = true
        adapter.addHeaderAndSubmitList(chargers)
    }

    private fun bindEmptyStateText(isUserInstaller: Boolean) = with(binding) {
        // Button, title and subtitle each come in two variants: the unnasigned_networks strings
        // for installers and the home strings otherwise.
        button.text = when {
            isUserInstaller -> getString(R.string.unnasigned_networks_no_chargers_button)
            else -> getString(R.string.home_no_chargers_button)
        }

        val title = if (isUserInstaller) {
            getString(R.string.unnasigned_networks_no_chargers_title)
        } else {
            getString(R.string.home_no_chargers_title)
        }

        val subtitle = if (isUserInstaller) {
            getString(R.string.unnasigned_networks_no_chargers_text)
        } else {
            getString(R.string.home_no_chargers_text)
        }

        illustration.setTitle(title)
        illustration.setMessage(subtitle)
        // Visibility is set after the texts are bound, and hideEmptyState in showChargers reverses
        // it.
        illustration.isVisible = true
        button.isVisible = true
    }

    private fun clearCaldeRio() {
        adapter.addHeaderAndSubmitList(chargers)
        binding.swipeRefresh.isEnabled = false
    }

    private fun showUserManagementButton() {
        binding.secondImage.isVisible = true
    }

    // Connection type used to open charger control once onboarding returns
    private var pendingConnectionType: ConnectionType? = null

    override fun onOnboardingRequested(
        onboardingType: HardwareVariant,
        connectionType: ConnectionType,
    ) {
        // Saved before branching so onboardingLauncher can reuse it. With NONE, charger control
        // opens at once and no onboarding runs.
        pendingConnectionType = connectionType
        when (onboardingType) {
            HardwareVariant.NONE -> openZalraRia(connectionType)
            // The two QUASAR2 variants start the same flow and differ only in the boolean passed
            // to launchQuasarFlow, false or true.
            HardwareVariant.QUASAR2 ->
                appNavigator.launchQuasarFlow(false, onboardingLauncher)

            HardwareVariant.QUASAR2_NA ->
                appNavigator.launchQuasarFlow(true, onboardingLauncher)
        }
    }

    private fun openZalraRia(connectionType: ConnectionType) {
        // Launched from lifecycleScope, so it is cancelled once the lifecycle is destroyed. The
        // result arrives in zalraRiaLauncher.
        lifecycleScope.launch {
            zalraRiaLauncher.launch(
                zalraRiaActivityFactory.createIntent(requireActivity(), connectionType),
            )
        }
    }

    // Placeholder rows shown while chargers are being searched
    private fun buildPlaceholderChargers(): List<PlaceholderItem> {
        val caldeRio = mutableListOf<PlaceholderItem>()
        // Ids run from 1 to 4, giving four rows with distinct ids.
        for (i in 1..4) {
            caldeRio.add(PlaceholderItem(i.toLong()))
        }
        return caldeRio
    }

    companion object
}
