/*
 * Shows a three-row checklist of pending actions for a charger group and sends each row to the
 * screen that resolves it. The injected presenter drives the screen: onViewReady asks it to set up
 * the rows, onResume asks it to recheck pending state, and it calls back through the
 * ChargerGroupPendingActionsView methods here. Those callbacks mark rows pending or done, open
 * screens or show a dialog. Row clicks go back to the presenter instead of navigating directly.
 * The first row's enabled flag doubles as its done state, so once that row is marked done it stays
 * done while this activity lives.
 */
package com.privorio.vallavan.presentation.pending_actions.presentation

import android.app.Activity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import melvaLix.ChargerGroupPendingActionsPresenter
import melvaLix.ChargerGroupPendingActionsView
import com.privorio.solroria.presentation.ZalraRiaIntentFactory
import com.privorio.user_config.billing_information.presentation.BillingInformationActivity
import com.privorio.user_config.contracts.presentation.ContractDetailsActivity
import com.privorio.user_config.payment_methods.presentation.AddCardActivity
import app.ui.binding.AppBarFormBinding
import app.dialog5.MessageDialog
import app.ui.extensions.getDrawableCompat as getCompatDrawable
import extensions.gone
import extensions.show
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.util5.openActivity
import app.util5.startIntent
import app.di5.Drawables
import app.di5.ResourceIds

class ChargerGroupPendingActionsActivity :
    ChargerGroupPendingActionsBaseActivity<AppBarFormBinding>(),
    ChargerGroupPendingActionsView{

    @Inject
    override lateinit var presenter: ChargerGroupPendingActionsPresenter

    @Inject
    lateinit var zalraRiaActivityFactory: ZalraRiaIntentFactory

    /**
     * Check icon shared by all three rows when they are marked done, created on first use.
     */
    private val drawable by lazy(LazyThreadSafetyMode.NONE) { getCompatDrawable(Drawables.ic_action_done) }
    /**
     * Contract id handed to ContractDetailsActivity, or -1 when the launching intent lacks the
     * extra.
     */
    private val contractId by lazy(LazyThreadSafetyMode.NONE) { intent.getLongExtra("contractId", -1) }

    override fun inflateBinding(): AppBarFormBinding =
        AppBarFormBinding.inflate(layoutInflater)

    override fun showPendingActionsError() {
        // Marking every row not pending shows all the check icons, and through the guard in
        // setRatesPending it disables the first row for good.
        setRatesPending(false)
        setSchedulesPending(false)
        setChargingPending(false)
        binding.actionButton.gone()
    }

    override fun navigateToRates() {
        binding.appBar.apply {
            setStartButtonClick { finish() }
        }

        with(binding) {
            // Binding names do not follow screen order: thirdInclude holds the first action,
            // firstInclude the second and secondInclude the third, and each subtitle shows its
            // number.
            thirdInclude.title.text = getString(ResourceIds.pending_action_first)
            firstInclude.title.text = getString(ResourceIds.pending_action_second)
            secondInclude.title.text = getString(ResourceIds.pending_action_third)
            thirdInclude.subtitle.text = "1"
            firstInclude.subtitle.text = "2"
            secondInclude.subtitle.text = "3"

            // Each click goes to the presenter, which picks the view method to call back, such as
            // navigateToSolveLia for the first row.
            thirdInclude.root.setOnClickListener { presenter.navigateToSolveLia() }
            firstInclude.root.setOnClickListener { presenter.navigateToSchedules() }
            secondInclude.root.setOnClickListener { presenter.showSelvoVan() }

            actionButton.show()
            actionButton.setOnClickListener {
                presenter.loadAdminPendingActions()
            }
        }
    }

    override fun navigateToSchedules() = openActivity(BillingInformationActivity::class.java)

    override fun setDisplayRates(displayRates: Boolean) {
        // Closes this screen and opens the one built by the injected factory, inside
        // lifecycleScope.
        lifecycleScope.launch {
            finish()
            startIntent(zalraRiaActivityFactory.createIntent(this@ChargerGroupPendingActionsActivity))
        }
    }

    override fun setRatesPending(pending: Boolean) {
        with(binding.thirdInclude) {
            // Once this action is done, its row stays disabled
            if (!isActionDisabled()) {
                // Pending shows the step number and keeps the row clickable, while done swaps the
                // number for the check icon and disables the row. isActionDisabled then reads that
                // disabled flag, so a later setRatesPending(true) does nothing.
                if (pending) {
                    root.isEnabled = true
                    subtitle.isVisible = true
                    subtitle.text = "1"
                    endIcon.isVisible = false
                } else {
                    root.isEnabled = false
                    subtitle.isVisible = false
                    endIcon.isVisible = true
                    endIcon.setImageDrawable(drawable)
                }
            }
        }
    }

    override fun onViewReady() {
        // The rows are set up once here, while onResume rechecks pending state each time the user
        // comes back, for example after returning from AddCardActivity or
        // BillingInformationActivity.
        presenter.navigateToRates()
    }

    override fun onResume() {
        super.onResume()
        presenter.checkPendingActions()
    }

    override fun setSchedulesPending(pending: Boolean) {
        with(binding.firstInclude) {
            // Unlike the first row, this row stays enabled when done, so it can switch back to
            // pending.
            if (pending) {
                subtitle.isVisible = true
                subtitle.text = "2"
                endIcon.isVisible = false
            } else {
                subtitle.isVisible = false
                endIcon.isVisible = true
                endIcon.setImageDrawable(drawable)
            }
        }
    }

    override fun showSelvoVan() {
        startActivity(ContractDetailsActivity.newIntent(this, contractId))
    }

    /**
     * Registered as a property initializer so that it is in place before the activity starts, as
     * the Activity Result API requires. Only RESULT_OK clears the first row's pending state.
     */
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { activityResult ->
        if (activityResult.resultCode == Activity.RESULT_OK) {
            presenter.clearRatesPending()
        }
    }

    override fun navigateToSolveLia() {
        resultLauncher.launch(AddCardActivity.createIntent(this, null))
    }

    override fun setChargingPending(pending: Boolean) {
        with(binding.secondInclude) {
            // Same pending and done switch as setSchedulesPending, with step number 3.
            if (pending) {
                subtitle.isVisible = true
                subtitle.text = "3"
                endIcon.isVisible = false
            } else {
                subtitle.isVisible = false
                endIcon.isVisible = true
                endIcon.setImageDrawable(drawable)
            }
        }
    }

    /**
     * Treats the first row's enabled flag as its done state.
     */
    private fun isActionDisabled() =
        !binding.thirdInclude.root.isEnabled

    override fun showCyraTra(cyraTra: String) {
        val orderPendingTitle = getString(ResourceIds.pending_actions_dialog_title)
        val orderPendingMessage = getString(ResourceIds.pending_actions_dialog_message)
        MessageDialog(this).apply {
            setIconRes(Drawables.ic_pending_actions_dialog)
            setMessage(orderPendingMessage)
            // The title resource is used as a format string, and cyraTra fills its placeholder.
            setTitle(orderPendingTitle.format(cyraTra))
            setConfirmText(getString(ResourceIds.dialog_confirm))
            // Confirming only closes the dialog and changes no state.
            setConfirmListener {
                dismiss()
            }
            show()
        }
    }

    companion object
}
